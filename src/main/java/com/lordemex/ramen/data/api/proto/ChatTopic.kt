/*
 * Holds a chat topic as an immutable protobuf message and converts it to and from the wire format.
 * Instances come from the nested Builder, either fresh through with or seeded from an existing
 * topic through newBuilder and copy. Encoding writes only the fields that differ from the
 * companion defaults, and protoSizeImpl applies the same checks so the computed size matches the
 * bytes written. The companion decoder reads tags until it gets zero, sets unrecognised fields
 * aside, and passes every value to a Builder. Merging with plus combines the nested messages and
 * unknown fields but takes the scalar fields from the right-hand topic.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * The private setters keep instances read-only from outside; only the nested Builder assigns them,
 * in build.
 */
class ChatTopic : Message<ChatTopic>, Serializable {
    var id: Long = 0L
        private set
    var numUnread: Long = 0L
        private set
    var person: ChatPerson = ChatPerson()
        private set
    var item: ChatTopicItem = ChatTopicItem()
        private set
    var created: Long = 0L
        private set
    var updated: Long = 0L
        private set
    var latestMessage: ChatMessage = ChatMessage()
        private set
    /**
     * Holds fields decoded from tags the decoder does not recognise, so that encoding writes them
     * back out.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * The block runs on a Builder already filled with this topic's values, so fields the block
     * leaves alone keep their current values.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun encode() = protoMarshal()

    /**
     * Covers the same eight properties as hashCode, so equal topics always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return other is ChatTopic &&
                id == other.id &&
                numUnread == other.numUnread &&
                person == other.person &&
                item == other.item &&
                created == other.created &&
                updated == other.updated &&
                latestMessage == other.latestMessage &&
                unknownFields == other.unknownFields
    }

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + numUnread.hashCode()
        result = 31 * result + person.hashCode()
        result = 31 * result + item.hashCode()
        result = 31 * result + created.hashCode()
        result = 31 * result + updated.hashCode()
        result = 31 * result + latestMessage.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder() = Builder()
        .id(id)
        .numUnread(numUnread)
        .person(person)
        .item(item)
        .created(created)
        .updated(updated)
        .latestMessage(latestMessage)
        .unknownFields(unknownFields)

    /**
     * A null right-hand side returns this topic unchanged.
     */
    override operator fun plus(other: ChatTopic?) = protoMergeImpl(this, other)

    override fun protoMarshal(protoMarshal: Marshaller) = protoMarshalImpl(this, protoMarshal)

