/*
 * Passes each non-null location on to the tracker's onLocation. A null location is dropped without
 * any call.
 */
package com.dalratix.idplus.device.internal.sigmaDeviceLocation.manager

import android.location.Location

internal class LocationForwarder(private val tracker: SigmaLocationTracker) :
    (Location?) -> Unit {
    override fun invoke(location: Location?) {
        location?.let {
            tracker.onLocation(it)
        }
    }
}
