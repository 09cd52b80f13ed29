/*
 * Holds a tracker and a context so that the tracker can be started later through a no-argument
 * call.
 */
package com.dalratix.idplus.device.internal.sigmaDeviceLocation.manager

import android.content.Context

internal class StartLocationAction(private val tracker: SigmaLocationTracker, private val context: Context) :
    () -> Unit {
    override fun invoke() {
        tracker.start(context)
    }
}
