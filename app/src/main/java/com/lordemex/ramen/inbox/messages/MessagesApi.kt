package com.lordemex.ramen.inbox.messages

import com.lordemex.ramen.data.api.proto.ChatTopicsResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/** The user's chats, latest first (gap: no dashi interface lists them; see ChatTopicsResponse). */
interface MessagesApi {
    @GET("v1/chat/topics")
    fun getTopics(@Query("filter") filter: String): Single<ChatTopicsResponse>
}
