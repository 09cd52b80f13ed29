/*
 * Builds a selectable rounded button from its own layout and takes its label from a styleable
 * string resource. Selection is not stored in a flag: isSelected reads whether the check icon is
 * visible. setSelectedState changes the background, the icon and the text style together, so what
 * is drawn and what isSelected returns stay in step. Click listeners go to the inner root view
 * instead of this container.
 */
package com.lordemex.ramen.view

import com.lordemex.ramen.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat

class SelectablePrimaryRoundedButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

  init {
    View.inflate(context, R.layout.v_selectable_primary_rounded_button, this)

    val attr = context.obtainStyledAttributes(attributeSet, R.styleable.SelectablePrimaryRoundedButton, defStyleAttr, 0)

    // Reads the label as a string resource id from the actionName attribute.
    actionName.setText(attr.getResourceId(R.styleable.SelectablePrimaryRoundedButton_actionName, 0))

    attr.recycle()
  }

  /**
   * These are getters with no backing fields, so the init block above can use them even though
   * they are declared below it. Each access does a fresh findViewById.
   */
  private val actionName: TextView
    get() = findViewById(R.id.action_name)
  private val buttonRoot: ConstraintLayout
    get() = findViewById(R.id.button_root)
  private val checkIcon: ImageView
    get() = findViewById(R.id.check_icon)

  /**
   * Because this reads the icon's visibility, only setSelectedState changes the answer.
   */
  override fun isSelected(): Boolean {
    return checkIcon.isVisible
  }

  fun setSelectedState(selected: Boolean) {
    // root + check
    buttonRoot.setBackgroundResource(selected.backgroundResourceId())
    checkIcon.isVisible = selected

    // text
    TextViewCompat.setTextAppearance(actionName, selected.textAppearanceId())
  }

  /**
   * True gives the filled primary background, false gives the bordered light one.
   */
  private fun Boolean.backgroundResourceId() = if (this) {
    R.drawable.bg_primary_rounded_button
  } else {
    R.drawable.bg_primary_rounded_button_selectable_light_border
  }

  private fun Boolean.textAppearanceId() = if (this) {
    R.style.Lordemex_Label2
  } else {
    R.style.Lordemex_Label2_ColorAccent
  }

  /**
   * Forwarded to buttonRoot, so taps on the inner root reach the listener and this container
   * itself gets none.
   */
  override fun setOnClickListener(listener: OnClickListener?) {
    buttonRoot.setOnClickListener(listener)
  }
}
