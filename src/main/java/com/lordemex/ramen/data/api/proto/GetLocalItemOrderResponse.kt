/*
 * Models a protobuf response message with a shipping price, a repeated list of time windows, a
 * partner message, a surcharge message, and any unrecognised fields. Its properties can only be
 * set through the nested Builder, which is reached by with, copy or newBuilder. Encoding writes a
 * field only when it differs from its companion default, and protoSize adds up those same fields.
 * Decoding reads tags in a loop and passes the results back through the Builder. The plus operator
 * merges two messages.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetLocalItemOrderResponse : Message<GetLocalItemOrderResponse>, Serializable {

    /**
     * Defaults to 0, the same as DEFAULT_SHIPPING_PRICE, so a zero price is never written and
     * decodes back as 0.
     */
    var shippingPrice: Int = 0
        private set

    var deliverableTimeWindows: List<TimeWindow> = emptyList()
        private set

    var partner: LocalDeliveryPartner = LocalDeliveryPartner()
        private set

    var surcharge: LocalSurchargeInfo = LocalSurchargeInfo()
        private set

    /**
     * Holds fields whose tags this class does not recognise, so encoding can write them back
     * unchanged.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    class Builder() {

        var shippingPrice: Int = DEFAULT_SHIPPING_PRICE

        var deliverableTimeWindows: List<TimeWindow> = DEFAULT_DELIVERABLE_TIME_WINDOWS

        var partner: LocalDeliveryPartner = DEFAULT_PARTNER

        var surcharge: LocalSurchargeInfo = DEFAULT_SURCHARGE


        var unknownFields : Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the field to its default instead of storing null, so
         * protoUnmarshal can pass its nullable partner and surcharge straight in.
         */
        fun shippingPrice(shippingPrice: Int?) = apply { this.shippingPrice = shippingPrice ?: DEFAULT_SHIPPING_PRICE }

        fun deliverableTimeWindows(deliverableTimeWindows: List<TimeWindow>?) = apply { this.deliverableTimeWindows = deliverableTimeWindows ?: DEFAULT_DELIVERABLE_TIME_WINDOWS }

        fun partner(localDeliveryPartner: LocalDeliveryPartner?) = apply { this.partner = localDeliveryPartner ?: DEFAULT_PARTNER }

        fun surcharge(localSurchargeInfo: LocalSurchargeInfo?) = apply { this.surcharge = localSurchargeInfo ?: DEFAULT_SURCHARGE }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * Starts from a blank instance and assigns each field through the private setters, which
         * the nested Builder is allowed to reach.
         */
        fun build(): GetLocalItemOrderResponse = GetLocalItemOrderResponse().also {
            it.shippingPrice = shippingPrice
            it.deliverableTimeWindows = deliverableTimeWindows
            it.partner = partner
            it.surcharge = surcharge
            it.unknownFields = unknownFields
        }

    }

    fun newBuilder() : GetLocalItemOrderResponse.Builder = Builder()
            .shippingPrice(shippingPrice)
            .deliverableTimeWindows(deliverableTimeWindows)
            .partner(partner)
            .surcharge(surcharge)
            .unknownFields(unknownFields)

    /**
     * Seeds a Builder with the current values and applies the block, so the receiver is left
     * unchanged.
     */
    fun copy(block: Builder.() -> Unit): GetLocalItemOrderResponse = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun GetLocalItemOrderResponse.protoMarshalImpl(protoMarshal: Marshaller) {

        if (shippingPrice != DEFAULT_SHIPPING_PRICE) {
            // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0.
            protoMarshal.writeTag(8).writeInt32(shippingPrice)
        }
        if (deliverableTimeWindows.isNotEmpty()) {
            deliverableTimeWindows.forEach {
                // Each element gets its own tag 18 (field 2, length-delimited), so an empty list
                // writes nothing.
                protoMarshal.writeTag(18).writeMessage(it)
            }
        }
        if (partner != DEFAULT_PARTNER) {
            // Tag 26 is field 3, length-delimited; the surcharge below uses 34, field 4.
            protoMarshal.writeTag(26).writeMessage(partner)
        }
        if (surcharge != DEFAULT_SURCHARGE) {
            protoMarshal.writeTag(34).writeMessage(surcharge)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun GetLocalItemOrderResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (shippingPrice != DEFAULT_SHIPPING_PRICE) {
            // These conditions must match protoMarshalImpl, or the reported size would differ from
            // the bytes actually written.
            protoSize += Sizer.tagSize(1) + Sizer.int32Size(shippingPrice)
        }
        if (deliverableTimeWindows.isNotEmpty()) {
            // Each element costs one tag plus its message size; with a one-byte tag and windows
            // measuring 5 and 7, the total is 2 + 12 = 14.
            protoSize += Sizer.tagSize(2) * deliverableTimeWindows.size + deliverableTimeWindows.sumBy { Sizer.messageSize(it) }
        }
        if (partner != DEFAULT_PARTNER) {
            protoSize += Sizer.tagSize(3) + Sizer.messageSize(partner)
        }
        if (surcharge != DEFAULT_SURCHARGE) {
            protoSize += Sizer.tagSize(4) + Sizer.messageSize(surcharge)
        }
        // Always added; an empty map contributes 0.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    override fun plus(other: GetLocalItemOrderResponse?): GetLocalItemOrderResponse = protoMergeImpl(other)

    /**
     * A null other returns this. Otherwise the result starts from other, so other's shippingPrice
     * wins. Lists concatenate with this's elements first, and unknown-field maps combine with
     * other's entry winning on a duplicate key.
     */
    fun GetLocalItemOrderResponse.protoMergeImpl(other: GetLocalItemOrderResponse?): GetLocalItemOrderResponse = other?.copy {
        deliverableTimeWindows = this@protoMergeImpl.deliverableTimeWindows + other.deliverableTimeWindows
        partner = this@protoMergeImpl.partner?.plus(other.partner) ?: partner
        surcharge = this@protoMergeImpl.surcharge?.plus(other.surcharge) ?: surcharge
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Ignores the receiver and delegates to the companion decoder.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetLocalItemOrderResponse = Companion.protoUnmarshal(protoUnmarshal)

    override fun equals(other: Any?): Boolean {
        return if (other is GetLocalItemOrderResponse) {
            this.shippingPrice == other.shippingPrice &&
            this.deliverableTimeWindows == other.deliverableTimeWindows &&
            this.partner == other.partner &&
            this.surcharge == other.surcharge &&
            this.unknownFields == other.unknownFields
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Combines the same five fields that equals compares, so equal messages hash equally.
        return this.shippingPrice.hashCode().times(31).plus(
                this.deliverableTimeWindows.hashCode()).times(31).plus(
                this.partner.hashCode()).times(31).plus(
                this.surcharge.hashCode()).times(31).plus(
                unknownFields.hashCode())
    }
    companion object: Message.Companion<GetLocalItemOrderResponse> {

        @JvmField
        val DEFAULT_SHIPPING_PRICE: Int = 0
        @JvmField
        val DEFAULT_DELIVERABLE_TIME_WINDOWS: List<TimeWindow> = emptyList()
        @JvmField
        val DEFAULT_PARTNER: LocalDeliveryPartner = LocalDeliveryPartner()
        @JvmField
        val DEFAULT_SURCHARGE: LocalSurchargeInfo = LocalSurchargeInfo()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetLocalItemOrderResponse {
            var tag : Int

            var shippingPrice : Int = 0
            var deliverableTimeWindows : List<TimeWindow> = emptyList()
            // Starts as an empty message, so a missing field 3 still yields a non-null partner.
            var partner : LocalDeliveryPartner? = LocalDeliveryPartner()
            var surcharge : LocalSurchargeInfo? = LocalSurchargeInfo()

            // A tag of 0 ends the loop.
            while ( protoUnmarshal.readTag().also { tag = it } != 0 ) {
                when(tag) {
                    8 -> { shippingPrice = protoUnmarshal.readInt32()
                    }
                    // Passes along the list read so far, so that each tag-18 entry can extend it.
                    18 -> { deliverableTimeWindows = protoUnmarshal.readRepeatedMessage(deliverableTimeWindows, TimeWindow, true)
                    }
                    26 -> { partner = protoUnmarshal.readMessage(LocalDeliveryPartner)
                    }
                    34 -> { surcharge = protoUnmarshal.readMessage(LocalSurchargeInfo)
                    }
                    else -> { protoUnmarshal.unknownField()
                    }
                }
            }

            // Unknown fields are collected by the unknownField() calls in the else branch and
            // fetched only after the loop.
            return Builder()
                    .shippingPrice(shippingPrice)
                    .deliverableTimeWindows(deliverableTimeWindows)
                    .partner(partner)
                    .surcharge(surcharge)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
        }

        @JvmStatic
        fun decode(arr: ByteArray): GetLocalItemOrderResponse = protoUnmarshal(arr)

        /**
         * Applies the block to an all-default instance.
         */
        fun with(block: Builder.() -> Unit) : GetLocalItemOrderResponse = GetLocalItemOrderResponse().copy(block)
    }

}
