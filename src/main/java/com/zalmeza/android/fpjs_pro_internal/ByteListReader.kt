/*
 * Reads bytes from a NativeSignals source and returns them as unsigned integers inside an Outcome.
 * The read is wrapped in a local Function0 and passed to a static method that is looked up by
 * reflection, along with the fixed arguments 0L, 1 and null. That method returns the Outcome.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ByteListReader(
        private val source: NativeSignals
) {
    fun readByteList(): Outcome<List<Int>, Throwable> {
        class ReadBytesAction(private val owner: ByteListReader) : Lambda<Any?>(0),
                Function0<Any?> {

            override fun invoke(): Any? {
                return collectBytes()
            }

            fun collectBytes(): List<Int> {
                // A null array and an empty array throw different exceptions, so the two failures
                // stay distinguishable.
                val bytes = owner.source.readBytes() ?: throw NativeBridgeException()
                if (bytes.isEmpty()) {
                    throw EmptyBytesException()
                }
                // Masking maps signed bytes into 0..255, so byte -1 becomes 255.
                return bytes.map { it.toInt() and 0xff }
            }
        }

        val function: Function0<Any?> = ReadBytesAction(this)
        // The block is run through a helper method resolved by reflection
        val result = try {
            val args = arrayOf<Any?>(0L, function, 1, null)
            // A cached Method is used when one is present; otherwise the method is resolved by
            // name and parameter types.
            val cached = ReflectiveCalls.lookup(994828192)
            @Suppress("UNCHECKED_CAST")
            ((cached ?: ReflectiveCalls.resolve(
                ExpandableListView.getPackedPositionType(0L).toChar(),
                View.MeasureSpec.makeMeasureSpec(0, 0) + 222,
                51 - (ViewConfiguration.getTapTimeout() shr 16),
                583675686,
                false,
                "setPivotYN16904",
                arrayOf<Class<*>>(Long::class.java, Function0::class.java, Int::class.java, Any::class.java)
            )) as Method).invoke(null, *args) as Outcome<List<Int>, Throwable>
        } catch (e: Throwable) {
            // Method.invoke wraps the target's exceptions in InvocationTargetException, so the
            // cause is rethrown to surface the original error.
            throw e.cause ?: e
        }
        return result
    }

    private companion object
}
