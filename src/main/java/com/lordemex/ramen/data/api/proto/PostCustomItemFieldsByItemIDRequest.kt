/*
 * Holds a protobuf request message whose field 1 is a single string item id, along with any
 * unrecognized fields, and converts it to and from wire bytes. Values are set only through
 * Builder, because the properties have private setters. protoMarshalImpl and protoSizeImpl both
 * skip the id when it equals DEFAULT_ITEM_ID, so the written bytes and the computed size stay in
 * step. The companion reads tags until 0, keeping field 1 and sending everything else to the
 * unknown-field store.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PostCustomItemFieldsByItemIDRequest : Message<PostCustomItemFieldsByItemIDRequest>, Serializable {

    var itemId: String = ""
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostCustomItemFieldsByItemIDRequest =
        Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(other: PostCustomItemFieldsByItemIDRequest?): PostCustomItemFieldsByItemIDRequest =
        protoMergeImpl(other)

    fun copy(block: Builder.() -> Unit): PostCustomItemFieldsByItemIDRequest {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean =
        other is PostCustomItemFieldsByItemIDRequest && itemId == other.itemId && unknownFields == other.unknownFields

    override fun hashCode(): Int = itemId.hashCode() * 31 + unknownFields.hashCode()

    fun newBuilder(): Builder = Builder().itemId(itemId).unknownFields(unknownFields)

    fun PostCustomItemFieldsByItemIDRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // An id equal to the default is left out of the output, so an empty id decodes back as
        // empty.
        if (itemId != DEFAULT_ITEM_ID) {
            protoMarshal.writeTag(10).writeString(itemId)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun PostCustomItemFieldsByItemIDRequest.protoMergeImpl(
        other: PostCustomItemFieldsByItemIDRequest?
    ): PostCustomItemFieldsByItemIDRequest =
        other?.copy {
            // The result starts as a copy of other, so its itemId is other's, even when that is
            // empty. Only the unknown fields combine, and other's entry wins when both hold the
            // same key.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    fun PostCustomItemFieldsByItemIDRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (itemId != DEFAULT_ITEM_ID) {
            // This covers one tag plus the string's size, and only when the id was written by
            // protoMarshalImpl.
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(itemId)
        }
        protoSize += unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    class Builder {
        var itemId: String = DEFAULT_ITEM_ID
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument falls back to DEFAULT_ITEM_ID, so the builder never holds null.
         */
        fun itemId(itemId: String?): Builder = apply { this.itemId = itemId ?: DEFAULT_ITEM_ID }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

        fun build(): PostCustomItemFieldsByItemIDRequest = PostCustomItemFieldsByItemIDRequest().also {
            it.itemId = itemId
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<PostCustomItemFieldsByItemIDRequest> {

        @JvmField
        var DEFAULT_ITEM_ID: String = ""

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostCustomItemFieldsByItemIDRequest {
            var itemId: String = ""
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends reading and builds the message from the last id seen and the
                    // collected unknown fields.
                    0 -> return Builder().itemId(itemId).unknownFields(protoUnmarshal.unknownFields()).build()
                    // Each tag-10 entry overwrites the id before it, so the last one on the wire
                    // is kept.
                    10 -> itemId = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        fun with(block: Builder.() -> Unit): PostCustomItemFieldsByItemIDRequest =
            PostCustomItemFieldsByItemIDRequest().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): PostCustomItemFieldsByItemIDRequest = protoUnmarshal(arr)
    }
}
