/*
 * Binds one product cell in a saved-search carousel: setItemSize makes the image and the root
 * square, and bindItem loads the photo, wires the tap callback, shows or hides the free-shipping
 * icon and then sets the label overlays. The overlays are chosen by ItemLabelResolver for the
 * given time, and bindLabelState shows the overlay that matches that state. ButterKnife fills the
 * view fields during construction, so both public methods may only be called after the holder
 * exists.
 */
package com.lordemex.ramen.search

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.detail.ItemLabelResolver
import com.lordemex.ramen.detail.ItemLabelState
import com.lordemex.ramen.util.ImageUrlBuilder
import com.lordemex.ramen.util.OptionalValueConverter
import com.lordemex.ramen.util.PriceFormatter
import com.lordemex.ramen.util.TextViewUtils
import androidx.recyclerview.widget.RecyclerView

class SavedSearchCarouselItemViewHolder(view : View) : RecyclerView.ViewHolder(view) {

    /**
     * The cast runs at construction, so an item layout whose root is not a RelativeLayout fails
     * with a ClassCastException before any binding happens.
     */
    private val rootLayout : RelativeLayout = view as RelativeLayout
    @BindView(com.lordemex.ramen.R.id.imageViewItemImage)
    lateinit var itemImage: ImageView
    @BindView(com.lordemex.ramen.R.id.new_item_img)
    lateinit var newItem: ImageView
    @BindView(com.lordemex.ramen.R.id.discount_label)
    lateinit var discountLabel: TextView
    @BindView(com.lordemex.ramen.R.id.decoration)
    lateinit var decoration: ImageView
    @BindView(com.lordemex.ramen.R.id.sold_out_img)
    lateinit var soldOut: ImageView
    @BindView(com.lordemex.ramen.R.id.make_money_icon)
    lateinit var makeMoney: ImageView
    @BindView(com.lordemex.ramen.R.id.price)
    lateinit var price: View
    @BindView(com.lordemex.ramen.R.id.textViewPrice)
    lateinit var priceTextView: TextView
    @BindView(com.lordemex.ramen.R.id.free_shipping_icon)
    lateinit var freeShippingIcon: ImageView

    init {
        // Fills every @BindView lateinit field; reading one of them before this line would throw
        // UninitializedPropertyAccessException.
        ButterKnife.bind(this, view)
    }

    /**
     * Width and height both take the given value, so a measuredWidth of 300 makes the image and
     * the whole cell 300 by 300 pixels.
     */
    fun setItemSize(measuredWidth : Int) {
        val layoutParams = itemImage.layoutParams
        layoutParams.width = measuredWidth
        layoutParams.height = measuredWidth
        itemImage.layoutParams = layoutParams
        // The money icon gets the same LayoutParams as the image, so it covers the same square.
        makeMoney.layoutParams = layoutParams

        val rootParams = rootLayout.layoutParams
        rootParams.width = measuredWidth
        rootParams.height = measuredWidth
        rootLayout.layoutParams = rootParams
    }

    fun bindItem(item : Item, now : Long, itemClickListener : (View) -> Unit) {
        // Holders are reused across rows, so the visibility of these views is reset on every bind.
        price.visibility = View.VISIBLE
        makeMoney.visibility = View.GONE

        val photoUrl = item.photoUrl
        // A request is made only when the item has a photo URL.
        if (photoUrl != null) {
            Glide.with(itemImage.context)
                    .load(ImageUrlBuilder.build(200, photoUrl))
                    .into(itemImage)
        }
        itemImage.setOnClickListener(itemClickListener)

        freeShippingIcon.visibility = if (OptionalValueConverter.isTrue(item.isShippingCostFreeForBuyer)) View.VISIBLE else View.GONE

        // The label depends on the time passed in, so the same item can show a different overlay
        // when it is bound again later.
        bindLabelState(item, ItemLabelResolver.resolve(item, now))
    }

    private fun bindLabelState(item : Item, labelState : ItemLabelState) {
        priceTextView.text = PriceFormatter.format(item.price)
        TextViewUtils.applyStyle(priceTextView)

        // Each listed branch sets all four overlays, so at most one is visible and none is left
        // over from a previously bound item; unlisted states change none of them.
        when (labelState) {
            ItemLabelState.DEFAULT -> {
                newItem.visibility = View.GONE
                decoration.visibility = View.GONE
                soldOut.visibility = View.GONE
                discountLabel.visibility = View.GONE
            }

            ItemLabelState.NEW_LABEL -> {
                newItem.visibility = View.VISIBLE
                soldOut.visibility = View.GONE
                decoration.visibility = View.GONE
                discountLabel.visibility = View.GONE
            }

            ItemLabelState.SOLD_OUT_LABEL -> {
                newItem.visibility = View.GONE
                decoration.visibility = View.GONE
                soldOut.visibility = View.VISIBLE
                discountLabel.visibility = View.GONE
            }

            ItemLabelState.DECORATOR_LABEL -> {
                newItem.visibility = View.GONE
                soldOut.visibility = View.GONE
                decoration.visibility = View.VISIBLE
                discountLabel.visibility = View.GONE

                // The decoration image is fetched only in this state, from the item's decoration
                // URL.
                Glide
                        .with(decoration.context)
                        .load(item.itemDecoration.imageUrl)
                        .into(decoration)
            }
            else -> {}
        }
    }
}
