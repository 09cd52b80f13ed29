/*
 * Holds one page of CollectionItem messages plus a nextPage string as an immutable protobuf
 * message whose properties can only be set through Builder. Decoding runs through the companion's
 * protoUnmarshal, which reads tags in a loop and hands the collected values to a Builder. Encoding
 * in protoMarshalImpl skips empty or default fields, and protoSizeImpl must skip the same ones.
 * Changes go through copy or with, which run a block against a Builder seeded from a message and
 * build a new instance.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class CollectionItemsResponse : Message<CollectionItemsResponse>, Serializable {
    var items: List<CollectionItem> = DEFAULT_ITEMS
        private set
    var nextPage: String = ""
        private set
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * Seeds a Builder with this message's values, applies block and builds a new message; the
     * receiver keeps its old values and untouched fields carry over.
     */
    fun copy(block: Builder.() -> Unit): CollectionItemsResponse = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        if (other !is CollectionItemsResponse) return false
        return items == other.items && nextPage == other.nextPage && unknownFields == other.unknownFields
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun hashCode(): Int {
        var result = items.hashCode()
        result = 31 * result + nextPage.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder {
        return Builder()
                .items(this.items)
                .nextPage(this.nextPage)
                .unknownFields(this.unknownFields)
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CollectionItemsResponse = Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(response: CollectionItemsResponse?): CollectionItemsResponse = protoMergeImpl(response)

    fun CollectionItemsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // Each item gets its own tag 10 (field 1, length-delimited wire type) followed by the
        // item's encoding; an empty list writes nothing.
        if (items.isNotEmpty()) items.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        // Tag 18 is field 2, length-delimited; a nextPage equal to the default is left out, so it
        // decodes back to the default.
        if (nextPage != DEFAULT_NEXT_PAGE) protoMarshal.writeTag(18).writeString(nextPage)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Fields present in the other message win; repeated fields and unknown fields are concatenated.
    fun CollectionItemsResponse.protoMergeImpl(other: CollectionItemsResponse?): CollectionItemsResponse = other?.copy {
        // The copy starts from other's values, so other's nextPage replaces this one even when
        // empty; this message's items come first, so two plus one give three in that order, and on
        // a shared unknown field number other's entry wins.
        this.items = this@protoMergeImpl.items + other.items
        this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun CollectionItemsResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (items.isNotEmpty()) {
            // One field-1 tag per item plus each item's message size: three items give three tag
            // sizes plus their three message sizes, matching what protoMarshalImpl writes.
            protoSize += (Sizer.tagSize(1) * items.size) + items.map { Sizer.messageSize(it) }.sum()
        }
        if (nextPage != DEFAULT_NEXT_PAGE) protoSize += Sizer.tagSize(2) + Sizer.stringSize(nextPage)
        protoSize += unknownFields.values.fold(0) { sum, element -> sum + element.size() }
        return protoSize
    }

    class Builder {
        var items: List<CollectionItem> = DEFAULT_ITEMS
        /**
         * A null list resets the builder to the empty default instead of storing null.
         */
        fun items(items: List<CollectionItem>?) = apply { this.items = items ?: DEFAULT_ITEMS }
        var nextPage: String = DEFAULT_NEXT_PAGE
        fun nextPage(nextPage: String?) = apply { this.nextPage = nextPage ?: DEFAULT_NEXT_PAGE }
        var unknownFields: Map<Int, UnknownField> = mapOf()
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): CollectionItemsResponse {
            val message = CollectionItemsResponse()
            message.items = items
            message.nextPage = nextPage
            message.unknownFields = unknownFields
            return message
        }
    }

    companion object : Message.Companion<CollectionItemsResponse> {
        @JvmField
        val DEFAULT_ITEMS: List<CollectionItem> = listOf()
        @JvmField
        var DEFAULT_NEXT_PAGE: String = ""

        fun with(block: Builder.() -> Unit): CollectionItemsResponse = CollectionItemsResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): CollectionItemsResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(unmarshaller: Unmarshaller): CollectionItemsResponse {
            var items: List<CollectionItem> = DEFAULT_ITEMS
            var nextPage: String = ""
            // Reads tags until readTag returns 0, which ends the message; the Builder then gets
            // whatever unknown fields the unmarshaller recorded through the else branch.
            while (true) {
                when (unmarshaller.readTag()) {
                    0 -> return com.lordemex.ramen.data.api.proto.CollectionItemsResponse.Builder()
                            .items(items)
                            .nextPage(nextPage)
                            .unknownFields(unmarshaller.unknownFields())
                            .build()
                    // Passing items back in lets repeated key 10 entries accumulate instead of
                    // replacing each other.
                    10 -> items = unmarshaller.readRepeatedMessage(items, CollectionItem.Companion, true)
                    // A repeated key 18 overwrites the earlier value, so the last one read wins.
                    18 -> nextPage = unmarshaller.readString()
                    else -> unmarshaller.unknownField()
                }
            }
        }
    }
}
