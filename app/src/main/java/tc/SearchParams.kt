/*
 * Carries a home carousel's item list and tracking details as an ItemSection, built step by step.
 */
package tc

import com.lordemex.ramen.data.api.proto.HomeItemListContent
import com.lordemex.ramen.data.api.proto.TrackRequest
import item.ItemSection

/** A home carousel's "see all": the carousel's item list with the search type, its component id, title and place. */
data class SearchParams(
    override val content: HomeItemListContent?,
    override val searchType: TrackRequest.SearchType?,
    override val componentKey: String?,
    override val componentName: String?,
    override val position: Int
) : ItemSection {
    /**
     * Unset fields stay null and the index 0; build maps id to componentKey, title to
     * componentName and index to position, so Builder().id("k").build() has componentKey k and
     * position 0.
     */
    class Builder {
        private var content: HomeItemListContent? = null
        private var searchType: TrackRequest.SearchType? = null
        private var id: String? = null
        private var title: String? = null
        private var index = 0

        fun content(content: HomeItemListContent) = apply { this.content = content }
        fun searchType(searchType: TrackRequest.SearchType?) = apply { this.searchType = searchType }
        fun id(id: String) = apply { this.id = id }
        fun title(title: String) = apply { this.title = title }
        fun index(index: Int) = apply { this.index = index }
        fun build() = SearchParams(content, searchType, id, title, index)
    }
}
