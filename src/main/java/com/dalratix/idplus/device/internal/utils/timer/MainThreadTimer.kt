/*
 * Schedules a ResetAndRetryAction on the main thread after 800 ms and returns the posted Runnable,
 * which handler.removeCallbacks needs to cancel it.
 */
package com.dalratix.idplus.device.internal.utils.timer

import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat
import com.dalratix.idplus.device.internal.ResetAndRetryAction

internal class MainThreadTimer {
    val handler: Handler = HandlerCompat.createAsync(Looper.getMainLooper())

    fun postDelayedAction (action: ResetAndRetryAction): Runnable{
        val runnable = Runnable { action() }
        handler.postDelayed(runnable, 800)
        return runnable
    }

}
