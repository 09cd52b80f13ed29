/*
 * Logs a failed network-data upload with the error's code and message under the session manager's
 * tag. invoke and logError do the same work, so the object can be passed as a callback or called
 * directly.
 */
package com.dalratix.idplus.device.internal.sigmaDeviceSession.manager

import com.dalratix.idplus.device.internal.logger.SigmaLogger
import com.dalratix.idplus.device.internal.network.NetworkError

object NetworkErrorLogger : (NetworkError) -> Unit {

    override fun invoke(dataError: NetworkError) {
        logError(dataError)
    }

    fun logError(dataError: NetworkError) {
        SigmaLogger.log(
            tag = "SigmaDeviceSessionManager",
            message = "Error uploading network data with error code: ${dataError.code} and message: ${dataError.message}"
        )
    }
}
