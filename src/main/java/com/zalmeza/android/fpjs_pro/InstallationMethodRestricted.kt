/*
 * Declares an error type whose companion holds storePair, which packs two longs into one key,
 * passes it through a static method of java.lang.Long and puts the result into a map obtained from
 * MetricsCache. The names of the Long and Map methods it calls are produced at run time by
 * decodeChars, which runs charTable entries through helper methods fetched from MethodCache by
 * number. decryptString builds byte strings from stringBytes for some of those lookups. Small
 * counters in the companion are advanced modulo 128 on each call.
 */
package com.zalmeza.android.fpjs_pro

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.zalmeza.android.fpjs_pro_internal.IntWrapper
import com.zalmeza.android.fpjs_pro_internal.MethodCache
import com.zalmeza.android.fpjs_pro_internal.MetricsCache
import com.zalmeza.android.fpjs_pro_internal.ReflectionHelper
import java.lang.reflect.Method

/**
 * The request id and description are passed to the superclass constructor, with null as the third
 * argument.
 */
class InstallationMethodRestricted(requestId: String, errorDescription: String) : Error(
    requestId,
    errorDescription,
    null
) {

    companion object {
        private var stringBytes: ByteArray? = null
        private var stringSeed: Int = 0

        /**
         * Companion initializers run in declaration order, so this init runs before the fields
         * declared below it are assigned. initStrings must therefore touch only stringBytes and
         * stringSeed.
         */
        init { initStrings() }

        private var rotatingIndex = 0
        private var rotatingStep = 1
        /**
         * Only storePair changes pivotIndex, turning p into ((p + 121) % 128 + 45) % 128. That
         * keeps p's parity, so starting from 0 it goes 0, 38, 76, 114 and stays even.
         */
        private var pivotIndex = 0
        private var pivotStep = 1

        private fun initStrings() {
            stringBytes = byteArrayOf()
            stringSeed = 52
        }

        /**
         * decodeChars reads this table at offset + position, so offset + length must stay within
         * its size.
         */
        private val charTable = charArrayOf()

        /**
         * Passed unchanged as the third argument of every mixing call in decodeChars; no shown
         * code reassigns it.
         */
        private var seedValue: Long = -3125530485589109240L

        // Decodes `length` characters from the table into out[0]; every step goes through reflectively resolved helpers.
        private fun decodeChars(ch: Char, length: Int, offset: Int, out: Array<Any?>) {
            val unused = 2 % 2
            // i sits in an IntWrapper so the helper invoked with (i, i) can change it. Nothing
            // else in this method changes i.value, so both loops end only through that call.
            val i = IntWrapper()
            val tempArr = LongArray(length)
            i.value = 0
            val start = rotatingStep + 1
            rotatingIndex = start % 128
            val unusedParity = start % 2
            while (i.value < length) {
                val step = rotatingStep + 109
                rotatingIndex = step % 128
                val position = i.value
                // The parity of step picks the branch. Both branches make the same three calls and
                // differ only in the table index and in how the loadMethod arguments are computed.
                if (step % 2 != 0) {
                    val tableChar = charTable[offset % position]
                    val charCode = try {
                        // findMethod is tried first. Only when it returns null is loadMethod
                        // called with the same number and a single Int parameter type.
                        var method = MethodCache.findMethod(86630677)
                        if (method == null) {
                            method = MethodCache.loadMethod(
                                (36748 - (ViewConfiguration.getScrollBarSize() shr 8)).toChar(),
                                984 - TextUtils.lastIndexOf("", '0', 0, 0),
                                52 - Color.alpha(0),
                                -1289479373, false, "",
                                arrayOf<Class<*>>(Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, tableChar.code) as Long
                    } catch (e: Throwable) {
                        // Method.invoke wraps anything the target throws in
                        // InvocationTargetException. Rethrowing the cause surfaces the original
                        // exception, falling back to the wrapper when there is no cause.
                        throw e.cause ?: e
                    }
                    // The mixing helper receives the char code, the position, seedValue and ch's
                    // code, in that order; its Long result is stored at tempArr[position].
                    val mixed = try {
                        var method = MethodCache.findMethod(-1694260328)
                        if (method == null) {
                            method = MethodCache.loadMethod(
                                (Process.myPid() shr 22).toChar(),
                                (ViewConfiguration.getEdgeSlop() shr 16) + 57,
                                55 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                                755915198, false, "",
                                arrayOf<Class<*>>(Long::class.java, Long::class.java, Long::class.java, Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, charCode, position.toLong(), seedValue, ch.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    tempArr[position] = mixed
                    try {
                        var method = MethodCache.findMethod(1351618501)
                        if (method == null) {
                            val keyChar = (-1 - MotionEvent.axisFromString("")).toChar()
                            val keyOffset = 2103 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val keyLength = (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1) + 51
                            // This helper is declared with two Object parameters and is called
                            // with i for both.
                            method = MethodCache.loadMethod(
                                keyChar, keyOffset, keyLength,
                                -425855517, false, decryptString(0, 0, 0),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, i, i)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    // Here the table index is offset + position, so offset 7 with length 3 reads
                    // charTable[7], [8] and [9].
                    val tableChar = charTable[offset + position]
                    val charCode = try {
                        var method = MethodCache.findMethod(86630677)
                        if (method == null) {
                            method = MethodCache.loadMethod(
                                (36747 - ImageFormat.getBitsPerPixel(0)).toChar(),
                                984 - ImageFormat.getBitsPerPixel(0),
                                KeyEvent.normalizeMetaState(0) + 52,
                                -1289479373, false, "",
                                arrayOf<Class<*>>(Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, tableChar.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val mixed = try {
                        var method = MethodCache.findMethod(-1694260328)
                        if (method == null) {
                            val keyChar = (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                            val keyOffset = 57 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                            val complexToFloat = TypedValue.complexToFloat(0)
                            method = MethodCache.loadMethod(
                                keyChar, keyOffset,
                                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 55,
                                755915198, false, "",
                                arrayOf<Class<*>>(Long::class.java, Long::class.java, Long::class.java, Int::class.java)
                            )
                        }
                        (method as Method).invoke(null, charCode, position.toLong(), seedValue, ch.code) as Long
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    tempArr[position] = mixed
                    try {
                        var method = MethodCache.findMethod(1351618501)
                        if (method == null) {
                            method = MethodCache.loadMethod(
                                (ImageFormat.getBitsPerPixel(0) + 1).toChar(),
                                TextUtils.indexOf("", "") + 2103,
                                52 - (ViewConfiguration.getLongPressTimeout() shr 16),
                                -425855517, false, decryptString(0, 0, 0),
                                arrayOf<Class<*>>(Any::class.java, Any::class.java)
                            )
                        }
                        (method as Method).invoke(null, i, i)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
            }
            val tempStrBuilder = CharArray(length)
            i.value = 0
            while (i.value < length) {
                // toInt().toChar() keeps only the low 16 bits of each Long, so 65601 (0x10041)
                // becomes 65, the char 'A'.
                tempStrBuilder[i.value] = tempArr[i.value].toInt().toChar()
                try {
                    var method = MethodCache.findMethod(1351618501)
                    if (method == null) {
                        method = MethodCache.loadMethod(
                            View.resolveSizeAndState(0, 0, 0).toChar(),
                            2103 - TextUtils.indexOf("", "", 0, 0),
                            TextUtils.indexOf("", "", 0) + 52,
                            -425855517, false, decryptString(0, 0, 0),
                            arrayOf<Class<*>>(Any::class.java, Any::class.java)
                        )
                    }
                    (method as Method).invoke(null, i, i)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The method returns Unit, so the text goes into out[0]; callers pass a one-slot array
            // and read it back as a String.
            out[0] = String(tempStrBuilder)
        }


        @JvmStatic
        fun storePair(first: Long, second: Long) {
            val unused = 2 % 2
            // connect key
            val key = first xor (second shl 32)
            ReflectionHelper::class.java.getField("setPivotYN16904").get(null)
            // With pivotIndex 0, counter is 121, so pivotStep becomes 121 and pivotIndex becomes
            // (121 + 45) % 128 = 38.
            val counter = pivotIndex + 121
            var next = counter % 128
            pivotStep = next
            if (counter % 2 == 0) {
                val unusedRemainder = 4 % 3
            }
            next += 45
            pivotIndex = next % 128
            val unusedParity = next % 2

            // decodeChars yields the name of a Long method taking one long. It is invoked
            // statically with key, and its result is kept as boxedKey.
            val boxedKey: Any? = try {
                val nameParts = arrayOfNulls<Any>(1)
                decodeChars(
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                    KeyEvent.getModifierMetaStateMask().toByte() + 8,
                    ViewConfiguration.getTapTimeout() shr 16,
                    nameParts
                )
                val method = Long::class.javaObjectType.getMethod(nameParts[0] as String, Long::class.java)
                method.isAccessible = true
                method.invoke(null, key)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // obtain inner map
            val holder = MetricsCache::class.java.getField("INSTANCE").get(null)
            // holder is MetricsCache's INSTANCE field. The no-argument method invoked on it must
            // return a Map, because its result becomes the receiver of the Map call below.
            val m: Any? = try {
                val method = MetricsCache::class.java.getMethod("")
                method.isAccessible = true
                method.invoke(holder)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // These three values drive decodeChars to produce name, the map key under which
            // boxedKey is stored.
            val valueChar = (KeyEvent.getDeadChar(0, 0) + 37040).toChar()
            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
            val valueLength = 3 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)
            val valueOffset = 7 - TextUtils.getCapsMode("", 0, 0)
            val valueParts = arrayOfNulls<Any>(1)
            decodeChars(valueChar, valueLength, valueOffset, valueParts)
            val name = valueParts[0] as String

            // store mapping internally
            try {
                // A third decodeChars call names the Map method that takes two Objects. It is
                // invoked on m with name and then boxedKey.
                val methodParts = arrayOfNulls<Any>(1)
                decodeChars(
                    Color.green(0).toChar(),
                    3 - TextUtils.indexOf("", "", 0, 0),
                    9 - TextUtils.lastIndexOf("", '0'),
                    methodParts
                )
                val method = Map::class.java.getMethod(methodParts[0] as String, Any::class.java, Any::class.java)
                method.isAccessible = true
                method.invoke(m, name, boxedKey)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // pivotStep takes check modulo 128. The NullPointerException is thrown only when check
            // is even, which happens only when pivotIndex is odd.
            val check = pivotIndex + 73
            pivotStep = check % 128
            if (check % 2 == 0) {
                throw NullPointerException()
            }
        }

        /**
         * Builds 1 - 3*third bytes. value starts at first*2 + 101 and is written at each position,
         * and after each write the next stringBytes entry, read from index 4 - 2*second onward, is
         * added to it. For third -1 that gives four bytes; with third 0 one byte is written and
         * stringBytes is never read.
         */
        private fun decryptString(first: Short, second: Short, third: Int): String {
            val source = stringBytes
            var value = first * 2 + 101
            val scaled = third * 3
            var sourceIndex = 3 - second * 2
            val bArr = ByteArray(1 - scaled)
            val last = 0 - scaled
            var position: Int
            // When stringBytes is null, value is first shifted by last, which is -3*third.
            if (source == null) {
                value += last
                position = 0
            } else {
                position = 0
            }
            // The loop exits only through the return after the byte at index last is written, so
            // positions 0 through last are all filled.
            while (true) {
                bArr[position] = value.toByte()
                val nextPosition = position + 1
                if (position == last) {
                    // ISO_8859_1 maps each byte to one char with code 0 to 255 (byte -1 becomes
                    // char 255), so the string is as long as bArr.
                    return String(bArr, Charsets.ISO_8859_1)
                }
                sourceIndex++
                value += source!![sourceIndex].toInt()
                position = nextPosition
            }
        }
    }
}
