/*
 * Applies a View visibility constant, such as one from VisibilityMapper, to the wrapped progress
 * bar.
 */
package com.lordemex.ramen.chat.view

import android.widget.ProgressBar

internal class ProgressBarVisibilitySetter(private val progressBar: ProgressBar) : (Int) -> Unit {
    override fun invoke(visibility: Int) {
        progressBar.visibility = visibility
    }
}
