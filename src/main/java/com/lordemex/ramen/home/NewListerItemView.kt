/*
 * Binds one template to an inflated layout: an image loaded with Glide, a title with the sanitized
 * name in bold followed by the sell-frequency text, an average-price line and an action label. The
 * view getters call findViewById on each access, so they only work once init has inflated the
 * layout.
 */
package com.lordemex.ramen.home

import android.content.Context
import android.graphics.Typeface
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.R
import com.bumptech.glide.Glide
import com.lordemex.ramen.data.api.proto.NewListerItemTemplate
import extension.TextSanitizer
import java.util.Locale
import com.lordemex.ramen.util.PriceFormatter as AveragePriceFormatter
import gi.SpannableBuilder

class NewListerItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
  /**
   * Runs before any view getter is used, because every getter looks up a child of this inflated
   * layout.
   */
  init {
    val inflater = LayoutInflater.from(context)
    inflater.inflate(R.layout.view_new_lister_item, this)
  }

  private val action: TextView
    get() = findViewById(R.id.action)
  private val averagePrice: TextView
    get() = findViewById(R.id.average_price)
  private val image: ImageView
    get() = findViewById(R.id.item_image)
  private val title: TextView
    get() = findViewById(R.id.title)

  fun setTemplate(template: NewListerItemTemplate) {
    Glide.with(context)
        .load(template.photoUrl)
        .into(image)

    // The bold span covers only the sanitized name. The single space and the frequency text that
    // follow stay in the normal style.
    title.text = SpannableBuilder()
        .span(StyleSpan(Typeface.BOLD))
        .append(TextSanitizer.sanitize(template.name))
        .endSpan()
        .append(" ")
        .append(template.sellFrequencyText)
        .build()

    // The placeholder is filled with Locale.US, so the text does not depend on the device locale.
    averagePrice.text = String.format(
        Locale.US,
        context.getString(R.string.average_price_placeholder),
        AveragePriceFormatter.format(template.priceRange.averagePrice))

    action.text = template.actionText

    val draftItem = template.draftItem
  }
}
