package com.lordemex.ramen.util

/** Reads values that may be missing. */
object OptionalValueConverter {
    /** A missing value counts as false. */
    @JvmStatic
    fun isTrue(value: Boolean?): Boolean = value == true
}
