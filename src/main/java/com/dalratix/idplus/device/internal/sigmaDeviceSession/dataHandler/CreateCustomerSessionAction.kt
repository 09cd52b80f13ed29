/*
 * Holds the API service, the session token and the session payload, so a runner can later make the
 * create-customer-session call without arguments and get its result.
 */
package com.dalratix.idplus.device.internal.sigmaDeviceSession.dataHandler

import com.dalratix.idplus.device.internal.api.SigmaApiService
import com.dalratix.idplus.device.internal.sigmaDeviceV2.model.CreateCustomerSession

internal class CreateCustomerSessionAction(private val api: SigmaApiService, private val sessionToken: String, private val session: CreateCustomerSession):
    () -> Any {
    override fun invoke(): Any {
        return api.createCustomerSession(sessionToken, session)
    }
}
