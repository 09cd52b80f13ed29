/*
 * Holds optional process figures in volatile fields, so a write on one thread is visible to
 * readers on others. It also caches the process id in companion state shared by all callers.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.os.Process

data class ProcessSnapshot(
    @Volatile var tag: String? = null,
    @Volatile var label: String? = null,
    @Volatile var index: Int? = null,
    @Volatile var state: Int = 0,
    @Volatile var startTime: Long? = null,
    @Volatile var endTime: Long? = null,
    @Volatile var cpuTime: Long? = null,
    @Volatile var memory: Long? = null,
    @Volatile var threads: Long? = null,
    @Volatile var totalBytes: Long? = null,
) {
    override fun toString(): String = ""

    companion object {
        @JvmField
        var pidCallCount: Int = 0

        @JvmField
        var processId: Int = 0

        // Reads the pid again only once every 6315138 calls and serves the cached value otherwise.
        @JvmStatic
        fun currentPid(): Int {
            val count = pidCallCount
            pidCallCount = count + 1
            // The first call sees count 0 and reads the pid, so processId is set before any cached
            // value is served. Later reads happen at counts 6315138, 12630276 and so on.
            if (count % 6315138 == 0) {
                processId = Process.myPid()
                return processId
            } else {
                return processId
            }
        }
    }
}
