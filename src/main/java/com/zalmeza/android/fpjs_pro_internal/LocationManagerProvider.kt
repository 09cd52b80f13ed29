/*
 * Returns the system location service from the application context held since construction, as a
 * function that takes a timeout context.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.location.LocationManager
import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext

internal class LocationManagerProvider(private val appContext: Context) :
    (SafeWithTimeoutProContext) -> LocationManager? {
    override fun invoke(context: SafeWithTimeoutProContext): LocationManager? = run {
        // The safe cast yields null instead of throwing when the service is unavailable or is not
        // a LocationManager.
        appContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
    }
}
