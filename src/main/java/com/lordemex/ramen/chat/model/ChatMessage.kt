package com.lordemex.ramen.chat.model

import com.lordemex.ramen.data.api.proto.ChatMessageAttributes
import com.lordemex.ramen.time.DisplayTime
import com.lordemex.ramen.data.api.proto.ChatMessage as ChatMessageProto

/** One row of a chat: a message as the backend sent it, by its kind; the empty chat has none. */
sealed class ChatMessage(val id: String) {
    /** What every sent message has: who sent it (the user's id, name and picture), when, and its text. */
    sealed class Sent(val source: ChatMessageProto) : ChatMessage(source.id.toString()) {
        val isMine get() = source.self
        val sender get() = source.userId
        val userName get() = source.name
        val message get() = source.message
        val timestamp get() = source.created
        val time get() = DisplayTime(source.created)
        val content: ChatMessageAttributes get() = source.attributes
    }

    class Chat(source: ChatMessageProto) : Sent(source) {
        /** Whether the message passed review and the other user sees it. */
        val status get() = source.visible
    }

    /** An offer on the item; [itemPrice] is the item's price when the chat was loaded. */
    class Offer(source: ChatMessageProto, val itemPrice: Int) : Sent(source) {
        val status get() = content.offer.status
        val offerPrice get() = content.offer.price
        val expiresAt get() = content.offer.expire
        val messages get() = listOf(message)
    }

    class System(source: ChatMessageProto) : Sent(source) {
        val title get() = userName
        val actionText get() = content.system.actionName
    }

    class Admin(source: ChatMessageProto) : Sent(source) {
        val title get() = userName
        val body get() = message
        val type get() = content.admin.id
        val linkText get() = content.admin.data.firstOrNull()?.toString().orEmpty()
        val linkTarget get() = content.admin.target
    }

    class Authentication(source: ChatMessageProto) : Sent(source) {
        val title get() = userName
        val subtitle get() = content.itemAuthentication.requesterUsername
        val body get() = message
        val actionText get() = content.itemAuthentication.buttonText
        val detail get() = content.itemAuthentication.buttonStatus.name
    }

    class EmptyChat : ChatMessage("empty")

    companion object {
        fun from(message: ChatMessageProto, itemPrice: Int): ChatMessage = when (message.type) {
            ChatMessageProto.MessageType.OFFER -> Offer(message, itemPrice)
            ChatMessageProto.MessageType.SYSTEM -> System(message)
            ChatMessageProto.MessageType.ADMIN -> Admin(message)
            ChatMessageProto.MessageType.AUTHENTICATION -> Authentication(message)
            else -> Chat(message)
        }
    }
}
