/*
 * Supplies the display's densityDpi, read from owner.metrics() each time it is invoked.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class DensityDpiLookup(
    private val owner: DisplayReader
) : Function0<Int> {
    override fun invoke(): Int {
        return owner.metrics().densityDpi
    }
}
