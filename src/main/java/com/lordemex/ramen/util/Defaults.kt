package com.lordemex.ramen.util

/** A value the server may leave out, with its default in its place. */
object Defaults {
    @JvmStatic
    fun get(value: String?): String = value ?: ""
}
