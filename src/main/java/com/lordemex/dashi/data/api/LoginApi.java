/*
 * Email sign-in and registration as POSTs relative to the base URL, each sending its request
 * object as the body and emitting the parsed reply.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.LoginRequest;
import com.lordemex.ramen.data.api.proto.LoginResponse;
import com.lordemex.ramen.data.api.proto.RegisterRequest;
import com.lordemex.ramen.data.api.proto.RegisterResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginApi {
    @POST("v1/login")
    Single<LoginResponse> login(@Body LoginRequest loginRequest);

    /** A new email account; the answer signs it in. */
    @POST("v1/register")
    Single<RegisterResponse> register(@Body RegisterRequest registerRequest);
}
