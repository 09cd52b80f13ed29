/*
 * Builds a badge with a label and an optional icon, sized by a Size preset read from XML
 * attributes during construction. Init inflates the layout, reads the label text and the size, and
 * then calls refresh, which goes through setSize. setSize applies padding, text style and icon
 * size at once. It posts the height and width change so that this view has layout params from its
 * parent by then. The width depends on appropriateWidth, which setLabelText recomputes after the
 * new text is measured.
 */
package com.lordemex.styleguide.itemdecoration

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.lordemex.ramen.R

class RectangularItemDecoration @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Each preset bundles resource ids. Its ordinal is what the XML size attribute is matched
   * against, so reordering the entries changes which XML value picks which preset.
   */
  enum class Size(
    @DimenRes val height: Int,
    @DimenRes val maxWidth: Int,
    @DimenRes val padding: Int,
    @DimenRes val iconSize: Int,
    @StyleRes val textAppearance: Int
  ) {
    Regular(
      height = R.dimen.rectangular_item_decoration_height_regular,
      maxWidth = R.dimen.rectangular_item_decoration_max_width_regular,
      padding = R.dimen.rectangular_item_decoration_padding_regular,
      iconSize = R.dimen.rectangular_item_decoration_icon_size_regular,
      textAppearance = R.style.rectangular_item_decoration_text_regular
    ),
    Large(
      height = R.dimen.rectangular_item_decoration_height_large,
      maxWidth = R.dimen.rectangular_item_decoration_max_width_large,
      padding = R.dimen.rectangular_item_decoration_padding_large,
      iconSize = R.dimen.rectangular_item_decoration_icon_size_large,
      textAppearance = R.style.rectangular_item_decoration_text_large
    )
  }

  private var labelText: String = ""
  private var size: Size = Size.Regular

  init {
    inflate(context, R.layout.rectangular_item_decoration, this)
    val typedArray = context.theme.obtainStyledAttributes(
      attrs, R.styleable.RectangularItemDecoration, 0, 0
    )

    labelText = typedArray.getString(R.styleable.RectangularItemDecoration_label_text).orEmpty()
    // Falls back to Regular's ordinal when the attribute is absent. Any integer that matches no
    // ordinal throws on the next statement.
    val sizeId = typedArray.getInt(
      R.styleable.RectangularItemDecoration_size,
      Size.Regular.ordinal
    )
    val retrievedSize = Size.values().firstOrNull { sizeId == it.ordinal }
      ?: throw IllegalArgumentException("Unknown Size: $sizeId")

    size = retrievedSize
    typedArray.recycle()
    refresh()
  }

  private val label: TextView
    get() = findViewById(R.id._label)

  private val supportingIcon: ImageView
    get() = findViewById(R.id._supporting_icon)

  /**
   * Gives the preset's max width in pixels when the current width is between zero and that max,
   * and WRAP_CONTENT otherwise. Example: with a 120px max, a width of 80 gives 120 and a width of
   * 150 gives WRAP_CONTENT. Before the first layout pass the width is 0, so this gives the max.
   */
  private val appropriateWidth: Int
    get() {
      val maxWidth = resources.getDimensionPixelSize(size.maxWidth)
      return if (width >= 0 && width <= maxWidth) maxWidth else LayoutParams.WRAP_CONTENT
    }

  private fun applySize(decoration: RectangularItemDecoration, size: Size) {
    // Needs existing layout params, which is why setSize reaches this only through a posted task.
    decoration.layoutParams = decoration.layoutParams.apply {
      height = decoration.resources.getDimensionPixelSize(size.height)
      width = decoration.appropriateWidth
    }
  }

  private fun refresh() {
    alpha = 0.9f
    label.text = labelText
    setSize(size)
  }

  private fun setupBackground(@ColorRes color: Int) {
    // The background drawable is replaced on each call and then tinted with the resolved colour.
    background = ContextCompat.getDrawable(context, R.drawable.rectangular_item_decoration_background)
    ViewCompat.setBackgroundTintList(
      this,
      ColorStateList.valueOf(ContextCompat.getColor(context, color))
    )
  }

  fun setIcon(iconUrl: String) {
    // A blank URL only hides the icon, and no load is started.
    if (iconUrl.isBlank()) {
      supportingIcon.visibility = View.GONE
      return
    }
    Glide
      .with(supportingIcon)
      .load(iconUrl)
      .into(supportingIcon)

    supportingIcon.visibility = View.VISIBLE
  }

  /**
   * A null id hides the icon but leaves its current drawable in place.
   */
  fun setIcon(@DrawableRes iconSourceId: Int?) {
    iconSourceId?.let { supportingIcon.setImageResource(it) }
    supportingIcon.visibility = if (iconSourceId != null) View.VISIBLE else View.GONE
  }

  fun setLabelText(labelText: String) {
    // The width is reset to wrap so the new text can lay out. The posted task then picks the max
    // width or wrap from the width that results.
    if (!labelText.isBlank()) {
      layoutParams = layoutParams.apply { width = LayoutParams.WRAP_CONTENT }
      this.labelText = labelText
      label.text = this@RectangularItemDecoration.labelText
      post {
        layoutParams = layoutParams.apply {
          width = appropriateWidth
        }
      }
    } else {
      // Blank text leaves the width as it is; only the stored and displayed text change.
      this.labelText = labelText
      label.text = labelText
    }
  }

  fun setSize(size: Size) {
    this.size = size
    // The preset padding is applied to the left and right only. Top and bottom keep their current
    // values.
    with(resources.getDimensionPixelSize(size.padding)) {
      setPadding(this, paddingTop, this, paddingBottom)
    }
    label.setTextAppearance(size.textAppearance)
    with(supportingIcon) {
      val iconSize = resources.getDimensionPixelSize(size.iconSize)
      layoutParams = layoutParams.apply {
        height = iconSize
        width = iconSize
      }
    }
    // The overall height and width wait for a posted task, unlike the padding and icon changes
    // above.
    post { applySize(this, size) }
  }

  fun applyColors(@ColorRes textColorRes: Int, @ColorRes backgroundColorRes: Int) {
    with(label) {
      setTextColor(ContextCompat.getColor(this@RectangularItemDecoration.context, textColorRes))
    }
    setupBackground(backgroundColorRes)
  }
}
