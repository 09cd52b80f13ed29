/*
 * Builds a new Geocoder on each call, bound to the application context and fixed to the US locale
 * whatever the device locale is.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.location.Geocoder
import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext
import java.util.Locale

internal class GeocoderProvider(private val appContext: Context) : (SafeWithTimeoutProContext) -> Geocoder {

    override fun invoke(context: SafeWithTimeoutProContext): Geocoder = run {
        Geocoder(appContext, Locale.US)
    }
}
