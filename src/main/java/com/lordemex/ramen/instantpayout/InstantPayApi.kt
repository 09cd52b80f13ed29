/*
 * Retrofit declarations for the debit card calls of instant payout. Every call returns
 * InstantPayCardResponse, which InstantPayViewModel turns into its list of cards, each paired with
 * a billing address.
 */
package com.lordemex.ramen.instantpayout

import com.lordemex.ramen.data.api.proto.InstantPayCardAddRequest
import com.lordemex.ramen.data.api.proto.InstantPayCardDeleteRequest
import com.lordemex.ramen.data.api.proto.InstantPayCardResponse
import com.lordemex.ramen.data.api.proto.InstantPayCardSetDefaultRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT

/** The debit cards that instant payouts go to. Each call answers with the user's cards after it. */
interface InstantPayApi {
    @GET("/v1/instant_pay/cards")
    fun getCards(): Single<InstantPayCardResponse>

    @POST("/v1/instant_pay/cards")
    fun addCard(@Body request: InstantPayCardAddRequest): Single<InstantPayCardResponse>

    /**
     * The body carries the sequence number of the card to make default.
     */
    @PUT("/v1/instant_pay/cards/default")
    fun setDefaultCard(@Body request: InstantPayCardSetDefaultRequest): Single<InstantPayCardResponse>

    @HTTP(method = "DELETE", path = "/v1/instant_pay/cards", hasBody = true)
    fun deleteCard(@Body request: InstantPayCardDeleteRequest): Single<InstantPayCardResponse>
}
