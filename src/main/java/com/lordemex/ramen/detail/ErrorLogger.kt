package com.lordemex.ramen.detail

import com.lordemex.dashi.errors.ErrorReporter

/**
 * A function that sends any error encountered to [ErrorReporter].
 */
internal object ErrorLogger: (Throwable) -> Any? {
    /**
     * Forwards every throwable unchanged; nothing here filters, wraps or rethrows it.
     */
    override fun invoke(e: Throwable) {
        ErrorReporter.onError(e)
    }
}
