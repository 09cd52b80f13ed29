/*
 * Plain data for the behaviour stream. Each event type pairs a timestamp with what was seen:
 * pointer kind, pressure and position; key direction; focus or blur; cut or paste; resume or
 * pause; a location fix; or the viewport size. NavigationContext carries the name of the screen.
 */
package com.dalratix.idplus.device.internal.behavior.model

// The behaviour events the producers post; each is sent to the server as the event of a batch entry.

data class Offset(val x: Float, val y: Float)

enum class PointerType { TOUCH, STYLUS, MOUSE, INVERTED_STYLUS, UNKNOWN }

data class PointerEvent(val timestamp: Long, val type: PointerType, val pressure: Float, val position: Offset)

enum class KeyPressType { KEY_DOWN, KEY_UP, UNKNOWN }

data class KeyPressEvent(val timestamp: Long, val type: KeyPressType)

enum class FocusType { FOCUS, BLUR }

data class FocusChangeEvent(val timestamp: Long, val type: FocusType)

enum class InputChangeAction { UNKNOWN, CUT, PASTE }

data class InputChangeEvent(val timestamp: Long, val isFocused: Boolean, val action: InputChangeAction)

enum class LifeCycleType { RESUMED, PAUSED }

data class LifeCycleEvent(val timestamp: Long, val type: LifeCycleType)

data class LocationEvent(val timestamp: Long, val latitude: Double, val longitude: Double, val accuracy: Float)

/**
 * Width and height are the decor view's pixel size, and ViewportMonitor sends only positive
 * values.
 */
data class ViewportSizeEvent(val timestamp: Long, val width: Int, val height: Int)

data class AndroidNavigationContextProperties(val type: String, val parent: String?, val tag: String?)

data class NavigationContext(val name: String, val timestamp: Long, val properties: AndroidNavigationContextProperties?)
