/*
 * A bodiless POST that sends sdkStatus as a query string; a null value omits it.
 */
package com.lordemex.dashi.data.api;

import io.reactivex.Completable;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IxrerexApi {
    @POST("/v1/ixrerex/start")
    Completable start(@Query("sdkStatus") String sdkStatus);
}
