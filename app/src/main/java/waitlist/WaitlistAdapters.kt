/*
 * Two RecyclerView adapters that share a bare view holder. Each keeps a list that its setter
 * replaces whole before redrawing every row, and each binds its row views directly in
 * onBindViewHolder. CategoryAdapter also tracks a selected id and sets its own horizontal layout
 * manager when it is attached. CtaItemAdapter binds the item's name, a plural waiting count taken
 * from the item's likes, and two tap callbacks.
 */
package waitlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.ItemDetail

/**
 * Holds nothing beyond the item view, so binding looks its child views up on every bind.
 */
private class Holder(view: View) : RecyclerView.ViewHolder(view)

/** The waitlist's category chips, in one row; the selected one is marked, a tap selects one. */
class CategoryAdapter(private val onItemSelected: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var categories: List<ItemCategory> = emptyList()
    /**
     * Null until it is set, so no chip is selected at first. An id that matches no category leaves
     * every chip unselected.
     */
    private var selectedId: Int? = null

    fun setWaistlistCategoryOptions(options: List<ItemCategory>) {
        categories = options
        notifyDataSetChanged()
    }

    fun setSelectedCategoryId(id: Int) {
        selectedId = id
        // Every row is redrawn because the selection mark may move between any two chips.
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Replaces whatever layout manager the RecyclerView had when this adapter is attached.
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_waitlist_category, parent, false))

    override fun getItemCount() = categories.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val category = categories[position]
        (holder.itemView as TextView).apply {
            text = category.name
            isSelected = category.id == selectedId
            // Reports the category id, not the position. The selection mark changes only when
            // setSelectedCategoryId is called.
            setOnClickListener { onItemSelected(category.id) }
        }
    }
}

/** The waited items: a tap on one searches for it, its "List it" opens the sell form for one like it. */
class CtaItemAdapter(
    private val onListItClicked: (Pair<Item, ItemDetail>) -> Unit,
    private val onItemClicked: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<Pair<Item, ItemDetail>> = emptyList()

    fun setItems(items: List<Pair<Item, ItemDetail>>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_waitlist_cta, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entry = items[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.waitlist_item_name).text = entry.first.name
        view.findViewById<TextView>(R.id.waitlist_item_waiting).text =
            view.resources.getQuantityString(R.plurals.waitlist_waiting, entry.first.likes, entry.first.likes)
        view.findViewById<View>(R.id.waitlist_list_it).setOnClickListener { onListItClicked(entry) }
        // A tap on the row hands on only the item's name, while the List it tap hands on the whole
        // item and detail pair.
        view.setOnClickListener { onItemClicked(entry.first.name) }
    }
}
