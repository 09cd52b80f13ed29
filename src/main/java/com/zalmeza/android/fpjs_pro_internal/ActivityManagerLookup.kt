package com.zalmeza.android.fpjs_pro_internal

import android.app.ActivityManager
import android.content.Context
import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext

internal class ActivityManagerLookup(
    private val context: MemoryInfoProvider
) : Function1<SafeWithTimeoutProContext, ActivityManager?> {
    // The Android context comes from the provider, not from the timeout context argument.
    override fun invoke(context: SafeWithTimeoutProContext): ActivityManager? = this.context.context
        .getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
}
