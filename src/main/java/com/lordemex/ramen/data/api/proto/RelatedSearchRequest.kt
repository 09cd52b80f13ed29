/*
 * Holds a protobuf message with seven fields, numbered 1 to 7, and converts it to and from wire
 * bytes through the Marshaller, Unmarshaller and Sizer types. Filled instances come from
 * Builder.build, which newBuilder, copy and the companion's with all go through, and values are
 * read back through read-only properties backed by private vars. Marshalling and sizing skip any
 * field equal to its companion default, while unmarshalling starts every field at that same
 * default, so an omitted field decodes back to an equal value. Tags not recognised while decoding
 * are kept in unknownFields and written out again when the message is marshalled.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class RelatedSearchRequest : Message<RelatedSearchRequest>, Serializable {

    /**
     * Backing fields for the public read-only properties; in the shown code only Builder.build
     * assigns them after construction, so the public API gives no way to change a built message.
     */
    private var searchRequest_: SearchRequest = SearchRequest()

    private var originalSearchCriteria_: SearchCriteria = SearchCriteria()

    private var keywordIndex_: Int = 0

    private var useNextKeyword_: Boolean = false

    private var originalSearchId_: String = ""

    private var originalSearchQueryMetadata_: SearchQueryMetadata = SearchQueryMetadata()

    private var request_: RelatedSearchSubRequest = RelatedSearchSubRequest()

    /**
     * Raw fields that protoUnmarshal did not match to any case; kept so that protoMarshalImpl
     * writes them back and a decode-then-encode round trip does not drop them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    val searchRequest: SearchRequest get() = searchRequest_

    val originalSearchCriteria: SearchCriteria get() = originalSearchCriteria_

    val keywordIndex: Int get() = keywordIndex_

    val useNextKeyword: Boolean get() = useNextKeyword_

    val originalSearchId: String get() = originalSearchId_

    val originalSearchQueryMetadata: SearchQueryMetadata get() = originalSearchQueryMetadata_

    val request: RelatedSearchSubRequest get() = request_

    /**
     * Runs block on a builder pre-filled from this message and builds a new instance, so only the
     * fields the block sets differ while this message itself stays as it is.
     */
    fun copy(block: (Builder.() -> Unit)) = newBuilder().apply(block).build()

    /**
     * Pairs with the companion's decode for byte-array round trips.
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Compares this object to the specified object for equality.
     * @param other the other object.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is RelatedSearchRequest) {
            return false
        }
        // All seven fields plus unknownFields take part, so two messages with the same known
        // fields but different unknown fields are not equal.
        return this.searchRequest == other.searchRequest &&
                this.originalSearchCriteria_ == other.originalSearchCriteria_ &&
                this.keywordIndex == other.keywordIndex &&
                this.useNextKeyword == other.useNextKeyword &&
                this.originalSearchId == other.originalSearchId &&
                this.originalSearchQueryMetadata == other.originalSearchQueryMetadata &&
                this.request == other.request &&
                this.unknownFields == other.unknownFields
    }

    /**
     * Recomputed by protoSizeImpl on every read; nothing is cached.
     */
    override val protoSize: Int get() = protoSizeImpl(this)

    /**
     * Returns a hash code value for the object.
     */
    override fun hashCode(): Int {
        // Folds the fields in the same order equals checks them, using the usual multiply-by-31
        // step, so messages that are equal get the same hash.
        var result = searchRequest.hashCode()
        result = 31 * result + originalSearchCriteria.hashCode()
        result = 31 * result + keywordIndex.hashCode()
        result = 31 * result + useNextKeyword.hashCode()
        result = 31 * result + originalSearchId.hashCode()
        result = 31 * result + originalSearchQueryMetadata.hashCode()
        result = 31 * result + request.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Carries unknownFields over as well, so copy and merge keep fields this class has no property
     * for.
     */
    fun newBuilder(): Builder = Builder()
            .searchRequest(this@RelatedSearchRequest.searchRequest)
            .originalSearchCriteria(this@RelatedSearchRequest.originalSearchCriteria_)
            .keywordIndex(this@RelatedSearchRequest.keywordIndex)
            .useNextKeyword(this@RelatedSearchRequest.useNextKeyword)
            .originalSearchId(this@RelatedSearchRequest.originalSearchId)
            .originalSearchQueryMetadata(this@RelatedSearchRequest.originalSearchQueryMetadata)
            .request(this@RelatedSearchRequest.request)
            .unknownFields(this@RelatedSearchRequest.unknownFields)

    /**
     * The + operator merges with this message as target, as protoMergeImpl describes.
     */
    override operator fun plus(other: RelatedSearchRequest?): RelatedSearchRequest = protoMergeImpl(this, other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RelatedSearchRequest = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Writes fields in field-number order. Each tag is the field number shifted left three bits,
     * OR'd with the protobuf wire type: field 3, a varint, gives (3 shl 3) or 0 = 0x18, and field
     * 5, length-delimited, gives (5 shl 3) or 2 = 0x2a. A field equal to its default is not
     * written at all, so a message with every field at its default and no unknown fields produces
     * no bytes.
     */
    fun protoMarshalImpl(target: RelatedSearchRequest, protoMarshal: Marshaller) {
        if (target.searchRequest != DEFAULT_SEARCH_REQUEST) {
            protoMarshal.writeTag(0xa).writeMessage(target.searchRequest)
        }
        if (target.originalSearchCriteria_ != DEFAULT_ORIGINAL_SEARCH_CRITERIA) {
            protoMarshal.writeTag(0x12).writeMessage(target.originalSearchCriteria_)
        }
        if (target.keywordIndex != DEFAULT_KEYWORD_INDEX) {
            protoMarshal.writeTag(0x18).writeInt32(target.keywordIndex)
        }
        if (target.useNextKeyword != DEFAULT_USE_NEXT_KEYWORD) {
            protoMarshal.writeTag(0x20).writeBool(target.useNextKeyword)
        }
        if (target.originalSearchId != DEFAULT_ORIGINAL_SEARCH_ID) {
            protoMarshal.writeTag(0x2a).writeString(target.originalSearchId)
        }
        if (target.originalSearchQueryMetadata != DEFAULT_ORIGINAL_SEARCH_QUERY_METADATA) {
            protoMarshal.writeTag(0x32).writeMessage(target.originalSearchQueryMetadata)
        }
        if (target.request != DEFAULT_REQUEST) {
            protoMarshal.writeTag(0x3a).writeMessage(target.request)
        }
        // Unknown fields are written last, after all known fields.
        if (target.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(target.unknownFields)
        }
    }

    /**
     * A null other returns target unchanged. Otherwise the builder starts from other's own values,
     * so its scalar fields carry through as they are.
     */
    fun protoMergeImpl(target: RelatedSearchRequest, other: RelatedSearchRequest?): RelatedSearchRequest = other?.copy {
        // Nested messages are combined with their own + operator instead of being replaced
        // outright by other's value.
        searchRequest = target.searchRequest + other.searchRequest
        originalSearchCriteria = target.originalSearchCriteria + other.originalSearchCriteria
        originalSearchQueryMetadata = target.originalSearchQueryMetadata + other.originalSearchQueryMetadata
        request = target.request + other.request
        // Map + lets other's entry win when both maps hold the same key.
        unknownFields = target.unknownFields + other.unknownFields
    } ?: target

    /**
     * Mirrors protoMarshalImpl field by field with the same default checks, so it counts exactly
     * the fields that get written; note that tagSize takes the plain field number, not the encoded
     * tag value.
     */
    fun protoSizeImpl(target: RelatedSearchRequest): Int {
        var size = 0
        if (target.searchRequest != DEFAULT_SEARCH_REQUEST) {
            size += Sizer.tagSize(1) + Sizer.messageSize(target.searchRequest)
        }
        if (target.originalSearchCriteria_ != DEFAULT_ORIGINAL_SEARCH_CRITERIA) {
            size += Sizer.tagSize(2) + Sizer.messageSize(target.originalSearchCriteria_)
        }
        if (target.keywordIndex != DEFAULT_KEYWORD_INDEX) {
            size += Sizer.tagSize(3) + Sizer.int32Size(target.keywordIndex)
        }
        if (target.useNextKeyword != DEFAULT_USE_NEXT_KEYWORD) {
            size += Sizer.tagSize(4) + Sizer.boolSize(target.useNextKeyword)
        }
        if (target.originalSearchId != DEFAULT_ORIGINAL_SEARCH_ID) {
            size += Sizer.tagSize(5) + Sizer.stringSize(target.originalSearchId)
        }
        if (target.originalSearchQueryMetadata != DEFAULT_ORIGINAL_SEARCH_QUERY_METADATA) {
            size += Sizer.tagSize(6) + Sizer.messageSize(target.originalSearchQueryMetadata)
        }
        if (target.request != DEFAULT_REQUEST) {
            size += Sizer.tagSize(7) + Sizer.messageSize(target.request)
        }
        // Each unknown field adds its own size(); an empty map adds 0.
        size += target.unknownFields.entries.sumBy { it.value.size() }
        return size
    }

    /**
     * Each field has a public var and a chainable setter that returns the builder; the setters map
     * a null argument to that field's default, so passing null resets the field rather than
     * failing.
     */
    class Builder {
        var searchRequest: SearchRequest = DEFAULT_SEARCH_REQUEST

        fun searchRequest(request: SearchRequest?) = apply { this.searchRequest = request ?: DEFAULT_SEARCH_REQUEST }

        var originalSearchCriteria: SearchCriteria = DEFAULT_ORIGINAL_SEARCH_CRITERIA

        fun originalSearchCriteria(criteria: SearchCriteria?) = apply { this.originalSearchCriteria = criteria ?: DEFAULT_ORIGINAL_SEARCH_CRITERIA }

        var keywordIndex: Int = DEFAULT_KEYWORD_INDEX

        fun keywordIndex(keywordIndex: Int?) = apply { this.keywordIndex = keywordIndex ?: DEFAULT_KEYWORD_INDEX }

        var useNextKeyword: Boolean = DEFAULT_USE_NEXT_KEYWORD

        fun useNextKeyword(useNextKeyword: Boolean?) = apply { this.useNextKeyword = useNextKeyword ?: DEFAULT_USE_NEXT_KEYWORD }

        var originalSearchId: String = DEFAULT_ORIGINAL_SEARCH_ID

        fun originalSearchId(originalSearchId: String?) = apply { this.originalSearchId = originalSearchId ?: DEFAULT_ORIGINAL_SEARCH_ID }

        var originalSearchQueryMetadata: SearchQueryMetadata = DEFAULT_ORIGINAL_SEARCH_QUERY_METADATA

        fun originalSearchQueryMetadata(metadata: SearchQueryMetadata?) = apply { this.originalSearchQueryMetadata = metadata ?: DEFAULT_ORIGINAL_SEARCH_QUERY_METADATA }

        var request: RelatedSearchSubRequest = DEFAULT_REQUEST

        fun request(request: RelatedSearchSubRequest?) = apply { this.request = request ?: DEFAULT_REQUEST }

        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Unlike the other setters this one takes a non-null map and stores it as given.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * Builds a new message instance with the specified values.
         */
        fun build(): RelatedSearchRequest = RelatedSearchRequest().also {
            // build can assign the private backing fields because Builder is nested in this class;
            // the instance is fully filled inside also before it is returned.
            it.searchRequest_ = this@Builder.searchRequest
            it.originalSearchCriteria_ = this@Builder.originalSearchCriteria
            it.keywordIndex_ = this@Builder.keywordIndex
            it.useNextKeyword_ = this@Builder.useNextKeyword
            it.originalSearchId_ = this@Builder.originalSearchId
            it.originalSearchQueryMetadata_ = this@Builder.originalSearchQueryMetadata
            it.request_ = this@Builder.request
            it.unknownFields = this@Builder.unknownFields
        }
    }

    companion object : Message.Companion<RelatedSearchRequest> {

        /**
         * The defaults that protoMarshalImpl and protoSizeImpl compare against; a field holding
         * one of these values is left off the wire.
         */
        const val DEFAULT_KEYWORD_INDEX: Int = 0

        const val DEFAULT_USE_NEXT_KEYWORD: Boolean = false

        /**
         * The default values for each field.
         */
        @JvmField val DEFAULT_SEARCH_REQUEST: SearchRequest = SearchRequest()

        @JvmField val DEFAULT_ORIGINAL_SEARCH_CRITERIA: SearchCriteria = SearchCriteria()

        @JvmField val DEFAULT_ORIGINAL_SEARCH_ID: String = ""

        @JvmField val DEFAULT_ORIGINAL_SEARCH_QUERY_METADATA: SearchQueryMetadata = SearchQueryMetadata()

        @JvmField val DEFAULT_REQUEST: RelatedSearchSubRequest = RelatedSearchSubRequest()

        @JvmStatic
        fun decode(arr: ByteArray): RelatedSearchRequest = protoUnmarshal(arr)

        /**
         * Starts from a default instance, so every field the block does not set stays at its
         * default.
         */
        fun with(block: Builder.() -> Unit): RelatedSearchRequest = RelatedSearchRequest().copy { block() }

        /**
         * Reads tags until readTag returns 0, which ends the loop and builds the message from the
         * values collected so far. Each local starts at its default, so absent fields decode as
         * defaults, and a field that appears twice keeps the last value read because each case
         * simply reassigns.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RelatedSearchRequest {
            var searchRequest_: SearchRequest = SearchRequest()
            var originalSearchCriteria_: SearchCriteria = SearchCriteria()
            var keywordIndex: Int = DEFAULT_KEYWORD_INDEX
            var useNextKeyword: Boolean = DEFAULT_USE_NEXT_KEYWORD
            var originalSearchId: String = DEFAULT_ORIGINAL_SEARCH_ID
            var originalSearchQueryMetadata_: SearchQueryMetadata = SearchQueryMetadata()
            var request_: RelatedSearchSubRequest = RelatedSearchSubRequest()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                            .searchRequest(searchRequest_)
                            .originalSearchCriteria(originalSearchCriteria_)
                            .keywordIndex(keywordIndex)
                            .useNextKeyword(useNextKeyword)
                            .originalSearchId(originalSearchId)
                            .originalSearchQueryMetadata(originalSearchQueryMetadata_)
                            .request(request_)
                            .unknownFields(protoUnmarshal.unknownFields()).build()
                    // Nested messages are decoded by passing the companion of their type to
                    // readMessage.
                    0xa -> searchRequest_ = protoUnmarshal.readMessage(SearchRequest)
                    0x12 -> originalSearchCriteria_ = protoUnmarshal.readMessage(SearchCriteria)
                    0x18 -> keywordIndex = protoUnmarshal.readInt32()
                    0x20 -> useNextKeyword = protoUnmarshal.readBool()
                    0x2a -> originalSearchId = protoUnmarshal.readString()
                    0x32 -> originalSearchQueryMetadata_ = protoUnmarshal.readMessage(SearchQueryMetadata)
                    // Any tag not listed, including a known field number arriving with a different
                    // wire type (field 1 as a varint gives 0x8, not 0xa), falls to the else branch
                    // and goes to unknownField.
                    0x3a -> request_ = protoUnmarshal.readMessage(RelatedSearchSubRequest)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

}
