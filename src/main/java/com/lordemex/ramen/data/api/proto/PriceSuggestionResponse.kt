package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PriceSuggestionResponse : Message<PriceSuggestionResponse>, Serializable {
    var suggestion: PriceSuggestion = PriceSuggestion()
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override fun plus(incoming: PriceSuggestionResponse?): PriceSuggestionResponse {
        return protoMergeImpl(incoming)
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PriceSuggestionResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Copy the current immutable object with a modified set of values using the set
     * builder.
     *
     * @param block a lambda offering a builder for easy modification
     * @return an updated immutable copy of this object
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    /**
     * Create a new builder for building instances of [PriceSuggestionResponse].
     *
     * @return a new [Builder] instance
     */
    fun newBuilder() = Builder().suggestion(suggestion).unknownFields(unknownFields)

    override fun equals(other: Any?): Boolean {
        return other is PriceSuggestionResponse &&
            suggestion == other.suggestion &&
            unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = suggestion.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun PriceSuggestionResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (suggestion != DEFAULT_SUGGESTION) {
            // Tag 10 is field 1 with wire type 2 (length-delimited), since (1 shl 3) or 2 = 10. A
            // suggestion equal to the default is not written, so decoding gives a fresh
            // PriceSuggestion in its place.
            protoMarshal.writeTag(10).writeMessage(suggestion)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // The result is built from a copy of [other]; without [other] the receiver is returned.
    fun PriceSuggestionResponse.protoMergeImpl(other: PriceSuggestionResponse?): PriceSuggestionResponse {
        if (other == null) {
            return this
        }
        return other.copy {
            suggestion = this@protoMergeImpl.suggestion?.plus(other.suggestion) ?: suggestion
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        }
    }

    fun PriceSuggestionResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (suggestion != DEFAULT_SUGGESTION) {
            // This must skip the default exactly as protoMarshalImpl does, or protoSize will not
            // match the bytes written. tagSize takes the field number 1, not the encoded tag 10.
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(suggestion)
        }
        // Unknown fields add their own sizes, matching writeUnknownFields. An empty map adds 0.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    companion object : Message.Companion<PriceSuggestionResponse> {
        @JvmField
        val DEFAULT_SUGGESTION = PriceSuggestion()

        /**
         * Create a new instance of [PriceSuggestionResponse] using the provided initialization block.
         *
         * @param block the lambda initializing the object
         * @return a new immutable [PriceSuggestionResponse]
         */

        fun with(block: Builder.() -> Unit): PriceSuggestionResponse = PriceSuggestionResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PriceSuggestionResponse {
            // This starts as an empty PriceSuggestion, so input without field 1 decodes to the
            // default. If field 1 appears more than once, the last one read is kept.
            var suggestion = PriceSuggestion()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    10 -> suggestion = protoUnmarshal.readMessage(PriceSuggestion.Companion)
                    // Tag 0 is treated as the end of input, since no field has number 0.
                    0 -> return PriceSuggestionResponse.Builder()
                            .suggestion(suggestion)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @Suppress("unused")
        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)
    }

    /**
     * Helper class to ease the building of immutable [PriceSuggestionResponse] objects.
     *
     * @constructor Create an empty [Builder]
     */
    class Builder {
        var suggestion: PriceSuggestion = DEFAULT_SUGGESTION

        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Null falls back to DEFAULT_SUGGESTION, so the built suggestion is never null.
         */
        fun suggestion(suggestion: PriceSuggestion?) = apply { this.suggestion = suggestion ?: DEFAULT_SUGGESTION }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * The setters are private, so build() is how a new instance gets its values.
         */
        fun build() = PriceSuggestionResponse().also {
            it.suggestion = suggestion
            it.unknownFields = unknownFields
        }
    }
}
