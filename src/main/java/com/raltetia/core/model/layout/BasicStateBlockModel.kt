/*
 * Holds one value per interaction state, with only the default required.
 */
package com.raltetia.core.model.layout

data class BasicStateBlockModel<T>(
    val default: T,
    val pressed: T? = null,
    val hovered: T? = null,
    val focussed: T? = null,
    val disabled: T? = null
)
