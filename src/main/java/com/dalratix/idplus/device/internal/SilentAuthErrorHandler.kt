package com.dalratix.idplus.device.internal

import com.dalratix.idplus.device.callback.SilentNetworkAuthCallback
import com.dalratix.idplus.device.error.SigmaDeviceError
import com.dalratix.idplus.device.error.SilentNetworkAuthError

/** Reports a session error as an unknown silent network auth error. */
class SilentAuthErrorHandler(
    val callback: SilentNetworkAuthCallback,
) : (SigmaDeviceError, String) -> Unit {

    /**
     * The specific SigmaDeviceError is dropped. Callers only see UnknownError with the original
     * message.
     */
    override fun invoke(error: SigmaDeviceError, message: String) {
        callback.onError(SilentNetworkAuthError.UnknownError, message)
    }
}
