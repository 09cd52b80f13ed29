package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment

/**
 * Represents a single indicator item.
 */
public data class IndicatorItemUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>?>?,
    val contentAlignments: List<BasicStateBlockUiModel<Alignment>?>,
    val basicTextUiModel: BasicTextUiModel,
    val transitionProperty: ModifierPropertiesUiModel?,
    val transitionPredicates: List<PredicateUiModel>? = null,
    val transitionDuration: Int,
) : BlockStateUiModel
