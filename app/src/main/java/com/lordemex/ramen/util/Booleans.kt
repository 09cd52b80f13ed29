package com.lordemex.ramen.util

/** The value, false where there is none. */
fun Boolean?.orFalse(): Boolean = this ?: false
