/*
 * Binds a list of item ids to item cells in a RecyclerView, looking up each id in a separate
 * id-to-item map when a cell is bound. The polaroidEnabled flag picks the view type, and so the
 * layout, for every cell. Both holders that show items bind their ItemCellView through
 * ButterKnife. A tap builds a DashiItem from the item, its position and this component's source
 * fields, then passes it to the listener. updateData swaps the ids and the map together and
 * redraws everything. disableAnimation affects only cells bound after it is called.
 */
package com.lordemex.ramen.home

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.BindView
import butterknife.ButterKnife

import com.lordemex.dashi.data.model.DashiItem
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.listener.ItemTapListener
import com.lordemex.ramen.itemcell.ItemCellView

/**
 * Adapter showing item cells of a component.
 *
 * @param itemIds  list of item ids
 * @param dataSet  map of item id and item object
 * @param sourceId sourceId of this components
 * @param sourceName sourceName of this components
 * @param sourceType sourceType of this components
*/
class ItemComponentAdapter(
            private var itemIds: List<String>,
            private var dataSet: Map<String, Item>,
            private val sourceId: String? = null,
            private val sourceName: String? = null,
            private val sourceType: Int = 0,
            private val listener: ItemTapListener?,
            private val cellSize: Int = 0,
            private val makeMoneyPosition: Int? = null,
            private val polaroidEnabled: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts true and is only ever set to false; nothing in this class sets it back.
     */
    private var animateItems: Boolean = true


    override fun getItemViewType(position: Int): Int {
        return if (polaroidEnabled) PolaroidItemViewHolder.VIEW_TYPE else DefaultItemViewHolder.VIEW_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The polaroid layout is used only when the flag is on and the type matches. Every other
        // type falls back to the default item layout.
        if (polaroidEnabled && viewType == PolaroidItemViewHolder.VIEW_TYPE) {
            val polaroidCell =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.model_polaroid_item_cell, parent, false)
            return PolaroidItemViewHolder(polaroidCell)
        } else {
            val cell = LayoutInflater.from(parent.context)
                .inflate(R.layout.model_item_cell, parent, false)
            // A type other than 1000 still gets the default layout, but it is wrapped in
            // OtherItemViewHolder.
            return when (viewType) {
                DefaultItemViewHolder.VIEW_TYPE -> DefaultItemViewHolder(cell)
                else -> OtherItemViewHolder(cell)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // OtherItemViewHolder does not extend ItemViewHolder, so its cells are left unbound here.
        if (viewHolder !is ItemViewHolder) {
            return
        }

        // An id with no entry in dataSet still counts in getItemCount, but its cell is hidden so
        // it shows no earlier item.
        val item = dataSet[itemIds[position]] ?: run {
            viewHolder.itemView.visibility = View.INVISIBLE
            return
        }
        // Holders are recycled, so a cell hidden for a missing item must be made visible again
        // when it is rebound.
        viewHolder.itemView.visibility = View.VISIBLE
        viewHolder.itemCellView.apply {
            // A cellSize of 0, the default, keeps the size from the layout.
            if (cellSize > 0) { setCellSize(cellSize) }
            item.photoUrl?.apply { setImage(this) }
            setOnClickListener {
                // The position is captured at bind time. updateData calls notifyDataSetChanged,
                // which rebinds the cells, so the value stays in step with itemIds.
                val dashiItem = DashiItem.Builder()
                    .itemId(item.id)
                    .sourceId(sourceId)
                    .sourceType(sourceType)
                    .sourceName(sourceName)
                    .position(position)
                    .price(item.price)
                    .build()
                listener?.onItemClick(dashiItem)
            }
            setPrice(item)
            setLabel(item.itemDecorations)
            // Passes false explicitly for other positions, so a recycled cell loses the icon. For
            // example, with makeMoneyPosition = 2 only the third cell shows it, and a null value
            // shows it nowhere.
            setMakeMoneyIconVisible(makeMoneyPosition != null && makeMoneyPosition == position)
            setMakeMoneyClickListener {
                listener?.onMakeMoneyClick(sourceId)
            }
            if (!animateItems) {
                this.disableAnimation()
            }
        }
    }

    /**
     * The count follows itemIds rather than dataSet, so ids with no entry in the map still take up
     * slots.
     */
    override fun getItemCount(): Int = itemIds.size

    /**
     * Replaces both collections before notifying, so a rebind never mixes new ids with the old
     * map.
     */
    fun updateData(itemIds: List<String>, dataSet: Map<String, Item>) {
        this.itemIds = itemIds
        this.dataSet = dataSet
        notifyDataSetChanged()
    }

    fun disableAnimation() {
        animateItems = false
    }

    /**
     * RecyclerViewHolder to show item data.
     */
    class DefaultItemViewHolder(view: View) : ItemViewHolder(view) {
        companion object {
            /**
             * Distinct type constants give each layout its own pool of recycled holders.
             */
            const val VIEW_TYPE = 1000
        }
    }

    class PolaroidItemViewHolder(view: View) : ItemViewHolder(view) {
        companion object {
            const val VIEW_TYPE = 1006
        }
    }

    /**
     * ViewHolder for any view type other than the default one.
     */
    class OtherItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Both item layouts must contain an ItemCellView with id item_cell, because the ButterKnife
     * bind in init fills the lateinit field before the first use.
     */
    abstract class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.item_cell)
        lateinit var itemCellView: ItemCellView

        init {
            ButterKnife.bind(this, view)
        }
    }
}
