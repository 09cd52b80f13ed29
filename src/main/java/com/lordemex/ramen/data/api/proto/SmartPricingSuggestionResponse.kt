/*
 * Holds one nested pricing suggestion plus any unrecognised fields, and converts it to and from
 * protobuf wire bytes. Callers cannot assign fields directly: the Builder collects values and
 * build sets them through the private setters, and copy, with and decode all go through a Builder.
 * Encoding skips a suggestion equal to DEFAULT_SUGGESTION, and decoding supplies an equal default
 * when field 1 is absent, so the round trip keeps equality.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class SmartPricingSuggestionResponse : Message<SmartPricingSuggestionResponse>, Serializable {
    var suggestion: SmartPricingSuggestion = SmartPricingSuggestion()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Seeds a Builder with this message's current values, lets the block overwrite some of them,
     * and returns a new instance. The receiver is left unchanged.
     */
    fun copy(block: Builder.() -> Unit): SmartPricingSuggestionResponse {
        return newBuilder().apply(block).build()
    }

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        return other is SmartPricingSuggestionResponse &&
            suggestion == other.suggestion &&
            unknownFields == other.unknownFields
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun hashCode(): Int {
        var result = suggestion.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder() = Builder()
        .suggestion(suggestion)
        .unknownFields(unknownFields)

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override operator fun plus(other: SmartPricingSuggestionResponse?) = protoMergeImpl(other)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

    fun SmartPricingSuggestionResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (suggestion != DEFAULT_SUGGESTION) {
            // Tag 10 is field 1 with the length-delimited wire type (1 shl 3 or 2), which is the
            // form used for nested messages.
            protoMarshal.writeTag(10).writeMessage(suggestion)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Fields of this message are merged with the ones of the other message; the other message wins otherwise.
    fun SmartPricingSuggestionResponse.protoMergeImpl(other: SmartPricingSuggestionResponse?): SmartPricingSuggestionResponse = other?.copy {
        // The two suggestions are merged field by field through SmartPricingSuggestion's own plus,
        // not simply replaced.
        suggestion = this@protoMergeImpl.suggestion?.plus(other.suggestion) ?: suggestion
        // Map addition lets the other message's entries win on shared keys: {5: a} plus {5: b, 7:
        // c} gives {5: b, 7: c}.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun SmartPricingSuggestionResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (suggestion != DEFAULT_SUGGESTION) {
            // Sizer takes the field number (1), whereas the marshaller takes the full tag (10).
            // Both checks use the same default test, so the size matches what protoMarshalImpl
            // writes.
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(suggestion)
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    class Builder {
        var suggestion: SmartPricingSuggestion = DEFAULT_SUGGESTION
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build() = SmartPricingSuggestionResponse()
            .also { m ->
                m.suggestion = suggestion
                m.unknownFields = unknownFields
            }

        /**
         * A null argument falls back to DEFAULT_SUGGESTION, so a built message never holds null.
         */
        fun suggestion(suggestion: SmartPricingSuggestion?) = apply { this.suggestion = suggestion ?: DEFAULT_SUGGESTION }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    }

    companion object: Message.Companion<SmartPricingSuggestionResponse> {
        @JvmField
        val DEFAULT_SUGGESTION = SmartPricingSuggestion()

        @JvmStatic
        fun decode(arr: ByteArray): SmartPricingSuggestionResponse = SmartPricingSuggestionResponse.protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): SmartPricingSuggestionResponse {
            return SmartPricingSuggestionResponse().copy(block)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SmartPricingSuggestionResponse {
            var suggestion: SmartPricingSuggestion = SmartPricingSuggestion()

            while (true) {
                // A tag of 0 ends the loop at the end of input. Any tag other than 10 goes to
                // unknownField, and the map from unknownFields() is attached to the result on
                // exit.
                when (protoUnmarshal.readTag()) {
                    0 -> {
                        return Builder()
                            .suggestion(suggestion)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    }

                    // A second occurrence of tag 10 replaces the earlier value instead of merging
                    // with it.
                    10 -> suggestion = protoUnmarshal.readMessage(SmartPricingSuggestion.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
