/*
 * Converts a list outcome into a Signal whose value is a list of string-keyed maps, one map per
 * element. For each element, three getters are looked up in MethodCache by numeric key, resolved
 * through MethodCache.resolve when absent, and invoked reflectively on that element. Each result
 * is stored under a decoded key name. A getter's exception escapes the mapper instead of becoming
 * a failure Signal, while an ErrorResult becomes a GenericError failure. counter and seed are
 * shared across calls and across list elements.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.lang.reflect.Method

object EntryListSignalMapper {

    private var counter = 0
    private var lastSeed = 1
    private var seed = 1
    /**
     * Decoded once at initialisation, and used as the key of both the success and the failure
     * Signal.
     */
    private val label = Keys.EntryListLabel.decodeString()

    private var stateIndex = 0

    init {
        val done = lastSeed + 67
        stateIndex = done % 128
        if (done % 2 != 0) {
            val zero = 94 / 0
        }
    }

    @JvmStatic
    fun collectMethodValues(module: Outcome<List<Any>, Throwable>): Signal<List<Map<String, String>>> {
        val i = 2 % 2
        val current = counter
        // Twice the or minus the xor equals and plus or, which is the sum, so entry is current +
        // 0x6b (107); with counter 0 it is 107, which is odd.
        val entry = ((current or 0x6b) shl 1) - (current xor 0x6b)
        seed = entry % 128
        if (entry % 2 == 0) {
            val isSuccess = module is SuccessResult
            throw NullPointerException()
        }
        return when (module) {
            is SuccessResult -> {
                val moduleValue = module.value
                val key = label
                @Suppress("UNCHECKED_CAST")
                val methodValue = moduleValue.map { v ->
                    val step = seed + 59
                    counter = step % 128
                    val stepParity = step % 2
                    val method1 = Keys.DensityHolder.decodeString()
                    // Getters are resolved reflectively by name and cached under a numeric key
                    val value1 = try {
                        var method = MethodCache.lookup(-257221228)
                        if (method == null) {
                            // The leading resolve arguments are computed from platform calls at
                            // run time; invoke(v) passes no arguments, so the resolved Method must
                            // take none.
                            val pidChar = (Process.myPid() shr 22).toChar()
                            val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
                            method = MethodCache.resolve(
                                pidChar,
                                526 - groupPosition.compareTo(0L),
                                View.combineMeasuredStates(0, 0) + 51, 1185343410, false, "setPivotYN16904",
                                arrayOf<Class<*>>()
                            )
                        }
                        (method as Method).invoke(v)
                    } catch (e: Throwable) {
                        // Method.invoke wraps a getter's exception in InvocationTargetException,
                        // so rethrowing the cause surfaces the getter's own exception; the elvis
                        // keeps e when there is no cause.
                        throw e.cause ?: e
                    }
                    val method2 = Keys.SingletonState44.decodeString()
                    val value2 = try {
                        var method = MethodCache.lookup(-1307571985)
                        if (method == null) {
                            method = MethodCache.resolve(
                                (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                                525 - TextUtils.indexOf("", '0', 0, 0),
                                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 51, 69071561, false, "D8871",
                                arrayOf<Class<*>>()
                            )
                        }
                        (method as Method).invoke(v)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    val method3 = Keys.ThirdEntryKey.decodeString()
                    val value3 = try {
                        var method = MethodCache.lookup(-983300032)
                        if (method == null) {
                            val childPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                            method = MethodCache.resolve(
                                (-1 - childPosition.compareTo(0L)).toChar(),
                                526 - TextUtils.indexOf("", "", 0, 0), 51 - Drawable.resolveOpacity(0, 0),
                                1936323174, false, "vD14832N6715", arrayOf<Class<*>>()
                            )
                        }
                        (method as Method).invoke(v)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Keys are the three decoded names; if two decode to the same string, mapOf
                    // keeps the later value.
                    val entryMap = mapOf(method1 to value1, method2 to value2, method3 to value3)
                    val next = counter + 71
                    seed = next % 128
                    val nextParity = next % 2
                    entryMap
                } as List<Map<String, String>>
                val result: Signal<List<Map<String, String>>> = Signal.Success(key, methodValue)
                val done = seed
                // The same sum identity, so exit is seed + 0x37 (55).
                val exit = ((done or 0x37) shl 1) - (done xor 0x37)
                counter = exit % 128
                if (exit % 2 != 0) {
                    throw NullPointerException()
                }
                result
            }

            is ErrorResult -> {
                val failure = module.value
                // The throwable in module.value is not passed on; only GenericError reaches the
                // caller.
                val result: Signal<List<Map<String, String>>> =
                    Signal.Failure(label, null, ErrorKind.Specific.GenericError)
                val step = seed + 57
                counter = step % 128
                val stepParity = step % 2
                result
            }
        }
    }
}
