/*
 * Checks a session-window response before accepting it. The response is stored and passed on only
 * when both the device token and the window token are non-empty. Otherwise it is reported as a
 * DataFetchError.
 */
package com.dalratix.idplus.device.internal.sigmaDeviceSession.manager

import com.dalratix.idplus.device.error.SigmaDeviceError
import com.dalratix.idplus.device.internal.sigmaDeviceV2.model.CreateSessionWindowResponse

internal class SessionSuccessHandler(
    private val sessionManager: SigmaSessionManager,
    private val successHandler: CreateSessionWindowSuccessHandler,
    private val errorHandler: SessionWindowErrorHandler
) : (CreateSessionWindowResponse) -> kotlin.Unit {
    override fun invoke(createSessionWindowResponse: CreateSessionWindowResponse) {
        val deviceId = createSessionWindowResponse.sessionMetadata.deviceToken
        val sessionWindowId = createSessionWindowResponse.sessionMetadata.sessionWindowToken

        if (deviceId.isNotEmpty() && sessionWindowId.isNotEmpty()) {
            // Earlier saved values are removed before the new device token is written to
            // preferences.
            sessionManager.sessionPreferences.clear()
            sessionManager.sessionPreferences.set(deviceId)
            successHandler(createSessionWindowResponse)
        } else {
            errorHandler(SigmaDeviceError.DataFetchError, "Unable to create session")
        }
    }
}
