/*
 * Describes a container layout model whose children share grouped settings, with optional styling,
 * breakpoints, container properties and transition styling.
 */
package com.raltetia.core.model.layout

data class GroupedModel(
    override val properties: List<StatelessStylingBlock<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val order: Int,
    override val containerProperties: List<ContainerPropertiesStateless>?,
    val transitionProperties: LayoutStyleTransitionModel?,
    val settings: GroupedSettingsModel,
    override val children: List<LayoutModel>
) : LayoutVariantContainerModel()
