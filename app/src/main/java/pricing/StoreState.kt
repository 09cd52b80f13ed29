package pricing

import com.lordemex.ramen.data.api.proto.SearchResponse
import com.lordemex.ramen.flux.StoreValue

/** The smart pricing flux's values (prices in cents); [turnOffRequest] asks the screen to confirm turning it off. */
class StoreState {
    val recommendedFloorPrice = StoreValue.state<Int>()
    val floorPrice = StoreValue.state<Int>()
    val isFloorPriceValid = StoreValue.state<Boolean>()
    val isRecommendedPriceApplied = StoreValue.state<Boolean>()
    val turnOffRequest = StoreValue.event<Unit>()
    val similarItems = StoreValue.state<SearchResponse>()
    val showSimilarItems = StoreValue.state<Boolean>()
}
