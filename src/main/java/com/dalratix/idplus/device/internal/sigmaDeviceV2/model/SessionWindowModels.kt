/*
 * Request and response bodies for opening a session window. The request carries the tokens, the
 * session id and the device metadata; the response returns the tokens together with the session
 * config.
 */
package com.dalratix.idplus.device.internal.sigmaDeviceV2.model

import com.dalratix.idplus.device.internal.sigmaDeviceConfig.model.SigmaDeviceConfigResponse
import com.dalratix.idplus.device.internal.utils.AdvertisingIdStatus

/** The app's own id for the user's session, sent with each window and associated on request. */
data class CreateCustomerSession(val customerSessionId: String)

/**
 * viewportWidth and viewportHeight stay null when no viewport size was measured, and osVersion is
 * the API level.
 */
data class DeviceMetadata(
    val context: String,
    val platform: String,
    val osVersion: Int,
    val model: String,
    val viewportWidth: Int?,
    val viewportHeight: Int?,
    val drmId: String?,
    val isRooted: Boolean,
    val advertisingId: String?,
    val advertisingIdStatus: AdvertisingIdStatus,
)

data class CreateSessionWindowRequest(
    val deviceToken: String,
    val sessionWindowToken: String,
    val sessionId: String,
    val deviceMetaData: DeviceMetadata,
)

data class SessionMetadata(val deviceToken: String, val sessionWindowToken: String)

data class CreateSessionWindowResponse(
    val sessionMetadata: SessionMetadata,
    val sigmaDeviceConfigResponse: SigmaDeviceConfigResponse,
)
