package com.lordemex.ramen.extension

/** The constant of [T] at this ordinal. */
inline fun <reified T : Enum<T>> Int.toEnum(): T = enumValues<T>()[this]
