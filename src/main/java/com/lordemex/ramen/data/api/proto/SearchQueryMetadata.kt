/*
 * Holds a protobuf search-metadata message (criteria, string item ids, int brand and category ids,
 * an on-sale count and unrecognised fields) and encodes, decodes, sizes, merges and compares it.
 * Fields can only be set inside this class, so callers change values through Builder, reached by
 * newBuilder, copy or the companion's with. The marshal and size methods skip every field equal to
 * its default under the same conditions, so the two must change together or the size will not
 * match the bytes written. Decoding reads tags until tag 0 and keeps any tag it does not know in
 * unknownFields.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SearchQueryMetadata : Message<SearchQueryMetadata>, Serializable {
    /**
     * optional int32 on_sale_count = 5;
     */
    var onSaleCount: Int = DEFAULT_ON_SALE_COUNT
        private set

    /**
     * optional SearchCriteria criteria = 1;
     */
    var criteria: SearchCriteria = SearchCriteria()
        private set

    /**
     * repeated string item_ids = 2;
     */
    var itemIds: List<String> = emptyList()
        private set

    /**
     * repeated int32 brand_ids = 3;
     */
    var brandIds: List<Int> = emptyList()
        private set

    /**
     * repeated int32 category_ids = 4;
     */
    var categoryIds: List<Int> = emptyList()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun encode(): ByteArray = protoMarshal()

    /**
     * Every current field is copied into the builder, so copy starts from this instance's values
     * and changes only what its block sets.
     */
    fun newBuilder(): Builder = Builder().criteria(criteria).itemIds(itemIds).brandIds(brandIds).categoryIds(categoryIds).onSaleCount(onSaleCount).unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit): SearchQueryMetadata {
        return newBuilder().apply(block).build()
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun SearchQueryMetadata.protoMarshalImpl(protoMarshal: Marshaller) {
        // A tag is the field number shifted left three bits, plus the wire type: field 1,
        // length-delimited type 2, gives 1*8+2 = 10. A criteria equal to DEFAULT_CRITERIA writes
        // nothing.
        if (criteria != DEFAULT_CRITERIA) protoMarshal.writeTag(10).writeMessage(criteria)
        if (!itemIds.isEmpty()) {
            // Strings are not packed, so each id gets its own tag 18 (field 2, type 2). Two ids
            // write the tag twice.
            itemIds.forEach { protoMarshal.writeTag(18).writeString(it) }
        }
        // Packed form writes one tag 26 (field 3, type 2), then a length, then each value as an
        // int32.
        if (!brandIds.isEmpty()) protoMarshal.writeTag(26).writePackedRepeated(brandIds, Sizer::int32Size, protoMarshal::writeInt32)
        if (!categoryIds.isEmpty()) protoMarshal.writeTag(34).writePackedRepeated(categoryIds, Sizer::int32Size, protoMarshal::writeInt32)
        // Tag 40 is field 5 with varint type 0. A count of 0 is left out and reads back as the
        // default 0.
        if (onSaleCount != DEFAULT_ON_SALE_COUNT) protoMarshal.writeTag(40).writeInt32(onSaleCount)
        val unknownFields = unknownFields
        if (!unknownFields.isEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        return (other is SearchQueryMetadata) && (criteria == other.criteria) && (itemIds == other.itemIds) && (brandIds == other.brandIds) && (categoryIds == other.categoryIds) && (onSaleCount == other.onSaleCount) && (unknownFields == other.unknownFields)
    }

    override fun hashCode(): Int {
        var result: Int = criteria.hashCode()
        result = 31 * result + itemIds.hashCode()
        result = 31 * result + brandIds.hashCode()
        result = 31 * result + categoryIds.hashCode()
        result = 31 * result + onSaleCount.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * A null argument returns this unchanged. Lists are concatenated, so [1,2] plus [3] gives
     * [1,2,3]. Criteria merge through SearchCriteria's own plus. In the unknown-field map, entries
     * from other replace entries with the same key.
     */
    fun SearchQueryMetadata.protoMergeImpl(plus: SearchQueryMetadata?): SearchQueryMetadata = plus?.let { other ->
        copy {
            criteria = criteria + other.criteria
            itemIds = itemIds + other.itemIds
            brandIds = brandIds + other.brandIds
            categoryIds = categoryIds + other.categoryIds
            unknownFields = unknownFields + other.unknownFields
        }
    } ?: this

    override fun plus(other: SearchQueryMetadata?): SearchQueryMetadata = protoMergeImpl(other)

    fun SearchQueryMetadata.protoSizeImpl(): Int {
        var protoSize = 0
        if (criteria != DEFAULT_CRITERIA) protoSize += Sizer.tagSize(1) + Sizer.messageSize(criteria)
        if (!itemIds.isEmpty()) {
            // Matches the marshal loop: every string adds one tag plus its string size, so three
            // ids add three tag sizes.
            protoSize += Sizer.tagSize(2) * itemIds.size + itemIds.fold(0) { acc, stringElm -> acc + Sizer.stringSize(stringElm) }
        }
        if (!brandIds.isEmpty()) protoSize += Sizer.tagSize(3) + Sizer.packedRepeatedSize(brandIds, Sizer::int32Size)
        if (!categoryIds.isEmpty()) protoSize += Sizer.tagSize(4) + Sizer.packedRepeatedSize(categoryIds, Sizer::int32Size)
        if (onSaleCount != DEFAULT_ON_SALE_COUNT) protoSize += Sizer.tagSize(5) + Sizer.int32Size(onSaleCount)
        // Unknown fields are always added; an empty map adds 0.
        protoSize += unknownFields.values.fold(0, { acc, value -> acc + value.size() })
        return protoSize
    }

    /**
     * Recomputed from all fields on each read; nothing is cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * The receiver's values are not used: the companion decodes a fresh instance from the
     * unmarshaller.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchQueryMetadata = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Each setter turns null into the field's default and returns the builder, so calls can be
     * chained.
     */
    class Builder {
        /**
         * optional int32 on_sale_count = 5;
         */
        var onSaleCount: Int = DEFAULT_ON_SALE_COUNT

        /**
         * optional SearchCriteria criteria = 1;
         */
        var criteria: SearchCriteria = DEFAULT_CRITERIA

        /**
         * repeated string item_ids = 2;
         */
        var itemIds: List<String> = DEFAULT_ITEM_IDS

        /**
         * repeated int32 brand_ids = 3;
         */
        var brandIds: List<Int> = DEFAULT_BRAND_IDS

        /**
         * repeated int32 category_ids = 4;
         */
        var categoryIds: List<Int> = DEFAULT_CATEGORY_IDS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Starts from a default instance and assigns every field through the outer class's private
        // setters. Lists and the map are assigned as given.
        fun build(): SearchQueryMetadata = SearchQueryMetadata().also {
            it.onSaleCount = this.onSaleCount
            it.criteria = this.criteria
            it.itemIds = this.itemIds
            it.brandIds = this.brandIds
            it.categoryIds = this.categoryIds
            it.unknownFields = this.unknownFields
        }

        fun onSaleCount(onSaleCount: Int?): SearchQueryMetadata.Builder {
            this.onSaleCount = onSaleCount ?: DEFAULT_ON_SALE_COUNT
            return this
        }

        fun criteria(criteria: SearchCriteria?): SearchQueryMetadata.Builder {
            this.criteria = criteria ?: DEFAULT_CRITERIA
            return this
        }

        fun itemIds(itemIds: List<String>?): SearchQueryMetadata.Builder {
            this.itemIds = itemIds ?: DEFAULT_ITEM_IDS
            return this
        }

        fun brandIds(brandIds: List<Int>?): SearchQueryMetadata.Builder {
            this.brandIds = brandIds ?: DEFAULT_BRAND_IDS
            return this
        }

        fun categoryIds(categoryIds: List<Int>?): SearchQueryMetadata.Builder {
            this.categoryIds = categoryIds ?: DEFAULT_CATEGORY_IDS
            return this
        }

        // Takes a non-null map, so unlike the other setters it never falls back to a default.
        fun unknownFields(unknownFields: Map<Int, UnknownField>): SearchQueryMetadata.Builder {
            this.unknownFields = unknownFields
            return this
        }
    }

    companion object: Message.Companion<SearchQueryMetadata> {
        const val DEFAULT_ON_SALE_COUNT: Int = 0;

        @JvmField
        val DEFAULT_CRITERIA: SearchCriteria = SearchCriteria()

        @JvmField
        val DEFAULT_ITEM_IDS: List<String> = emptyList()

        @JvmField
        val DEFAULT_BRAND_IDS: List<Int> = emptyList()

        @JvmField
        val DEFAULT_CATEGORY_IDS: List<Int> = emptyList()

        /**
         * Locals start at the defaults. Any field that never appears in the input keeps its
         * default.
         */
        override fun protoUnmarshal(unmarshaller: Unmarshaller): SearchQueryMetadata {
            var criteria = SearchCriteria()
            var itemIds: List<String> = DEFAULT_ITEM_IDS
            var brandIds: List<Int> = DEFAULT_BRAND_IDS
            var categoryIds: List<Int> = DEFAULT_CATEGORY_IDS
            var onSaleCount = DEFAULT_ON_SALE_COUNT

            while (true) {
                val tag: Int = unmarshaller.readTag()
                when (tag) {
                    // A tag of 0 means the input is exhausted; the fields read so far are built
                    // together with the collected unknown fields.
                    0 -> return SearchQueryMetadata.Builder().criteria(criteria).itemIds(itemIds).brandIds(brandIds).categoryIds(categoryIds).onSaleCount(onSaleCount).unknownFields(unmarshaller.unknownFields()).build()
                    // A repeated tag 10 replaces the earlier criteria rather than merging it.
                    10 -> criteria = unmarshaller.readMessage(SearchCriteria)
                    // Each string is appended to the list read so far, so item ids keep their
                    // input order.
                    18 -> itemIds = unmarshaller.readRepeated(itemIds, true) { unmarshaller.readString() }
                    // Accepts packed (26, type 2) and unpacked (24, varint) brand ids, appending
                    // to the existing list either way.
                    26, 24 -> brandIds = unmarshaller.readRepeated(brandIds, false) { unmarshaller.readInt32() }
                    34, 32 -> categoryIds = unmarshaller.readRepeated(categoryIds, false) { unmarshaller.readInt32() }
                    // Another tag 40 overwrites the earlier value, so the last one read wins.
                    40 -> onSaleCount = unmarshaller.readInt32()
                    else -> unmarshaller.unknownField()
                }
            }
        }

        /**
         * Applies the block to an all-default instance's builder.
         */
        fun with(block: SearchQueryMetadata.Builder.() -> Unit): SearchQueryMetadata = SearchQueryMetadata().copy(block)

        /**
         * Parses a complete encoded message from the byte array.
         */
        @JvmStatic
        fun decode(arr: ByteArray): SearchQueryMetadata = protoUnmarshal(arr)
    }
}
