/*
 * A protobuf message carrying a search response, a keyword index, two continuation flags and a
 * follow-up sub-request, stored as fields 1 to 5. Its properties can only be set inside the class,
 * so new values are made by building a fresh instance through Builder, via copy, newBuilder or
 * with. Marshaling writes only the fields that differ from their defaults, and protoSizeImpl
 * counts exactly the same fields so the size matches the bytes written. The companion's
 * protoUnmarshal reads tags in a loop, rebuilds the message through Builder and keeps unrecognized
 * fields, which plus later merges.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class RelatedSearchResponse : Message<RelatedSearchResponse>, Serializable {

    var searchResponse: SearchResponse = SearchResponse()
        private set

    var keywordIndex: Int = DEFAULT_KEYWORD_INDEX
        private set

    var hasNextKeyword: Boolean = DEFAULT_HAS_NEXT_KEYWORD
        private set

    var nextRequest: RelatedSearchSubRequest = RelatedSearchSubRequest()
        private set

    var hasNextResponse: Boolean = DEFAULT_HAS_NEXT_RESPONSE
        private set

    /**
     * Fields read from the wire with no matching case, keyed by field number, so they can be
     * written back out unchanged.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    class Builder {
        var searchResponse: SearchResponse =
                DEFAULT_SEARCH_RESPONSE

        var keywordIndex: Int =
                DEFAULT_KEYWORD_INDEX

        var hasNextKeyword: Boolean =
                DEFAULT_HAS_NEXT_KEYWORD

        var nextRequest: RelatedSearchSubRequest =
                DEFAULT_NEXT_REQUEST

        var hasNextResponse: Boolean =
                DEFAULT_HAS_NEXT_RESPONSE

        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * build is how Builder values reach a message, since every property's setter is private to
         * the class.
         */
        fun build(): RelatedSearchResponse = RelatedSearchResponse().also {
            it.searchResponse = searchResponse
            it.keywordIndex = keywordIndex
            it.hasNextKeyword = hasNextKeyword
            it.nextRequest = nextRequest
            it.hasNextResponse = hasNextResponse
            it.unknownFields = unknownFields
        }

        /**
         * A null argument resets to the default, so keywordIndex(null) yields 0 and a Builder
         * never holds a null.
         */
        fun hasNextKeyword(value: Boolean?) = apply { hasNextKeyword = value ?: DEFAULT_HAS_NEXT_KEYWORD }

        fun hasNextResponse(value: Boolean?) = apply { hasNextResponse = value ?: DEFAULT_HAS_NEXT_RESPONSE }

        fun keywordIndex(value: Int?) = apply { keywordIndex = value ?: DEFAULT_KEYWORD_INDEX }

        fun nextRequest(request: RelatedSearchSubRequest?) = apply { nextRequest = request ?: DEFAULT_NEXT_REQUEST }

        fun searchResponse(response: SearchResponse?) = apply { searchResponse = response ?: DEFAULT_SEARCH_RESPONSE }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }
    }

    /**
     * Starts from a Builder preloaded with this message's values and applies block to it, so the
     * receiver is left unchanged and the result is a separate instance.
     */
    fun copy(block: Builder.() -> Unit): RelatedSearchResponse = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Unknown fields take part in equality, so two messages with identical known fields but
     * different unrecognized data are not equal.
     */
    override fun equals(other: Any?): Boolean = if (other is RelatedSearchResponse) {
        (searchResponse == other.searchResponse) &&
                (keywordIndex == other.keywordIndex) &&
                (hasNextKeyword == other.hasNextKeyword) &&
                (nextRequest == other.nextRequest) &&
                (hasNextResponse == other.hasNextResponse) &&
                (unknownFields == other.unknownFields)
    } else {
        false
    }

    override val protoSize: Int get() = protoSizeImpl()

    /**
     * Combines the same six fields as equals, in the same order, with the multiplier 31, so equal
     * messages hash alike.
     */
    override fun hashCode(): Int = (((((searchResponse.hashCode() * 31 +
            keywordIndex.hashCode()) * 31 +
            hasNextKeyword.hashCode()) * 31 +
            nextRequest.hashCode()) * 31 +
            hasNextResponse.hashCode()) * 31 +
            unknownFields.hashCode())

    fun newBuilder() = Builder().
            searchResponse(searchResponse).
            keywordIndex(keywordIndex).
            hasNextKeyword(hasNextKeyword).
            nextRequest(nextRequest).
            hasNextResponse(hasNextResponse).
            unknownFields(unknownFields)

    /**
     * A null argument returns this message unchanged.
     */
    override operator fun plus(response: RelatedSearchResponse?): RelatedSearchResponse = protoMergeImpl(response)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RelatedSearchResponse =
            Companion.protoUnmarshal(protoUnmarshal)

    /**
     * A message with only default values and no unknown fields writes nothing at all. Each tag
     * packs field number and wire type; for example, 34 is field 4 shifted left by three (32) plus
     * wire type 2 for a length-delimited message.
     */
    fun RelatedSearchResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (searchResponse != DEFAULT_SEARCH_RESPONSE) {
            protoMarshal.writeTag(10).writeMessage(searchResponse)
        }
        if (keywordIndex != DEFAULT_KEYWORD_INDEX) {
            protoMarshal.writeTag(16).writeInt32(keywordIndex)
        }
        if (hasNextKeyword != DEFAULT_HAS_NEXT_KEYWORD) {
            protoMarshal.writeTag(24).writeBool(hasNextKeyword)
        }
        if (nextRequest != DEFAULT_NEXT_REQUEST) {
            protoMarshal.writeTag(34).writeMessage(nextRequest)
        }
        if (hasNextResponse != DEFAULT_HAS_NEXT_RESPONSE) {
            protoMarshal.writeTag(40).writeBool(hasNextResponse)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Nested messages are merged, scalar fields take the other message's values.
    fun RelatedSearchResponse.protoMergeImpl(other: RelatedSearchResponse?): RelatedSearchResponse = other?.copy {
        // copy starts from other's values, so this message's nested value is the receiver of plus
        // and other's nested value is merged onto it.
        searchResponse = this@protoMergeImpl.searchResponse?.plus(other.searchResponse) ?: searchResponse
        nextRequest = this@protoMergeImpl.nextRequest?.plus(other.nextRequest) ?: nextRequest
        // Map addition keeps both sides' entries, and on a duplicate field number the entry from
        // other wins.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * The default checks here must mirror protoMarshalImpl one for one, or the reported size would
     * disagree with the encoded bytes.
     */
    fun RelatedSearchResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (searchResponse != DEFAULT_SEARCH_RESPONSE) {
            // tagSize takes the bare field number, here 1, which pairs with the full tag 10 that
            // protoMarshalImpl writes.
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(searchResponse)
        }
        if (keywordIndex != DEFAULT_KEYWORD_INDEX) {
            protoSize += Sizer.tagSize(2) + Sizer.int32Size(keywordIndex)
        }
        if (hasNextKeyword != DEFAULT_HAS_NEXT_KEYWORD) {
            protoSize += Sizer.tagSize(3) + Sizer.boolSize(hasNextKeyword)
        }
        if (nextRequest != DEFAULT_NEXT_REQUEST) {
            protoSize += Sizer.tagSize(4) + Sizer.messageSize(nextRequest)
        }
        if (hasNextResponse != DEFAULT_HAS_NEXT_RESPONSE) {
            protoSize += Sizer.tagSize(5) + Sizer.boolSize(hasNextResponse)
        }
        var unknownSize = 0
        for (entry in unknownFields.entries) {
            // Each unknown field reports its own encoded size, which is added on top of the known
            // fields.
            unknownSize += entry.value.size()
        }
        return protoSize + unknownSize
    }

    companion object: jp.co.panpanini.Message.Companion<RelatedSearchResponse> {

        const val DEFAULT_HAS_NEXT_KEYWORD = false

        const val DEFAULT_HAS_NEXT_RESPONSE = false

        const val DEFAULT_KEYWORD_INDEX = 0

        /**
         * The marshal and size checks compare against this instance by equality to decide whether
         * field 1 is skipped.
         */
        @JvmField
        val DEFAULT_SEARCH_RESPONSE = SearchResponse()

        @JvmField
        val DEFAULT_NEXT_REQUEST = RelatedSearchSubRequest()

        @JvmStatic
        fun decode(arr: ByteArray): RelatedSearchResponse = protoUnmarshal(arr)

        /**
         * Applies block to a Builder that starts with every field at its default.
         */
        fun with(block: Builder.() -> Unit): RelatedSearchResponse = RelatedSearchResponse().copy(block)

        /**
         * Every local starts at its default, so a field missing from the input stays default. If a
         * tag repeats, each read is assigned over the previous value, so the last occurrence wins.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RelatedSearchResponse {
            var searchResponse = SearchResponse()
            var keywordIndex = DEFAULT_KEYWORD_INDEX
            var hasNextKeyword = DEFAULT_HAS_NEXT_KEYWORD
            var nextRequest = RelatedSearchSubRequest()
            var hasNextResponse = DEFAULT_HAS_NEXT_RESPONSE

            // Each tag is the field number shifted left by three plus the wire type; 0 ends the input.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> break
                    10 -> searchResponse = protoUnmarshal.readMessage(SearchResponse)
                    16 -> keywordIndex = protoUnmarshal.readInt32()
                    24 -> hasNextKeyword = protoUnmarshal.readBool()
                    34 -> nextRequest = protoUnmarshal.readMessage(RelatedSearchSubRequest)
                    40 -> hasNextResponse = protoUnmarshal.readBool()
                    else -> protoUnmarshal.unknownField()
                }
            }

            // Unknown fields gathered by the unmarshaller during the loop are attached here, so
            // re-encoding keeps them.
            return Builder().
                    searchResponse(searchResponse).
                    keywordIndex(keywordIndex).
                    hasNextKeyword(hasNextKeyword).
                    nextRequest(nextRequest).
                    hasNextResponse(hasNextResponse).
                    unknownFields(protoUnmarshal.unknownFields()).
                    build()
        }
    }
}
