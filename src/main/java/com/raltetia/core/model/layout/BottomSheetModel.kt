package com.raltetia.core.model.layout

/**
 * @param breakpoints a map of supported breakpoints and their order.
 * @param order order of model which represent the display order of whole container.
 * @param properties a list of [BasicStateBlockModel] to describe bottom sheet content which includes multiple background.
 * @param children child element of bottom sheet
 * @param containerProperties list of container styles per state.
 */
data class BottomSheetModel(
    val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val order: Int,
    val containerProperties: List<ContainerPropertiesBlockState>?,
    val settings: BottomSheetSettings?,
    val transitionProperties: LayoutStyleTransitionModel?,
    val bottomSheetWrapper: BottomSheetWrapper?,
    val children: List<LayoutModel>
) : LayoutModel()
