/*
 * Immutable data holder describing a Compose column: lists of Compose vertical arrangements and
 * horizontal alignments, overflow entries, child models and optional transition settings.
 */
package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

/**
 * Only properties and the transition fields may be null; the transition fields default to null and
 * a duration of 0, so callers can omit them.
 */
data class ColumnUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    val verticalArrangements: List<BasicStateBlockUiModel<Arrangement.Vertical>>,
    val horizontalAlignments: List<BasicStateBlockUiModel<Alignment.Horizontal>>,
    val overflow: List<OverflowUiModel>,
    val groupDescendants: Boolean,
    val children: List<UiModel>,
    val transitionProperty: ModifierPropertiesUiModel? = null,
    val transitionPredicates: List<PredicateUiModel>? = null,
    val transitionDuration: Int = 0
) : BlockStateUiModel
