/*
 * Holds the inputs for a price suggestion request as an immutable protobuf message with fifteen
 * fields, built through the nested Builder and converted to and from wire bytes with the
 * jp.co.panpanini runtime. Instances get their values from Builder.build, which copies every
 * Builder field onto a fresh object; copy and with start a Builder from an existing or an
 * all-default instance and then apply a block. Encoding goes through protoMarshalImpl, which
 * writes only non-default fields, and protoSizeImpl applies the same tests so the reported size
 * matches the bytes written. Decoding reads tags in a loop into locals, then passes them through
 * the Builder, keeping unrecognized fields in unknownFields.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

import java.io.Serializable

/**
 * Implements Message so the runtime can size, marshal, unmarshal and merge it, and Serializable
 * for Java serialization; every property has a private setter, so after build the values change
 * only by making a new instance.
 */
class PriceSuggestionCriteria : Message<PriceSuggestionCriteria>, Serializable {
    /**
     * Each property starts at the same value as its DEFAULT_ constant, so a bare
     * PriceSuggestionCriteria() equals a message with nothing set.
     */
    var brandId: Int = 0
        private set
    var categoryId: Int = 0
        private set
    var conditionId: Int = 0
        private set
    var numberOfPhotos: Int = 0
        private set
    var shippingClassId: Int = 0
        private set
    var shippingDurationId: Int = 0
        private set
    var shippingFromAreaId: Int = 0
        private set
    var shippingMethodId: Int = 0
        private set
    var shippingPayerId: Int = 0
        private set
    var sizeId: Int = 0
        private set
    var name: String = ""
        private set
    var description: String = ""
        private set
    var shippingZipCode: String = ""
        private set
    var leafValueId: String = ""
        private set
    /**
     * Repeated field 15; each element is written as its own tag-value pair, so the list order is
     * kept on the wire.
     */
    var skuIds: List<String> = emptyList()
        private set

    /**
     * Fields read from the wire under tags this class does not handle; they are handed back to the
     * marshaller on encode and count toward equals, hashCode and protoSize.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Preloads a Builder from this message via newBuilder, so the block only needs to set what
     * changes; this instance itself is left as it was.
     */
    fun copy(block: Builder.() -> Unit): PriceSuggestionCriteria {
        return newBuilder().apply(block).build()
    }

    fun encode() = protoMarshal()

    /**
     * Compares all fifteen fields plus unknownFields by value; skuIds uses list equality, so the
     * same ids in a different order make the messages unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is PriceSuggestionCriteria) {
            return false
        }

        return this.name == other.name &&
                this.description == other.description &&
                this.categoryId == other.categoryId &&
                this.brandId == other.brandId &&
                this.conditionId == other.conditionId &&
                this.sizeId == other.sizeId &&
                this.numberOfPhotos == other.numberOfPhotos &&
                this.shippingPayerId == other.shippingPayerId &&
                this.shippingMethodId == other.shippingMethodId &&
                this.shippingClassId == other.shippingClassId &&
                this.shippingFromAreaId == other.shippingFromAreaId &&
                this.shippingDurationId == other.shippingDurationId &&
                this.shippingZipCode == other.shippingZipCode &&
                this.leafValueId == other.leafValueId &&
                this.skuIds == other.skuIds &&
                this.unknownFields == other.unknownFields
    }

    /**
     * Recomputed on every read rather than cached, walking all fields each time through
     * protoSizeImpl.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Folds the same sixteen values that equals compares, with the usual multiply-by-31 step,
     * which keeps hashCode consistent with equals; Int overflow simply wraps around.
     */
    override fun hashCode(): Int {
        var hash = name.hashCode()
        hash = hash * 31 + description.hashCode()
        hash = hash * 31 + categoryId.hashCode()
        hash = hash * 31 + brandId.hashCode()
        hash = hash * 31 + conditionId.hashCode()
        hash = hash * 31 + sizeId.hashCode()
        hash = hash * 31 + numberOfPhotos.hashCode()
        hash = hash * 31 + shippingPayerId.hashCode()
        hash = hash * 31 + shippingMethodId.hashCode()
        hash = hash * 31 + shippingClassId.hashCode()
        hash = hash * 31 + shippingFromAreaId.hashCode()
        hash = hash * 31 + shippingDurationId.hashCode()
        hash = hash * 31 + shippingZipCode.hashCode()
        hash = hash * 31 + leafValueId.hashCode()
        hash = hash * 31 + skuIds.hashCode()
        return hash * 31 + unknownFields.hashCode()
    }


