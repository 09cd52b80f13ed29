package com.raltetia.core.model.plugin

import com.raltetia.core.model.layout.LayoutModel

/**
 * One plugin of a layout response: its layout, the view location it targets (overlays and bottom
 * sheets need none) and the slots that hold its offers.
 */
data class PluginModel(
    val id: String,
    val name: String,
    val targetElementSelector: String,
    val slots: List<SlotModel>,
    val outerLayoutSchema: OuterLayoutSchemaModel
)

data class OuterLayoutSchemaModel(val layout: LayoutModel)

/** An offer slot; its instance guid is the parent of the slot's events. */
data class SlotModel(val instanceGuid: String, val token: String)
