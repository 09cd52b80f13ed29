/*
 * Fetches a token with a parameterless GET relative to the base URL and emits the parsed
 * LordemexTokenResponse.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.LordemexTokenResponse;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface LordemexApi {
    @GET("v1/token/lordemex")
    Single<LordemexTokenResponse> getLordemexToken();
}
