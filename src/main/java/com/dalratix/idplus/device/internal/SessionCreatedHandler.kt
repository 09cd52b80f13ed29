package com.dalratix.idplus.device.internal

import com.dalratix.idplus.device.callback.SessionTokenCallback
import com.dalratix.idplus.device.internal.sigmaDeviceConfig.model.SigmaDeviceConfigResponse
import com.dalratix.idplus.device.internal.sigmaDeviceSession.SessionPair

/** Two-arg action that passes the token of a created session on to the callback. */
class SessionCreatedHandler(
    val callback: SessionTokenCallback,
) : (SessionPair, SigmaDeviceConfigResponse) -> Unit {

    /**
     * Only the token reaches the callback. The session id and config are ignored, so no tracking
     * starts here.
     */
    override fun invoke(
        sessionTokenTuple: SessionPair,
        config: SigmaDeviceConfigResponse,
    ) {
        callback.onComplete(sessionTokenTuple.token)
    }
}
