/*
 * Holds one search result page as an immutable protobuf message and converts it to and from the
 * wire format through the jp.co.panpanini runtime. New instances come from Builder.build, which is
 * reached through newBuilder, copy, the companion's with, or the companion's protoUnmarshal loop.
 * That loop gathers each field by its tag and hands them all to a Builder when readTag returns 0.
 * Encoding goes through protoMarshalImpl and size calculation through protoSizeImpl. Both skip
 * fields equal to the companion's DEFAULT_ values and must visit the same fields with matching
 * field numbers, or the declared size won't match the bytes written. The nested
 * ItemDecorationsEntry carries one pair of the itemDecorations map on the wire.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.InputStream
import java.io.Serializable

/**
 * Every setter is private, so only code inside this class, here Builder.build, can assign fields;
 * everything else only reads them. Each field starts at the same value as its DEFAULT_ constant,
 * so a bare SearchResponse() equals a decoded empty message.
 */
class SearchResponse : Message<SearchResponse>, Serializable {
    var initRequestTime: Long = 0L
        private set

    var numTotalResults: Int = 0
        private set

    var searchPageNum: Int = 0
        private set

    var itemIds: List<String> = emptyList()
        private set

    var likedItemIds: List<String> = emptyList()
        private set

    var nextKey: String = ""
        private set

    /**
     * Whether this field is written is decided by comparing with DEFAULT_DATA_SET using equals,
     * not identity, so this separate DataSet() instance still counts as the default.
     */
    var dataSet: DataSet = DataSet()
        private set

    var didYouMean: List<String> = emptyList()
        private set

    var itemDecorations: Map<String, ItemDecoration> = emptyMap()
        private set

    var queryId: String = ""
        private set

    var searchId: String = ""
        private set

    var criteria: SearchCriteria = SearchCriteria()
        private set

    var promotionalContent: List<PromotionalContent> = emptyList()
        private set

    var metadata: SearchConditionMetadata = SearchConditionMetadata()
        private set

    var facetGroups: List<FacetGroup> = emptyList()
        private set

