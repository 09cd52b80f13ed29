/*
 * Applies a successful session-window response to the session manager. It marks the session
 * stopped and records the new window token. It keeps an existing session token, or adopts the
 * window token as the session token. When the config enables network analysis, it starts the
 * analyzer with logging callbacks. It then resolves and clears waiting callbacks and gives the
 * token pair and config to onReady.
 */
package com.dalratix.idplus.device.internal.sigmaDeviceSession.manager

import com.dalratix.idplus.device.error.SigmaDeviceError
import com.dalratix.idplus.device.internal.sigmaDeviceConfig.model.SigmaDeviceConfigResponse
import com.dalratix.idplus.device.internal.sigmaDeviceSession.SessionPair
import com.dalratix.idplus.device.internal.sigmaDeviceSession.SessionStatus
import com.dalratix.idplus.device.internal.sigmaDeviceV2.model.CreateSessionWindowResponse

internal class CreateSessionWindowSuccessHandler(
    private val sessionManager: SigmaSessionManager,
    private val onReady: (SessionPair, SigmaDeviceConfigResponse) -> Unit
) : (CreateSessionWindowResponse) -> kotlin.Unit {

    override fun invoke(createSessionWindowResponse: CreateSessionWindowResponse) {
        val newWindow = createSessionWindowResponse.sessionMetadata.sessionWindowToken
        val sdkConfig = createSessionWindowResponse.sigmaDeviceConfigResponse

        sessionManager.status = SessionStatus.STOPPED

        // The pair is built before the session token is filled in. On a first window W1 with no
        // token, the pair is (W1, W1). A later window W2 with token S gives (S, W2).
        val pair = SessionPair(sessionManager.sessionToken ?: newWindow, newWindow)

        if (sessionManager.sessionToken == null) {
            sessionManager.sessionToken = newWindow
        }

        sessionManager.sessionWindowToken = newWindow

        if (sdkConfig.isNetworkAnalyzerEnabled) {
            sessionManager.apiProvider.getOrCreateNetworkAnalyzerApi(sdkConfig).also {
                sessionManager.networkAnalyzerManager.run(
                    service = it,
                    onError = NetworkErrorLogger,
                    onSuccess = NetworkDataSuccessLogger,
                    sessionToken = newWindow
                )
            }
        }

        val token = sessionManager.sessionToken
        // Iterating a snapshot lets a callback change the list mid-loop. The clear below then
        // empties it.
        sessionManager.pendingCallbacks.toList().forEach {
            if (token != null) {
                it.onComplete(token)
            } else {
                it.onError(SigmaDeviceError.DataFetchError, "Unable to fetch session")
            }
        }
        sessionManager.pendingCallbacks.clear()

        onReady(pair, sdkConfig)
    }
}
