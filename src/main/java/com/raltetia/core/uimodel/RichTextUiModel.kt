/*
 * Holds per-state modifier properties and text styling for rich text, plus separate styling and a
 * target for its links.
 */
package com.raltetia.core.uimodel

import com.raltetia.core.ui.LinkTarget

/**
 * The transition fields default to null and a duration of 0, so callers may leave them out.
 */
data class RichTextUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    override val styling: List<BasicStateBlockUiModel<TextStylingUiModel>>,
    override val transitionProperty: ModifierPropertiesUiModel? = null,
    override val transitionPredicates: List<PredicateUiModel>? = null,
    override val transitionDuration: Int = 0,
    val linkStyling: List<BasicStateBlockUiModel<TextStylingUiModel>>,
    val linkTarget: LinkTarget
) : BlockStateUiModel, TextUiModelContract
