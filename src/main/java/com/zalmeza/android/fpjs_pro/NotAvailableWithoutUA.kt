/*
 * Defines an error type whose companion decodes strings and writes a mixed value into a metrics
 * map. mixAndInvoke combines two longs and converts the result through a static Long method looked
 * up by name. It then fetches a map from the MetricsCache singleton and stores the value through a
 * Map method, using a key from decodeString. decodeString handles one character at a time, and the
 * per-character work is done by methods from ReflectionCache on a shared IntPair. The companion
 * counters persist between calls, so each result depends on the calls made before it.
 */
package com.zalmeza.android.fpjs_pro

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zalmeza.android.fpjs_pro_internal.IntPair
import com.zalmeza.android.fpjs_pro_internal.MetricsCache
import com.zalmeza.android.fpjs_pro_internal.ReflectionCache
import com.zalmeza.android.fpjs_pro_internal.ReflectionHelper
import java.lang.reflect.Method
import kotlin.math.sign

class NotAvailableWithoutUA(requestId: String, errorDescription: String) : Error(requestId, errorDescription) {
    companion object {
        /**
         * Cast to a byte and passed as all three seeds to decodeChunk.
         */
        private var decodeOffset: Int
        /**
         * Table that decodeChunk reads, set by initEncodedBytes.
         */
        private var encodedBytes: ByteArray? = null
        private var stateIndex: Int
        private var stepCounter: Int
        /**
         * Set from toggleState at the start of each decodeString call, and then held fixed for
         * that whole call.
         */
        private var loopCounter: Int
        /**
         * Each character step sets it to loopCounter + 5, and the parity of that value chooses the
         * branch.
         */
        private var toggleState: Int
        /**
         * Mixed into every decoded character value, in a different way on each branch.
         */
        private var seedKey: kotlin.Long

        private fun initEncodedBytes() {
            encodedBytes = byteArrayOf()
            decodeOffset = 0
        }

        // Builds a short string from the seeds and the encoded byte table.
        private fun decodeChunk(lengthSeed: Short, valueSeed: Short, offsetSeed: Short): String {
            // Each output byte after the first is the previous value minus the next table byte, so
            // the bytes form a running difference.
            var value = valueSeed * 2 + 99
            val count = lengthSeed * 3
            var pos = 3 - offsetSeed * 2
            val source = encodedBytes
            // The output length is 1 - 3 * lengthSeed, so lengthSeed must be zero or negative. For
            // example, -1 gives 4 bytes, last is 3, and the loop returns after writing index 3.
            val result = ByteArray(1 - count)
            val last = 0 - count
            if (source == null) {
                value += -pos
            }
            var index = 0
            while (true) {
                result[index] = value.toByte()
                // pos advances before each read, so the first table byte used is source[4 - 2 *
                // offsetSeed].
                pos++
                val next = index + 1
                if (index == last) {
                    // ISO-8859-1 maps each byte to exactly one char, so the string length equals
                    // the byte count.
                    return String(result, Charsets.ISO_8859_1)
                }
                value += -source!![pos]
                index = next
            }
        }

        // Decodes an obfuscated string for the given key and stores it in out[0].
        // Failed reflective calls rethrow their underlying cause.
        private fun decodeString(text: String, key: Int, out: Array<Any?>) {
            val start = toggleState + 75
            // After init, toggleState is 1, so loopCounter becomes 76, every step is 81 (odd), and
            // the else branch runs. On the next call, (81 + 75) % 128 gives 28, so the step is 33,
            // again odd.
            loopCounter = start % 128
            val chars = text.toCharArray()
            val state = IntPair()
            state.key = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            // state.index is never incremented here. The loop advances only through the method
            // invoked with state at the end of each branch.
            while (state.index < chars.size) {
                val step = loopCounter + 5
                toggleState = step % 128
                val position = state.index
                val ch = chars[state.index]
                // Since loopCounter does not change inside the loop, every character in one call
                // takes the same branch.
                if (step % 2 == 0) {
                    val value = try {
                        var method = ReflectionCache.cachedMethod(1438920867)
                        if (method == null) {
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val offset = decodeOffset.toByte().toShort()
                            // On a cache miss, the framework calls reduce to the same constants as
                            // in the other branch. Edge slop shifted right by 16 is 0, giving
                            // 65071. Color.rgb(0, 0, 0) is -16777216, which plus 16780561 gives
                            // 3345. The sign of 0.0 gives 52.
                            method = ReflectionCache.loadMethod(
                                (65071 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                                Color.rgb(0, 0, 0) + 16780561,
                                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 52,
                                -473314683, false, decodeChunk(offset, offset, offset),
                                arrayOf(Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, ch.code, state, state) as kotlin.Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // With the seedKey set in init, the truncated quotient is 1, so only the
                    // lowest bit of the value flips.
                    values[position] = value xor (seedKey / -4070996464954746679L)
                    try {
                        var method = ReflectionCache.cachedMethod(-1918835059)
                        if (method == null) {
                            method = ReflectionCache.loadMethod(
                                ExpandableListView.getPackedPositionGroup(0L).toChar(),
                                577 - View.combineMeasuredStates(0, 0),
                                51 - (ViewConfiguration.getTouchSlop() shr 8),
                                1001200811, false, "",
                                arrayOf(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val value = try {
                        var method = ReflectionCache.cachedMethod(1438920867)
                        if (method == null) {
                            val offset = decodeOffset.toByte().toShort()
                            method = ReflectionCache.loadMethod(
                                (KeyEvent.normalizeMetaState(0) + 65071).toChar(),
                                View.MeasureSpec.getSize(0) + 3345,
                                52 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                                -473314683, false, decodeChunk(offset, offset, offset),
                                arrayOf(Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, ch.code, state, state) as kotlin.Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // This branch masks with a different constant, so the same character gives a
                    // different value depending on the step parity.
                    values[position] = value xor (seedKey xor 0xc780ea48c08058c9uL.toLong())
                    try {
                        var method = ReflectionCache.cachedMethod(-1918835059)
                        if (method == null) {
                            method = ReflectionCache.loadMethod(
                                (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                                577 - KeyEvent.keyCodeFromString(""),
                                TextUtils.indexOf("", "", 0) + 51,
                                1001200811, false, "",
                                arrayOf(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            val decoded = CharArray(length)
            state.index = 0
            // This second pass turns each stored long into a char by keeping its low 16 bits. It
            // again advances state.index through the invoked method.
            while (state.index < chars.size) {
                decoded[state.index] = values[state.index].toInt().toChar()
                try {
                    var method = ReflectionCache.cachedMethod(-1918835059)
                    if (method == null) {
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        // After boot, elapsedRealtime is positive, so the char argument is 0. A
                        // positive CPU time gives 577, matching the other lookups of this cache
                        // id.
                        method = ReflectionCache.loadMethod(
                            (1 - elapsedRealtime.sign).toChar(),
                            578 - elapsedCpuTime.sign,
                            51 - KeyEvent.normalizeMetaState(0),
                            1001200811, false, "",
                            arrayOf(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(decoded)
        }

        // Mixes the two values and stores the converted result in the metrics map.
        @JvmStatic
        fun mixAndInvoke(base: kotlin.Long, mixer: kotlin.Long) {
            // init leaves stepCounter at 1, so seed is 110, which is even, and the XOR formula is
            // used.
            val seed = Companion.stepCounter + 109
            Companion.stateIndex = seed % 128
            val mixed: kotlin.Long
            if (seed % 2 == 0) {
                // Shifting mixer left by 32 leaves only its low 32 bits, placed in the upper half.
                // For example, mixer = 1 flips bit 32 of base.
                mixed = base xor (mixer shl 32)
                // Reads a static field of ReflectionHelper by name and discards the value. A
                // missing field throws NoSuchFieldException.
                ReflectionHelper::class.java.getField("setPivotYN16904").get(null)
            } else {
                // mixer ushr 47 keeps only its top 17 bits, so the multiplier is in the range 0 to
                // 131071.
                mixed = base * (mixer ushr 47)
                ReflectionHelper::class.java.getField("setPivotYN16904").get(null)
            }
            val next = Companion.stepCounter + 13
            Companion.stateIndex = next % 128
            val converted = try {
                val nameOut = arrayOfNulls<Any>(1)
                // MeasureSpec.getSize(0) is 0, so the key is 48991.
                decodeString("", View.MeasureSpec.getSize(0) + 48991, nameOut)
                // The method is looked up on java.lang.Long, takes a primitive long, and is
                // invoked statically with a null receiver.
                val method = kotlin.Long::class.javaObjectType.getMethod(nameOut[0] as String, kotlin.Long::class.javaPrimitiveType)
                method.isAccessible = true
                method.invoke(null, mixed)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Reads the Kotlin object singleton through its INSTANCE field. The map is then
            // obtained from a no-argument method on that instance.
            val instance = MetricsCache::class.java.getField("INSTANCE").get(null)
            val metrics = try {
                val method = MetricsCache::class.java.getMethod("")
                method.isAccessible = true
                method.invoke(instance)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val keyOut = arrayOfNulls<Any>(1)
            // getBitsPerPixel returns -1 for format 0, so the key is 29443.
            decodeString("", 29442 - ImageFormat.getBitsPerPixel(0), keyOut)
            val entryKey = keyOut[0] as String?
            try {
                val nameOut = arrayOfNulls<Any>(1)
                // getAbsoluteGravity(0, 0) is 0, so the key is 63527.
                decodeString("", Gravity.getAbsoluteGravity(0, 0) + 63527, nameOut)
                // The lookup uses Map's interface method with two Object parameters. It is invoked
                // on the fetched map with the decoded key and the converted value.
                val mapMethod = Map::class.java.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                mapMethod.isAccessible = true
                mapMethod.invoke(metrics, entryKey, converted)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        init {
            // These values run once, on first use of the companion, and fix the branch sequence
            // traced above.
            decodeOffset = 0
            initEncodedBytes()
            Companion.loopCounter = 0
            Companion.toggleState = 1
            Companion.stateIndex = 0
            Companion.stepCounter = 1
            Companion.seedKey = -5525504324296231874L
        }
    }
}
