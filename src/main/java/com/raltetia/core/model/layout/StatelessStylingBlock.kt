/*
 * Generic wrapper holding one default value of type T, with no per-state variants.
 */
package com.raltetia.core.model.layout

data class StatelessStylingBlock<T>(
    val default: T,
)
