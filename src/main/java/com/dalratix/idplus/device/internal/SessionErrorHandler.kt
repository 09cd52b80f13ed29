package com.dalratix.idplus.device.internal

import com.dalratix.idplus.device.callback.SessionTokenCallback
import com.dalratix.idplus.device.error.SigmaDeviceError

/** Pass-through failure action: surfaces the error to the callback. */
class SessionErrorHandler(
    val callback: SessionTokenCallback,
) : (SigmaDeviceError, String) -> Unit {

    /**
     * Forwards the error unchanged, without stopping tracking or clearing collected input.
     */
    override fun invoke(error: SigmaDeviceError, message: String) {
        callback.onError(error, message)
    }
}
