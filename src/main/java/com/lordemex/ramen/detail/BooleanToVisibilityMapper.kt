package com.lordemex.ramen.detail

import android.view.View
import io.reactivex.functions.Function

/**
 * A [Function] to translate a [Boolean] to a [View.setVisibility] int
 */
internal object BooleanToVisibilityMapper: Function<Boolean, Int> {
    override fun apply(t: Boolean): Int {
        return if (t) {
            View.VISIBLE
        } else {
            // false gives GONE rather than INVISIBLE, so the view frees its layout space.
            View.GONE
        }
    }
}
