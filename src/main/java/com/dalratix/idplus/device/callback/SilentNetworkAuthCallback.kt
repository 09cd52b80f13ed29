package com.dalratix.idplus.device.callback

import com.dalratix.idplus.device.error.SilentNetworkAuthError
import com.dalratix.idplus.device.internal.sigmaSilentNetworkAuth.model.SNARequestResult

/** Told the server's verdict on a silent network authentication, or why it could not run. */
interface SilentNetworkAuthCallback {
    fun onComplete(result: SNARequestResult)
    fun onError(error: SilentNetworkAuthError, errorMessage: String?)
}
