package com.lordemex.ramen.service.offer

import com.lordemex.dashi.data.api.OfferApi
import com.lordemex.ramen.data.api.proto.CounterOfferRequest
import com.lordemex.ramen.data.api.proto.TransactionResponse
import io.reactivex.Single

/** The answers to an offer in a chat: the seller accepts, either side counters or declines. */
class OfferService(private val offerApi: OfferApi) {
    fun accept(offerId: String): Single<TransactionResponse> = offerApi.acceptOfferSeller(offerId)

    fun counter(offerId: String, price: Int): Single<TransactionResponse> =
        offerApi.counterOffer(offerId, CounterOfferRequest.Builder().price(price.toLong()).build())

    fun decline(offerId: String): Single<TransactionResponse> = offerApi.declineOffer(offerId)
}
