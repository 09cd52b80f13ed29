/*
 * Holds a text block's per-state modifier properties and text styling plus an optional conditional
 * transition, which defaults to none with zero duration.
 */
package com.raltetia.core.uimodel

public data class BasicTextUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    override val styling: List<BasicStateBlockUiModel<TextStylingUiModel>>,
    override val transitionProperty: ModifierPropertiesUiModel? = null,
    override val transitionPredicates: List<PredicateUiModel>? = null,
    override val transitionDuration: Int = 0,
) : BlockStateUiModel, TextUiModelContract
