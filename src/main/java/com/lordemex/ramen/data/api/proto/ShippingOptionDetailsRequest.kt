/*
 * Carries a list of shipping class ids as an immutable protobuf message with one repeated int32
 * field, field 1. Builder gathers values, build fills a new instance through its private setters,
 * and newBuilder with copy gives changed copies. Marshalling writes the list only in packed form
 * under tag 10, while the companion's protoUnmarshal accepts both the packed and the unpacked
 * form. The marshal and size paths both skip an empty list. Unrecognised fields are kept in
 * unknownFields and written back after the known field.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class ShippingOptionDetailsRequest : Message<ShippingOptionDetailsRequest>, Serializable {
    var shippingClassIds: List<Int> = emptyList()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun newBuilder(): Builder = Builder().shippingClassIds(shippingClassIds).unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit): ShippingOptionDetailsRequest = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean = other is ShippingOptionDetailsRequest && shippingClassIds == other.shippingClassIds && unknownFields == other.unknownFields

    override fun hashCode(): Int = shippingClassIds.hashCode() * 31 + unknownFields.hashCode()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingOptionDetailsRequest = Companion.protoUnmarshal(protoUnmarshal)

    override val protoSize: Int
        get() = protoSizeImpl()

    override operator fun plus(other: ShippingOptionDetailsRequest?): ShippingOptionDetailsRequest = protoMergeImpl(other)

    fun ShippingOptionDetailsRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 10: field 1, packed
        if (shippingClassIds.isNotEmpty()) protoMarshal.writeTag(10).writePackedRepeated(shippingClassIds, Sizer::int32Size, protoMarshal::writeInt32)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Merging with null keeps this message as it is
    fun ShippingOptionDetailsRequest.protoMergeImpl(other: ShippingOptionDetailsRequest?): ShippingOptionDetailsRequest = other?.copy {
        // Unlike the scalar message, the lists are joined in order with this first, so [1, 2]
        // merged with [3] gives [1, 2, 3]; for unknown fields, other's entry replaces this one's
        // on a shared key.
        shippingClassIds = this@protoMergeImpl.shippingClassIds + other.shippingClassIds
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun ShippingOptionDetailsRequest.protoSizeImpl(): Int {
        var size: Int = 0
        // This counts the same bytes protoMarshalImpl writes, the tag plus the packed run, so the
        // two must change together.
        if (shippingClassIds.isNotEmpty()) size += Sizer.tagSize(1) + Sizer.packedRepeatedSize(shippingClassIds, Sizer::int32Size)
        unknownFields.forEach { size += it.value.size() }
        return size
    }

    class Builder {
        var shippingClassIds: List<Int> = DEFAULT_SHIPPING_CLASS_IDS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun shippingClassIds(value_: List<Int>?): Builder = apply {
            // Null becomes the shared empty default list.
            shippingClassIds = value_ ?: DEFAULT_SHIPPING_CLASS_IDS
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }

        fun build(): ShippingOptionDetailsRequest {
            val request = ShippingOptionDetailsRequest()
            request.shippingClassIds = shippingClassIds
            request.unknownFields = unknownFields
            return request
        }
    }

    companion object : Message.Companion<ShippingOptionDetailsRequest> {
        @JvmField
        val DEFAULT_SHIPPING_CLASS_IDS: List<Int> = listOf()

        @JvmStatic
        fun decode(arr: ByteArray): ShippingOptionDetailsRequest = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): ShippingOptionDetailsRequest = ShippingOptionDetailsRequest().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingOptionDetailsRequest {
            // The list starts empty, so a message without field 1 decodes to an empty list, which
            // equals the default.
            var shipping_class_ids: List<Int> = emptyList()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .shippingClassIds(shipping_class_ids)
                        .unknownFields(protoUnmarshal.unknownFields()).build()
                    // Tag 8 is the unpacked form, tag 10 the packed form
                    8, 10 -> shipping_class_ids = protoUnmarshal.readRepeated(shipping_class_ids, false, protoUnmarshal::readInt32)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
