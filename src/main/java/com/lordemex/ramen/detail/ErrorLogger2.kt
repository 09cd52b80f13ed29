package com.lordemex.ramen.detail

import com.lordemex.dashi.errors.ErrorReporter

/**
 * A function that sends any error encountered to [ErrorReporter].
 */
internal object ErrorLogger2: (Throwable) -> Any? {
    /**
     * Every error goes to ErrorReporter as-is; the stream sees no rethrow.
     */
    override fun invoke(e: Throwable) {
        ErrorReporter.onError(e)
    }
}
