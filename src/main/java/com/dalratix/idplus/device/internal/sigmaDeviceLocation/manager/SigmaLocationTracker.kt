/*
 * Registers at most one location listener per tracker. start hands the last known fix to
 * LocationForwarder, then asks the best enabled provider for updates every 10 seconds on the main
 * looper; stop unregisters the listener. The listener field is the state both methods check, so
 * start does nothing while a listener is registered and stop does nothing when none is.
 */
package com.dalratix.idplus.device.internal.sigmaDeviceLocation.manager

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import com.dalratix.idplus.device.internal.behavior.model.LocationEvent
import com.dalratix.idplus.device.internal.input.producer.LocationProducer
import com.dalratix.idplus.device.internal.sigmaDeviceLocation.monitor.SigmaLocationMonitor
import kotlin.jvm.internal.Ref

/**
 * Streams the device's location while the session config enables it and the app holds a location
 * permission: the last known fix first, then each update.
 */
internal class SigmaLocationTracker(private val producer: LocationProducer, val monitor: SigmaLocationMonitor) {
    private var listener: LocationListener? = null
    val received = Ref.BooleanRef()

    fun start(context: Context) {
        // A config that turned location off also drops any listener a previous start registered.
        if (!monitor.locationEnabled) stop(context)
        if (!monitor.locationEnabled || listener != null) return
        // Either fine or coarse permission is enough; with neither granted, start does nothing.
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) return
        val manager = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        val provider = manager.getBestProvider(Criteria(), true) ?: return
        try {
            LocationForwarder(this)(manager.getLastKnownLocation(provider))
            val action = LocationReceivedAction(received, this)
            listener = LocationListener { action(it) }.also {
                manager.requestLocationUpdates(provider, 10_000L, 0f, it, Looper.getMainLooper())
            }
        } catch (e: SecurityException) {
            // Left null so a later start can try again once access is granted.
            listener = null
        }
    }

    /** Removes the updates start requested, so a stopped session or a config without location gets none. */
    fun stop(context: Context) {
        val registered = listener ?: return
        listener = null
        (context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.removeUpdates(registered)
    }

    fun onLocation(location: Location) {
        // Stamped with uptime at delivery, not with the fix's own time.
        producer(LocationEvent(SystemClock.uptimeMillis(), location.latitude, location.longitude, location.accuracy))
    }
}
