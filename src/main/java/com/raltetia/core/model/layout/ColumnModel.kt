package com.raltetia.core.model.layout

/**
 * @param breakpoints a map of supported breakpoints and their order.
 * @param order order of model which represent the display order of whole container.
 * @param children child models of [ColumnModel]
 * @param properties a list of [BasicStateBlockModel] to describe column content which includes multiple background.
 * @param groupDescendants indicates whether the children of this model and its children's children can be
 * grouped together
 * @param containerProperties list of container styles per state.
 */
data class ColumnModel(
    val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val order: Int,
    val groupDescendants: Boolean,
    val containerProperties: List<ContainerPropertiesBlockState>?,
    val transitionProperties: LayoutStyleTransitionModel?,
    val children: List<LayoutModel>
) : LayoutModel()
