/*
 * Immutable layout node with nullable property and container blocks, transition styling, a
 * descendant-grouping flag, and children defaulting to empty; breakpoints and order override
 * LayoutModel's.
 */
package com.raltetia.core.model.layout

public data class ZStackModel(
    val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val order: Int,
    val groupDescendants: Boolean,
    val containerProperties: List<ContainerPropertiesBlockState>?,
    val transitionProperties: LayoutStyleTransitionModel?,
    val children: List<LayoutModel> = listOf(),
) : LayoutModel()
