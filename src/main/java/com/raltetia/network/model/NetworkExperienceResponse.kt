/*
 * Holds the server's answer to an experience request and converts it into the library's models.
 * toExperienceModel takes the layout path when plugins are present and otherwise the older
 * placements path. On the layout path, each plugin's breakpoints are converted once and shared by
 * every node of its tree. The plugin's root JsonObject is then walked recursively by
 * toLayoutModel, which reads the common style keys of each node and builds the model named by its
 * "type". Missing required fields or unknown types throw during the conversion, so one bad node
 * fails the whole response.
 */
package com.raltetia.network.model

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.raltetia.core.model.layout.BackgroundPropertiesModel
import com.raltetia.core.model.layout.BasicStateBlockModel
import com.raltetia.core.model.layout.BasicTextModel
import com.raltetia.core.model.layout.BorderPropertiesModel
import com.raltetia.core.model.layout.BorderStyleModel
import com.raltetia.core.model.layout.BottomSheetModel
import com.raltetia.core.model.layout.BottomSheetSettings
import com.raltetia.core.model.layout.BottomSheetWrapper
import com.raltetia.core.model.layout.BreakPointModel
import com.raltetia.core.model.layout.CloseButtonModel
import com.raltetia.core.model.layout.ColumnModel
import com.raltetia.core.model.layout.ContainerPropertiesBlockState
import com.raltetia.core.model.layout.ContainerPropertiesStateless
import com.raltetia.core.model.layout.ExperienceModel
import com.raltetia.core.model.layout.GeneralPropertiesModel
import com.raltetia.core.model.layout.ImageModel
import com.raltetia.core.model.layout.ImageScaleTypeModel
import com.raltetia.core.model.layout.LayoutModel
import com.raltetia.core.model.layout.OverlayModel
import com.raltetia.core.model.layout.OverlaySettings
import com.raltetia.core.model.layout.OverlayWrapper
import com.raltetia.core.model.layout.RowModel
import com.raltetia.core.model.layout.StatelessStylingBlock
import com.raltetia.core.model.layout.ThemeColorModel
import com.raltetia.core.model.layout.ThemeUrlModel
import com.raltetia.core.model.layout.ZStackModel
import com.raltetia.core.model.placement.Placement
import com.raltetia.core.model.placement.PlacementContext
import com.raltetia.core.model.plugin.OuterLayoutSchemaModel
import com.raltetia.core.model.plugin.PluginModel
import com.raltetia.core.model.plugin.SlotModel

/** Answer of v1/experiences: layout plugins, or the older placements. */
internal data class NetworkExperienceResponse(
    val sessionId: String,
    val pageContext: NetworkPageContext,
    val plugins: List<NetworkPlugin>?,
    val placements: List<NetworkPlacement>?
)

internal data class NetworkPageContext(val pageInstanceGuid: String, val token: String, val pageId: String?)

internal data class NetworkPlacement(val id: String, val targetElementSelector: String)

internal data class NetworkSlot(val instanceGuid: String, val token: String)

/** breakpoints: name to minimum width (dp); root: the layout tree, each node named by "type". */
internal data class NetworkLayoutSchema(val breakpoints: Map<String, Int>?, val root: JsonObject)

/**
 * Plugins without a selector or slots are normalised to an empty selector and an empty slot list
 * in toExperienceModel.
 */
internal data class NetworkPlugin(
    val id: String,
    val name: String,
    val targetElementSelector: String?,
    val slots: List<NetworkSlot>?,
    val layout: NetworkLayoutSchema
)

internal fun NetworkExperienceResponse.toExperienceModel(): ExperienceModel {
    val context = PlacementContext(pageContext.pageInstanceGuid, pageContext.token)
    /**
     * Only a null plugins list takes the placements path, so an empty list still yields a layout
     * experience with no plugins. On that path, null placements become an empty list.
     */
    return if (plugins != null) {
        // The root node always has order 0, and its children are numbered from 0 by their
        // position.
        ExperienceModel.LayoutExperienceModel(sessionId, pageContext.token, pageContext.pageId, context,
            plugins.map { plugin ->
                PluginModel(
                    id = plugin.id,
                    name = plugin.name,
                    targetElementSelector = plugin.targetElementSelector.orEmpty(),
                    slots = plugin.slots.orEmpty().map { SlotModel(it.instanceGuid, it.token) },
                    outerLayoutSchema = OuterLayoutSchemaModel(plugin.layout.root.toLayoutModel(plugin.layout.breakpoints(), 0))
                )
            })
    } else {
        ExperienceModel.PlacementExperienceModel(sessionId, pageContext.token, pageContext.pageId, context,
            placements.orEmpty().map { Placement(it.id, it.targetElementSelector) })
    }
}

/**
 * Breakpoints are sorted by minimum width and numbered from 0. For example, {"md": 768, "sm": 0}
 * gives sm → 0 and md → 1. The sort is stable, so equal widths keep the map's order. The result is
 * null when the schema has no breakpoints.
 */
private fun NetworkLayoutSchema.breakpoints(): Map<BreakPointModel, Int>? =
    breakpoints?.entries?.sortedBy { it.value }?.withIndex()?.associate { (index, entry) ->
        BreakPointModel(entry.key, entry.value) to index
    }

