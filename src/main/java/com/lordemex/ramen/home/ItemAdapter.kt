package com.lordemex.ramen.home

import androidx.recyclerview.widget.RecyclerView

/** The home components' list adapter: one row per item, each bound by the subclass. */
abstract class ItemAdapter<T>(val items: List<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract fun bind(item: T, holder: RecyclerView.ViewHolder)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.layoutParams?.let {
            if (itemWidth > 0) it.width = itemWidth
            if (itemHeight > 0) it.height = itemHeight
        }
        bind(items[position], holder)
    }

    override fun getItemCount() = items.size

    private var itemWidth = 0
    private var itemHeight = 0

    /** Each row's width in pixels (a carousel's page); 0 keeps the layout's. */
    fun setItemWidth(width: Int) {
        itemWidth = width
    }

    /** Each row's height in pixels; 0 keeps the layout's. */
    fun setItemHeight(height: Int) {
        itemHeight = height
    }
}
