/*
 * Wraps an error callback in a function object, so each (error, message) call is passed straight
 * through to it unchanged.
 */
package com.dalratix.idplus.device.internal.sigmaDeviceLocation.manager

import com.dalratix.idplus.device.error.SigmaDeviceError

internal class ErrorForwarder(
    private val errorCallback: (SigmaDeviceError, String) -> Unit
) : (SigmaDeviceError, String) -> Unit {
    override fun invoke(dalratixError: SigmaDeviceError, dalratixErrorMessage: String) {
        errorCallback(dalratixError, dalratixErrorMessage)
    }
}
