/*
 * Retrofit endpoints for likes: one posts a MyLikesRequest body to read the like history, and the
 * other sends a since value as a query parameter to list price drop items.
 */
package com.lordemex.dashi.data.api

import com.lordemex.ramen.data.api.proto.MyLikesRequest
import com.lordemex.ramen.data.api.proto.MyLikesResponse
import com.lordemex.ramen.data.api.proto.PriceDropItemsResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LikeApi {
  @POST("v1/likes/history")
  fun getMyLikes(@Body request: MyLikesRequest): Single<MyLikesResponse>

  @GET("v1/likes/price_drop_items")
  fun getPriceDropItems(@Query("since") since: Long): Single<PriceDropItemsResponse>
}
