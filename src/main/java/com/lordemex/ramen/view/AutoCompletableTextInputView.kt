/*
 * An AutoCompleteTextView that can drop focus when the back key dismisses the soft keyboard,
 * switched on by the unfocusOnKeyboardHidden styleable attribute or its setter.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.AutoCompleteTextView
import com.lordemex.ramen.R

class AutoCompletableTextInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : AutoCompleteTextView(context, attrs) {

    private var unfocusOnKeyboardHidden: Boolean = false

    init {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.TextInputView,
            0,
            0
        )

        unfocusOnKeyboardHidden = a.getBoolean(R.styleable.TextInputView_unfocusOnKeyboardHidden, false)

        // The TypedArray must be recycled once the flag has been read.
        a.recycle()
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Only the back key's ACTION_UP counts, so each press clears focus once; returning false
        // leaves the event unconsumed, so the keyboard still closes.
        if (unfocusOnKeyboardHidden && keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            clearFocus()
            return false
        }
        return super.onKeyPreIme(keyCode, event)
    }

    fun setUnfocusOnKeyboardHidden(unfocusOnKeyboardHidden: Boolean) {
        this.unfocusOnKeyboardHidden = unfocusOnKeyboardHidden
    }
}
