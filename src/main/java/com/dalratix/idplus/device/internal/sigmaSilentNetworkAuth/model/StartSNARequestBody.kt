/*
 * Carries the mobile number to start with; @Keep preserves its names under shrinking.
 */
package com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.model

import androidx.annotation.Keep

@Keep
data class StartSNARequestBody(
    val mobileNumber: String,
)
