/*
 * Reads, pages through, adds and deletes draft items, with paths relative to the Retrofit base
 * URL. The two writes return Completable, so only success or an error reaches the caller.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.AddDraftItemRequest;
import com.lordemex.ramen.data.api.proto.DeleteDraftItemsRequest;
import com.lordemex.ramen.data.api.proto.DraftItemsResponse;
import com.lordemex.ramen.data.api.proto.GetDraftItemsResponse;

import io.reactivex.Completable;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DraftApi {
    @GET("v1/draft")
    Single<DraftItemsResponse> getDraft();

    /** A page of the drafts list; a null token asks for the first page. */
    @GET("v1/draft/items")
    Single<GetDraftItemsResponse> getDraftItems(@Query("page_token") String pageToken);

    @HTTP(method = "DELETE", path = "v1/draft", hasBody = true)
    Completable deleteDraftItems(@Body DeleteDraftItemsRequest request);

    @POST("v1/draft")
    Completable addDraftItem(@Body AddDraftItemRequest request);
}
