package com.zalmeza.android.fpjs_pro_internal

import android.content.ContentResolver
import android.content.Context
import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext

internal class ContentResolverProvider(private val appContext: Context) :
    (SafeWithTimeoutProContext) -> ContentResolver {
    override fun invoke(context: SafeWithTimeoutProContext): ContentResolver = run {
        // The context argument is ignored; the resolver is read from the application context each
        // call.
        appContext.contentResolver
    }
}
