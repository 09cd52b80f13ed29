/*
 * Holds a protobuf message with one repeated string field, ids, plus any unknown fields kept from
 * decoding, and converts it to and from the wire format. Changes go only through Builder, reached
 * from copy or from the companion's with. Decoding runs the companion's tag loop, while sizing and
 * encoding walk the list the same way, one tag per element. An empty list writes nothing, so after
 * a round trip an empty list and an absent field look the same.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

public class DeleteOwnedItemsRequest : Message<DeleteOwnedItemsRequest>, Serializable {
    public var ids: List<String> = emptyList()
        private set

    public var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * The block edits a builder preloaded with this instance's values, so ids or unknownFields
     * left untouched carry over.
     */
    public fun copy(block: Builder.() -> Unit): DeleteOwnedItemsRequest {
        val builder = newBuilder()
        block(builder)
        return builder.build()
    }

    public fun encode(): ByteArray = protoMarshal()

    public override fun equals(other: Any?): Boolean {
        if (other !is DeleteOwnedItemsRequest) return false
        return this.ids == other.ids && this.unknownFields == other.unknownFields
    }

    public override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Uses the same two values as equals, so equal messages always get equal hash codes.
     */
    public override fun hashCode(): Int {
        var result = ids.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    public fun newBuilder(): Builder = Builder().ids(ids).unknownFields(unknownFields)

    public override operator fun plus(other: DeleteOwnedItemsRequest?): DeleteOwnedItemsRequest =
            protoMergeImpl(other)

    public override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DeleteOwnedItemsRequest =
            Companion.protoUnmarshal(protoUnmarshal)

    public fun DeleteOwnedItemsRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (ids.isNotEmpty()) {
            // Every element carries its own tag, so tag bytes grow with the list length. Example:
            // ids ["a", "bc"] gives 2 tag bytes plus 2 and 3 bytes of length-prefixed strings, 7
            // bytes in all.
            protoSize += Sizer.tagSize(1) * ids.size
            ids.forEach {
                protoSize += Sizer.stringSize(it)
            }
        }
        unknownFields.entries.forEach {
            protoSize += it.value.size()
        }
        return protoSize
    }

    public fun DeleteOwnedItemsRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (ids.isNotEmpty()) {
            ids.forEach {
                // Tag 10 is field 1 with the length-delimited wire type, written once per element
                // in list order.
                protoMarshal.writeTag(10).writeString(it)
            }
        }
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Repeated and unknown fields of both messages are concatenated.
    public fun DeleteOwnedItemsRequest.protoMergeImpl(other: DeleteOwnedItemsRequest?):
            DeleteOwnedItemsRequest {
        // A null argument leaves the receiver as the result.
        other ?: return this
        return other.copy {
            // The receiver's ids come first, then other's, so the order is kept and duplicates are
            // not removed.
            this.ids = this@protoMergeImpl.ids + other.ids
            // When both maps hold the same tag number, the entry from other wins.
            this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        }
    }

    public class Builder() {
        public var ids: List<String> = DEFAULT_IDS

        public var unknownFields: Map<Int, UnknownField> = emptyMap()

        public fun ids(`value`: List<String>?): Builder = apply {
            // Null resets the field to the shared empty DEFAULT_IDS.
            this.ids = value ?: DEFAULT_IDS
        }

        public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }

        public fun build(): DeleteOwnedItemsRequest {
            val request = DeleteOwnedItemsRequest()
            request.ids = ids
            request.unknownFields = unknownFields
            return request
        }
    }

    /**
     * DEFAULT_IDS is the value a builder starts from and the value a null argument resets to.
     */
    public companion object : Message.Companion<DeleteOwnedItemsRequest> {
        @JvmField
        public val DEFAULT_IDS: List<String> = emptyList()

        public fun with(block: Builder.() -> Unit): DeleteOwnedItemsRequest =
                DeleteOwnedItemsRequest().copy(block)

        @JvmStatic
        public fun decode(arr: ByteArray): DeleteOwnedItemsRequest = protoUnmarshal(arr)

        public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DeleteOwnedItemsRequest {
            var ids: List<String> = emptyList()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Tag 0 ends the loop, and the message is built from the ids gathered so far
                    // and the unknown fields the reader collected.
                    0 -> return Builder().ids(ids).unknownFields(protoUnmarshal.unknownFields()).build()
                    // Each occurrence of tag 10 hands the list collected so far to readRepeated
                    // and keeps the list it returns.
                    10 -> ids = protoUnmarshal.readRepeated(ids, true) { protoUnmarshal.readString() }
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
