/*
 * Retrofit call for one item's sales fee, with the id sent as the item_id query parameter.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.SalesFeeResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SellApi {

    @GET("/v1/sell/fee")
    Single<SalesFeeResponse> getSalesFee(@Query("item_id") String itemId);

}
