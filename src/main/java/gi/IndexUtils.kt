@file:JvmName("IndexUtils")

package gi

/** A missing number counts as zero. */
fun Int?.orZero(): Int = this ?: 0
