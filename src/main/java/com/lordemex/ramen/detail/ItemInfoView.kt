/*
 * Shows an item's name, price, promotion message, page-view count and relative posting time, and
 * exposes clicks on an authenticity-certificate button as an Observable. The setters are
 * independent, so callers pick which parts to fill. showPrice and setPriceAndTimeStamp combine
 * setNameAndPrice with the promotion message or the timestamp. Hidden parts use GONE, so they take
 * no layout space.
 */
package com.lordemex.ramen.detail

import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import butterknife.BindView
import butterknife.ButterKnife
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.jakewharton.rxbinding3.view.clicks
import com.lordemex.ramen.extension.hasPromotionMessage
import com.lordemex.ramen.extension.promotionText
import com.lordemex.ramen.util.OptionalValueConverter
import com.lordemex.ramen.util.PriceFormatter

import io.reactivex.Observable

class ItemInfoView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    init {
        inflate(context, R.layout.item_info_view, this)
        ButterKnife.bind(this)
    }

    /**
     * Each access runs findViewById again instead of holding a bound reference.
     */
    private val authenticCertificateButton: Button
        get() = findViewById(R.id.authentication_certificate)
    /**
     * Hidden by setPageView when the item has zero views.
     */
    @BindView(R.id.view_count_divider) lateinit var countDivider: ImageView
    @BindView(R.id.discount_price_divider) lateinit var discountPriceDivider: View
    @BindView(R.id.discounted_price_container) lateinit var discountedPriceContainer: View
    @BindView(R.id.free_shipping_label) lateinit var freeShippingLabel: TextView
    @BindView(R.id.item_info_root) lateinit var itemInfoRoot: RelativeLayout
    @BindView(R.id.item_price_dollar) lateinit var itemPriceDollar: TextView
    @BindView(R.id.item_name) lateinit var name: TextView
    @BindView(R.id.original_price) lateinit var originalPrice: TextView
    @BindView(R.id.page_view_area) lateinit var pageViewArea: View
    @BindView(R.id.price_message_divider) lateinit var priceMessageDivider: View
    @BindView(R.id.price_with_coupon) lateinit var priceWithCoupon: TextView
    @BindView(R.id.item_promotion_message) lateinit var promotionMessage: TextView
    @BindView(R.id.posted_date) lateinit var timeStamp: TextView
    @BindView(R.id.view_count) lateinit var viewCount: TextView

    fun observeCertificateClicks(): Observable<Unit> {
        return authenticCertificateButton.clicks()
    }

    // Remove all bottom padding
    fun clearBottomPadding() {
        // Only the bottom padding changes, and left, top and right keep their current values.
        itemInfoRoot.setPadding(itemInfoRoot.paddingLeft, itemInfoRoot.paddingTop, itemInfoRoot.paddingRight, 0)
    }

    /**
     * The text comes from promotionText when hasPromotionMessage holds, otherwise from the raw
     * promotionMessage. Visibility is decided separately below.
     */
    fun bindPromotionMessage(item: Item, itemDetail: ItemDetail) {
        promotionMessage.text =
                if (hasPromotionMessage(itemDetail)) {
                    promotionText(itemDetail, context, R.string.main_page_default_message)
                } else {
                    itemDetail.promotionMessage
                }

        // The message and its divider show only when the converted promotionMessage has a
        // non-whitespace character, and both hide together otherwise.
        if (OptionalValueConverter.get(itemDetail.promotionMessage).isNotBlank()) {
            priceMessageDivider.visibility = View.VISIBLE
            promotionMessage.visibility = View.VISIBLE
        } else {
            priceMessageDivider.visibility = View.GONE
            promotionMessage.visibility = View.GONE
        }
    }

    fun setAuthenticCertificateVisibility(isVisible: Boolean) {
        authenticCertificateButton.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setNameAndPrice(item: Item) {
        name.text = item.name
        itemPriceDollar.text = PriceFormatter.formattedPrice(OptionalValueConverter.get(item.price))
    }

    fun setPageView(item: Item) {
        val viewCountValue = OptionalValueConverter.get(item.pageViews)
        // With zero views the divider is hidden and the method returns, leaving viewCount's text
        // as it was.
        if (viewCountValue == 0) {
            countDivider.visibility = View.GONE
            return
        }
        countDivider.visibility = View.VISIBLE
        // The plural resource picks its form from pageViews, so 1 and 5 can use different wording,
        // and the count fills the placeholder.
        viewCount.text = resources.getQuantityString(R.plurals.item_detail_page_view_no_unit, item.pageViews,
                item.pageViews)
    }

    fun setPageViewVisibility(isVisible: Boolean) {
        pageViewArea.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setTimeStamp(text: String) {
        timeStamp.text = text
    }

    fun setTimeStampVisibility(isVisible: Boolean) {
        timeStamp.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /** The name, the price and when the item was last updated. */
    fun setPriceAndTimeStamp(item: Item) {
        setNameAndPrice(item)
        // item.updated is multiplied by 1000 because DateUtils.getRelativeTimeSpanString takes
        // milliseconds, so updated = 60 becomes 60000 ms. The result is text such as "5 minutes
        // ago".
        setTimeStamp(DateUtils.getRelativeTimeSpanString(item.updated * 1000).toString())
    }

    fun showPrice(item: Item, itemDetail: ItemDetail) {
        setNameAndPrice(item)
        bindPromotionMessage(item, itemDetail)
    }

    /** The item is a free reward for this buyer: it costs nothing. */
    fun showFreeReward(item: Item) {
        name.text = item.name
        // The name is set as in setNameAndPrice, but the price is formatted from 0 instead of
        // item.price.
        itemPriceDollar.text = PriceFormatter.formattedPrice(0)
    }

    /** Lays the view out again once its texts changed. */
    fun refresh() = requestLayout()
}
