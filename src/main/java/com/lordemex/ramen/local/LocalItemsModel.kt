/*
 * An Epoxy timeline model whose setters chain by returning the model. bind fills the header texts
 * and click targets, then builds a horizontal inner list. Each bind creates a new nested
 * EpoxyController over the current items, attaches its adapter and builds it, giving each cell its
 * position and the component id. Visibility changes are passed on with the inner list view rather
 * than the whole row.
 */
package com.lordemex.ramen.local

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import homecomponents.TimelineModel
import itemcell.ItemCellEventListener
import le.ItemCellModel

/**
 * The home timeline's local delivery row: its title and the user's area (a tap changes it) over a row of
 * the items delivered there (ItemCellModel), with "see all".
 */
class LocalItemsModel : TimelineModel<View, LocalItemsModel>() {
    private var title = ""
    private var location = ""
    /**
     * Each pair holds the cell's Epoxy id and its item.
     */
    private var items = listOf<Pair<String, Item>>()
    /**
     * Handed to each cell through cellSize.
     */
    private var spacing = 0
    private var itemListener: ItemCellEventListener? = null
    private var seeAllClickListener: () -> Unit = {}
    private var addressClickListener: () -> Unit = {}
    private var componentId = ""
    private var componentTitle = ""
    private var componentIndex = 0
    /**
     * Defaults to a no-op, so no listener has to be set.
     */
    private var visibilityListener: (View, Float, Float, Int, Int) -> Unit = { _, _, _, _, _ -> }

    /**
     * Read-only access to the index set through componentIndex.
     */
    val componentPosition get() = componentIndex

    fun title(title: String) = apply { this.title = title }
    fun location(location: String) = apply { this.location = location }
    fun items(items: List<Pair<String, Item>>) = apply { this.items = items }
    fun spacing(spacing: Int) = apply { this.spacing = spacing }
    fun itemListener(listener: ItemCellEventListener) = apply { itemListener = listener }
    fun seeAllClickListener(listener: () -> Unit) = apply { seeAllClickListener = listener }
    fun addressClickListener(listener: () -> Unit) = apply { addressClickListener = listener }
    fun componentId(id: String) = apply { componentId = id }
    fun componentTitle(title: String) = apply { componentTitle = title }
    fun componentIndex(index: Int) = apply { componentIndex = index }
    fun visibilityChangedListener(listener: (View, Float, Float, Int, Int) -> Unit) = apply { visibilityListener = listener }

    fun items() = items

    override fun getDefaultLayout() = R.layout.model_home_list_local

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.title).text = title
        view.findViewById<TextView>(R.id.subtitle).apply {
            text = location
            // Each bind replaces the listeners, so the lambdas set last are the ones called.
            setOnClickListener { addressClickListener() }
        }
        view.findViewById<TextView>(R.id.cta).setOnClickListener { seeAllClickListener() }
        val list = view.findViewById<RecyclerView>(R.id.list)
        // A new layout manager on every bind, so the list scrolls sideways from left to right.
        list.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        val cells = object : EpoxyController() {
            override fun buildModels() {
                // i is the cell's position within this row. The ids in the pairs need to be
                // distinct, because Epoxy expects unique model ids within one controller.
                items.forEachIndexed { i, (id, item) ->
                    ItemCellModel(item, i, componentId).cellSize(spacing)
                        .apply { itemListener?.let { itemComponentListener(it) } }.id(id).addTo(this)
                }
            }
        }
        // The adapter is attached first, so the cells appear as soon as the build finishes.
        list.adapter = cells.adapter
        cells.requestModelBuild()
    }

    override fun onVisibilityChanged(percentVisibleHeight: Float, percentVisibleWidth: Float, visibleHeight: Int, visibleWidth: Int, view: View) =
        visibilityListener(view.findViewById(R.id.list), percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth)
}
