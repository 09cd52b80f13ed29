package com.lordemex.ramen.cart

import com.lordemex.ramen.data.api.proto.CartCouponsRequest
import com.lordemex.ramen.data.api.proto.CartOpenRequest
import com.lordemex.ramen.data.api.proto.CartOpenResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

/** The user's cart on the backend. Each call answers with the cart after it: its item ids and their items. */
interface CartApi {
    @POST("/v1/cart/open")
    fun open(@Body request: CartOpenRequest): Single<CartOpenResponse>

    @POST("/v1/cart/items")
    fun add(@Body item: CartCouponsRequest.CartItem): Single<CartOpenResponse>

    @DELETE("/v1/cart/items/{itemId}")
    fun remove(@Path("itemId") itemId: String): Single<CartOpenResponse>
}
