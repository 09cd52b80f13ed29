/*
 * Holds a chat request made of an item id, guest id, message text and message type, and converts
 * it to and from protobuf wire bytes through the library's Marshaller, Unmarshaller and Sizer.
 * Requests are built only through Builder, because every property has a private setter. newBuilder
 * and copy send an existing request through a Builder to derive a changed one. Encoding writes a
 * field only when it differs from its companion DEFAULT_ value, and protoSizeImpl skips the same
 * fields, so the computed size matches the output. Decoding reads tags until 0 and keeps
 * unrecognized fields so that the next encode writes them back.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Equality and hashing cover all four fields plus unknownFields, so two requests that differ only
 * in unrecognized fields are not equal.
 */
class ChatMessageRequest : Message<ChatMessageRequest>, Serializable {
    var itemId: String = ""
        private set
    var guestId: String = ""
        private set
    var message: String = ""
        private set
    /**
     * fromValue(0) gives UNKNOWN, which equals DEFAULT_TYPE, so a fresh request encodes no type
     * field.
     */
    var type: MessageType = MessageType.fromValue(0)
        private set

    /**
     * Holds the raw fields whose tags the decoder did not match, keyed by Int; protoMarshalImpl
     * writes them again and protoSizeImpl counts them.
     */
    var unknownFields: Map<Int, UnknownField> =  kotlin.collections.mapOf()
        private set

    /**
     * Seeds a Builder with every current value, including unknownFields, so copy changes only what
     * its block sets.
     */
    fun newBuilder(): Builder {
        return Builder()
            .itemId(itemId)
            .guestId(guestId)
            .message(message)
            .type(type)
            .unknownFields(unknownFields)
    }
    override fun equals(other: Any?): Boolean {
        if (other !is ChatMessageRequest) return false
        return itemId == other.itemId
            && guestId == other.guestId
            && message == other.message
            && type == other.type
            && unknownFields == other.unknownFields
    }
    /**
     * Combines the same five values as equals in field order with multiplier 31, so equal requests
     * share a hash.
     */
    override fun hashCode(): Int {
        var hash = itemId.hashCode()
        hash = 31 * hash + guestId.hashCode()
        hash = 31 * hash + message.hashCode()
        hash = 31 * hash + type.hashCode()
        hash = 31 * hash + unknownFields.hashCode()
        return hash
    }

