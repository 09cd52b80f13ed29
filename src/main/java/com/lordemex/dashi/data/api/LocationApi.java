/*
 * Maps coordinates to a ZipLocationResponse; both doubles are always sent, the longitude under the
 * query name long.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.ZipLocationResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface LocationApi {
    @GET("/v1/location/zip")
    Single<ZipLocationResponse> getZip(@Query("lat") double lat,
                                       @Query("long") double lng);
}
