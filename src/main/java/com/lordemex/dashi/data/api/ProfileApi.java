/*
 * Updates the user profile with a PUT whose body is the update request, emitting the server's
 * parsed UpdateUserProfileResponse.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.UpdateUserProfileRequest;
import com.lordemex.ramen.data.api.proto.UpdateUserProfileResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.PUT;

public interface ProfileApi {
    @PUT("/v1/profile")
    Single<UpdateUserProfileResponse> updateProfile(@Body UpdateUserProfileRequest updateUserProfileRequest);
}
