/*
 * Holds a protobuf response whose only declared field is a repeated KycCipAddress message at field
 * 1, plus any fields the decoder did not recognise. Both properties have private setters, so
 * values come from Builder.build. The companion's protoUnmarshal reads bytes into a Builder.
 * protoMarshalImpl and protoSizeImpl write and measure the same two parts in the same order, the
 * addresses first and the kept unknown fields after. Merging with plus appends lists rather than
 * replacing them.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class GetKycCipResponse : Message<GetKycCipResponse>, Serializable {
    var addresses: List<KycCipAddress> = emptyList()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun newBuilder(): Builder = Builder()
        .addresses(addresses)
        .unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    override operator fun plus(other: GetKycCipResponse?) = protoMergeImpl(other)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetKycCipResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean =
        other is GetKycCipResponse && addresses == other.addresses && unknownFields == other.unknownFields

    override fun hashCode(): Int = addresses.hashCode() * 31 + unknownFields.hashCode()

    fun GetKycCipResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // field 1 (addresses), length-delimited: tag 10
        if (addresses.isNotEmpty()) {
            // Each element gets its own tag 10, which is field 1 shifted left three bits and ORed
            // with wire type 2. So two addresses are written as tag, message, tag, message, and an
            // empty list writes nothing.
            addresses.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun GetKycCipResponse.protoMergeImpl(other: GetKycCipResponse?): GetKycCipResponse = other?.copy {
        // Lists are joined in order with this side first, so [A] + [B] gives [A, B]. Where both
        // maps hold the same unknown field number, the entry from other wins.
        addresses = this@protoMergeImpl.addresses + other.addresses
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun GetKycCipResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (addresses.isNotEmpty()) {
            // One tag per element plus each element's message size. Three addresses cost three tag
            // bytes, since tag 10 fits in a single varint byte.
            protoSize += (Sizer.tagSize(1) * addresses.size) + addresses.sumBy { Sizer.messageSize(it) }
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    class Builder {
        var addresses: List<KycCipAddress> = DEFAULT_ADDRESSES
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun addresses(addresses: List<KycCipAddress>?): Builder = apply { this.addresses = addresses ?: DEFAULT_ADDRESSES }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

        fun build(): GetKycCipResponse = GetKycCipResponse().also {
            it.addresses = addresses
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<GetKycCipResponse> {
        @JvmField
        val DEFAULT_ADDRESSES: List<KycCipAddress> = emptyList()

        fun with(block: Builder.() -> Unit) = GetKycCipResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): GetKycCipResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetKycCipResponse {
            var addresses: List<KycCipAddress> = emptyList()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // readTag returns 0 once the input is used up. Only then are the gathered list
                    // and the unknown fields collected by the Unmarshaller turned into a message.
                    0 -> return Builder()
                        .addresses(addresses)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // Each occurrence of tag 10 appends to the list, so addresses spread across
                    // the input come back in their original order.
                    10 -> addresses = protoUnmarshal.readRepeatedMessage(addresses, KycCipAddress, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
