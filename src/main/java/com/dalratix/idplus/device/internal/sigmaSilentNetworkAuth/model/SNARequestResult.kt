/*
 * Pairs an integer status with an optional message describing a request's result.
 */
package com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.model

data class SNARequestResult(
    val status: Int,
    val message: String?,
)
