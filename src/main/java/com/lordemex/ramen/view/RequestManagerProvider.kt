/*
 * Wraps a Context in a function that returns Glide's RequestManager for it, so lazy can defer that
 * lookup until first use.
 */
package com.lordemex.ramen.view

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

internal class RequestManagerProvider(private val context: Context) : () -> RequestManager {
    override fun invoke(): RequestManager = createRequestManager()

    protected fun createRequestManager(): RequestManager {
        return Glide.with(context)
    }
}
