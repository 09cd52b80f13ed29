/*
 * Layout node for a progress indicator whose value comes from a BindData binding, styled per item
 * by one required base style and two optional styles.
 */
package com.raltetia.core.model.layout

import com.raltetia.core.model.databinding.BindData

/**
 * Only indicatorItem must be given; activeIndicatorItem and seenIndicatorItem may be null, and
 * startPosition has no range enforced here.
 */
data class ProgressIndicatorModel(
    val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val order: Int,
    val containerProperties: List<ContainerPropertiesBlockState>?,
    val transitionProperties: LayoutStyleTransitionModel?,
    val indicator: BindData,
    val indicatorItem: ProgressIndicatorItemStyleModel,
    val activeIndicatorItem: ProgressIndicatorItemStyleModel?,
    val seenIndicatorItem: ProgressIndicatorItemStyleModel?,
    val startPosition: Int,
    val accessibilityHidden: Boolean,
) : LayoutModel()
