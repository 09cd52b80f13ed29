/*
 * Turns a network failure into a DataFetchError on the optional callback and passes on the network
 * error's message. With no callback, nothing happens.
 */
package com.dalratix.idplus.device.internal.sigmaDeviceSession.manager

import com.dalratix.idplus.device.callback.SessionTokenCallback
import com.dalratix.idplus.device.error.SigmaDeviceError
import com.dalratix.idplus.device.internal.network.NetworkError

class SessionErrorAction(
    private val callback: SessionTokenCallback?
) : (NetworkError) -> Unit {

    override fun invoke(dataError: NetworkError) {
        callback?.onError(SigmaDeviceError.DataFetchError, dataError.message)
    }
}
