/*
 * Immutable progress indicator model: state-block modifier, arrangement and alignment lists, an
 * indicator binding, three indicator item models, a start position, an accessibility flag and
 * transition settings.
 */
package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

/**
 * Only properties overrides BlockStateUiModel; transitionPredicates defaults to null, so callers
 * may omit it.
 */
data class ProgressIndicatorUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    val horizontalArrangements: List<BasicStateBlockUiModel<Arrangement.Horizontal>>,
    val verticalAlignments: List<BasicStateBlockUiModel<Alignment.Vertical>>,
    val indicator: BindDataUiModel,
    val indicatorItem: IndicatorItemUiModel,
    val activeIndicatorItem: IndicatorItemUiModel?,
    val seenIndicatorItem: IndicatorItemUiModel?,
    val startPosition: Int,
    val accessibilityHidden: Boolean,
    val transitionProperty: ModifierPropertiesUiModel?,
    val transitionPredicates: List<PredicateUiModel>? = null,
    val transitionDuration: Int
) : BlockStateUiModel
