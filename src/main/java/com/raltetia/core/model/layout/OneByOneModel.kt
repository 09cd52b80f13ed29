/*
 * Describes a container layout model whose children come with a required transition model, plus
 * optional styling, breakpoints, container properties and transition styling.
 */
package com.raltetia.core.model.layout

data class OneByOneModel(
    override val properties: List<StatelessStylingBlock<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val order: Int,
    override val containerProperties: List<ContainerPropertiesStateless>?,
    val transitionProperties: LayoutStyleTransitionModel?,
    val transition: TransitionModel,
    override val children: List<LayoutModel>
) : LayoutVariantContainerModel()
