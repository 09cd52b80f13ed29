/*
 * Describes a link as a stateful block: state-tagged modifier properties, arrangements and
 * alignments, optional transition settings, child models, and a source string opened according to
 * its LinkTarget.
 */
package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import com.raltetia.core.ui.LinkTarget

/**
 * Only properties, transitionProperty and transitionPredicates may be null; the arrangement,
 * alignment and children lists are always present.
 */
data class StaticLinkUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    override val horizontalArrangements: List<BasicStateBlockUiModel<Arrangement.Horizontal>>,
    override val verticalAlignments: List<BasicStateBlockUiModel<Alignment.Vertical>>,
    override val transitionProperty: ModifierPropertiesUiModel?,
    override val transitionPredicates: List<PredicateUiModel>?,
    override val transitionDuration: Int,
    override val children: List<UiModel>,
    val src: String,
    val openTarget: LinkTarget,
) : BlockStateUiModel, ButtonUiModelContract