    /**
     * Copies every current value, including unknownFields, into a new Builder, so calling build on
     * the untouched result gives a message equal to this one.
     */
    fun newBuilder(): Builder = Builder().name(name)
        .description(description)
        .categoryId(categoryId)
        .brandId(brandId)
        .conditionId(conditionId)
        .sizeId(sizeId)
        .numberOfPhotos(numberOfPhotos)
        .shippingPayerId(shippingPayerId)
        .shippingMethodId(shippingMethodId)
        .shippingClassId(shippingClassId)
        .shippingFromAreaId(shippingFromAreaId)
        .shippingDurationId(shippingDurationId)
        .shippingZipCode(shippingZipCode)
        .leafValueId(leafValueId)
        .skuIds(skuIds)
        .unknownFields(unknownFields)

    /**
     * Backs the a + b operator; a null argument returns this unchanged.
     */
    override operator fun plus(criteria: PriceSuggestionCriteria?) = protoMergeImpl(criteria)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Ignores this instance's values and decodes a fresh message through the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PriceSuggestionCriteria =
        Companion.protoUnmarshal(protoUnmarshal)

    // Only fields that differ from their defaults are written.
    fun PriceSuggestionCriteria.protoMarshalImpl(protoMarshal: Marshaller) {
        // Each tag is the field number shifted left three bits ORed with the wire type: 10 is
        // field 1 with type 2 (length-delimited string), while 24 is field 3 with type 0 (varint).
        if (name != DEFAULT_NAME) {
            protoMarshal.writeTag(10).writeString(name)
        }
        if (description != DEFAULT_DESCRIPTION) {
            protoMarshal.writeTag(18).writeString(description)
        }
        if (categoryId != DEFAULT_CATEGORY_ID) {
            protoMarshal.writeTag(24).writeInt32(categoryId)
        }
        if (brandId != DEFAULT_BRAND_ID) {
            protoMarshal.writeTag(32).writeInt32(brandId)
        }
        if (conditionId != DEFAULT_CONDITION_ID) {
            protoMarshal.writeTag(40).writeInt32(conditionId)
        }
        if (sizeId != DEFAULT_SIZE_ID) {
            protoMarshal.writeTag(48).writeInt32(sizeId)
        }
        if (numberOfPhotos != DEFAULT_NUMBER_OF_PHOTOS) {
            protoMarshal.writeTag(56).writeInt32(numberOfPhotos)
        }
        if (shippingPayerId != DEFAULT_SHIPPING_PAYER_ID) {
            protoMarshal.writeTag(64).writeInt32(shippingPayerId)
        }
        if (shippingMethodId != DEFAULT_SHIPPING_METHOD_ID) {
            protoMarshal.writeTag(72).writeInt32(shippingMethodId)
        }
        if (shippingClassId != DEFAULT_SHIPPING_CLASS_ID) {
            protoMarshal.writeTag(80).writeInt32(shippingClassId)
        }
        if (shippingFromAreaId != DEFAULT_SHIPPING_FROM_AREA_ID) {
            protoMarshal.writeTag(88).writeInt32(shippingFromAreaId)
        }
        if (shippingDurationId != DEFAULT_SHIPPING_DURATION_ID) {
            protoMarshal.writeTag(96).writeInt32(shippingDurationId)
        }
        if (shippingZipCode != DEFAULT_SHIPPING_ZIP_CODE) {
            protoMarshal.writeTag(106).writeString(shippingZipCode)
        }
        if (leafValueId != DEFAULT_LEAF_VALUE_ID) {
            protoMarshal.writeTag(114).writeString(leafValueId)
        }
        // Every SKU id gets its own tag 122 (field 15, type 2); an empty list writes nothing.
        if (skuIds.isNotEmpty()) {
            skuIds.forEach { protoMarshal.writeTag(122).writeString(it) }
        }
        // Unknown fields are written last, after all known ones.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Takes the other message's fields and concatenates the repeated ones.
    fun PriceSuggestionCriteria.protoMergeImpl(criteria: PriceSuggestionCriteria?): PriceSuggestionCriteria =
        criteria?.copy {
            // Inside the copy block the receiver is a Builder made from criteria, so every scalar
            // comes from criteria as it stands; only the list is joined, with this message's ids
            // first. For example, this with [a] plus criteria with [b, c] gives [a, b, c].
            skuIds = this@protoMergeImpl.skuIds + criteria.skuIds
            // Map plus keeps the keys of both maps, and when both messages hold the same tag
            // number the entry from criteria wins.
            unknownFields = this@protoMergeImpl.unknownFields + criteria.unknownFields
        } ?: this

    /**
     * Has to test exactly the same conditions as protoMarshalImpl; here tagSize takes the field
     * number, not the combined tag value written there.
     */
    fun PriceSuggestionCriteria.protoSizeImpl(): Int {
        var protoSize = 0
        if (name != DEFAULT_NAME) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(name)
        }
        if (description != DEFAULT_DESCRIPTION) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(description)
        }
        if (categoryId != DEFAULT_CATEGORY_ID) {
            protoSize += Sizer.tagSize(3) + Sizer.int32Size(categoryId)
        }
        if (brandId != DEFAULT_BRAND_ID) {
            protoSize += Sizer.tagSize(4) + Sizer.int32Size(brandId)
        }
        if (conditionId != DEFAULT_CONDITION_ID) {
            protoSize += Sizer.tagSize(5) + Sizer.int32Size(conditionId)
        }
        if (sizeId != DEFAULT_SIZE_ID) {
            protoSize += Sizer.tagSize(6) + Sizer.int32Size(sizeId)
        }
        if (numberOfPhotos != DEFAULT_NUMBER_OF_PHOTOS) {
            protoSize += Sizer.tagSize(7) + Sizer.int32Size(numberOfPhotos)
        }
        if (shippingPayerId != DEFAULT_SHIPPING_PAYER_ID) {
            protoSize += Sizer.tagSize(8) + Sizer.int32Size(shippingPayerId)
        }
        if (shippingMethodId != DEFAULT_SHIPPING_METHOD_ID) {
            protoSize += Sizer.tagSize(9) + Sizer.int32Size(shippingMethodId)
        }
        if (shippingClassId != DEFAULT_SHIPPING_CLASS_ID) {
            protoSize += Sizer.tagSize(10) + Sizer.int32Size(shippingClassId)
        }
        if (shippingFromAreaId != DEFAULT_SHIPPING_FROM_AREA_ID) {
            protoSize += Sizer.tagSize(11) + Sizer.int32Size(shippingFromAreaId)
        }
        if (shippingDurationId != DEFAULT_SHIPPING_DURATION_ID) {
            protoSize += Sizer.tagSize(12) + Sizer.int32Size(shippingDurationId)
        }
        if (shippingZipCode != DEFAULT_SHIPPING_ZIP_CODE) {
            protoSize += Sizer.tagSize(13) + Sizer.stringSize(shippingZipCode)
        }
        if (leafValueId != DEFAULT_LEAF_VALUE_ID) {
            protoSize += Sizer.tagSize(14) + Sizer.stringSize(leafValueId)
        }
        if (skuIds.isNotEmpty()) {
            // Counts one tag per element: with three ids this adds three times tagSize(15) plus
            // each id's stringSize. Field numbers up to 15 fit in a one-byte tag.
            protoSize += (Sizer.tagSize(15) * skuIds.size) + skuIds.sumBy { Sizer.stringSize(it) }
        }
        // An empty map sums to zero, so no isNotEmpty check is needed here.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    /**
     * Mutable staging area for a message; its properties are public and its fluent setters return
     * this, so values can be set either way before build.
     */
    class Builder {

