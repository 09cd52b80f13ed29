/*
 * Fetches ViewGroup's declared isChildrenDrawingOrderEnabled method by reflection, made
 * accessible, or returns null when the lookup throws.
 */
package sprig.wireframe

import android.view.ViewGroup

import java.lang.reflect.Method

internal object ChildrenDrawingOrderEnabledLookup : (() -> Method?) {
    override fun invoke(): Method? {
        return try {
            ViewGroup::class.java.getDeclaredMethod(/* name = */ "isChildrenDrawingOrderEnabled").also {
                it.isAccessible = true
            }
        } catch (e: Exception) {
            null
        }
    }
}
