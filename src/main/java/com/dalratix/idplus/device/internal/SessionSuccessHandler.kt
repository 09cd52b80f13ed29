package com.dalratix.idplus.device.internal

import android.content.Context
import com.dalratix.idplus.device.callback.SessionTokenCallback
import com.dalratix.idplus.device.internal.sigmaDeviceConfig.model.SigmaDeviceConfigResponse
import com.dalratix.idplus.device.internal.sigmaDeviceSession.SessionPair

/** Default success action: delivers the session token and starts tracking with the received config. */
class SessionSuccessHandler(
    val owner: DalratixInternalImpl,
    val callback: SessionTokenCallback?,
    val context: Context,
) : (SessionPair, SigmaDeviceConfigResponse) -> Unit {

    override fun invoke(
        sessionTokenTuple: SessionPair,
        config: SigmaDeviceConfigResponse,
    ) {
        // Set before any callback runs, so code reacting to the token already sees the new flag.
        owner.isSnaEnabled = config.isSNAEnabled

        // An explicit callback takes the token in place of sessionCallback, never both.
        callback?.onComplete(sessionTokenTuple.token)
            ?: owner.sessionCallback.onSessionCreated(sessionTokenTuple.token)

        // Request a new session whenever the current one expires.
        owner.behaviorManager.sessionMonitor.sessionExpiredCallback = SessionExpiryHandler(owner, context)

        // The expiry handler is installed before tracking starts, so an expiry during start
        // already renews.
        owner.behaviorManager.start(context, sessionTokenTuple.sessionId, config)
    }
}
