package com.dalratix.idplus.device.internal.mediaDevice.manager

/** Told that the set of audio devices changed. */
fun interface AvailabilityChangeNotifier {
    fun invoke()
}
