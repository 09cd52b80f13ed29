/*
 * Posts a support contact request and returns the raw, undecoded ResponseBody, which the caller
 * must close.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.ContactRequest;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Rest api support
 */
public interface SupportApi {

    @POST("v1/support/contact")
    Single<ResponseBody> contact(@Body ContactRequest contactRequest);

}
