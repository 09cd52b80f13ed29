/*
 * Converts a parsed layout tree into the models the placement screen draws, one node at a time and
 * recursing into children, with the dark-mode flag passed down to every colour lookup. Each node
 * kind has its own branch; bottom sheets and images use their own converters. State styles go
 * through the private list helper, which calls transformBlockStateAnimatableProperties in
 * StyleTransforms once per block. transformBreakpoints turns a node's breakpoint map into the
 * minimum widths in breakpoint order. A node kind without a branch throws, and that failure ends
 * the conversion of the whole tree.
 */
package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.BasicTextModel
import com.raltetia.core.model.layout.ContainerPropertiesBlockState
import com.raltetia.core.model.layout.ImageModel
import com.raltetia.core.model.layout.getUiThemeColor
import com.raltetia.core.model.layout.BottomSheetModel
import com.raltetia.core.model.layout.BreakPointModel
import com.raltetia.core.model.layout.CloseButtonModel
import com.raltetia.core.model.layout.ColumnModel
import com.raltetia.core.model.layout.GeneralPropertiesModel
import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.layout.OverlayModel
import com.raltetia.core.model.layout.RowModel
import com.raltetia.core.model.layout.ZStackModel

/** Converts a layout node and its children to the models the placement screen draws. */
fun toUiModel(layout: LayoutModel, isDarkModeEnabled: Boolean): UiModel {
    // Children are converted in ascending order, not in list order, and sortedBy is stable, so
    // siblings with equal order keep their list order; for example, orders [2, 0, 1] come out as
    // the nodes with 0, 1 and 2. Each child goes back through toUiModel with the same flag, so one
    // call converts the whole subtree.
    val children = { nodes: List<LayoutModel> -> nodes.sortedBy { it.order }.map { toUiModel(it, isDarkModeEnabled) } }
    // Overlay styles keep only their default state and get no border. The backdrop colour comes
    // from the first wrapper block and is Unspecified when it is missing or its hex can't be read;
    // closing on the backdrop defaults to false. Columns and rows take their gap from the first
    // container block only (0 dp when there is none) as a single-state arrangement, and their
    // cross alignment is fixed. Text is black when its colour is missing or unreadable, with 14 sp
    // as the default size. Close buttons are centred and have no transition.
    return when (layout) {
        is OverlayModel -> OverlayUiModel(
            properties = layout.properties?.map { StatelessStyleUiModel(transformAnimatableProperties(it.default, null, isDarkModeEnabled = isDarkModeEnabled)) },
            allowBackdropToClose = layout.settings?.allowBackdropToClose ?: false,
            backDropBackgroundColor = layout.overlayWrapper?.background?.firstOrNull()?.default
                ?.backgroundColor?.let { getUiThemeColor(it, isDarkModeEnabled)?.getColor() } ?: Color.Unspecified,
            children = children(layout.children),
            overflow = listOf(OverflowUiModel.Auto)
        )
        is BottomSheetModel -> layout.toBottomSheetUiModel(isDarkModeEnabled)
        is ImageModel -> layout.toImageUiModel(isDarkModeEnabled)
        is ColumnModel -> ColumnUiModel(
            properties = layout.properties.toUiModel(layout.containerProperties, isDarkModeEnabled),
            verticalArrangements = listOf(
                BasicStateBlockUiModel(Arrangement.spacedBy((layout.containerProperties?.firstOrNull()?.gap ?: 0f).dp))
            ),
            horizontalAlignments = listOf(BasicStateBlockUiModel(Alignment.Start)),
            overflow = listOf(OverflowUiModel.Auto),
            groupDescendants = layout.groupDescendants,
            children = children(layout.children)
        )
        is RowModel -> RowUiModel(
            properties = layout.properties.toUiModel(layout.containerProperties, isDarkModeEnabled),
            horizontalArrangements = listOf(
                BasicStateBlockUiModel(Arrangement.spacedBy((layout.containerProperties?.firstOrNull()?.gap ?: 0f).dp))
            ),
            verticalAlignments = listOf(BasicStateBlockUiModel(Alignment.CenterVertically)),
            overflow = listOf(OverflowUiModel.Auto),
            groupDescendants = layout.groupDescendants,
            children = children(layout.children)
        )
        is ZStackModel -> BoxUiModel(
            properties = layout.properties.toUiModel(layout.containerProperties, isDarkModeEnabled),
            alignments = null,
            overflow = listOf(OverflowUiModel.Auto),
            groupDescendants = layout.groupDescendants,
            children = children(layout.children)
        )
        is BasicTextModel -> BasicTextUiModel(
            properties = layout.properties.toUiModel(null, isDarkModeEnabled),
            styling = listOf(
                BasicStateBlockUiModel(
                    TextStylingUiModel(
                        text = BindDataUiModel(value = layout.value),
                        textColor = layout.textColor?.let { getUiThemeColor(it, isDarkModeEnabled)?.getColor() } ?: Color.Black,
                        fontSize = (layout.fontSize ?: 14f).sp,
                        lineHeight = TextUnit.Unspecified,
                        textAlign = TextAlign.Start,
                        letterSpacing = TextUnit.Unspecified,
                        maxLines = Int.MAX_VALUE
                    )
                )
            )
        )
        is CloseButtonModel -> CloseButtonUiModel(
            properties = layout.properties.toUiModel(null, isDarkModeEnabled),
            horizontalArrangements = listOf(BasicStateBlockUiModel(Arrangement.Center)),
            verticalAlignments = listOf(BasicStateBlockUiModel(Alignment.CenterVertically)),
            transitionProperty = null,
            transitionPredicates = null,
            transitionDuration = 0,
            children = children(layout.children)
        )
        else -> throw IllegalArgumentException("No drawing for layout node ${layout::class.simpleName}")
    }
}

/** The breakpoints' minimum widths (dp) in their order; one breakpoint from 0 when none is given. */
fun Map<BreakPointModel, Int>?.transformBreakpoints(): List<Int> =
    this?.entries?.sortedBy { it.value }?.map { it.key.minWidth }?.ifEmpty { null } ?: listOf(0)

/**
 * When a node has no state styles but does have container blocks, it gets one empty style block
 * per container block, so that the gap and border are still converted. Blocks pair with container
 * blocks by index, and a block with no partner gets no container and so no border. For example,
 * null properties with one bordered container block give one block whose padding and background
 * are null and whose border is set. The result is null only when both lists are null.
 */
private fun List<BasicStateBlockModel<GeneralPropertiesModel>>?.toUiModel(
    containerProperties: List<ContainerPropertiesBlockState>?,
    isDarkModeEnabled: Boolean
) = (this ?: containerProperties?.map { BasicStateBlockModel(GeneralPropertiesModel()) })?.mapIndexed { index, block ->
    transformBlockStateAnimatableProperties(block, containerProperties?.getOrNull(index), isDarkModeEnabled = isDarkModeEnabled)
}
