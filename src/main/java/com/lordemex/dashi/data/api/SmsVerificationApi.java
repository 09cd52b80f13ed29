package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.CreateSmsRequest;
import com.lordemex.ramen.data.api.proto.CreateSmsUserResponse;
import com.lordemex.ramen.data.api.proto.PostSmsVerificationFinishRequest;
import com.lordemex.ramen.data.api.proto.PutSmsVerificationRequest;
import com.lordemex.ramen.data.api.proto.SmsVerificationResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/** Sign-up by phone: a code is sent by SMS to the number, the code is checked, then the account is made. */
public interface SmsVerificationApi {
    @PUT("v1/sms_verification")
    Single<SmsVerificationResponse> sendCode(@Body PutSmsVerificationRequest request);

    @POST("v1/sms_verification/finish")
    Single<SmsVerificationResponse> verify(@Body PostSmsVerificationFinishRequest request);

    @POST("v1/sms/user")
    Single<CreateSmsUserResponse> createUser(@Body CreateSmsRequest request);
}
