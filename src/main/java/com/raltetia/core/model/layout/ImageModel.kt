/*
 * Describes an image layout element with a themed URL, a scale type, optional alt text, and
 * optional state-based styling and transition styling.
 */
package com.raltetia.core.model.layout

data class ImageModel(
    val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    val transitionProperties: LayoutStyleTransitionModel?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val order: Int,
    val scaleType: ImageScaleTypeModel,
    val borderPropertiesModels: List<BasicStateBlockModel<BorderPropertiesModel>>? = null,
    val url: ThemeUrlModel,
    val alt: String?
) : LayoutModel()
