/*
 * Kotlinx-serializable wrapper around a list of BasicStateStylingBlock entries that carry
 * AccessibilityGroupedColumnStyle.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class AccessibilityGroupedColumnElements(
    val own: List<BasicStateStylingBlock<AccessibilityGroupedColumnStyle>>
)
