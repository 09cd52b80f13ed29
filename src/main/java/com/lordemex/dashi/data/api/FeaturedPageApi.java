/*
 * Loads one featured page by id, which Retrofit URL-encodes into the path; a null id fails before
 * any request is sent.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.FeaturedPageResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface FeaturedPageApi {
    @GET("/v1/featured_page/{id}")
    Single<FeaturedPageResponse> getFeaturedPage(@Path("id") String id);
}
