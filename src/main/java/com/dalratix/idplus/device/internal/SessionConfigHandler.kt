package com.dalratix.idplus.device.internal

import android.content.Context
import com.dalratix.idplus.device.internal.sigmaDeviceConfig.model.SigmaDeviceConfigResponse
import com.dalratix.idplus.device.internal.sigmaDeviceSession.SessionPair

/**
 * Two-arg action invoked once a session and config are available: records the config on the
 * tracker and continues the silent-network-auth flow.
 */
class SessionConfigHandler(
    val owner: DalratixInternalImpl,
    val context: Context,
    val sessionId: String,
    val snaResultHandler: SnaOutcomeHandler,
) : (SessionPair, SigmaDeviceConfigResponse) -> Unit {

    override fun invoke(
        sessionTokenTuple: SessionPair,
        config: SigmaDeviceConfigResponse,
    ) {
        // Tracking starts before authentication, so it runs even when no SNA outcome comes back.
        owner.behaviorManager.start(context, sessionTokenTuple.sessionId, config)
        // The server session id is passed where SessionTokenHandler passes a token. The second
        // argument is the caller's sessionId.
        owner.snaManager?.authenticate(sessionTokenTuple.sessionId, sessionId, snaResultHandler)
    }
}
