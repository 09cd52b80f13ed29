package com.zalmeza.android.fpjs_pro_internal

import android.os.SystemClock
import java.security.MessageDigest

internal class ChecksumBucketLambda(
    private val range: IntRange,
    private val input: String,
) : () -> Int {
    companion object {
        // Call counter; the cached value is refreshed on every 7874335th call.
        private var counter = 0

        // Cached SystemClock.elapsedRealtime() value.
        private var cachedTimeoutSignatureResult = 0

        // Returns the cached value, re-reading SystemClock.elapsedRealtime() on every 7874335th call.
        fun nextTick() = run {
            if (counter++ % 7874335 == 0) {
                cachedTimeoutSignatureResult = SystemClock.elapsedRealtime().toInt()
            }
            cachedTimeoutSignatureResult
        }
    }

    override fun invoke() = digestBucket()

    /**
     * Signed bytes can make the sum negative, but floorMod still yields 0 until size - 1. For
     * example, range 10..19 and sum -3 give 7 + 10 = 17.
     */
    fun digestBucket(): Int {
        // An empty range has no value to return, so it throws IllegalArgumentException.
        require(!range.isEmpty())
        val assumedDigestTypeName = EncodedStrings.StateVariant07.decodeString()
        val messageDigest = MessageDigest.getInstance(assumedDigestTypeName)
        val hash = messageDigest.digest(input.toByteArray())
        val sum = hash.sum()
        return Math.floorMod(sum, if (range.isEmpty()) 0 else (range.last - range.first + 1)) + range.first
    }

}
