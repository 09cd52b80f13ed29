package com.lordemex.ramen.home

import com.lordemex.dashi.data.api.SearchApi
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.NewListingsSuggestion
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SearchRequest
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap

/**
 * New-listing suggestions for a category and brand: the newest items on sale in them, from the backend's
 * search, each with the criteria that searches its kind. They are kept until [refresh].
 */
class ListingSuggestionRepository(private val searchApi: SearchApi) {
    private val kept = ConcurrentHashMap<Pair<Int, Int>, List<NewListingsSuggestion>>()

    fun refresh(): Completable = Completable.fromAction { kept.clear() }

    fun suggestions(category: Int, brand: Int): Single<List<NewListingsSuggestion>> = kept[category to brand]?.let { Single.just(it) }
        ?: SearchCriteria.Builder().categoryId(listOf(category).filter { it != 0 }).brandId(listOf(brand).filter { it != 0 })
            .status(listOf(Item.Status.ON_SALE)).sort(SearchCriteria.Sort.NEWEST).build().let { criteria ->
                searchApi.search(SearchRequest.Builder().criteria(criteria).limit(3).build()).map { response ->
                    response.itemIds.mapNotNull { response.dataSet.items[it] }.map { item ->
                        NewListingsSuggestion.Builder().photoUrl(item.photoUrl).price(item.price).title(item.name)
                            .criteria(criteria.copy { keyword(item.name) }).build()
                    }
                }.doOnSuccess { kept[category to brand] = it }
            }
}
