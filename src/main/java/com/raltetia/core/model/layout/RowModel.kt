/*
 * Layout node for a row holding ordered child layout nodes with optional state-based styling.
 */
package com.raltetia.core.model.layout

/**
 * Children default to an empty list, so a row can be built without descendants.
 */
data class RowModel(
    val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val order: Int,
    val groupDescendants: Boolean,
    val containerProperties: List<ContainerPropertiesBlockState>?,
    val transitionProperties: LayoutStyleTransitionModel?,
    val children: List<LayoutModel> = emptyList(),
) : LayoutModel()
