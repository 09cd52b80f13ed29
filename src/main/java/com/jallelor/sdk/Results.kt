package com.jallelor.sdk

/** What a finished flow hands back; JalleLorState.Success, Failure and Canceled carry these. */
data class SuccessResult(val data: Map<String, Any?> = emptyMap())

data class FailureResult(val code: String, val message: String? = null)

data class CancelResult(val reason: String? = null)

/** The failure as a log line: its code and message. */
internal fun toLoggable(failureResult: FailureResult): String =
    "code=${failureResult.code} message=${failureResult.message ?: ""}"

internal object LogFormat {
    /** Progress (0..1) as a percentage. */
    fun formatProgress(progress: Double): String = String.format(java.util.Locale.ROOT, "%.0f%%", progress * 100)

    fun formatException(exception: Throwable): String =
        "${exception.javaClass.simpleName}: ${exception.message ?: ""}"
}
