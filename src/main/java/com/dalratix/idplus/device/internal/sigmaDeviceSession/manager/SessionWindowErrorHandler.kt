/*
 * Resets the session manager after a failed session-window request by clearing both tokens and
 * marking it stopped. It fails every waiting callback and empties the list, then passes the
 * original error and message to onFailure.
 */
package com.dalratix.idplus.device.internal.sigmaDeviceSession.manager

import com.dalratix.idplus.device.error.SigmaDeviceError
import com.dalratix.idplus.device.internal.sigmaDeviceSession.SessionStatus

internal class SessionWindowErrorHandler(
    private val sessionManager: SigmaSessionManager,
    private val onFailure: (SigmaDeviceError, String) -> Unit
) : (SigmaDeviceError, String) -> Unit {
    override fun invoke(sigmaDeviceError: SigmaDeviceError, message: String) {
        sessionManager.sessionToken = null
        sessionManager.sessionWindowToken = null
        sessionManager.status = SessionStatus.STOPPED


        // Waiting callbacks always get DataFetchError with a fixed message, not the error that was
        // passed in.
        sessionManager.pendingCallbacks.toList().forEach {
            it.onError(SigmaDeviceError.DataFetchError, "Unable to fetch session")
        }
        sessionManager.pendingCallbacks.clear()

        onFailure(sigmaDeviceError, message)
    }
}
