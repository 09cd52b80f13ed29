/*
 * Wraps an activity's Window.Callback so the behaviour manager hears of input before the app does.
 * Each touch and key goes to its producer, and action mode start and finish toggle the action mode
 * monitor. Focus changes reach both that monitor and the input focus manager. Every override then
 * calls the delegate and returns its result, so the app's handling is unchanged.
 */
package com.dalratix.idplus.device.internal.behavior

import android.view.ActionMode
import android.view.KeyEvent
import android.view.KeyboardShortcutGroup
import android.view.Menu
import android.view.MotionEvent
import android.view.Window

/** Sits in front of an activity's window callback: sees each touch, key, action mode and focus change first. */
internal class TrackingWindowCallback(
    private val delegate: Window.Callback,
    private val manager: BehaviorManager,
    private val window: Window,
) : Window.Callback by delegate {

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The event is recorded before delegation, so events the app consumes are still seen; a
        // null event is passed on as is.
        manager.pointerProducer(event)
        return delegate.dispatchTouchEvent(event)
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        manager.keyPressProducer(event)
        return delegate.dispatchKeyEvent(event)
    }

    override fun onActionModeStarted(mode: ActionMode?) {
        manager.actionModeMonitor.isEnabled = true
        delegate.onActionModeStarted(mode)
    }

    override fun onActionModeFinished(mode: ActionMode?) {
        manager.actionModeMonitor.isEnabled = false
        delegate.onActionModeFinished(mode)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        manager.actionModeMonitor.hasFocus = hasFocus
        window.currentFocus?.let { manager.inputFocusManager.onFocusChanged(it, hasFocus) }
        delegate.onWindowFocusChanged(hasFocus)
    }

    // Kotlin's delegation leaves out the interface's default methods: hand these on too.
    override fun onProvideKeyboardShortcuts(data: MutableList<KeyboardShortcutGroup>?, menu: Menu?, deviceId: Int) {
        delegate.onProvideKeyboardShortcuts(data, menu, deviceId)
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {
        delegate.onPointerCaptureChanged(hasCapture)
    }
}
