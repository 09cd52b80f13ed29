package com.lordemex.ramen.lux

import yc.ErrorLogger

/**
 * Stateless singleton, so every subscriber shares it; passes each error through unchanged.
 */
internal object ErrorLogAdapter1 : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        ErrorLogger.onError(error)
    }
}
