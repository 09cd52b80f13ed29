/*
 * Holds a protobuf request carrying a repeated list of LocalItem messages, plus unrecognized
 * fields. The Builder is the only path that sets fields. Decoding accumulates items under tag 10,
 * encoding writes one tag and message per item, and protoSize counts the same bytes. Merging with
 * plus concatenates both lists.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

@Suppress("PropertyName")
class PatchLocalItemsRequest : Message<PatchLocalItemsRequest>, Serializable {

    var items: List<LocalItem> = emptyList()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    class Builder {

        var items: List<LocalItem> = DEFAULT_ITEMS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): PatchLocalItemsRequest = PatchLocalItemsRequest().also {
            it.items = items
            it.unknownFields = unknownFields
        }
        /**
         * A null list is replaced by the empty DEFAULT_ITEMS.
         */
        fun items(items: List<LocalItem>?) = apply { this.items = items ?: DEFAULT_ITEMS }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    }

    companion object : Message.Companion<PatchLocalItemsRequest> {

        @JvmField
        val DEFAULT_ITEMS: List<LocalItem> = emptyList()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PatchLocalItemsRequest {
            var items: List<LocalItem> = emptyList()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Tag 0 ends decoding, and items stays empty if no tag 10 was seen.
                    0 -> return PatchLocalItemsRequest.Builder()
                        .items(items)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // Tag 10 is field 1, length-delimited. The list read so far is passed in and
                    // the returned list replaces it, so elements from several tag-10 entries can
                    // collect in one list.
                    10 -> items = protoUnmarshal.readRepeatedMessage(items, LocalItem.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)
        fun with(block: PatchLocalItemsRequest.Builder.() -> Unit): PatchLocalItemsRequest = PatchLocalItemsRequest.Builder().apply(block).build()
    }

    fun copy(block: PatchLocalItemsRequest.Builder.() -> Unit): PatchLocalItemsRequest = newBuilder().apply(block).build()
    fun encode(): ByteArray = protoMarshal()

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PatchLocalItemsRequest = Companion.protoUnmarshal(protoUnmarshal)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PatchLocalItemsRequest) return false
        if (items != other.items) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int {
        var result = items.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun PatchLocalItemsRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // Each element gets its own tag, so a list of 3 items writes tag 10 three times, each
        // followed by that item. An empty list writes nothing.
        if (items.isNotEmpty()) items.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    fun PatchLocalItemsRequest.protoSizeImpl(): Int {
        var protoSize = 0
        // Adds one field-1 tag per element plus each element's messageSize, so three items cost
        // three tags plus three message sizes. This must stay in step with protoMarshalImpl.
        if (items.isNotEmpty()) protoSize += items.size * Sizer.tagSize(1) + items.sumBy { Sizer.messageSize(it) }
        unknownFields.forEach { (_, v) -> protoSize += v.size() }
        return protoSize
    }

    // Repeated items and unknown fields of both messages are concatenated
    fun PatchLocalItemsRequest.protoMergeImpl(other: PatchLocalItemsRequest?): PatchLocalItemsRequest = other?.copy {
        // For example, this with [a] and other with [b, c] yields [a, b, c], with this message's
        // items first.
        items = this@protoMergeImpl.items + other.items
        // On a duplicate unknown field number, other's entry wins.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    override fun plus(other: PatchLocalItemsRequest?): PatchLocalItemsRequest = protoMergeImpl(other)

    fun newBuilder(): PatchLocalItemsRequest.Builder = PatchLocalItemsRequest.Builder()
        .items(items)
        .unknownFields(unknownFields)
}
