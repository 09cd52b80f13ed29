package com.lordemex.ramen.util

/** Reads a Boolean that may be missing: a missing one is false. */
object BooleanUtil {
    @JvmStatic
    fun isTrue(value: Boolean?): Boolean = value == true
}
