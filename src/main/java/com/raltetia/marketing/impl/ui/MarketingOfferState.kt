/*
 * Pairs the window size, measured in Dp, with an integer breakpoint index.
 */
package com.raltetia.marketing.impl.ui

import androidx.compose.ui.unit.DpSize

internal data class MarketingOfferState(
    val windowSize: DpSize,
    val breakpointIndex: Int
)
