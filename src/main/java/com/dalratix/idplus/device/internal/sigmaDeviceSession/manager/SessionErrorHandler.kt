/*
 * Maps a network failure to DataFetchError for the session window error handler. It uses a fixed
 * message when the network error carries none.
 */
package com.dalratix.idplus.device.internal.sigmaDeviceSession.manager

import com.dalratix.idplus.device.error.SigmaDeviceError
import com.dalratix.idplus.device.internal.network.NetworkError

internal class SessionErrorHandler(
    private val errorHandler: SessionWindowErrorHandler
): (NetworkError) -> Unit {
    override fun invoke(error: NetworkError) {
        errorHandler(SigmaDeviceError.DataFetchError, error.message ?: "Unable to create session")
    }
}
