/*
 * Reads the last-known fix that the source's LocationManager holds for one named provider,
 * returning null when that provider has none.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.annotation.SuppressLint
import android.location.Location
import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext

internal class LastKnownLocationReader(
    private val source: LocationSource,
    private val provider: String,
) : (SafeWithTimeoutProContext) -> Location? {
    /**
     * Without location permission at runtime, getLastKnownLocation throws SecurityException
     * instead of returning.
     */
    @SuppressLint("MissingPermission", "LocalSuppress")
    override fun invoke(requestContext: SafeWithTimeoutProContext) =
        source.locationManager().getLastKnownLocation(provider)
}
