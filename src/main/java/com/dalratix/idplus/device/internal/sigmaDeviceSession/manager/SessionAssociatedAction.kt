/*
 * On a successful response, reports the held session token to the callback if one was given. The
 * response body is not read.
 */
package com.dalratix.idplus.device.internal.sigmaDeviceSession.manager

import com.dalratix.idplus.device.callback.SessionTokenCallback

internal class SessionAssociatedAction(private val sessionToken: String, private val callback: SessionTokenCallback?) :
    (okhttp3.ResponseBody) -> Unit {
    override fun invoke(response: okhttp3.ResponseBody) {
        callback?.onComplete(sessionToken)
    }
}
