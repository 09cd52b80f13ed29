/*
 * Carries one token string as a protobuf message that can be built, copied, merged, sized, encoded
 * and decoded. Builder is the only place the private-set fields get assigned, whether from
 * newBuilder, copy, with or the decoder. An empty token is treated as absent: encoding writes
 * nothing for it and protoSizeImpl counts 0, so a message with an empty token and no unknown
 * fields encodes to an empty array. Fields the decoder does not recognise are stored in
 * unknownFields and written back by protoMarshalImpl.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class BraintreeTokenResponse : Message<BraintreeTokenResponse>, Serializable {
    /**
     * Field number 1. A value equal to DEFAULT_TOKEN is never written.
     */
    var token: String = DEFAULT_TOKEN
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /** [token] default value: `""` **/
    fun copy(block: Builder.() -> Unit): BraintreeTokenResponse = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Equality and hashCode both include unknownFields, so two messages with the same token but
     * different retained unknown data differ.
     */
    override fun equals(other: Any?): Boolean = other is BraintreeTokenResponse && token == other.token && unknownFields == other.unknownFields

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun hashCode(): Int = (token.hashCode() * 31 + unknownFields.hashCode())

    fun newBuilder(): Builder = Builder().token(token).unknownFields(unknownFields)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(unmarshaller: Unmarshaller): BraintreeTokenResponse = Companion.protoUnmarshal(unmarshaller)

    override operator fun plus(response: BraintreeTokenResponse?): BraintreeTokenResponse = protoMergeImpl(response)

    fun BraintreeTokenResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (token != DEFAULT_TOKEN) {
            // Tag 10 is field 1 with wire type 2 (length-delimited), that is (1 shl 3) or 2.
            protoMarshal.writeTag(10).writeString(token)
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Takes the other message's fields and merges both sets of unknown fields
    fun BraintreeTokenResponse.protoMergeImpl(other: BraintreeTokenResponse?): BraintreeTokenResponse = other?.copy {
        // The result keeps other's token even when that token is empty. Unknown fields from both
        // sides are combined, and other's entry replaces this one's on the same field number.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun BraintreeTokenResponse.protoSizeImpl(): Int {
        val tokenSize = if (token != DEFAULT_TOKEN) {
            // Counted only under the same condition that protoMarshalImpl uses to write the field,
            // so protoSize agrees with the encoded length.
            Sizer.tagSize(1) + Sizer.stringSize(token)
        } else 0

        val unknownFieldsSize = unknownFields.entries.let { unknownFields ->
            var size = 0
            unknownFields.forEach { (_, value) -> size += value.size() }
            size
        }

        return tokenSize + unknownFieldsSize
    }

    class Builder {
        var token: String = DEFAULT_TOKEN

        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun build(): BraintreeTokenResponse = BraintreeTokenResponse()
                .apply {
                    this.token = this@Builder.token
                    this.unknownFields = this@Builder.unknownFields
                }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

        /**
         * Null becomes DEFAULT_TOKEN, so token(null) and token("") build equal messages.
         */
        fun token(token: String?): Builder = apply { this.token = token ?: DEFAULT_TOKEN }
    }

    companion object : Message.Companion<BraintreeTokenResponse> {
        override fun protoUnmarshal(unmarshaller: Unmarshaller): BraintreeTokenResponse {
            var _token = ""

            // The loop runs until readTag returns 0. If tag 10 repeats, the later string
            // overwrites _token.
            while (true) {
                val tag = unmarshaller.readTag()

                when (tag) {
                    0 -> return Builder()
                            .token(_token)
                            .unknownFields(unmarshaller.unknownFields())
                            .build()
                    10 -> _token = unmarshaller.readString()
                    else -> unmarshaller.unknownField()
                }
            }
        }

        /** [token] default value: `""` **/
        fun with(block: Builder.() -> Unit): BraintreeTokenResponse = BraintreeTokenResponse().copy(block)

        @JvmStatic
        fun decode(bytes: ByteArray): BraintreeTokenResponse = protoUnmarshal(bytes)

        @JvmField
        var DEFAULT_TOKEN: String = ""
    }
}
