/*
 * Reports whether a Location came from a mock provider, choosing the platform property by SDK
 * level.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.location.Location
import android.os.Build
import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext

@Suppress("FunctionName")
internal class MockLocationPredicate(private val location: Location) : Function1<SafeWithTimeoutProContext, Boolean> {
    override fun invoke(p1: SafeWithTimeoutProContext): Boolean {
        return isMockLocation(p1)
    }

    private fun isMockLocation(context: SafeWithTimeoutProContext): Boolean {
        // On Android 12 (API 31) and later the isMock property is used; older versions use
        // isFromMockProvider.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            location.isMock
        } else {
            location.isFromMockProvider
        }
    }
}
