/*
 * Retrofit endpoint that fetches the auto price drop configuration as an RxJava Single.
 */
package com.lordemex.dashi.data.api

import com.lordemex.ramen.data.api.proto.GetAutoPriceDropConfigResponse
import io.reactivex.Single
import retrofit2.http.GET

interface AutoPriceDropApi {
  @GET("/v1/auto_price_drop/config")
  fun getAutoPriceDropConfigResponse(): Single<GetAutoPriceDropConfigResponse>
}
