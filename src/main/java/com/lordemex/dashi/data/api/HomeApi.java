/*
 * Fetches home screen content: the home response through query parameters, its brands, and the
 * for-you layout paged by a posted request body.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.GetHomeBrandsResponse;
import com.lordemex.ramen.data.api.proto.HomeResponse;
import com.lordemex.ramen.data.api.proto.LayoutForYouRequest;
import com.lordemex.ramen.data.api.proto.LayoutForYouResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HomeApi {
    /**
     * start and size travel as strings exactly as given; any null argument, including the three
     * Integers, is left out of the query rather than sent empty.
     */
    @GET("v1/home")
    Single<HomeResponse> getHome(@Query("start") String start,
                                 @Query("size") String size,
                                 @Query("launch_count") Integer launchCount,
                                 @Query("item_view_count") Integer itemViewCount,
                                 @Query("tab") Integer tab);

    @GET("v1/home/brands")
    Single<GetHomeBrandsResponse> getHomeBrands();

    /** The for-you page from startKey (empty: the first); its nextKey is the next page's, empty at the end. */
    @POST("v1/layout/for_you")
    Single<LayoutForYouResponse> getForYou(@Body LayoutForYouRequest request);
}
