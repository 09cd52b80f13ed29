package com.raltetia.core.model.layout

/**
 * @param breakpoints a map of supported breakpoints and their order.
 * @param order order of model which represent the display order of whole container.
 * @param children child models of [CarouselModel]
 * @param properties a list of [StatelessStylingBlock] to apply multiple background.
 * @param containerProperties list of stateless container styles.
 */
data class CarouselModel(
    override val properties: List<StatelessStylingBlock<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val order: Int,
    override val containerProperties: List<ContainerPropertiesStateless>?,
    val settings: CarouselSettingsModel,
    val transitionProperties: LayoutStyleTransitionModel?,
    override val children: List<LayoutModel>
) : LayoutVariantContainerModel()
