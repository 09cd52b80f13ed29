/*
 * Represents a protobuf message with two strings, title as field 1 and userId as field 2, plus
 * unrecognised fields, and converts it to and from the wire format through the jp.co.panpanini
 * runtime. Values get in only through Builder, which copy, with, newBuilder and decoding all
 * reach. Encoding and size computation both skip a string equal to its companion default, so a
 * default value costs zero bytes and decodes back to the same default.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class OrderStatusUserContent : Message<OrderStatusUserContent>, Serializable {
    var title: String = ""
        private set

    var userId: String = ""
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OrderStatusUserContent {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override val protoSize: Int
        get() = protoSizeImpl()

    fun OrderStatusUserContent.protoMergeImpl(content: OrderStatusUserContent?): OrderStatusUserContent {
        // The result is a copy of the argument, so its title and userId are kept as they are. Only
        // unknownFields combine, and the argument's entry wins for a duplicate key. A null
        // argument returns the receiver.
        return content?.copy {
            unknownFields = this@protoMergeImpl.unknownFields.plus(content.unknownFields)
        } ?: this
    }

    fun OrderStatusUserContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (title != DEFAULT_TITLE) {
            // Tag 10 is field 1 with wire type 2, which is length-delimited. userId below uses 18,
            // field 2 with the same wire type.
            protoMarshal.writeTag(10)
                .writeString(title)
        }

        if (userId != DEFAULT_USER_ID) {
            protoMarshal.writeTag(18)
                .writeString(userId)
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun OrderStatusUserContent.protoSizeImpl(): Int {
        var size = 0

        // These conditions must match protoMarshalImpl, or protoSize would disagree with the bytes
        // actually written.
        if (title != DEFAULT_TITLE) {
            size += Sizer.tagSize(1) + Sizer.stringSize(title)
        }

        if (userId != DEFAULT_USER_ID) {
            size += Sizer.tagSize(2) + Sizer.stringSize(userId)
        }

        size += unknownFields.values.sumBy { it.size() }

        return size
    }

    override operator fun plus(content: OrderStatusUserContent?) = protoMergeImpl(content)

    override fun equals(other: Any?) =
        other is OrderStatusUserContent &&
            title == other.title &&
            userId == other.userId &&
            unknownFields == other.unknownFields

    override fun hashCode(): Int {
        // Uses the same fields equals compares, so equal messages hash alike.
        var result = title.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun copy(block: Builder.() -> Unit): OrderStatusUserContent = newBuilder().apply(block).build()

    fun newBuilder() = Builder()
        .title(title)
        .userId(userId)
        .unknownFields(unknownFields)

    fun encode() = protoMarshal()

    companion object : Message.Companion<OrderStatusUserContent> {
        override fun protoUnmarshal(arr: ByteArray) = super.protoUnmarshal(arr)

        @JvmStatic
        fun decode(arr: ByteArray): OrderStatusUserContent = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): OrderStatusUserContent = OrderStatusUserContent().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OrderStatusUserContent {
            var title = ""
            var userId = ""
            // Loops until readTag returns 0 at end of input. A repeated tag 10 or 18 overwrites
            // the earlier value, so the last occurrence wins. Unrecognised tags go to
            // unknownField.
            while (true) when (protoUnmarshal.readTag()) {
                0 -> return Builder()
                    .title(title)
                    .userId(userId)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
                10 -> title = protoUnmarshal.readString()
                18 -> userId = protoUnmarshal.readString()
                else -> protoUnmarshal.unknownField()
            }
        }

        // Builder substitutes these for null inputs, and marshal and size compare against them
        // when deciding to omit a field.
        @JvmField
        var DEFAULT_TITLE = ""

        @JvmField
        var DEFAULT_USER_ID = ""
    }

    class Builder {
        var title: String = DEFAULT_TITLE
        var userId: String = DEFAULT_USER_ID
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun title(title: String?): Builder {
            // A null argument falls back to the default, so a built message never holds null here.
            this.title = title ?: DEFAULT_TITLE
            return this
        }

        fun userId(userId: String?): Builder {
            this.userId = userId ?: DEFAULT_USER_ID
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): OrderStatusUserContent {
            return OrderStatusUserContent().also {
                it.title = title
                it.userId = userId
                it.unknownFields = unknownFields
            }
        }
    }
}
