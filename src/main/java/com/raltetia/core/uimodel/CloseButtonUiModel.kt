/*
 * Close button data model that satisfies both BlockStateUiModel and ButtonUiModelContract, holding
 * state-block styles, arrangements, alignments and child UiModels.
 */
package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment

/**
 * Unlike the carousel model, each transition field here must be passed explicitly, since none has
 * a default.
 */
internal data class CloseButtonUiModel (
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    override val horizontalArrangements: List<BasicStateBlockUiModel<Arrangement.Horizontal>>,
    override val verticalAlignments: List<BasicStateBlockUiModel<Alignment.Vertical>>,
    override val transitionProperty: ModifierPropertiesUiModel?,
    override val transitionPredicates: List<PredicateUiModel>?,
    override val transitionDuration: Int,
    override val children: List<UiModel>
): BlockStateUiModel, ButtonUiModelContract
