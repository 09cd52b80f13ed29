/*
 * Captures one device location fix along with a mock check, a count taken from sensor results, a
 * caller-supplied timestamp and a pair of longs. The Factory's create method builds the snapshot
 * from an android Location. It keeps optional values only when the Location reports having them
 * and leaves them null otherwise. toMap then flattens every field under its SignalKey key.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.location.Location
import android.os.Build
import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext

data class LocationSnapshot(
    private val latitude: Double,
    private val longitude: Double,
    private val accuracy: Float?,
    private val altitude: Double?,
    private val verticalAccuracy: Float?,
    private val mocked: Boolean,
    private val provider: String,
    private val time: Long,
    private val entryCount: Int,
    private val sampleTime: Long,
    private val source: LongPair,
) {
    /**
     * Latitude and longitude are joined into one string, so 51.5 and -0.12 give "51.5,-0.12". Null
     * optional fields stay as null values, so every key is present in the map.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        SignalKey.Coordinates.key to "$latitude,$longitude",
        SignalKey.Sentinel.key to altitude,
        SignalKey.Accuracy.key to accuracy,
        SignalKey.VerticalAccuracy.key to verticalAccuracy,
        SignalKey.MockedFlag.key to mocked,
        SignalKey.ProviderName.key to provider,
        SignalKey.ScreenMetricsHolder.key to time,
        SignalKey.EntryCount.key to entryCount,
        SignalKey.SampleTime.key to sampleTime,
        SignalKey.HardwareIdHolder.key to source.first,
        SignalKey.MemoryInfoHolder.key to source.second,
    )

    /**
     * Returns an empty string, so logging an instance shows none of its fields.
     */
    override fun toString(): String = ""

    companion object Factory {
        /**
         * provider is lowercased, and a null provider becomes an empty string. mocked is whatever
         * MockLocationPredicate returns when run in SafeWithTimeoutProContext, and entryCount is
         * what MissingChecker.checkMissing returns for the sensor list.
         */
        fun create(
            location: Location,
            sensors: List<ResultState>,
            timestamp: Long,
            source: LongPair
        ): LocationSnapshot = LocationSnapshot(
            latitude = location.latitude,
            longitude = location.longitude,
            accuracy = if (location.hasAccuracy()) location.accuracy else null,
            altitude = if (location.hasAltitude()) location.altitude else null,
            verticalAccuracy = location.readVerticalAccuracy(),
            mocked = MockLocationPredicate(location)(SafeWithTimeoutProContext),
            provider = location.provider.orEmpty().lowercase(),
            time = location.time,
            entryCount = MissingChecker.checkMissing(sensors),
            sampleTime = timestamp,
            source = source,
        )

        // Vertical accuracy is only available from API 26 on.
        private fun Location.readVerticalAccuracy(): Float? {
            // The SDK check comes first, so hasVerticalAccuracy is never called on older releases.
            // The has-check then keeps an unset value from being reported.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hasVerticalAccuracy()) {
                verticalAccuracyMeters
            } else null
        }
    }
}
