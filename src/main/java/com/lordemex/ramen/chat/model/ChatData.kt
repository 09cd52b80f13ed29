package com.lordemex.ramen.chat.model

import com.lordemex.ramen.data.api.proto.ChatOpenResponse

/** What the chat screen shows: the opened chat, its messages (newest first) and the user's side. */
data class ChatData(
    val response: ChatOpenResponse? = null,
    val messages: List<Chat>? = null,
    val chatContext: ChatContext? = null
)
