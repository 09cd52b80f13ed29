/*
 * Marks the shared flag true, then hands the location to the tracker, so whoever holds the flag
 * can see that a location arrived.
 */
package com.dalratix.idplus.device.internal.sigmaDeviceLocation.manager

import android.location.Location
import kotlin.jvm.internal.Ref

internal class LocationReceivedAction(
    private val receivedFlag: Ref.BooleanRef,
    private val tracker: SigmaLocationTracker
) : (Location) -> Unit {
    override fun invoke(location: Location) {
        receivedFlag.element = true
        tracker.onLocation(location)
    }
}
