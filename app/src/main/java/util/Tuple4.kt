package util

/** Four values handed on together. */
data class Tuple4<A, B, C, D>(val first: A, val second: B, val third: C, val fourth: D)
