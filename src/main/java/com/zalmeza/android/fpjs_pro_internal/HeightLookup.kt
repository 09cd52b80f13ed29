/*
 * Reports the display height in pixels through owner.metrics() when invoked.
 */
package com.zalmeza.android.fpjs_pro_internal

internal class HeightLookup(
    private val owner: DisplayReader
) : Function0<Int> {

    override fun invoke(): Int {
        return owner.metrics().heightPixels
    }
}
