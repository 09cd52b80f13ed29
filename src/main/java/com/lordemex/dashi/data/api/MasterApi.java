/*
 * Fetches master data with since always sent, as it is a long primitive, 0 included.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.MasterResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MasterApi {
    @GET("v1/master")
    Single<MasterResponse> get(@Query("since") long since);
}
