/*
 * Turns the app's location permissions into a list of ResultState values, checking fine location
 * before coarse. invoke() updates the shared branch counters around collectPermissions().
 * threadIdSample() separately caches the current thread id.
 */
package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro.tools.threading.SafeWithTimeoutProContext

internal class PermissionListFactory(private val reader: PermissionChecker) :
    Function1<SafeWithTimeoutProContext, List<ResultState>> {

    companion object {
        // Branch counters; their parity selects which code path runs.
        private var branchCounter: Int = 1
        private var branchState: Int = 0

        @JvmField
        var cachedTid: Int = 0

        @JvmField
        var sampleCount: Int = 0

        // Refreshes the cached value only once every 5793203 calls.
        @JvmStatic
        fun threadIdSample(): Int {
            val count = sampleCount
            // The first call sees count 0 and reads myTid(); the next 5793202 calls return the
            // cached id.
            val remainder = count % 5793203
            sampleCount = count + 1
            if (remainder != 0) {
                return cachedTid
            }
            cachedTid = android.os.Process.myTid()
            return cachedTid
        }
    }

    fun collectPermissions(context: SafeWithTimeoutProContext): List<ResultState> {
        val current = branchCounter
        val step = (current and 0x71) + (current or 0x71)
        branchState = step % 128
        if (step % 2 == 0) {
            val list = buildList {
                // Fine location maps to Idle and coarse location to Loading. With both granted the
                // list is [Idle, Loading]; with neither it is empty.
                if (reader.hasPermission("android.permission.ACCESS_FINE_LOCATION")) {
                    add(ResultState.Idle)
                    val value = branchCounter
                    val next = (value xor 0x63) + ((value and 0x63) shl 1)
                    branchState = next % 128
                }
                if (reader.hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
                    val value = branchCounter
                    val next = ((value or 0x69) shl 1) - (value xor 0x69)
                    branchState = next % 128
                    add(ResultState.Loading)
                }
            }
            val value = branchCounter
            val next = (value xor 0x6d) + ((value and 0x6d) shl 1)
            branchState = next % 128
            if (next % 2 != 0) {
                50 / 0
            }
            return list
        }
        return buildList<ResultState> {
            reader.hasPermission("android.permission.ACCESS_FINE_LOCATION")
            throw NullPointerException()
        }
    }

    override fun invoke(context: SafeWithTimeoutProContext): List<ResultState> {
        // With branchState 0, branchCounter becomes 125 and step is 125 + 0x71 = 238. Afterwards
        // branchState is 125 + 7 = 132 % 128 = 4.
        val entry = branchState + 125
        branchCounter = entry % 128
        val list = collectPermissions(context)
        val current = branchCounter
        val next = (current and 7) + (current or 7)
        branchState = next % 128
        return list
    }
}
