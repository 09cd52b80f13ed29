/*
 * An Epoxy model for one home carousel row. Chained setters fill its state, and bind draws the
 * title, the see-all link and a horizontal RecyclerView driven by an inner EpoxyController. The
 * controller is kept while the row is bound, so refreshCarousel can swap in new item ids and
 * rebuild the cells in place. When the content's reload interval is positive, bind asks the owner
 * to start a refresh, and unbind passes this model's id to the stop callback.
 */
package le

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.HomeItemListContent
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.home.CarouselRefreshData
import homecomponents.TimelineModel
import itemcell.ItemCellEventListener
import tc.SearchParams

/**
 * A home item list as a carousel: its title and "see all" over a row of item cells (ItemCellModel), the
 * items in the order of their ids. A list that reloads (a reload interval) asks for its refresh when shown
 * and stops it when it goes.
 */
class CarouselModel : TimelineModel<View, CarouselModel>() {
    /**
     * The display order of the cells; ids with no entry in items are skipped.
     */
    private var itemIds = listOf<String>()
    private var items = mapOf<String, Item>()
    private var componentId = ""
    private var title = ""
    private var index = 0
    private var itemListener: ItemCellEventListener? = null
    private var content = HomeItemListContent()
    private var searchParams: SearchParams? = null
    private var seeAllListener: ((View) -> Unit)? = null
    private var onCarouselRefresh: ((CarouselRefreshData) -> Unit)? = null
    private var onUnbindCarouselRefresh: ((Long) -> Unit)? = null
    private var position = 0
    /**
     * Starts as a no-op, so visibility changes need no null check.
     */
    private var visibilityListener: (View, Float, Float, Int, Int) -> Unit = { _, _, _, _, _ -> }
    private var type: HomeItemListContent.Type? = null

    val componentPosition get() = position
    val itemListContent get() = content

    fun itemIds(ids: List<String>) = apply { itemIds = ids }
    fun items(items: Map<String, Item>) = apply { this.items = items }
    fun componentId(id: String) = apply { componentId = id }
    fun title(title: String) = apply { this.title = title }
    fun index(index: Int) = apply { this.index = index }
    fun itemListener(listener: ItemCellEventListener) = apply { itemListener = listener }
    fun content(content: HomeItemListContent) = apply { this.content = content }
    fun searchParams(params: SearchParams) = apply { searchParams = params }
    fun onClick(listener: (View) -> Unit) = apply { seeAllListener = listener }
    fun onCarouselRefresh(listener: ((CarouselRefreshData) -> Unit)?) = apply { onCarouselRefresh = listener }
    fun onUnbindCarouselRefresh(listener: ((Long) -> Unit)?) = apply { onUnbindCarouselRefresh = listener }
    fun position(position: Int) = apply { this.position = position }
    fun onVisibilityChanged(listener: (View, Float, Float, Int, Int) -> Unit) = apply { visibilityListener = listener }
    fun type(type: HomeItemListContent.Type) = apply { this.type = type }

    fun content() = content
    fun componentIndex() = index

    override fun getDefaultLayout() = R.layout.model_home_row

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.title).text = title
        view.findViewById<TextView>(R.id.cta).apply {
            setText(R.string.seeAll)
            // The see-all link shows only when a listener was set.
            visibility = if (seeAllListener != null) View.VISIBLE else View.GONE
            setOnClickListener { v -> seeAllListener?.invoke(v) }
        }
        val list = view.findViewById<RecyclerView>(R.id.list)
        // Each bind builds a new layout manager and controller, so a recycled row never keeps
        // another carousel's cells.
        list.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        val cells = object : EpoxyController() {
            override fun buildModels() {
                // The index i counts only the items found. For example, ids [a, b, c] with b
                // missing put a at 0 and c at 1.
                itemIds.mapNotNull { items[it] }.forEachIndexed { i, item ->
                    ItemCellModel(item, i, componentId).apply { itemListener?.let { itemComponentListener(it) } }.id(item.id).addTo(this)
                }
            }
        }
        list.adapter = cells.adapter
        cells.requestModelBuild()
        shownCells = cells
        // A reload interval of 0 or less requests no refresh.
        if (content.reloadInterval > 0) onCarouselRefresh?.invoke(CarouselRefreshData(content.type, position, content.startKey))
    }

    override fun unbind(view: View) {
        view.findViewById<TextView>(R.id.cta).visibility = View.GONE
        shownCells = null
        // Passes this model's Epoxy id to the owner's stop callback.
        onUnbindCarouselRefresh?.invoke(id())
    }

    /**
     * Non-null only between bind and unbind. A refreshCarousel call while the row is unbound
     * updates the state only, and the next bind shows it.
     */
    private var shownCells: EpoxyController? = null

    /** The carousel's list reloaded: its new item ids are shown (those the items hold) in place of the old. */
    fun refreshCarousel(carouselData: HomeItemListContent) {
        content = carouselData
        itemIds = carouselData.itemIds
        // Rebuilds with the current items map, so new ids missing from that map do not show.
        shownCells?.requestModelBuild()
    }

    /**
     * Hands the listener the list view, not the whole row.
     */
    override fun onVisibilityChanged(percentVisibleHeight: Float, percentVisibleWidth: Float, visibleHeight: Int, visibleWidth: Int, view: View) =
        visibilityListener(view.findViewById(R.id.list), percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth)
}
