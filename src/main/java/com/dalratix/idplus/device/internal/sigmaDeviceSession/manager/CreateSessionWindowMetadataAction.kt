/*
 * Builds a create-session-window request from device metadata and sends it through
 * NetworkRequestRunner. The device token comes from saved preferences, and the window token and
 * session id come from the session manager. A response goes to SessionSuccessHandler, which checks
 * it before calling the success handler. A failure goes to SessionErrorHandler, which forwards it
 * to the window error handler.
 */
package com.dalratix.idplus.device.internal.sigmaDeviceSession.manager

import com.dalratix.idplus.device.internal.common.utils.CommonUtils
import com.dalratix.idplus.device.internal.network.NetworkRequestRunner
import com.dalratix.idplus.device.internal.sigmaDeviceSession.dataHandler.CreateSessionWindowAction
import com.dalratix.idplus.device.internal.sigmaDeviceV2.model.CreateSessionWindowRequest
import com.dalratix.idplus.device.internal.sigmaDeviceV2.model.DeviceMetadata

import org.json.JSONObject

internal class CreateSessionWindowMetadataAction(
    private val sessionManager: SigmaSessionManager,
    private val sdkKey: String,
    private val successHandler: CreateSessionWindowSuccessHandler,
    private val errorHandler: SessionWindowErrorHandler
) : ((DeviceMetadata) -> kotlin.Unit) {

    override fun invoke(deviceMetadata: DeviceMetadata) {
        val api = sessionManager.apiProvider.getOrCreateSessionApi()
        val prefs = sessionManager.sessionPreferences.preferences

        // Stored session device id, else the device risk UUID
        val deviceId =
            prefs.getString("dalratix_customer_session", null)?.takeIf { it.isNotBlank() }
                ?.let { json -> JSONObject(json).takeIf { it.has("deviceId") }?.getString("deviceId") }
                ?: prefs.getString("DalratixDeviceRiskUUID", "").orEmpty()

        val request = CreateSessionWindowRequest(
            deviceToken = deviceId,
            sessionWindowToken = sessionManager.sessionWindowToken.orEmpty(),
            sessionId = sessionManager.customerSession.customerSessionId,
            deviceMetaData = deviceMetadata
        )

        // The SDK key is hashed by CommonUtils before it is passed as the API's session token
        // argument.
        NetworkRequestRunner.run(
            action = CreateSessionWindowAction(
                api, CommonUtils.hash(sdkKey), request
            ),
            onSuccess = SessionSuccessHandler(sessionManager, successHandler, errorHandler),
            onError = SessionErrorHandler(errorHandler)
        )
    }
}
