/*
 * Holds one string field, a shipping zip code, as a protobuf message and converts it to and from
 * wire bytes through the jp.co.panpanini Marshaller, Unmarshaller and Sizer. Decoding runs the
 * companion's tag loop and passes the result to Builder, which is the only code that sets the
 * privately settable properties; copy, with and newBuilder also go through it. Encoding and sizing
 * both skip the field when it equals the default, so protoSize stays in step with the bytes
 * protoMarshalImpl writes. Unrecognised tags are kept as unknown fields and written back on
 * encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ShippingZipCodeSuggestionResponse : Message<ShippingZipCodeSuggestionResponse>, Serializable {
    var shippingZipCode: String = ""
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set
    
    companion object : Message.Companion<ShippingZipCodeSuggestionResponse> {
        /**
         * The empty-string default: encoding and sizing compare against it to decide whether the
         * zip code is written at all.
         */
        @JvmField
        var DEFAULT_SHIPPING_ZIP_CODE: String = ""
        /**
         * Starts from an empty instance and applies block to a Builder, so with { shippingZipCode
         * = "100" } yields a message holding only that value.
         */
        fun with(block: Builder.() -> Unit): ShippingZipCodeSuggestionResponse = ShippingZipCodeSuggestionResponse().copy(block)
        @JvmStatic
        fun decode(arr: ByteArray): ShippingZipCodeSuggestionResponse = protoUnmarshal(arr)
        /**
         * Reads tags until readTag returns 0, the end of input. Tag 10 is field 1 with the
         * length-delimited wire type (1 shl 3 or 2). A repeated tag 10 overwrites the earlier
         * value, so the last one wins. Other tags go to unknownField, and the collected map is
         * attached to the result.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingZipCodeSuggestionResponse {
            var shippingZipCode: String = ""
            unmarshalLoop@ while (true) {
                val int: Int = protoUnmarshal.readTag()
                when(int) {
                    0 -> break@unmarshalLoop
                    10 -> shippingZipCode = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
            return com.lordemex.ramen.data.api.proto.ShippingZipCodeSuggestionResponse.Builder().shippingZipCode(shippingZipCode).unknownFields(protoUnmarshal.unknownFields()).build()
        }
    }
    
    override val protoSize: Int get() = protoSizeImpl()
    
    fun copy(block: Builder.() -> Unit): ShippingZipCodeSuggestionResponse = newBuilder().apply(block).build()
    fun encode(): ByteArray = protoMarshal()
    /**
     * Unknown fields take part in equality, so a decoded message carrying extra tags is not equal
     * to a hand-built one with the same zip code.
     */
    override fun equals(other: Any?): Boolean = other is com.lordemex.ramen.data.api.proto.ShippingZipCodeSuggestionResponse && this.shippingZipCode == other.shippingZipCode && this.unknownFields == other.unknownFields
    override fun hashCode(): Int = this.shippingZipCode.hashCode() * 31 + this.unknownFields.hashCode()
    fun newBuilder(): Builder = Builder().shippingZipCode(shippingZipCode).unknownFields(unknownFields)
    fun ShippingZipCodeSuggestionResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (shippingZipCode != com.lordemex.ramen.data.api.proto.ShippingZipCodeSuggestionResponse.Companion.DEFAULT_SHIPPING_ZIP_CODE) protoMarshal.writeTag(10).writeString(shippingZipCode)
        if (!unknownFields.isEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }
    /**
     * The result takes other's zip code as it stands, even when it is empty. Unknown fields are
     * combined, with other's entries winning on duplicate keys. A null other returns this
     * unchanged.
     */
    fun ShippingZipCodeSuggestionResponse.protoMergeImpl(plus: ShippingZipCodeSuggestionResponse?): ShippingZipCodeSuggestionResponse = plus?.copy {
        this.unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this
    fun ShippingZipCodeSuggestionResponse.protoSizeImpl(): Int {
        var protoSize = 0
        // This condition must mirror the one in protoMarshalImpl; for example, "12345" adds
        // tagSize(1) for the key plus stringSize for the value.
        if (shippingZipCode != com.lordemex.ramen.data.api.proto.ShippingZipCodeSuggestionResponse.Companion.DEFAULT_SHIPPING_ZIP_CODE) protoSize += Sizer.tagSize(1) + Sizer.stringSize(shippingZipCode)
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }
    override operator fun plus(other: ShippingZipCodeSuggestionResponse?): ShippingZipCodeSuggestionResponse = protoMergeImpl(other)
    override fun protoMarshal(marshaller: Marshaller) = this.protoMarshalImpl(marshaller)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingZipCodeSuggestionResponse = Companion.protoUnmarshal(protoUnmarshal)
    
    class Builder() {
        var shippingZipCode: String = com.lordemex.ramen.data.api.proto.ShippingZipCodeSuggestionResponse.Companion.DEFAULT_SHIPPING_ZIP_CODE
        
        var unknownFields: Map<Int, UnknownField> = emptyMap()
        fun build(): ShippingZipCodeSuggestionResponse {
            val response = ShippingZipCodeSuggestionResponse()
            response.shippingZipCode = shippingZipCode
            response.unknownFields = unknownFields
            return response
        }
        
        // Null falls back to the empty default instead of being stored.
        fun shippingZipCode(shippingZipCode: String?): Builder {
            this.shippingZipCode = shippingZipCode ?: com.lordemex.ramen.data.api.proto.ShippingZipCodeSuggestionResponse.Companion.DEFAULT_SHIPPING_ZIP_CODE
            return this
        }
        
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }
    }
}
