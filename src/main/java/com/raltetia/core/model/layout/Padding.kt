/*
 * Holds spacing for four sides, with each side defaulting to zero.
 */
package com.raltetia.core.model.layout

internal data class Padding(
    val top: Int = 0,
    val end: Int = 0,
    val bottom: Int = 0,
    val start: Int = 0
)
