/*
 * Hands out the application context's package manager each time it is called. The result does not
 * depend on the timeout context passed in.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.content.pm.PackageManager
import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext

internal class PackageManagerProvider(private val appContext: Context) : (SafeWithTimeoutProContext) -> PackageManager {
    override fun invoke(context: SafeWithTimeoutProContext): PackageManager = run {
        appContext.packageManager
    }
}
