/*
 * Fills an item cell inflated from a layout with the item image, price and decoration badges.
 * Every view is found by id each time a property is read, so nothing is cached and all reads rely
 * on the layout inflated in init. setPrice reveals the price container and starts a pulse on the
 * price text, which disableAnimation cancels. setLabel resets and then shows the status,
 * supplemental and shipping images from the decoration list.
 */
package com.lordemex.ramen.itemcell

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDecoration
import decoration.applyHotItemBadge
import decoration.findShipping
import decoration.findStatus
import decoration.findSupplemental
import com.lordemex.ramen.R
import com.lordemex.ramen.util.PriceFormatter.formatPrice
import util.pulse
import com.lordemex.ramen.util.ImageUrls.sized

class ItemCellView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    init {
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.ItemCellView, 0, 0)

        // The styled attributes are recycled in finally, so they are released even if inflating
        // throws.
        try {
            View.inflate(context, R.layout.view_item_cell, this)
        } finally {
            ta.recycle()
        }
    }

    private val imageLayout: ImageView
        get() = findViewById(R.id.imageViewItemImage)

    private val cellLayout: ViewGroup
        get() = findViewById(R.id.cell_item)

    /**
     * Nullable because the layout may lack this container; setPriceVisibility then does nothing.
     */
    private val price: View?
        get() = findViewById(R.id.price_layout)

    private val priceComponent: ImageView
        get() = findViewById(R.id.price_component)

    private val priceTextView: TextView
        get() = findViewById(R.id.textViewPrice)

    private val statusComponent: ImageView
        get() = findViewById(R.id.status_component)

    private val supplementalComponent: ImageView
        get() = findViewById(R.id.supplemental_component)

    fun loadImage(url: String, contentDescription: String) {
        Glide.with(context)
            .load(sized(200, url))
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.placeholder_image_loading)
            )
            .into(imageLayout)

        imageLayout.contentDescription = contentDescription
    }

    fun setCellSize(size: Int) {
        // Reassigning the mutated params is what makes the view lay out again; changing the fields
        // alone does not request a new layout.
        cellLayout.layoutParams.apply {
            width = size
            height = size
        }.let {
            cellLayout.layoutParams = it
        }
    }

    fun setLabel(itemDecorations: List<ItemDecoration>?) {
        // Resetting first keeps a reused cell from showing the previous item's badges; a null list
        // leaves all three hidden.
        statusComponent.isVisible = false
        supplementalComponent.isVisible = false
        priceComponent.isVisible = false
        if (itemDecorations == null) return

        findStatus(itemDecorations, MessageItem.Default)?.let { invert ->
            statusComponent.isVisible = true
            Glide.with(context)
                .load(invert.decoration.imageUrl)
                .into(statusComponent)
            statusComponent.contentDescription = invert.describe(resources)
        }

        findSupplemental(itemDecorations)?.let { invert ->
            supplementalComponent.isVisible = true
            // The hot-item badge is applied to the view before its image is loaded.
            if (invert.decoration.type == ItemDecoration.Type.HOT_ITEM) {
                applyHotItemBadge(supplementalComponent, NotificationData.ITEM_CELL_VIEW)
            }
            Glide.with(context)
                .load(invert.decoration.imageUrl)
                .into(supplementalComponent)
            supplementalComponent.contentDescription = invert.describe(resources)
        }

        // Here the shipping decoration only shows its image next to the price; no shipping text is
        // written.
        findShipping(itemDecorations, MessageItem.Default)?.let { invert ->
            priceComponent.isVisible = true
            Glide.with(context)
                .load(invert.decoration.imageUrl)
                .into(priceComponent)
        }
    }

    fun setPrice(item: Item) {
        // The container is shown before the text is set, so a price hidden with setPriceVisibility
        // reappears on every call.
        setPriceVisibility(View.VISIBLE)
        priceTextView.pulse()
        priceTextView.text = formatPrice(item.price)
    }

    fun setPriceVisibility(visibility: Int) {
        price?.visibility = visibility
    }

    /**
     * Loads with an empty content description.
     */
    fun setImage(url: String) = loadImage(url, "")

    fun setMakeMoneyIconVisible(visible: Boolean) {
        findViewById<View>(R.id.make_money_icon).isVisible = visible
    }

    /**
     * Looks the icon up on each call and replaces any click listener set before.
     */
    fun setMakeMoneyClickListener(listener: (View) -> Unit) = findViewById<View>(R.id.make_money_icon).setOnClickListener(listener)

    /** Stops the price's pulse, which setPrice starts. */
    fun disableAnimation() = priceTextView.animate().cancel()
}
