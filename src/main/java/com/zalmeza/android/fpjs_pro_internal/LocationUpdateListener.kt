package com.zalmeza.android.fpjs_pro_internal

import android.location.Location
import android.location.LocationListener
import android.os.Bundle
import android.os.Process

internal class LocationUpdateListener(
    private val valueSink: ValueSink<Location?>,
    private val locationProvider: LocationProvider,
    ) : LocationListener {
    override fun onLocationChanged(location: Location) {
        valueSink.accept(location)
        // Unregistering on the first fix keeps this to a single update.
        locationProvider.locationManager.removeUpdates(this)
    }
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    override fun onProviderEnabled(provider: String) {}
    override fun onProviderDisabled(provider: String) {}
    companion object {
        private var threadIdCounter = 0
        private var cachedTid: Int = 0
        private var cachedThread: Thread? = null

        // Re-reads the thread id only once every 7716312 calls.
        @JvmStatic
        @Synchronized
        fun getThreadId(): Int {
            // The counter starts at 0, so the first call reads the tid. Calls 2 through 7716312
            // return the cached value when made on the thread that cached it, and the next call reads it again.
            if (threadIdCounter++ % 7716312 != 0 && cachedThread === Thread.currentThread()) {
                return cachedTid
            }
            cachedThread = Thread.currentThread()
            cachedTid = Process.myTid()
            return cachedTid
        }
    }
}
