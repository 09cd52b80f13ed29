/*
 * Defines the event sent when a popup menu closes. It reports under one fixed event name and
 * carries no payload, since getEventData returns null.
 */
package com.facebook.react.popupmenu

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event

internal class PopupMenuDismissEvent(surfaceId: Int, viewId: Int) :
    Event<PopupMenuDismissEvent>(surfaceId, viewId) {

    override fun getEventName(): String? {
        return EVENT_NAME
    }

    override fun getEventData(): WritableMap? {
        return null
    }

    companion object {
        const val EVENT_NAME: String = "topPopupMenuDismiss"
    }
}
