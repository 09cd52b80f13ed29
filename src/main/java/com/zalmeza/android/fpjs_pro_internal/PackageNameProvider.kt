/*
 * Returns the package name from the application info of the context given at construction, as a
 * function that takes a timeout context.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext

internal class PackageNameProvider(private val appContext: Context) : (SafeWithTimeoutProContext) -> String {

    override fun invoke(context: SafeWithTimeoutProContext): String = run {
        appContext.applicationInfo.packageName
    }
}
