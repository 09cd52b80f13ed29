/*
 * Asks for the unread inbox state; the long notificationPagerId is a primitive, so it is always
 * sent, including 0.
 */
package com.lordemex.dashi.data.api;

import com.lordemex.ramen.data.api.proto.GetInboxUnreadResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface InboxApi {
    @GET("v1/inbox/unread")
    Single<GetInboxUnreadResponse> getUnread(@Query("notificationPagerId") long notificationPagerId);
}
