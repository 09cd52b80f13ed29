/*
 * Turns a node's style models into the modifier values the screen draws. Colours are resolved for
 * the current theme, and a colour whose hex can't be read becomes null or Unspecified.
 * transformBlockStateAnimatableProperties runs transformAnimatableProperties once for each state
 * given, and it picks each state's border from an explicit border block or from the container's.
 * The remaining helpers map overflow, image scale and predicates, and toBoxUiModel wraps content
 * in a box whose first child is the background image, which is drawn beneath the content.
 */
package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.raltetia.core.model.layout.BackgroundPropertiesModel
import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.BorderPropertiesModel
import com.raltetia.core.model.layout.BorderStyleModel
import com.raltetia.core.model.layout.ContainerPropertiesBlockState
import com.raltetia.core.model.layout.GeneralPropertiesModel
import com.raltetia.core.model.layout.ImageScaleTypeModel
import com.raltetia.core.model.layout.OverflowModel
import com.raltetia.core.model.layout.PredicateModel
import com.raltetia.core.model.layout.getUiThemeColor
import com.raltetia.core.model.layout.getUiThemeUrl

/** The modifier values of each state of [blockState], with the container's and border's of that state. */
fun transformBlockStateAnimatableProperties(
    blockState: BasicStateBlockModel<GeneralPropertiesModel>,
    containerProperties: ContainerPropertiesBlockState?,
    borderProperties: BasicStateBlockModel<BorderPropertiesModel>? = null,
    isDarkModeEnabled: Boolean = false
): BasicStateBlockUiModel<ModifierPropertiesUiModel> {
    // An explicit border block takes precedence over the container's border, even when the
    // container has one.
    val border = borderProperties ?: containerProperties?.borderPropertiesModels
    // A state that blockState leaves out stays null, even when the border defines that state, so a
    // border alone never creates a state style.
    fun state(property: GeneralPropertiesModel?, border: BorderPropertiesModel?) =
        property?.let { transformAnimatableProperties(it, containerProperties, border, isDarkModeEnabled) }
    // A state without a border of its own borrows the default border. For example, a block with a
    // pressed style and only a default border draws the default border when pressed. The default
    // style must be present, because the force-unwrap throws when it is null.
    return BasicStateBlockUiModel(
        default = state(blockState.default, border?.default)!!,
        pressed = state(blockState.pressed, border?.pressed ?: border?.default),
        hovered = state(blockState.hovered, border?.hovered ?: border?.default),
        focussed = state(blockState.focussed, border?.focussed ?: border?.default),
        disabled = state(blockState.disabled, border?.disabled ?: border?.default)
    )
}

/** Padding and background of [property]; the border of [containerProperty] unless one is given. */
fun transformAnimatableProperties(
    property: GeneralPropertiesModel?,
    containerProperty: ContainerPropertiesBlockState?,
    border: BorderPropertiesModel? = containerProperty?.borderPropertiesModels?.default,
    isDarkModeEnabled: Boolean = false
): ModifierPropertiesUiModel = ModifierPropertiesUiModel(
    padding = property?.padding?.let { PaddingValues(it.dp) },
    backgroundColor = property?.background?.backgroundColor?.let { getUiThemeColor(it, isDarkModeEnabled)?.getColor() },
    border = border?.let {
        // The border colour is Unspecified when its hex can't be read. Widths pass through
        // unchanged, as one value or four. Only Dashed counts as dashed, and every other style
        // draws solid.
        BorderUiModel(
            radius = it.borderRadius,
            color = getUiThemeColor(it.borderColor, isDarkModeEnabled)?.getColor() ?: Color.Unspecified,
            widths = it.borderWidth,
            dashed = it.borderStyle == BorderStyleModel.Dashed
        )
    }
)

fun PredicateModel.toPredicateUiModel(): PredicateUiModel = PredicateUiModel(key, value)

/** No overflow given lets the content decide (Auto); Scroll is drawn as Auto. */
fun transformOverflow(overflow: OverflowModel?): OverflowUiModel = when (overflow) {
    OverflowModel.Visible -> OverflowUiModel.Visible
    OverflowModel.Hidden -> OverflowUiModel.Hidden
    OverflowModel.Scroll, null -> OverflowUiModel.Auto
}

fun ImageScaleTypeModel.toContentScale(): ContentScale = getContentScale(this)

/**
 * A box that draws [background]'s image behind [content] with [properties]; null when the
 * background has no image.
 */
internal fun toBoxUiModel(
    content: UiModel,
    properties: ModifierPropertiesUiModel,
    background: BackgroundPropertiesModel,
    transitionProperty: ModifierPropertiesUiModel?,
    transitionPredicates: List<PredicateUiModel>?,
    transitionDuration: Int,
    isDarkModeEnabled: Boolean
): UiModel? = background.backgroundImage?.let { image ->
    BoxUiModel(
        properties = listOf(BasicStateBlockUiModel(properties)),
        alignments = null,
        overflow = listOf(OverflowUiModel.Auto),
        groupDescendants = false,
        children = listOf(
            ImageUiModel(
                null,
                image.url.getUiThemeUrl(isDarkModeEnabled),
                scale = image.scaleType?.toContentScale() ?: ContentScale.Fit,
                alignment = image.position?.toAlignment() ?: Alignment.Center
            ),
            content
        ),
        transitionProperty = transitionProperty,
        transitionPredicates = transitionPredicates,
        transitionDuration = transitionDuration
    )
}
