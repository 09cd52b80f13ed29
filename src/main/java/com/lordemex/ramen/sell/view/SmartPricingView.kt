/*
 * Displays the smart-pricing on/off label and a description that includes the floor price. Taps
 * anywhere on the view are published as true values on a Flowable. setSmartPricingEnabled picks
 * the label text and hides the description when pricing is off, and setFloorPrice rebuilds the
 * description text.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.reactivex.processors.PublishProcessor
import com.lordemex.ramen.R
import io.reactivex.Flowable
import com.lordemex.ramen.util.PriceFormatter.formatPriceWithoutCent
import gi.SpannableBuilder

class SmartPricingView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    private val smartPriceEnabledText: TextView get() = findViewById(R.id.is_smart_price_enabled)
    private val smartPricingDescription: TextView get() = findViewById(R.id.smart_pricing_description)
    /**
     * A PublishProcessor delivers only to subscribers present at the time of emission, so clicks
     * made before anyone subscribes are lost.
     */
    private val smartPricingLabelClicked: PublishProcessor<Boolean> = PublishProcessor.create()

    init {
        LayoutInflater.from(this.context).inflate(R.layout.view_listing_smart_pricing, this, true)

        // The click listener is set on the whole view, not on a single child, so any tap inside
        // counts as a label click.
        setOnClickListener {
            smartPricingLabelClicked.onNext(true)
        }
    }

    fun setFloorPrice(floorPrice: Int) {
        val smartPriceForThisItem = context.getString(R.string.smart_pricing_description_pre)
        val floorPriceFormatted = formatPriceWithoutCent(floorPrice)
        val smartPriceDescriptionPost = context.getString(R.string.smart_pricing_description_post)
        // The text is built as the pre string, a space, the floor price formatted without cents
        // and styled with PriceSpan, then the post string directly after it.
        smartPricingDescription.text = SpannableBuilder()
                .append(smartPriceForThisItem)
                .append(" ")
                .startSpan(TextAppearanceSpan(context, R.style.PriceSpan))
                .append(floorPriceFormatted)
                .endSpan()
                .append(smartPriceDescriptionPost)
                .build()
    }

    fun setSmartPricingEnabled(enabled: Boolean) {
        smartPriceEnabledText.text = context.getString(if (enabled) {
            R.string.sell_page_smart_price_label_smart_price_on
        } else {
            R.string.sell_page_smart_price_label_smart_price_off
        })
        // The description is shown only while smart pricing is enabled, even if a floor price was
        // set earlier.
        smartPricingDescription.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * hide() exposes the processor only as a Flowable, so callers cannot push their own values
     * into it.
     */
    fun getSmartPricingLabelClicks(): Flowable<Boolean> = smartPricingLabelClicked.hide()
}
