/*
 * Supplies SystemClock.uptimeMillis() as a function for timestamping navigation contexts.
 */
package com.dalratix.idplus.device.internal.input.manager

import android.os.SystemClock

internal object UptimeMillisProvider : () -> Long {
    override fun invoke() = SystemClock.uptimeMillis()
}
