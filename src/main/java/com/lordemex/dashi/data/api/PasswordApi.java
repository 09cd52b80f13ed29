/*
 * Posts a password reset request relative to the base URL and emits the parsed
 * PasswordResetResponse for each subscription.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.PasswordResetRequest;
import com.lordemex.ramen.data.api.proto.PasswordResetResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PasswordApi {
    @POST("v1/password/reset")
    Single<PasswordResetResponse> resetPassword(@Body PasswordResetRequest passwordResetRequest);
}
