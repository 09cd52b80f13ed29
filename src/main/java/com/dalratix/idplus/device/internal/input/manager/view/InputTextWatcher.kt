/*
 * Classifies each text change of one EditText and reports it through the focus manager's
 * inputChangeProducer. beforeTextChanged marks a pure deletion as CUT, and onTextChanged marks an
 * insertion as PASTE. Each mark needs the manager's monitor to be enabled and the changed span to
 * equal the manager's currentText(); otherwise the action stays UNKNOWN. onTextChanged then emits
 * the event with a flag for whether this watcher holds the focused order. Then it resets the
 * action and turns the monitor off.
 */
package com.dalratix.idplus.device.internal.input.manager.view

import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import com.dalratix.idplus.device.internal.behavior.model.InputChangeAction
import com.dalratix.idplus.device.internal.behavior.model.InputChangeEvent

internal class InputTextWatcher(
    private val focusManager: InputFocusManager,
    val order: Int
) : TextWatcher {

    private var action = InputChangeAction.UNKNOWN

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        charSequence?.let {
            action = InputChangeAction.UNKNOWN
            // after == 0 means count characters are removed and nothing is inserted.
            if (focusManager.monitor.isEnabled && after == 0) {
                val currentText = focusManager.currentText().toString()
                // Example: deleting "abc" from "xabc" gives start 1 and count 3; it is CUT only
                // when currentText() is exactly "abc".
                if (currentText.length == count
                    && charSequence.subSequence(start, count + start).toString() == currentText
                ) {
                    action = InputChangeAction.CUT
                }
            }
        }
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // A change that leaves the text equal to lastText emits nothing; lastText is shared by
        // every watcher.
        if (focusManager.lastText != charSequence.toString()) {
            focusManager.lastText = charSequence.toString()
            charSequence?.let {
                if (focusManager.monitor.isEnabled && count != 0) {
                    val currentText = focusManager.currentText().toString()
                    if (currentText.length == count
                        && charSequence.subSequence(start, count + start).toString() == currentText
                    ) {
                        action = InputChangeAction.PASTE
                    }
                }
            }
            focusManager.inputChangeProducer.emit(
                InputChangeEvent(
                    SystemClock.uptimeMillis(),
                    focusManager.focusedIndex == order,
                    action
                )
            )
            action = InputChangeAction.UNKNOWN
            // Turning the monitor off after each report means one enable classifies at most one
            // reported change.
            focusManager.monitor.isEnabled = false
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
