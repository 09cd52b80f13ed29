package com.lordemex.ramen.chat

import com.lordemex.ramen.chat.model.Chat
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.User

/** A chat as it loads: its item, the other user and the messages, each null until loaded. */
data class ChatItem(val item: Item? = null, val guest: User? = null, val messages: List<Chat>? = null)
