package com.lordemex.ramen.home

import androidx.recyclerview.widget.RecyclerView

/** The home components' list adapter: one row per item, each bound by the subclass. */
abstract class ItemAdapter<T>(val items: List<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract fun bind(item: T, holder: RecyclerView.ViewHolder)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = bind(items[position], holder)

    override fun getItemCount() = items.size
}
