/*
 * Returns the display's logical density factor from owner.metrics() when invoked.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class DensityLookup(
    private val owner: DisplayReader,
) : Function0<Float> {
    override fun invoke(): Float {
        return owner.metrics().density
    }
}
