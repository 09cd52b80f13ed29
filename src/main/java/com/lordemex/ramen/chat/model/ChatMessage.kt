package com.lordemex.ramen.chat.model

import com.lordemex.ramen.data.api.proto.ChatMessage as ChatMessageProto

/** One row of a chat: a message as the backend sent it, by its kind; the empty chat has none. */
sealed class ChatMessage(val id: String) {
    class Chat(val source: ChatMessageProto) : ChatMessage(source.id.toString())
    class Offer(val source: ChatMessageProto) : ChatMessage(source.id.toString())
    class System(val source: ChatMessageProto) : ChatMessage(source.id.toString())
    class Admin(val source: ChatMessageProto) : ChatMessage(source.id.toString())
    class Authentication(val source: ChatMessageProto) : ChatMessage(source.id.toString())
    class EmptyChat : ChatMessage("empty")

    companion object {
        fun from(message: ChatMessageProto): ChatMessage = when (message.type) {
            ChatMessageProto.MessageType.OFFER -> Offer(message)
            ChatMessageProto.MessageType.SYSTEM -> System(message)
            ChatMessageProto.MessageType.ADMIN -> Admin(message)
            ChatMessageProto.MessageType.AUTHENTICATION -> Authentication(message)
            else -> Chat(message)
        }
    }
}
