/*
 * Singleton function that passes every received Throwable to ErrorLogger.onError.
 */
package com.lordemex.ramen.lux

import yc.ErrorLogger

internal object ErrorLogAdapter12 : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        ErrorLogger.onError(error)
    }
}
