package pricing

import com.lordemex.dashi.data.api.SearchApi

/** The smart pricing flux: its state and the service that changes it. */
class Store(searchApi: SearchApi) {
    val storeState = StoreState()
    val pricingService = PricingService(searchApi, storeState)
    val similarItems get() = storeState.similarItems
    val showSimilarItems get() = storeState.showSimilarItems
}
