/*
 * Ends a viewport wait when a size arrives. Unlike ResetAndRetryAction, which passes null, it
 * hands the ViewportSizeEvent to requestSession with the same context, device context and actions.
 */
package com.dalratix.idplus.device.internal

import android.content.Context
import com.dalratix.idplus.device.context.SigmaDeviceContext
import com.dalratix.idplus.device.error.SigmaDeviceError
import com.dalratix.idplus.device.internal.behavior.model.ViewportSizeEvent
import com.dalratix.idplus.device.internal.sigmaDeviceConfig.model.SigmaDeviceConfigResponse
import com.dalratix.idplus.device.internal.sigmaDeviceSession.SessionPair

/**
 * Handles the viewport-size-change event: cancels the pending timeout task, then re-runs the session
 * request with the newly supplied size.
 */
class ViewportChangeHandler(
    val owner: DalratixInternalImpl,
    val timeoutTask: Runnable,
    val context: Context,
    val deviceContext: SigmaDeviceContext,
    val successAction: (SessionPair, SigmaDeviceConfigResponse) -> Unit,
    val failureAction: (SigmaDeviceError, String) -> Unit,
) {

    fun onViewportSizeChanged(viewportSizeEvent: ViewportSizeEvent) {
        // Cleared first so this handler is no longer the pending listener once it has fired.
        owner.behaviorManager.viewportMonitor.pendingListener.set(null)
        val timerRepository = owner.timer
        // Keeps the timeout task from running after this event; removeCallbacks has no effect if
        // the task already ran.
        timerRepository.handler.removeCallbacks(timeoutTask)
        DalratixInternalImpl.requestSession(
            owner,
            context,
            deviceContext,
            successAction,
            failureAction,
            viewportSizeEvent,
        )
    }
}
