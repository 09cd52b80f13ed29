/*
 * Runs when the viewport wait times out. It asks requestSession again with the same context,
 * device context and actions it was built with, so the caller's handlers still receive the
 * outcome.
 */
package com.dalratix.idplus.device.internal

import android.content.Context
import com.dalratix.idplus.device.context.SigmaDeviceContext
import com.dalratix.idplus.device.error.SigmaDeviceError
import com.dalratix.idplus.device.internal.sigmaDeviceSession.SessionPair
import com.dalratix.idplus.device.internal.sigmaDeviceConfig.model.SigmaDeviceConfigResponse

/**
 * Timeout action: clears the pending viewport listener and re-runs the session request without a
 * viewport event.
 */
class ResetAndRetryAction(
    val owner: DalratixInternalImpl,
    val context: Context,
    val deviceContext: SigmaDeviceContext,
    val successAction: (SessionPair, SigmaDeviceConfigResponse) -> Unit,
    val failureAction: (SigmaDeviceError, String) -> Unit,
) : () -> Unit {

    override fun invoke() {
        // Cleared first so that a viewport event arriving later is not handed to this attempt's
        // listener.
        owner.behaviorManager.viewportMonitor.pendingListener.set(null)
        DalratixInternalImpl.requestSession(
            owner,
            context,
            deviceContext,
            successAction,
            failureAction,
            null,
        )
    }
}
