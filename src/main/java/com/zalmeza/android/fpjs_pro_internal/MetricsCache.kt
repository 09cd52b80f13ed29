/*
 * Holds one shared map from string keys to long values; getCache hands out that same
 * ConcurrentHashMap itself, not a copy.
 */
package com.zalmeza.android.fpjs_pro_internal

import java.util.concurrent.ConcurrentHashMap

object MetricsCache {
    private val buckets: MutableMap<String, Long> = ConcurrentHashMap<String, Long>()
    fun getCache(): MutableMap<String, Long> = buckets
}
