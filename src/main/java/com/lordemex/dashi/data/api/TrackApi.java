/*
 * Posts one tracking request; the Completable reports only success or failure and drops any
 * response body.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.TrackRequest;

import io.reactivex.Completable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * For tracking events
 */
public interface TrackApi {

    @POST("/v1/track")
    Completable track(@Body TrackRequest trackRequest);

}
