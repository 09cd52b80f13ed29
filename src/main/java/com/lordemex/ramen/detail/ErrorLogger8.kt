package com.lordemex.ramen.detail

import com.lordemex.dashi.errors.ErrorReporter

/**
 * A function that sends any error encountered to [ErrorReporter].
 */
internal object ErrorLogger8: (Throwable) -> Any? {
    /**
     * Forwards each error to ErrorReporter and returns normally without rethrowing.
     */
    override fun invoke(e: Throwable) {
        ErrorReporter.onError(e)
    }
}
