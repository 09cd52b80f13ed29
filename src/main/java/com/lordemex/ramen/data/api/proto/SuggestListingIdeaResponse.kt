/*
 * Holds a list of SuggestListingIdea messages and converts it to and from the protobuf wire format
 * through the panpanini Marshaller, Unmarshaller and Sizer. Properties are assigned only by
 * Builder.build, which newBuilder, copy and with fill from current or default values. Encoding
 * writes each idea as its own field 1 entry, then any unknown fields kept from decoding, and
 * protoSizeImpl counts bytes under the same rules.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SuggestListingIdeaResponse : Message<SuggestListingIdeaResponse>, Serializable {
    var ideas: List<SuggestListingIdea> = emptyList()
        private set
    /**
     * Fields read during decoding whose tags this class does not handle, kept so re-encoding
     * writes them back; they also take part in equals and hashCode.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SuggestListingIdeaResponse {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    override fun equals(other: Any?): Boolean {
        if (other is SuggestListingIdeaResponse) {
            return ideas == other.ideas && unknownFields == other.unknownFields
        }

        return false
    }

    override fun hashCode(): Int {
        var result = 0
        result = result * 31 + ideas.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun copy(block: Builder.() -> Unit): SuggestListingIdeaResponse {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    fun newBuilder(): Builder {
        return Builder()
            .ideas(
                ideas
            ).unknownFields(unknownFields)
    }

    override operator fun plus(response: SuggestListingIdeaResponse?): SuggestListingIdeaResponse = protoMergeImpl(response)

    /**
     * A null argument returns this instance unchanged; otherwise this response's ideas come first,
     * followed by those of plus, and for an unknown-field key present in both, the entry from plus
     * wins because it is added to the map last.
     */
    fun SuggestListingIdeaResponse.protoMergeImpl(plus: SuggestListingIdeaResponse?): SuggestListingIdeaResponse {
        if (plus == null) return this

        // Inside the copy block the builder already holds the values of plus
        return plus.copy {
            ideas = this@protoMergeImpl.ideas + plus.ideas
            unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
        }
    }

    fun SuggestListingIdeaResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (ideas.isNotEmpty()) {
            for (idea in ideas) {
                // Tag 10 is field 1 with the length-delimited wire type ((1 shl 3) or 2), written
                // once per idea, so an empty list writes nothing.
                protoMarshal.writeTag(10).writeMessage(idea)
            }
        }

        if (!this.unknownFields.isNullOrEmpty()) protoMarshal.writeUnknownFields(this.unknownFields)
    }

    fun SuggestListingIdeaResponse.protoSizeImpl(): Int {
        var __size = 0

        if (ideas.isNotEmpty()) {
            // Every element carries its own tag, so the tag size is paid ideas.size times,
            // matching the loop in protoMarshalImpl; protoSize must equal the bytes actually
            // written.
            __size += Sizer.tagSize(1) * ideas.size
            for (idea in ideas) {
                __size += Sizer.messageSize(idea)
            }
        }

        for (unknownField in this.unknownFields.values) {
            __size += unknownField.size()
        }

        return __size
    }

    companion object : Message.Companion<SuggestListingIdeaResponse> {
        @JvmField
        val DEFAULT_IDEAS: List<SuggestListingIdea> = listOf()

        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray): SuggestListingIdeaResponse {
            return protoUnmarshal(arr)
        }

        fun with(block: Builder.() -> Unit): SuggestListingIdeaResponse {
            return SuggestListingIdeaResponse().copy(block)
        }

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SuggestListingIdeaResponse {
            var __ideas: List<SuggestListingIdea> = emptyList()

            while (true) {
                // A tag of 0 ends the loop and builds the result from everything gathered;
                // unhandled tags go to unknownField so they reach unknownFields().
                when (protoUnmarshal.readTag()) {
                    0 -> {
                        return Builder().ideas(__ideas).unknownFields(protoUnmarshal.unknownFields()).build()
                    }
                    10 -> __ideas = protoUnmarshal.readRepeatedMessage(__ideas, SuggestListingIdea, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    class Builder {
        var ideas: List<SuggestListingIdea> = DEFAULT_IDEAS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null list falls back to DEFAULT_IDEAS, so a built message never holds null.
         */
        fun ideas(ideas: List<SuggestListingIdea>?) = apply { this.ideas = ideas ?: DEFAULT_IDEAS }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): SuggestListingIdeaResponse {
            return SuggestListingIdeaResponse().also {
                it.ideas = ideas
                it.unknownFields = unknownFields
            }
        }
    }
}
