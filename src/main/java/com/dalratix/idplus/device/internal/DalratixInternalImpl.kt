package com.dalratix.idplus.device.internal

import android.content.Context
import com.dalratix.idplus.device.callback.SessionTokenCallback
import com.dalratix.idplus.device.callback.SigmaDeviceCallback
import com.dalratix.idplus.device.callback.SilentNetworkAuthCallback
import com.dalratix.idplus.device.context.SigmaDeviceContext
import com.dalratix.idplus.device.error.SigmaDeviceError
import com.dalratix.idplus.device.error.SilentNetworkAuthError
import com.dalratix.idplus.device.internal.api.ApiProvider
import com.dalratix.idplus.device.internal.behavior.BehaviorManager
import com.dalratix.idplus.device.internal.behavior.model.ViewportSizeEvent
import com.dalratix.idplus.device.internal.input.InputCollector
import com.dalratix.idplus.device.internal.network.NetworkRequestRunner
import com.dalratix.idplus.device.internal.sigmaDeviceConfig.model.SigmaDeviceConfigResponse
import com.dalratix.idplus.device.internal.sigmaDeviceSession.SessionPair
import com.dalratix.idplus.device.internal.sigmaDeviceSession.SessionStatus
import com.dalratix.idplus.device.internal.sigmaDeviceSession.dataHandler.CreateCustomerSessionAction
import com.dalratix.idplus.device.internal.sigmaDeviceSession.manager.CreateSessionWindowMetadataAction
import com.dalratix.idplus.device.internal.sigmaDeviceSession.manager.CreateSessionWindowSuccessHandler
import com.dalratix.idplus.device.internal.sigmaDeviceSession.manager.SessionAssociatedAction
import com.dalratix.idplus.device.internal.sigmaDeviceSession.manager.SessionErrorAction
import com.dalratix.idplus.device.internal.sigmaDeviceSession.manager.SessionWindowErrorHandler
import com.dalratix.idplus.device.internal.sigmaDeviceSession.manager.SigmaSessionManager
import com.dalratix.idplus.device.internal.sigmaDeviceV2.model.CreateCustomerSession
import com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.manager.SNAManager
import com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.model.SNAFailure
import com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.model.SNAOutcome
import com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.model.SNASuccess
import com.dalratix.idplus.device.internal.utils.timer.MainThreadTimer
import com.dalratix.idplus.device.internal.viewModel.deviceV2.DeviceV2ViewModel
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * The SDK's façade, the one object an app makes: it opens a session window with the risk server at
 * baseUrl (a setting), streams the behaviour events of the app's screens under it, renews it when
 * it expires, and runs silent network authentication. Callbacks run on the main looper.
 */
