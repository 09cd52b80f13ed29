/*
 * Carries a single int32 field, shippingFromAreaId, as a protobuf message, and reads and writes it
 * with the panpanini Unmarshaller, Marshaller and Sizer. Because the properties have private
 * setters, every instance comes from Builder.build, whether it is made by with, copy, decoding or
 * merging. Field 1 is written only when it is nonzero, and unknown fields read during decoding are
 * kept and written after it. protoSize adds up bytes under the same rules.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ShippingAreaResponse : Message<ShippingAreaResponse>, Serializable {
    var shippingFromAreaId: Int = 0
        private set
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    companion object : Message.Companion<ShippingAreaResponse> {
        @JvmField
        val DEFAULT_SHIPPING_FROM_AREA_ID: Int = 0

        @JvmStatic
        fun decode(arr: ByteArray): ShippingAreaResponse = protoUnmarshal(arr)

        /**
         * Starts from an empty instance, so with { } gives id 0 and no unknown fields.
         */
        fun with(block: Builder.() -> Unit): ShippingAreaResponse = ShippingAreaResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingAreaResponse {
            var shippingFromAreaId: Int = 0

            // Tag 8 is field 1 (varint)
            loop@ while (true) {
                val tag = protoUnmarshal.readTag()

                when (tag) {
                    0 -> break@loop
                    // The value is kept as read; if tag 8 appears twice, the later value wins.
                    8 -> shippingFromAreaId = (protoUnmarshal.readInt32())
                    else -> protoUnmarshal.unknownField()
                }
            }

            // A result of 0 means the field was either absent or sent as 0; the two cases cannot
            // be told apart.
            return Builder().shippingFromAreaId(shippingFromAreaId).unknownFields(protoUnmarshal.unknownFields()).build()
        }
    }

    fun copy(block: Builder.() -> Unit): ShippingAreaResponse = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Messages that differ only in retained unknown fields compare unequal, and hashCode combines
     * the same two values.
     */
    override fun equals(other: Any?): Boolean =
        other is ShippingAreaResponse && shippingFromAreaId == other.shippingFromAreaId && unknownFields == other.unknownFields

    override fun hashCode(): Int = shippingFromAreaId.hashCode() * 31 + unknownFields.hashCode()

    override val protoSize: Int
        get() = protoSizeImpl()

    fun newBuilder(): Builder = Builder().shippingFromAreaId(this.shippingFromAreaId).unknownFields(this.unknownFields)

    override operator fun plus(other: ShippingAreaResponse?): ShippingAreaResponse = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingAreaResponse = Companion.protoUnmarshal(protoUnmarshal)

    fun ShippingAreaResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // Zero is the default and is not written, so id 0 with no unknown fields encodes to an
        // empty array, while 3 encodes as tag 8 and then varint 3.
        if (shippingFromAreaId != DEFAULT_SHIPPING_FROM_AREA_ID) {
            protoMarshal.writeTag(8).writeInt32(shippingFromAreaId)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Takes the other message's fields and combines both unknown field maps
    fun ShippingAreaResponse.protoMergeImpl(other: ShippingAreaResponse?): ShippingAreaResponse = other?.copy {
        // Other's id wins even when it is 0, other's unknown field wins on a shared number, and a
        // null other returns this unchanged.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun ShippingAreaResponse.protoSizeImpl(): Int {
        var protoSize = 0
        // Has to use the same nonzero check as protoMarshalImpl so that the size equals the bytes
        // encode writes.
        if (shippingFromAreaId != DEFAULT_SHIPPING_FROM_AREA_ID) {
            protoSize += Sizer.tagSize(1) + Sizer.int32Size(shippingFromAreaId)
        }
        for (entry in unknownFields.entries) {
            protoSize += entry.value.size()
        }
        return protoSize
    }

    class Builder {
        var shippingFromAreaId: Int = DEFAULT_SHIPPING_FROM_AREA_ID
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Null falls back to 0, the same value that an absent field decodes to.
         */
        fun shippingFromAreaId(shippingFromAreaId: Int?): Builder {
            this.shippingFromAreaId = shippingFromAreaId ?: DEFAULT_SHIPPING_FROM_AREA_ID
            return this
        }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * The nested Builder may set the outer class's private setters, and each build returns a
         * new instance.
         */
        fun build(): ShippingAreaResponse = ShippingAreaResponse().also {
            it.shippingFromAreaId = shippingFromAreaId
            it.unknownFields = unknownFields
        }
    }
}
