package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.DraftItemsResponse;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface DraftApi {
    /**
     * With no leading slash, this path is appended to any path already on the base URL.
     */
    @GET("v1/draft")
    Single<DraftItemsResponse> getDraft();
}