    /**
     * Ignores this instance and decodes a completely new topic through the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ChatTopic = Companion.protoUnmarshal(protoUnmarshal)

    fun protoMarshalImpl(message: ChatTopic, protoMarshal: Marshaller) {
        // A field equal to its default is left out entirely; the decoder starts from the same
        // defaults, so an id of 0 still decodes back as 0.
        if (message.id != ChatTopic.DEFAULT_ID) {
            // Tag 8 is field 1 shifted left by 3, with wire type 0 (varint).
            protoMarshal.writeTag(8).writeInt64(message.id)
        }
        if (message.numUnread != ChatTopic.DEFAULT_NUM_UNREAD) {
            protoMarshal.writeTag(16).writeInt64(message.numUnread)
        }
        if (message.person != ChatTopic.DEFAULT_PERSON) {
            // Tag 34 is field 4 shifted left by 3, with wire type 2 (length-delimited), as used
            // for nested messages.
            protoMarshal.writeTag(34).writeMessage(message.person)
        }
        if (message.item != ChatTopic.DEFAULT_ITEM) {
            protoMarshal.writeTag(42).writeMessage(message.item)
        }
        if (message.created != ChatTopic.DEFAULT_CREATED) {
            protoMarshal.writeTag(48).writeInt64(message.created)
        }
        if (message.updated != ChatTopic.DEFAULT_UPDATED) {
            protoMarshal.writeTag(56).writeInt64(message.updated)
        }
        if (message.latestMessage != ChatTopic.DEFAULT_LATEST_MESSAGE) {
            protoMarshal.writeTag(66).writeMessage(message.latestMessage)
        }
        if (message.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(message.unknownFields)
        }
    }

    fun protoMergeImpl(message: ChatTopic, other: ChatTopic?): ChatTopic {
        return if (other == null) {
            message
        } else {
            // Starting from other means id, numUnread, created and updated come from the
            // right-hand topic.
            other.copy {
                // The nested messages are merged through their own plus operators rather than
                // replaced.
                person = message.person + other.person
                item = message.item + other.item
                latestMessage = message.latestMessage + other.latestMessage
                // Map plus lets other's entry win when both maps hold the same key.
                unknownFields = message.unknownFields + other.unknownFields
            }
        }
    }

    /**
     * Each condition here must stay identical to the one in protoMarshalImpl, or the reported size
     * will not match what is written.
     */
    fun protoSizeImpl(message: ChatTopic): Int {
        var protoSize = 0
        if (message.id != ChatTopic.DEFAULT_ID) {
            // tagSize takes the field number (1), not the raw tag (8) that is written.
            protoSize += Sizer.tagSize(1) + Sizer.int64Size(message.id)
        }
        if (message.numUnread != ChatTopic.DEFAULT_NUM_UNREAD) {
            protoSize += Sizer.tagSize(2) + Sizer.int64Size(message.numUnread)
        }
        if (message.person != ChatTopic.DEFAULT_PERSON) {
            protoSize += Sizer.tagSize(4) + Sizer.messageSize(message.person)
        }
        if (message.item != ChatTopic.DEFAULT_ITEM) {
            protoSize += Sizer.tagSize(5) + Sizer.messageSize(message.item)
        }
        if (message.created != ChatTopic.DEFAULT_CREATED) {
            protoSize += Sizer.tagSize(6) + Sizer.int64Size(message.created)
        }
        if (message.updated != ChatTopic.DEFAULT_UPDATED) {
            protoSize += Sizer.tagSize(7) + Sizer.int64Size(message.updated)
        }
        if (message.latestMessage != ChatTopic.DEFAULT_LATEST_MESSAGE) {
            protoSize += Sizer.tagSize(8) + Sizer.messageSize(message.latestMessage)
        }
        // This runs with no condition, because summing an empty map adds 0.
        protoSize += message.unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    companion object : Message.Companion<ChatTopic> {
        @JvmField
        val DEFAULT_ID = 0L

        @JvmField
        val DEFAULT_NUM_UNREAD = 0L

        /**
         * The message defaults are fresh empty instances, and the encoder's skip checks compare
         * against them using equals.
         */
        @JvmField
        val DEFAULT_PERSON = ChatPerson()

        @JvmField
        val DEFAULT_ITEM = ChatTopicItem()

        @JvmField
        val DEFAULT_CREATED = 0L

        @JvmField
        val DEFAULT_UPDATED = 0L

        @JvmField
        val DEFAULT_LATEST_MESSAGE = ChatMessage()

        /**
         * Delegates to the ByteArray overload of protoUnmarshal.
         */
        @JvmStatic
        fun decode(arr: ByteArray): ChatTopic = protoUnmarshal(arr)

        /**
         * Fields absent from the input keep the initial values below, which match the companion
         * defaults.
         */
        override fun protoUnmarshal(reader: Unmarshaller): ChatTopic {
            var id = 0L
            var numUnread = 0L
            var person = ChatPerson()
            var item = ChatTopicItem()
            var created = 0L
            var updated = 0L
            var latestMessage = ChatMessage()
            while (true) {
                val tag = reader.readTag()
                // A tag of 0 marks the end of the input.
                if (tag == 0) break
                // Raw wire tags: field number shifted left by 3, plus the wire type
                when (tag) {
                    8 -> id = reader.readInt64()
                    16 -> numUnread = reader.readInt64()
                    // If a field number repeats, the later occurrence replaces the earlier one;
                    // nested messages are not merged.
                    34 -> person = reader.readMessage(ChatPerson.Companion)
                    42 -> item = reader.readMessage(ChatTopicItem.Companion)
                    48 -> created = reader.readInt64()
                    56 -> updated = reader.readInt64()
                    66 -> latestMessage = reader.readMessage(ChatMessage.Companion)
                    else -> reader.unknownField()
                }
            }
            // Unknown fields are collected from the reader once the loop has ended.
            return Builder()
                .id(id)
                .numUnread(numUnread)
                .person(person)
                .item(item)
                .created(created)
                .updated(updated)
                .latestMessage(latestMessage)
                .unknownFields(reader.unknownFields())
                .build()
        }

        /**
         * Starts from a topic with every field at its default, so the block only has to set the
         * fields it needs.
         */
        fun with(block: Builder.() -> Unit) = ChatTopic().copy(block)
    }

    /**
     * Because the constructor is internal, code outside the module builds topics through with,
     * copy or newBuilder.
     */
    class Builder internal constructor() {
        var id = ChatTopic.DEFAULT_ID

        var numUnread = ChatTopic.DEFAULT_NUM_UNREAD

        var person = ChatTopic.DEFAULT_PERSON

        var item = ChatTopic.DEFAULT_ITEM

        var created = ChatTopic.DEFAULT_CREATED

        var updated = ChatTopic.DEFAULT_UPDATED

        var latestMessage = ChatTopic.DEFAULT_LATEST_MESSAGE

        var unknownFields = emptyMap<Int, UnknownField>()

        fun build(): ChatTopic {
            val topic = ChatTopic()
            topic.id = id
            topic.numUnread = numUnread
            topic.person = person
            topic.item = item
            topic.created = created
            topic.updated = updated
            topic.latestMessage = latestMessage
            topic.unknownFields = unknownFields
            return topic
        }

        /**
         * A null argument resets the field to its default rather than failing.
         */
        fun id(value: Long?) = apply { this.id = value ?: ChatTopic.DEFAULT_ID }
        fun numUnread(value: Long?) = apply { this.numUnread = value ?: ChatTopic.DEFAULT_NUM_UNREAD }
        fun person(value: ChatPerson?) = apply { this.person = value ?: ChatTopic.DEFAULT_PERSON }
        fun item(value: ChatTopicItem?) = apply { this.item = value ?: ChatTopic.DEFAULT_ITEM }
        fun created(value: Long?) = apply { this.created = value ?: ChatTopic.DEFAULT_CREATED }
        fun updated(value: Long?) = apply { this.updated = value ?: ChatTopic.DEFAULT_UPDATED }
        fun latestMessage(value: ChatMessage?) = apply { this.latestMessage = value ?: ChatTopic.DEFAULT_LATEST_MESSAGE }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    }
}
