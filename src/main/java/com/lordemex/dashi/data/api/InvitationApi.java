/*
 * Posts an invitation and hands back the raw ResponseBody, unconverted, so any reading of the
 * answer falls to the caller.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.InvitationRequest;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface InvitationApi {
    @POST("/v1/invitation")
    Single<ResponseBody> postInvitation(@Body InvitationRequest invitationRequest);
}
