/*
 * Looks up ViewGroup's declared getChildDrawingOrder(int, int) by reflection and makes it
 * accessible; any exception during the lookup yields null instead of propagating.
 */
package sprig.wireframe

import android.view.ViewGroup

import java.lang.reflect.Method

internal object ChildDrawingOrderLookup : (() -> Method?) {
    override fun invoke(): Method? {
        return try {
            ViewGroup::class.java.getDeclaredMethod(
                /* name = */ "getChildDrawingOrder",
                /* ... parameterTypes = */ Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            ).also {
                it.isAccessible = true
            }
        } catch (e: Exception) {
            null
        }
    }
}
