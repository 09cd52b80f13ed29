/*
 * Function that sets the wrapped button's enabled state from each Boolean.
 */
package com.lordemex.ramen.chat.view

import android.widget.Button

internal class ButtonEnabler(private val button: Button) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        button.isEnabled = it
    }
}
