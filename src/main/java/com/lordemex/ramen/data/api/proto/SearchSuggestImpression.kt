/*
 * Holds a search-suggestion impression message with a keyword and two int lists, and converts it
 * to and from protobuf bytes through the jp.co.panpanini Marshaller and Unmarshaller. Decoding
 * reads tags until the stream ends, collects the fields into locals, and then creates the instance
 * through Builder. Encoding and size calculation check the fields in the same order and skip
 * values equal to their defaults, so both must change together. Instances cannot be changed from
 * outside, and every change goes through newBuilder or copy.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Fields use private setters so that only Builder.build can assign them, which keeps an instance
 * fixed once it is created.
 */
class SearchSuggestImpression : Message<SearchSuggestImpression>, Serializable {
    var keyword: String = DEFAULT_KEYWORD
      private set
    var brandIds: List<Int> = DEFAULT_BRAND_IDS
      private set
    var categoryIds: List<Int> = DEFAULT_CATEGORY_IDS
      private set
    /**
     * Keeps fields with tags the decoder does not recognize, so that re-encoding writes them back
     * and equals takes them into account.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
      private set

    /**
     * The size is recomputed by protoSizeImpl on every access and is not cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    companion object : Message.Companion<SearchSuggestImpression> {
        const val DEFAULT_KEYWORD: String = ""
        @JvmField
        val DEFAULT_BRAND_IDS: List<Int> = emptyList()
        @JvmField
        val DEFAULT_CATEGORY_IDS: List<Int> = emptyList()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchSuggestImpression {
            var keyword: String = DEFAULT_KEYWORD
            var brandIds: List<Int> = DEFAULT_BRAND_IDS
            var categoryIds: List<Int> = DEFAULT_CATEGORY_IDS

            while (true) {
                // Repeated fields are accepted in both unpacked and packed wire forms
                when (protoUnmarshal.readTag()) {
                    // A zero tag ends the input, and the fields read so far are built into the
                    // result, with anything not read left at its default.
                    0 -> return Builder()
                        .keyword(keyword)
                        .brandIds(brandIds)
                        .categoryIds(categoryIds)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // Tag 10 is field 1 with wire type 2, computed as (1 shl 3) or 2, which is a
                    // length-delimited string.
                    10 -> keyword = protoUnmarshal.readString()
                    // For field 2, tag 16 is wire type 0, one varint per element, and tag 18 is
                    // wire type 2, a packed run, because (2 shl 3) or 2 gives 18; the same pattern
                    // gives 24 and 26 for field 3.
                    16, 18 -> brandIds = protoUnmarshal.readRepeated(brandIds, false, protoUnmarshal::readInt32)
                    24, 26 -> categoryIds = protoUnmarshal.readRepeated(categoryIds, false, protoUnmarshal::readInt32)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray): SearchSuggestImpression = protoUnmarshal(arr)

        // Starts from a default instance with an empty keyword and empty lists, then applies the
        // block.
        fun with(block: Builder.() -> Unit): SearchSuggestImpression = SearchSuggestImpression().copy(block)
    }

    fun encode(): ByteArray = protoMarshal()

    fun copy(block: Builder.() -> Unit): SearchSuggestImpression = newBuilder().apply(block).build()

    override fun equals(other: Any?): Boolean {
        if (other is SearchSuggestImpression) {
            return keyword == other.keyword &&
                    brandIds == other.brandIds &&
                    categoryIds == other.categoryIds &&
                    unknownFields == other.unknownFields
        }
        return false
    }

    /**
     * Combines the same four fields that equals compares, so equal messages produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = keyword.hashCode()
        result = 31 * result + brandIds.hashCode()
        result = 31 * result + categoryIds.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder()
        .keyword(keyword)
        .brandIds(brandIds)
        .categoryIds(categoryIds)
        .unknownFields(unknownFields)

    override operator fun plus(other: SearchSuggestImpression?): SearchSuggestImpression = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchSuggestImpression =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * The other message's keyword wins, even when it is empty, because the copy starts from plus
     * and only the lists and the unknown-field map are reassigned.
     */
    fun SearchSuggestImpression.protoMergeImpl(plus: SearchSuggestImpression?): SearchSuggestImpression = when (plus) {
        null -> this
        else -> plus.copy {
            // Concatenates the lists with this message's elements first, for example [1,2] merged
            // with [3] gives [1,2,3].
            brandIds = this@protoMergeImpl.brandIds + plus.brandIds
            categoryIds = this@protoMergeImpl.categoryIds + plus.categoryIds
            // When both maps have the same key, the entry from plus replaces the one from this
            // message.
            unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
        }
    }

    fun SearchSuggestImpression.protoMarshalImpl(protoMarshal: Marshaller) {
        // A keyword or list equal to its default is not written, and decoding restores it as the
        // default, so a round trip still gives an equal message.
        if (keyword != SearchSuggestImpression.DEFAULT_KEYWORD) {
            protoMarshal.writeTag(10).writeString(keyword)
        }
        if (brandIds.isNotEmpty()) {
            // Always writes the packed form with tag 18, although the decoder also accepts the
            // unpacked tag 16.
            protoMarshal.writeTag(18).writePackedRepeated(brandIds, Sizer::int32Size, protoMarshal::writeInt32)
        }
        if (categoryIds.isNotEmpty()) {
            protoMarshal.writeTag(26).writePackedRepeated(categoryIds, Sizer::int32Size, protoMarshal::writeInt32)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Must skip the same default values as protoMarshalImpl, since the counted bytes have to match
     * the bytes that are written; it passes field numbers 1 to 3 to tagSize rather than full tags.
     */
    fun SearchSuggestImpression.protoSizeImpl(): Int {
        var protoSize = 0
        if (keyword != SearchSuggestImpression.DEFAULT_KEYWORD) {
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.stringSize(keyword)
        }
        if (brandIds.isNotEmpty()) {
            protoSize += Sizer.tagSize(2)
            protoSize += Sizer.packedRepeatedSize(brandIds, Sizer::int32Size)
        }
        if (categoryIds.isNotEmpty()) {
            protoSize += Sizer.tagSize(3)
            protoSize += Sizer.packedRepeatedSize(categoryIds, Sizer::int32Size)
        }
        // Adds each unknown field's own size.
        for (unknownField in unknownFields) { protoSize += unknownField.value.size() }
        return protoSize
    }

    class Builder {
        var keyword: String = DEFAULT_KEYWORD
        var brandIds: List<Int> = DEFAULT_BRAND_IDS
        var categoryIds: List<Int> = DEFAULT_CATEGORY_IDS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the field to its default instead of storing null.
         */
        fun keyword(keyword: String?) = apply { this.keyword = keyword ?: DEFAULT_KEYWORD }
        fun brandIds(brandIds: List<Int>?) = apply { this.brandIds = brandIds ?: DEFAULT_BRAND_IDS }
        fun categoryIds(categoryIds: List<Int>?) = apply { this.categoryIds = categoryIds ?: DEFAULT_CATEGORY_IDS }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * Assigns the private-set fields of a new instance directly, which works because Builder
         * is nested inside the class.
         */
        fun build(): SearchSuggestImpression = SearchSuggestImpression().let {
            it.keyword = keyword
            it.brandIds = brandIds
            it.categoryIds = categoryIds
            it.unknownFields = unknownFields
            it
        }
    }
}
