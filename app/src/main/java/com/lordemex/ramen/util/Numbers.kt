package com.lordemex.ramen.util

/** A missing number as 0. */
fun Int?.orDefault(): Int = this ?: 0

/** A missing number as 0. */
fun Long?.orDefault(): Long = this ?: 0L

/** A missing flag as false. */
fun Boolean?.orDefault(): Boolean = this ?: false
