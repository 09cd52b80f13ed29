/*
 * Retrofit endpoint that fetches the promotion sales fee right as an RxJava Single.
 */
package com.lordemex.dashi.data.api

import com.lordemex.ramen.data.api.proto.PromotionSalesFeeRightResponse
import io.reactivex.Single
import retrofit2.http.GET

interface PromotionApi {
  @GET("/v1/promotion/sales_fee_right")
  fun getPromotionSalesFeeRight(): Single<PromotionSalesFeeRightResponse>
}
