/*
 * Returns the system sensor service from the application context held since construction.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.hardware.SensorManager
import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext

internal class SensorManagerProvider(private val appContext: Context) : (SafeWithTimeoutProContext) -> SensorManager {
    override fun invoke(context: SafeWithTimeoutProContext): SensorManager {
        // This is a hard cast, so it throws if the lookup returns null or another type.
        return appContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
}
