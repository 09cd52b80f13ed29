/*
 * Uploads a temporary photo by posting a PhotoUploadRequest body relative to the base URL and
 * emits the parsed upload response.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.PhotoUploadRequest;
import com.lordemex.ramen.data.api.proto.PhotoUploadResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PhotoApi {
    @POST("v1/temp/photo")
    Single<PhotoUploadResponse> uploadTemporaryPhoto(@Body PhotoUploadRequest photoUploadRequest);
}
