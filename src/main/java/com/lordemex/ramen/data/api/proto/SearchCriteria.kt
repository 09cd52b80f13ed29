/*
 * Holds a set of search filters as an immutable protobuf message and converts it to and from the
 * protobuf wire format. Callers change values only through Builder, either via copy, with or
 * newBuilder, and build produces a new instance. protoMarshalImpl and protoSizeImpl skip every
 * field equal to its companion DEFAULT_ value, and they must agree field by field, because a
 * nested message is written after a length prefix. protoUnmarshal reads tags until 0, fills local
 * defaults and keeps any tags it does not recognise in unknownFields. The plus operator merges two
 * instances, and equals and hashCode compare every field, unknownFields included.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Every property has a private setter, so after construction only Builder.build and the
 * companion's protoUnmarshal assign them. Both can do so because they are nested in this class. A
 * field added here must also be added to equals, hashCode, newBuilder, both write and size
 * methods, merge, Builder, build and protoUnmarshal, or it will be lost in one of those paths.
 */
class SearchCriteria : Message<SearchCriteria>, Serializable {
    var keyword: String = ""
        private set
    var categoryId: List<Int> = emptyList()
        private set
    var brandId: List<Int> = emptyList()
        private set
    var sizeId: List<Int> = emptyList()
        private set
    var conditionId: List<Int> = emptyList()
        private set
    var shippingPayerId: List<Int> = emptyList()
        private set
    var status: List<Item.Status> = emptyList()
        private set
    var sizeGroupId: List<Int> = emptyList()
        private set
    /**
     * minPrice and maxPrice use 0 as the absent value. A price of exactly 0 is therefore never
     * written and decodes the same as an unset price.
     */
    var minPrice: Int = 0
        private set
    var maxPrice: Int = 0
        private set
    /**
     * Sort.fromValue(0) is Sort.DEFAULT, the value that protoMarshalImpl skips.
     */
    var sort: Sort = Sort.fromValue(0)
        private set
    var sellerId: List<Int> = emptyList()
        private set
    /**
     * This default is a fresh Boosts instance, and the write and size methods compare boosts
     * against DEFAULT_BOOSTS with equals. Whether the field is written therefore depends on how
     * Boosts defines equality, not on identity.
     */
    var boosts: Boosts = Boosts()
        private set
    var sellerGender: List<SellerGender> = emptyList()
        private set
    var legacyAnalytics: Boolean = false
        private set
    var legacySearchId: String = ""
        private set
    var colorId: List<Int> = emptyList()
        private set
    var customFacets: List<CustomFacet> = emptyList()
        private set
    var authenticity: List<Authenticity> = emptyList()
        private set
    var skuId: String = ""
        private set
    var createdTime: MinMaxConstraint = MinMaxConstraint()
        private set
    var updatedTime: MinMaxConstraint = MinMaxConstraint()
        private set
    var soldTime: MinMaxConstraint = MinMaxConstraint()
        private set
    var shippingType: List<ShippingType> = emptyList()
        private set
    var excludeItemIds: List<String> = emptyList()
        private set
    var optionalWords: List<String> = emptyList()
        private set
    var nationalShippingFee: MinMaxConstraint = MinMaxConstraint()
        private set
    /**
     * This map holds tags that protoUnmarshal did not recognise. writeUnknownFields emits them
     * again, so fields unknown to this class survive a decode followed by an encode.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Preloads a Builder with every current value, lets block overwrite some of them and builds a
     * new instance. The receiver is left unchanged, because its setters are private and nothing
     * here reassigns them.
     */
    fun copy(block: Builder.() -> Unit): SearchCriteria {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    /**
     * Returns the wire bytes produced through the Message interface, whose contents come from
     * protoMarshalImpl. Decoding the result with the companion decode should give an instance
     * equal to this one, unknown fields included.
     */
    fun encode(): ByteArray {
        return this.protoMarshal()
    }

    /**
     * Compares all 28 fields with ==, including unknownFields. Two instances decoded from bytes
     * that differ only in unrecognised tags are therefore not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is SearchCriteria) {
            return  this.keyword == other.keyword &&
                    this.categoryId == other.categoryId &&
                    this.brandId == other.brandId &&
                    this.sizeId == other.sizeId &&
                    this.conditionId == other.conditionId &&
                    this.shippingPayerId == other.shippingPayerId &&
                    this.status == other.status &&
                    this.sizeGroupId == other.sizeGroupId &&
                    this.minPrice == other.minPrice &&
                    this.maxPrice == other.maxPrice &&
                    this.sort == other.sort &&
                    this.sellerId == other.sellerId &&
                    this.boosts == other.boosts &&
                    this.sellerGender == other.sellerGender &&
                    this.legacyAnalytics == other.legacyAnalytics &&
                    this.legacySearchId == other.legacySearchId &&
                    this.colorId == other.colorId &&
                    this.customFacets == other.customFacets &&
                    this.authenticity == other.authenticity &&
                    this.skuId == other.skuId &&
                    this.createdTime == other.createdTime &&
                    this.updatedTime == other.updatedTime &&
                    this.soldTime == other.soldTime &&
                    this.shippingType == other.shippingType &&
                    this.excludeItemIds == other.excludeItemIds &&
                    this.optionalWords == other.optionalWords &&
                    this.nationalShippingFee == other.nationalShippingFee &&
                    this.unknownFields == other.unknownFields
        }
        // Null or any other type falls through to false. Subclasses of SearchCriteria are not
        // possible here because the class is final.
        return false
    }

    /**
     * Folds every field that equals compares into the standard 31 * result chain, so equal
     * instances always produce equal hash codes. The fields are visited in the same order as in
     * equals.
     */
    override fun hashCode(): Int {
        var result = keyword.hashCode()
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + brandId.hashCode()
        result = 31 * result + sizeId.hashCode()
        result = 31 * result + conditionId.hashCode()
        result = 31 * result + shippingPayerId.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + sizeGroupId.hashCode()
        result = 31 * result + minPrice.hashCode()
        result = 31 * result + maxPrice.hashCode()
        result = 31 * result + sort.hashCode()
        result = 31 * result + sellerId.hashCode()
        result = 31 * result + boosts.hashCode()
        result = 31 * result + sellerGender.hashCode()
        result = 31 * result + legacyAnalytics.hashCode()
        result = 31 * result + legacySearchId.hashCode()
        result = 31 * result + colorId.hashCode()
        result = 31 * result + customFacets.hashCode()
        result = 31 * result + authenticity.hashCode()
        result = 31 * result + skuId.hashCode()
        result = 31 * result + createdTime.hashCode()
        result = 31 * result + updatedTime.hashCode()
        result = 31 * result + soldTime.hashCode()
        result = 31 * result + shippingType.hashCode()
        result = 31 * result + excludeItemIds.hashCode()
        result = 31 * result + optionalWords.hashCode()
        result = 31 * result + nationalShippingFee.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Each setter call receives a non-null current value, so none of the null-to-default fallbacks
     * in Builder apply here. The result copies this message exactly, unknownFields included.
     */
    fun newBuilder(): Builder {
        return Builder()
                .keyword(keyword)
                .categoryId(categoryId)
                .brandId(brandId)
                .sizeId(sizeId)
                .conditionId(conditionId)
                .shippingPayerId(shippingPayerId)
                .status(status)
                .sizeGroupId(sizeGroupId)
                .minPrice(minPrice)
                .maxPrice(maxPrice)
                .sort(sort)
                .sellerId(sellerId)
                .boosts(boosts)
                .sellerGender(sellerGender)
                .legacyAnalytics(legacyAnalytics)
                .legacySearchId(legacySearchId)
                .colorId(colorId)
                .customFacets(customFacets)
                .authenticity(authenticity)
                .skuId(skuId)
                .createdTime(createdTime)
                .updatedTime(updatedTime)
                .soldTime(soldTime)
                .shippingType(shippingType)
                .excludeItemIds(excludeItemIds)
                .optionalWords(optionalWords)
                .nationalShippingFee(nationalShippingFee)
                .unknownFields(unknownFields)
    }

    /**
     * Delegates to protoMarshalImpl, which is declared as an extension on SearchCriteria. Inside
     * it, this refers to the same instance.
     */
    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    /**
     * Writes fields in ascending field-number order, and each tag constant is (field number << 3)
     * | wire type. For example, 10 is (1 << 3) | 2 for the length-delimited string keyword, and 80
     * is (10 << 3) | 0 for the varint minPrice. The conditions here must match those in
     * protoSizeImpl exactly.
     */
    fun SearchCriteria.protoMarshalImpl(protoMarshal: Marshaller) {
        // An empty keyword equals DEFAULT_KEYWORD, so it emits nothing rather than a zero-length
        // string.
        if (this.keyword != SearchCriteria.DEFAULT_KEYWORD) {
            protoMarshal.writeTag(10).writeString(this.keyword)
        }
        if (this.categoryId.isNotEmpty()) {
            // Tag 18 is (2 << 3) | 2, so categoryId is written packed: one tag followed by a
            // length-delimited run of int32 varints. An empty list writes no tag at all.
            protoMarshal.writeTag(18).writePackedRepeated(this.categoryId, Sizer::int32Size, protoMarshal::writeInt32)
        }
        if (this.brandId.isNotEmpty()) {
            protoMarshal.writeTag(26).writePackedRepeated(this.brandId, Sizer::int32Size, protoMarshal::writeInt32)
        }
        if (this.sizeId.isNotEmpty()) {
            protoMarshal.writeTag(34).writePackedRepeated(this.sizeId, Sizer::int32Size, protoMarshal::writeInt32)
        }
        if (this.conditionId.isNotEmpty()) {
            protoMarshal.writeTag(42).writePackedRepeated(this.conditionId, Sizer::int32Size, protoMarshal::writeInt32)
        }
        if (this.shippingPayerId.isNotEmpty()) {
            protoMarshal.writeTag(50).writePackedRepeated(this.shippingPayerId, Sizer::int32Size, protoMarshal::writeInt32)
        }
        if (this.status.isNotEmpty()) {
            // Enum lists are written unpacked, with one tag 56, which is (7 << 3) | 0, before each
            // value. A list of three statuses therefore emits three tags. The integer lists, by
            // contrast, are packed under a single tag.
            for (value in this.status) {
                protoMarshal.writeTag(56).writeEnum(value)
            }
        }
        if (this.sizeGroupId.isNotEmpty()) {
            protoMarshal.writeTag(66).writePackedRepeated(this.sizeGroupId, Sizer::int32Size, protoMarshal::writeInt32)
        }
        // The check compares against 0, so a minPrice of 0 is omitted. Negative prices are still
        // written, as int32 varints.
        if (this.minPrice != SearchCriteria.DEFAULT_MIN_PRICE) {
            protoMarshal.writeTag(80).writeInt32(this.minPrice)
        }
        if (this.maxPrice != SearchCriteria.DEFAULT_MAX_PRICE) {
            protoMarshal.writeTag(88).writeInt32(this.maxPrice)
        }
        if (this.sort != SearchCriteria.DEFAULT_SORT) {
            protoMarshal.writeTag(96).writeEnum(this.sort)
        }
        if (this.sellerId.isNotEmpty()) {
            protoMarshal.writeTag(106).writePackedRepeated(this.sellerId, Sizer::int32Size, protoMarshal::writeInt32)
        }
        // A boosts value equal to the default instance is skipped entirely. Otherwise it is
        // written as a length-delimited nested message under field 14.
        if (this.boosts != SearchCriteria.DEFAULT_BOOSTS) {
            protoMarshal.writeTag(114).writeMessage(this.boosts)
        }
        if (this.sellerGender.isNotEmpty()) {
            for (value in this.sellerGender) {
                protoMarshal.writeTag(120).writeEnum(value)
            }
        }
        // Field 16 gives tag value 128, which no longer fits in one varint byte. From this field
        // onward every tag takes two bytes, and protoSizeImpl must count them that way.
        if (this.legacyAnalytics != SearchCriteria.DEFAULT_LEGACY_ANALYTICS) {
            protoMarshal.writeTag(128).writeBool(this.legacyAnalytics)
        }
        if (this.legacySearchId != SearchCriteria.DEFAULT_LEGACY_SEARCH_ID) {
            protoMarshal.writeTag(138).writeString(this.legacySearchId)
        }
        if (this.colorId.isNotEmpty()) {
            protoMarshal.writeTag(146).writePackedRepeated(this.colorId, Sizer::int32Size, protoMarshal::writeInt32)
        }
        if (this.customFacets.isNotEmpty()) {
            for (value in this.customFacets) {
                protoMarshal.writeTag(154).writeMessage(value)
            }
        }
        if (this.authenticity.isNotEmpty()) {
            for (value in this.authenticity) {
                protoMarshal.writeTag(160).writeEnum(value)
            }
        }
        if (this.skuId != SearchCriteria.DEFAULT_SKU_ID) {
            protoMarshal.writeTag(170).writeString(this.skuId)
        }
        if (this.createdTime != SearchCriteria.DEFAULT_CREATED_TIME) {
            protoMarshal.writeTag(178).writeMessage(this.createdTime)
        }
        if (this.updatedTime != SearchCriteria.DEFAULT_UPDATED_TIME) {
            protoMarshal.writeTag(186).writeMessage(this.updatedTime)
        }
        if (this.soldTime != SearchCriteria.DEFAULT_SOLD_TIME) {
            protoMarshal.writeTag(194).writeMessage(this.soldTime)
        }
        if (this.shippingType.isNotEmpty()) {
            for (value in this.shippingType) {
                protoMarshal.writeTag(200).writeEnum(value)
            }
        }
        if (this.excludeItemIds.isNotEmpty()) {
            // Repeated strings are written as one tag 210, which is (26 << 3) | 2, followed by one
            // string per element. An empty string inside the list is still written, because only
            // the list's emptiness is checked.
            for (value in this.excludeItemIds) {
                protoMarshal.writeTag(210).writeString(value)
            }
        }
        if (this.optionalWords.isNotEmpty()) {
            for (value in this.optionalWords) {
                protoMarshal.writeTag(218).writeString(value)
            }
        }
        if (this.nationalShippingFee != SearchCriteria.DEFAULT_NATIONAL_SHIPPING_FEE) {
            protoMarshal.writeTag(226).writeMessage(this.nationalShippingFee)
        }
        // Unrecognised fields are appended after all known fields, so their original position
        // among the known fields is not kept.
        if (this.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(this.unknownFields)
        }
    }

    /**
     * a + b merges b into a through protoMergeImpl. Passing null returns a itself, not a copy.
     */
    override operator fun plus(other: SearchCriteria?): SearchCriteria {
        return protoMergeImpl(other)
    }

    // Scalars come from other; repeated fields are concatenated and nested messages merged.
    fun SearchCriteria.protoMergeImpl(other: SearchCriteria?): SearchCriteria {
        // Returns the receiver itself when other is null, so the caller gets the same instance
        // back.
        if (other == null) return this
        // The merge starts from other's values, so keyword, prices, sort, legacyAnalytics,
        // legacySearchId and skuId are other's, even when other holds the default. For example,
        // this.minPrice 100 merged with other.minPrice 0 yields 0.
        return other.copy {
            // Lists concatenate with this first and other second, and duplicates are kept. For
            // example, [1, 2] + [2, 3] gives [1, 2, 2, 3].
            categoryId = this@protoMergeImpl.categoryId + other.categoryId
            brandId = this@protoMergeImpl.brandId + other.brandId
            sizeId = this@protoMergeImpl.sizeId + other.sizeId
            conditionId = this@protoMergeImpl.conditionId + other.conditionId
            shippingPayerId = this@protoMergeImpl.shippingPayerId + other.shippingPayerId
            status = this@protoMergeImpl.status + other.status
            sizeGroupId = this@protoMergeImpl.sizeGroupId + other.sizeGroupId
            sellerId = this@protoMergeImpl.sellerId + other.sellerId
            // Nested messages merge with this side's value as the receiver of its own plus
            // operator, and other's value as the argument.
            boosts = this@protoMergeImpl.boosts?.plus(other.boosts) ?: boosts
            sellerGender = this@protoMergeImpl.sellerGender + other.sellerGender
            colorId = this@protoMergeImpl.colorId + other.colorId
            customFacets = this@protoMergeImpl.customFacets + other.customFacets
            authenticity = this@protoMergeImpl.authenticity + other.authenticity
            createdTime = this@protoMergeImpl.createdTime?.plus(other.createdTime) ?: createdTime
            updatedTime = this@protoMergeImpl.updatedTime?.plus(other.updatedTime) ?: updatedTime
            soldTime = this@protoMergeImpl.soldTime?.plus(other.soldTime) ?: soldTime
            shippingType = this@protoMergeImpl.shippingType + other.shippingType
            excludeItemIds = this@protoMergeImpl.excludeItemIds + other.excludeItemIds
            optionalWords = this@protoMergeImpl.optionalWords + other.optionalWords
            nationalShippingFee = this@protoMergeImpl.nationalShippingFee?.plus(other.nationalShippingFee) ?: nationalShippingFee
            // Kotlin's Map plus lets other's entry win when both maps hold the same field number.
            // For example, keys {40: a} + {40: b} keep b.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        }
    }

    /**
     * Computed anew on each read, by walking every field through protoSizeImpl.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Returns the encoded byte count by applying the same skip rules and field order as
     * protoMarshalImpl, and sums Sizer sizes for each tag and value. A length prefix computed from
     * this value is wrong whenever the two methods disagree about which fields are present.
     */
    fun SearchCriteria.protoSizeImpl(): Int {
        var protoSize = 0
        if (this.keyword != SearchCriteria.DEFAULT_KEYWORD) {
            // Sizer.tagSize takes the field number, 1 here, whereas the marshal side writes the
            // full tag value 10 with writeTag.
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(this.keyword)
        }
        if (this.categoryId.isNotEmpty()) {
            // A packed list is counted as a single tag, plus whatever packedRepeatedSize reports
            // for the int32 run.
            protoSize += Sizer.tagSize(2) + Sizer.packedRepeatedSize(this.categoryId, Sizer::int32Size)
        }
        if (this.brandId.isNotEmpty()) {
            protoSize += Sizer.tagSize(3) + Sizer.packedRepeatedSize(this.brandId, Sizer::int32Size)
        }
        if (this.sizeId.isNotEmpty()) {
            protoSize += Sizer.tagSize(4) + Sizer.packedRepeatedSize(this.sizeId, Sizer::int32Size)
        }
        if (this.conditionId.isNotEmpty()) {
            protoSize += Sizer.tagSize(5) + Sizer.packedRepeatedSize(this.conditionId, Sizer::int32Size)
        }
        if (this.shippingPayerId.isNotEmpty()) {
            protoSize += Sizer.tagSize(6) + Sizer.packedRepeatedSize(this.shippingPayerId, Sizer::int32Size)
        }
        if (this.status.isNotEmpty()) {
            // Unpacked enums cost one tag per element plus each value's varint size. For example,
            // three statuses with values below 128 count 3 × 1 tag bytes plus 3 × 1 value bytes,
            // which is 6.
            protoSize += (Sizer.tagSize(7) * this.status.size) + this.status.sumBy { Sizer.enumSize(it) }
        }
        if (this.sizeGroupId.isNotEmpty()) {
            protoSize += Sizer.tagSize(8) + Sizer.packedRepeatedSize(this.sizeGroupId, Sizer::int32Size)
        }
        if (this.minPrice != SearchCriteria.DEFAULT_MIN_PRICE) {
            protoSize += Sizer.tagSize(10) + Sizer.int32Size(this.minPrice)
        }
        if (this.maxPrice != SearchCriteria.DEFAULT_MAX_PRICE) {
            protoSize += Sizer.tagSize(11) + Sizer.int32Size(this.maxPrice)
        }
        if (this.sort != SearchCriteria.DEFAULT_SORT) {
            protoSize += Sizer.tagSize(12) + Sizer.enumSize(this.sort)
        }
        if (this.sellerId.isNotEmpty()) {
            protoSize += Sizer.tagSize(13) + Sizer.packedRepeatedSize(this.sellerId, Sizer::int32Size)
        }
        if (this.boosts != SearchCriteria.DEFAULT_BOOSTS) {
            protoSize += Sizer.tagSize(14) + Sizer.messageSize(this.boosts)
        }
        if (this.sellerGender.isNotEmpty()) {
            protoSize += (Sizer.tagSize(15) * this.sellerGender.size) + this.sellerGender.sumBy { Sizer.enumSize(it) }
        }
        if (this.legacyAnalytics != SearchCriteria.DEFAULT_LEGACY_ANALYTICS) {
            // For field 16 the tag value is 128, which takes two varint bytes. This is why fields
            // 16 to 28 count more per tag than fields 1 to 15.
            protoSize += Sizer.tagSize(16) + Sizer.boolSize(this.legacyAnalytics)
        }
        if (this.legacySearchId != SearchCriteria.DEFAULT_LEGACY_SEARCH_ID) {
            protoSize += Sizer.tagSize(17) + Sizer.stringSize(this.legacySearchId)
        }
        if (this.colorId.isNotEmpty()) {
            protoSize += Sizer.tagSize(18) + Sizer.packedRepeatedSize(this.colorId, Sizer::int32Size)
        }
        if (this.customFacets.isNotEmpty()) {
            protoSize += (Sizer.tagSize(19) * this.customFacets.size) + this.customFacets.sumBy { Sizer.messageSize(it) }
        }
        if (this.authenticity.isNotEmpty()) {
            protoSize += (Sizer.tagSize(20) * this.authenticity.size) + this.authenticity.sumBy { Sizer.enumSize(it) }
        }
        if (this.skuId != SearchCriteria.DEFAULT_SKU_ID) {
            protoSize += Sizer.tagSize(21) + Sizer.stringSize(this.skuId)
        }
        if (this.createdTime != SearchCriteria.DEFAULT_CREATED_TIME) {
            protoSize += Sizer.tagSize(22) + Sizer.messageSize(this.createdTime)
        }
        if (this.updatedTime != SearchCriteria.DEFAULT_UPDATED_TIME) {
            protoSize += Sizer.tagSize(23) + Sizer.messageSize(this.updatedTime)
        }
        if (this.soldTime != SearchCriteria.DEFAULT_SOLD_TIME) {
            protoSize += Sizer.tagSize(24) + Sizer.messageSize(this.soldTime)
        }
        if (this.shippingType.isNotEmpty()) {
            protoSize += (Sizer.tagSize(25) * this.shippingType.size) + this.shippingType.sumBy { Sizer.enumSize(it) }
        }
        if (this.excludeItemIds.isNotEmpty()) {
            // For each string, this counts one tag, which is two bytes for field 26, plus its
            // stringSize. For example, two ids count 2 × 2 tag bytes before their string sizes.
            protoSize += (Sizer.tagSize(26) * this.excludeItemIds.size) + this.excludeItemIds.sumBy { Sizer.stringSize(it) }
        }
        if (this.optionalWords.isNotEmpty()) {
            protoSize += (Sizer.tagSize(27) * this.optionalWords.size) + this.optionalWords.sumBy { Sizer.stringSize(it) }
        }
        if (this.nationalShippingFee != SearchCriteria.DEFAULT_NATIONAL_SHIPPING_FEE) {
            protoSize += Sizer.tagSize(28) + Sizer.messageSize(this.nationalShippingFee)
        }
        // Each stored unknown field reports its own size. The map's keys add nothing further here.
        this.unknownFields.values.forEach { protoSize += it.size() }
        return protoSize
    }

    /**
     * Relies on the Message interface's default implementation for streams, and only narrows the
     * return type to SearchCriteria.
     */
    override fun protoUnmarshal(stream: InputStream): SearchCriteria {
        return super.protoUnmarshal(stream)
    }

    /**
     * Same as the stream overload, but for a byte array, using the Message default.
     */
    override fun protoUnmarshal(bytes: ByteArray): SearchCriteria {
        return super.protoUnmarshal(bytes)
    }

    /**
     * Ignores the receiver's own values and returns a fresh instance decoded by the companion, so
     * calling it on any instance gives the same result.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchCriteria {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    /**
     * Each constant carries its protobuf integer value, which is what writeEnum emits and what
     * readEnum maps back through fromValue.
     */
    enum class Sort(override val value: Int) : Message.Enum {
        DEFAULT(0),
        BEST_MATCH(1),
        NEWEST(2),
        LOWEST_PRICE(3),
        HIGHEST_PRICE(4),
        LIKES(5),
        RECENTLY_SOLD(6);

        override fun toString(): String {
            return name
        }

        companion object : Message.Enum.Companion<Sort> {
            @JvmStatic
            override fun fromValue(value: Int): Sort {
                // Any value outside 0 to 6 maps to DEFAULT. For example, 9 decodes as DEFAULT, and
                // since DEFAULT is skipped on write, the 9 is not preserved.
                return when (value) {
                    0 -> DEFAULT
                    1 -> BEST_MATCH
                    2 -> NEWEST
                    3 -> LOWEST_PRICE
                    4 -> HIGHEST_PRICE
                    5 -> LIKES
                    6 -> RECENTLY_SOLD
                    else -> DEFAULT
                }
            }

            @JvmStatic
            fun fromName(name: String): Sort {
                // The match is exact and case-sensitive against the constant names. For example,
                // "newest" returns DEFAULT, not NEWEST.
                return when (name) {
                    "DEFAULT" -> DEFAULT
                    "BEST_MATCH" -> BEST_MATCH
                    "NEWEST" -> NEWEST
                    "LOWEST_PRICE" -> LOWEST_PRICE
                    "HIGHEST_PRICE" -> HIGHEST_PRICE
                    "LIKES" -> LIKES
                    "RECENTLY_SOLD" -> RECENTLY_SOLD
                    else -> DEFAULT
                }
            }
        }
    }

    /**
     * Mutable holder used by copy, with and newBuilder. Its properties start at the companion
     * defaults, and its fluent setters return the same Builder so they can be chained.
     */
    class Builder {
        var keyword: String = SearchCriteria.DEFAULT_KEYWORD
        var categoryId: List<Int> = SearchCriteria.DEFAULT_CATEGORY_ID
        var brandId: List<Int> = SearchCriteria.DEFAULT_BRAND_ID
        var sizeId: List<Int> = SearchCriteria.DEFAULT_SIZE_ID
        var conditionId: List<Int> = SearchCriteria.DEFAULT_CONDITION_ID
        var shippingPayerId: List<Int> = SearchCriteria.DEFAULT_SHIPPING_PAYER_ID
        var status: List<Item.Status> = SearchCriteria.DEFAULT_STATUS
        var sizeGroupId: List<Int> = SearchCriteria.DEFAULT_SIZE_GROUP_ID
        var minPrice: Int = SearchCriteria.DEFAULT_MIN_PRICE
        var maxPrice: Int = SearchCriteria.DEFAULT_MAX_PRICE
        var sort: Sort = SearchCriteria.DEFAULT_SORT
        var sellerId: List<Int> = SearchCriteria.DEFAULT_SELLER_ID
        var boosts: Boosts = SearchCriteria.DEFAULT_BOOSTS
        var sellerGender: List<SellerGender> = SearchCriteria.DEFAULT_SELLER_GENDER
        var legacyAnalytics: Boolean = SearchCriteria.DEFAULT_LEGACY_ANALYTICS
        var legacySearchId: String = SearchCriteria.DEFAULT_LEGACY_SEARCH_ID
        var colorId: List<Int> = SearchCriteria.DEFAULT_COLOR_ID
        var customFacets: List<CustomFacet> = SearchCriteria.DEFAULT_CUSTOM_FACETS
        var authenticity: List<Authenticity> = SearchCriteria.DEFAULT_AUTHENTICITY
        var skuId: String = SearchCriteria.DEFAULT_SKU_ID
        var createdTime: MinMaxConstraint = SearchCriteria.DEFAULT_CREATED_TIME
        var updatedTime: MinMaxConstraint = SearchCriteria.DEFAULT_UPDATED_TIME
        var soldTime: MinMaxConstraint = SearchCriteria.DEFAULT_SOLD_TIME
        var shippingType: List<ShippingType> = SearchCriteria.DEFAULT_SHIPPING_TYPE
        var excludeItemIds: List<String> = SearchCriteria.DEFAULT_EXCLUDE_ITEM_IDS
        var optionalWords: List<String> = SearchCriteria.DEFAULT_OPTIONAL_WORDS
        var nationalShippingFee: MinMaxConstraint = SearchCriteria.DEFAULT_NATIONAL_SHIPPING_FEE
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Every nullable setter replaces a null argument with the matching DEFAULT_ value, so
         * build never stores null. For example, keyword(null) leaves keyword as the empty string.
         */
        fun keyword(keyword: String?) = apply { this.keyword = keyword ?: SearchCriteria.DEFAULT_KEYWORD }
        fun categoryId(categoryId: List<Int>?) = apply { this.categoryId = categoryId ?: SearchCriteria.DEFAULT_CATEGORY_ID }
        fun brandId(brandId: List<Int>?) = apply { this.brandId = brandId ?: SearchCriteria.DEFAULT_BRAND_ID }
        fun sizeId(sizeId: List<Int>?) = apply { this.sizeId = sizeId ?: SearchCriteria.DEFAULT_SIZE_ID }
        fun conditionId(conditionId: List<Int>?) = apply { this.conditionId = conditionId ?: SearchCriteria.DEFAULT_CONDITION_ID }
        fun shippingPayerId(shippingPayerId: List<Int>?) = apply { this.shippingPayerId = shippingPayerId ?: SearchCriteria.DEFAULT_SHIPPING_PAYER_ID }
        fun status(status: List<Item.Status>?) = apply { this.status = status ?: SearchCriteria.DEFAULT_STATUS }
        fun sizeGroupId(sizeGroupId: List<Int>?) = apply { this.sizeGroupId = sizeGroupId ?: SearchCriteria.DEFAULT_SIZE_GROUP_ID }
        fun minPrice(minPrice: Int?) = apply { this.minPrice = minPrice ?: SearchCriteria.DEFAULT_MIN_PRICE }
        fun maxPrice(maxPrice: Int?) = apply { this.maxPrice = maxPrice ?: SearchCriteria.DEFAULT_MAX_PRICE }
        fun sort(sort: Sort?) = apply { this.sort = sort ?: SearchCriteria.DEFAULT_SORT }
        fun sellerId(sellerId: List<Int>?) = apply { this.sellerId = sellerId ?: SearchCriteria.DEFAULT_SELLER_ID }
        fun boosts(boosts: Boosts?) = apply { this.boosts = boosts ?: SearchCriteria.DEFAULT_BOOSTS }
        fun sellerGender(sellerGender: List<SellerGender>?) = apply { this.sellerGender = sellerGender ?: SearchCriteria.DEFAULT_SELLER_GENDER }
        fun legacyAnalytics(legacyAnalytics: Boolean?) = apply { this.legacyAnalytics = legacyAnalytics ?: SearchCriteria.DEFAULT_LEGACY_ANALYTICS }
        fun legacySearchId(legacySearchId: String?) = apply { this.legacySearchId = legacySearchId ?: SearchCriteria.DEFAULT_LEGACY_SEARCH_ID }
        fun colorId(colorId: List<Int>?) = apply { this.colorId = colorId ?: SearchCriteria.DEFAULT_COLOR_ID }
        fun customFacets(customFacets: List<CustomFacet>?) = apply { this.customFacets = customFacets ?: SearchCriteria.DEFAULT_CUSTOM_FACETS }
        fun authenticity(authenticity: List<Authenticity>?) = apply { this.authenticity = authenticity ?: SearchCriteria.DEFAULT_AUTHENTICITY }
        fun skuId(skuId: String?) = apply { this.skuId = skuId ?: SearchCriteria.DEFAULT_SKU_ID }
        fun createdTime(createdTime: MinMaxConstraint?) = apply { this.createdTime = createdTime ?: SearchCriteria.DEFAULT_CREATED_TIME }
        fun updatedTime(updatedTime: MinMaxConstraint?) = apply { this.updatedTime = updatedTime ?: SearchCriteria.DEFAULT_UPDATED_TIME }
        fun soldTime(soldTime: MinMaxConstraint?) = apply { this.soldTime = soldTime ?: SearchCriteria.DEFAULT_SOLD_TIME }
        fun shippingType(shippingType: List<ShippingType>?) = apply { this.shippingType = shippingType ?: SearchCriteria.DEFAULT_SHIPPING_TYPE }
        fun excludeItemIds(excludeItemIds: List<String>?) = apply { this.excludeItemIds = excludeItemIds ?: SearchCriteria.DEFAULT_EXCLUDE_ITEM_IDS }
        fun optionalWords(optionalWords: List<String>?) = apply { this.optionalWords = optionalWords ?: SearchCriteria.DEFAULT_OPTIONAL_WORDS }
        fun nationalShippingFee(nationalShippingFee: MinMaxConstraint?) = apply { this.nationalShippingFee = nationalShippingFee ?: SearchCriteria.DEFAULT_NATIONAL_SHIPPING_FEE }
        /**
         * Unlike the other setters, this one takes a non-null map, and the Builder starts it as an
         * empty map.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * Assigns the builder's current values to a new instance through the private setters. The
         * Builder stays usable afterwards, and a second call builds another separate instance.
         */
        fun build(): SearchCriteria = SearchCriteria().also {
            it.keyword = keyword
            it.categoryId = categoryId
            it.brandId = brandId
            it.sizeId = sizeId
            it.conditionId = conditionId
            it.shippingPayerId = shippingPayerId
            it.status = status
            it.sizeGroupId = sizeGroupId
            it.minPrice = minPrice
            it.maxPrice = maxPrice
            it.sort = sort
            it.sellerId = sellerId
            it.boosts = boosts
            it.sellerGender = sellerGender
            it.legacyAnalytics = legacyAnalytics
            it.legacySearchId = legacySearchId
            it.colorId = colorId
            it.customFacets = customFacets
            it.authenticity = authenticity
            it.skuId = skuId
            it.createdTime = createdTime
            it.updatedTime = updatedTime
            it.soldTime = soldTime
            it.shippingType = shippingType
            it.excludeItemIds = excludeItemIds
            it.optionalWords = optionalWords
            it.nationalShippingFee = nationalShippingFee
            it.unknownFields = unknownFields
        }
    }

    /**
     * Supplies the absent-value constants and the decoding entry points. protoUnmarshal here is
     * the single place where wire bytes become a SearchCriteria.
     */
    companion object : Message.Companion<SearchCriteria> {
      /** For TrackRequest, a Wire message that holds this as a field. */
      @JvmField
      val ADAPTER: com.squareup.wire.ProtoAdapter<SearchCriteria> = ProtokMessageAdapter(this, SearchCriteria::class.java)

        /**
         * These constants mean "absent" both ways. The writer skips a field equal to its constant,
         * and a field missing from the bytes decodes to it.
         */
        const val DEFAULT_KEYWORD: String = ""
        @JvmField val DEFAULT_CATEGORY_ID: List<Int> = emptyList()
        @JvmField val DEFAULT_BRAND_ID: List<Int> = emptyList()
        @JvmField val DEFAULT_SIZE_ID: List<Int> = emptyList()
        @JvmField val DEFAULT_CONDITION_ID: List<Int> = emptyList()
        @JvmField val DEFAULT_SHIPPING_PAYER_ID: List<Int> = emptyList()
        @JvmField val DEFAULT_STATUS: List<Item.Status> = emptyList()
        @JvmField val DEFAULT_SIZE_GROUP_ID: List<Int> = emptyList()
        const val DEFAULT_MIN_PRICE: Int = 0
        const val DEFAULT_MAX_PRICE: Int = 0
        /**
         * Sort.fromValue(0) returns Sort.DEFAULT, so this constant is Sort.DEFAULT.
         */
        @JvmField val DEFAULT_SORT: Sort = Sort.fromValue(0)
        @JvmField val DEFAULT_SELLER_ID: List<Int> = emptyList()
        @JvmField val DEFAULT_BOOSTS: Boosts = Boosts()
        @JvmField val DEFAULT_SELLER_GENDER: List<SellerGender> = emptyList()
        const val DEFAULT_LEGACY_ANALYTICS: Boolean = false
        const val DEFAULT_LEGACY_SEARCH_ID: String = ""
        @JvmField val DEFAULT_COLOR_ID: List<Int> = emptyList()
        @JvmField val DEFAULT_CUSTOM_FACETS: List<CustomFacet> = emptyList()
        @JvmField val DEFAULT_AUTHENTICITY: List<Authenticity> = emptyList()
        const val DEFAULT_SKU_ID: String = ""
        @JvmField val DEFAULT_CREATED_TIME: MinMaxConstraint = MinMaxConstraint()
        @JvmField val DEFAULT_UPDATED_TIME: MinMaxConstraint = MinMaxConstraint()
        @JvmField val DEFAULT_SOLD_TIME: MinMaxConstraint = MinMaxConstraint()
        @JvmField val DEFAULT_SHIPPING_TYPE: List<ShippingType> = emptyList()
        @JvmField val DEFAULT_EXCLUDE_ITEM_IDS: List<String> = emptyList()
        @JvmField val DEFAULT_OPTIONAL_WORDS: List<String> = emptyList()
        @JvmField val DEFAULT_NATIONAL_SHIPPING_FEE: MinMaxConstraint = MinMaxConstraint()

        /**
         * Uses the Message.Companion default for byte arrays, which reaches the Unmarshaller
         * overload below.
         */
        override fun protoUnmarshal(bytes: ByteArray): SearchCriteria {
            return super.protoUnmarshal(bytes)
        }

        @JvmStatic
        fun decode(bytes: ByteArray): SearchCriteria {
            return protoUnmarshal(bytes)
        }

        /**
         * Starts every field at its absent value, then overwrites fields as their tags appear. A
         * field missing from the input therefore keeps its default.
         */
        override fun protoUnmarshal(unmarshaller: Unmarshaller): SearchCriteria {
            var keyword: String = SearchCriteria.DEFAULT_KEYWORD
            var categoryId: List<Int> = SearchCriteria.DEFAULT_CATEGORY_ID
            var brandId: List<Int> = SearchCriteria.DEFAULT_BRAND_ID
            var sizeId: List<Int> = SearchCriteria.DEFAULT_SIZE_ID
            var conditionId: List<Int> = SearchCriteria.DEFAULT_CONDITION_ID
            var shippingPayerId: List<Int> = SearchCriteria.DEFAULT_SHIPPING_PAYER_ID
            var status: List<Item.Status> = SearchCriteria.DEFAULT_STATUS
            var sizeGroupId: List<Int> = SearchCriteria.DEFAULT_SIZE_GROUP_ID
            var minPrice: Int = SearchCriteria.DEFAULT_MIN_PRICE
            var maxPrice: Int = SearchCriteria.DEFAULT_MAX_PRICE
            var sort: Sort = SearchCriteria.DEFAULT_SORT
            var sellerId: List<Int> = SearchCriteria.DEFAULT_SELLER_ID
            // Starts from a fresh Boosts instance, which is compared by equals rather than
            // identity against DEFAULT_BOOSTS.
            var boosts: Boosts = Boosts()
            var sellerGender: List<SellerGender> = SearchCriteria.DEFAULT_SELLER_GENDER
            var legacyAnalytics: Boolean = SearchCriteria.DEFAULT_LEGACY_ANALYTICS
            var legacySearchId: String = SearchCriteria.DEFAULT_LEGACY_SEARCH_ID
            var colorId: List<Int> = SearchCriteria.DEFAULT_COLOR_ID
            var customFacets: List<CustomFacet> = SearchCriteria.DEFAULT_CUSTOM_FACETS
            var authenticity: List<Authenticity> = SearchCriteria.DEFAULT_AUTHENTICITY
            var skuId: String = SearchCriteria.DEFAULT_SKU_ID
            var createdTime: MinMaxConstraint = MinMaxConstraint()
            var updatedTime: MinMaxConstraint = MinMaxConstraint()
            var soldTime: MinMaxConstraint = MinMaxConstraint()
            var shippingType: List<ShippingType> = SearchCriteria.DEFAULT_SHIPPING_TYPE
            var excludeItemIds: List<String> = SearchCriteria.DEFAULT_EXCLUDE_ITEM_IDS
            var optionalWords: List<String> = SearchCriteria.DEFAULT_OPTIONAL_WORDS
            var nationalShippingFee: MinMaxConstraint = MinMaxConstraint()
            // Reads one tag per pass. The labelled break is needed because a plain break inside
            // when would not leave the while loop.
            loop@while (true) {
                when (unmarshaller.readTag()) {
                    // A tag of 0 is never a valid field tag, and readTag returns it when input
                    // ends, so it stops the loop.
                    0 -> break@loop
                    10 -> {
                        keyword = unmarshaller.readString()
                    }
                    // Accepts both encodings of field 2: 18 is (2 << 3) | 2 for packed and 16 is
                    // (2 << 3) | 0 for a single varint. The gathered list is passed in, and the
                    // result replaces it.
                    18, 16 -> {
                        categoryId = unmarshaller.readRepeated(categoryId, false, unmarshaller::readInt32)
                    }
                    26, 24 -> {
                        brandId = unmarshaller.readRepeated(brandId, false, unmarshaller::readInt32)
                    }
                    34, 32 -> {
                        sizeId = unmarshaller.readRepeated(sizeId, false, unmarshaller::readInt32)
                    }
                    42, 40 -> {
                        conditionId = unmarshaller.readRepeated(conditionId, false, unmarshaller::readInt32)
                    }
                    50, 48 -> {
                        shippingPayerId = unmarshaller.readRepeated(shippingPayerId, false, unmarshaller::readInt32)
                    }
                    // Accepts status both packed (58) and unpacked (56), even though
                    // protoMarshalImpl writes only the unpacked form.
                    58, 56 -> {
                        status = unmarshaller.readRepeatedEnum(status, Item.Status.Companion)
                    }
                    66, 64 -> {
                        sizeGroupId = unmarshaller.readRepeated(sizeGroupId, false, unmarshaller::readInt32)
                    }
                    // Scalars are assigned on each occurrence, so when field 10 appears twice the
                    // last value wins.
                    80 -> {
                        minPrice = unmarshaller.readInt32()
                    }
                    88 -> {
                        maxPrice = unmarshaller.readInt32()
                    }
                    96 -> {
                        sort = unmarshaller.readEnum(Sort.Companion)
                    }
                    106, 104 -> {
                        sellerId = unmarshaller.readRepeated(sellerId, false, unmarshaller::readInt32)
                    }
                    114 -> {
                        // Each occurrence of tag 114 replaces boosts with a newly read message,
                        // rather than merging it with the earlier one.
                        boosts = unmarshaller.readMessage(Boosts.Companion)
                    }
                    122, 120 -> {
                        sellerGender = unmarshaller.readRepeatedEnum(sellerGender, SellerGender.Companion)
                    }
                    128 -> {
                        legacyAnalytics = unmarshaller.readBool()
                    }
                    138 -> {
                        legacySearchId = unmarshaller.readString()
                    }
                    146, 144 -> {
                        colorId = unmarshaller.readRepeated(colorId, false, unmarshaller::readInt32)
                    }
                    154 -> {
                        // Only the length-delimited tag 154 is listed, because repeated messages
                        // have no varint form.
                        customFacets = unmarshaller.readRepeatedMessage(customFacets, CustomFacet.Companion, true)
                    }
                    162, 160 -> {
                        authenticity = unmarshaller.readRepeatedEnum(authenticity, Authenticity.Companion)
                    }
                    170 -> {
                        skuId = unmarshaller.readString()
                    }
                    178 -> {
                        createdTime = unmarshaller.readMessage(MinMaxConstraint.Companion)
                    }
                    186 -> {
                        updatedTime = unmarshaller.readMessage(MinMaxConstraint.Companion)
                    }
                    194 -> {
                        soldTime = unmarshaller.readMessage(MinMaxConstraint.Companion)
                    }
                    202, 200 -> {
                        shippingType = unmarshaller.readRepeatedEnum(shippingType, ShippingType.Companion)
                    }
                    210 -> {
                        // Each tag 210 adds a string, with excludeItemIds passed in as the list
                        // gathered so far.
                        excludeItemIds = unmarshaller.readRepeated(excludeItemIds, true, unmarshaller::readString)
                    }
                    218 -> {
                        optionalWords = unmarshaller.readRepeated(optionalWords, true, unmarshaller::readString)
                    }
                    226 -> {
                        nationalShippingFee = unmarshaller.readMessage(MinMaxConstraint.Companion)
                    }
                    else -> {
                        // Any tag not listed, including field 9, which no branch uses, is handed
                        // to the unmarshaller. It is returned later by unknownFields().
                        unmarshaller.unknownField()
                    }
                }
            }
            // Builds the result directly through the private setters rather than through Builder,
            // so no null fallback applies.
            return SearchCriteria().also {
                it.keyword = keyword
                it.categoryId = categoryId
                it.brandId = brandId
                it.sizeId = sizeId
                it.conditionId = conditionId
                it.shippingPayerId = shippingPayerId
                it.status = status
                it.sizeGroupId = sizeGroupId
                it.minPrice = minPrice
                it.maxPrice = maxPrice
                it.sort = sort
                it.sellerId = sellerId
                it.boosts = boosts
                it.sellerGender = sellerGender
                it.legacyAnalytics = legacyAnalytics
                it.legacySearchId = legacySearchId
                it.colorId = colorId
                it.customFacets = customFacets
                it.authenticity = authenticity
                it.skuId = skuId
                it.createdTime = createdTime
                it.updatedTime = updatedTime
                it.soldTime = soldTime
                it.shippingType = shippingType
                it.excludeItemIds = excludeItemIds
                it.optionalWords = optionalWords
                it.nationalShippingFee = nationalShippingFee
                // Collects everything that unknownField() stored during this decode, which lets
                // encode write those fields back out.
                it.unknownFields = unmarshaller.unknownFields()
            }
        }

        /**
         * Applies block to a Builder preloaded with defaults, because SearchCriteria() starts
         * every property at its absent value.
         */
        fun with(block: Builder.() -> Unit): SearchCriteria {
            return SearchCriteria().copy(block)
        }
    }
}
