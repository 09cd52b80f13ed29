/*
 * Registers a push token by posting a PushTokenRequest as the body relative to the base URL,
 * emitting a PushTokenResponse.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.PushTokenRequest;
import com.lordemex.ramen.data.api.proto.PushTokenResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PushTokenApi {
    @POST("v1/push/token")
    Single<PushTokenResponse> register(@Body PushTokenRequest pushTokenRequest);
}
