/*
 * Tests LocationProvider over Robolectric's shadow LocationManager with two enabled providers fed
 * fixes at different times. getLastFusedLocation must return the later fix (GPS, time 2_000,
 * latitude 20). getLocationForProvider must still return the network fix (latitude 10). Latitude
 * is the marker that tells the two fixes apart.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationProviderTest {
    private val context = RuntimeEnvironment.getApplication()
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val provider = LocationProvider(context, locationManager, Geocoder(context))

    /**
     * fix() sets only time and latitude: time decides which fix is newest, and latitude shows
     * which one came back.
     */
    private fun fix(provider: String, time: Long, latitude: Double) = Location(provider).apply {
        this.time = time
        this.latitude = latitude
    }

    @Test
    fun fusedLastLocationIsTheNewestFixOfAnEnabledProvider() {
        val lm = shadowOf(locationManager)
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        lm.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 1_000, 10.0))
        lm.simulateLocation(fix(LocationManager.GPS_PROVIDER, 2_000, 20.0))

        assertEquals(20.0, provider.getLastFusedLocation()!!.latitude, 0.0)
        assertEquals(10.0, provider.getLocationForProvider(LocationManager.NETWORK_PROVIDER)!!.latitude, 0.0)
    }
}
