package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment

/**
 * Box model as a data class; properties and alignments may be null, overflow and children are
 * required, and the transition fields default to null, null and zero.
 */
data class BoxUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    val alignments: List<BasicStateBlockUiModel<Alignment>>?,
    val overflow: List<OverflowUiModel>,
    val groupDescendants: Boolean,
    val children: List<UiModel>,
    val transitionProperty: ModifierPropertiesUiModel? = null,
    val transitionPredicates: List<PredicateUiModel>? = null,
    val transitionDuration: Int = 0
) : BlockStateUiModel
