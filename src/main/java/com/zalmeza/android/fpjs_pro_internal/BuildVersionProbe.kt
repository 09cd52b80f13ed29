/*
 * Gathers the release string and SDK levels into one BuildVersions record, built inside trackTime
 * and handed back as an Outcome whose error side is Throwable.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Build

object BuildVersionProbe {
    data class BuildVersions(
        val release: String?,
        val sdkInt: Int,
        val sdkIntFull: Int?
    )

    fun fetchBuildVersions(): Outcome<BuildVersions, Throwable> {
        return trackTime {
            BuildVersions(
                release = Build.VERSION.RELEASE,
                sdkInt = Build.VERSION.SDK_INT,
                // SDK_INT_FULL exists only from API 36 on
                sdkIntFull = if (Build.VERSION.SDK_INT >= 36) {
                    // The field is static, so getInt takes null as its receiver.
                    Build.VERSION::class.java.getField("SDK_INT_FULL").getInt(null)
                } else null
            )
        }
    }
}
