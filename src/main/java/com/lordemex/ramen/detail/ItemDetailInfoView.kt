/*
 * A LinearLayout that inflates one layout and fills the item detail info sections: condition,
 * size, shipping lines, category path, brand, description and custom fields. `bindItem` is the
 * main entry point. It resolves ids through `MasterData` and hands each result to a private setter
 * that sets text and shows or hides its area. Taps are exposed as `Observable`s. Most come
 * straight from view clicks. Brand and category taps come through two `PublishSubject`s, because
 * their link views are rebuilt on every bind. Every view getter looks the view up again on each
 * access, so the inflate in `init` must run before any other member is used.
 */
package com.lordemex.ramen.detail

import android.content.Context
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import com.google.android.flexbox.FlexboxLayout
import com.lordemex.ramen.R
import com.lordemex.ramen.customfield.CustomFieldPair
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemBrand
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.ItemCondition
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.ItemSize
import com.lordemex.ramen.data.api.proto.ShippingFromArea
import com.jakewharton.rxbinding3.view.clicks
import com.lordemex.ramen.extension.hasShippingInfo
import com.lordemex.ramen.extension.hasShippingNotice
import com.lordemex.ramen.extension.hasStandardShipping
import com.lordemex.ramen.extension.isFreeShipping
import com.lordemex.ramen.extension.standardShippingFee
import com.lordemex.ramen.service.masterdata.MasterData
import com.lordemex.ramen.util.DisplayUtil
import com.lordemex.ramen.util.SpanTextBuilder
import com.lordemex.ramen.util.PriceFormatter
import com.lordemex.ramen.util.orDefault
import com.lordemex.ramen.util.orFalse

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ItemDetailInfoView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * These subjects outlive the link views: each bind creates new brand and category views that
     * push into the same subject, so a subscriber from `observeBrandTaps` or `observeCategoryTaps`
     * keeps receiving taps across rebinds.
     */
    private val signalCategoryTapped = PublishSubject.create<ItemCategory>()
    private val signalBrandTapped = PublishSubject.create<ItemBrand>()

    /**
     * Each getter calls `findViewById` on every access instead of caching, so it only returns a
     * view after `init` has inflated the layout, and it returns the current child if the layout
     * changes.
     */
    private val authenticationReceiptArea get() = findViewById<View>(R.id.authentication_receipt_area)
    private val brandArea get() = findViewById<View>(R.id.brand_area)
    private val brand get() = findViewById<FlexboxLayout>(R.id.brand)
    private val conditionTapArea get() = findViewById<View>(R.id.condition_tap_area)
    private val condition get() = findViewById<TextView>(R.id.condition)
    private val contentWrapper get() = findViewById<LinearLayout>(R.id.content_wrapper)
    private val categoryArea get() = findViewById<View>(R.id.category_area)
    private val category get() = findViewById<FlexboxLayout>(R.id.category)
    private val itemDescription get() = findViewById<TextView>(R.id.item_description)
    private val loginToSeeDeliveryFee get() = findViewById<TextView>(R.id.login_to_see_delivery_fee)

    private val askMoreDescription get() = findViewById<View>(R.id.ask_more_description)

    private val upsLogo: ImageView get() = findViewById<ImageView>(R.id.ups_logo)
    private val upsLabel: TextView get() = findViewById<TextView>(R.id.ups_label)
    private val shippingArea: View get() = findViewById<View>(R.id.shipping_area)
    private val standardShipping: TextView get() = findViewById<TextView>(R.id.standard_shipping_label)
    private val localShipping: TextView get() = findViewById<TextView>(R.id.local_shipping_label)
    private val shippingTapArea get() = findViewById<View>(R.id.shipping_tap_area)
    private val sizeArea get() = findViewById<View>(R.id.size_area)
    private val size get() = findViewById<TextView>(R.id.size)
    private val sizeTapArea get() = findViewById<View>(R.id.size_tap_area)

    init {
        // Inflating with `this` as root attaches the layout's views under this LinearLayout; every
        // getter above depends on this having run.
        inflate(context, R.layout.view_item_detail_info, this)
    }

    /**
     * With RxBinding, subscribing to `clicks()` sets the view's click listener, so each of these
     * observables should have one subscriber per view.
     */
    fun observeAskMoreDescriptionTaps(): Observable<Unit> {
        return askMoreDescription.clicks()
    }

    fun observeAuthenticationReceiptTaps(): Observable<Unit> {
        return authenticationReceiptArea.clicks()
    }

    fun observeConditionTaps(): Observable<Unit> {
        return conditionTapArea.clicks()
    }

    /**
     * `hide()` gives callers a plain `Observable`, so they cannot push brands into the subject
     * themselves.
     */
    fun observeBrandTaps(): Observable<ItemBrand> {
        return signalBrandTapped.hide()
    }

    fun observeCategoryTaps(): Observable<ItemCategory> {
        return signalCategoryTapped.hide()
    }

    fun observeShippingTaps(): Observable<Unit> {
        return shippingTapArea.clicks()
    }

    fun observeSizeTaps(): Observable<Unit> {
        return sizeTapArea.clicks()
    }

    /**
     * Sets condition and size first, then shipping, then local delivery, category path, brand and
     * description. When `localDeliveryInfo` is null, the local shipping label is not touched and
     * keeps whatever an earlier bind set.
     */
    fun bindItem(
        item: Item,
        itemDetail: ItemDetail,
        localDeliveryInfo: LocalDeliveryInfo?,
        shippingFromArea: ShippingFromArea,
        masterData: MasterData,
        enableDeliveryFeeCheckout: Boolean
    ) {
        setCondition(masterData.findCondition(itemDetail.conditionId.orDefault()))
        setSize(masterData.findSize(itemDetail.sizeId.orDefault()))
        // This only hides the outer area; `updateStandardShipping` still runs and updates the
        // label inside it either way.
        shippingArea.visibility = if (itemDetail.hasShippingInfo()) View.VISIBLE else View.GONE
        updateStandardShipping(itemDetail, shippingFromArea, enableDeliveryFeeCheckout)
        if (localDeliveryInfo != null) {
            setLocalDeliveryPartner(localDeliveryInfo)
        }
        val itemCategory = masterData.findCategory(item.categoryId.orDefault())
        // The category's full path comes from master data. Path [A, B, C] renders as "A,", "B,"
        // and "C". An unknown category gives an empty list, which hides the category area.
        setupCategories(itemCategory?.let { masterData.findCategoryPath(it.id) } ?: emptyList())
        setupBrand(masterData.findBrand(itemDetail.brandId.orDefault()))
        setDescription(itemDetail.description)
    }

    fun setAskMoreDescriptionVisibility(visible: Boolean) {
        askMoreDescription.visibility = if (visible.orFalse()) View.VISIBLE else View.GONE
    }

    fun setAuthenticationReceiptVisibility(visible: Boolean) {
        authenticationReceiptArea.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setCustomFields(customFields: List<CustomFieldPair>) {
        // Old field views are removed first, so repeated calls replace the list instead of
        // appending to it.
        contentWrapper.removeAllViews()
        // Pairs that lack a field or a value are dropped here, which is why the `!!` calls below
        // cannot throw.
        customFields.filter { it.value != null && it.field != null }.forEach { item ->
            contentWrapper.addView(CustomFieldView(context, null).apply {
                setTitle(item.field!!.name)
                setDescription(item.value!!.name)
            })
        }
    }

    fun setUpsVisibility(visible: Boolean) {
        upsLogo.visibility = if (visible) View.VISIBLE else View.GONE
        upsLabel.visibility = if (visible) View.VISIBLE else View.GONE
        // Clones the current constraints and reconnects the standard shipping label's top to the
        // logo's bottom. The margin is 8dp when the logo shows and 0 when it is gone, so no gap is
        // left above the label.
        val constraintSet = ConstraintSet()
        val layoutConstraint = findViewById<ConstraintLayout>(R.id.shipping_constraint_layout)
        constraintSet.apply {
            clone(layoutConstraint)
            connect(
                R.id.standard_shipping_label,
                ConstraintSet.TOP,
                R.id.ups_logo,
                ConstraintSet.BOTTOM,
                DisplayUtil.dpToPx(if (visible) 8f else 0f, context).toInt()
            )
            applyTo(layoutConstraint)
        }
    }

    private val likesCountTapArea get() = findViewById<View>(R.id.likes_count_tap_area)
    private val likesCountArea get() = findViewById<View>(R.id.info_likes_count_area)
    private val similarItemsLink get() = findViewById<View>(R.id.similar_items_link)

    /** The header's bind: the item as shipped, no local delivery, the fee shown. */
    fun bind(item: Item, itemDetail: ItemDetail, shippingFromArea: ShippingFromArea, masterData: MasterData) =
        bindItem(item, itemDetail, null, shippingFromArea, masterData, true)

    fun observeLikesCountTaps(): Observable<Unit> = likesCountTapArea.clicks()

    fun observeLikesCountAreaTaps(): Observable<Unit> = likesCountArea.clicks()

    fun observeSimilarItemsTaps(): Observable<Unit> = similarItemsLink.clicks()

    fun observeDescriptionTaps(): Observable<Unit> = itemDescription.clicks()

    private fun createBrandView(brand: ItemBrand): View {
        // Inflating with a null root ignores the layout's own root params, so the `FlexboxLayout`
        // gives the view default params on `addView`. The cast requires the layout's root to be a
        // `TextView`.
        val view = LayoutInflater.from(context).inflate(R.layout.item_detail_info_link, null) as TextView
        view.text = brand.name
        view.setOnClickListener {
            signalBrandTapped.onNext(brand)
        }
        return view
    }

    private fun createCategoryView(category: ItemCategory, lastOne: Boolean): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_detail_info_link, null) as TextView
        // Every name except the last gets a trailing comma, so the links read as a comma-separated
        // path.
        view.text = if (lastOne) category.name else "${category.name},"
        view.setOnClickListener {
            signalCategoryTapped.onNext(category)
        }
        return view
    }

    private fun updateStandardShipping(
        itemDetail: ItemDetail,
        shippingFromArea: ShippingFromArea,
        enableDeliveryFeeCheckout: Boolean
    ) {
        // With no standard shipping, the label is hidden and the method returns before touching
        // the login-to-see-fee prompt.
        standardShipping.visibility = if (itemDetail.hasStandardShipping()) View.VISIBLE else View.GONE
        if (itemDetail.hasStandardShipping().not()) return

        // Joins the parts with " | ": an optional notice on its own line, then the fee, the ETA,
        // and the ships-from text. For a free item with ETA "2-3 days" and a known area, this
        // gives "<free_shipping> | 2-3 days | <ships_from_area>".
        val text = with(StringBuilder()) {
            if (itemDetail.hasShippingNotice()) {
                append(resources.getString(R.string.standard_shipping_notice))
                    .append("\n")
            }

            // Free shipping is checked before the checkout flag, and in this branch the prompt's
            // visibility is left as it was.
            if (itemDetail.isFreeShipping()) {

                append(resources.getString(R.string.free_shipping))
                    .append(" | ")
            } else if (enableDeliveryFeeCheckout) {
                append(PriceFormatter.formatPrice(itemDetail.standardShippingFee().orDefault()))
                    .append(" | ")

                loginToSeeDeliveryFee.visibility = View.GONE
            } else {
                loginToSeeDeliveryFee.visibility = View.VISIBLE
            }

            if (itemDetail.overallEta.isBlank().not()) {
                append(itemDetail.overallEta)
                    .append(" | ")
            }

            // Looks up the area by its enum `name`. An area with no display name skips the
            // ships-from text, so the string then ends with the previous " | ".
            ShippingAreaNames.displayNames.get(shippingFromArea.name)?.let {
                append(
                    resources.getString(
                        R.string.ships_from_area,
                        it
                    )
                )
            }
            toString()
        }

        standardShipping.text = text
    }

    private fun setupCategories(categories: List<ItemCategory>) {
        if (categories.isNotEmpty()) {
            categoryArea.visibility = View.VISIBLE
            category.removeAllViews()
            categories.forEachIndexed { index, itemCategory ->
                category.addView(
                    createCategoryView(
                        itemCategory,
                        index == categories.size - 1
                    )
                )
            }
        } else {
            categoryArea.visibility = View.GONE
        }
    }

    private fun setCondition(condition: ItemCondition?) {
        // A condition missing from master data shows the "condition not set" string instead of
        // blank text.
        this.condition.text = condition?.name ?: resources.getString(R.string.condition_not_set)
    }

    private fun setDescription(description: String?) {
        itemDescription.text = description
    }

    private fun setLocalDeliveryPartner(itemLocalDeliveryInfo: LocalDeliveryInfo) {
        val localDeliveryPartner = itemLocalDeliveryInfo.partner
        val localDeliveryPrice = itemLocalDeliveryInfo.deliveryPrice
        localShipping.visibility = View.VISIBLE
        val spanTextBuilder = SpanTextBuilder()
        // The text is the same-day option string, a newline, then the price part chosen below.
        val localShippingText = spanTextBuilder.append(resources.getString(R.string.same_day_option))
            .append("\n").apply {
                if (itemLocalDeliveryInfo.isDiscounted) {
                    // Both spans open before the default price and both `endSpan` calls close
                    // them, so only the partner's default price is struck through and colored. The
                    // discounted price follows, or the free string when it is 0.
                    beginSpan(StrikethroughSpan())
                        .beginSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.price_strikethrough)))
                        .append(PriceFormatter.formatPrice(localDeliveryPartner.defaultPrice))
                        .endSpan()
                        .endSpan()
                        .append(" ")
                        .append(
                            if (localDeliveryPrice == 0) resources.getString(R.string.free_shipping)
                            else PriceFormatter.formatPrice(localDeliveryPrice)
                        )
                } else if (itemLocalDeliveryInfo.deliveryPrice == 0) {
                    append(resources.getString(R.string.free_shipping))
                } else {
                    append(PriceFormatter.formatPrice(itemLocalDeliveryInfo.deliveryPrice))
                }
            }

        localShipping.text = localShippingText.build()
    }

    private fun setSize(size: ItemSize?) {
        if (size != null) {
            sizeArea.visibility = View.VISIBLE
            this.size.text = size.name
        } else {
            sizeArea.visibility = View.GONE
        }
    }

    private fun setupBrand(brand: ItemBrand?) {
        if (brand != null) {
            brandArea.visibility = View.VISIBLE
            // The old brand link is removed before the new one is added, so rebinding never shows
            // two brands.
            this.brand.removeAllViews()
            this.brand.addView(createBrandView(brand))
        } else {
            brandArea.visibility = View.GONE
        }
    }
}
