/*
 * Links session creation to silent network auth. The session token and the stored sessionId go to
 * snaManager.authenticate, and SnaResultHandler routes its outcome to handleSnaResult with the
 * same callback and shared handled flag.
 */
package com.dalratix.idplus.device.internal

import android.content.Context
import com.dalratix.idplus.device.callback.SessionTokenCallback
import com.dalratix.idplus.device.callback.SilentNetworkAuthCallback
import com.dalratix.idplus.device.error.SigmaDeviceError
import com.dalratix.idplus.device.error.SilentNetworkAuthError
import kotlin.jvm.internal.Ref

/** Session-token listener that starts silent network auth once a token arrives. */
class SessionTokenHandler(
    val context: Context,
    val callback: SilentNetworkAuthCallback,
    val owner: DalratixInternalImpl,
    val sessionId: String,
    val handled: Ref.BooleanRef,
) : SessionTokenCallback {

    override fun onComplete(sessionToken: String) {
        owner.snaManager?.authenticate(
            sessionToken,
            sessionId,
            SnaResultHandler(context, callback, owner, sessionId, handled),
        )
    }

    /**
     * The session error type is dropped: the callback always gets UnknownError with the original
     * message.
     */
    override fun onError(errorType: SigmaDeviceError, errorMessage: String?) {
        callback.onError(SilentNetworkAuthError.UnknownError, errorMessage)
    }
}
