/*
 * Converts a layout BottomSheetModel into a BottomSheetUiModel, resolving themed colours and image
 * URLs with the given dark-mode flag. The sheet's colour comes from its wrapper background, and
 * its radius from the first container entry. The backdrop image and colour come from the first
 * properties entry, and overflow comes from every container entry. Children go through toUiModel
 * one by one with the same flag. A transition is kept only when transitionProperties is a
 * ConditionalStyleTransitionModel.
 */
package com.raltetia.core.uimodel

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import com.raltetia.core.model.layout.BottomSheetModel
import com.raltetia.core.model.layout.ConditionalStyleTransitionModel
import com.raltetia.core.model.layout.getUiThemeColor
import com.raltetia.core.model.layout.getUiThemeUrl

internal fun BottomSheetModel.toBottomSheetUiModel(isDarkModeEnabled: Boolean): BottomSheetUiModel {
    // Pairs each properties entry with the containerProperties entry at the same index; where
    // containerProperties is null or shorter, that entry is paired with null.
    val blockStateAnimatableProperties = properties?.mapIndexed { index, blockState ->
        transformBlockStateAnimatableProperties(blockState, containerProperties?.getOrNull(index))
    }
    // bottomscheet

    val color =
        bottomSheetWrapper?.background?.getOrNull(0)?.default?.backgroundColor?.let {
            getUiThemeColor(it, isDarkModeEnabled)?.getColor()
        } ?: Color.Unspecified
    // Read only from the first container entry's default border, and null if any step is absent.
    val radius = containerProperties?.getOrNull(0)?.borderPropertiesModels?.default?.borderRadius?.toInt()
    val allowBackdropToClose = settings?.allowBackdropToClose ?: false
    val baseChildren: List<UiModel> = children.map { component ->
        toUiModel(component, isDarkModeEnabled)
    }

    // backdrop
    val backgroundImage = properties?.firstOrNull()?.default?.background?.backgroundImage
    val backgroundImageUiModel = backgroundImage?.let {
        ImageUiModel(
            null,
            it.url.getUiThemeUrl(isDarkModeEnabled),
            scale = it.scaleType?.toContentScale() ?: ContentScale.Fit,
            alignment = it.position?.toAlignment() ?: Alignment.TopStart
        )
    }

    // Unlike the sheet colour, the backdrop colour falls back to Color.Transparent.
    val backdropColor =
        properties?.firstOrNull()?.default?.background?.backgroundColor?.let {
            getUiThemeColor(it, isDarkModeEnabled)?.getColor()
        } ?: Color.Transparent
    // Gives one overflow per container entry; a null or empty containerProperties yields the
    // single default Auto.
    val backdropOverflow =
        containerProperties?.map {
            transformOverflow(it.overflow?.default)
        }.orEmpty().ifEmpty {
            listOf(OverflowUiModel.Auto)
        }

    // Any other transition model type is dropped, leaving the transition property and predicates
    // null and the duration 0.
    val transitionProperty = transitionProperties as? ConditionalStyleTransitionModel
    val animatableProperty = transitionProperty?.style?.let {
        transformAnimatableProperties(it.property, it.containerProperty)
    }
    val conditionalStateUiModels = transitionProperty?.predicates?.map { it.toPredicateUiModel() }
    val transitionDuration = transitionProperty?.duration ?: 0

    return BottomSheetUiModel(
        properties = blockStateAnimatableProperties,
        backgroundColor = color,
        borderRadius = radius,
        allowBackdropToClose = allowBackdropToClose,
        children = baseChildren,
        backgroundImageUiModel = backgroundImageUiModel,
        backDropBackgroundColor = backdropColor,
        overflow = backdropOverflow,
        transitionProperty = animatableProperty,
        transitionPredicates = conditionalStateUiModels,
        transitionDuration = transitionDuration
    )
}

public data class BottomSheetUiModel(
    override val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>>?,
    val backDropBackgroundColor: Color = Color.Transparent,
    val borderRadius: Int? = null,
    val allowBackdropToClose: Boolean = false,
    val children: List<UiModel>,
    val backgroundImageUiModel: ImageUiModel? = null,
    val backgroundColor: Color? = null,
    val overflow: List<OverflowUiModel>,
    val transitionProperty: ModifierPropertiesUiModel? = null,
    val transitionPredicates: List<PredicateUiModel>? = null,
    val transitionDuration: Int = 0,
) : BlockStateUiModel
