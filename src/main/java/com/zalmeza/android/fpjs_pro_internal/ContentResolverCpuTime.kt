/*
 * Supplies a Context's ContentResolver as a function and also keeps a process-wide cached CPU time
 * in companion fields shared by all callers.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.ContentResolver
import android.content.Context
import android.os.Process

private class ContentResolverCpuTime(private val context: Context): () -> ContentResolver {
    companion object {

        /**
         * Re-reads the elapsed CPU time once every 6802119 calls
         * and returns the cached value otherwise.
         */
        @JvmField
        var cachedCpuTime = 0
        @JvmField
        var callCount = 0
        @JvmStatic
        fun getCachedCpuTime() : Int {
            // callCount starts at 0, so the first call always reads the CPU time.
            if (callCount % 6802119 == 0) {
                // toInt truncates the Long millisecond count.
                cachedCpuTime = Process.getElapsedCpuTime().toInt()
            }
            callCount ++

            return cachedCpuTime
        }
    }

    override fun invoke(): ContentResolver = getContentResolver()

    fun getContentResolver(): ContentResolver = context.contentResolver
}
