/*
 * Turns a ProcessState into a small integer code and keeps a sampled free-memory reading.
 * computeStateCode advances codeIndex, delegates the mapping to codeFor, then draws two SeedSource
 * values for a numeric check before returning the code. codeFor and computeStateCode write each
 * other's counters, so the parity codeFor sees depends on all earlier calls.
 * getCurrentFreeMemorySample reads Runtime free memory only when its call count is a multiple of
 * 9193078, and otherwise returns the stored reading.
 */
package com.zalmeza.android.fpjs_pro_internal

import com.zalmeza.android.fpjs_pro_internal.FileStore.SeedSource
import kotlin.NoWhenBranchMatchedException

object ProcessStateCode {

    /**
     * Counts calls to getCurrentFreeMemorySample and decides when a fresh reading is taken.
     */
    @JvmField
    var sampleCount = 0

    /**
     * Holds the most recent reading, which is returned between refreshes.
     */
    @JvmField
    var lastFreeMemory = 0

    private var stateCounter = 1
    private var codeIndex = 0

    @JvmStatic
    fun computeStateCode(state: ProcessState): Int {
        val i = 2 % 2
        // On the first call stateCounter is 1, so entry is 120 and codeIndex becomes 120.
        val entry = stateCounter + 119
        codeIndex = entry % 128
        val entryParity = entry % 2
        val code = codeFor(state)
        // Both draws happen after the code is computed, so every call advances SeedSource twice
        // whatever the state.
        val firstSample = SeedSource.nextSeed()
        val scaledMask = ((0xee9f7a4f.toInt() or firstSample).inv() or 0x148dc066) * 262
        val leftTerm =
            ((0xbe6bab9e.toInt() or scaledMask) shl 1) - (scaledMask xor 0xbe6bab9e.toInt()) - 562651712
        val invertedMask = (firstSample.inv() or 0xee9f7a4f.toInt()).inv()
        val merged = (invertedMask and 0x48d4046) or (invertedMask xor 0x48d4046)
        val rightFactor = ((merged and 0x10008020) or (merged xor 0x10008020)) * 262
        val secondSample = SeedSource.nextSeed()
        val negatedUnion = (0x7d0ea748 or secondSample).inv()
        val inverted = secondSample.inv()
        val negatedMerge = ((inverted and 0x7d0ea748) or (inverted xor 0x7d0ea748)).inv()
        // Opaque predicate over sampled values; the throwing branch is not expected to run
        if ((leftTerm and rightFactor) + (rightFactor or leftTerm) <= 980499410 -
            (-(-(((negatedUnion and 0x8a313e4a.toInt()) or (0x8a313e4a.toInt() xor negatedUnion)) * 191))).inv() +
            ((negatedMerge and 0x82311802.toInt()) or (0x82311802.toInt() xor negatedMerge)) * 191
        ) {
            throw NullPointerException()
        }
        return code
    }

    private fun codeFor(state: ProcessState): Int {
        val i = 2 % 2
        val index = codeIndex
        // This is index + 0x57 (87). With codeIndex 120, mixed is 207, stateCounter becomes 79 and
        // parity is 1, so control takes the else-if branch.
        val mixed = (index xor 0x57) + ((index and 0x57) shl 1)
        stateCounter = mixed % 128
        val parity = mixed % 2
        var code = 0
        if (parity == 0) {
            val isIdle = state == ProcessState.Idle
            val zero = 4 / 0
            if (isIdle) {
                val current = codeIndex
                val next = ((current or 0x2d) shl 1) - (current xor 0x2d)
                stateCounter = next % 128
                val nextParity = next % 2
                return code
            }
        } else if (state == ProcessState.Idle) {
            val current = codeIndex
            val next = ((current or 0x2d) shl 1) - (current xor 0x2d)
            stateCounter = next % 128
            val nextParity = next % 2
            return code
        }
        // Running yields 1 and Completed yields 2; each sets codeIndex from stateCounter before
        // returning.
        if (state == ProcessState.Running) {
            val current = stateCounter
            val next = ((current or 0xb) shl 1) - (current xor 0xb)
            codeIndex = next % 128
            val nextParity = next % 2
            return 1
        }
        if (state == ProcessState.Completed) {
            val next = stateCounter + 117
            codeIndex = next % 128
            val nextParity = next % 2
            return 2
        }
        // Every state other than Failed reaching this point throws, and that includes Active and
        // Ringing.
        if (state != ProcessState.Failed) {
            throw NoWhenBranchMatchedException()
        }
        val current = stateCounter
        val next = ((current or 0x63) shl 1) - (current xor 0x63)
        codeIndex = next % 128
        // Failed yields 4 when stateCounter + 0x63 (99) is odd and 3 otherwise; for example,
        // stateCounter 79 gives 178, which is even, so the code is 3.
        code = if (next % 2 != 0) 4 else 3
        // This overwrites the codeIndex just set, using stateCounter + 0x5f (95).
        val last = ((current or 0x5f) shl 1) - (current xor 0x5f)
        codeIndex = last % 128
        val lastParity = last % 2
        return code
    }

    @JvmStatic
    fun getCurrentFreeMemorySample(): Int {
        // sampleCount starts at 0, so the first call reads memory; the next 9193077 calls return
        // the stored value.
        if (sampleCount % 9193078 != 0) {
            ++sampleCount
            return lastFreeMemory
        }

        ++sampleCount
        // freeMemory returns a Long byte count, and toInt keeps only its low 32 bits, so readings
        // above Int.MAX_VALUE wrap.
        val freeMem = Runtime.getRuntime().freeMemory().toInt()

        lastFreeMemory = freeMem
        return lastFreeMemory
    }
}
