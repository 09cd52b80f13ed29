/*
 * Both token calls share the v1/token path: a GET creates a token with no input, while a POST
 * sends a RefreshTokenRequest body to refresh one.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.CreateTokenResponse;
import com.lordemex.ramen.data.api.proto.RefreshTokenRequest;
import com.lordemex.ramen.data.api.proto.RefreshTokenResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface TokenApi {

    @GET("v1/token")
    Single<CreateTokenResponse> createToken();

    @POST("v1/token")
    Single<RefreshTokenResponse> refreshToken(@Body RefreshTokenRequest request);

}
