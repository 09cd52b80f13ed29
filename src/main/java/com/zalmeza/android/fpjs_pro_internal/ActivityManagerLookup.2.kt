package com.zalmeza.android.fpjs_pro_internal

import android.app.ActivityManager
import android.content.Context

private class ActivityManagerLookup(private val context: Context) : () -> ActivityManager? {
    override fun invoke(): ActivityManager? = lookupActivityManager()

    /**
     * The safe cast gives null both when the service is absent and when it has another type.
     */
    fun lookupActivityManager(): ActivityManager? =
        ( context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager )
}
