package com.raltetia.core.model.layout

import com.raltetia.core.uimodel.ThemeColorUiModel

/** A node of a server-driven layout; [order] places it among its siblings. */
abstract class LayoutModel {
    abstract val breakpoints: Map<BreakPointModel, Int>?
    abstract val order: Int
}

/** A container whose styles hold only a default value (carousel, grouped, one by one). */
abstract class LayoutVariantContainerModel : LayoutModel() {
    abstract val properties: List<StatelessStylingBlock<GeneralPropertiesModel>>?
    abstract val containerProperties: List<ContainerPropertiesStateless>?
    abstract val children: List<LayoutModel>
}

/** A screen-width breakpoint: it applies from [minWidth] dp. */
data class BreakPointModel(val name: String, val minWidth: Int)

/** Colour of the light theme and, when it differs, of the dark theme (#RRGGBB or #AARRGGBB). */
data class ThemeColorModel(val light: String, val dark: String?)

/** URL of the light theme's image and, when it differs, of the dark theme's. */
data class ThemeUrlModel(val light: String, val dark: String?)

enum class ImageScaleTypeModel { Crop, Fill, Fit }

enum class BackgroundImagePositionModel { Top, Center, Bottom, Left, Right, BottomLeft, BottomRight, TopLeft, TopRight }

enum class BorderStyleModel { Solid, Dashed }

enum class OverflowModel { Visible, Hidden, Scroll }

data class BackgroundImageModel(
    val url: ThemeUrlModel,
    val scaleType: ImageScaleTypeModel?,
    val position: BackgroundImagePositionModel?
)

data class BackgroundPropertiesModel(
    val backgroundColor: ThemeColorModel?,
    val backgroundImage: BackgroundImageModel? = null
)

/** Styles of a node in one state: inner padding (dp) and background. */
data class GeneralPropertiesModel(
    val padding: Float? = null,
    val background: BackgroundPropertiesModel? = null
)

/** Gap between the children of a container (dp), its border and overflow, per state. */
data class ContainerPropertiesBlockState(
    val gap: Float? = null,
    val borderPropertiesModels: BasicStateBlockModel<BorderPropertiesModel>? = null,
    val overflow: BasicStateBlockModel<OverflowModel>? = null
)

data class ContainerPropertiesStateless(val gap: Float? = null)

data class OverlaySettings(val allowBackdropToClose: Boolean)

data class BottomSheetSettings(val allowBackdropToClose: Boolean)

/** Background of the area around an overlay. */
data class OverlayWrapper(val background: List<StatelessStylingBlock<BackgroundPropertiesModel>>?)

data class BottomSheetWrapper(val background: List<StatelessStylingBlock<BackgroundPropertiesModel>>?)

/** How a node's style changes: on entering and leaving, or to [ConditionalStyleTransitionModel]. */
sealed class LayoutStyleTransitionModel {
    data class InOutTransitionModel(val inTransition: InTransition?, val outTransition: OutTransition?) :
        LayoutStyleTransitionModel()
}

/** Over [duration] ms the node takes [style] while all [predicates] hold. */
data class ConditionalStyleTransitionModel(
    val style: ConditionalTransitionStyleModel?,
    val predicates: List<PredicateModel>?,
    val duration: Int
) : LayoutStyleTransitionModel()

data class ConditionalTransitionStyleModel(
    val property: GeneralPropertiesModel?,
    val containerProperty: ContainerPropertiesBlockState?
)

/** A condition on the placement's state: [key] (e.g. the offer position) compared with [value]. */
data class PredicateModel(val key: String, val value: String)

data class WhenTransition(val inTransition: InTransition?, val outTransition: OutTransition?)

/** How a When node hides its children when its predicates fail. */
enum class WhenHidden { Visually, Functionally }

/** Offers shown side by side per breakpoint, and how much of the next one peeks in (dp). */
data class CarouselSettingsModel(val viewableItems: List<Int>, val peekThroughSize: List<Float>)

data class GroupedSettingsModel(val viewableItems: List<Int>)

data class TransitionModel(val inTransition: InTransition, val outTransition: OutTransition)

data class ProgressIndicatorItemStyleModel(
    val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    val textColor: ThemeColorModel?
)

/** The colour of the current theme; null when its hex can't be read. */
fun getUiThemeColor(color: ThemeColorModel, isDarkModeEnabled: Boolean): ThemeColorUiModel? =
    (if (isDarkModeEnabled) color.dark ?: color.light else color.light)
        .takeIf { runCatching { android.graphics.Color.parseColor(it) }.isSuccess }
        ?.let { ThemeColorUiModel(it) }

fun ThemeUrlModel.getUiThemeUrl(isDarkModeEnabled: Boolean): String =
    if (isDarkModeEnabled) dark ?: light else light

/** Plain text of a layout. */
data class BasicTextModel(
    val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val order: Int,
    val value: String,
    val textColor: ThemeColorModel?,
    val fontSize: Float?
) : LayoutModel()

/** A button that closes the placement; it shows its children. */
data class CloseButtonModel(
    val properties: List<BasicStateBlockModel<GeneralPropertiesModel>>?,
    override val breakpoints: Map<BreakPointModel, Int>?,
    override val order: Int,
    val children: List<LayoutModel>
) : LayoutModel()
