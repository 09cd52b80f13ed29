/*
 * Models an operation's lifecycle as a closed set of states, where isFinal separates terminal
 * outcomes (Success, Failure, Canceled, Error) from progress states. Processing, Failure and Error
 * extend the base log text with details formatted by LogFormat or toLoggable.
 */
package com.jallelor.sdk

import com.jallelor.sdk.core.exception.JalleLorException

sealed class JalleLorState (val isFinal: Boolean) {
    override fun toString(): String {
        // javaClass resolves to the runtime subclass, so the Connecting object prints as
        // "JalleLorState [Connecting]".
        return "JalleLorState [${javaClass.simpleName}]"
    }

    object Connecting : JalleLorState(isFinal = false)
    object Connected : JalleLorState(isFinal = false)
    data class Processing(val progress: Double, val message: String) : JalleLorState(isFinal = false) {
        override fun toString(): String {
            // Reuses the base prefix, then appends the progress as formatted by LogFormat and the
            // message.
            return "${super.toString()} ${LogFormat.formatProgress(progress)} $message"
        }
    }

    /**
     * Because the base toString is not final, Success and Canceled print the generated data-class
     * form with their fields instead of "JalleLorState [Name]".
     */
    data class Success(val successResult: SuccessResult) : JalleLorState(isFinal = true)
    data class Failure(val failureResult: FailureResult) : JalleLorState(isFinal = true) {
        override fun toString(): String {
            return "${super.toString()} ${toLoggable(failureResult)}"
        }
    }

    data class Canceled(val canceler: CancelResult) : JalleLorState(isFinal = true)
    data class Error(val exception: JalleLorException) : JalleLorState(isFinal = true) {
        override fun toString(): String {
            return "${super.toString()} ${LogFormat.formatException(exception)}"
        }
    }
}
