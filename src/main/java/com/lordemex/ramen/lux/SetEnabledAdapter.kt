/*
 * Function value that writes each received Boolean into the button's enabled state.
 */
package com.lordemex.ramen.lux

import android.widget.Button

internal class SetEnabledAdapter(private val adaptedButton: Button) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        adaptedButton.isEnabled = enabled
    }
}
