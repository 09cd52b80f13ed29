package com.dalratix.idplus.device.callback

import com.dalratix.idplus.device.error.SigmaDeviceError

/** The app's standing listener: told of each session the SDK opens when no explicit callback is given. */
interface SigmaDeviceCallback {
    fun onSessionCreated(sessionToken: String)
    fun onError(errorType: SigmaDeviceError, errorMessage: String?)
}
