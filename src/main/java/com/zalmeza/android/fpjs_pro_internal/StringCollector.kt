/*
 * Collects a string from native code and returns it as an Outcome. collect wraps the native call
 * in a lambda, passes it to a reflectively found helper and returns that helper's Outcome.
 * Exceptions thrown through the reflective call are unwrapped so callers see the underlying one.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.content.Context
import android.text.TextUtils
import android.view.View
import java.lang.reflect.Method

class StringCollector(
    private val nativeSignals: NativeSignals,
    private val appContext: Context
) {
    fun collect(): Outcome<String, Throwable> {
        // Runs only when the helper calls it; a missing native library surfaces as
        // IntegrityException, which ResultMapper reports as NetworkError.
        val function: Function0<String> = {
            if (!NativeSignals.isLibraryLoaded()) {
                throw IntegrityException()
            }
            nativeSignals.D8871(appContext)
        }
        val component: Outcome<String, Throwable>
        try {
            // Helper is resolved and invoked reflectively; mask 1 leaves its first parameter at the default
            val args = arrayOfNulls<Any>(4)
            args[3] = null
            args[2] = 1
            args[1] = function
            args[0] = 0L
            // The Method comes from the cache when present, else it is resolved; either way it is
            // invoked statically with a null receiver.
            val cached = MethodResolver.getCached(994828192)
            component = ((cached ?: MethodResolver.resolve(
                TextUtils.getTrimmedLength("").toChar(),
                222 - View.resolveSizeAndState(0, 0, 0),
                View.MeasureSpec.makeMeasureSpec(0, 0) + 51,
                583675686,
                false,
                "setPivotYN16904",
                arrayOf<Class<*>>(Long::class.java, Function0::class.java, Int::class.java, Any::class.java),
            )) as Method).invoke(null, *args) as Outcome<String, Throwable>
        } catch (e: Throwable) {
            // Method.invoke wraps target exceptions in InvocationTargetException, so rethrowing
            // the cause restores the original; a causeless throwable is rethrown unchanged.
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
        return component
    }

    private companion object {
        private var rememberedMaxMem: Int = 0

        private var memCallCount = 0

        // Re-reads the runtime's max memory only once every 5173021 calls
        fun cachedMaxMemory(): Int {
            if (memCallCount++ % 5173021 == 0) {
                rememberedMaxMem = Runtime.getRuntime().maxMemory().toInt()
            }
            return rememberedMaxMem
        }
    }
}
