/*
 * Finds each of the four row views by id in the given view and assigns them to a
 * ColorFilterAdapter.ViewHolder. A view that is missing or of the wrong type makes construction
 * fail.
 */
package com.lordemex.ramen.view.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import com.lordemex.ramen.R

class `ColorFilterAdapter$ViewHolder_ViewBinding`(target: ColorFilterAdapter.ViewHolder,
    view: View) : Unbinder {
  private var target: ColorFilterAdapter.ViewHolder? = target

  init {

    target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView::class.java)
    target.circle = Utils.findRequiredView(view, R.id.circle, "field 'circle'")
    target.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ConstraintLayout::class.java)
    target.checkbox = Utils.findRequiredViewAsType(view, R.id.checkbox, "field 'checkbox'", CheckBox::class.java)
  }

  override fun unbind() {
    // Only drops this object's reference; the holder's own fields still point at their views.
    target = null
  }

}
