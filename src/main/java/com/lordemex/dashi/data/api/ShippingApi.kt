/*
 * Retrofit endpoint that fetches the shipping configuration as an RxJava Single.
 */
package com.lordemex.dashi.data.api

import com.lordemex.ramen.data.api.proto.ShippingConfigResponse
import io.reactivex.Single
import retrofit2.http.GET

interface ShippingApi {
  @GET("/v1/shipping/config")
  fun getShippingConfig(): Single<ShippingConfigResponse>
}
