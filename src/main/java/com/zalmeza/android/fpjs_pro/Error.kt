package com.zalmeza.android.fpjs_pro

/**
 * An error the SDK reports instead of a response: the request it belongs to, when there was one,
 * and a description.
 */
open class Error(
    val requestId: String = UNKNOWN_REQUEST_ID,
    val description: String? = null,
    val cause: Throwable? = null
) {
    override fun toString(): String = "${javaClass.simpleName}(requestId=$requestId, description=$description)"

    companion object {
        const val UNKNOWN_REQUEST_ID = ""
    }
}

class UnknownError(requestId: String = UNKNOWN_REQUEST_ID, description: String? = null) : Error(requestId, description)
