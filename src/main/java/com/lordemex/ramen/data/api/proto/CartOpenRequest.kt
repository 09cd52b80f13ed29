/*
 * Holds a list of item ID strings as a protobuf message and converts it to and from wire bytes
 * through the panpanini Marshaller, Sizer and Unmarshaller. Only the nested Builder can set the
 * fields, because their setters are private. So copy, merge and decoding all fill a Builder and
 * call build. Encoding writes each ID as field 1 and then any unrecognised fields kept from
 * decoding, and protoSizeImpl must count the same bytes.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class CartOpenRequest : Message<CartOpenRequest>, Serializable {
    var itemIds: List<String> = emptyList()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Unknown fields take part in equality, so two requests with the same IDs but different
     * unrecognised data are not equal.
     */
    override fun equals(other: Any?) = other is CartOpenRequest && itemIds == other.itemIds && unknownFields == other.unknownFields

    /**
     * Combines the same two fields that equals compares, which keeps equal messages hashing alike.
     */
    override fun hashCode(): Int {
        var result = itemIds.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override operator fun plus(other: CartOpenRequest?): CartOpenRequest = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CartOpenRequest = Companion.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = protoMarshal()

    /**
     * The Builder starts with this message's values, so the block only sets what changes, and the
     * receiver is left untouched.
     */
    fun copy(block: Builder.() -> Unit): CartOpenRequest = newBuilder().apply(block).build()

    fun CartOpenRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (itemIds.isNotEmpty()) {
            for (value in itemIds) {
                // Tag 10 is field 1 with the length-delimited wire type, and every ID gets its own
                // tag, so three IDs write three tag-plus-string pairs; an empty list writes
                // nothing.
                protoMarshal.writeTag(10).writeString(value)
            }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun CartOpenRequest.protoSizeImpl(): Int {
        var protoSize_ = 0
        if (itemIds.isNotEmpty()) {
            // One tag per ID is counted here, matching the loop in protoMarshalImpl; with two IDs
            // this adds 2 * tagSize(1) before the string sizes.
            protoSize_ += Sizer.tagSize(1) * itemIds.size
            var itemIdsSize = 0
            itemIds.forEach {
                itemIdsSize += Sizer.stringSize(it)
            }
            protoSize_ += itemIdsSize
        }
        if (unknownFields.isNotEmpty()) {
            unknownFields.forEach { protoSize_ += it.value.size() }
        }
        return protoSize_
    }

    fun CartOpenRequest.protoMergeImpl(m: CartOpenRequest?): CartOpenRequest {
        // Merging with null returns this same instance rather than a copy.
        if (m == null) return this
        return copy {
            // Inside copy these assignments rebuild the Builder's list and map; with Map plus, the
            // other message's entry wins on a duplicate key.
            itemIds += m.itemIds
            unknownFields += m.unknownFields
        }
    }

    /**
     * Returns a {@code Builder} initialized with the same properties as this message.
     */
    fun newBuilder() = Builder()
            .itemIds(itemIds)
            .unknownFields(unknownFields)
    /**
     * Constructs messages through setters parameters.
     */
    class Builder {
        var itemIds: List<String> = DEFAULT_ITEM_IDS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // A null argument falls back to the empty default, so a built message never holds a null
        // list.
        fun itemIds(itemIds: List<String>?) = apply { this.itemIds = itemIds ?: DEFAULT_ITEM_IDS }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        // Each call creates a fresh message and assigns through the private setters, which this
        // nested class can reach.
        fun build() = CartOpenRequest().also {
            it.itemIds = itemIds
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<CartOpenRequest> {
        @JvmField
        val DEFAULT_ITEM_IDS: List<String> = emptyList()

        /**
         * Constructs message through builder.
         */
        fun with(block: Builder.() -> Unit) = CartOpenRequest().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): CartOpenRequest = protoUnmarshal(arr)

        override fun protoUnmarshal(unmarshaller: Unmarshaller): CartOpenRequest {
            // The running list is passed back into readRepeated each time tag 10 appears.
            var _itemIds = DEFAULT_ITEM_IDS

            loop@while (true) {
                val tag = unmarshaller.readTag()
                // A tag of 0 ends the loop, and any other unrecognised tag goes to unknownField,
                // to be gathered by unknownFields() when the message is built.
                when (tag) {
                    10 -> _itemIds = unmarshaller.readRepeated(_itemIds, true, unmarshaller::readString)
                    0 -> break@loop
                    else -> unmarshaller.unknownField()
                }
            }

            return Builder()
                    .itemIds(_itemIds)
                    .unknownFields(unmarshaller.unknownFields())
                    .build()
        }

    }

}
