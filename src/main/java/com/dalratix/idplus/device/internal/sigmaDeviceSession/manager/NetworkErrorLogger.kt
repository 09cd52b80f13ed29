package com.dalratix.idplus.device.internal.sigmaDeviceSession.manager

import com.dalratix.idplus.device.internal.logger.SigmaLogger
import com.dalratix.idplus.device.internal.network.NetworkError2

/**
 * Stateless, so one instance can serve as any onError handler; failures are only logged, never
 * rethrown.
 */
object NetworkErrorLogger : (NetworkError2) -> Unit {

    override fun invoke(dataError: NetworkError2) {
        logError(dataError)
    }

    fun logError(dataError: NetworkError2) {
        SigmaLogger.log(
            tag = "SigmaDeviceSessionManager",
            message = "Error uploading network data with error code: ${dataError.code} and message: ${dataError.message}"
        )
    }
}
