package itemdetail

import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.search.SearchTrackingParams
import com.lordemex.ramen.search.tracking.SearchItemTapTrackingValues
import java.io.Serializable

/** The item's address button: the map of where the seller ships the item from. */
data class AddressButtonViewModel(val itemId: String, val sellerId: String)

/** A web page that the screen opens with a title; [source]: where it was opened from. */
data class HeaderModel(val url: String, val title: String, val source: String?)

/** The share sheet's text. */
data class ShareParams(val subject: String, val message: String)

/** The local purchase the offer screen is opened for: the item and the delivery partners it can go by. */
data class LocalPurchaseRequest(
    val item: Item,
    val itemDetail: ItemDetail,
    val partners: List<LocalDeliveryPartner>,
    val modalType: Int,
    val searchId: String?,
    val searchCriteria: SearchCriteria?
) : Serializable

/** How the offer screen came back: an offer made, a local purchase by [option], or nothing (cancelled). */
abstract class OfferResult {
    data class Success(val offer: Int) : OfferResult()
    data class LocalPurchase(val option: LocalDeliveryPartner, val modalType: Int) : OfferResult()
    object Cancelled : OfferResult()
}

/** The local purchase settings to open for [partner]; a guest signs in first. */
data class PurchaseConfig(val partner: LocalDeliveryPartner, val requiresLogin: Boolean)

/** What each of the screen's tracking events carries: the item, the view and the search it came from. */
data class ItemDetailTrackingParams(
    val itemId: String,
    val itemViewId: String,
    val searchId: String?,
    val searchTrackingParams: SearchTrackingParams?,
    val searchType: TrackRequest.SearchType?,
    val searchCriteria: SearchCriteria?,
    val homeViewId: String?,
    val viewSource: String?,
    val searchItemTapTrackingValues: SearchItemTapTrackingValues?,
    val componentName: String?
)
