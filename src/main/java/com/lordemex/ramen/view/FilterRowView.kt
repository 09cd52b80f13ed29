/*
 * One selectable row in a filter list, made of a check icon, a name and a clickable root. The
 * caller sets the display model, name and selection state. A click goes either to a
 * FilterRowListener, with the filter and value, or to a plain callback. Both setters replace the
 * root's single click listener, so whichever is called last wins.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import filter.FilterDisplayModel
import com.lordemex.ramen.R

class FilterRowView : ConstraintLayout {

    /**
     * Each of these three views is looked up with findViewById on every access.
     */
    private val check: ImageView
        get() = findViewById(R.id.check)

    private val filterName: TextView
        get() = findViewById(R.id.filter_name)

    private val filterRoot: ConstraintLayout
        get() = findViewById(R.id.filter_root)

    /**
     * `onFilterClicked` reads both `filter` and `value`. `setDisplayModel` and
     * `setFilterName(String)` must run before a click, or that click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var filter: FilterDisplayModel
    lateinit var value: String

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.filter_row, this)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(
        context,
        attributeSet
    ) {
        LayoutInflater.from(context).inflate(R.layout.filter_row, this)
    }

    fun setDisplayModel(displayModel: FilterDisplayModel) {
        filter = displayModel
    }

    fun setEventListener(listener: FilterRowListener?) {
        // With a null listener, the click is still consumed but does nothing.
        filterRoot.setOnClickListener {
            onFilterClicked(
                listener,
                this,
                it
            )
        }
    }

    fun setFilterName(name: String) {
        value = name
        filterName.text = name
    }

    /**
     * Unlike the String overload, this one does not set `value`.
     */
    fun setFilterName(@StringRes stringRes: Int) {
        filterName.text = resources.getString(stringRes)
    }

    fun setIsSelected(isSelected: Boolean) {
        check.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                if (isSelected) R.drawable.checkmark_selected else R.drawable.checkmark_unselected,
                null
            )
        )
    }

    fun setListener(listener: () -> Unit) {
        filterRoot.setOnClickListener {
            invokeListener(listener, it)
        }
    }

    companion object {
        private fun onFilterClicked(listener: FilterRowListener?, view: FilterRowView, it: View) {
            listener?.onFilterClicked(view.filter, view.value)
        }

        private fun invokeListener(listener: () -> Unit, it: View) {
            listener()
        }
    }

}