/**
 * Every common key is read before the type is checked, so a key that doesn't fit the node's type
 * is simply ignored.
 */
private fun JsonObject.toLayoutModel(breakpoints: Map<BreakPointModel, Int>?, order: Int): LayoutModel {
    // A child's order is its index in the JSON array, so the array order becomes the draw order
    // after toUiModel sorts by order. A node without "children" gets an empty list.
    val children = getAsJsonArray("children")?.mapIndexed { index, child ->
        child.asJsonObject.toLayoutModel(breakpoints, index)
    }.orEmpty()
    // Only padding and backgroundColor are read from "properties", and they become the single
    // default state. With no "properties" object, the node has no styles.
    val properties = getAsJsonObject("properties")?.let {
        GeneralPropertiesModel(
            padding = it.get("padding")?.asFloat,
            background = it.color("backgroundColor")?.let { color -> BackgroundPropertiesModel(color) }
        )
    }
    val gap = get("gap")?.asFloat
    // The border fills in defaults: radius 0, black colour, a single width of 1 and solid style.
    // Only the exact string "Dashed" gives a dashed border. The border has a default state only.
    val border = getAsJsonObject("border")?.let {
        BasicStateBlockModel(
            BorderPropertiesModel(
                borderRadius = it.get("radius")?.asFloat ?: 0f,
                borderColor = it.color("color") ?: ThemeColorModel("#000000", null),
                borderWidth = it.getAsJsonArray("width")?.map { width -> width.asFloat } ?: listOf(1f),
                borderStyle = if (it.get("style")?.asString == "Dashed") BorderStyleModel.Dashed else BorderStyleModel.Solid,
                useTopCornerRadius = false
            )
        )
    }
    // At most one container block is made, and only when a gap or a border is given. Overlays
    // ignore it and use only the gap.
    val container = if (gap != null || border != null) listOf(ContainerPropertiesBlockState(gap, border)) else null
    val backdrop = color("backdropColor")?.let { listOf(StatelessStylingBlock(BackgroundPropertiesModel(it))) }
    // Missing "allowBackdropToClose" means false. This value and the backdrop are used only by
    // overlays and bottom sheets.
    val closeOnBackdrop = get("allowBackdropToClose")?.asBoolean ?: false
    // A node without "type" fails here. Images default to Fit, but an unrecognised scaleType name
    // throws from valueOf, and they require a url with "light". Text requires "value". Only
    // columns read accessibility grouping, while rows and z-stacks always pass false.
    return when (val type = get("type").asString) {
        "Overlay" -> OverlayModel(properties?.let { listOf(StatelessStylingBlock(it)) }, breakpoints, order,
            gap?.let { listOf(ContainerPropertiesStateless(it)) }, OverlaySettings(closeOnBackdrop), null,
            OverlayWrapper(backdrop), children)
        "BottomSheet" -> BottomSheetModel(properties?.let { listOf(BasicStateBlockModel(it)) }, breakpoints, order,
            container, BottomSheetSettings(closeOnBackdrop), null,
            BottomSheetWrapper(backdrop), children)
        "Column" -> ColumnModel(properties?.let { listOf(BasicStateBlockModel(it)) }, breakpoints, order, groupDescendants(),
            container, null, children)
        "Row" -> RowModel(properties?.let { listOf(BasicStateBlockModel(it)) }, breakpoints, order, false,
            container, null, children)
        "ZStack" -> ZStackModel(properties?.let { listOf(BasicStateBlockModel(it)) }, breakpoints, order, false,
            container, null, children)
        "Image" -> ImageModel(properties?.let { listOf(BasicStateBlockModel(it)) }, null, breakpoints, order,
            ImageScaleTypeModel.valueOf(get("scaleType")?.asString ?: "Fit"), border?.let { listOf(it) },
            ThemeUrlModel(getAsJsonObject("url").get("light").asString, getAsJsonObject("url").get("dark")?.asString),
            get("alt")?.asString)
        "BasicText" -> BasicTextModel(properties?.let { listOf(BasicStateBlockModel(it)) }, breakpoints, order,
            get("value").asString, color("textColor"), get("fontSize")?.asFloat)
        "CloseButton" -> CloseButtonModel(properties?.let { listOf(BasicStateBlockModel(it)) }, breakpoints, order, children)
        else -> throw IllegalArgumentException("Unknown layout node type $type")
    }
}

/** "elements": the column's accessibility grouping, read from its default state. */
private fun JsonObject.groupDescendants(): Boolean = getAsJsonObject("elements")?.let {
    // The TypeToken keeps the generic type for Gson. Grouping comes from the default state of the
    // first "own" entry, and it is false when any part is missing.
    Gson().fromJson<AccessibilityGroupedColumnElements>(it, object : TypeToken<AccessibilityGroupedColumnElements>() {}.type)
}?.own?.firstOrNull()?.default?.accessibilityGrouped ?: false

/**
 * A colour object must have "light", and "dark" is optional. Readability isn't checked here, as
 * getUiThemeColor checks it when the colour is drawn.
 */
private fun JsonObject.color(name: String): ThemeColorModel? = getAsJsonObject(name)?.let {
    ThemeColorModel(it.get("light").asString, it.get("dark")?.asString)
}
