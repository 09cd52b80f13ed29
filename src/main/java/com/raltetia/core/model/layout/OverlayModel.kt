/*
 * Immutable layout node for an overlay, where every styling, settings and wrapper field may be
 * null but the child layout list is always present.
 */
package com.raltetia.core.model.layout

/**
 * Properties use StatelessStylingBlock, which keeps only a default value, whereas rows and
 * progress indicators use state-block lists.
 */
data class OverlayModel(
    val properties: List<StatelessStylingBlock<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val order: Int,
    val containerProperties: List<ContainerPropertiesStateless>?,
    val settings: OverlaySettings?,
    val transitionProperties: LayoutStyleTransitionModel?,
    val overlayWrapper: OverlayWrapper?,
    val children: List<LayoutModel>,
) : LayoutModel()
