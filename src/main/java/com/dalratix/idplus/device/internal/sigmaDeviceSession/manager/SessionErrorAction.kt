package com.dalratix.idplus.device.internal.sigmaDeviceSession.manager

import com.dalratix.idplus.device.callback.SessionTokenCallback
import com.dalratix.idplus.device.error.SigmaDeviceError
import com.dalratix.idplus.device.internal.network.NetworkError2

class SessionErrorAction(
    private val callback: SessionTokenCallback?
) : (NetworkError2) -> Unit {

    override fun invoke(dataError: NetworkError2) {
        // Every network failure maps to DataFetchError, and the network message passes through as
        // is.
        callback?.onError(SigmaDeviceError.DataFetchError, dataError.message)
    }
}
