/*
 * Describes a toggle button as a block whose modifier properties, horizontal arrangements and
 * vertical alignments are given per state, together with transition settings, child models and a
 * custom state key.
 */
package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

/**
 * As a data class, its equality and copy cover all eight properties, and customStateKey is the
 * only one not overridden from an interface.
 */
public data class ToggleButtonUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    override val horizontalArrangements: List<BasicStateBlockUiModel<Arrangement.Horizontal>>,
    override val verticalAlignments: List<BasicStateBlockUiModel<Alignment.Vertical>>,
    override val transitionProperty: ModifierPropertiesUiModel?,
    override val transitionPredicates: List<PredicateUiModel>?,
    override val transitionDuration: Int,
    override val children: List<UiModel>,
    val customStateKey: String
) : BlockStateUiModel, ButtonUiModelContract
