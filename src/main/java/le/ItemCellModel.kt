package le

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.dashi.data.model.ItemTapContent
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.User
import com.lordemex.ramen.data.api.proto.UserProfile
import com.lordemex.ramen.epoxy.model.LargeItemCellEventListener
import com.lordemex.ramen.itemcell.ItemCellView
import com.lordemex.ramen.itemtap.ItemTapListener
import itemcell.ItemCellEventListener
import listing.ListingItem

/** An item's cell in a grid, its photo and price; a tap goes to the listener with the item and the grid's id. */
class ItemCellModel(private var item: Item, val index: Int, private val contentId: String?) : EpoxyModel<ItemCellView>() {
    private var listener: ItemTapListener? = null

    fun item(): Item = item

    fun item(item: Item) = apply { this.item = item }

    fun listener(listener: ItemTapListener) = apply { this.listener = listener }

    override fun getDefaultLayout() = R.layout.view_item_cell

    override fun buildView(parent: ViewGroup) = ItemCellView(parent.context, null)

    override fun bind(view: ItemCellView) {
        view.loadImage(item.photoUrl, item.name)
        view.setPrice(item)
        view.setOnClickListener { listener?.onGridItemTapped(ItemTapContent(contentId.orEmpty(), item.id)) }
        eventListener?.let { l ->
            view.setOnClickListener { l.onItemClicked(item) }
            l.onItemImpressed(item, index)
        }
        if (cellSize > 0) view.setPadding(cellSize, cellSize, cellSize, cellSize)
        if (onItemClick != null || itemComponentListener != null) view.setOnClickListener { v ->
            onItemClick?.invoke(v)
            itemComponentListener?.onItemTapped(ListingItem(item.id, item.photoUrl, item.price, item.name, item.status, item))
        }
    }

    private var eventListener: LargeItemCellEventListener? = null

    /** The for-you list's cell: the item with its details and its seller (the cell shows the item). */
    constructor(item: Item, itemDetail: ItemDetail?, seller: User?, sellerProfile: UserProfile?) : this(item, 0, null)

    fun id(key: CharSequence, pageIndex: Int): ItemCellModel = apply { id(key, pageIndex.toLong()) }

    fun eventListener(listener: LargeItemCellEventListener?) = apply { eventListener = listener }

    private var cellSize = 0
    private var itemComponentListener: ItemCellEventListener? = null
    private var onItemClick: ((View) -> Unit)? = null

    /** The spacing around the cell, in pixels. */
    fun cellSize(size: Int) = apply { cellSize = size }

    fun itemComponentListener(listener: ItemCellEventListener) = apply { itemComponentListener = listener }

    fun onItemClick(onClick: (View) -> Unit) = apply { onItemClick = onClick }

    private var extra: android.os.Bundle? = null

    /** What the search result list hands on with the cell (its tracking params). */
    fun extra(extra: android.os.Bundle) = apply { this.extra = extra }

    fun listener(listener: ItemCellEventListener) = itemComponentListener(listener)
}
