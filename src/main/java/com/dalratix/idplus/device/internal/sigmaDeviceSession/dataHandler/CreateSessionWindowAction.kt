/*
 * Holds the API service, the session token and the request, so a runner can later make the
 * create-session-window call without arguments and receive its result.
 */
package com.dalratix.idplus.device.internal.sigmaDeviceSession.dataHandler

import com.dalratix.idplus.device.internal.api.SigmaApiService
import com.dalratix.idplus.device.internal.sigmaDeviceV2.model.CreateSessionWindowRequest

internal class CreateSessionWindowAction(private val api: SigmaApiService, private val sessionToken: String, private val request:CreateSessionWindowRequest):
    () -> Any {
    override fun invoke(): Any {
        return api.createSessionWindow(sessionToken, request)
    }
}
