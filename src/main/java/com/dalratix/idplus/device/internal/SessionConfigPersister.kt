package com.dalratix.idplus.device.internal

import android.content.Context
import com.dalratix.idplus.device.internal.sigmaDeviceConfig.model.SigmaDeviceConfigResponse
import com.dalratix.idplus.device.internal.sigmaDeviceSession.SessionPair

/** Two-arg action invoked once a session and config are available: records the config on the tracker. */
class SessionConfigPersister(
    val owner: DalratixInternalImpl,
    val context: Context,
) : (SessionPair, SigmaDeviceConfigResponse) -> Unit {

    override fun invoke(
        sessionTokenTuple: SessionPair,
        config: SigmaDeviceConfigResponse,
    ) {
        // Starts tracking only. No token is delivered and isSnaEnabled is left as is, unlike
        // SessionSuccessHandler.
        owner.behaviorManager.start(context, sessionTokenTuple.sessionId, config)
    }
}
