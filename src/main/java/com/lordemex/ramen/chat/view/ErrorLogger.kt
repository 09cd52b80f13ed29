/*
 * Rx error consumer that logs each Throwable at error level through Timber.
 */
package com.lordemex.ramen.chat.view

import timber.log.Timber

internal object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e(error)
    }
}
