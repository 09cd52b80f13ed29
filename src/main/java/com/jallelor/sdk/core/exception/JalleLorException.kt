package com.jallelor.sdk.core.exception

/** An error that ends an SDK flow; JalleLorState.Error carries it. */
open class JalleLorException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
