package com.lordemex.ramen.detail

import com.lordemex.dashi.errors.ErrorReporter

/**
 * A function that sends any error encountered to [ErrorReporter].
 */
internal object ErrorLogger10: (Throwable) -> Any? {
    /**
     * Reports every throwable unchanged, without filtering by type or rethrowing.
     */
    override fun invoke(e: Throwable) {
        ErrorReporter.onError(e)
    }
}
