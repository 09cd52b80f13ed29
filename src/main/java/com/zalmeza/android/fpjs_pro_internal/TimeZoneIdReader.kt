/*
 * Returns the ID of the JVM's default time zone; the context argument only fits the function type
 * and goes unused.
 */
package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext
import java.util.TimeZone

internal object TimeZoneIdReader : (SafeWithTimeoutProContext) -> String {
    fun getTimeZoneId(context: SafeWithTimeoutProContext): String {
        return TimeZone.getDefault().id
    }

    override fun invoke(p1: SafeWithTimeoutProContext): String = getTimeZoneId(p1)
}
