package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.GetHomeBrandsResponse;
import com.lordemex.ramen.data.api.proto.HomeResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HomeApi {
    /**
     * Boxed and String parameters left null are dropped from the query string, so callers can omit
     * any of them.
     */
    @GET("v1/home")
    Single<HomeResponse> getHome(@Query("start") String start,
                                 @Query("size") String size,
                                 @Query("launch_count") Integer launchCount,
                                 @Query("item_view_count") Integer itemViewCount,
                                 @Query("tab") Integer tab);

    @GET("v1/home/brands")
    Single<GetHomeBrandsResponse> getHomeBrands();
}
