/*
 * Wraps one ChatTopic as an inbox row and reads every value from the topic's person, item and
 * latest message. The factory of picks Offer when the latest message is an offer and Message
 * otherwise. The two subclasses differ only in type, so that choice decides which row the list
 * builds.
 */
package com.lordemex.ramen.inbox.messages

import android.content.res.Resources
import android.text.format.DateUtils
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ChatMessage
import com.lordemex.ramen.data.api.proto.ChatTopic
import com.lordemex.ramen.data.api.proto.Item

/** A row of the messages tab: one chat, shown by its latest message (an offer or a message). */
sealed class MessageItem(val topic: ChatTopic) {
    class Message(topic: ChatTopic) : MessageItem(topic)
    class Offer(topic: ChatTopic) : MessageItem(topic)

    /** Who sent the latest message. */
    enum class Side { MINE, THEIRS }

    fun id() = topic.id
    fun avatarUrl(): String = topic.person.photoUrl
    fun otherUsername(): String = topic.person.name
    /**
     * Falls back to the item's name when the latest message text is empty; the resources argument
     * is not read.
     */
    fun subtitle(resources: Resources): String = topic.latestMessage.message.ifEmpty { topic.item.name }
    fun offerSubtitle(resources: Resources): String = resources.getString(R.string.inboxOfferSubtitle, offer().attributes.offer.price / 100)
    /**
     * updated is multiplied by 1000 because getRelativeTimeSpanString takes milliseconds, so the
     * field is treated as seconds.
     */
    fun timestamp(resources: Resources): String = DateUtils.getRelativeTimeSpanString(topic.updated * 1000).toString()
    fun sender(): String = topic.latestMessage.name
    fun isDeleted() = topic.item.status == Item.Status.CANCEL || topic.item.status == Item.Status.ADMIN_CANCEL
    fun isMine() = if (topic.latestMessage.self) Side.MINE else Side.THEIRS
    fun isRead() = topic.numUnread == 0L
    fun offer(): ChatMessage = topic.latestMessage

    companion object {
        fun of(topic: ChatTopic): MessageItem =
            if (topic.latestMessage.type == ChatMessage.MessageType.OFFER) Offer(topic) else Message(topic)
    }
}
