/*
 * Gets the system ActivityManager from a fixed Android context and exposes the lookup as a call
 * with or without a timeout context, so it can run inside timed tasks or be called directly.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.app.ActivityManager
import android.content.Context
import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext

internal class ActivityManagerLookup(
    private val context: Context
) : Function1<SafeWithTimeoutProContext, ActivityManager?>, () -> ActivityManager? {
    // The Android context comes from the provider, not from the timeout context argument.
    constructor(provider: MemoryInfoProvider) : this(provider.context)

    /**
     * The timeout context argument is ignored, so both overloads give the same result.
     */
    override fun invoke(context: SafeWithTimeoutProContext): ActivityManager? = lookupActivityManager()

    override fun invoke(): ActivityManager? = lookupActivityManager()

    /**
     * The safe cast gives null instead of throwing when the service is missing or of another type.
     */
    fun lookupActivityManager(): ActivityManager? =
        ( context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager )
}
