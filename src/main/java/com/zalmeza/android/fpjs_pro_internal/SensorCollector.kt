/*
 * Collects x/y/z sensor triples for a caller waiting on a latch. Its companion stores combined
 * Long values in a registry map through reflective calls whose names and keys are built at run
 * time. The caller gives the listener a latch and a list; every event counts the latch down, and
 * each non-null event adds one triple. recordFirstValue and recordSecondValue share one path:
 * combine two Longs, pass the result through a static Long method named by decodeString, fetch the
 * map from ValueRegistry, then store that result under a decoded key. decodeString reads
 * characters from byteTable or shortTable and gets helper methods from MethodCache.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import java.lang.reflect.Method
import java.util.LinkedList
import java.util.concurrent.CountDownLatch

/**
 * A SensorEventListener that counts down [latch] on each event and stores
 * each x/y/z triple in [readings].
 */
class SensorCollector internal constructor(
    private val latch: CountDownLatch,
    private val readings: LinkedList<List<Float>>
) : SensorEventListener {

    /**
     * Companion properties and the init block run in declaration order, so initNameTable runs
     * after nameTable and nameBase get their defaults and overwrites them, but before the tables
     * and keys below are assigned.
     */
    companion object {
        // Key mixed into every table value read by decodeString.
        private val XOR_KEY = 0xd9219e3d4eeac0caUL.toLong()

        private var nameTable: ByteArray? = null
        private var nameBase = 0

        /**
         * Runs the first time the companion is touched, so decodeName, which reads nameTable, sees
         * a non-null array unless initNameTable is changed.
         */
        init {
            initNameTable()
        }

        /**
         * decodeString reads shortTable only when byteTable is null, and then dereferences it with
         * !!, so at least one of the two tables must be non-null.
         */
        private var shortTable: ShortArray? = null
        /**
         * offsetKey and lengthKey are XORed with XOR_KEY before they shift a table index or a
         * length. They are also passed raw, as the second argument, to the cached method with id
         * -2143232758, as is charKey to the character method.
         */
        private var offsetKey = -335836418
        private var lengthKey = 1324007657
        private var charKey = 1207376845
        /**
         * byteTable starts non-null, so as initialized here decodeString takes its byte-table
         * branches.
         */
        private var byteTable: ByteArray? = byteArrayOf()

        /**
         * Stores low ^ (high << 32), passed through a Long method, in the
         * registry map under a decoded key.
         */
        @JvmStatic
        fun recordFirstValue(low: Long, high: Long) {
            // The high half moves into bits 32 to 63 and is XORed with low. For example, low =
            // 0x1234 and high = 0x5 give 0x500001234. Any bits of low above bit 31 are XORed with
            // high's bits.
            val combined = low xor (high shl 32)
            // The value is discarded; reading a static field through reflection still forces
            // RegistryToken's class initialization before the rest of the method runs.
            RegistryToken::class.java.getField("setPivotYN16904").get(null)
            // boxed is the result of a static method on java.lang.Long that takes one primitive
            // long, called with combined; its name comes from decodeString.
            val boxed = try {
                val args = arrayOf<Any?>(combined)
                val offset = View.resolveSize(0, 0) + 1525593548
                val charSeed = -152951441 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                val lengthSeed = -28 - TextUtils.indexOf("", "", 0, 0)
                val mask = Color.alpha(0).toByte()
                val delta = TextUtils.getCapsMode("", 0, 0).toShort()
                val name = arrayOfNulls<Any>(1)
                // decodeString always writes name[0], so the cast to String below fails only if
                // that write is not a String.
                decodeString(offset, charSeed, lengthSeed, mask, delta, name)
                val method = Long::class.javaObjectType.getMethod(name[0] as String, Long::class.javaPrimitiveType)
                method.isAccessible = true
                method.invoke(null, *args)
            } catch (e: Throwable) {
                // Unwraps the InvocationTargetException from Method.invoke, so callers see the
                // target's own exception; any other throwable is rethrown as is.
                throw e.cause ?: e
            }
            // Reads the Kotlin object singleton of ValueRegistry, then calls a no-argument method
            // on it. The result is used as the receiver of the Map call below, so it must
            // implement Map.
            val registry = ValueRegistry::class.java.getField("INSTANCE").get(null)
            val values = try {
                val method = ValueRegistry::class.java.getMethod("")
                method.isAccessible = true
                method.invoke(registry)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // These seeds come from framework calls combined with constants and go only to
            // decodeString, which turns them into the map key.
            val keyOffset = (ViewConfiguration.getTouchSlop() shr 8) + 1525593554
            val keyCharSeed = -152951510 - Drawable.resolveOpacity(0, 0)
            val nanos = SystemClock.elapsedRealtimeNanos()
            val keyLengthSeed = (if (nanos < 0L) -1 else if (nanos == 0L) 0 else 1) - 33
            val keyMask = (ViewConfiguration.getTouchSlop() shr 8).toByte()
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val keyDelta = (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toShort()
            val keyOut = arrayOfNulls<Any>(1)
            decodeString(keyOffset, keyCharSeed, keyLengthSeed, keyMask, keyDelta, keyOut)
            val key = keyOut[0] as String
            // Map's two-argument method is looked up by the decoded name and called on values with
            // args[0] = key and args[1] = boxed, so the key must take the first slot.
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = boxed
                args[0] = key
                val offset = 1525593555 - TextUtils.indexOf("", '0')
                val charSeed = -152951448 - TextUtils.indexOf("", '0', 0)
                val lengthSeed = -32 - View.resolveSizeAndState(0, 0, 0)
                val mask = View.MeasureSpec.makeMeasureSpec(0, 0).toByte()
                val delta = (ViewConfiguration.getLongPressTimeout() shr 16).toShort()
                val name = arrayOfNulls<Any>(1)
                decodeString(offset, charSeed, lengthSeed, mask, delta, name)
                val method = Map::class.java.getMethod(name[0] as String, Any::class.java, Any::class.java)
                method.isAccessible = true
                method.invoke(values, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        /**
         * Stores low ^ (high << 32), passed through a Long method, in the
         * registry map under another decoded key.
         */
        @JvmStatic
        fun recordSecondValue(low: Long, high: Long) {
            // Same path as recordFirstValue: only the seeds given to decodeString differ, which
            // select the Long method name, the map key and the Map method name.
            val combined = low xor (high shl 32)
            RegistryToken::class.java.getField("setPivotYN16904").get(null)
            val boxed = try {
                val args = arrayOf<Any?>(combined)
                val offset = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1525593548
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val charSeed = -152951441 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
                val lengthSeed = TextUtils.lastIndexOf("", '0', 0, 0) - 27
                val mask = (ViewConfiguration.getWindowTouchSlop() shr 8).toByte()
                val uptime = SystemClock.uptimeMillis()
                val delta = ((if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1) - 1).toShort()
                val name = arrayOfNulls<Any>(1)
                decodeString(offset, charSeed, lengthSeed, mask, delta, name)
                val method = Long::class.javaObjectType.getMethod(name[0] as String, Long::class.javaPrimitiveType)
                method.isAccessible = true
                method.invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val registry = ValueRegistry::class.java.getField("INSTANCE").get(null)
            val values = try {
                val method = ValueRegistry::class.java.getMethod("")
                method.isAccessible = true
                method.invoke(registry)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val keyOffset = (android.os.Process.myTid() shr 22) + 1525593558
            val keyCharSeed = (ViewConfiguration.getScrollBarFadeDuration() shr 16) - 152951509
            val keyLengthSeed = -32 - View.MeasureSpec.makeMeasureSpec(0, 0)
            val elapsed = SystemClock.elapsedRealtime()
            val keyMask = (1 - (if (elapsed < 0L) -1 else if (elapsed == 0L) 0 else 1)).toByte()
            val keyDelta = (ViewConfiguration.getTouchSlop() shr 8).toShort()
            val keyOut = arrayOfNulls<Any>(1)
            decodeString(keyOffset, keyCharSeed, keyLengthSeed, keyMask, keyDelta, keyOut)
            val key = keyOut[0] as String
            try {
                val args = arrayOfNulls<Any>(2)
                args[1] = boxed
                args[0] = key
                val offset = android.os.Process.getGidForName("") + 1525593557
                val charSeed = (ViewConfiguration.getDoubleTapTimeout() shr 16) - 152951447
                val lengthSeed = TextUtils.getOffsetAfter("", 0) - 32
                val mask = (-1 - android.os.Process.getGidForName("")).toByte()
                val delta = ((android.os.Process.getThreadPriority(0) + 20) shr 6).toShort()
                val name = arrayOfNulls<Any>(1)
                decodeString(offset, charSeed, lengthSeed, mask, delta, name)
                val method = Map::class.java.getMethod(name[0] as String, Any::class.java, Any::class.java)
                method.isAccessible = true
                method.invoke(values, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        /**
         * Builds a string from the byte or short table and writes it to result[0].
         * Failures of the reflective calls are rethrown as their cause.
         */
        private fun decodeString(
            offset: Int,
            charSeed: Int,
            lengthSeed: Int,
            mask: Byte,
            delta: Short,
            result: Array<Any?>
        ) {
            // state carries index, current, previous and count between this loop and the cached
            // character method, which receives state itself.
            val state = DecodeState()
            val builder = StringBuilder()
            val key = lengthKey
            // The starting length is the cached method -2143232758 applied to (lengthSeed,
            // lengthKey). On a cache miss, it is loaded through MethodCache.load with a name from
            // decodeName and two int parameter types.
            var length = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = key
                args[0] = lengthSeed
                var method = MethodCache.find(-2143232758)
                if (method == null) {
                    val loaderChar = (AndroidCharacter.getMirror('0').code + 33134).toChar()
                    val loaderStart = 3035 - (ViewConfiguration.getLongPressTimeout() shr 16)
                    val loaderLength = 52 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                    val first: Byte = 1
                    val second = (first - 1).toByte()
                    method = MethodCache.load(
                        loaderChar, loaderStart, loaderLength, 911025964, false,
                        decodeName(first.toInt(), second.toShort(), second),
                        arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE)
                    )
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // A length of -1 switches to reading the real length from a table. tableFlag then also
            // shifts the starting index by one.
            val tableFlag = if (length == -1) 1 else 0
            if (tableFlag == 1) {
                // Builds a copy with each byte passed through the cached one-int method 683150443.
                // The copy only decides the branch below; the length byte is read from byteTable
                // as stored.
                var table = byteTable
                if (table != null) {
                    val size = table.size
                    val decoded = ByteArray(size)
                    var index = 0
                    while (index < size) {
                        val value = table[index]
                        val decodedByte = try {
                            val args = arrayOf<Any?>(value.toInt())
                            var method = MethodCache.find(683150443)
                            if (method == null) {
                                val loaderChar = (TextUtils.lastIndexOf("", '0', 0) + 1).toChar()
                                val loaderStart = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 191
                                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                method = MethodCache.load(
                                    loaderChar, loaderStart,
                                    (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 78,
                                    -1632242099, false, "", arrayOf<Class<*>>(Integer.TYPE)
                                )
                            }
                            (method as Method).invoke(null, *args) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[index] = decodedByte
                        index++
                    }
                    table = decoded
                }
                if (table != null) {
                    val source = byteTable
                    val offsetSeed = offsetKey
                    // The table position is the same cached two-int method, applied to (offset,
                    // offsetKey).
                    val position = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = offsetSeed
                        args[0] = offset
                        var method = MethodCache.find(-2143232758)
                        if (method == null) {
                            val loaderChar = (TextUtils.indexOf("", "", 0) + 33182).toChar()
                            val loaderStart = 3035 - TextUtils.indexOf("", "", 0, 0)
                            val loaderLength = TextUtils.indexOf("", '0') + 53
                            val first: Byte = 1
                            val second = (first - 1).toByte()
                            method = MethodCache.load(
                                loaderChar, loaderStart, loaderLength, 911025964, false,
                                decodeName(first.toInt(), second.toShort(), second),
                                arrayOf<Class<*>>(Integer.TYPE, Integer.TYPE)
                            )
                        }
                        (method as Method).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Table byte XOR XOR_KEY, plus lengthKey XOR XOR_KEY, is truncated to a signed
                    // byte, so the length lies in -128..127. A result of zero or less appends
                    // nothing.
                    length = ((source!![position].toLong() xor XOR_KEY).toInt().toByte()
                            + (lengthKey.toLong() xor XOR_KEY).toInt()).toByte().toInt()
                } else {
                    // Short-table variant: the index is offset plus offsetKey XOR XOR_KEY, and the
                    // sum is truncated to a signed short.
                    length = ((shortTable!![offset + (offsetKey.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY)
                        .toInt().toShort() + (lengthKey.toLong() xor XOR_KEY).toInt()).toShort().toInt()
                }
            }
            if (length > 0) {
                // Characters are read backwards from this index. For example, offset 10, length 5,
                // tableFlag 0 and key term k start at 13 + k, and the loop reads 13 + k down to 10
                // + k, one entry per character after the first.
                state.index = offset + length - 2 + (offsetKey.toLong() xor XOR_KEY).toInt() + tableFlag
                val charSeedKey = charKey
                // Calls the cached four-argument method 1111818097 with (state, charSeed, charKey,
                // builder); the object it returns, cast to StringBuilder, gets state.current as
                // the first character.
                val appended = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = builder
                    args[2] = charSeedKey
                    args[1] = charSeed
                    args[0] = state
                    var method = MethodCache.find(1111818097)
                    if (method == null) {
                        val loaderChar = TextUtils.getTrimmedLength("").toChar()
                        val loaderStart = TextUtils.indexOf("", "", 0) + 2259
                        val minVolume = AudioTrack.getMinVolume()
                        val loaderLength = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 52
                        val first: Byte = 0
                        val second = first
                        method = MethodCache.load(
                            loaderChar, loaderStart, loaderLength, -196541097, false,
                            decodeName(first.toInt(), second.toShort(), second),
                            arrayOf<Class<*>>(Any::class.java, Integer.TYPE, Integer.TYPE, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (appended as StringBuilder).append(state.current)
                state.previous = state.current
                // As above, the XORed copy only sets hasTable; the loop reads byteTable or
                // shortTable directly.
                var table = byteTable
                if (table != null) {
                    val size = table.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        decoded[index] = (table[index].toLong() xor XOR_KEY).toInt().toByte()
                    }
                    table = decoded
                }
                val hasTable = if (table != null) 1 else 0
                state.count = 1
                // Each further character is the previous code plus ((entry + delta) truncated, XOR
                // mask). For example, previous 'A' (65), entry + delta = 3 and mask 0 give 'D'
                // (68).
                while (state.count < length) {
                    if (hasTable != 0) {
                        // The post-decrement reads at state.index and then moves one entry towards
                        // the lower end.
                        val value = (byteTable!![state.index--].toLong() xor XOR_KEY).toInt().toByte()
                        state.current = (state.previous.code + ((value + delta).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (shortTable!![state.index--].toLong() xor XOR_KEY).toInt().toShort()
                        state.current = (state.previous.code + ((value + delta).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            // Written on every path, including when length is zero or less and nothing was
            // appended.
            result[0] = builder.toString()
        }

        /** Builds a short name from [nameTable]; each byte becomes one Latin-1 char. */
        private fun decodeName(first: Int, count: Short, start: Byte): String {
            val table = nameTable
            // The output holds count * 4 + 1 bytes. Its first byte is 111 - 2 * first, and each
            // later byte is the one before minus the next nameTable byte, read from index 4 - 4 *
            // start upwards.
            var index = 4 - start * 4
            var value = 111 - first * 2
            val last = count * 4
            val out = ByteArray(last + 1)
            var position = -1
            // With no table, value and index are shifted once. The loop below still dereferences
            // nameTable whenever count is above zero.
            if (table == null) {
                var next = index
                next++
                value += -index
                index = next
                position = -1
            }
            while (true) {
                position++
                out[position] = value.toByte()
                if (position == last) {
                    // ISO-8859-1 maps each byte one-to-one to a char, so the string length equals
                    // count * 4 + 1.
                    return String(out, Charsets.ISO_8859_1)
                }
                val step = table!![index]
                index++
                value += -step
            }
        }

        /**
         * Resets nameTable and nameBase; the companion init calls it before decodeName can run.
         */
        @JvmStatic
        internal fun initNameTable() {
            nameTable = byteArrayOf()
            nameBase = 252
        }
    }

    /**
     * The latch is counted down before the null check, so it counts events, not stored readings. A
     * non-null event needs at least three values; any beyond index 2 are dropped.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        latch.countDown()
        event?.values?.let { values ->
            readings.add(listOf(values[0], values[1], values[2]))
        }
    }

    /**
     * Accuracy changes are ignored; only values reach the readings list.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit
}
