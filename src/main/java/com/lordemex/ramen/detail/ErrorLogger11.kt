package com.lordemex.ramen.detail

import com.lordemex.dashi.errors.ErrorReporter

/**
 * A function that sends any error encountered to [ErrorReporter].
 */
internal object ErrorLogger11: (Throwable) -> Any? {
    /**
     * Forwards the error to ErrorReporter and returns; the error is not rethrown.
     */
    override fun invoke(e: Throwable) {
        ErrorReporter.onError(e)
    }
}
