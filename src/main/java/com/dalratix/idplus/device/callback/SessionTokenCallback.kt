package com.dalratix.idplus.device.callback

import com.dalratix.idplus.device.error.SigmaDeviceError

/** Told the session token once a session is open, or why none could be had. */
interface SessionTokenCallback {
    fun onComplete(sessionToken: String)
    fun onError(errorType: SigmaDeviceError, errorMessage: String?)
}
