/*
 * Supplies the ActivityManager service from a held Context as a zero-argument function, returning
 * null if the service lookup gives none.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.app.ActivityManager
import android.content.Context

private class ActivityManagerProvider(private val context: Context) : () -> ActivityManager? {
    override fun invoke(): ActivityManager? = getActivityManager()

    fun getActivityManager(): ActivityManager? =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
}
