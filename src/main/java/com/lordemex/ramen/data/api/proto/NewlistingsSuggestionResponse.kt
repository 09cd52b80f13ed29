/*
 * A protobuf message carrying a description string (field 1) and a repeated list of
 * NewListingsSuggestion (field 2), backed by the jp.co.panpanini runtime. Setters are private, so
 * values are set through Builder, which newBuilder, copy and with use to produce new instances.
 * protoSize and protoMarshal skip a default description and an empty list, so both stay in step.
 * The companion's protoUnmarshal reads tags back into a Builder, keeping unrecognised fields in
 * unknownFields so they are written out again on marshal.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class NewlistingsSuggestionResponse : Message<NewlistingsSuggestionResponse>, Serializable {
    var description: String = ""
        private set
    var suggestions: List<NewListingsSuggestion> = emptyList()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    class Builder {
        var description: String = DEFAULT_DESCRIPTION
        var suggestions: List<NewListingsSuggestion> = DEFAULT_SUGGESTIONS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the field to its default instead of storing null.
         */
        fun description(description: String?) = apply { this.description =
            description ?: DEFAULT_DESCRIPTION }

        fun suggestions(suggestions: List<NewListingsSuggestion>?) = apply { this.suggestions =
            suggestions ?: DEFAULT_SUGGESTIONS }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): NewlistingsSuggestionResponse {
            val response = NewlistingsSuggestionResponse()
            response.description = description
            response.suggestions = suggestions
            response.unknownFields = unknownFields
            return response
        }
    }

    /**
     * The builder is seeded with every current field, so copy changes only what its block assigns.
     */
    fun newBuilder() = Builder().description(description).suggestions(suggestions).unknownFields(unknownFields)

    override operator fun plus(other: NewlistingsSuggestionResponse?) = protoMergeImpl(other)

    // Repeated and unknown fields are concatenated; scalar fields take the other message's values.
    fun NewlistingsSuggestionResponse.protoMergeImpl(plus: NewlistingsSuggestionResponse?): NewlistingsSuggestionResponse = plus?.copy {
        // The receiver's list comes first, so merging [a] with [b] gives [a, b]; a null other
        // returns this unchanged.
        this.suggestions = this@protoMergeImpl.suggestions + plus.suggestions
        this.unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this

    override val protoSize: Int
        get() = protoSizeImpl()

    fun NewlistingsSuggestionResponse.protoSizeImpl(): Int {
        var protoSize = 0
        // This mirrors the check in protoMarshalImpl, so the computed size matches the bytes
        // actually written.
        if (description != DEFAULT_DESCRIPTION)
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(description)
        if (suggestions.isNotEmpty())
            // Each element repeats its own tag, so three suggestions cost three tag sizes plus the
            // sum of their message sizes.
            protoSize += Sizer.tagSize(2) * suggestions.size + suggestions.sumBy(Sizer::messageSize)
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun NewlistingsSuggestionResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (description != DEFAULT_DESCRIPTION)
            // Tag 10 is (1 shl 3) or 2: field 1 with the length-delimited wire type.
            protoMarshal.writeTag(10).writeString(this.description)
        if (suggestions.isNotEmpty()) {
            suggestions.forEach {
                // Tag 18 is field 2, length-delimited, and it is written once per element.
                protoMarshal.writeTag(18).writeMessage(it)
            }
        }
        if (unknownFields.isNotEmpty())
            protoMarshal.writeUnknownFields(unknownFields)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): NewlistingsSuggestionResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = protoMarshal()

    /**
     * Compares the same three fields that hashCode combines, so equal messages hash equally.
     */
    override fun equals(other: Any?): Boolean =
        other is NewlistingsSuggestionResponse &&
            description == other.description &&
            suggestions == other.suggestions &&
            unknownFields == other.unknownFields

    override fun hashCode(): Int {
        var result = description.hashCode()
        result = result * 31 + suggestions.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    companion object : Message.Companion<NewlistingsSuggestionResponse> {
        @JvmField
        var DEFAULT_DESCRIPTION: String = ""
        @JvmField
        val DEFAULT_SUGGESTIONS: List<NewListingsSuggestion> = emptyList()

        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)

        /**
         * Starts from an empty instance, so any field the block leaves alone keeps its default.
         */
        fun with(block: Builder.() -> Unit) = NewlistingsSuggestionResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): NewlistingsSuggestionResponse {
            var suggestions: List<NewListingsSuggestion> = emptyList()
            var description = ""
            // Loops until readTag returns 0, then builds the message from whatever was read.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder().description(description).suggestions(suggestions)
                        .unknownFields(protoUnmarshal.unknownFields()).build()
                    10 -> description = protoUnmarshal.readString()
                    // Passes the list read so far, so field 2 can appear several times in the
                    // input.
                    18 -> suggestions = protoUnmarshal.readRepeatedMessage(suggestions, NewListingsSuggestion.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * Builds a new instance and leaves this one unmodified.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()
}
