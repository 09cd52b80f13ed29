/*
 * Describes a row layout as immutable data: Compose horizontal arrangements and vertical
 * alignments, modifier properties, overflow entries, child models and optional transition
 * settings.
 */
package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

/**
 * Among the list fields only properties may be null; a row built without transition arguments gets
 * no transition property, no predicates and a duration of 0.
 */
internal data class RowUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    val horizontalArrangements: List<BasicStateBlockUiModel<Arrangement.Horizontal>>,
    val verticalAlignments: List<BasicStateBlockUiModel<Alignment.Vertical>>,
    val overflow: List<OverflowUiModel>,
    val groupDescendants: Boolean,
    val children: List<UiModel>,
    val transitionProperty: ModifierPropertiesUiModel? = null,
    val transitionPredicates: List<PredicateUiModel>? = null,
    val transitionDuration: Int = 0
) : BlockStateUiModel
