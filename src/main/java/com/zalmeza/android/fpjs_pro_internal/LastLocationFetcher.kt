/*
 * Gets the fused provider's last known location and blocks the calling thread until the Play
 * services task reports success or failure.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.annotation.SuppressLint
import android.location.Location
import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext
import com.google.android.gms.location.LocationServices

internal class LastLocationFetcher(private val source: LocationSource) :
    (SafeWithTimeoutProContext) -> Location? {

    @SuppressLint("MissingPermission", "LocalSuppress")
    override fun invoke(requestContext: SafeWithTimeoutProContext): Location? {
        val task = LocationServices.getFusedLocationProviderClient(source.context())
            .lastLocation
        // Both listeners run on CallbackThreads.executor, so the value arrives from another
        // thread; a failure is turned into null, so null means either no fix or an error.
        val resultHolder = BlockingValueHolder<Location?>()
        task.addOnSuccessListener(CallbackThreads.executor) { resultHolder.accept(it) }
        task.addOnFailureListener(CallbackThreads.executor) { resultHolder.accept(null) }
        // Waits until one of the listeners above delivers a value.
        return resultHolder.awaitValue(null)
    }
}
