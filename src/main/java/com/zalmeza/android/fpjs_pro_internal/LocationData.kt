/*
 * Bundles an optional Location with an enabled flag, result entries, a timestamp and a source
 * pair.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.location.Location

internal data class LocationData(
    val location: Location?,
    val enabled: Boolean,
    val entries: List<ResultState>,
    val timestamp: Long,
    val source: LongPair,
) {
    /**
     * The empty string keeps every field, location included, out of printed output.
     */
    override fun toString(): String = ""
}