        var brandId: Int = DEFAULT_BRAND_ID
        var categoryId: Int = DEFAULT_CATEGORY_ID
        var conditionId: Int = DEFAULT_CONDITION_ID
        var numberOfPhotos: Int = DEFAULT_NUMBER_OF_PHOTOS
        var shippingClassId: Int = DEFAULT_SHIPPING_CLASS_ID
        var shippingDurationId: Int = DEFAULT_SHIPPING_DURATION_ID
        var shippingFromAreaId: Int = DEFAULT_SHIPPING_FROM_AREA_ID
        var shippingMethodId: Int = DEFAULT_SHIPPING_METHOD_ID
        var shippingPayerId: Int = DEFAULT_SHIPPING_PAYER_ID
        var sizeId: Int = DEFAULT_SIZE_ID
        var name: String = DEFAULT_NAME
        var description: String = DEFAULT_DESCRIPTION
        var shippingZipCode: String = DEFAULT_SHIPPING_ZIP_CODE
        var leafValueId: String = DEFAULT_LEAF_VALUE_ID
        var skuIds: List<String> = DEFAULT_SKU_IDS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Creates a new message on each call and assigns the current values onto it; the Builder
         * stays usable afterwards, and the list and map are assigned by reference.
         */
        fun build(): PriceSuggestionCriteria {
            val criteria = PriceSuggestionCriteria()

            criteria.name = name
            criteria.description = description
            criteria.categoryId = categoryId
            criteria.brandId = brandId
            criteria.conditionId = conditionId
            criteria.sizeId = sizeId
            criteria.numberOfPhotos = numberOfPhotos
            criteria.shippingPayerId = shippingPayerId
            criteria.shippingMethodId = shippingMethodId
            criteria.shippingClassId = shippingClassId
            criteria.shippingFromAreaId = shippingFromAreaId
            criteria.shippingDurationId = shippingDurationId
            criteria.shippingZipCode = shippingZipCode
            criteria.leafValueId = leafValueId
            criteria.skuIds = skuIds

            criteria.unknownFields = unknownFields

            return criteria
        }

