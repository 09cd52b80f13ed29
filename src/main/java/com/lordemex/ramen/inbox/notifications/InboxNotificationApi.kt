package com.lordemex.ramen.inbox.notifications

import com.lordemex.ramen.data.api.proto.GetInboxNotificationsResponse
import io.reactivex.Single
import retrofit2.http.GET

/** The user's stored notifications, newest first (no dashi interface serves GetInboxNotificationsResponse). */
interface InboxNotificationApi {
    @GET("v1/inbox/notifications")
    fun getNotifications(): Single<GetInboxNotificationsResponse>
}
