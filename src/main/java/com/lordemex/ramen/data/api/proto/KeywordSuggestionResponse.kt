/*
 * Encodes and decodes a protobuf-style message that holds a repeated list of SuggestedKeyword
 * messages as field 1, plus any fields it does not recognise. Parsing runs through the companion's
 * protoUnmarshal, which adds each field-1 entry to the list and passes the result and the unknown
 * fields to a Builder. protoMarshalImpl writes every keyword under its own tag, and protoSizeImpl
 * counts one tag per keyword to match. copy, newBuilder and plus each return a new instance.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class KeywordSuggestionResponse : Message<KeywordSuggestionResponse>, Serializable {
    private var keywords: List<SuggestedKeyword> = listOf()

    /**
     * Holds fields with tags this class does not handle, so they are written out again when the
     * message is re-encoded.
     */
    private var unknownFields: Map<Int, UnknownField> = mapOf()

    fun getKeywords(): List<SuggestedKeyword> = keywords

    override val protoSize: Int get() = protoSizeImpl()

    fun getUnknownFields(): Map<Int, UnknownField> = unknownFields

    fun copy(block: Builder.() -> Unit): KeywordSuggestionResponse = newBuilder().also(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Lists are compared element by element in order, so the same keywords in a different order
     * are not equal.
     */
    override fun equals(other: Any?): Boolean = other is KeywordSuggestionResponse && keywords == other.keywords && unknownFields == other.unknownFields

    override fun hashCode(): Int = keywords.hashCode() * 31 + unknownFields.hashCode().toInt()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): KeywordSuggestionResponse = Companion.protoUnmarshal(protoUnmarshal)

    class Builder {
        var keywords: List<SuggestedKeyword> = DEFAULT_KEYWORDS

        var unknownFields: Map<Int, UnknownField> = mapOf()

        // A null list becomes the empty DEFAULT_KEYWORDS, so keywords is never null.
        fun keywords(keywords: List<SuggestedKeyword>?): Builder = apply { this.keywords = keywords ?: DEFAULT_KEYWORDS }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

        fun build(): KeywordSuggestionResponse {
            val message = KeywordSuggestionResponse()
            message.keywords = keywords
            message.unknownFields = unknownFields
            return message
        }
    }

    override operator fun plus(response: KeywordSuggestionResponse?): KeywordSuggestionResponse = protoMergeImpl(response)

    fun newBuilder(): Builder = Builder().keywords(keywords).unknownFields(unknownFields)

    fun KeywordSuggestionResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (keywords.isNotEmpty()) {
            for (keyword in keywords) {
                // Each keyword is written as its own tag-10 record, not as one packed block; tag
                // 10 is field 1 with wire type 2.
                protoMarshal.writeTag(10).writeMessage(keyword)
            }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Merges this message with the other one; a null other leaves this message unchanged
    fun KeywordSuggestionResponse.protoMergeImpl(other: KeywordSuggestionResponse?): KeywordSuggestionResponse = other?.copy {
        // Merging appends other's keywords after this message's keywords, keeping duplicates; for
        // unknown fields, other's entry wins when both hold the same key.
        keywords = this@protoMergeImpl.keywords + other.keywords
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun KeywordSuggestionResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (keywords.isNotEmpty()) {
            var messagesSize = 0
            for (keyword in keywords) {
                messagesSize += Sizer.messageSize(keyword)
            }
            // Each element carries its own tag. For example, three keywords of sizes 4, 6 and 2
            // give 3 × tagSize(1) + 12.
            protoSize += Sizer.tagSize(1) * keywords.size + messagesSize
        }
        for (entry in unknownFields.entries) {
            protoSize += entry.value.size()
        }
        return protoSize
    }

    companion object : Message.Companion<KeywordSuggestionResponse> {
        @JvmField
        val DEFAULT_KEYWORDS: List<SuggestedKeyword> = listOf()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): KeywordSuggestionResponse {
            var keywords: List<SuggestedKeyword> = listOf()

            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 marks the end of input, and the list parsed so far is handed to
                    // the builder.
                    0 -> return KeywordSuggestionResponse.Builder().keywords(keywords).unknownFields(protoUnmarshal.unknownFields()).build()
                    // Each field-1 record read is added onto the list built so far, not put in its
                    // place.
                    10 -> keywords = protoUnmarshal.readRepeatedMessage(keywords, SuggestedKeyword, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Builds from a default message, so an empty block gives an empty keyword list.
         */
        fun with(block: Builder.() -> Unit): KeywordSuggestionResponse = KeywordSuggestionResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): KeywordSuggestionResponse = KeywordSuggestionResponse.protoUnmarshal(arr)
    }
}
