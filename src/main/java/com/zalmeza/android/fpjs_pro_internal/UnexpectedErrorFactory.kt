/*
 * Builds an UnknownError whose description holds a fixed message, the throwable's toString and its
 * formatted stack trace, each on its own line.
 */
package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro.Error
import com.zalmeza.android.fpjs_pro.UnknownError

internal object UnexpectedErrorFactory {

    @JvmStatic
    fun makeUnknownError(e: Throwable): Error {
        val message = buildString {
            appendLine("Internal unexpected error occurred. Please contact support.")
            appendLine(e.toString())
            appendLine(StackTraceFormatter.formatStackTrace(e))
        }
        return UnknownError(description = message)
    }
}
