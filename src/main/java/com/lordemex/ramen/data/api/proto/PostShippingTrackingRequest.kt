/*
 * Defines an immutable protobuf message with three string fields (order id, carrier name and
 * tracking number), along with any unrecognised fields kept from decoding. Values are set only
 * through Builder: directly, through copy or newBuilder (which start from the current values), or
 * through the companion's protoUnmarshal (which collects tags into locals and builds once the
 * input ends). Encoding and size calculation both skip empty strings, so they agree on which
 * fields are present. equals and hashCode cover the same four properties, so any new field has to
 * be added to all of these and to the builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PostShippingTrackingRequest : Message<PostShippingTrackingRequest>, Serializable {
    /**
     * The setters are private, so only Builder.build assigns values after construction.
     */
    var orderId: String = ""
        private set

    var carrierName: String = ""
        private set

    var trackingNumber: String = ""
        private set

    /**
     * Holds tags that protoUnmarshal did not recognise, so that protoMarshalImpl can re-emit them
     * and protoSizeImpl can count them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Seeds the builder with the current values, so the block only needs to set what changes; this
     * instance stays untouched.
     */
    fun copy(block: (Builder) -> Unit) = newBuilder().apply(block).build()

    fun encode() = protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

    override fun plus(request: PostShippingTrackingRequest?) = protoMergeImpl(request)

    override val protoSize: Int
        get() = protoSizeImpl()

    fun PostShippingTrackingRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        with(protoMarshal) {
            // Tags 10, 18 and 26 are fields 1, 2 and 3, each with wire type 2 (length-delimited);
            // for example, (3 shl 3) or 2 = 26. Empty strings are skipped, so a message whose
            // three strings are all empty writes only its unknown fields.
            if (orderId != DEFAULT_ORDER_ID) writeTag(10).writeString(orderId)
            if (carrierName != DEFAULT_CARRIER_NAME) writeTag(18).writeString(carrierName)
            if (trackingNumber != DEFAULT_TRACKING_NUMBER) writeTag(26).writeString(trackingNumber)
            if (unknownFields.isNotEmpty()) writeUnknownFields(unknownFields)
        }
    }

    // Returns a copy of the other message carrying the merged unknown fields, or this one if there is none
    fun PostShippingTrackingRequest.protoMergeImpl(request: PostShippingTrackingRequest?): PostShippingTrackingRequest {
        // Known fields are taken wholly from request. Where both maps share a key, the request's
        // entry replaces this one's, so {4:x} merged with {4:y} keeps y.
        return request?.copy { it.unknownFields = this@protoMergeImpl.unknownFields + request.unknownFields } ?: this
    }

    fun PostShippingTrackingRequest.protoSizeImpl(): Int {
        var size = 0
        // Passes field numbers 1 to 3 rather than the full tags, and repeats the marshal
        // conditions so that skipped fields add nothing.
        if (orderId != DEFAULT_ORDER_ID) size += Sizer.tagSize(1) + Sizer.stringSize(orderId)
        if (carrierName != DEFAULT_CARRIER_NAME) size += Sizer.tagSize(2) + Sizer.stringSize(carrierName)
        if (trackingNumber != DEFAULT_TRACKING_NUMBER) size += Sizer.tagSize(3) + Sizer.stringSize(trackingNumber)
        unknownFields.values.forEach { size += it.size() }
        return size
    }

    /**
     * Compares unknownFields as well, so two messages with identical known values but different
     * retained unknown fields are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is PostShippingTrackingRequest &&
            this.orderId == other.orderId &&
            this.carrierName == other.carrierName &&
            this.trackingNumber == other.trackingNumber &&
            this.unknownFields == other.unknownFields
    }

    /**
     * Folds the same four properties that equals compares with a factor of 31, keeping equal
     * messages at equal hashes.
     */
    override fun hashCode(): Int {
        var res = orderId.hashCode()
        res = 31 * res + carrierName.hashCode()
        res = 31 * res + trackingNumber.hashCode()
        res = 31 * res + unknownFields.hashCode()
        return res
    }

    fun newBuilder() = Builder()
            .orderId(orderId)
            .carrierName(carrierName)
            .trackingNumber(trackingNumber)
            .unknownFields(unknownFields)

    class Builder {
        var orderId = DEFAULT_ORDER_ID
        var carrierName = DEFAULT_CARRIER_NAME
        var trackingNumber = DEFAULT_TRACKING_NUMBER
        var unknownFields = mapOf<Int, UnknownField>()

        // Each nullable setter maps null to its default, so built messages never carry null
        // strings.
        fun orderId(orderId: String?) = apply { this.orderId = orderId ?: DEFAULT_ORDER_ID }

        fun carrierName(carrierName: String?) = apply { this.carrierName = carrierName ?: DEFAULT_CARRIER_NAME }

        fun trackingNumber(trackingNumber: String?) = apply { this.trackingNumber = trackingNumber ?: DEFAULT_TRACKING_NUMBER }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        // Copies the builder's current values onto a new instance through its private setters.
        fun build() = PostShippingTrackingRequest().let {
            it.orderId = orderId
            it.carrierName = carrierName
            it.trackingNumber = trackingNumber
            it.unknownFields = unknownFields
            it
        }
    }

    companion object : Message.Companion<PostShippingTrackingRequest> {
        @JvmField
        var DEFAULT_ORDER_ID = ""

        @JvmField
        var DEFAULT_CARRIER_NAME = ""

        @JvmField
        var DEFAULT_TRACKING_NUMBER = ""

        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostShippingTrackingRequest = with(protoUnmarshal) {
            var orderId: String = ""
            var carrierName: String = ""
            var trackingNumber: String = ""
            // Loops until readTag returns 0. A tag seen twice keeps its last value, and any tag
            // other than 10, 18 or 26 is passed to unknownField() before unknownFields() is read
            // for the builder.
            loop@ while (true) {
                when (readTag()) {
                    0 -> break@loop
                    10 -> orderId = readString()
                    18 -> carrierName = readString()
                    26 -> trackingNumber = readString()
                    else -> unknownField()
                }
            }

            PostShippingTrackingRequest.Builder()
                .orderId(orderId)
                .carrierName(carrierName)
                .trackingNumber(trackingNumber)
                .unknownFields(unknownFields())
                .build()
        }

        /**
         * Runs the block against a builder seeded from a default instance, so any field the block
         * leaves unset is an empty string.
         */
        fun with(block: Builder.() -> Unit) = PostShippingTrackingRequest().copy(block)
    }
}
