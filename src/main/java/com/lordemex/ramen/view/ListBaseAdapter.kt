package com.lordemex.ramen.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

/** A list's adapter over its items: a row is made by [newView] once and filled by [bindView] on each show. */
abstract class ListBaseAdapter<T>(context: Context, private val items: MutableList<T>) : BaseAdapter() {
    private val inflater = LayoutInflater.from(context)

    abstract fun newView(inflater: LayoutInflater, position: Int, parent: ViewGroup): View

    abstract fun bindView(item: T, position: Int, view: View)

    fun addAll(items: List<T>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (convertView ?: newView(inflater, position, parent)).also { bindView(items[position], position, it) }
}
