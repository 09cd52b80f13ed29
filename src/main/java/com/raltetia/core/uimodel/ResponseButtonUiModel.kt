/*
 * Holds a button's per-state modifier properties, arrangement and alignment blocks, children and
 * transition settings, plus an optional response option and a link target.
 */
package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import com.raltetia.core.ui.LinkTarget

/**
 * Only properties, transitionProperty, transitionPredicates and responseOption may be null, and no
 * field has a default, so every field must be passed at construction.
 */
data class ResponseButtonUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    override val horizontalArrangements: List<BasicStateBlockUiModel<Arrangement.Horizontal>>,
    override val verticalAlignments: List<BasicStateBlockUiModel<Alignment.Vertical>>,
    override val children: List<UiModel>,
    override val transitionProperty: ModifierPropertiesUiModel?,
    override val transitionPredicates: List<PredicateUiModel>?,
    override val transitionDuration: Int,
    val responseOption: ResponseOptionUiModel?,
    val openTarget: LinkTarget
) : BlockStateUiModel, ButtonUiModelContract
