/*
 * Keeps an ordered list of ids and an id-to-item map: the ids set the order and count, and the map
 * supplies each cell's data. Every cell is inflated at itemSize by itemSize pixels.
 */
package com.lordemex.ramen.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lordemex.dashi.data.model.ItemTapContent
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.listener.ItemTapListener
import com.lordemex.ramen.util.PriceFormatter

/** The free reward items as square cells of [itemSize] pixels: photo and price; a tap hands the item to [listener]. */
class RewardItemAdapter(
    private var itemIds: List<String>,
    private var items: Map<String, Item>,
    private val itemSize: Int,
    private val listener: ItemTapListener
) : RecyclerView.Adapter<RewardItemAdapter.ViewHolder>() {

    /**
     * Swaps both collections without notifying, so the list redraws only when the caller notifies
     * the adapter.
     */
    fun updateItems(itemIds: List<String>, items: Map<String, Item>) {
        this.itemIds = itemIds
        this.items = items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_reward_item, parent, false)
        view.layoutParams.width = itemSize
        view.layoutParams.height = itemSize
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // When an id is missing from the map, the method returns early and the cell keeps whatever
        // it showed last.
        val item = items[itemIds[position]] ?: return
        Glide.with(holder.image).load(item.photoUrl).into(holder.image)
        holder.price.text = PriceFormatter.format(item.price)
        // A tap reports the fixed source "free_reward_progress" together with the item's id.
        holder.itemView.setOnClickListener { listener.onItemTapped(ItemTapContent("free_reward_progress", item.id)) }
    }

    override fun getItemCount() = itemIds.size

    class ViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.reward_item_image)
        val price: TextView = view.findViewById(R.id.reward_item_price)
    }
}
