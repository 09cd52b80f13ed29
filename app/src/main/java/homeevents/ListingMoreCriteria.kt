/*
 * Carries a home component's "more" tap as an ItemSection, with content simply returning itemList.
 * The Builder fills only the id, name, index and search type, so criteria it builds always have a
 * null item list and a null pill type.
 */
package homeevents

import com.lordemex.ramen.data.api.proto.HomeItemListContent
import com.lordemex.ramen.data.api.proto.TrackRequest
import item.ItemSection

/** A home component's "more" tap: the component's id, name and place, the search type, and for a favourites pill the list it shows. */
data class ListingMoreCriteria(
    override val componentKey: String?,
    override val componentName: String?,
    override val position: Int,
    override val searchType: TrackRequest.SearchType?,
    val itemList: HomeItemListContent? = null,
    val pillType: HomeItemListContent.Type? = null
) : ItemSection {
    override val content: HomeItemListContent? get() = itemList

    class Builder {
        private var componentId: String? = null
        private var componentName: String? = null
        /**
         * Defaults to 0, so a builder never given an index yields position 0.
         */
        private var componentIndex = 0
        private var searchType: TrackRequest.SearchType? = null

        fun componentId(id: String) = apply { componentId = id }
        fun componentName(name: String) = apply { componentName = name }
        fun componentIndex(index: Int) = apply { componentIndex = index }
        fun searchType(searchType: TrackRequest.SearchType?) = apply { this.searchType = searchType }
        /**
         * itemList and pillType keep their null defaults here; build the data class directly to
         * set them.
         */
        fun build() = ListingMoreCriteria(componentId, componentName, componentIndex, searchType)
    }
}
