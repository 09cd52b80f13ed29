/*
 * Holds a search request as a protobuf message and converts it to and from the wire format. Every
 * property can be set only through Builder.build, and newBuilder, copy, the companion's with and
 * the decoder all go through it. Encoding and size calculation check the fields in the same order
 * against the same defaults, so a field equal to its default is neither written nor counted.
 * Decoding reads tags until it gets 0 and then builds the message, while the plus operator merges
 * two instances field by field.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Every property has a private setter, so outside code cannot change an instance. A change goes
 * through a Builder and produces a new object.
 */
class SearchRequest : Message<SearchRequest>, Serializable {
    var startKey: String = ""
        private set

    var limit: Int = 0
        private set

    var initRequestTime: Long = 0L
        private set

    var criteria: SearchCriteria = SearchCriteria()
        private set

    var analytics: Boolean = false
        private set

    var searchId: String = ""
        private set

    var lastSavedSearch: Long = 0L
        private set

    var metadata: SearchConditionMetadata = SearchConditionMetadata()
        private set

    /**
     * Starts as the enum value for 0, the same as DEFAULT_SEARCH_TYPE, so a fresh instance counts
     * as default and is skipped when encoding.
     */
    var searchType: TrackRequest.SearchType = TrackRequest.SearchType.fromValue(0)
        private set

    var conditionId: Long = 0L
        private set

    var facetsToRetrieve: List<FacetType> = emptyList()
        private set

    /**
     * Holds fields whose tags the decoder does not recognise, so protoMarshalImpl writes them back
     * out and protoSizeImpl counts them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Recomputed on every access by walking all fields; nothing is cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * Copies all twelve fields, unknownFields included, so editing through copy keeps data this
     * class cannot interpret.
     */
    fun newBuilder(): Builder = Builder().startKey(this.startKey).limit(this.limit).initRequestTime(this.initRequestTime).criteria(this.criteria).analytics(this.analytics).searchId(this.searchId).lastSavedSearch(this.lastSavedSearch).metadata(this.metadata).searchType(this.searchType).conditionId(this.conditionId).facetsToRetrieve(this.facetsToRetrieve).unknownFields(this.unknownFields)

    /**
     * The receiver is left unchanged; the block edits a fresh builder seeded from this instance,
     * and build returns a new object.
     */
    fun copy(block: Builder.() -> Unit): SearchRequest { val builder = newBuilder(); builder.block(); return builder.build() }

    fun encode(): ByteArray = protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    /**
     * Ignores this instance's values and decodes a new message from the stream through the
     * companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchRequest = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Compares all twelve fields, unknownFields included, so two requests that differ only in an
     * unrecognised field are not equal.
     */
    override fun equals(other: Any?): Boolean = other is SearchRequest && this.startKey == other.startKey && this.limit == other.limit && this.initRequestTime == other.initRequestTime && this.criteria == other.criteria && this.analytics == other.analytics && this.searchId == other.searchId && this.lastSavedSearch == other.lastSavedSearch && this.metadata == other.metadata && this.searchType == other.searchType && this.conditionId == other.conditionId && this.facetsToRetrieve == other.facetsToRetrieve && this.unknownFields == other.unknownFields

