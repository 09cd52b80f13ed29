/*
 * Tracks which EditText in an attached view tree holds focus and gives each focused field a
 * numbered InputTextWatcher so its text edits reach inputChangeProducer. Focus news arrives two
 * ways, the global focus listener added in attach and the onFocusChanged override. Both can end in
 * updateFocus, which records the field's watcher order in focusedIndex and emits a focus or blur
 * through focusChangeProducer. InputTextWatcher shares this state: it reads focusedIndex and
 * writes lastText. reset clears the numbering and removes every watcher from its field.
 */
package com.dalratix.idplus.device.internal.input.manager.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import com.dalratix.idplus.device.internal.input.manager.ViewInputManager
import com.dalratix.idplus.device.internal.input.manager.monitor.InputStateMonitor
import com.dalratix.idplus.device.internal.input.producer.FocusChangeProducer
import com.dalratix.idplus.device.internal.input.producer.InputChangeProducer
import java.util.WeakHashMap

/**
 * This class manages focus change and text change for views of [EditText].
 */
internal class InputFocusManager(
    context: Context,
    val focusChangeProducer: FocusChangeProducer,
    val inputChangeProducer: InputChangeProducer,
    actionModeMonitor: InputStateMonitor
) : ViewInputManager(context, actionModeMonitor) {

    /**
     * Weak keys let a discarded EditText drop out without reset; each entry is the watcher
     * currently added to that field.
     */
    private val watchers = WeakHashMap<EditText, InputTextWatcher>()
    /**
     * Order of the focused field's watcher, or 0 when none is tracked; orders start at 1, so 0
     * never matches a watcher.
     */
    var focusedIndex = 0
    private var nextOrder = 1
    /**
     * Last text reported by any watcher; emptied on each focus gain, so the next edit in the new
     * field is compared against empty text.
     */
    var lastText = ""
    private val focusListener =
        ViewTreeObserver.OnGlobalFocusChangeListener { oldFocus, newFocus ->
            onGlobalFocusChanged(oldFocus, newFocus)
        }

    public override fun attach(contentView: ViewGroup) {
        contentView.viewTreeObserver.addOnGlobalFocusChangeListener(focusListener)
    }

    public override fun detach(contentView: ViewGroup) {
        contentView.viewTreeObserver.removeOnGlobalFocusChangeListener(focusListener)
    }

    override fun reset() {
        focusedIndex = 0
        nextOrder = 1
        watchers.forEach { (view, watcher) -> view.removeTextChangedListener(watcher) }
        watchers.clear()
    }

    override fun onFocusChanged(view: View, hasFocus: Boolean) {
        if (view !is EditText) {
            return
        }
        if (hasFocus) {
            if (watchers[view] == null) {
                // A field keeps its order only while its watcher stays in the map; blur removes
                // it, so field A gets 1, field B gets 2, and A refocused gets 3.
                watchers[view] = InputTextWatcher(this, nextOrder++)
            }
            watchers[view]?.let { view.addTextChangedListener(it) }
        } else {
            watchers[view]?.let { view.removeTextChangedListener(it) }
            watchers.remove(view)
        }
        // A focus change is only reported for an input that currently has focus.
        if (view.hasFocus()) {
            if (hasFocus) {
                updateFocus(view, true)
            } else {
                updateFocus(view, false)
            }
        }
    }

    private fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        if (oldFocus is EditText) {
            updateFocus(oldFocus, false)
        }
        if (newFocus is EditText) {
            updateFocus(newFocus, true)
        }
    }

    private fun updateFocus(editText: EditText, hasFocus: Boolean) {
        // A field with no watcher counts as order 0.
        val order = watchers[editText]?.order ?: 0
        if (hasFocus) {
            this.focusedIndex = order
            this.lastText = ""
        } else if (focusedIndex == order) {
            focusedIndex = 0
        }
        focusChangeProducer.emitFocusChange(hasFocus)
    }
}
