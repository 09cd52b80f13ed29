/*
 * Pairs a request id with a URL; @Keep preserves both field names under shrinking.
 */
package com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.model

import androidx.annotation.Keep

@Keep
data class StartSNAResponse(
    val snaRequestId: String,
    val snaUrl: String,
)
