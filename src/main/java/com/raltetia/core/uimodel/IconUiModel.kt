/*
 * Render-ready icon description: state-dependent modifier and text styling blocks, an
 * accessibility-hidden flag, and optional transition data whose duration defaults to zero.
 */
package com.raltetia.core.uimodel

internal data class IconUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    val styling: List<BasicStateBlockUiModel<TextStylingUiModel>>,
    val accessibilityHidden: Boolean,
    val transitionProperty: ModifierPropertiesUiModel? = null,
    val transitionPredicates: List<PredicateUiModel>? = null,
    val transitionDuration: Int = 0,
) : BlockStateUiModel
