package com.lordemex.ramen.detail

import com.lordemex.dashi.errors.ErrorReporter

/**
 * A function that sends any error encountered to [ErrorReporter].
 */
internal object ErrorLogger6: (Throwable) -> Any? {
    /**
     * Sends the throwable to ErrorReporter unchanged and returns without rethrowing.
     */
    override fun invoke(e: Throwable) {
        ErrorReporter.onError(e)
    }
}
