package com.lordemex.ramen.sell.service

import com.lordemex.dashi.data.api.SuggestApi
import com.lordemex.ramen.data.api.proto.WeightSuggestionResponse
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import timber.log.Timber

/** The backend's weight suggestion for the item being listed: which shipping classes may be picked, and how sure it is. */
class SuggestShippingService(private val suggestApi: SuggestApi) {
    private val suggestion = BehaviorProcessor.create<WeightSuggestionResponse>()

    /** Asks for the suggestion of the item's name and category, and keeps it. */
    fun saveShipping(name: String, categoryId: Int, exhibitToken: String, itemId: String?): Completable =
        suggestApi.suggestWeight(categoryId, name)
            .doOnSuccess { Timber.tag("listing").i("weight suggestion %s (token %s): %s", itemId, exhibitToken, it.selectableShippingClassIds) }
            .doOnSuccess { suggestion.onNext(it) }
            .ignoreElement()

    fun observeWeightSuggestion(): Flowable<WeightSuggestionResponse> = suggestion.hide()
}