        /**
         * Each setter turns a null argument into that field's default, so passing optional values
         * never leaves a field null.
         */
        fun brandId(brandId: Int?): Builder {
            this.brandId = brandId ?: DEFAULT_BRAND_ID
            return this
        }

        fun categoryId(categoryId: Int?): Builder {
            this.categoryId = categoryId ?: DEFAULT_CATEGORY_ID
            return this
        }

        fun conditionId(conditionId: Int?): Builder {
            this.conditionId = conditionId ?: DEFAULT_CONDITION_ID
            return this
        }

        fun description(description: String?): Builder {
            this.description = description ?: DEFAULT_DESCRIPTION
            return this
        }

        fun leafValueId(leafValueId: String?): Builder {
            this.leafValueId = leafValueId ?: DEFAULT_LEAF_VALUE_ID
            return this
        }

        fun name(name: String?): Builder {
            this.name = name ?: DEFAULT_NAME
            return this
        }

        fun numberOfPhotos(numberOfPhotos: Int?): Builder {
            this.numberOfPhotos = numberOfPhotos ?: DEFAULT_NUMBER_OF_PHOTOS
            return this
        }

        fun shippingClassId(shippingClassId: Int?): Builder {
            this.shippingClassId = shippingClassId ?: DEFAULT_SHIPPING_CLASS_ID
            return this
        }

        fun shippingDurationId(shippingDurationId: Int?): Builder {
            this.shippingDurationId = shippingDurationId ?: DEFAULT_SHIPPING_DURATION_ID
            return this
        }

        fun shippingFromAreaId(shippingFromAreaId: Int?): Builder {
            this.shippingFromAreaId = shippingFromAreaId ?: DEFAULT_SHIPPING_FROM_AREA_ID
            return this
        }

        fun shippingMethodId(shippingMethodId: Int?): Builder {
            this.shippingMethodId = shippingMethodId ?: DEFAULT_SHIPPING_METHOD_ID
            return this
        }

        fun shippingPayerId(shippingPayerId: Int?): Builder {
            this.shippingPayerId = shippingPayerId ?: DEFAULT_SHIPPING_PAYER_ID
            return this
        }

        fun shippingZipCode(shippingZipCode: String?): Builder {
            this.shippingZipCode = shippingZipCode ?: DEFAULT_SHIPPING_ZIP_CODE
            return this
        }

        fun sizeId(sizeId: Int?): Builder {
            this.sizeId = sizeId ?: DEFAULT_SIZE_ID
            return this
        }

        fun skuIds(skuIds: List<String>?): Builder {
            this.skuIds = skuIds ?: DEFAULT_SKU_IDS
            return this
        }

