/*
 * Exposes a Context's ContentResolver through two function types, so it can be called with no
 * argument or with a SafeWithTimeoutProContext.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.ContentResolver
import android.content.Context
import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext

internal class ContentResolverProvider(private val context: Context) : () -> ContentResolver,
    (SafeWithTimeoutProContext) -> ContentResolver {
    override fun invoke(): ContentResolver = getContentResolver()

    override fun invoke(context: SafeWithTimeoutProContext): ContentResolver = run {
        // This reads the constructor's Android Context, not this parameter.
        getContentResolver()
    }

    fun getContentResolver(): ContentResolver = context.contentResolver
}
