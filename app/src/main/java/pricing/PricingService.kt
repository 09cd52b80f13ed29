package pricing

import com.lordemex.dashi.data.api.SearchApi
import com.lordemex.ramen.data.api.proto.PriceSuggestion
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SearchRequest
import com.lordemex.ramen.data.api.proto.SellItem
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import yc.ErrorLogger

/** Changes the smart pricing flux's [state]: the recommended and entered floor price, turning off, similar items. */
class PricingService(private val searchApi: SearchApi, private val state: StoreState) {

    /** What the recommended floor price is worked out from (prices in cents). */
    data class State(
        val itemPrice: Int,
        val recommendationParameter: Double,
        val minPredictedValue: Int,
        val maxPredictedValue: Int,
        val predictedValue: Int,
        val minFloorPrice: Int
    )

    /** The recommended floor: the parameter's share of the item's price in whole dollars, at least the lowest floor. */
    fun fetchFloorPrice(pricing: State) =
        state.recommendedFloorPrice.set(maxOf(pricing.minFloorPrice, (pricing.itemPrice * pricing.recommendationParameter).toInt() / 100 * 100))

    /** The recommended floor from the suggestion: its lowest predicted price, at most the item's price. */
    fun fetchSmartFloorPrice(sellItem: SellItem, suggestion: PriceSuggestion) =
        state.recommendedFloorPrice.set(if (suggestion.predictedValueMin > 0) minOf(suggestion.predictedValueMin, sellItem.price) else sellItem.price)

    /** The entered floor price; valid within [min]..[max] and not above the [reference] price. */
    fun updateFloorPrice(value: Int, min: Int, reference: Int, max: Int) {
        state.floorPrice.set(value)
        state.isFloorPriceValid.set(value in min..max && value <= reference)
        state.isRecommendedPriceApplied.set(value == state.recommendedFloorPrice.value)
    }

    fun requestTurnOff() = state.turnOffRequest.set(Unit)

    /** Items of the criteria priced within a fifth of [price] (cents) either way, from search. */
    fun fetchSimilarItems(price: Int, criteria: SearchCriteria) {
        val dollars = price / 100
        searchApi.search(SearchRequest.Builder().criteria(criteria.copy { minPrice(dollars * 4 / 5); maxPrice(dollars * 6 / 5) }).build())
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = ErrorLogger::onError, onSuccess = {
                state.similarItems.set(it)
                state.showSimilarItems.set(it.itemIds.isNotEmpty())
            })
    }
}
