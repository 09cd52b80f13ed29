/*
 * Immutable progress control model: state-block lists of modifier properties, Compose horizontal
 * arrangements and vertical alignments, plus transition settings, a direction and child models.
 */
package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

/**
 * Every member except direction overrides BlockStateUiModel or ButtonUiModelContract; properties
 * and transitionProperty may be null.
 */
data class ProgressControlUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    override val horizontalArrangements: List<BasicStateBlockUiModel<Arrangement.Horizontal>>,
    override val verticalAlignments: List<BasicStateBlockUiModel<Alignment.Vertical>>,
    override val transitionProperty: ModifierPropertiesUiModel?,
    override val transitionPredicates: List<PredicateUiModel>?,
    override val transitionDuration: Int,
    val direction: ProgressionDirectionUiModel,
    override val children: List<UiModel>
) : BlockStateUiModel, ButtonUiModelContract