    /**
     * Holds fields that were read under tags the decoder does not handle, keyed by field number.
     * They are written back after all known fields and are included in protoSize.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Builds a new message from a Builder preloaded with every current value, after block has
     * changed some of them. The receiver itself stays unchanged.
     */
    fun copy(block: SearchResponse.Builder.() -> Unit): SearchResponse {
        return newBuilder().apply(block).build()
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    /**
     * Compares all sixteen properties, including unknownFields, so two messages with the same
     * known values but different unrecognised data are unequal. Lists and maps compare by content,
     * not identity.
     */
    override fun equals(other: Any?): Boolean {
        if (other is SearchResponse) {
            if (itemIds == other.itemIds && likedItemIds == other.likedItemIds && nextKey == other.nextKey && initRequestTime == other.initRequestTime && dataSet == other.dataSet && didYouMean == other.didYouMean && itemDecorations == other.itemDecorations && queryId == other.queryId && searchId == other.searchId && numTotalResults == other.numTotalResults && criteria == other.criteria && promotionalContent == other.promotionalContent && metadata == other.metadata && facetGroups == other.facetGroups && searchPageNum == other.searchPageNum && unknownFields == other.unknownFields) {
                return true
            }
        }

        return false
    }

    /**
     * Combines the same sixteen properties as equals using the usual 31 multiplier, so equal
     * messages hash equally. A property added to equals must be added here as well.
     */
    override fun hashCode(): Int {
        var result = itemIds.hashCode()

        result = 31 * result + (likedItemIds.hashCode())
        result = 31 * result + (nextKey.hashCode())
        result = 31 * result + (initRequestTime.hashCode())
        result = 31 * result + (dataSet.hashCode())
        result = 31 * result + (didYouMean.hashCode())
        result = 31 * result + (itemDecorations.hashCode())
        result = 31 * result + (queryId.hashCode())
        result = 31 * result + (searchId.hashCode())
        result = 31 * result + (numTotalResults.hashCode())
        result = 31 * result + (criteria.hashCode())
        result = 31 * result + (promotionalContent.hashCode())
        result = 31 * result + (metadata.hashCode())
        result = 31 * result + (facetGroups.hashCode())
        result = 31 * result + (searchPageNum.hashCode())
        result = 31 * result + (unknownFields.hashCode())

        return result
    }

    /**
     * The builder setters turn null into a default, but every value passed here is non-null. The
     * builder therefore starts as an exact field-by-field image of this message, unknownFields
     * included.
     */
    fun newBuilder(): SearchResponse.Builder {
        return Builder()
                .itemIds(itemIds)
                .likedItemIds(likedItemIds)
                .nextKey(nextKey)
                .initRequestTime(initRequestTime)
                .dataSet(dataSet)
                .didYouMean(didYouMean)
                .itemDecorations(itemDecorations)
                .queryId(queryId)
                .searchId(searchId)
                .numTotalResults(numTotalResults)
                .criteria(criteria)
                .promotionalContent(promotionalContent)
                .metadata(metadata)
                .facetGroups(facetGroups)
                .searchPageNum(searchPageNum)
                .unknownFields(unknownFields)
    }

    /**
     * Recomputed by protoSizeImpl on every read and never cached, so each access walks all fields
     * again.
     */
    override val protoSize: Int
         get() = protoSizeImpl()

    override fun protoMarshal(): ByteArray {
        return super<Message>.protoMarshal()
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    /**
     * Ignores the receiver and returns a new message decoded by the companion; none of this
     * instance's fields are merged in.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchResponse {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    override fun protoUnmarshal(arr: ByteArray): SearchResponse {
        return super<Message>.protoUnmarshal(arr)
    }

    override fun protoUnmarshal(inputStream: InputStream): SearchResponse {
        return super<Message>.protoUnmarshal(inputStream)
    }

    /**
     * A null other is accepted; protoMergeImpl then returns this unchanged.
     */
    override operator fun plus(other: SearchResponse?): SearchResponse {
        return protoMergeImpl(other)
    }

    /**
     * Writes fields in ascending field-number order. Each wire tag is the field number times 8
     * plus the wire type: 10 is field 1 length-delimited, 32 is field 4 varint, and 82 is field 10
     * length-delimited. Empty lists and values equal to their DEFAULT_ constants are omitted, so a
     * default message writes nothing except its unknown fields.
     */
    fun SearchResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (itemIds.isNotEmpty()) {
            // Strings can't be packed, so each element gets its own tag; ["a", "b"] writes tag 10
            // twice, each time followed by one string.
            itemIds.forEach { protoMarshal.writeTag(10).writeString(it) }
        }
        if (likedItemIds.isNotEmpty()) {
            likedItemIds.forEach { protoMarshal.writeTag(18).writeString(it) }
        }
        if (nextKey != DEFAULT_NEXT_KEY) {
            protoMarshal.writeTag(26).writeString(nextKey)
        }
        if (initRequestTime != DEFAULT_INIT_REQUEST_TIME) {
            protoMarshal.writeTag(32).writeInt64(initRequestTime)
        }
        if (dataSet != DEFAULT_DATA_SET) {
            protoMarshal.writeTag(82).writeMessage(dataSet)
        }
        if (didYouMean.isNotEmpty()) {
            didYouMean.forEach { protoMarshal.writeTag(98).writeString(it) }
        }
        if (itemDecorations.isNotEmpty()) {
            // The lambda wraps each pair in an ItemDecorationsEntry, which writeMap emits under
            // tag 106, that is field 13 (13 * 8 + 2) length-delimited.
            protoMarshal.writeMap(106, itemDecorations) { key, value ->
                ItemDecorationsEntry.Builder().key(key).value(value).build()
            }
        }
        if (queryId != DEFAULT_QUERY_ID) {
            protoMarshal.writeTag(114).writeString(queryId)
        }
        if (searchId != DEFAULT_SEARCH_ID) {
            protoMarshal.writeTag(122).writeString(searchId)
        }
        if (numTotalResults != DEFAULT_NUM_TOTAL_RESULTS) {
            // Tag 128 is field 16 with varint wire type (16 * 8 + 0). Because it is above 127, it
            // takes two bytes as a varint.
            protoMarshal.writeTag(128).writeInt32(numTotalResults)
        }
        if (criteria != DEFAULT_CRITERIA) {
            protoMarshal.writeTag(138).writeMessage(criteria)
        }
        if (promotionalContent.isNotEmpty()) {
            promotionalContent.forEach { protoMarshal.writeTag(146).writeMessage(it) }
        }
        if (metadata != DEFAULT_METADATA) {
            protoMarshal.writeTag(154).writeMessage(metadata)
        }
        if (facetGroups.isNotEmpty()) {
            facetGroups.forEach { protoMarshal.writeTag(162).writeMessage(it) }
        }
        if (searchPageNum != DEFAULT_SEARCH_PAGE_NUM) {
            protoMarshal.writeTag(168).writeInt32(searchPageNum)
        }
        // Unknown fields are always written last, whatever their own field numbers are.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Repeated fields and maps are concatenated and nested messages merged; other values come from [other].
    fun SearchResponse.protoMergeImpl(other: SearchResponse?): SearchResponse {
        // A null other falls through the elvis operator to this. Otherwise the result starts as a
        // copy of other, so every scalar comes from other even when other holds the default. For
        // example, this.nextKey "k" merged with other.nextKey "" gives "". Lists keep this's
        // elements first: [a] merged with [b] gives [a, b].
        return other?.copy {
            itemIds = this@protoMergeImpl.itemIds + other.itemIds
            likedItemIds = this@protoMergeImpl.likedItemIds + other.likedItemIds
            // The nested message is merged by calling plus on this side's value with other's
            // value, so this side's DataSet is the receiver of the merge.
            dataSet = this@protoMergeImpl.dataSet?.plus(other.dataSet) ?: dataSet
            didYouMean = this@protoMergeImpl.didYouMean + other.didYouMean
            // Map plus map lets other win on a shared key. The two ItemDecoration values for that
            // key are not merged, unlike the value merge inside ItemDecorationsEntry.
            itemDecorations = this@protoMergeImpl.itemDecorations + other.itemDecorations
            criteria = this@protoMergeImpl.criteria?.plus(other.criteria) ?: criteria
            promotionalContent = this@protoMergeImpl.promotionalContent + other.promotionalContent
            metadata = this@protoMergeImpl.metadata?.plus(other.metadata) ?: metadata
            facetGroups = this@protoMergeImpl.facetGroups + other.facetGroups
            // Also a map plus, so for a field number present on both sides the UnknownField from
            // other replaces this side's.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    /**
     * Must mirror protoMarshalImpl field by field. Here tagSize takes the field number (1, 2, 3
     * and so on), while the marshaller takes the full tag (10, 18, 26 and so on), so the two lists
     * have to change together. Repeated fields count one tag per element: three facet groups add
     * tagSize(20) * 3 plus the messageSize of each group.
     */
    fun SearchResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (itemIds.isNotEmpty()) {
            // For itemIds ["a", "bc"], this adds tagSize(1) * 2 plus stringSize("a") plus
            // stringSize("bc"), matching the two tags that protoMarshalImpl writes.
            protoSize += (Sizer.tagSize(1) * itemIds.size) + itemIds.sumBy { Sizer.stringSize(it) }
        }
        if (likedItemIds.isNotEmpty()) {
            protoSize += (Sizer.tagSize(2) * likedItemIds.size) + likedItemIds.sumBy { Sizer.stringSize(it) }
        }
        if (nextKey != DEFAULT_NEXT_KEY) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(nextKey)
        }
        if (initRequestTime != DEFAULT_INIT_REQUEST_TIME) {
            protoSize += Sizer.tagSize(4) + Sizer.int64Size(initRequestTime)
        }
        if (dataSet != DEFAULT_DATA_SET) {
            protoSize += Sizer.tagSize(10) + Sizer.messageSize(dataSet)
        }
        if (didYouMean.isNotEmpty()) {
            protoSize += (Sizer.tagSize(12) * didYouMean.size) + didYouMean.sumBy { Sizer.stringSize(it) }
        }
        if (itemDecorations.isNotEmpty()) {
            // Gets field number 13 and the same entry-building lambda as the marshal path, so each
            // pair is sized as the entry message that is actually written.
            protoSize += Sizer.mapSize(13, itemDecorations) { key, value ->
                ItemDecorationsEntry.Builder().key(key).value(value).build()
            }
        }
        if (queryId != DEFAULT_QUERY_ID) {
            protoSize += Sizer.tagSize(14) + Sizer.stringSize(queryId)
        }
        if (searchId != DEFAULT_SEARCH_ID) {
            protoSize += Sizer.tagSize(15) + Sizer.stringSize(searchId)
        }
        if (numTotalResults != DEFAULT_NUM_TOTAL_RESULTS) {
            protoSize += Sizer.tagSize(16) + Sizer.int32Size(numTotalResults)
        }
        if (criteria != DEFAULT_CRITERIA) {
            protoSize += Sizer.tagSize(17) + Sizer.messageSize(criteria)
        }
        if (promotionalContent.isNotEmpty()) {
            protoSize += (Sizer.tagSize(18) * promotionalContent.size) + promotionalContent.sumBy { Sizer.messageSize(it) }
        }
        if (metadata != DEFAULT_METADATA) {
            protoSize += Sizer.tagSize(19) + Sizer.messageSize(metadata)
        }
        if (facetGroups.isNotEmpty()) {
            protoSize += (Sizer.tagSize(20) * facetGroups.size) + facetGroups.sumBy { Sizer.messageSize(it) }
        }
        if (searchPageNum != DEFAULT_SEARCH_PAGE_NUM) {
            protoSize += Sizer.tagSize(21) + Sizer.int32Size(searchPageNum)
        }
        // Added without any check; an empty map sums to 0.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    /**
     * A mutable staging area. Its public vars can be set directly or through the chaining setters,
     * which return the builder itself via apply. Nothing is validated. build assigns the current
     * references to a new SearchResponse, so one builder can produce several messages.
     */
    class Builder {
        var itemIds: List<String> = DEFAULT_ITEM_IDS

        var likedItemIds: List<String> = DEFAULT_LIKED_ITEM_IDS

        var nextKey: String = DEFAULT_NEXT_KEY

        var initRequestTime: Long = DEFAULT_INIT_REQUEST_TIME

        var dataSet: DataSet = DEFAULT_DATA_SET

        var didYouMean: List<String> = DEFAULT_DID_YOU_MEAN

        var itemDecorations: Map<String, ItemDecoration> = DEFAULT_ITEM_DECORATIONS

        var queryId: String = DEFAULT_QUERY_ID

        var searchId: String = DEFAULT_SEARCH_ID

        var numTotalResults: Int = DEFAULT_NUM_TOTAL_RESULTS

        var criteria: SearchCriteria = DEFAULT_CRITERIA

        var promotionalContent: List<PromotionalContent> = DEFAULT_PROMOTIONAL_CONTENT

        var metadata: SearchConditionMetadata = DEFAULT_METADATA

        var facetGroups: List<FacetGroup> = DEFAULT_FACET_GROUPS

        var searchPageNum: Int = DEFAULT_SEARCH_PAGE_NUM

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Every setter except unknownFields accepts null and stores the matching DEFAULT_ value
         * instead. For example, itemIds(null) leaves an empty list, never a null field.
         */
        fun itemIds(itemIds: List<String>?) = apply {
            this.itemIds = itemIds ?: DEFAULT_ITEM_IDS
        }

        fun likedItemIds(likedItemIds: List<String>?) = apply {
            this.likedItemIds = likedItemIds ?: DEFAULT_LIKED_ITEM_IDS
        }

        fun nextKey(nextKey: String?) = apply {
            this.nextKey = nextKey ?: DEFAULT_NEXT_KEY
        }

        fun initRequestTime(initRequestTime: Long?) = apply {
            this.initRequestTime = initRequestTime ?: DEFAULT_INIT_REQUEST_TIME
        }

        fun dataSet(dataSet: DataSet?) = apply {
            this.dataSet = dataSet ?: DEFAULT_DATA_SET
        }

        fun didYouMean(didYouMean: List<String>?) = apply {
            this.didYouMean = didYouMean ?: DEFAULT_DID_YOU_MEAN
        }

        fun itemDecorations(itemDecorations: Map<String, ItemDecoration>?) = apply {
            this.itemDecorations = itemDecorations ?: DEFAULT_ITEM_DECORATIONS
        }

        fun queryId(queryId: String?) = apply {
            this.queryId = queryId ?: DEFAULT_QUERY_ID
        }

        fun searchId(searchId: String?) = apply {
            this.searchId = searchId ?: DEFAULT_SEARCH_ID
        }

        fun numTotalResults(numTotalResults: Int?) = apply {
            this.numTotalResults = numTotalResults ?: DEFAULT_NUM_TOTAL_RESULTS
        }

        fun criteria(criteria: SearchCriteria?) = apply {
            this.criteria = criteria ?: DEFAULT_CRITERIA
        }

        fun promotionalContent(promotionalContent: List<PromotionalContent>?) = apply {
            this.promotionalContent = promotionalContent ?: DEFAULT_PROMOTIONAL_CONTENT
        }

        fun metadata(metadata: SearchConditionMetadata?) = apply {
            this.metadata = metadata ?: DEFAULT_METADATA
        }

        fun facetGroups(facetGroups: List<FacetGroup>?) = apply {
            this.facetGroups = facetGroups ?: DEFAULT_FACET_GROUPS
        }

        fun searchPageNum(searchPageNum: Int?) = apply {
            this.searchPageNum = searchPageNum ?: DEFAULT_SEARCH_PAGE_NUM
        }

        /**
         * Takes a non-null map as given. It replaces any earlier unknown fields rather than
         * combining with them.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        /**
         * Copies each staged value into a fresh message. This works because a nested class may use
         * the outer class's private setters.
         */
        fun build(): SearchResponse {
            val message = SearchResponse()
            message.itemIds = itemIds
            message.likedItemIds = likedItemIds
            message.nextKey = nextKey
            message.initRequestTime = initRequestTime
            message.dataSet = dataSet
            message.didYouMean = didYouMean
            message.itemDecorations = itemDecorations
            message.queryId = queryId
            message.searchId = searchId
            message.numTotalResults = numTotalResults
            message.criteria = criteria
            message.promotionalContent = promotionalContent
            message.metadata = metadata
            message.facetGroups = facetGroups
            message.searchPageNum = searchPageNum
            message.unknownFields = unknownFields
            return message
        }
    }

    /**
     * One key/value pair of the itemDecorations map in wire form: field 1 is the string key and
     * field 2 the ItemDecoration value. Implementing Map.Entry exposes the pair through the
     * standard entry interface.
     */
    class ItemDecorationsEntry : Message<ItemDecorationsEntry>, Serializable, Map.Entry<String, ItemDecoration> {
        override var key: String = ""
            private set

        override var value: ItemDecoration = ItemDecoration()
            private set

        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        fun copy(block: ItemDecorationsEntry.Builder.() -> Unit): ItemDecorationsEntry {
            return newBuilder().apply(block).build()
        }

        fun encode(): ByteArray {
            return protoMarshal()
        }

        /**
         * Compares key, value and unknownFields; an entry with extra unknown data is unequal to
         * one without it.
         */
        override fun equals(other: Any?): Boolean {
            if (other is ItemDecorationsEntry) {
                if (key == other.key && value == other.value && unknownFields == other.unknownFields) {
                    return true
                }
            }

            return false
        }

        override fun hashCode(): Int {
            var result = key.hashCode()

            result = 31 * result + (value.hashCode())
            result = 31 * result + (unknownFields.hashCode())

            return result
        }

        /**
         * Preloads a builder with the current key, value and unknown fields, for use by copy.
         */
        fun newBuilder(): ItemDecorationsEntry.Builder {
            return Builder()
                    .key(key)
                    .value(value)
                    .unknownFields(unknownFields)
        }

        override val protoSize: Int
             get() = protoSizeImpl()

        override fun protoMarshal(): ByteArray {
            return super<Message>.protoMarshal()
        }

        override fun protoMarshal(marshaller: Marshaller) {
            protoMarshalImpl(marshaller)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDecorationsEntry {
            return Companion.protoUnmarshal(protoUnmarshal)
        }

        override fun protoUnmarshal(arr: ByteArray): ItemDecorationsEntry {
            return super<Message>.protoUnmarshal(arr)
        }

        override fun protoUnmarshal(inputStream: InputStream): ItemDecorationsEntry {
            return super<Message>.protoUnmarshal(inputStream)
        }

        override operator fun plus(other: ItemDecorationsEntry?): ItemDecorationsEntry {
            return protoMergeImpl(other)
        }

        /**
         * Follows the same default-skipping rule as the outer message, so the pair ("",
         * ItemDecoration()) encodes as its unknown fields alone.
         */
        fun ItemDecorationsEntry.protoMarshalImpl(protoMarshal: Marshaller) {
            if (key != DEFAULT_KEY) {
                protoMarshal.writeTag(10).writeString(key)
            }
            if (value != DEFAULT_VALUE) {
                protoMarshal.writeTag(18).writeMessage(value)
            }
            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        // The key comes from [other]; the value messages are merged.
        fun ItemDecorationsEntry.protoMergeImpl(other: ItemDecorationsEntry?): ItemDecorationsEntry {
            // A null other returns this unchanged. Unknown fields combine by map plus, so other's
            // entry wins for a field number present on both sides.
            return other?.copy {
                value = this@protoMergeImpl.value?.plus(other.value) ?: value
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            } ?: this
        }

        /**
         * Must match protoMarshalImpl: field numbers 1 and 2 here correspond to tags 10 and 18
         * there.
         */
        fun ItemDecorationsEntry.protoSizeImpl(): Int {
            var protoSize = 0
            if (key != DEFAULT_KEY) {
                protoSize += Sizer.tagSize(1) + Sizer.stringSize(key)
            }
            if (value != DEFAULT_VALUE) {
                protoSize += Sizer.tagSize(2) + Sizer.messageSize(value)
            }
            protoSize += unknownFields.entries.sumBy { it.value.size() }
            return protoSize
        }

        class Builder {
            var key: String = DEFAULT_KEY

            var value: ItemDecoration = DEFAULT_VALUE

            var unknownFields: Map<Int, UnknownField> = emptyMap()

            fun key(key: String?) = apply {
                this.key = key ?: DEFAULT_KEY
            }

            fun value(value: ItemDecoration?) = apply {
                this.value = value ?: DEFAULT_VALUE
            }

            fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
                this.unknownFields = unknownFields
            }

            fun build(): ItemDecorationsEntry {
                val message = ItemDecorationsEntry()
                message.key = key
                message.value = value
                message.unknownFields = unknownFields
                return message
            }
        }

        /**
         * The DEFAULT_ values are where Builder starts and what the marshal and size paths compare
         * against.
         */
        companion object : Message.Companion<ItemDecorationsEntry> {
            @JvmField
            val DEFAULT_VALUE: ItemDecoration = ItemDecoration()

            @JvmField
            var DEFAULT_KEY: String = ""

            @JvmStatic
            fun decode(arr: ByteArray): ItemDecorationsEntry {
                return protoUnmarshal(arr)
            }

            override fun protoUnmarshal(arr: ByteArray): ItemDecorationsEntry {
                return super.protoUnmarshal(arr)
            }

            /**
             * Starts from an empty entry, so any field the block leaves alone stays at its
             * default.
             */
            fun with(block: ItemDecorationsEntry.Builder.() -> Unit): ItemDecorationsEntry {
                return ItemDecorationsEntry().copy(block)
            }

            /**
             * Reads tags until readTag returns 0 and then builds the entry. A repeated key or
             * value tag overwrites the earlier one, so the last occurrence wins. Any other tag
             * goes to unknownField, and the collected unknown fields are attached at the end.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDecorationsEntry {
                var key: String = ""
                var value: ItemDecoration = ItemDecoration()
                loop@ while (true) {
                    val tag: Int = protoUnmarshal.readTag()
                    when (tag) {
                        0 -> return Builder().key(key).value(value).unknownFields(protoUnmarshal.unknownFields()).build()
                        10 -> key = protoUnmarshal.readString()
                        18 -> value = protoUnmarshal.readMessage(ItemDecoration.Companion)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }
    }

    /**
     * The DEFAULT_ constants are what Builder starts from and what protoMarshalImpl and
     * protoSizeImpl compare against when deciding whether a field is written.
     */
    companion object : Message.Companion<SearchResponse> {
        @JvmField
        val DEFAULT_ITEM_IDS: List<String> = listOf()

        @JvmField
        val DEFAULT_LIKED_ITEM_IDS: List<String> = listOf()

        @JvmField
        val DEFAULT_DID_YOU_MEAN: List<String> = listOf()

        @JvmField
        val DEFAULT_DATA_SET: DataSet = DataSet()

        @JvmField
        val DEFAULT_CRITERIA: SearchCriteria = SearchCriteria()

        @JvmField
        val DEFAULT_METADATA: SearchConditionMetadata = SearchConditionMetadata()

        @JvmField
        val DEFAULT_ITEM_DECORATIONS: Map<String, ItemDecoration> = mapOf()

        @JvmField
        val DEFAULT_PROMOTIONAL_CONTENT: List<PromotionalContent> = listOf()

        @JvmField
        val DEFAULT_FACET_GROUPS: List<FacetGroup> = listOf()

        @JvmField
        var DEFAULT_QUERY_ID: String = ""

        @JvmField
        var DEFAULT_SEARCH_ID: String = ""

        @JvmField
        var DEFAULT_NEXT_KEY: String = ""

        @JvmField
        val DEFAULT_INIT_REQUEST_TIME: Long = 0L

        @JvmField
        val DEFAULT_NUM_TOTAL_RESULTS: Int = 0

        @JvmField
        val DEFAULT_SEARCH_PAGE_NUM: Int = 0

        /**
         * Static entry point for Java callers; it goes through the byte-array protoUnmarshal
         * below.
         */
        @JvmStatic
        fun decode(arr: ByteArray): SearchResponse {
            return protoUnmarshal(arr)
        }

        override fun protoUnmarshal(arr: ByteArray): SearchResponse {
            return super.protoUnmarshal(arr)
        }

        /**
         * Builds from an empty message, so only the fields the block sets differ from their
         * defaults.
         */
        fun with(block: SearchResponse.Builder.() -> Unit): SearchResponse {
            return SearchResponse().copy(block)
        }

        /**
         * The locals start at the same defaults as the Builder, and each recognised tag overwrites
         * or extends one of them. Singular fields keep the last value read. Repeated fields and
         * the map accumulate across occurrences, because each read is given the value collected so
         * far.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchResponse {
            var itemIds: List<String> = emptyList()
            var likedItemIds: List<String> = emptyList()
            var nextKey: String = ""
            var initRequestTime: Long = 0L
            var dataSet: DataSet = DataSet()
            var didYouMean: List<String> = emptyList()
            var itemDecorations: Map<String, ItemDecoration> = emptyMap()
            var queryId: String = ""
            var searchId: String = ""
            var numTotalResults: Int = 0
            var criteria: SearchCriteria = SearchCriteria()
            var promotionalContent: List<PromotionalContent> = emptyList()
            var metadata: SearchConditionMetadata = SearchConditionMetadata()
            var facetGroups: List<FacetGroup> = emptyList()
            var searchPageNum: Int = 0
            loop@ while (true) {
                val tag: Int = protoUnmarshal.readTag()
                when (tag) {
                    // itemDecorations is copied into a new java.util.HashMap before building, so
                    // the message holds that copy rather than the map built during reading.
                    0 -> return SearchResponse.Builder().itemIds(itemIds).likedItemIds(likedItemIds).nextKey(nextKey).initRequestTime(initRequestTime).dataSet(dataSet).didYouMean(didYouMean).itemDecorations(HashMap(itemDecorations)).queryId(queryId).searchId(searchId).numTotalResults(numTotalResults).criteria(criteria).promotionalContent(promotionalContent).metadata(metadata).facetGroups(facetGroups).searchPageNum(searchPageNum).unknownFields(protoUnmarshal.unknownFields()).build()
                    10 -> itemIds = protoUnmarshal.readRepeated(itemIds, true) { protoUnmarshal.readString() }
                    18 -> likedItemIds = protoUnmarshal.readRepeated(likedItemIds, true) { protoUnmarshal.readString() }
                    26 -> nextKey = protoUnmarshal.readString()
                    32 -> initRequestTime = protoUnmarshal.readInt64()
                    // readMessage replaces any DataSet decoded earlier instead of merging with it.
                    // criteria and metadata behave the same way.
                    82 -> dataSet = protoUnmarshal.readMessage(DataSet.Companion)
                    98 -> didYouMean = protoUnmarshal.readRepeated(didYouMean, true) { protoUnmarshal.readString() }
                    // Each entry is decoded through ItemDecorationsEntry's companion and added to
                    // the map read so far.
                    106 -> itemDecorations = protoUnmarshal.readMap(itemDecorations, SearchResponse.ItemDecorationsEntry.Companion, true)
                    114 -> queryId = protoUnmarshal.readString()
                    122 -> searchId = protoUnmarshal.readString()
                    128 -> numTotalResults = protoUnmarshal.readInt32()
                    138 -> criteria = protoUnmarshal.readMessage(SearchCriteria.Companion)
                    // Repeated messages are appended to the list read so far, one element per
                    // occurrence of tag 146. facetGroups works the same way under tag 162.
                    146 -> promotionalContent = protoUnmarshal.readRepeatedMessage(promotionalContent, PromotionalContent.Companion, true)
                    154 -> metadata = protoUnmarshal.readMessage(SearchConditionMetadata.Companion)
                    162 -> facetGroups = protoUnmarshal.readRepeatedMessage(facetGroups, FacetGroup.Companion, true)
                    // Tag 168 is field 21 as a varint (21 * 8 + 0).
                    168 -> searchPageNum = protoUnmarshal.readInt32()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
