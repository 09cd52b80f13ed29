/*
 * A row of dot indicators. setDotCount rebuilds the row with a given number of dots, and
 * setSelectedIndex marks one of them as selected.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import com.lordemex.ramen.R

class LightDotsView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {
    init {
        View.inflate(context, R.layout.light_dots_view, this)
    }

    fun setDotCount(count: Int, selectedIndex: Int = 0) {
        // Removes every child, including whatever init inflated, before adding the new dots. A
        // count of zero leaves the row empty.
        removeAllViews()
        for (i in 0 until count) {
            LayoutInflater.from(context).inflate(R.layout.light_dot, this, true)
        }
        setSelectedIndex(selectedIndex)
    }

    /**
     * Selects only the child at the given index and clears the rest, so an out-of-range index
     * leaves no dot selected.
     */
    fun setSelectedIndex(index: Int) = children.forEachIndexed { i, v -> v.isSelected = i == index }
}
