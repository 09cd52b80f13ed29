package com.lordemex.ramen.util

/** The value, false where there is none. */
fun Boolean?.orFalse(): Boolean = this ?: false

/** True only for a value that is true. */
fun Boolean?.isTrue(): Boolean = orFalse()
