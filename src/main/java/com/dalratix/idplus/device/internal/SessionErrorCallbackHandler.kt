/*
 * Stops behavior tracking, switches off input collection and empties its event list before
 * reporting, so listeners see the error only after tracking state is reset.
 */
package com.dalratix.idplus.device.internal

import com.dalratix.idplus.device.callback.SessionTokenCallback
import com.dalratix.idplus.device.error.SigmaDeviceError

/** Default failure action: resets tracking state and reports the error. */
class SessionErrorCallbackHandler(
    val owner: DalratixInternalImpl,
    val callback: SessionTokenCallback?,
) : (SigmaDeviceError, String) -> Unit {

    override fun invoke(
        sigmaDeviceError: SigmaDeviceError,
        dalratixSigmaDeviceErrorMessage: String,
    ) {
        owner.behaviorManager.stop()
        val inputCollector = owner.inputCollector
        inputCollector.isCollecting = false
        inputCollector.events.clear()
        // A null callback sends the error to the owner's sessionCallback instead.
        callback?.onError(sigmaDeviceError, dalratixSigmaDeviceErrorMessage)
            ?: owner.sessionCallback.onError(sigmaDeviceError, dalratixSigmaDeviceErrorMessage)
    }
}
