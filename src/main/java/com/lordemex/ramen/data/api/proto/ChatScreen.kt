/*
 * Carries a boolean status and a message string as an immutable protobuf message, and converts it
 * to and from the wire format. The property setters are private, so instances come only from
 * Builder, reached through copy, with or decoding. protoMarshalImpl and protoSizeImpl skip fields
 * equal to their defaults under identical conditions, which keeps protoSize equal to the written
 * length. The companion's protoUnmarshal reads tags until 0 and then builds the result.
 * Unrecognised fields are kept in unknownFields and emitted again on write.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ChatScreen : Message<ChatScreen>, Serializable {
    var status: Boolean = false
        private set

    var message: String = ""
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    fun encode(): ByteArray = protoMarshal()

    fun newBuilder(): Builder = Builder().status(status).message(message).unknownFields(unknownFields)

    // unknown fields are part of both equality and the hash
    override fun equals(other: Any?): Boolean {
        if (other !is ChatScreen) return false
        return status == other.status
                && message == other.message
                && unknownFields == other.unknownFields
    }

    /**
     * Combines the three fields with multiplier 31 in equals' order, so equal screens share a
     * hash.
     */
    override fun hashCode(): Int =
        (status.hashCode() * 31 + message.hashCode()) * 31 + unknownFields.hashCode()

    fun copy(block: Builder.() -> Unit): ChatScreen = newBuilder().apply(block).build()

    override operator fun plus(other: ChatScreen?): ChatScreen = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ChatScreen = Companion.protoUnmarshal(protoUnmarshal)

    // tag values are (field number << 3) | wire type
    fun ChatScreen.protoMarshalImpl(protoMarshal: Marshaller) {
        // Field 1 as a varint: 1 << 3 | 0 = 8. False is the default and is never written, so a
        // decoded message lacking tag 8 reads as false.
        if (status != DEFAULT_STATUS) protoMarshal.writeTag(8).writeBool(status)
        // Field 2, length-delimited: 2 << 3 | 2 = 18.
        if (message != DEFAULT_MESSAGE) protoMarshal.writeTag(18).writeString(message)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    /**
     * The result takes status and message from other even when they are defaults. Unknown fields
     * are combined, with other's entry winning on a shared key, and a null other returns this.
     */
    fun ChatScreen.protoMergeImpl(other: ChatScreen?): ChatScreen = other?.copy {
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun ChatScreen.protoSizeImpl(): Int {
        var protoSize = 0
        // Uses the same conditions as protoMarshalImpl so the size agrees with the bytes written.
        if (status != DEFAULT_STATUS) protoSize += Sizer.tagSize(1) + Sizer.boolSize(status)
        if (message != DEFAULT_MESSAGE) protoSize += Sizer.tagSize(2) + Sizer.stringSize(message)
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    class Builder {
        var status: Boolean = DEFAULT_STATUS

        var message: String = DEFAULT_MESSAGE

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Null maps to DEFAULT_STATUS, which is false.
         */
        fun status(status: Boolean?) = apply {
            this.status = status ?: DEFAULT_STATUS
        }

        fun message(message: String?) = apply {
            this.message = message ?: DEFAULT_MESSAGE
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        fun build(): ChatScreen {
            val screen = ChatScreen()
            screen.status = status
            screen.message = message
            screen.unknownFields = unknownFields
            return screen
        }
    }

    companion object : Message.Companion<ChatScreen> {
        /**
         * Unlike the var DEFAULT_MESSAGE, this is const, so the skip check for status cannot
         * change at runtime.
         */
        const val DEFAULT_STATUS: Boolean = false

        @JvmField
        var DEFAULT_MESSAGE: String = ""

        @JvmStatic
        fun decode(arr: ByteArray): ChatScreen = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): ChatScreen = ChatScreen().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ChatScreen {
            var status = false
            var message = ""
            // Each known tag overwrites its local, so a repeated field keeps its last value. Any
            // other tag is passed to unknownField, and readTag returning 0 ends the loop and
            // builds the screen.
            while (true) when (protoUnmarshal.readTag()) {
                0 -> return Builder().status(status).message(message)
                        .unknownFields(protoUnmarshal.unknownFields()).build()
                8 -> status = protoUnmarshal.readBool()
                18 -> message = protoUnmarshal.readString()
                else -> protoUnmarshal.unknownField()
            }
        }
    }
}
