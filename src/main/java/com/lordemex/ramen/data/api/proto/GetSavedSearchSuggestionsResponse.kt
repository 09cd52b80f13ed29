/*
 * Holds a protobuf response carrying a repeated list of SavedSearchSuggestion messages plus any
 * fields the decoder did not recognize, and converts it to and from the wire format. Properties
 * can only be set through Builder: newBuilder seeds a Builder from the current values, and build
 * makes a fresh object, so copy, with, merging and decoding all go through it. Encoding writes one
 * tagged entry per suggestion, decoding reads tags until 0 and rebuilds the list, and
 * protoSizeImpl counts the same entries the encoder writes.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetSavedSearchSuggestionsResponse : Message<GetSavedSearchSuggestionsResponse>, Serializable {

    /**
     * Field number 1 on the wire; elements keep the order they were decoded in and are written
     * back in that order.
     */
    var suggestions: List<SavedSearchSuggestion> = emptyList()
        private set

    /**
     * Keyed by field number and re-emitted on encode, so fields this class does not know survive a
     * decode and encode round trip.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * The block edits a Builder prefilled with this object's values, so the receiver is left
     * unchanged and a new instance is returned.
     */
    fun copy(block: Builder.() -> Unit): GetSavedSearchSuggestionsResponse {
        return newBuilder()
            .apply(block)
            .build()
    }

    fun encode(): ByteArray = protoMarshal()

    /**
     * Unknown fields count too, so two responses with equal suggestions but different unknown
     * fields are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is GetSavedSearchSuggestionsResponse) return false
        if (suggestions != other.suggestions) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Uses the same two properties that equals compares, so equal objects get equal hashes.
     */
    override fun hashCode(): Int = 31 * suggestions.hashCode() + unknownFields.hashCode()

    fun newBuilder(): Builder = Builder()
        .suggestions(suggestions)
        .unknownFields(unknownFields)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetSavedSearchSuggestionsResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(other: GetSavedSearchSuggestionsResponse?): GetSavedSearchSuggestionsResponse =
        protoMergeImpl(other)

    fun GetSavedSearchSuggestionsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (suggestions.isNotEmpty()) {
            for (v in suggestions) {
                // Tag 10 is (1 << 3) | 2, meaning field 1 with the length-delimited wire type; an
                // empty list writes nothing.
                protoMarshal.writeTag(10).writeMessage(v)
            }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun GetSavedSearchSuggestionsResponse.protoMergeImpl(
        other: GetSavedSearchSuggestionsResponse?
    ): GetSavedSearchSuggestionsResponse {
        // Starts from other and overwrites both properties: this object's suggestions come first,
        // then other's, and Map.plus lets other's entry win on a duplicate field number. A null
        // other returns this unchanged.
        return other?.copy {
            suggestions = this@protoMergeImpl.suggestions + other.suggestions
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    fun GetSavedSearchSuggestionsResponse.protoSizeImpl(): Int {
        var total = 0
        if (suggestions.isNotEmpty()) {
            for (v in suggestions) {
                // Counts one tag and one message per element, matching protoMarshalImpl, so with
                // two suggestions the total is twice the sum of tag size and message size.
                total += Sizer.tagSize(1)
                total += Sizer.messageSize(v)
            }
        }
        total += unknownFields.values.sumBy { it.size() }
        return total
    }

    class Builder {

        var suggestions: List<SavedSearchSuggestion> = DEFAULT_SUGGESTIONS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun suggestions(suggestions: List<SavedSearchSuggestion>?): Builder {
            // A null argument resets the list to the shared empty default instead of keeping the
            // previous value.
            this.suggestions = suggestions ?: DEFAULT_SUGGESTIONS
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Building does not reset the Builder, so one Builder can produce several equal instances.
         */
        fun build(): GetSavedSearchSuggestionsResponse = GetSavedSearchSuggestionsResponse().also {
            it.suggestions = suggestions
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<GetSavedSearchSuggestionsResponse> {

        @JvmField
        val DEFAULT_SUGGESTIONS: List<SavedSearchSuggestion> = emptyList()

        @JvmStatic
        fun decode(arr: ByteArray): GetSavedSearchSuggestionsResponse = protoUnmarshal(arr)

        /**
         * Starts from an empty instance, so any property the block does not set keeps its default.
         */
        fun with(block: Builder.() -> Unit): GetSavedSearchSuggestionsResponse =
            GetSavedSearchSuggestionsResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetSavedSearchSuggestionsResponse {
            return with(Builder()) {
                var suggestions_: List<SavedSearchSuggestion> = emptyList()
                // The loop ends only when readTag returns 0. Any tag other than 10 goes to
                // unknownField, which records it so that unknownFields() can return it after the
                // loop.
                loop@ while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> {
                            break@loop
                        }
                        10 -> {
                            // Each tag-10 entry is added to the list built up so far, so repeated
                            // entries are collected in wire order.
                            suggestions_ = protoUnmarshal.readRepeatedMessage(
                                suggestions_,
                                SavedSearchSuggestion,
                                true
                            )
                        }
                        else -> {
                            protoUnmarshal.unknownField()
                        }
                    }
                }
                // Values are assigned only after the loop, once every field has been read and the
                // unknown-field map is complete.
                suggestions(suggestions_)
                unknownFields(protoUnmarshal.unknownFields())
                build()
            }
        }
    }
}
