/*
 * Models a protobuf request holding a list of item id strings and any unrecognised fields, and
 * converts it to and from bytes. Outside code cannot set fields directly; changes go through a
 * Builder, by way of copy, with or the companion's decode loop. Each id is written under tag 10,
 * and protoSize counts the same records so that it matches the encoded length. The plus operator
 * returns a new request with both id lists joined.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PostDeactivateItemsRequest : Message<PostDeactivateItemsRequest>, Serializable {
    var itemIds: List<String> = emptyList()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Builds a modified copy, and the receiver keeps its values because its setters are private.
     */
    fun copy(block: Builder.() -> Unit): PostDeactivateItemsRequest = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        return other is PostDeactivateItemsRequest &&
                itemIds == other.itemIds &&
                unknownFields == other.unknownFields
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun hashCode(): Int {
        var result = itemIds.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder().itemIds(itemIds).unknownFields(unknownFields)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(unmarshaller: Unmarshaller): PostDeactivateItemsRequest = Companion.protoUnmarshal(unmarshaller)

    override operator fun plus(request: PostDeactivateItemsRequest?): PostDeactivateItemsRequest =
        protoMergeImpl(request)

    fun PostDeactivateItemsRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (itemIds.isNotEmpty()) {
            // Each id becomes its own tag 10 record (field 1, length-delimited), in list order,
            // and an empty list writes nothing.
            itemIds.forEach { protoMarshal.writeTag(10).writeString(it) }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun PostDeactivateItemsRequest.protoSizeImpl(): Int {
        var size = 0
        if (itemIds.isNotEmpty()) {
            // For two ids this is 2 * tagSize(1) plus each id's string size, matching the two
            // records written above.
            size += itemIds.size * Sizer.tagSize(1) + itemIds.sumBy(Sizer::stringSize)
        }
        return size + unknownFields.values.sumBy(UnknownField::size)
    }

    // Repeated fields are concatenated
    fun PostDeactivateItemsRequest.protoMergeImpl(
        other: PostDeactivateItemsRequest?
    ): PostDeactivateItemsRequest = other?.let {
        copy {
            itemIds = (itemIds + other.itemIds)
            // List addition concatenates, so duplicate ids are kept; for unknown fields, entries
            // from other win on the same key.
            unknownFields = (unknownFields + other.unknownFields)
        }
    } ?: this

    class Builder {
        var itemIds: List<String> = DEFAULT_ITEM_IDS
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun build(): PostDeactivateItemsRequest = PostDeactivateItemsRequest().also {
            it.itemIds = itemIds
            it.unknownFields = unknownFields
        }

        /**
         * A null argument resets the ids to the shared empty default.
         */
        fun itemIds(itemIds: List<String>?): Builder = apply { this.itemIds = itemIds ?: DEFAULT_ITEM_IDS }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }
    }

    companion object : Message.Companion<PostDeactivateItemsRequest> {
        @JvmField
        val DEFAULT_ITEM_IDS: List<String> = emptyList()

        /**
         * Starts from an empty request, so the block only needs to set the fields it wants.
         */
        fun with(block: Builder.() -> Unit): PostDeactivateItemsRequest = PostDeactivateItemsRequest().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): PostDeactivateItemsRequest = protoUnmarshal(arr)

        override fun protoUnmarshal(unmarshaller: Unmarshaller): PostDeactivateItemsRequest {
            var itemIds: List<String> = emptyList()

            while (true) {
                when (unmarshaller.readTag()) {
                    // Reaching tag 0 ends reading and returns the ids and unknown fields collected
                    // so far.
                    0 -> return Builder().itemIds(itemIds).unknownFields(unmarshaller.unknownFields()).build()

                    // The list so far is passed in and replaced by the result, so every tag 10
                    // record contributes an id.
                    10 -> itemIds = unmarshaller.readRepeated(itemIds, true, unmarshaller::readString)
                    else -> unmarshaller.unknownField()
                }
            }
        }
    }


}
