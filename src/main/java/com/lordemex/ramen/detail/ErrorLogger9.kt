package com.lordemex.ramen.detail

import com.lordemex.dashi.errors.ErrorReporter

/**
 * A function that sends any error encountered to [ErrorReporter].
 */
internal object ErrorLogger9: (Throwable) -> Any? {
    /**
     * The throwable goes to ErrorReporter as-is; nothing is thrown back.
     */
    override fun invoke(e: Throwable) {
        ErrorReporter.onError(e)
    }
}
