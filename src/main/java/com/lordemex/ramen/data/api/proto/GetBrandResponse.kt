/*
 * Holds one Brand as protobuf field 1 and routes encoding, decoding, merging and sizing through
 * the jp.co.panpanini Message contract. Its setters are private, so new values come from Builder
 * via copy, newBuilder or the companion's with. A brand equal to DEFAULT_BRAND is left out of both
 * the written bytes and protoSize. Decoding returns a fresh Brand() when field 1 is absent and
 * carries unrecognized fields through unknownFields.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class GetBrandResponse : Message<GetBrandResponse>, Serializable {

    var brand: Brand = Brand()
        private set

    var unknownFields : Map<Int, UnknownField> = mapOf()
        private set


    /**
     * Builds a new instance from this one's values plus the edits in block; the receiver stays
     * unchanged.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean =
        other is GetBrandResponse &&
            brand == other.brand &&
            unknownFields == other.unknownFields

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override fun hashCode(): Int =
        brand.hashCode() * 31 +
            unknownFields.hashCode()

    fun newBuilder() = Builder().brand(brand).unknownFields(unknownFields)

    override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetBrandResponse = Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(response: GetBrandResponse?): GetBrandResponse = protoMergeImpl(this, response)

    fun protoMarshalImpl(self: GetBrandResponse, protoMarshal: Marshaller) {

        if (self.brand != DEFAULT_BRAND) {
            // 10 is (1 << 3) | 2: field number 1 with the length-delimited wire type.
            protoMarshal.writeTag(10).writeMessage(self.brand)
        }

        if (self.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(self.unknownFields)
        }
    }

    fun protoMergeImpl(self: GetBrandResponse, other: GetBrandResponse?): GetBrandResponse {
        // The merge copies other, so other's unknown fields win on duplicate keys. If other is
        // null, self comes back as is.
        return other?.copy {
            brand = self.brand?.plus(other.brand) ?: brand
            unknownFields = self.unknownFields + other.unknownFields
        } ?: self
    }

    fun protoSizeImpl(self: GetBrandResponse): Int {
        var sum = 0
        if (self.brand != DEFAULT_BRAND) {
            // Uses field number 1, matching the tag 10 that protoMarshalImpl writes.
            sum += Sizer.tagSize(1) + Sizer.messageSize(self.brand)
        }

        self.unknownFields.forEach {(_, field) -> sum += field.size() }

        return sum
    }

    companion object: Message.Companion<GetBrandResponse>{

        @JvmField
        val DEFAULT_BRAND = Brand()

        @JvmStatic
        fun decode(arr: ByteArray): GetBrandResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetBrandResponse {
             var brand = Brand()
             while (true) {
                 when (protoUnmarshal.readTag()) {
                     // Reaching tag 0 stops reading. A repeated field 1 overwrites brand, so only
                     // its last occurrence survives.
                     0 -> return Builder().brand(brand).unknownFields(protoUnmarshal.unknownFields()).build()
                     10 -> brand = protoUnmarshal.readMessage(Brand.Companion)
                     else -> protoUnmarshal.unknownField()
                 }
             }
        }

        fun with(block: Builder.() -> Unit): GetBrandResponse = GetBrandResponse().copy(block)

    }

    class Builder {
        var brand: Brand = DEFAULT_BRAND
        var unknownFields : Map<Int, UnknownField> = mapOf()

        /**
         * Null falls back to DEFAULT_BRAND, so the built message never holds a null brand.
         */
        fun brand(brand: Brand?): Builder = apply { this.brand = (brand ?: DEFAULT_BRAND) }
        fun unknownFields(unknownFields : Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

        fun build(): GetBrandResponse {
            val response = GetBrandResponse()
            response.brand = brand
            response.unknownFields = unknownFields
            return response
        }
    }

}
