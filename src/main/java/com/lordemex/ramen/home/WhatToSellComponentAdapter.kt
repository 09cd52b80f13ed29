/*
 * Fills a carousel of what-to-sell cells, each showing a title, a price-range text and an image
 * loaded by Glide, and reports taps to an ItemTapListener. Every cell sends the same tap content,
 * the adapter's componentId with a null second field, whatever its position. The secondary
 * constructor wraps an item-cell event listener in that interface, so both item taps and sell taps
 * reach its onSellClicked.
 */
package com.lordemex.ramen.home

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.lordemex.dashi.data.model.ItemTapContent
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.HomeSellerWhatToSellItem
import com.lordemex.ramen.listener.ItemTapListener

class WhatToSellComponentAdapter(
        private val items: List<HomeSellerWhatToSellItem>,
        val componentId: String,
        val listener: ItemTapListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.component_what_to_sell_item_cell, parent, false)
        return WhatToSellHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only makes WhatToSellHolder, so the cast succeeds here; a holder of
        // any other type is left unbound.
        val viewHolder = holder as? WhatToSellHolder ?: return
        viewHolder.itemName.text = items[position].title
        viewHolder.price.text = items[position].priceRange
        // Glide is scoped to the cell's view, and a new load into a recycled holder's image
        // replaces that target's previous request.
        Glide.with(viewHolder.itemView).load(items[position].imageUrl).into(viewHolder.itemImage)
        // Resetting the listener on each bind keeps a recycled cell from holding an earlier
        // position's handler, though the handler does not depend on position.
        viewHolder.itemView.setOnClickListener {
            listener.onItemTapped(ItemTapContent(componentId, null))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class WhatToSellHolder(view: View): RecyclerView.ViewHolder(view) {

        @BindView(R.id.item_image)
        lateinit var itemImage: ImageView

        @BindView(R.id.item_name)
        lateinit var itemName: TextView

        @BindView(R.id.price)
        lateinit var price: TextView

        init {
            ButterKnife.bind(this, view)
        }
    }

    /** The home timeline's carousel: a cell's tap is a sell tap of the component (ItemCellEventListener.onSellClicked). */
    constructor(items: List<HomeSellerWhatToSellItem>, componentId: String, listener: itemcell.ItemCellEventListener) :
            this(items, componentId, object : ItemTapListener {
                // An item tap passes the tapped componentId as onSellClicked's argument; a sell
                // tap forwards its keyword, null included.
                override fun onItemTapped(tappedItem: ItemTapContent) = listener.onSellClicked(tappedItem.componentId)
                override fun onSellTapped(keyword: String?) = listener.onSellClicked(keyword)
            })
}
