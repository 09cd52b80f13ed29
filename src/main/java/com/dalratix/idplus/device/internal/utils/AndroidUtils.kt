/*
 * Reads the running device's API level from Build.VERSION.SDK_INT.
 */
package com.dalratix.idplus.device.internal.utils

import android.os.Build

internal object AndroidUtils {
    fun getSdkVersion(): Int = Build.VERSION.SDK_INT
}
