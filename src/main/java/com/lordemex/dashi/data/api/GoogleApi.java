/*
 * Signs in with Google by posting a LoginGoogleRequest body relative to the base URL and emitting
 * the parsed login response.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.LoginGoogleRequest;
import com.lordemex.ramen.data.api.proto.LoginGoogleResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GoogleApi {
    @POST("v1/google/login")
    Single<LoginGoogleResponse> login(@Body LoginGoogleRequest loginGoogleRequest);
}