    /**
     * Recomputed by walking the fields on every read; nothing is cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ChatMessageRequest {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    /**
     * Lets a + b delegate to protoMergeImpl, so a + null returns a unchanged.
     */
    override operator fun plus(other: ChatMessageRequest?): ChatMessageRequest {
        return protoMergeImpl(other)
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    fun ChatMessageRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // Each tag is the field number shifted left by 3, plus the wire type: 10 is field 1
        // length-delimited (1<<3|2), 18 is field 2 and 26 is field 3. An empty string equals the
        // default and is skipped, so it decodes back to empty.
        if (itemId != DEFAULT_ITEM_ID) protoMarshal.writeTag(10).writeString(itemId)
        if (guestId != DEFAULT_GUEST_ID) protoMarshal.writeTag(18).writeString(guestId)
        if (message != DEFAULT_MESSAGE) protoMarshal.writeTag(26).writeString(message)
        // 32 is field 4 as a varint (4<<3|0); UNKNOWN is the default, so it is never written.
        if (type != DEFAULT_TYPE) protoMarshal.writeTag(32).writeEnum(type)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Returns a copy of other whose unknown fields are this message's extended with other's; this when other is null
    fun ChatMessageRequest.protoMergeImpl(other: ChatMessageRequest?): ChatMessageRequest {
        return other?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    /**
     * Applies the same skip conditions as protoMarshalImpl, field for field, so the size agrees
     * with the bytes written. tagSize is given the field number 1 to 4, whereas writeTag was given
     * the full tag.
     */
    fun ChatMessageRequest.protoSizeImpl(): Int {
        var size = 0
        if (itemId != DEFAULT_ITEM_ID) {
            size += Sizer.tagSize(1) + Sizer.stringSize(itemId)
        }
        if (guestId != DEFAULT_GUEST_ID) {
            size += Sizer.tagSize(2) + Sizer.stringSize(guestId)
        }
        if (message != DEFAULT_MESSAGE) {
            size += Sizer.tagSize(3) + Sizer.stringSize(message)
        }
        if (type != DEFAULT_TYPE) {
            size += Sizer.tagSize(4) + Sizer.enumSize(type)
        }
        // Each unknown field reports its own size; an empty map adds 0.
        size += unknownFields.entries.sumOf { it.value.size() }
        return size
    }

    /**
     * Runs block on a fresh builder from newBuilder and returns a new request; the receiver is
     * left unchanged.
     */
    fun copy(block: Builder.() -> Unit): ChatMessageRequest {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    companion object : Message.Companion<ChatMessageRequest> {
        /**
         * Decodes wire bytes with the protoUnmarshal overload that takes a ByteArray rather than
         * the Unmarshaller version below.
         */
        @JvmStatic
        fun decode(arr: ByteArray): ChatMessageRequest {
            return protoUnmarshal(arr)
        }

        /**
         * Every field starts at its default, so a field absent from the input stays empty or
         * UNKNOWN; when a tag repeats, the later value wins.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ChatMessageRequest {
            var itemId: String = ""
            var guestId: String = ""
            var message: String = ""
            var type: MessageType = MessageType.fromValue(0)
            while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    // A tag of 0 ends the loop and builds the request along with the unknown
                    // fields the Unmarshaller collected.
                    0 -> return ChatMessageRequest.Builder().itemId(itemId).guestId(guestId).message(message).type(type).unknownFields(unknownFields = protoUnmarshal.unknownFields()).build()
                    10 -> itemId = protoUnmarshal.readString()
                    18 -> guestId = protoUnmarshal.readString()
                    26 -> message = protoUnmarshal.readString()
                    32 -> type = protoUnmarshal.readEnum(MessageType)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
        /**
         * Starts from an all-default request, so with { message = "hi" } yields empty ids, type
         * UNKNOWN and message "hi".
         */
        fun with(block: Builder.() -> Unit):ChatMessageRequest  {
            return ChatMessageRequest().copy(block)
        }

        /**
         * Builder fields start from these values, null builder arguments fall back to them, and
         * the encoder compares against them before writing a field.
         */
        @JvmField
        var DEFAULT_ITEM_ID = ""
        @JvmField
        var DEFAULT_GUEST_ID = ""
        @JvmField
        var DEFAULT_MESSAGE = ""
        @JvmField
        val DEFAULT_TYPE = MessageType.fromValue(0)
    }

    class Builder() {
        var itemId: String = ChatMessageRequest.DEFAULT_ITEM_ID
        var guestId: String = ChatMessageRequest.DEFAULT_GUEST_ID
        var message: String = ChatMessageRequest.DEFAULT_MESSAGE
        var type: MessageType = ChatMessageRequest.DEFAULT_TYPE
        var unknownFields: Map<Int, UnknownField> = kotlin.collections.mapOf()

        /**
         * A null argument falls back to the default, so itemId(null) leaves an empty id.
         */
        fun itemId(itemId: String?): com.lordemex.ramen.data.api.proto.ChatMessageRequest.Builder {
             this.itemId = itemId ?: ChatMessageRequest.DEFAULT_ITEM_ID
             return this
        }
        fun guestId(guestId: String?): com.lordemex.ramen.data.api.proto.ChatMessageRequest.Builder {
             this.guestId = guestId ?: ChatMessageRequest.DEFAULT_GUEST_ID
             return this
        }
        fun message(message: String?): com.lordemex.ramen.data.api.proto.ChatMessageRequest.Builder {
             this.message = message ?: ChatMessageRequest.DEFAULT_MESSAGE
             return this
        }
        fun type(type: MessageType?): com.lordemex.ramen.data.api.proto.ChatMessageRequest.Builder {
             this.type = type ?: ChatMessageRequest.DEFAULT_TYPE
             return this
        }
        fun unknownFields(unknownFields: Map<Int, UnknownField>): com.lordemex.ramen.data.api.proto.ChatMessageRequest.Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Each call returns a new request, so setter calls made on the builder afterwards don't
         * change requests it has already built.
         */
        fun build(): ChatMessageRequest {
            val request = ChatMessageRequest()
            request.itemId = itemId
            request.guestId = guestId
            request.message = message
            request.type = type
            request.unknownFields = unknownFields
            return request
        }
    }


    /**
     * value is the protobuf enum number; no constant uses 1 to 5.
     */
    enum class MessageType(override val value: Int) : Message.Enum {
        UNKNOWN(0),
        AUTHENTICATION(6),
        LOCAL_SHIPPING_REQUEST(7);

        companion object : Message.Enum.Companion<MessageType> {
            /**
             * Any number without a constant, such as 3, maps to UNKNOWN instead of failing, just
             * as 0 does.
             */
            @JvmStatic
            override fun fromValue(value: Int): MessageType {
                return when (value) {
                    0 -> UNKNOWN
                    6 -> AUTHENTICATION
                    7 -> LOCAL_SHIPPING_REQUEST
                    else -> UNKNOWN
                }
            }
            /**
             * Matching is exact and case-sensitive, so "authentication" gives UNKNOWN.
             */
            @JvmStatic
            fun fromName(name: String): MessageType {
                return when (name) {
                    "UNKNOWN" -> UNKNOWN
                    "AUTHENTICATION" -> AUTHENTICATION
                    "LOCAL_SHIPPING_REQUEST" -> LOCAL_SHIPPING_REQUEST
                    else -> UNKNOWN
                }
            }
        }
        /**
         * Returns the constant name, so fromName(x.toString()) gives back x.
         */
        override fun toString(): String {
            return name
        }
    }
}
