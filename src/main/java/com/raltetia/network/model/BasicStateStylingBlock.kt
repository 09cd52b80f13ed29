package com.raltetia.network.model

import kotlinx.serialization.Serializable

/** A style of the network schema per state; only [default] is required. */
@Serializable
internal data class BasicStateStylingBlock<T>(
    val default: T,
    val pressed: T? = null,
    val hovered: T? = null,
    val focussed: T? = null,
    val disabled: T? = null
)

/** Whether a column's children are read out as one group by accessibility services. */
@Serializable
internal data class AccessibilityGroupedColumnStyle(val accessibilityGrouped: Boolean)
