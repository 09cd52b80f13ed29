/*
 * An immutable protobuf message with three int32 fields, one nested LocalDeliveryPreference
 * message and a map of unrecognised fields kept for round trips. Bytes come in through decode,
 * where the companion's tag loop collects values and hands them to a Builder. Outside code sets
 * fields only through the Builder, via with, copy or newBuilder. Outgoing data goes from encode
 * through protoMarshalImpl, which writes only fields that differ from their defaults.
 * protoSizeImpl must apply the same conditions so the computed size matches the written bytes.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class SalesTaxParameters : Message<SalesTaxParameters>, Serializable {
    var shippingClassId: Int = 0
        private set

    var offerPrice: Int = 0
        private set

    var localDeliveryPartnerId: Int = 0
        private set

    var localDeliveryPreference: LocalDeliveryPreference = LocalDeliveryPreference()
        private set

    /**
     * Filled from the unmarshaller's skipped fields and written back unchanged by
     * protoMarshalImpl, so fields this class does not know survive a decode/encode cycle.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    companion object : Message.Companion<SalesTaxParameters> {
        @JvmField
        val DEFAULT_SHIPPING_CLASS_ID: Int = 0

        @JvmField
        val DEFAULT_OFFER_PRICE: Int = 0

        @JvmField
        val DEFAULT_LOCAL_DELIVERY_PARTNER_ID: Int = 0

        @JvmField
        val DEFAULT_LOCAL_DELIVERY_PREFERENCE: LocalDeliveryPreference = LocalDeliveryPreference()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SalesTaxParameters {
            var shippingClassId = 0
            var offerPrice = 0
            var localDeliveryPartnerId = 0
            var localDeliveryPreference = LocalDeliveryPreference()

            // The loop ends only when readTag yields 0. If a field number appears more than once,
            // the last value read wins.
            while (true) {
                // Each tag is the field number shifted left by 3, OR'd with the wire type. For
                // example, 8 is field 1 varint, 24 is field 3, 32 is field 4, and 42 is field 5
                // with wire type 2 (length-delimited).
                when(protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .shippingClassId(shippingClassId)
                        .offerPrice(offerPrice)
                        .localDeliveryPartnerId(localDeliveryPartnerId)
                        .localDeliveryPreference(localDeliveryPreference)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    8 -> shippingClassId = protoUnmarshal.readInt32()
                    24 -> offerPrice = protoUnmarshal.readInt32()
                    32 -> localDeliveryPartnerId = protoUnmarshal.readInt32()
                    // A second occurrence of field 5 replaces the earlier nested message; it does
                    // not merge with it.
                    42 -> localDeliveryPreference = protoUnmarshal.readMessage(LocalDeliveryPreference)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray): SalesTaxParameters = protoUnmarshal(arr)

        /**
         * Starts from a fresh instance, so any field the block leaves unset keeps its default.
         */
        fun with(block: Builder.() -> Unit): SalesTaxParameters = SalesTaxParameters().copy(block)
    }

    /**
     * Leaves this instance untouched: newBuilder seeds a builder with the current values, the
     * block edits it, and build makes a new object.
     */
    fun copy(block: Builder.() -> Unit): SalesTaxParameters = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Unknown fields take part in equality, so two messages that differ only in unrecognised
     * fields are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is SalesTaxParameters) {
            shippingClassId == other.shippingClassId
                    && offerPrice == other.offerPrice
                    && localDeliveryPartnerId == other.localDeliveryPartnerId
                    && localDeliveryPreference == other.localDeliveryPreference
                    && unknownFields == other.unknownFields
        } else false
    }

    override fun hashCode(): Int {
        // Combines the same five values as equals, in the same order, so equal messages hash
        // alike.
        var result = shippingClassId.hashCode()
        result = 31 * result + offerPrice.hashCode()
        result = 31 * result + localDeliveryPartnerId.hashCode()
        result = 31 * result + localDeliveryPreference.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    fun SalesTaxParameters.protoMarshalImpl(protoMarshal: Marshaller) {
        // Fields equal to their default are left off the wire. For example, offerPrice 0 writes no
        // bytes, and decoding then yields 0 again.
        if (shippingClassId != DEFAULT_SHIPPING_CLASS_ID) {
            protoMarshal.writeTag(1 shl 3 or 0).writeInt32(shippingClassId)
        }
        if (offerPrice != DEFAULT_OFFER_PRICE) {
            protoMarshal.writeTag(3 shl 3 or 0).writeInt32(offerPrice)
        }
        if (localDeliveryPartnerId != DEFAULT_LOCAL_DELIVERY_PARTNER_ID) {
            protoMarshal.writeTag(4 shl 3 or 0).writeInt32(localDeliveryPartnerId)
        }
        if (localDeliveryPreference != DEFAULT_LOCAL_DELIVERY_PREFERENCE) {
            // The nested message is skipped when it equals a freshly built
            // LocalDeliveryPreference, compared through its equals.
            protoMarshal.writeTag(5 shl 3 or 2).writeMessage(localDeliveryPreference)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Sizer.tagSize takes the field number, not the full tag. Each condition mirrors
     * protoMarshalImpl; if they diverge, the reported size no longer matches the written bytes.
     */
    fun SalesTaxParameters.protoSizeImpl(): Int {
        var protoSize = 0
        if (shippingClassId != DEFAULT_SHIPPING_CLASS_ID) {
            protoSize += Sizer.tagSize(1) + Sizer.int32Size(shippingClassId)
        }
        if (offerPrice != DEFAULT_OFFER_PRICE) {
            protoSize += Sizer.tagSize(3) + Sizer.int32Size(offerPrice)
        }
        if (localDeliveryPartnerId != DEFAULT_LOCAL_DELIVERY_PARTNER_ID) {
            protoSize += Sizer.tagSize(4) + Sizer.int32Size(localDeliveryPartnerId)
        }
        if (localDeliveryPreference != DEFAULT_LOCAL_DELIVERY_PREFERENCE) {
            protoSize += Sizer.tagSize(5) + Sizer.messageSize(localDeliveryPreference)
        }
        // Unknown fields contribute their own stored size, which covers both tag and payload.
        return protoSize + unknownFields.entries.sumBy { it.value.size() }
    }

    override operator fun plus(other: SalesTaxParameters?): SalesTaxParameters = protoMergeImpl(other)

    // Inside the copy block the names resolve to the builder created from other.
    fun SalesTaxParameters.protoMergeImpl(other: SalesTaxParameters?): SalesTaxParameters {
        // Scalar fields come from other, because the builder is seeded from it. The nested
        // preference is this one merged with other's. The unknown maps are joined, with other's
        // entry winning when both share a key. A null other returns this unchanged.
        return other?.copy {
            localDeliveryPreference = this@protoMergeImpl.localDeliveryPreference?.plus(other.localDeliveryPreference) ?: localDeliveryPreference
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    /**
     * Ignores the receiver's state entirely and decodes a new instance through the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SalesTaxParameters = Companion.protoUnmarshal(protoUnmarshal)

    fun newBuilder(): Builder = Builder()
        .shippingClassId(shippingClassId)
        .offerPrice(offerPrice)
        .localDeliveryPartnerId(localDeliveryPartnerId)
        .localDeliveryPreference(localDeliveryPreference)
        .unknownFields(unknownFields)

    class Builder {
        var shippingClassId: Int = DEFAULT_SHIPPING_CLASS_ID

        var offerPrice: Int = DEFAULT_OFFER_PRICE

        var localDeliveryPartnerId: Int = DEFAULT_LOCAL_DELIVERY_PARTNER_ID

        var localDeliveryPreference: LocalDeliveryPreference = DEFAULT_LOCAL_DELIVERY_PREFERENCE

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Passing null resets the field to its default rather than keeping the previous builder
        // value.
        fun shippingClassId(shippingClassId: Int?): Builder = apply { this.shippingClassId = shippingClassId ?: DEFAULT_SHIPPING_CLASS_ID }

        fun offerPrice(offerPrice: Int?): Builder = apply { this.offerPrice = offerPrice ?: DEFAULT_OFFER_PRICE }

        fun localDeliveryPartnerId(localDeliveryPartnerId: Int?): Builder = apply { this.localDeliveryPartnerId = localDeliveryPartnerId ?: DEFAULT_LOCAL_DELIVERY_PARTNER_ID }

        fun localDeliveryPreference(localDeliveryPreference: LocalDeliveryPreference?): Builder = apply { this.localDeliveryPreference = localDeliveryPreference ?: DEFAULT_LOCAL_DELIVERY_PREFERENCE }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

        // Builder is nested inside SalesTaxParameters, so it can call the message's private
        // setters. This makes build the only path that assigns them.
        fun build(): SalesTaxParameters {
            val parameters = SalesTaxParameters()
            parameters.shippingClassId = shippingClassId
            parameters.offerPrice = offerPrice
            parameters.localDeliveryPartnerId = localDeliveryPartnerId
            parameters.localDeliveryPreference = localDeliveryPreference
            parameters.unknownFields = unknownFields
            return parameters
        }
    }
}
