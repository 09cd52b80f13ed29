/*
 * Yields the DisplayMetrics of the owner's context resources, fetched anew on each invocation
 * rather than stored.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.util.DisplayMetrics

internal class DisplayMetricsLookup(
    private val owner: DisplayReader
) : Function0<DisplayMetrics> {

    override fun invoke(): DisplayMetrics {
        return owner.context().resources.displayMetrics
    }

}
