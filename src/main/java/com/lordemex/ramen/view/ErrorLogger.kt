/*
 * Acts as a shared RxJava error consumer that forwards every Throwable it receives to
 * ErrorReporter.
 */
package com.lordemex.ramen.view

import com.lordemex.dashi.errors.ErrorReporter
import io.reactivex.functions.Consumer

internal class ErrorLogger : Consumer<Throwable> {
    companion object {
        val instance = ErrorLogger()
    }

    override fun accept(error: Throwable) {
        logError(error)
    }
    private fun logError(e: Throwable) = ErrorReporter.report(e)
}
