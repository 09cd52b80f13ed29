/*
 * Turns encoded tables into strings and uses them to find methods by reflection, then stores long
 * values in MetricsCache's shared map. decode walks the char table through two methods that
 * ReflectionCache looks up by id, while the two store methods join two longs, box the result
 * through a Long method found by a decoded name, and put it into the map under a decoded key
 * through a Map method found the same way. The companion's init blocks and property initializers
 * run top to bottom, so both tables and the seed are set before any member runs.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

class ReflectionHelper {
    companion object {
        /**
         * Read only by fromBytes; when it is null, fromBytes negates its start value instead of
         * reading it.
         */
        private var byteTable: ByteArray? = null
        private var byteSeed: Int = 0

        /**
         * Runs before seed and charTable are initialized below, which does no harm because
         * initByteTable touches neither of them.
         */
        init {
            initByteTable()
        }

        /**
         * Passed unchanged to every per-char call in decode, together with that char's index and
         * the key.
         */
        private var seed: Long = 0L
        private var charTable = CharArray(0)

        /**
         * Runs after seed and charTable get their defaults, so the values assigned here are the
         * ones decode sees.
         */
        init {
            initCharsAndSeed()
        }

        // Builds a string from the byte table, starting at the given offset
        private fun fromBytes(offset: Int, count: Short, base: Byte): String {
            val table = byteTable
            // The start value depends on base: base 0 starts at 101, and each unit of base lowers
            // it by 4.
            var value = 101 - base * 4
            // The output holds count*4+1 bytes; count 0 gives exactly one byte.
            val last = count * 4
            // tableIndex is raised before each read, so the first table byte used is at offset+5.
            var tableIndex = offset + 4
            val bytes = ByteArray(last + 1)
            var index = 0
            // With no table, the start value is negated and shifted by last; for example, base 0
            // and count 0 give -101.
            if (table == null) {
                value = -value + last
            }
            while (true) {
                tableIndex++
                bytes[index] = value.toByte()
                val next = index + 1
                // The check comes before any table read, so the last byte is never followed by a
                // read, and the table is read last times in all.
                if (index == last) {
                    // ISO-8859-1 maps each byte to one char, so the string has exactly last+1
                    // chars.
                    return bytes.toString(Charsets.ISO_8859_1)
                }
                // Each next byte is the running value minus the table byte at tableIndex.
                value = -table!![tableIndex] + value
                index = next
            }
        }

        // Decodes `length` chars of the char table from `offset` with `key`, putting the result in out[0]
        private fun decode(key: Char, length: Int, offset: Int, out: Array<Any?>) {
            // counter is a mutable holder because the loops never raise it themselves; they rely
            // on the reflected call at the end of each pass to change counter.value.
            val counter = com.zalmeza.android.fpjs_pro_internal.IntWrapper()
            val values = LongArray(length)
            counter.value = 0
            try {
                while (counter.value < length) {
                    val index = counter.value
                    // Chars are read at offset+index, so offset+length must stay within charTable
                    // or an index exception is raised and rethrown below.
                    val encoded = charTable[offset + index]
                    // The method is first fetched from ReflectionCache by id and is resolved only
                    // when that lookup returns null; it takes the char's code and returns a long.
                    val mixed = ((com.zalmeza.android.fpjs_pro_internal.ReflectionCache.lookup(86630677)
                        ?: com.zalmeza.android.fpjs_pro_internal.ReflectionCache.resolve(
                            (36748 - Color.argb(0, 0, 0, 0)).toChar(),
                            View.MeasureSpec.getMode(0) + 985,
                            52 - Color.red(0),
                            -1289479373,
                            false,
                            "",
                            arrayOf<Class<*>>(Int::class.java)
                        )) as Method).invoke(null, encoded.code) as Long
                    // The second method gets the first result, the char's index, seed and the
                    // key's code, and its long result is kept per index.
                    val decoded = ((com.zalmeza.android.fpjs_pro_internal.ReflectionCache.lookup(-1694260328)
                        ?: com.zalmeza.android.fpjs_pro_internal.ReflectionCache.resolve(
                            (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                            57 - ((Process.getThreadPriority(0) + 20) shr 6),
                            SystemClock.elapsedRealtimeNanos().compareTo(0L) + 54,
                            755915198,
                            false,
                            "",
                            arrayOf<Class<*>>(Long::class.java, Long::class.java, Long::class.java, Int::class.java)
                        )) as Method).invoke(null, mixed, index.toLong(), seed, key.code) as Long
                    values[index] = decoded
                    ((com.zalmeza.android.fpjs_pro_internal.ReflectionCache.lookup(1351618501)
                        ?: com.zalmeza.android.fpjs_pro_internal.ReflectionCache.resolve(
                            Color.alpha(0).toChar(),
                            2102 - TextUtils.indexOf("", '0', 0, 0),
                            TextUtils.indexOf("", "", 0, 0) + 52,
                            -425855517,
                            false,
                            fromBytes(-1, 0, 0),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )) as Method).invoke(null, counter, counter)
                }
                // The second pass narrows each long to a char, keeping only the low 16 bits; for
                // example, 65601 becomes 'A'.
                val chars = CharArray(length)
                // Reset because the first loop left counter at or past length.
                counter.value = 0
                while (counter.value < length) {
                    chars[counter.value] = values[counter.value].toInt().toChar()
                    ((com.zalmeza.android.fpjs_pro_internal.ReflectionCache.lookup(1351618501)
                        ?: com.zalmeza.android.fpjs_pro_internal.ReflectionCache.resolve(
                            (ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) - 1).toChar(),
                            (Process.myPid() shr 22) + 2103,
                            (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 52,
                            -425855517,
                            false,
                            fromBytes(-1, 0, 0),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )) as Method).invoke(null, counter, counter)
                }
                // The string goes to out[0] instead of being returned, so callers pass a one-slot
                // array and read it back.
                out[0] = String(chars)
            } catch (exc: Throwable) {
                // Failures from reflective calls come wrapped in InvocationTargetException;
                // rethrowing the cause brings the underlying error to the caller.
                throw exc.cause ?: exc
            }
        }

        // Stores the combined value under a decoded key in the metrics cache
        private fun invokeOtherLongMethod(first: Long, second: Long) {
            // The second long is shifted into the upper 32 bits and xored with the first; for
            // example, first 5 and second 1 give 4294967301.
            val combined = first xor (second shl 32)
            val boxed = try {
                val nameOut = arrayOfNulls<Any>(1)
                decode(
                    (ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 17575).toChar(),
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 7,
                    Process.getGidForName("") + 1,
                    nameOut
                )
                // The decoded name is looked up as a public static method of java.lang.Long taking
                // a primitive long, invoked with a null receiver, and its result is the value
                // stored.
                val method = Long::class.javaObjectType.getMethod(nameOut[0] as String, Long::class.java)
                method.isAccessible = true
                method.invoke(null, combined)
            } catch (exc: Throwable) {
                throw exc.cause ?: exc
            }
            // The INSTANCE field of the Kotlin object gives the singleton that serves as the
            // receiver for the instance method below.
            val cacheInstance = MetricsCache::class.java.getField("INSTANCE").get(null)
            val cache = try {
                val method = MetricsCache::class.java.getMethod("")
                method.isAccessible = true
                method.invoke(cacheInstance)
            } catch (exc: Throwable) {
                throw exc.cause ?: exc
            }
            val keyOut = arrayOfNulls<Any>(1)
            val keyChar = TextUtils.indexOf("", "", 0, 0).toChar()
            val minVolume = AudioTrack.getMinVolume()
            // The key's length comes from a platform value; for example, a minimum volume of 0.0
            // gives length 3.
            decode(
                keyChar,
                3 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                8 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
                keyOut
            )
            val key = keyOut[0] as String
            try {
                val nameOut = arrayOfNulls<Any>(1)
                decode(
                    (MotionEvent.axisFromString("") + 39028).toChar(),
                    3 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 10,
                    nameOut
                )
                // The method is found on the Map interface with two Object parameters and is
                // invoked on the cache with the key and the boxed value.
                val method = Map::class.java.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                method.isAccessible = true
                method.invoke(cache, key, boxed)
            } catch (exc: Throwable) {
                throw exc.cause ?: exc
            }
        }

        // Stores the combined value under another decoded key in the metrics cache
        private fun invokeLongMethod(first: Long, second: Long) {
            // Follows the same steps as invokeOtherLongMethod and differs only in the key char,
            // length and offset given to each decode call.
            val combined = first xor (second shl 32)
            val boxed = try {
                val nameOut = arrayOfNulls<Any>(1)
                decode(
                    ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 17576).toChar(),
                    7 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                    ViewConfiguration.getScrollBarSize() shr 8,
                    nameOut
                )
                val method = Long::class.javaObjectType.getMethod(nameOut[0] as String, Long::class.java)
                method.isAccessible = true
                method.invoke(null, combined)
            } catch (exc: Throwable) {
                throw exc.cause ?: exc
            }
            val cacheInstance = MetricsCache::class.java.getField("INSTANCE").get(null)
            val cache = try {
                val method = MetricsCache::class.java.getMethod("")
                method.isAccessible = true
                method.invoke(cacheInstance)
            } catch (exc: Throwable) {
                throw exc.cause ?: exc
            }
            val keyOut = arrayOfNulls<Any>(1)
            decode(
                (9182 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar(),
                3 - KeyEvent.keyCodeFromString(""),
                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 13,
                keyOut
            )
            // The key is decoded with its own arguments, so it need not match the key used by
            // invokeOtherLongMethod.
            val key = keyOut[0] as String
            try {
                val nameOut = arrayOfNulls<Any>(1)
                decode(
                    (39027 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar(),
                    ExpandableListView.getPackedPositionType(0L) + 3,
                    10 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    nameOut
                )
                val method = Map::class.java.getMethod(nameOut[0] as String, Any::class.java, Any::class.java)
                method.isAccessible = true
                method.invoke(cache, key, boxed)
            } catch (exc: Throwable) {
                throw exc.cause ?: exc
            }
        }

        /**
         * Sets an empty table; the callers in this class pass count 0, which returns one byte
         * without ever reading the table.
         */
        private fun initByteTable() {
            byteTable = ByteArray(0)
            byteSeed = 176
        }

        /**
         * Sets the seed that decode passes to every per-char call.
         */
        private fun initCharsAndSeed() {
            charTable = CharArray(0)
            seed = 3081491378428695137L
        }
    }
}
