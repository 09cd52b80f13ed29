/*
 * Holds one status string as the body of a completion request.
 */
package com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.model

data class CompleteSNARequestBody(
    val status: String,
)
