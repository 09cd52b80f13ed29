/*
 * Maps true to View.VISIBLE and false to View.GONE, so a hidden view takes no layout space.
 */
package com.lordemex.ramen.chat.view

import android.view.View
import io.reactivex.functions.Function

internal object VisibilityMapper : Function<Boolean, Int> {
    override fun apply(it: Boolean): Int {
        return if (it) View.VISIBLE else View.GONE
    }
}
