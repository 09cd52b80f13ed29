/*
 * Wraps a single boolean flag as a protobuf message, encoded and decoded through the
 * jp.co.panpanini runtime. Instances get their values only through the nested Builder, which
 * newBuilder, copy and the companion's with all use. encode runs protoMarshalImpl, and decode runs
 * the companion's tag-reading loop. A false flag, the default, is neither written nor counted in
 * protoSize, so such a message encodes to nothing but its unknown fields.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HasForYouItemsResponse : Message<HasForYouItemsResponse>, Serializable {

    var hasForYouItems: Boolean = DEFAULT_HAS_FOR_YOU_ITEMS
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    fun encode(): ByteArray = protoMarshal()

    /**
     * When response is non-null, the result takes response's flag as is, and the unknown-field
     * maps are combined with response's entry winning on a shared key.
     */
    override operator fun plus(response: HasForYouItemsResponse?): HasForYouItemsResponse =
        protoMergeImpl(response)

    fun newBuilder(): Builder = Builder()
        .hasForYouItems(hasForYouItems)
        .unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit): HasForYouItemsResponse =
        newBuilder().apply(block).build()

    override fun protoMarshal(marshaller: Marshaller) =
        protoMarshalImpl(marshaller)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HasForYouItemsResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    override fun equals(other: Any?): Boolean =
        other is HasForYouItemsResponse && hasForYouItems == other.hasForYouItems && unknownFields == other.unknownFields

    /**
     * Built from the same two fields that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int =
        hasForYouItems.hashCode() * 31 + unknownFields.hashCode()

    /**
     * A true flag writes tag byte 8 followed by a one-byte varint 1, two bytes in total. A false
     * flag writes nothing, and a decoder then falls back to the default.
     */
    fun HasForYouItemsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 8: field 1, varint.
        if (hasForYouItems != DEFAULT_HAS_FOR_YOU_ITEMS) {
            protoMarshal.writeTag(8).writeBool(hasForYouItems)
        }
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    fun HasForYouItemsResponse.protoMergeImpl(
        other: HasForYouItemsResponse?
    ): HasForYouItemsResponse {
        if (other == null) return this
        // The label selects the receiver's map; inside copy, a bare unknownFields would refer to
        // the Builder's field.
        return other.copy { unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields }
    }

    /**
     * Mirrors the marshal rule: true adds tagSize(1) plus boolSize, 2 bytes, false adds 0, and
     * each unknown field adds its own size.
     */
    fun HasForYouItemsResponse.protoSizeImpl(): Int {
        var size = 0
        if (hasForYouItems != DEFAULT_HAS_FOR_YOU_ITEMS) {
            size += Sizer.tagSize(1) + Sizer.boolSize(hasForYouItems)
        }
        unknownFields.forEach { size += it.value.size() }
        return size
    }

    companion object : Message.Companion<HasForYouItemsResponse> {

        const val DEFAULT_HAS_FOR_YOU_ITEMS: Boolean = false

        fun with(block: Builder.() -> Unit): HasForYouItemsResponse =
            HasForYouItemsResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): HasForYouItemsResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HasForYouItemsResponse {
            var hasForYouItems = DEFAULT_HAS_FOR_YOU_ITEMS
            // A tag of 0 ends the loop and builds the result from what was read so far. Any other
            // unmatched tag is stored as an unknown field.
            while (true) when (protoUnmarshal.readTag()) {
                0 -> return Builder()
                    .hasForYouItems(hasForYouItems)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
                // If field 1 appears more than once, the later value replaces the earlier one.
                8 -> hasForYouItems = protoUnmarshal.readBool()
                else -> protoUnmarshal.unknownField()
            }
        }
    }

    class Builder {

        var hasForYouItems: Boolean = DEFAULT_HAS_FOR_YOU_ITEMS

        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Copies the Builder's current values into a new message, so later Builder changes do not
         * affect it.
         */
        fun build(): HasForYouItemsResponse {
            val response = HasForYouItemsResponse()
            response.hasForYouItems = hasForYouItems
            response.unknownFields = unknownFields
            return response
        }

        /**
         * A null argument resets the flag to false instead of keeping the earlier value.
         */
        fun hasForYouItems(hasForYouItems: Boolean?) = apply {
            this.hasForYouItems = hasForYouItems ?: DEFAULT_HAS_FOR_YOU_ITEMS
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }
    }
}
