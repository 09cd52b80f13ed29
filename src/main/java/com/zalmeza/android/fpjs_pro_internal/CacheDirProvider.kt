/*
 * Returns the absolute path of the application's cache directory, read from the stored application
 * context on each call.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext

internal class CacheDirProvider(private val appContext: Context) : (SafeWithTimeoutProContext) -> String {

    override fun invoke(context: SafeWithTimeoutProContext): String = run {
        appContext.cacheDir.absolutePath
    }
}