    /**
     * Folds the same fields as equals, in the same order, multiplying by 31 at each step. For
     * example, if startKey hashes to h and limit is 5, the value before initRequestTime is added
     * is h * 31 + 5.
     */
    override fun hashCode(): Int {
        var result = startKey.hashCode()
        result = result * 31 + limit.hashCode()
        result = result * 31 + initRequestTime.hashCode()
        result = result * 31 + criteria.hashCode()
        result = result * 31 + analytics.hashCode()
        result = result * 31 + searchId.hashCode()
        result = result * 31 + lastSavedSearch.hashCode()
        result = result * 31 + metadata.hashCode()
        result = result * 31 + searchType.hashCode()
        result = result * 31 + conditionId.hashCode()
        result = result * 31 + facetsToRetrieve.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    override operator fun plus(rhs: SearchRequest?): SearchRequest = protoMergeImpl(this, rhs)

    /**
     * A tag is the field number times 8 plus the wire type, so 10 is field 1 as length-delimited
     * (type 2) and 16 is field 2 as a varint (type 0). A field is written only when it differs
     * from its default.
     */
    fun protoMarshalImpl(message: SearchRequest, protoMarshal: Marshaller) {
        if (message.startKey != SearchRequest.DEFAULT_START_KEY) {
            protoMarshal.writeTag(10).writeString(message.startKey)
        }

        if (message.limit != SearchRequest.DEFAULT_LIMIT) {
            protoMarshal.writeTag(16).writeInt32(message.limit)
        }
        if (message.initRequestTime != SearchRequest.DEFAULT_INIT_REQUEST_TIME) {
            protoMarshal.writeTag(24).writeInt64(message.initRequestTime)
        }
        // The != calls equals, so a criteria equal to an empty SearchCriteria is omitted and comes
        // back as the default on decode.
        if (message.criteria != SearchRequest.DEFAULT_CRITERIA) {
            protoMarshal.writeTag(82).writeMessage(message.criteria)
        }
        if (message.analytics != SearchRequest.DEFAULT_ANALYTICS) {
            protoMarshal.writeTag(88).writeBool(message.analytics)
        }
        if (message.searchId != SearchRequest.DEFAULT_SEARCH_ID) {
            protoMarshal.writeTag(98).writeString(message.searchId)
        }
        if (message.lastSavedSearch != SearchRequest.DEFAULT_LAST_SAVED_SEARCH) {
            protoMarshal.writeTag(104).writeInt64(message.lastSavedSearch)
        }
        if (message.metadata != SearchRequest.DEFAULT_METADATA) {
            protoMarshal.writeTag(114).writeMessage(message.metadata)
        }
        if (message.searchType != SearchRequest.DEFAULT_SEARCH_TYPE) {
            protoMarshal.writeTag(120).writeEnum(message.searchType)
        }
        if (message.conditionId != SearchRequest.DEFAULT_CONDITION_ID) {
            // 128 is field 16 times 8 with varint type 0.
            protoMarshal.writeTag(128).writeInt64(message.conditionId)
        }
        // Tag 136 is field 17 times 8 with varint type 0, and it is repeated before every element
        // instead of packing them. The decoder accepts this form and the packed form.
        if (message.facetsToRetrieve.isNotEmpty()) {
            // Each facet is written as its own tagged enum value
            message.facetsToRetrieve.forEach {
                protoMarshal.writeTag(136).writeEnum(it)
            }
        }
        if (message.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(message.unknownFields)
        }
    }

    /**
     * Must stay in step with protoMarshalImpl, with the same conditions and field numbers, or
     * protoSize will disagree with the number of bytes actually written.
     */
    fun protoSizeImpl(message: SearchRequest): Int {
        var protoSize = 0

        if (message.startKey != SearchRequest.DEFAULT_START_KEY) {
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.stringSize(message.startKey)
        }
        if (message.limit != SearchRequest.DEFAULT_LIMIT) {
            protoSize += Sizer.tagSize(2)
            protoSize += Sizer.int32Size(message.limit)
        }
        if (message.initRequestTime != SearchRequest.DEFAULT_INIT_REQUEST_TIME) {
            protoSize += Sizer.tagSize(3)
            protoSize += Sizer.int64Size(message.initRequestTime)
        }
        if (message.criteria != SearchRequest.DEFAULT_CRITERIA) {
            protoSize += Sizer.tagSize(10)
            protoSize += Sizer.messageSize(message.criteria)
        }
        if (message.analytics != SearchRequest.DEFAULT_ANALYTICS) {
            protoSize += Sizer.tagSize(11)
            protoSize += Sizer.boolSize(message.analytics)
        }
        if (message.searchId != SearchRequest.DEFAULT_SEARCH_ID) {
            protoSize += Sizer.tagSize(12)
            protoSize += Sizer.stringSize(message.searchId)
        }
        if (message.lastSavedSearch != SearchRequest.DEFAULT_LAST_SAVED_SEARCH) {
            protoSize += Sizer.tagSize(13)
            protoSize += Sizer.int64Size(message.lastSavedSearch)
        }
        if (message.metadata != SearchRequest.DEFAULT_METADATA) {
            protoSize += Sizer.tagSize(14)
            protoSize += Sizer.messageSize(message.metadata)
        }
        if (message.searchType != SearchRequest.DEFAULT_SEARCH_TYPE) {
            protoSize += Sizer.tagSize(15)
            protoSize += Sizer.enumSize(message.searchType)
        }
        if (message.conditionId != SearchRequest.DEFAULT_CONDITION_ID) {
            protoSize += Sizer.tagSize(16)
            protoSize += Sizer.int64Size(message.conditionId)
        }
        // For example, three facets add 3 times tagSize(17). The tag value 136 is above 127, so it
        // takes two varint bytes, giving 6 bytes of tags plus each enum's own size.
        if (message.facetsToRetrieve.isNotEmpty()) {
            // Facets repeated enum
            protoSize += Sizer.tagSize(17) * message.facetsToRetrieve.size
            message.facetsToRetrieve.forEach { protoSize += Sizer.enumSize(it) }
        }

        // Adds whatever size each stored UnknownField reports; an empty map adds 0.
        protoSize += message.unknownFields.iterator().asSequence().fold(0) { sum, e ->
            sum + e.value.size()
        }

        return protoSize
    }

    /**
     * The result starts as a copy of other, so every scalar field (startKey, limit, searchId,
     * searchType and so on) is taken from other whatever its value. Only the nested messages, the
     * facet list and the unknown fields combine both sides. For example, facets [A] plus [B] give
     * [A, B].
     */
    fun protoMergeImpl(message: SearchRequest, other: SearchRequest?): SearchRequest {
        // With no right-hand side, the same instance is returned, not a copy.
        if (other == null) return message
        return other.copy {
            // Nested messages merge through their own plus operator, with this message on the
            // left.
            criteria = message.criteria + other.criteria

            metadata = message.metadata + other.metadata

            // Facets repeated enum
            facetsToRetrieve = message.facetsToRetrieve + other.facetsToRetrieve
            // For a tag number present in both maps, the entry from other replaces this message's
            // entry.
            unknownFields = message.unknownFields + other.unknownFields
        }
    }

    /**
     * Each property starts at its default. Every setter except unknownFields accepts null and
     * falls back to the default, so a built message never holds null.
     */
    class Builder {
        var startKey: String = SearchRequest.DEFAULT_START_KEY

        var limit: Int = SearchRequest.DEFAULT_LIMIT

        var initRequestTime: Long = SearchRequest.DEFAULT_INIT_REQUEST_TIME

        var criteria: SearchCriteria = SearchRequest.DEFAULT_CRITERIA

        var analytics: Boolean = SearchRequest.DEFAULT_ANALYTICS

        var searchId: String = SearchRequest.DEFAULT_SEARCH_ID

        var lastSavedSearch: Long = SearchRequest.DEFAULT_LAST_SAVED_SEARCH

        var metadata: SearchConditionMetadata = SearchRequest.DEFAULT_METADATA

        var searchType: TrackRequest.SearchType = SearchRequest.DEFAULT_SEARCH_TYPE

        var conditionId: Long = SearchRequest.DEFAULT_CONDITION_ID

        var facetsToRetrieve: List<FacetType> = SearchRequest.DEFAULT_FACETS_TO_RETRIEVE

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun startKey(startKey: String?): Builder {
            // For example, startKey(null) stores "" rather than null.
            this.startKey = startKey ?: SearchRequest.DEFAULT_START_KEY
            return this
        }

        fun limit(limit: Int?): Builder {
            this.limit = limit ?: SearchRequest.DEFAULT_LIMIT
            return this
        }

        fun initRequestTime(initRequestTime: Long?): Builder {
            this.initRequestTime = initRequestTime ?: SearchRequest.DEFAULT_INIT_REQUEST_TIME
            return this
        }

        fun criteria(criteria: SearchCriteria?): Builder {
            this.criteria = criteria ?: SearchRequest.DEFAULT_CRITERIA
            return this
        }

        fun analytics(analytics: Boolean?): Builder {
            this.analytics = analytics ?: SearchRequest.DEFAULT_ANALYTICS
            return this
        }

        fun searchId(searchId: String?): Builder {
            this.searchId = searchId ?: SearchRequest.DEFAULT_SEARCH_ID
            return this
        }

        fun lastSavedSearch(lastSavedSearch: Long?): Builder {
            this.lastSavedSearch = lastSavedSearch ?: SearchRequest.DEFAULT_LAST_SAVED_SEARCH
            return this
        }

        fun metadata(metadata: SearchConditionMetadata?): Builder {
            this.metadata = metadata ?: SearchRequest.DEFAULT_METADATA
            return this
        }

        fun searchType(searchType: TrackRequest.SearchType?): Builder {
            this.searchType = searchType ?: SearchRequest.DEFAULT_SEARCH_TYPE
            return this
        }

        fun conditionId(conditionId: Long?): Builder {
            this.conditionId = conditionId ?: SearchRequest.DEFAULT_CONDITION_ID
            return this
        }

        fun facetsToRetrieve(facetsToRetrieve: List<FacetType>?): Builder {
            this.facetsToRetrieve = facetsToRetrieve ?: SearchRequest.DEFAULT_FACETS_TO_RETRIEVE
            return this
        }

        /**
         * Takes a non-null map and stores it as given, with no default fallback.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Creates a new instance and assigns it through the private setters, which the nested
         * class can reach. Calling build again gives another instance that shares the same list
         * and map references.
         */
        fun build(): SearchRequest {
            val request = SearchRequest()
            request.startKey = startKey
            request.limit = limit
            request.initRequestTime = initRequestTime
            request.criteria = criteria
            request.analytics = analytics
            request.searchId = searchId
            request.lastSavedSearch = lastSavedSearch
            request.metadata = metadata
            request.searchType = searchType
            request.conditionId = conditionId
            request.facetsToRetrieve = facetsToRetrieve
            request.unknownFields = unknownFields
            return request
        }
    }

    /**
     * Each default is a single shared instance. The encoder compares fields with these by
     * equality, not identity, so an equal value built elsewhere is still skipped.
     */
    companion object : Message.Companion<SearchRequest> {
        @JvmField
        val DEFAULT_START_KEY: String = ""

        @JvmField
        val DEFAULT_LIMIT: Int = 0

        @JvmField
        val DEFAULT_INIT_REQUEST_TIME: Long = 0

        @JvmField
        val DEFAULT_CRITERIA: SearchCriteria = SearchCriteria()

        @JvmField
        val DEFAULT_ANALYTICS: Boolean = false

        @JvmField
        val DEFAULT_SEARCH_ID: String = ""

        @JvmField
        val DEFAULT_LAST_SAVED_SEARCH: Long = 0

        @JvmField
        val DEFAULT_METADATA: SearchConditionMetadata = SearchConditionMetadata()

        @JvmField
        val DEFAULT_SEARCH_TYPE: TrackRequest.SearchType = TrackRequest.SearchType.fromValue(0)

        @JvmField
        val DEFAULT_CONDITION_ID: Long = 0

        @JvmField
        val DEFAULT_FACETS_TO_RETRIEVE: List<FacetType> = listOf()

        /**
         * Entry point for callers that hold raw bytes rather than an Unmarshaller.
         */
        @JvmStatic
        fun decode(arr: ByteArray): SearchRequest = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchRequest {
            // These locals start at the defaults, so any field absent from the input keeps its
            // default in the built message.
            var _criteria: SearchCriteria = SearchCriteria()
            var _metadata: SearchConditionMetadata = SearchConditionMetadata()
            var _searchType: TrackRequest.SearchType = TrackRequest.SearchType.fromValue(0)
            var _facetsToRetrieve: List<FacetType> = emptyList()

            var analytics = SearchRequest.DEFAULT_ANALYTICS
            var conditionId = SearchRequest.DEFAULT_CONDITION_ID
            var initRequestTime = SearchRequest.DEFAULT_INIT_REQUEST_TIME
            var lastSavedSearch = SearchRequest.DEFAULT_LAST_SAVED_SEARCH
            var limit = SearchRequest.DEFAULT_LIMIT
            var startKey = SearchRequest.DEFAULT_START_KEY
            var searchId = SearchRequest.DEFAULT_SEARCH_ID

            // Reads one tag per pass. When a field occurs more than once, the later value replaces
            // the earlier one, and for the nested messages it is replaced, not merged.
            while (true) {
                val keyvalue = protoUnmarshal.readTag()
                when (keyvalue) {
                    // A tag of 0 ends the loop. Unknown fields collected by earlier unknownField
                    // calls are attached here, before build.
                    0 -> return Builder()
                            .startKey(startKey)
                            .limit(limit)
                            .initRequestTime(initRequestTime)
                            .criteria(_criteria)
                            .analytics(analytics)
                            .searchId(searchId)
                            .lastSavedSearch(lastSavedSearch)
                            .metadata(_metadata)
                            .searchType(_searchType)
                            .conditionId(conditionId)
                            .facetsToRetrieve(_facetsToRetrieve)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    // Each tag here matches the one protoMarshalImpl writes for that field, so an
                    // encode followed by a decode gives back the same values.
                    10 -> startKey = protoUnmarshal.readString()
                    16 -> limit = protoUnmarshal.readInt32()
                    24 -> initRequestTime = protoUnmarshal.readInt64()
                    82 -> _criteria = protoUnmarshal.readMessage(SearchCriteria.Companion)
                    88 -> analytics = protoUnmarshal.readBool()
                    98 -> searchId = protoUnmarshal.readString()
                    104 -> lastSavedSearch = protoUnmarshal.readInt64()
                    114 -> _metadata = protoUnmarshal.readMessage(SearchConditionMetadata.Companion)
                    120 -> _searchType = protoUnmarshal.readEnum(TrackRequest.SearchType.Companion)
                    128 -> conditionId = protoUnmarshal.readInt64()
                    // Facets repeated enum
                    136,138 -> {
                        // 136 carries one unpacked value, and 138 is field 17 with wire type 2, a
                        // packed run. Both go through readRepeatedEnum, which receives the list
                        // collected so far, and its result replaces that list.
                        _facetsToRetrieve = protoUnmarshal.readRepeatedEnum(_facetsToRetrieve, FacetType.Companion)
                    }
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Starts from a message whose fields are all at their defaults. For example,
         * SearchRequest.with { limit = 20 } gives limit 20 and every other field at its default.
         */
        fun with(block: Builder.() -> Unit): SearchRequest {
            val message = SearchRequest()
            return message.copy(block)
        }
    }
}
