package com.lordemex.ramen.detail

import com.lordemex.dashi.errors.ErrorReporter

/**
 * A function that sends any error encountered to [ErrorReporter].
 */
internal object ErrorLogger4: (Throwable) -> Any? {
    /**
     * Forwards the throwable to ErrorReporter; nothing is swallowed or rethrown here.
     */
    override fun invoke(e: Throwable) {
        ErrorReporter.onError(e)
    }
}
