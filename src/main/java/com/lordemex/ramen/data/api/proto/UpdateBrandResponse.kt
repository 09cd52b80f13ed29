/*
 * Wraps a single Brand as a protobuf response message, decoded from and encoded to wire bytes via
 * the panpanini Marshaller and Unmarshaller. Values enter only through Builder, which decoding,
 * copy and with all use, and build writes the private setters. Encoding skips a brand equal to
 * DEFAULT_BRAND, and sizing mirrors that test. Merging hands the brand to Brand's own plus
 * operator.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class UpdateBrandResponse : Message<UpdateBrandResponse>, Serializable {
    /**
     * Never null: it starts as an empty Brand, and the builder swaps a null argument for
     * DEFAULT_BRAND.
     */
    var brand: Brand = Brand()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UpdateBrandResponse = Companion.protoUnmarshal(protoUnmarshal)

    override fun equals(other: Any?): Boolean = other is UpdateBrandResponse && brand == other.brand && unknownFields == other.unknownFields
    override val protoSize: Int
        get() = protoSizeImpl(this)
    override fun hashCode(): Int = brand.hashCode() * 31 + unknownFields.hashCode()

    fun encode(): ByteArray = protoMarshal()
    fun newBuilder(): Builder = Builder().brand(brand).unknownFields(unknownFields)
    fun copy(block: Builder.() -> Unit): UpdateBrandResponse = newBuilder().apply(block).build()
    override operator fun plus(response: UpdateBrandResponse?): UpdateBrandResponse = protoMergeImpl(this, response)

    class Builder {
        var brand: Brand = DEFAULT_BRAND
        var unknownFields: Map<Int, UnknownField> = mapOf()
        fun brand(brand: Brand?) = apply { this.brand = brand ?: DEFAULT_BRAND }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
        fun build() = UpdateBrandResponse().also {
            it.brand = brand
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<UpdateBrandResponse> {
        @JvmField
        val DEFAULT_BRAND: Brand = Brand()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UpdateBrandResponse {
            var brand: Brand = Brand()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Tag 10 is field 1 with length-delimited wire type, and Brand.Companion
                    // decodes the nested bytes. A repeated field 1 replaces the earlier value
                    // rather than merging it.
                    10 -> brand = protoUnmarshal.readMessage(Brand.Companion)
                    // Tag 0 marks the end of the input.
                    0 -> return Builder().brand(brand).unknownFields(protoUnmarshal.unknownFields()).build()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray): UpdateBrandResponse = protoUnmarshal(arr)
        fun with(block: Builder.() -> Unit) = UpdateBrandResponse().copy(block)
    }

    fun protoMarshalImpl(receiver: UpdateBrandResponse, protoMarshal: Marshaller) {
        // A brand equal to an empty Brand is omitted entirely, so decoding the result yields a
        // default Brand again.
        if (receiver.brand != DEFAULT_BRAND) {
            protoMarshal.writeTag(10).writeMessage(receiver.brand)
        }
        if (!receiver.unknownFields.isEmpty()) {
            protoMarshal.writeUnknownFields(receiver.unknownFields)
        }
    }

    fun protoSizeImpl(receiver: UpdateBrandResponse): Int = with(Sizer) {
        var size = 0
        if (receiver.brand != DEFAULT_BRAND) {
            // This test must match the condition in protoMarshalImpl so that protoSize equals the
            // number of bytes actually written.
            size += tagSize(1) + messageSize(receiver.brand)
        }
        size += receiver.unknownFields.entries.fold(0) { acc, it -> acc + it.value.size() }
        size
    }

    /**
     * Unlike the request merge, this one combines the brand through Brand's plus, with the
     * receiver's brand on the left. Unknown fields are unioned, and the response's entries win on
     * duplicate keys. A null argument returns the receiver unchanged.
     */
    fun protoMergeImpl(receiver: UpdateBrandResponse, response: UpdateBrandResponse?): UpdateBrandResponse {
        response ?: return receiver
        return response.copy {
            brand = receiver.brand?.plus(response.brand) ?: brand
            unknownFields = receiver.unknownFields + response.unknownFields
        }
    }
}
