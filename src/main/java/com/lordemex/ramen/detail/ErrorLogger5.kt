package com.lordemex.ramen.detail

import com.lordemex.dashi.errors.ErrorReporter

/**
 * A function that sends any error encountered to [ErrorReporter].
 */
internal object ErrorLogger5: (Throwable) -> Any? {
    /**
     * Every error reaches ErrorReporter unfiltered; no recovery or retry happens here.
     */
    override fun invoke(e: Throwable) {
        ErrorReporter.onError(e)
    }
}