        /**
         * Unlike the other setters this one takes a non-null map, so there is no default fallback.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }
    }

    /**
     * Serves as the Message.Companion the runtime uses to decode, and holds the defaults that the
     * marshal and size code compare against.
     */
    companion object : Message.Companion<PriceSuggestionCriteria> {

        const val DEFAULT_BRAND_ID: Int = 0

        const val DEFAULT_CATEGORY_ID: Int = 0

        const val DEFAULT_CONDITION_ID: Int = 0

        const val DEFAULT_NUMBER_OF_PHOTOS: Int = 0

        const val DEFAULT_SHIPPING_CLASS_ID: Int = 0

        const val DEFAULT_SHIPPING_DURATION_ID: Int = 0

        const val DEFAULT_SHIPPING_FROM_AREA_ID: Int = 0

        const val DEFAULT_SHIPPING_METHOD_ID: Int = 0

        const val DEFAULT_SHIPPING_PAYER_ID: Int = 0

        const val DEFAULT_SIZE_ID: Int = 0

        /**
         * JvmField exposes the non-const defaults as static fields to Java; the Int defaults are
         * const and are inlined where used.
         */
        @JvmField
        val DEFAULT_NAME: String = ""

        @JvmField
        val DEFAULT_DESCRIPTION: String = ""

        @JvmField
        val DEFAULT_SHIPPING_ZIP_CODE: String = ""

        @JvmField
        val DEFAULT_LEAF_VALUE_ID: String = ""

        @JvmField
        val DEFAULT_SKU_IDS: List<String> = emptyList()

        /**
         * JvmStatic makes this a static method for Java callers.
         */
        @JvmStatic
        fun decode(arr: ByteArray): PriceSuggestionCriteria = protoUnmarshal(arr)

        /**
         * Starts from an all-default message, so with { categoryId = 5 } yields a message where
         * only categoryId differs from the defaults.
         */
        fun with(block: Builder.() -> Unit): PriceSuggestionCriteria {
            return PriceSuggestionCriteria().copy(block)
        }

        /**
         * Collects each field into a local set to its default, so any field absent from the input
         * keeps that default; when a scalar tag appears more than once, the last value read wins.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PriceSuggestionCriteria {
            var skuIds = DEFAULT_SKU_IDS
            var name = DEFAULT_NAME
            var description = DEFAULT_DESCRIPTION
            var categoryId = DEFAULT_CATEGORY_ID
            var brandId = DEFAULT_BRAND_ID
            var conditionId = DEFAULT_CONDITION_ID
            var sizeId = DEFAULT_SIZE_ID
            var numberOfPhotos = DEFAULT_NUMBER_OF_PHOTOS
            var shippingPayerId = DEFAULT_SHIPPING_PAYER_ID
            var shippingMethodId = DEFAULT_SHIPPING_METHOD_ID
            var shippingClassId = DEFAULT_SHIPPING_CLASS_ID
            var shippingFromAreaId = DEFAULT_SHIPPING_FROM_AREA_ID
            var shippingDurationId = DEFAULT_SHIPPING_DURATION_ID
            var shippingZipCode = DEFAULT_SHIPPING_ZIP_CODE
            var leafValueId = DEFAULT_LEAF_VALUE_ID

            // The loop ends only when readTag returns 0.
            loop@ while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> break@loop
                    10 -> name = protoUnmarshal.readString()
                    18 -> description = protoUnmarshal.readString()
                    24 -> categoryId = protoUnmarshal.readInt32()
                    32 -> brandId = protoUnmarshal.readInt32()
                    40 -> conditionId = protoUnmarshal.readInt32()
                    48 -> sizeId = protoUnmarshal.readInt32()
                    56 -> numberOfPhotos = protoUnmarshal.readInt32()
                    64 -> shippingPayerId = protoUnmarshal.readInt32()
                    72 -> shippingMethodId = protoUnmarshal.readInt32()
                    80 -> shippingClassId = protoUnmarshal.readInt32()
                    88 -> shippingFromAreaId = protoUnmarshal.readInt32()
                    96 -> shippingDurationId = protoUnmarshal.readInt32()
                    106 -> shippingZipCode = protoUnmarshal.readString()
                    114 -> leafValueId = protoUnmarshal.readString()
                    // Passes the list gathered so far to readRepeated together with the string
                    // reader, so each tag-122 entry is handled against the ids already read.
                    122 -> skuIds = protoUnmarshal.readRepeated(skuIds, true, protoUnmarshal::readString)

                    else -> protoUnmarshal.unknownField()
                }
            }

            // Goes through the Builder so the null-to-default rules apply, and attaches whatever
            // unknownFields the unmarshaller kept for tags that fell to the else branch.
            return Builder().name(name)
                .description(description)
                .categoryId(categoryId)
                .brandId(brandId)
                .conditionId(conditionId)
                .sizeId(sizeId)
                .numberOfPhotos(numberOfPhotos)
                .shippingPayerId(shippingPayerId)
                .shippingMethodId(shippingMethodId)
                .shippingClassId(shippingClassId)
                .shippingFromAreaId(shippingFromAreaId)
                .shippingDurationId(shippingDurationId)
                .shippingZipCode(shippingZipCode)
                .leafValueId(leafValueId)
                .skuIds(skuIds)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }
    }
}