class DalratixInternalImpl(
    context: Context,
    internal val sdkKey: String,
    baseUrl: String,
    var sessionCallback: SigmaDeviceCallback,
) {
    private val appContext: Context = context.applicationContext
    internal val sessionManager = SigmaSessionManager(appContext, ApiProvider(baseUrl))
    internal val inputCollector = InputCollector()
    internal val behaviorManager = BehaviorManager(appContext, inputCollector) { sessionManager.apiProvider.getOrCreateSessionApi() }
    internal val timer = MainThreadTimer()
    internal var snaManager: SNAManager? = SNAManager(appContext, sessionManager.apiProvider)
    var contextReference: WeakReference<Context>? = null
    var isSnaEnabled = false
    /** An advertising id the app supplies; it takes the place of the one Play services would give. */
    var manualAdvertisingId: String? = null

    /**
     * Opens a session for the step deviceContext names and starts collecting; the token goes to
     * callback, or to sessionCallback when there is none. While a request runs, the caller waits
     * for it.
     */
    fun getSessionToken(context: Context, deviceContext: SigmaDeviceContext, callback: SessionTokenCallback?) {
        if (sessionManager.status == SessionStatus.RUNNING) {
            sessionManager.pendingCallbacks.add(callback ?: SessionTokenRelay(this))
            return
        }
        createSession(context, deviceContext, SessionSuccessHandler(this, callback, context), SessionErrorCallbackHandler(this, callback))
    }

    /** Associates the app's own session id with the SDK's session: now if one is open, else with the next window. */
    fun setCustomerSession(customerSessionId: String, callback: SessionTokenCallback?) {
        val session = CreateCustomerSession(customerSessionId)
        sessionManager.customerSession = session
        val token = sessionManager.sessionToken ?: return
        NetworkRequestRunner.run(
            CreateCustomerSessionAction(sessionManager.apiProvider.getOrCreateSessionApi(), token, session),
            SessionAssociatedAction(token, callback),
            SessionErrorAction(callback),
        )
    }

    /** Verifies through the carrier that this device holds mobileNumber; the verdict goes to callback. */
    fun silentNetworkAuth(context: Context, mobileNumber: String, callback: SilentNetworkAuthCallback) {
        val sna = snaManager ?: return callback.onError(SilentNetworkAuthError.SdkNotInitializedError, null)
        if (!mobileNumber.matches(Regex("\\+?[0-9]{8,15}"))) {
            return callback.onError(SilentNetworkAuthError.InvalidMobileNumberError, mobileNumber)
        }
        sna.mobileNumber = mobileNumber
        val handler = SessionTokenHandler(context, callback, this, sessionManager.customerSession.customerSessionId, Ref.BooleanRef())
        val token = sessionManager.sessionToken
        if (token != null) {
            handler.onComplete(token)
        } else {
            createSession(context, SigmaDeviceContext.Default(), SessionCreatedHandler(handler), SessionErrorHandler(handler))
        }
    }

    /**
     * Requests a session window once the screen's size is known, or without it after the timer's
     * timeout, whichever comes first.
     */
    fun createSession(
        context: Context,
        deviceContext: SigmaDeviceContext,
        successAction: (SessionPair, SigmaDeviceConfigResponse) -> Unit,
        failureAction: (SigmaDeviceError, String) -> Unit,
    ) {
        contextReference = WeakReference(context)
        sessionManager.status = SessionStatus.RUNNING
        val timeoutTask = timer.postDelayedAction(ResetAndRetryAction(this, context, deviceContext, successAction, failureAction))
        behaviorManager.viewportMonitor.pendingListener.set(
            ViewportChangeHandler(this, timeoutTask, context, deviceContext, successAction, failureAction),
        )
        behaviorManager.viewportMonitor.watch(context)
    }

    companion object {
        fun requestSession(
            owner: DalratixInternalImpl,
            context: Context,
            deviceContext: SigmaDeviceContext,
            successAction: (SessionPair, SigmaDeviceConfigResponse) -> Unit,
            failureAction: (SigmaDeviceError, String) -> Unit,
            viewportSizeEvent: ViewportSizeEvent?,
        ) {
            val sessionManager = owner.sessionManager
            val openWindow = CreateSessionWindowMetadataAction(
                sessionManager,
                owner.sdkKey,
                CreateSessionWindowSuccessHandler(sessionManager, successAction),
                SessionWindowErrorHandler(sessionManager, failureAction),
            )
            DeviceV2ViewModel(context, deviceContext.value, viewportSizeEvent, openWindow).collect(owner.manualAdvertisingId)
        }

        /**
         * A refused token is renewed once per request: a new window is opened and authentication
         * runs again under it; any other outcome goes to the callback.
         */
        fun handleSnaResult(
            callback: SilentNetworkAuthCallback,
            handled: Ref.BooleanRef,
            owner: DalratixInternalImpl,
            context: Context,
            sessionId: String,
            result: SNAOutcome,
        ) {
            when (result) {
                is SNASuccess -> callback.onComplete(result.result)
                is SNAFailure -> if (result.error == SilentNetworkAuthError.UnAuthorizedError && !handled.element) {
                    handled.element = true
                    owner.createSession(
                        context,
                        SigmaDeviceContext.Default(),
                        SessionConfigHandler(owner, context, sessionId, SnaOutcomeHandler(context, callback, owner, sessionId, handled)),
                        SilentAuthErrorHandler(callback),
                    )
                } else {
                    callback.onError(result.error, result.message)
                }
            }
        }
    }
}
