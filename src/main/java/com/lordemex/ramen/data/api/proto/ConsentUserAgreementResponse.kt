/*
 * Models a protobuf message with no declared fields, so its only state is the unknown fields it
 * retains. Whatever the peer sends is therefore kept through a decode and re-encode. It follows
 * the same Builder and companion pattern as the other messages: decoding passes every nonzero tag
 * to the unmarshaller's unknown-field handling, then builds from what was collected. Encoding
 * writes only those retained fields, and protoSize only sums their sizes. A response with nothing
 * retained therefore encodes to zero bytes and reports size 0.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class ConsentUserAgreementResponse : Message<ConsentUserAgreementResponse>, Serializable {
    /**
     * Set only through Builder.build; holds fields keyed by number exactly as received.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    public fun encode(): ByteArray {
        return protoMarshal()
    }

    /**
     * Preloads a Builder with the current unknown fields, so block can add to or replace them
     * without touching this instance.
     */
    public fun copy(block: Builder.() -> Unit): ConsentUserAgreementResponse {
        return newBuilder().apply { block() }.build()
    }

    // Unknown fields take part in equality.
    override fun equals(other: Any?): Boolean {
        // Two responses are equal exactly when they retained the same unknown fields, so any two
        // decoded from empty input compare equal.
        return other is ConsentUserAgreementResponse && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        return unknownFields.hashCode()
    }

    /**
     * A null argument returns this same instance.
     */
    override operator fun plus(other: ConsentUserAgreementResponse?): ConsentUserAgreementResponse {
        return protoMergeImpl(other)
    }

    public override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ConsentUserAgreementResponse {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    fun newBuilder() = Builder()
        .unknownFields(unknownFields)

    fun ConsentUserAgreementResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // The guard means an empty map leaves the marshaller untouched.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun ConsentUserAgreementResponse.protoMergeImpl(other: ConsentUserAgreementResponse?): ConsentUserAgreementResponse {
        return other?.copy {
            // Combines both maps; on a duplicate field number the entry from other replaces this
            // one's.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    fun ConsentUserAgreementResponse.protoSizeImpl(): Int {
        var protoSize = 0
        // Sums each retained field's own reported size; with an empty map the result stays 0.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    public class Builder {
        public var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Sets the value of the [ConsentUserAgreementResponse.unknownFields] property.
         */
        public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Builds a [ConsentUserAgreementResponse] using the current
         * values of this builder.
         */
        public fun build(): ConsentUserAgreementResponse {
            // Because the setter is private, building is the only way to give a new response its
            // unknown fields.
            val response = ConsentUserAgreementResponse()
            response.unknownFields = unknownFields
            return response
        }
    }

    public companion object : Message.Companion<ConsentUserAgreementResponse> {
        @JvmStatic
        public fun decode(arr: ByteArray): ConsentUserAgreementResponse {
            return protoUnmarshal(arr)
        }

        public override fun protoUnmarshal(protoUnmarshal: Unmarshaller):
                ConsentUserAgreementResponse {
            // Loops until readTag returns 0, the end of input, with no field numbers treated as
            // known.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Applies block to a fresh response with no unknown fields.
         */
        public fun with(block: Builder.() -> Unit): ConsentUserAgreementResponse {
            return ConsentUserAgreementResponse().copy(block)
        }
    }
}
