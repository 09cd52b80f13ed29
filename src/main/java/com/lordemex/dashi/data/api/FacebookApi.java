/*
 * Carries Facebook sign-in, account creation and verification as POSTs relative to the base URL,
 * each sending its request object as the body.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.Empty;
import com.lordemex.ramen.data.api.proto.FacebookVerificationRequest;
import com.lordemex.ramen.data.api.proto.LoginFacebookRequest;
import com.lordemex.ramen.data.api.proto.LoginFacebookResponse;
import com.lordemex.ramen.data.api.proto.RegisterFacebookRequest;
import com.lordemex.ramen.data.api.proto.RegisterFacebookResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FacebookApi {
    @POST("v1/facebook/login")
    Single<LoginFacebookResponse> login(@Body LoginFacebookRequest loginFacebookRequest);

    @POST("v1/facebook/user")
    Single<RegisterFacebookResponse> register(@Body RegisterFacebookRequest registerFacebookRequest);

    /**
     * Answers with the Empty message, so success carries no data; a non-2xx status arrives as an
     * error.
     */
    @POST("v1/facebook/verification")
    Single<Empty> verify(@Body FacebookVerificationRequest request);
}
