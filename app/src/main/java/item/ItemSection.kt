package item

import com.lordemex.ramen.data.api.proto.HomeItemListContent
import com.lordemex.ramen.data.api.proto.TrackRequest

/** A home item list the user asked to see more of: its list, the search it opens with, and the component it stands in (key, name, place) for the tracking. */
interface ItemSection {
    val content: HomeItemListContent?
    val searchType: TrackRequest.SearchType?
    val componentKey: String?
    val componentName: String?
    val position: Int
}
