/*
 * Abstract base for Expo modules that builds a logger from the subclass's tag and lets subclasses
 * log a failure and reject a promise with a CodedException.
 */
package red.infinite.reactnativemlkit.core

import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.modules.Module

abstract class RNMLKitModule(
    private val logTag : String
) : Module() {
    val log : RNMLKitLog = RNMLKitLog(logTag)
    protected fun handleException(
        promise: Promise,
        e: Throwable? = null,
        message: String? = null
    ) {
        // An explicit message wins; otherwise the tag and exception message are combined, so with
        // no exception the text ends in "Error: null".
        val msg : String = message ?: "$logTag - Error: ${e?.message}"

        log.e(message = "Error: $msg", e = e)
        promise.reject(CodedException(msg, e))
    }
}
