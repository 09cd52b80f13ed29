package com.raltetia.core.model.layout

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

data class BackgroundPropertiesModel(val backgroundColor: ThemeColorModel?)

/** Styles of a node in one state: inner padding (dp) and background. */
data class GeneralPropertiesModel(
    val padding: Float? = null,
    val background: BackgroundPropertiesModel? = null
)

/** Gap between the children of a container (dp), per state. */
data class ContainerPropertiesBlockState(val gap: Float? = null)

data class ContainerPropertiesStateless(val gap: Float? = null)

data class OverlaySettings(val allowBackdropToClose: Boolean)

data class BottomSheetSettings(val allowBackdropToClose: Boolean)

/** Background of the area around an overlay. */
data class OverlayWrapper(val background: List<StatelessStylingBlock<BackgroundPropertiesModel>>?)

data class BottomSheetWrapper(val background: List<StatelessStylingBlock<BackgroundPropertiesModel>>?)

/** How a node's style changes: on a condition, or on entering and leaving. */
sealed class LayoutStyleTransitionModel {
    data class InOutTransitionModel(val inTransition: InTransition?, val outTransition: OutTransition?) :
        LayoutStyleTransitionModel()
}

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
