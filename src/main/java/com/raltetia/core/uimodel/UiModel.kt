package com.raltetia.core.uimodel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color

/** A node of a layout ready to be drawn, converted from its layout model by [toUiModel]. */
interface UiModel

/** A node whose styles hold a value per state (default, pressed, hovered, focussed, disabled). */
interface BlockStateUiModel : UiModel {
    val properties: List<BasicStateBlockUiModel<ModifierPropertiesUiModel>?>?
}

/** A node whose styles hold only a default value. */
interface StatelessUiModel : UiModel {
    val properties: List<StatelessStyleUiModel<ModifierPropertiesUiModel>>?
}

/** A container that shows some of its children at a time (carousel, grouped, one by one). */
interface DistributionUiModel : UiModel {
    val properties: List<StatelessStyleUiModel<ModifierPropertiesUiModel>>?
    val children: List<UiModel>
    val viewableItems: List<Int>
}

/** The parts that every button kind shares. */
interface ButtonUiModelContract {
    val horizontalArrangements: List<BasicStateBlockUiModel<androidx.compose.foundation.layout.Arrangement.Horizontal>>
    val verticalAlignments: List<BasicStateBlockUiModel<androidx.compose.ui.Alignment.Vertical>>
    val transitionProperty: ModifierPropertiesUiModel?
    val transitionPredicates: List<PredicateUiModel>?
    val transitionDuration: Int
    val children: List<UiModel>
}

/** The parts that every text kind shares. */
interface TextUiModelContract {
    val styling: List<BasicStateBlockUiModel<TextStylingUiModel>>
    val transitionProperty: ModifierPropertiesUiModel?
    val transitionPredicates: List<PredicateUiModel>?
    val transitionDuration: Int
}

/** A style per state; only [default] is required. */
data class BasicStateBlockUiModel<T>(
    val default: T,
    val pressed: T? = null,
    val hovered: T? = null,
    val focussed: T? = null,
    val disabled: T? = null
)

/** Modifier values of one state: inner padding, background colour and border. */
data class ModifierPropertiesUiModel(
    val padding: PaddingValues? = null,
    val backgroundColor: Color? = null,
    val border: BorderUiModel? = null
)

/** A border: one width (dp) for all sides, or four (top, right, bottom, left); dashed or solid. */
data class BorderUiModel(val radius: Float, val color: Color, val widths: List<Float>, val dashed: Boolean)

/** A condition of a conditional style transition. */
data class PredicateUiModel(val key: String, val value: String)

enum class OverflowUiModel { Auto, Hidden, Visible }

enum class AnimationType { FadeIn, FadeOut }

enum class TextTransformUiModel { None, Uppercase, Lowercase, Capitalize }

enum class ProgressionDirectionUiModel { Forward, Backward }

/** A text value: plain [value], or [key] bound to a data field of the offer. */
data class BindDataUiModel(val value: String? = null, val key: String? = null)

data class ThemeUrlUiModel(val light: String, val dark: String?)

data class PeekThroughSizeUiModel(val size: Float)

/** The response (positive or negative) that a response button sends for its offer. */
data class ResponseOptionUiModel(val id: String, val action: String, val isPositive: Boolean)

/**
 * The first container under this node (itself included) that shows its children a few at a time,
 * or null.
 */
fun UiModel.getDistributionUiModel(): DistributionUiModel? = when (this) {
    is DistributionUiModel -> this
    is OverlayUiModel -> children.firstNotNullOfOrNull { it.getDistributionUiModel() }
    is BottomSheetUiModel -> children.firstNotNullOfOrNull { it.getDistributionUiModel() }
    is ColumnUiModel -> children.firstNotNullOfOrNull { it.getDistributionUiModel() }
    is RowUiModel -> children.firstNotNullOfOrNull { it.getDistributionUiModel() }
    is BoxUiModel -> children.firstNotNullOfOrNull { it.getDistributionUiModel() }
    else -> null
}

/** A theme's colour as the screen draws it. */
data class ThemeColorUiModel(val hex: String) {
    fun getColor(): Color = Color(android.graphics.Color.parseColor(hex))
}
