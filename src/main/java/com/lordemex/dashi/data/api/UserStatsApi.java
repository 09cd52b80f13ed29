/*
 * Fetches one user's stats, with the user id placed in the URL path.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.UserStatsResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface UserStatsApi {

    @GET("/v1/user_stats/{userId}")
    Single<UserStatsResponse> getUserStats(@Path("userId") String id);
}
