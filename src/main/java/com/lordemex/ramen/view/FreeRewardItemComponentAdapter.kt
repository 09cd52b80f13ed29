/*
 * Binds a RecyclerView of free-reward item cells. itemIds sets the order and the count, and
 * dataSet supplies each Item by id, looked up at bind time. Only positions 0 to 5 are shown, and
 * position 5 also gets a see-more control that calls seeMoreAction. Tapping a bound item's image
 * builds an ItemEvent tagged with componentId and sourcePosition and passes it to
 * itemClickListener. Holders are recycled, so each visible bind sets or clears every image,
 * listener and visibility it touches, and a cell never keeps an earlier position's content.
 */
package com.lordemex.ramen.view

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.lordemex.dashi.data.model.ItemEvent
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.event.ItemClickHandler
import com.lordemex.ramen.util.ImageUrls
import com.lordemex.ramen.util.PriceFormatter
import com.lordemex.ramen.util.TextViewUtils

/**
 * getItemCount follows itemIds alone, so every id gets a position even when dataSet has no entry
 * for it or it falls past the six-cell cap.
 */
class FreeRewardItemComponentAdapter(
        private var itemIds: List<String>,
        private var dataSet: Map<String, Item>,
        private val componentId: String,
        private val sourcePosition: Int,
        private val itemClickListener: ItemClickHandler?,
        private val seeMoreAction: (() -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(R.layout.component_free_reward_item_cell, parent, false)
        return FreeRewardViewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates FreeRewardViewHolder and the
        // adapter uses a single view type.
        val viewHolder = holder as FreeRewardViewHolder
        // only the first six cells are shown
        if (position > 5) {
            // Hidden cells still take adapter positions: with 10 ids, positions 6 to 9 are bound
            // and collapsed rather than dropped from the count.
            viewHolder.itemView.visibility = View.GONE
            return
        }
        // A recycled holder last bound at position 6 or later arrives GONE, so it must be made
        // visible again here.
        viewHolder.itemView.visibility = View.VISIBLE
        if (position == 5) {
            // this is where we will make the see more button view visible with a click listener
            viewHolder.seeMore.visibility = View.VISIBLE
            viewHolder.seeMore.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    seeMoreAction?.invoke()
                }
            })
        } else {
            viewHolder.seeMore.visibility = View.GONE
            // Clears the listener a holder may carry from an earlier bind at position 5, so reused
            // cells can't trigger seeMoreAction.
            viewHolder.seeMore.setOnClickListener(null)
        }
        // An id with no entry in dataSet skips the item binding below; that cell's image, click
        // target, price and decoration are cleared instead.
        val item = dataSet[itemIds[position]]
        if (item != null) {
            if (item.photoUrl != null) {
                // Loads the URL that ImageUrls.sized builds from 200 and photoUrl. Without a URL,
                // the clear cancels any load still attached to the recycled view.
                Glide.with(viewHolder.itemImage.context).load(ImageUrls.sized(200, item.photoUrl))
                    .into(viewHolder.itemImage)
            } else {
                Glide.with(viewHolder.itemImage.context).clear(viewHolder.itemImage)
            }

            viewHolder.itemImage.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // componentId fills both componentId and sourceId. sourcePosition is the
                    // adapter's fixed constructor value, not this cell's position, so every cell
                    // here reports the same source position.
                    val itemEvent = ItemEvent.ItemEventBuilder().itemId(item.id).componentId(componentId).sourceId(componentId).sourcePosition(sourcePosition).build()
                    itemClickListener?.onItemClick(itemEvent)
                }
            })

            viewHolder.actualPrice.text = PriceFormatter.format(item.price)
            TextViewUtils.applyPriceStyle(viewHolder.actualPrice)

            // Both the decoration and its imageUrl must be present; if either is missing, the view
            // is cleared and collapsed.
            if (item.itemDecoration != null && item.itemDecoration.imageUrl != null) {
                viewHolder.decoration.visibility = View.VISIBLE

                Glide.with(viewHolder.decoration.context).load(item.itemDecoration.imageUrl).into(viewHolder.decoration)
            } else {
                Glide.with(viewHolder.decoration.context).clear(viewHolder.decoration)
                viewHolder.decoration.visibility = View.GONE
            }
        } else {
            Glide.with(viewHolder.itemImage.context).clear(viewHolder.itemImage)
            viewHolder.itemImage.setOnClickListener(null)
            viewHolder.actualPrice.text = ""
            Glide.with(viewHolder.decoration.context).clear(viewHolder.decoration)
            viewHolder.decoration.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return itemIds.size
    }

    class FreeRewardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.actualPrice)
        lateinit var actualPrice: TextView
        @BindView(R.id.imageViewItemImage)
        lateinit var itemImage: ImageView
        @BindView(R.id.decoration)
        lateinit var decoration: ImageView
        @BindView(R.id.see_more)
        lateinit var seeMore: View

        init {
            ButterKnife.bind(this, view)
        }
    }

}
