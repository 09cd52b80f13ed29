package com.lordemex.ramen.detail

import com.lordemex.dashi.errors.ErrorReporter

/**
 * A function that sends any error encountered to [ErrorReporter].
 */
internal object ErrorLogger3: (Throwable) -> Any? {
    /**
     * Reports the throwable unchanged; the caller does not see it rethrown.
     */
    override fun invoke(e: Throwable) {
        ErrorReporter.onError(e)
    }
}
