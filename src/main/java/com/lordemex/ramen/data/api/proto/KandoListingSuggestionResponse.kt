/*
 * Encodes and decodes a protobuf-style message that holds a single embedded KandoListingSuggestion
 * as field 1, plus any fields it does not recognise. The companion's protoUnmarshal reads tags
 * until the end of input and hands the parsed values to a Builder. protoMarshalImpl writes the
 * suggestion only when it differs from the default, and protoSizeImpl follows the same rule so
 * that size and output agree. copy, newBuilder and plus each return a new instance and leave the
 * receiver untouched.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class KandoListingSuggestionResponse : Message<KandoListingSuggestionResponse>, Serializable {
    private var suggestion: KandoListingSuggestion = KandoListingSuggestion()

    /**
     * Holds fields with tags this class does not handle, gathered during unmarshal and written
     * back on marshal, so they survive a decode/encode round trip.
     */
    private var unknownFields: Map<Int, UnknownField> = mapOf()

    fun getSuggestion(): KandoListingSuggestion = suggestion

    override val protoSize: Int get() = protoSizeImpl()

    fun getUnknownFields(): Map<Int, UnknownField> = unknownFields

    /**
     * Pre-fills a builder with this message's values, lets block override some of them, and builds
     * a separate instance.
     */
    fun copy(block: Builder.() -> Unit): KandoListingSuggestionResponse = newBuilder().also(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean = other is KandoListingSuggestionResponse && suggestion == other.suggestion && unknownFields == other.unknownFields

    override fun hashCode(): Int = suggestion.hashCode() * 31 + unknownFields.hashCode().toInt()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): KandoListingSuggestionResponse = Companion.protoUnmarshal(protoUnmarshal)

    class Builder {
        var suggestion: KandoListingSuggestion = DEFAULT_SUGGESTION

        var unknownFields: Map<Int, UnknownField> = mapOf()

        // A null argument becomes DEFAULT_SUGGESTION, so a built message never holds a null
        // suggestion.
        fun suggestion(suggestion: KandoListingSuggestion?): Builder = apply { this.suggestion = suggestion ?: DEFAULT_SUGGESTION }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

        fun build(): KandoListingSuggestionResponse {
            val message = KandoListingSuggestionResponse()
            message.suggestion = suggestion
            message.unknownFields = unknownFields
            return message
        }
    }

    override operator fun plus(response: KandoListingSuggestionResponse?): KandoListingSuggestionResponse = protoMergeImpl(response)

    fun newBuilder(): Builder = Builder().suggestion(suggestion).unknownFields(unknownFields)

    fun KandoListingSuggestionResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // The suggestion is compared with the default through equals, so an empty suggestion adds
        // no bytes; protoSizeImpl must use the same test.
        if (suggestion != DEFAULT_SUGGESTION) {
            // Tag 10 is field number 1 with wire type 2 (length-delimited): (1 shl 3) or 2 = 10.
            protoMarshal.writeTag(10).writeMessage(suggestion)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Merges this message with the other one; a null other leaves this message unchanged
    fun KandoListingSuggestionResponse.protoMergeImpl(other: KandoListingSuggestionResponse?): KandoListingSuggestionResponse = other?.copy {
        // The two suggestions are combined with KandoListingSuggestion's own plus; for unknown
        // fields, Map plus keeps other's entry when both maps hold the same key.
        suggestion = this@protoMergeImpl.suggestion.plus(other.suggestion)
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun KandoListingSuggestionResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (suggestion != DEFAULT_SUGGESTION) {
            // Counts the field-1 tag plus the length-prefixed message, under the same condition as
            // protoMarshalImpl.
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(suggestion)
        }
        for (entry in unknownFields.entries) {
            protoSize += entry.value.size()
        }
        return protoSize
    }

    companion object : Message.Companion<KandoListingSuggestionResponse> {
        @JvmField
        val DEFAULT_SUGGESTION: KandoListingSuggestion = KandoListingSuggestion()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): KandoListingSuggestionResponse {
            var suggestion: KandoListingSuggestion = KandoListingSuggestion()

            while (true) {
                when (protoUnmarshal.readTag()) {
                    // readTag returning 0 ends the loop, and the unknown fields the unmarshaller
                    // collected on the way go into the result.
                    0 -> return KandoListingSuggestionResponse.Builder().suggestion(suggestion).unknownFields(protoUnmarshal.unknownFields()).build()
                    // If field 1 appears more than once, each read replaces the last one, so only
                    // the final occurrence is kept.
                    10 -> suggestion = protoUnmarshal.readMessage(KandoListingSuggestion)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Starts from a message with default values, so block only has to set the fields it needs.
         */
        fun with(block: Builder.() -> Unit): KandoListingSuggestionResponse = KandoListingSuggestionResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): KandoListingSuggestionResponse = KandoListingSuggestionResponse.protoUnmarshal(arr)
    }
}
