/*
 * Fetches the to-do count in one GET, with the long minPagerId sent in the query string.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.GetTodoCountResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TodoApi {

    @GET("v1/todo/count")
    Single<GetTodoCountResponse> getCount(@Query("minPagerId") long minPagerId);

}
