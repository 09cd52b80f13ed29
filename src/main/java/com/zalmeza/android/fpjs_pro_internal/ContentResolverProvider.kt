package com.zalmeza.android.fpjs_pro_internal

import android.content.ContentResolver
import android.content.Context

/**
 * Each call reads the resolver from the context again rather than holding one.
 */
private class ContentResolverProvider(private val context: Context) : () -> ContentResolver {
    override fun invoke(): ContentResolver = getContentResolver()

    fun getContentResolver(): ContentResolver = context.contentResolver
}
