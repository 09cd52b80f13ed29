/*
 * Defines the event sent when a popup menu item is picked. It carries a fixed event name, plus the
 * view tag and the picked item's position as its payload.
 */
package com.facebook.react.popupmenu

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

internal class PopupMenuSelectionEvent(surfaceId: Int, viewId: Int, private val item: Int) :
    Event<PopupMenuSelectionEvent>(surfaceId, viewId) {

    override fun getEventName(): String? {
        return EVENT_NAME
    }

    override fun getEventData(): WritableMap {
        val eventData: WritableMap = Arguments.createMap()
        eventData.putInt("target", getViewTag())
        // The position is written as a double, so item index 2 arrives as 2.0.
        eventData.putDouble("item", item.toDouble())
        return eventData
    }

    companion object {
        const val EVENT_NAME: String = "topPopupMenuSelectionChange"
    }
}
