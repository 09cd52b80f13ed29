/*
 * Holds a protobuf request message whose field 1 is a repeated string of item ids, along with any
 * fields the schema does not know, and converts it to and from wire bytes. Both properties have
 * private setters, so values are set only through Builder, which copy, with and newBuilder all
 * use. protoMarshalImpl writes each id under tag 10, and protoSizeImpl counts the same bytes. The
 * companion's protoUnmarshal reads tags until it sees 0, keeping field 1 and handing every other
 * tag to the unmarshaller's unknown-field store.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PostActivateItemsRequest : Message<PostActivateItemsRequest>, Serializable {

    var itemIds: List<String> = emptyList()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostActivateItemsRequest =
        Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(other: PostActivateItemsRequest?): PostActivateItemsRequest = protoMergeImpl(other)

    fun copy(block: Builder.() -> Unit): PostActivateItemsRequest {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean =
        other is PostActivateItemsRequest && itemIds == other.itemIds && unknownFields == other.unknownFields

    override fun hashCode(): Int = itemIds.hashCode() * 31 + unknownFields.hashCode()

    fun newBuilder(): Builder = Builder().itemIds(itemIds).unknownFields(unknownFields)

    fun PostActivateItemsRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 10 means field 1 with wire type 2 (length-delimited). It is written once per id in
        // list order, duplicates included, so an empty list writes nothing.
        if (itemIds.isNotEmpty()) {
            for (itemId in itemIds) {
                protoMarshal.writeTag(10).writeString(itemId)
            }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun PostActivateItemsRequest.protoMergeImpl(other: PostActivateItemsRequest?): PostActivateItemsRequest =
        other?.copy {
            // Merging concatenates the lists with the receiver's ids first, so merging [a] with
            // [b] gives [a, b].
            itemIds = this@protoMergeImpl.itemIds + other.itemIds
            // With Kotlin's map plus, the other message's entry wins when both maps hold the same
            // field number.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    fun PostActivateItemsRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (itemIds.isNotEmpty()) {
            // Each element carries its own tag, so three ids cost 3 × tagSize(1) plus the sum of
            // their string sizes.
            protoSize += Sizer.tagSize(1) * itemIds.size + itemIds.sumOf { Sizer.stringSize(it) }
        }
        protoSize += unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    class Builder {
        var itemIds: List<String> = DEFAULT_ITEM_IDS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun itemIds(itemIds: List<String>?): Builder = apply { this.itemIds = itemIds ?: DEFAULT_ITEM_IDS }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

        fun build(): PostActivateItemsRequest = PostActivateItemsRequest().also {
            it.itemIds = itemIds
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<PostActivateItemsRequest> {

        @JvmField
        val DEFAULT_ITEM_IDS: List<String> = emptyList()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostActivateItemsRequest {
            var itemIds: List<String> = emptyList()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends the loop, and the message is built from the ids gathered so
                    // far and the unknown fields the unmarshaller collected.
                    0 -> return Builder().itemIds(itemIds).unknownFields(protoUnmarshal.unknownFields()).build()
                    // readRepeated receives the list read so far together with each later tag-10
                    // entry.
                    10 -> itemIds = protoUnmarshal.readRepeated(itemIds, true, protoUnmarshal::readString)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        fun with(block: Builder.() -> Unit): PostActivateItemsRequest = PostActivateItemsRequest().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): PostActivateItemsRequest = protoUnmarshal(arr)
    }
}
