/*
 * Carries a shipment's tracking number and tracking link as two strings and converts them to and
 * from protobuf bytes, leaving out any string equal to its default. Values are set only through
 * Builder, reached by copy from an existing instance or by with from defaults. Size and marshal
 * walk the same fields with the same default checks, and decode reads string tags until a 0 tag,
 * then builds through Builder. Tags it does not handle are kept in unknownFields, compared by
 * equals and hashCode, and written back when marshalling.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class ShippingTrackingInfo :
    Message<ShippingTrackingInfo>,
    Serializable
{
    var trackingNumber: String = ""
        private set
    var trackingUrl: String = ""
        private set
    var unknownFields: Map<Int, jp.co.panpanini.UnknownField> = kotlin.collections.emptyMap()
        private set
    override val protoSize: Int
        get() = protoSizeImpl()
    fun copy(block: Builder.() -> Unit): ShippingTrackingInfo = newBuilder().apply(block).build()
    fun encode(): ByteArray = this.protoMarshal()
    override fun equals(other: Any?): Boolean = other is ShippingTrackingInfo &&
        trackingNumber == other.trackingNumber &&
        trackingUrl == other.trackingUrl &&
        unknownFields == other.unknownFields
    override fun hashCode(): Int {
        var result = trackingNumber.hashCode()
        result = result * 31 + trackingUrl.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }
    fun newBuilder(): Builder = Builder().trackingNumber(trackingNumber).trackingUrl(trackingUrl).unknownFields(unknownFields)
    override operator fun plus(other: ShippingTrackingInfo?): ShippingTrackingInfo = protoMergeImpl(other)
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingTrackingInfo = Companion.protoUnmarshal(protoUnmarshal)
    // Null leaves this unchanged; otherwise both strings come from plus, even empty ones, so
    // merging a filled-in info with an empty one clears both, while unknown fields are joined with
    // plus winning on shared keys.
    fun ShippingTrackingInfo.protoMergeImpl(plus: ShippingTrackingInfo?): ShippingTrackingInfo = plus?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
        } ?: this
    // Counts a tag and the encoded string for each field that differs from its default, so an
    // empty tracking number adds nothing.
    fun ShippingTrackingInfo.protoSizeImpl(): Int {
        var protoSize = 0
        if (trackingNumber != DEFAULT_TRACKING_NUMBER) {
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.stringSize(trackingNumber)
        }
        if (trackingUrl != DEFAULT_TRACKING_URL) {
            protoSize += Sizer.tagSize(2)
            protoSize += Sizer.stringSize(trackingUrl)
        }
        unknownFields.values.forEach { protoSize += it.size() }
        return protoSize        
    }
    // Tags 10 and 18 are fields 1 and 2 with the length-delimited wire type.
    fun ShippingTrackingInfo.protoMarshalImpl(protoMarshal: jp.co.panpanini.Marshaller) {
        if (trackingNumber != DEFAULT_TRACKING_NUMBER) {
            protoMarshal.writeTag(10).writeString(trackingNumber)
        }
        if (trackingUrl != DEFAULT_TRACKING_URL) {
            protoMarshal.writeTag(18).writeString(trackingUrl)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    companion object :
        Message.Companion<ShippingTrackingInfo>
    {
        /**
         * These defaults are mutable JVM fields read by Builder, size and marshal; decode itself
         * starts from literal empty strings.
         */
        @JvmField
        var DEFAULT_TRACKING_NUMBER: String = ""
        @JvmField
        var DEFAULT_TRACKING_URL: String = ""
        @JvmStatic
        fun decode(arr: ByteArray): ShippingTrackingInfo = protoUnmarshal(arr)
        fun with(block: Builder.() -> Unit): ShippingTrackingInfo = ShippingTrackingInfo().copy(block)

        override fun protoUnmarshal(protoUnmarshal: jp.co.panpanini.Unmarshaller): ShippingTrackingInfo {
            // Absent fields stay empty strings, and a repeated tag overwrites, so the last
            // occurrence wins.
            var trackingNumber: String
            var trackingUrl: String
            trackingNumber = ""
            trackingUrl = ""
            
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> {
                        return Builder()
                        .trackingNumber(trackingNumber)
                        .trackingUrl(trackingUrl)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    }
                    10 -> {
                        trackingNumber = protoUnmarshal.readString()
                    }
                    18 -> {
                        trackingUrl = protoUnmarshal.readString()
                    }
                    else -> {
                        // Any other tag is passed to the unmarshaller so that unknownFields() can
                        // return it when the loop ends on tag 0.
                        protoUnmarshal.unknownField()
                    }
                }
            }
        }
    }
    // A null passed to a setter falls back to the current default, so trackingNumber(null) gives
    // an empty number unless that default was changed.
    class Builder {
        var trackingNumber: String = DEFAULT_TRACKING_NUMBER
        var trackingUrl: String = DEFAULT_TRACKING_URL
        var unknownFields: Map<Int, jp.co.panpanini.UnknownField> = kotlin.collections.emptyMap()
        fun trackingNumber(`value`: String?): Builder = apply {
            this.trackingNumber = value ?: DEFAULT_TRACKING_NUMBER
        }
        fun trackingUrl(`value`: String?): Builder = apply {
            this.trackingUrl = value ?: DEFAULT_TRACKING_URL
        }
        fun unknownFields(unknownFields: Map<Int, jp.co.panpanini.UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }
        /**
         * Copies the staged strings and map into a new instance, which is the only way the private
         * setters receive values.
         */
        fun build(): ShippingTrackingInfo = ShippingTrackingInfo().let {
            it.trackingNumber = this@Builder.trackingNumber
            it.trackingUrl = this@Builder.trackingUrl
            it.unknownFields = this@Builder.unknownFields
            it
        }
    }
}
