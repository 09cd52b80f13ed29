/*
 * Holds a protobuf response made of an isNewItemExists flag and an expire int64, and converts it
 * to and from wire bytes. Outside code cannot set fields directly; values get in only through
 * Builder, which decoding, copy, newBuilder and with all use. Encoding and sizing both skip fields
 * equal to their defaults (false and 0), so the two methods must cover the same fields. Fields the
 * decoder does not recognise are kept in unknownFields and re-emitted on encode, so they survive a
 * round trip.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class SearchNewItemExistsResponse : Message<SearchNewItemExistsResponse>, Serializable {
    var isNewItemExists: Boolean = DEFAULT_IS_NEW_ITEM_EXISTS
        private set
    var expire: Long = DEFAULT_EXPIRE
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set


    fun encode(): ByteArray = protoMarshal()

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchNewItemExistsResponse =
            Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(other: SearchNewItemExistsResponse?): SearchNewItemExistsResponse = protoMergeImpl(other)


    /**
     * Tag 8 is field 1 as a varint (1 shifted left 3, wire type 0), and tag 16 is field 2 as a
     * varint. A response with false and an expire of 0 writes only its unknown fields.
     */
    fun SearchNewItemExistsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (isNewItemExists != DEFAULT_IS_NEW_ITEM_EXISTS) {
            protoMarshal
                .writeTag(8)
                .writeBool(isNewItemExists)
        }
        if (expire != DEFAULT_EXPIRE) {
            protoMarshal
                .writeTag(16)
                .writeInt64(expire)
        }
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    /**
     * Mirrors protoMarshalImpl field by field, keyed by field number. For isNewItemExists = true
     * and expire = 0 it counts one tag byte plus one bool byte, giving 2.
     */
    fun SearchNewItemExistsResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (isNewItemExists != DEFAULT_IS_NEW_ITEM_EXISTS) {
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.boolSize(isNewItemExists)
        }
        if (expire != DEFAULT_EXPIRE) {
            protoSize += Sizer.tagSize(2)
            protoSize += Sizer.int64Size(expire)
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    override fun equals(other: Any?): Boolean = other is SearchNewItemExistsResponse &&
            isNewItemExists == other.isNewItemExists &&
            expire == other.expire &&
            unknownFields == other.unknownFields

    override fun hashCode(): Int {
        var result: Int = isNewItemExists.hashCode()
        result = 31 * result + expire.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * A null argument returns this unchanged. Otherwise both scalars are taken from the other
     * message and only the unknown fields are combined. The other message's entry wins when both
     * use the same field number.
     */
    fun SearchNewItemExistsResponse.protoMergeImpl(message: SearchNewItemExistsResponse?): SearchNewItemExistsResponse {
        return message?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + message.unknownFields
        } ?: this
    }

    fun copy(block: Builder.() -> Unit): SearchNewItemExistsResponse {
        return newBuilder().apply(block).build()
    }

    fun newBuilder(): Builder = Builder()
            .isNewItemExists(isNewItemExists)
            .expire(expire)
            .unknownFields(unknownFields)

    companion object : Message.Companion<SearchNewItemExistsResponse> {
        @JvmField
        val DEFAULT_IS_NEW_ITEM_EXISTS: Boolean = false
        @JvmField
        val DEFAULT_EXPIRE: Long = 0L

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchNewItemExistsResponse {
            // Locals start at their defaults, so an absent field decodes as false or 0. If a field
            // appears twice, the last value read is kept.
            var isNewItemExists: Boolean = DEFAULT_IS_NEW_ITEM_EXISTS
            var expire: Long = DEFAULT_EXPIRE
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends the loop. It builds from the values read so far plus the
                    // unknown fields the unmarshaller collected.
                    0 -> return Builder()
                            .isNewItemExists(isNewItemExists)
                            .expire(expire)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    8 -> isNewItemExists = protoUnmarshal.readBool()
                    16 -> expire = protoUnmarshal.readInt64()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray): SearchNewItemExistsResponse = protoUnmarshal(arr)

        // Runs block on a builder seeded with defaults, so with { expire = 10 } gives a message
        // whose flag is false.
        fun with(block: Builder.() -> Unit): SearchNewItemExistsResponse {
            return SearchNewItemExistsResponse().copy(block)
        }
    }

    class Builder {
        var isNewItemExists: Boolean = DEFAULT_IS_NEW_ITEM_EXISTS
        var expire: Long = DEFAULT_EXPIRE
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument falls back to the default, so a built message never holds null.
         */
        fun isNewItemExists(isNewItemExists: Boolean?) = apply { this.isNewItemExists = isNewItemExists ?: DEFAULT_IS_NEW_ITEM_EXISTS }
        fun expire(expire: Long?) = apply { this.expire = expire ?: DEFAULT_EXPIRE }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
        /**
         * Assigns through the private setters, which this nested class can reach.
         */
        fun build(): SearchNewItemExistsResponse {
            return SearchNewItemExistsResponse().apply {
                this.isNewItemExists = this@Builder.isNewItemExists
                this.expire = this@Builder.expire
                this.unknownFields = this@Builder.unknownFields
            }
        }
    }
}
