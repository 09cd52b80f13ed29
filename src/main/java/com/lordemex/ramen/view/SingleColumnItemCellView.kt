/*
 * Shows one item as a cell in a single-column list. The layout is inflated and bound once in init,
 * and callers then push data through the setters and bind methods, each of which sets one part of
 * the cell. Images load through Glide, with a placeholder for the main picture. Status rules come
 * from ItemStatuses: sold-out takes priority over new, and a decoration is shown only when the
 * item is not sold out. Each method sets visibility in every branch, so a reused cell never keeps
 * a stale label.
 */
package com.lordemex.ramen.view

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemBrand
import com.lordemex.ramen.data.api.proto.ItemSize
import com.lordemex.ramen.item.ItemStatuses
import com.lordemex.ramen.util.PriceFormatter

class SingleColumnItemCellView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {
    @BindView(R.id.new_item_label) internal lateinit var newItem: ImageView
    @BindView(R.id.sold_out_label) internal lateinit var soldOut: ImageView
    @BindView(R.id.decoration) internal lateinit var decoration: ImageView
    @BindView(R.id.item_image) internal lateinit var image: ImageView
    @BindView(R.id.item_title) internal lateinit var title: TextView
    @BindView(R.id.item_price) internal lateinit var price: TextView
    @BindView(R.id.free_shipping) internal lateinit var freeShipping: TextView
    @BindView(R.id.item_brand_and_size) internal lateinit var brandAndSize: TextView

    init {
        View.inflate(context, R.layout.view_single_column_item_cell, this)
        ButterKnife.bind(this)
    }

    fun setPrice(priceValue: Int) {
        price.text = PriceFormatter.format(priceValue)
    }

    fun setImage(url: String) {
        // The white_back placeholder shows until the URL finishes loading, so the previous image
        // is not left in the cell meanwhile.
        Glide.with(context)
            .load(url)
            .apply (RequestOptions().placeholder(R.drawable.white_back))
            .into(image)
    }

    fun setShippingFreeIconVisibility(shouldBeVisible: Boolean) {
        freeShipping.visibility = if (shouldBeVisible) View.VISIBLE else View.GONE
    }

    fun bindBrandAndSize(brand: ItemBrand?, size: ItemSize?) {
        // Both names must be non-null. If either is missing, the whole line is hidden rather than
        // showing only half of it.
        if (brand?.name != null && size?.name != null) {
            brandAndSize.text = resources.getString(R.string.search_brand_and_size_info, brand.name, size.name)
            brandAndSize.visibility = View.VISIBLE
        } else {
            brandAndSize.visibility = View.GONE
        }
    }

    fun bindItemStatus(item: Item, currentTime: Long) {
        // Sold-out is checked first, so an item that is both new and sold out shows only the
        // sold-out label.
        if (ItemStatuses.isSoldOut(item)) {
            soldOut.visibility = View.VISIBLE
            newItem.visibility = View.GONE
        } else if (ItemStatuses.isNew(item, currentTime)) {
            newItem.visibility = View.VISIBLE
            soldOut.visibility = View.GONE
        } else {
            soldOut.visibility = View.GONE
            newItem.visibility = View.GONE
        }
    }

    fun setDecoration(item: Item) {
        // A sold-out item hides its decoration even when one is set.
        if (item.itemDecoration != null && !ItemStatuses.isSoldOut(item)) {
            decoration.visibility = View.VISIBLE
            Glide.with(context).load(item.itemDecoration.imageUrl).into(decoration)
        } else {
            decoration.visibility = View.GONE
        }
    }
}
