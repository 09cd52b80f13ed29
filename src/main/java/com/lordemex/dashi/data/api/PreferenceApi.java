/*
 * Reads two sets of user preferences, auto-like and listing, through parameterless GETs from the
 * host root, each emitting its parsed response.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.UserAutoLikePreferenceResponse;
import com.lordemex.ramen.data.api.proto.UserListingPreferencesResponse;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface PreferenceApi {
    @GET("/v1/preference/auto_like")
    Single<UserAutoLikePreferenceResponse> getUserAutoLikePreferences();

    @GET("/v1/preference/listing")
    Single<UserListingPreferencesResponse> getUserListingPreferences();
}
