/*
 * Holds the session state shared by the session code; the class makes no requests itself.
 */
package com.dalratix.idplus.device.internal.sigmaDeviceSession.manager

import android.content.Context
import com.dalratix.idplus.device.callback.SessionTokenCallback
import com.dalratix.idplus.device.internal.api.ApiProvider
import com.dalratix.idplus.device.internal.network.NetworkAnalyzerManager
import com.dalratix.idplus.device.internal.sigmaDeviceSession.SessionPreferences
import com.dalratix.idplus.device.internal.sigmaDeviceSession.SessionStatus
import com.dalratix.idplus.device.internal.sigmaDeviceV2.model.CreateCustomerSession
import java.util.UUID

/** The session state: the tokens the server gave, whether a request runs, and who waits for it. */
internal class SigmaSessionManager(context: Context, val apiProvider: ApiProvider) {
    val sessionPreferences = SessionPreferences(context)
    /**
     * Shared analyzer that sends network data for each window when the config enables it.
     */
    val networkAnalyzerManager = NetworkAnalyzerManager(context)
    /**
     * Each manager starts with a fresh random customer session id.
     */
    var customerSession = CreateCustomerSession(UUID.randomUUID().toString())
    /**
     * Both tokens are volatile, so a write on one thread is seen by readers on other threads.
     */
    @Volatile
    var sessionToken: String? = null
    @Volatile
    var sessionWindowToken: String? = null
    var status = SessionStatus.STOPPED
    val pendingCallbacks = mutableListOf<SessionTokenCallback>()
}
