/*
 * Converts a layout image model into a UI model for either the light or the dark theme. It first
 * reads optional conditional-transition style, predicates and duration. It then checks whether the
 * first block's default state has a background image. If it does, backgrounds are stripped from
 * every state of every block and the image is handed to toBoxUiModel, which wraps it in a box that
 * draws the background. A null result from that call falls back to a plain image. Helper mappings
 * turn scale types into ContentScale and background positions into Compose alignments.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.ContentScale
import com.raltetia.core.model.layout.BackgroundImagePositionModel
import com.raltetia.core.model.layout.BackgroundPropertiesModel
import com.raltetia.core.model.layout.ConditionalStyleTransitionModel
import com.raltetia.core.model.layout.ImageModel
import com.raltetia.core.model.layout.ImageScaleTypeModel
import com.raltetia.core.model.layout.getUiThemeUrl

fun ImageModel.toImageUiModel(isDarkModeEnabled: Boolean): UiModel {
    // Transition data is used only when transitionProperties is a ConditionalStyleTransitionModel;
    // any other type leaves style and predicates null.
    val modifierProperties = (transitionProperties as? ConditionalStyleTransitionModel)?.style?.let {
        transformAnimatableProperties(
            property = it.property,
            containerProperty = it.containerProperty
        )
    }

    val predicates = (transitionProperties as? ConditionalStyleTransitionModel)?.predicates?.map {
        it.toPredicateUiModel()
    }
    // A missing conditional transition or a null duration yields 0, matching the UI models'
    // default.
    val transitionDuration = (transitionProperties as? ConditionalStyleTransitionModel)?.duration ?: 0

    // Only the first block's default state decides the box path. Background images set only in
    // later blocks, or only in pressed, hovered, focussed or disabled states, do not trigger it.
    val generalProperties = properties?.firstOrNull()
        ?.default

    if (generalProperties?.background?.backgroundImage != null) {
        // create a box to render background image; the image itself drops its background
        val updatedProperties = properties?.mapIndexed { index, blockState ->
            transformBlockStateAnimatableProperties(
                blockState.copy(
                    default = blockState.default.copy(background = null),
                    pressed = blockState.pressed?.copy(background = null),
                    hovered = blockState.hovered?.copy(background = null),
                    focussed = blockState.focussed?.copy(background = null),
                    disabled = blockState.disabled?.copy(background = null),
                ),
                null,
                borderPropertiesModels?.getOrNull(index)
            )
        }

        // Same url, alt and scale resolution as the plain path below, but built from the
        // background-stripped properties.
        val imageUiModel = ImageUiModel(
            properties = updatedProperties,
            url = url.getUiThemeUrl(isDarkModeEnabled),
            alt = alt?.takeIf { it.isNotBlank() },
            scale = getContentScale(scaleType),
            transitionProperty = modifierProperties,
            transitionPredicates = predicates,
            transitionDuration = transitionDuration
        )

        // Reaching here means properties has at least one element, since generalProperties came
        // from its first entry. If toBoxUiModel yields null, execution continues to the plain
        // image built from the unstripped properties.
        toBoxUiModel(
            imageUiModel,
            updatedProperties!![0].default,
            properties?.firstOrNull()?.default?.background as BackgroundPropertiesModel,
            modifierProperties,
            predicates,
            transitionDuration,
            isDarkModeEnabled
        )?.let { return it }
    }

    // Border model i is paired with block state i, and missing entries give null. For example,
    // three blocks with one border model leave blocks 1 and 2 without a border model.
    val updatedProperties = properties?.mapIndexed { index, blockState ->
        transformBlockStateAnimatableProperties(
            blockState, null, borderPropertiesModels?.getOrNull(index)
        )
    }

    // Blank alt text such as "  " becomes null, and alignment stays at its Center default.
    return ImageUiModel(
        properties = updatedProperties,
        url = url.getUiThemeUrl(isDarkModeEnabled),
        alt = alt?.takeIf { it.isNotBlank() },
        scale = getContentScale(scaleType),
        transitionProperty = modifierProperties,
        transitionPredicates = predicates,
        transitionDuration = transitionDuration
    )
}

/**
 * Exhaustive mapping. Fill becomes FillBounds, which stretches the image to its bounds without
 * keeping the aspect ratio, while Crop and Fit keep it.
 */
public fun getContentScale(scaleType: ImageScaleTypeModel): ContentScale =
    when (scaleType) {
        ImageScaleTypeModel.Crop -> ContentScale.Crop
        ImageScaleTypeModel.Fill -> ContentScale.FillBounds
        ImageScaleTypeModel.Fit -> ContentScale.Fit
    }

/**
 * Left and Right map to Start and End alignments, which Compose mirrors in right-to-left layouts,
 * so Left lands on the right edge there. Top and Bottom stay horizontally centred.
 */
@SuppressWarnings("CyclomaticComplexMethod")
public fun BackgroundImagePositionModel.toAlignment(): Alignment = when (this) {
    BackgroundImagePositionModel.Top -> Alignment.TopCenter
    BackgroundImagePositionModel.Center -> Alignment.Center
    BackgroundImagePositionModel.Bottom -> Alignment.BottomCenter
    BackgroundImagePositionModel.Left -> Alignment.CenterStart
    BackgroundImagePositionModel.Right -> Alignment.CenterEnd
    BackgroundImagePositionModel.BottomLeft -> Alignment.BottomStart
    BackgroundImagePositionModel.BottomRight -> Alignment.BottomEnd
    BackgroundImagePositionModel.TopLeft -> Alignment.TopStart
    BackgroundImagePositionModel.TopRight -> Alignment.TopEnd
}

/**
 * toImageUiModel never sets alignment, so images it produces always carry Alignment.Center.
 */
data class ImageUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    val url: String,
    val alt: String? = null,
    val scale: ContentScale,
    val alignment: Alignment = Alignment.Center,
    val transitionProperty: ModifierPropertiesUiModel? = null,
    val transitionPredicates: List<PredicateUiModel>? = null,
    val transitionDuration: Int = 0,
) : BlockStateUiModel
