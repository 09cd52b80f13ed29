package com.dalratix.idplus.device.internal

import android.util.Log
import com.dalratix.idplus.device.error.SigmaDeviceError
import com.dalratix.idplus.device.internal.logger.Logger

/** Reset state on session-token failure and log it. */
class SessionTokenErrorLogger(
    val owner: DalratixInternalImpl,
) : (SigmaDeviceError, String) -> Unit {

    override fun invoke(error: SigmaDeviceError, message: String) {
        // Same reset as SessionErrorCallbackHandler, but no caller is told. The failure is only
        // logged, and at some levels not at all.
        owner.behaviorManager.stop()
        val inputCollector = owner.inputCollector
        inputCollector.isCollecting = false
        inputCollector.events.clear()
        val logMessage = "Error fetching session token: $error, $message"
        // Level ordinal 0 logs as error, 1 as info; other levels stay silent.
        when (Logger.logLevel.ordinal) {
            0 -> Log.e("DalratixInternal", logMessage)
            1 -> Log.i("DalratixInternal", logMessage)
        }
    }
}
