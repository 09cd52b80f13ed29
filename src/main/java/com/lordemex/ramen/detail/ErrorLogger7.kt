package com.lordemex.ramen.detail

import com.lordemex.dashi.errors.ErrorReporter

/**
 * A function that sends any error encountered to [ErrorReporter].
 */
internal object ErrorLogger7: (Throwable) -> Any? {
    /**
     * The throwable is reported unchanged; nothing is filtered, wrapped or rethrown.
     */
    override fun invoke(e: Throwable) {
        ErrorReporter.onError(e)
    }
}
