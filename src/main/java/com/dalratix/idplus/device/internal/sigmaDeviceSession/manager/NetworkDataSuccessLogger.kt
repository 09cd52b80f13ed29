/*
 * Success callback for network data uploads; it only logs.
 */
package com.dalratix.idplus.device.internal.sigmaDeviceSession.manager

import com.dalratix.idplus.device.internal.logger.SigmaLogger
import okhttp3.ResponseBody

/** Logs that the network data reached the server. */
object NetworkDataSuccessLogger : (ResponseBody) -> Unit {
    override fun invoke(response: ResponseBody) {
        // The body's content is unused, and closing it releases the connection.
        response.close()
        SigmaLogger.log(tag = "SigmaDeviceSessionManager", message = "Network data uploaded")
    }
}
