package com.zalmeza.android.fpjs_pro_internal

/**
 * Key and value are held without their brackets.
 */
internal data class Segment(val key: String, val value: String) {
    // Renders as an empty string.
    override fun toString(): String = ""
}
