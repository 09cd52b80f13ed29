/*
 * Reads device location and country codes through Android's LocationManager, Geocoder and the Play
 * services fused location client, and makes each asynchronous callback blocking. Each lookup
 * creates a BlockingValueHolder and registers a callback that runs on CallbackThreads and feeds
 * the holder. It then returns holder.awaitValue(null), so the caller's thread blocks inside the
 * call. getBestLastKnownLocation picks its path by SDK level, and below API 30 a
 * LocationUpdateListener delivers the fix and unregisters itself. Permission lint is suppressed,
 * so without location permission the platform calls throw SecurityException.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.annotation.SuppressLint
import android.content.Context
import android.location.Criteria
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.CancellationSignal
import androidx.annotation.RequiresApi
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

@SuppressLint("MissingPermission")
class LocationProvider(
    private val context: Context,
    internal val locationManager: LocationManager,
    private val geocoder: Geocoder
) {
    fun reverseGeocode(latitude: Double, longitude: Double, maxResults: Int): List<String> {
        // The !! throws if the geocoder returns null, and null addresses or ones without a country
        // code are dropped, so the list can be shorter than maxResults.
        return geocoder.getFromLocation(latitude, longitude, maxResults)!!.mapNotNull { it?.countryCode }
    }

    fun getProviders(): List<String> {
        return locationManager.allProviders.filterNotNull()
    }

    fun getLocationForProvider(provider: String): Location? {
        return locationManager.getLastKnownLocation(provider)
    }

    fun getBestLastKnownLocation(): Location? {
        // LocationManager.getCurrentLocation exists only from API 30, so older devices fall back
        // to a Criteria-based single update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return getLastKnownLocationFromAnyProvider()
        }
        return requestSingleLocationUpdate()
    }

    // Queries the first provider from PROVIDERS that the device reports.
    @RequiresApi(Build.VERSION_CODES.R)
    private fun getLastKnownLocationFromAnyProvider(): Location? {
        val providers = getProviders()
        // PROVIDERS order sets the preference: if the device reports [network, passive], network
        // is chosen even though passive also matches.
        val bestProvider = PROVIDERS.find { it in providers }
        return if (bestProvider != null) {
            getCurrentLocationForProvider(bestProvider)
        } else {
            null
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun getCurrentLocationForProvider(provider: String): Location? {
        // With location turned off no callback is registered, so the method returns null at once
        // instead of waiting.
        if (!locationManager.isLocationEnabled) {
            return null
        }
        val locationHolder = BlockingValueHolder<Location?>()
        val cancelSignal = CancellationSignal()
        locationManager.getCurrentLocation(
            provider,
            cancelSignal,
            CallbackThreads.executor,
        ) { location ->
            if (location != null) {
                locationHolder.accept(location)
                // The request is cancelled after the first real fix, since only one value is
                // needed.
                cancelSignal.cancel()
            }
        }
        return locationHolder.awaitValue(null)
    }

    private fun requestSingleLocationUpdate(): Location? {
        if (!isGpsOrNetworkEnabled()) {
            return null
        }
        val locationHolder = BlockingValueHolder<Location?>()
        // requestSingleUpdate lets the platform choose a provider matching these Criteria.
        val criteria = Criteria().apply {
            accuracy = Criteria.ACCURACY_FINE
            powerRequirement = Criteria.POWER_HIGH
            isCostAllowed = true
            isAltitudeRequired = true
            isBearingRequired = false
            isSpeedRequired = false
            horizontalAccuracy = Criteria.ACCURACY_HIGH
            verticalAccuracy = Criteria.ACCURACY_HIGH
        }

        // The listener removes itself from locationManager after its first fix, so the update does
        // not stay registered.
        val locationUpdateListener = LocationUpdateListener(locationHolder, this)
        locationManager.requestSingleUpdate(criteria, locationUpdateListener, CallbackThreads.getHandlerThread().looper)
        return locationHolder.awaitValue(null)
    }

    private fun isGpsOrNetworkEnabled(): Boolean {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun getCurrentLocation(timeout: Long): Location? {
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        val request = CurrentLocationRequest.Builder()
            .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
            .setDurationMillis(timeout)
            .build()
        val holder = BlockingValueHolder<Location?>()
        fusedLocationClient.getCurrentLocation(request, null)
            .addOnSuccessListener(CallbackThreads.executor) { location ->
                holder.accept(location)
            }
            .addOnFailureListener(CallbackThreads.executor) { _ ->
                holder.accept(null)
            }
        return holder.awaitValue(null)
    }

    fun getLastFusedLocation(): Location? {
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        val holder = BlockingValueHolder<Location?>()
        // lastLocation can succeed with a null location when the fused client has no cached fix,
        // and that null is passed straight to the holder.
        fusedLocationClient.lastLocation
            .addOnSuccessListener(CallbackThreads.executor) { location ->
                holder.accept(location)
            }
            .addOnFailureListener(CallbackThreads.executor) { _ ->
                holder.accept(null)
            }
        return holder.awaitValue(null)
    }

    companion object {
        private val PROVIDERS = listOf(
            LocationManager.GPS_PROVIDER,
            LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER,
        )

        @JvmStatic
        fun isLocationAvailable(): Boolean {
            // Only checks whether a Geocoder backend exists, not permissions or enabled providers.
            return Geocoder.isPresent()
        }
    }
}
