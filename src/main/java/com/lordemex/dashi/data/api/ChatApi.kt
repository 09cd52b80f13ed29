/*
 * Retrofit endpoints for chat tied to a guest and an item: sending a message, opening the chat,
 * reading messages with a pager_id, and blocking or unblocking a user. Each call returns an RxJava
 * Single that emits one response or an error.
 */
package com.lordemex.dashi.data.api

import com.lordemex.ramen.data.api.proto.BlockRequest
import com.lordemex.ramen.data.api.proto.BlockResponse
import com.lordemex.ramen.data.api.proto.ChatMessageRequest
import com.lordemex.ramen.data.api.proto.ChatMessageResponse
import com.lordemex.ramen.data.api.proto.ChatOpenResponse
import com.lordemex.ramen.data.api.proto.UnBlockRequest
import com.lordemex.ramen.data.api.proto.UnBlockResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ChatApi {
  @POST("v1/chat/send")
  fun sendMessage(@Body request: ChatMessageRequest): Single<ChatMessageResponse>

  @GET("v1/chat/open")
  fun openChat(@Query("guest_id") guestId: String,
               @Query("item_id") itemId: String): Single<ChatOpenResponse>

  @GET("v1/chat/messages")
  fun getMessages(@Query("guest_id") guestId: String,
                  @Query("item_id") itemId: String,
                  @Query("pager_id") pagerId: String): Single<ChatMessageResponse>

  /**
   * Unlike the chat paths, this path starts with a slash, so Retrofit resolves it from the host
   * root instead of appending it to any path in the base URL.
   */
  @POST("/v1/user/block")
  fun blockUser(@Body request: BlockRequest): Single<BlockResponse>

  @POST("/v1/user/unblock")
  fun unblockUser(@Body request: UnBlockRequest): Single<UnBlockResponse>
}
