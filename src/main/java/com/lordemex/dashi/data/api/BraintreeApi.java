/*
 * Fetches a Braintree client token with a bodiless POST, emitting the parsed response.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.BraintreeTokenResponse;

import io.reactivex.Single;

import retrofit2.http.POST;

public interface BraintreeApi {
    @POST("/v1/braintree/token")
    Single<BraintreeTokenResponse> getToken();
}
