/*
 * Two GET calls about the current user: whether they have liked items, and whether soyo is
 * available for the item sent as the itemId query parameter.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.HasLikedItemsResponse;
import com.lordemex.ramen.data.api.proto.IsSoyoAvailableResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface UserApi {

    @GET("/v1/me/has_liked_items")
    Single<HasLikedItemsResponse> getHasLiked();

    @GET("/v1/me/is_soyo_available")
    Single<IsSoyoAvailableResponse> getIsSoyoAvailable(@Query("itemId") String itemId);

}
