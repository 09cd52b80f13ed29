package com.dalratix.idplus.device.internal.network

/** A failed request: the HTTP status (-1 when none came back) and the reason. */
data class NetworkError(val code: Int, val message: String?)
