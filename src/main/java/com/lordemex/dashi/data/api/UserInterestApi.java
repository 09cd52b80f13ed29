/*
 * Posts the user's updated interests; the Completable carries only completion or failure, not a
 * response body.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.UpdateUserInterestsRequest;

import io.reactivex.Completable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserInterestApi {

    @POST("v1/preference/interests")
    Completable updateUserInterests(@Body UpdateUserInterestsRequest request);

}
