/*
 * Holds a single insurance tip string as an immutable protobuf message on the panpanini runtime. A
 * Builder assembles every instance, and the companion decodes tagged input into that Builder. Size
 * and encode both skip the tip when it equals its default, and unrecognised tags are kept in
 * unknownFields and written back on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ShippingConfigResponse : Message<ShippingConfigResponse>, Serializable {

    var insuranceTip: String = ""
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun plus(other: ShippingConfigResponse?): ShippingConfigResponse = protoMergeImpl(other)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingConfigResponse = Companion.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = protoMarshal()

    fun newBuilder(): Builder = Builder()
            .insuranceTip(insuranceTip)
            .unknownFields(unknownFields)

    fun copy(block: ShippingConfigResponse.Builder.() -> Unit): ShippingConfigResponse = newBuilder().apply(block).build()

    override fun equals(other: Any?): Boolean = other is ShippingConfigResponse && insuranceTip == other.insuranceTip && unknownFields == other.unknownFields

    override fun hashCode(): Int = insuranceTip.hashCode() * 31 + unknownFields.hashCode()

    class Builder {
        var insuranceTip: String = DEFAULT_INSURANCE_TIP
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun insuranceTip(insuranceTip: String?) = apply { this.insuranceTip = insuranceTip ?: DEFAULT_INSURANCE_TIP }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): ShippingConfigResponse = ShippingConfigResponse().apply {
            insuranceTip = this@Builder.insuranceTip
            unknownFields = this@Builder.unknownFields
        }
    }

    /**
     * With no message-typed field, merging reduces to taking other's insuranceTip, even a default
     * one, and joining unknownFields with other's entry winning on a shared tag. A null other
     * returns the receiver.
     */
    fun ShippingConfigResponse.protoMergeImpl(other: ShippingConfigResponse?): ShippingConfigResponse = other?.copy {
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * The tip counts only when it differs from DEFAULT_INSURANCE_TIP, matching the check in
     * protoMarshalImpl, so the size always equals the bytes written.
     */
    fun ShippingConfigResponse.protoSizeImpl(): Int = Sizer.run {
        var protoSize = 0
        if (insuranceTip != DEFAULT_INSURANCE_TIP) protoSize += tagSize(1) + stringSize(insuranceTip)
        unknownFields.forEach { (tag, field) -> protoSize += field.size() }
        protoSize
    }

    fun ShippingConfigResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // Key 10 is field 1 shifted left three bits plus wire type 2 for a length-delimited string
        // (1*8+2). A default tip writes no bytes.
        if (insuranceTip != DEFAULT_INSURANCE_TIP) protoMarshal.writeTag(10).writeString(insuranceTip)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    companion object : Message.Companion<ShippingConfigResponse> {

        const val DEFAULT_INSURANCE_TIP: String = ""

        @JvmStatic
        fun decode(arr: ByteArray): ShippingConfigResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(arr: ByteArray): ShippingConfigResponse = super.protoUnmarshal(arr)

        fun with(block: ShippingConfigResponse.Builder.() -> kotlin.Unit): ShippingConfigResponse = ShippingConfigResponse().copy(block)

        /**
         * Loops until readTag returns 0. A repeated key 10 keeps its last string, and any other
         * key is handed to unknownField(), so the map fetched after the loop carries it into the
         * built message.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingConfigResponse {
            var insuranceTip = ""
            loop@ while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    0 -> {
                        break@loop
                    }
                    10 -> insuranceTip = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
            return Builder()
                    .insuranceTip(insuranceTip)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
        }
    }
}
