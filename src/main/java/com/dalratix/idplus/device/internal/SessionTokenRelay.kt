/*
 * Forwards session-token results unchanged to the owner's sessionCallback. A token goes to
 * onSessionCreated, and an error with its type and nullable message goes to onError.
 */
package com.dalratix.idplus.device.internal

import com.dalratix.idplus.device.callback.SessionTokenCallback
import com.dalratix.idplus.device.error.SigmaDeviceError

class SessionTokenRelay(
    val owner: DalratixInternalImpl,
) : SessionTokenCallback {

    override fun onComplete(sessionToken: String) {
        this.owner.sessionCallback.onSessionCreated(sessionToken)
    }

    override fun onError(errorType: SigmaDeviceError, errorMessage: String?) {
        this.owner.sessionCallback.onError(errorType, errorMessage)
    }
}
