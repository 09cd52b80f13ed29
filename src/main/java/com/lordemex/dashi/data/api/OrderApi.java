/*
 * Reads an order by item id in the path, with checksum as a query parameter that is left out when
 * null.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.OrderResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OrderApi {
    @GET("/v1/order/{itemId}")
    Single<OrderResponse> get(@Path("itemId") String itemId,
                              @Query("checksum") String checksum);
}
