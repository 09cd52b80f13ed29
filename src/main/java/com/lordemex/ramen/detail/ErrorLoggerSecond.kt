/*
 * Function object that hands each Throwable it receives to ErrorReporter.onError; invoke simply
 * delegates to logError.
 */
package com.lordemex.ramen.detail

import com.lordemex.dashi.errors.ErrorReporter

object ErrorLoggerSecond : (Throwable) -> Any? {

    override fun invoke(error: Throwable) = logError(error)

    fun logError(error: Throwable) {
        ErrorReporter.onError(error)
    }

}
