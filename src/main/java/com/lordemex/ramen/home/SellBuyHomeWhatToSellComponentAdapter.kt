/*
 * A RecyclerView adapter whose rows each show one inner list of items in two
 * SellBuyHomeWhatToSellItemView children. The row count is items.size. A tapped item reports this
 * adapter's componentId and the item's title to the optional listener. The secondary constructor
 * stores a spacing value, which is applied as each row's end margin when the row is attached.
 */
package com.lordemex.ramen.home

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.BindViews
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.HomeSellerWhatToSellItem
import com.lordemex.ramen.view.SellBuyHomeWhatToSellItemView

class SellBuyHomeWhatToSellComponentAdapter(
        private val items: List<List<HomeSellerWhatToSellItem>>,
        val componentId: String,
        val onItemClickListener: ((String, String) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every row uses the same constant type.
     */
    override fun getItemViewType(position: Int): Int {
        return 1002
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.component_sell_buy_home_what_to_sell_item, viewGroup, false)
        return WhatToSellHolder(itemView)
    }

    /**
     * Any other holder type is left unbound. Example: items = [[a,b],[c,d,e]] gives two rows, and
     * row 1 shows c and d.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is WhatToSellHolder) {
            // Each row pairs the two bound views with items[position] by index, so every inner list needs
            // at least two entries; extras are not shown.
            viewHolder
                    .itemViewList
                    .mapIndexed { index, itemView -> Pair(itemView, items[position][index])}
                    .forEach{ bindItem(it.first, it.second) }
        }
    }

    class WhatToSellHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * ButterKnife fills the list in the order the ids are listed, so index 0 is item_1 and
         * index 1 is item_2.
         */
        @BindViews(R.id.item_1, R.id.item_2)
        lateinit var itemViewList: List<SellBuyHomeWhatToSellItemView>

        init {
            ButterKnife.bind(this, view)
        }
    }

    /**
     * The click reports the item's title rather than an id, together with componentId.
     */
    private fun bindItem(itemView: SellBuyHomeWhatToSellItemView, item: HomeSellerWhatToSellItem) {
        itemView.itemName.text = item.title
        itemView.price.text = item.priceRange
        Glide.with(itemView.context).load(item.imageUrl).into(itemView.itemImage)
        itemView.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener(componentId, item.title)
            }
        }
    }

    /**
     * Stays 0 when the primary constructor is used.
     */
    private var spacing = 0

    /** Columns `spacing` pixels apart. */
    constructor(items: List<List<HomeSellerWhatToSellItem>>, componentId: String, spacing: Int, onItemClickListener: ((String, String) -> Unit)?) :
            this(items, componentId, onItemClickListener) {
        this.spacing = spacing
    }

    /**
     * This runs on every attach and overwrites any marginEnd from the layout. With spacing left at
     * 0 it clears that margin. If the layout params are not margin params, nothing changes.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd = spacing
    }
}
