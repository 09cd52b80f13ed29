package listing

import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.search.tracking.SearchItemTapTrackingValues

/**
 * An item as a list cell shows it: its id, photo, price (in cents), title and status, and the item itself where the list has it;
 * on the home timeline also the component it was tapped in (id, title, place), which the tracking reports.
 */
data class ListingItem(val id: String, val photoUrl: String, val price: Int, val title: String = "", val status: Item.Status = Item.Status.fromValue(0), val itemData: Item? = null,
                       val componentId: String? = null, val componentTitle: String? = null, val componentIndex: Int = 0) {
    val itemId get() = id
    val item get() = itemData
    /** The tap's tracking values: the item, the component it was in and its place there. */
    val impressionsModel get() = SearchItemTapTrackingValues(id, componentId, position = componentIndex)

    /** A tapped item of a home component. */
    class Builder {
        private var itemId = ""
        private var item: Item? = null
        private var componentId: String? = null
        private var componentTitle: String? = null
        private var componentIndex = 0

        fun itemId(itemId: String) = apply { this.itemId = itemId }
        fun item(item: Item?) = apply { this.item = item }
        fun componentId(id: String) = apply { componentId = id }
        fun componentTitle(title: String) = apply { componentTitle = title }
        fun componentIndex(index: Int) = apply { componentIndex = index }
        fun build() = ListingItem(itemId, item?.photoUrl.orEmpty(), item?.price ?: 0, item?.name.orEmpty(), item?.status ?: Item.Status.fromValue(0), item,
            componentId, componentTitle, componentIndex)
    }

    /** A home component's "more" tap (its id, title and place), with no item. */
    class ListingMoreCriteriaBuilder {
        private var componentId: String? = null
        private var title: String? = null
        private var index = 0

        fun componentId(id: String) = apply { componentId = id }
        fun title(title: String) = apply { this.title = title }
        fun index(index: Int) = apply { this.index = index }
        fun build() = ListingItem("", "", 0, componentId = componentId, componentTitle = title, componentIndex = index)
    }

    /** The home component it was tapped in, as HomeTimelineFragment's tracking names it. */
    val componentKey get() = componentId
    val componentName get() = componentTitle
    val position get() = componentIndex
}
