/*
 * Builds request paths by joining a decoded prefix and a caller path with one slash, and hands out
 * a fixed 0..15 range. Each method first runs integer arithmetic on private counters or on
 * CounterSource readings, and tests the result before returning. Many of the additions are bit
 * identities such as (a and b) + (a or b), which equals a + b.
 */
package com.zalmeza.android.fpjs_pro_internal

object EndpointResolver {

    // Branch counters; their parity selects which code path runs.
    private var counter: Int = 0
    /**
     * Only read in range() and never written, so it stays 0.
     */
    private var stepCounter: Int = 0
    private var state: Int = 1
    private val validRange: IntRange = IntRange(0, 15)
    private var initState: Int = 1

    /**
     * With counter at 0, step is 0 + 0x39 = 57, which is odd, so initialization completes and
     * initState becomes 57.
     */
    init {
        val current = counter
        val step = (current and 0x39) + (current or 0x39)
        initState = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }

    @JvmStatic
    fun resolve(path: String): String {
        // CounterSource is read twice, here and below. Each reading is folded through masks and
        // multipliers into the two sums that are compared before the path is built.
        val firstSeed = CounterSource.current()
        val maskedSeed = (0xf4763122.toInt() or firstSeed).inv()
        val scaledMask = ((0x2000e05 and maskedSeed) or (0x2000e05 xor maskedSeed)) * -814
        val leftSum = (0x5785cefe xor scaledMask) + ((scaledMask and 0x5785cefe) shl 1)
        val invertedSeed = firstSeed.inv()
        val cleared = ((invertedSeed and 0x7dade1fa) or (0x7dade1fa xor invertedSeed)).inv()
        val merged = (cleared and 0x74242122) or (cleared xor 0x74242122)
        val weighted = -(-(((maskedSeed and merged) or (merged xor maskedSeed)) * 407))
        val leftTotal = (leftSum and weighted) + (weighted or leftSum)
        val maskedHigh = (0xb89cedd or firstSeed).inv()
        val rightWeighted = (((firstSeed and 0x82521e05.toInt()) or (0x82521e05.toInt() xor firstSeed)).inv() or
                ((maskedHigh and 0x74242122) or (0x74242122 xor maskedHigh))) * 407
        val secondSeed = CounterSource.current()
        val invertedSecond = secondSeed.inv()
        val secondCleared = ((0x4df6c8f9 and invertedSecond) or (invertedSecond xor 0x4df6c8f9)).inv()
        val secondScaled = ((secondCleared and 0x10606) or (0x10606 xor secondCleared)) * 184
        val bound = (0xf535ddf8.toInt() and secondScaled) + (secondScaled or 0xf535ddf8.toInt()) -
                (-(-(((secondSeed and 0x4b04830) or (secondSeed xor 0x4b04830)) * -184))).inv() - 1
        val boundWeight = -(-(((0xb6b87930.toInt() and invertedSecond) or
                (0xb6b87930.toInt() xor invertedSecond)).inv() * 184))
        if ((leftTotal xor rightWeighted) + ((rightWeighted and leftTotal) shl 1) <=
            (bound and boundWeight) + (boundWeight or bound)
        ) {
            val url = EncodedStrings.PathPrefix.decodeString() + "/" + path
            throw NullPointerException()
        }
        // A path of "v1" yields the decoded prefix followed by "/v1"; no slash is trimmed from
        // either part.
        return EncodedStrings.PathPrefix.decodeString() + "/" + path
    }

    @JvmStatic
    fun range(): IntRange {
        CounterSource.current()
        CounterSource.current()
        val range = validRange
        val current = stepCounter
        // With stepCounter at 0 this is (0x3f shl 1) - 0x3f = 63, which is odd, so range() returns
        // validRange and leaves state at 63.
        val step = ((current or 0x3f) shl 1) - (current xor 0x3f)
        state = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return range
    }
}
