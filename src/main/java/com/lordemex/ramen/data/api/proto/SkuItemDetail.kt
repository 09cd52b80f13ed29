/*
 * Holds one protobuf-style message (a nested SkuItem, two int32 ids, two strings, an int64 and a
 * bool) and converts it to and from bytes through the panpanini Marshaller, Unmarshaller and
 * Sizer. Instances are changed only through Builder, reached by copy, newBuilder or the
 * companion's with, so each build yields a new object and the old one keeps its values. Decoding
 * reads tags in a loop into locals and builds once at the end. Encoding and size computation both
 * skip fields at their default, and must apply the same checks so the computed size matches the
 * written bytes.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class SkuItemDetail : Message<SkuItemDetail>, Serializable {

    var skuItem: SkuItem = SkuItem()
        private set

    var brandId: Int = 0
        private set

    var categoryId: Int = 0
        private set

    var demandMessage: String = ""
        private set

    var supplyMessage: String = ""
        private set

    var latestListingCreated: Long = 0L
        private set

    var isInHighDemand: Boolean = false
        private set

    /**
     * Entries the decoder did not recognise, as returned by the Unmarshaller at the end of
     * parsing; they are written back out on encode and take part in equals and hashCode.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Recomputed on every read and never cached, so each access walks all fields, including the
     * nested SkuItem.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * The builder comes from newBuilder already filled with this instance's values, so the block
     * only sets what it changes; the receiver stays as it was because its setters are private.
     */
    fun copy(block: Builder.() -> Unit): SkuItemDetail {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    /**
     * Delegates to the library's no-argument protoMarshal; the companion's decode is the reverse
     * direction.
     */
    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        return other is SkuItemDetail &&
            skuItem == other.skuItem &&
            brandId == other.brandId &&
            categoryId == other.categoryId &&
            demandMessage == other.demandMessage &&
            supplyMessage == other.supplyMessage &&
            latestListingCreated == other.latestListingCreated &&
            isInHighDemand == other.isInHighDemand &&
            unknownFields == other.unknownFields
    }

    /**
     * Chains the same eight fields as equals with a factor of 31, so equal instances hash alike;
     * Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = skuItem.hashCode()
        result = result * 31 + brandId.hashCode()
        result = result * 31 + categoryId.hashCode()
        result = result * 31 + demandMessage.hashCode()
        result = result * 31 + supplyMessage.hashCode()
        result = result * 31 + latestListingCreated.hashCode()
        result = result * 31 + isInHighDemand.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder()
        .skuItem(skuItem)
        .brandId(brandId)
        .categoryId(categoryId)
        .demandMessage(demandMessage)
        .supplyMessage(supplyMessage)
        .latestListingCreated(latestListingCreated)
        .isInHighDemand(isInHighDemand)
        .unknownFields(unknownFields)

    /**
     * A null argument returns this instance itself, unchanged.
     */
    override operator fun plus(other: SkuItemDetail?): SkuItemDetail = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * The receiver's own values play no part; a fresh instance is parsed from the Unmarshaller.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SkuItemDetail = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Fields are public vars so the blocks passed to copy and with can assign them directly; the
     * setter functions below also accept null.
     */
    class Builder {
        var skuItem: SkuItem = DEFAULT_SKU_ITEM
        var brandId: Int = DEFAULT_BRAND_ID
        var categoryId: Int = DEFAULT_CATEGORY_ID
        var demandMessage: String = DEFAULT_DEMAND_MESSAGE
        var supplyMessage: String = DEFAULT_SUPPLY_MESSAGE
        var latestListingCreated: Long = DEFAULT_LATEST_LISTING_CREATED
        var isInHighDemand: Boolean = DEFAULT_IS_IN_HIGH_DEMAND
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Null resets a field to its default, for example brandId(null) gives 0 and
        // demandMessage(null) gives "".
        fun skuItem(skuItem: SkuItem?) = apply { this.skuItem = skuItem ?: DEFAULT_SKU_ITEM }
        fun brandId(brandId: Int?) = apply { this.brandId = brandId ?: DEFAULT_BRAND_ID }
        fun categoryId(categoryId: Int?) = apply { this.categoryId = categoryId ?: DEFAULT_CATEGORY_ID }
        fun demandMessage(demandMessage: String?) = apply { this.demandMessage = demandMessage ?: DEFAULT_DEMAND_MESSAGE }
        fun supplyMessage(supplyMessage: String?) = apply { this.supplyMessage = supplyMessage ?: DEFAULT_SUPPLY_MESSAGE }
        fun latestListingCreated(latestListingCreated: Long?) = apply { this.latestListingCreated = latestListingCreated ?: DEFAULT_LATEST_LISTING_CREATED }
        fun isInHighDemand(isInHighDemand: Boolean?) = apply { this.isInHighDemand = isInHighDemand ?: DEFAULT_IS_IN_HIGH_DEMAND }
        // Non-nullable, and it replaces the whole map rather than adding to it.
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        // Each call creates a new instance, so one builder can build several independent objects.
        fun build(): SkuItemDetail {
            val detail = SkuItemDetail()
            detail.skuItem = skuItem
            detail.brandId = brandId
            detail.categoryId = categoryId
            detail.demandMessage = demandMessage
            detail.supplyMessage = supplyMessage
            detail.latestListingCreated = latestListingCreated
            detail.isInHighDemand = isInHighDemand
            detail.unknownFields = unknownFields
            return detail
        }
    }

    companion object : Message.Companion<SkuItemDetail> {
        /**
         * One shared instance, used both as the builder default and as the value compared against
         * to decide whether skuItem is written or sized.
         */
        @JvmField val DEFAULT_SKU_ITEM: SkuItem = SkuItem()
        const val DEFAULT_BRAND_ID: Int = 0
        const val DEFAULT_CATEGORY_ID: Int = 0
        const val DEFAULT_DEMAND_MESSAGE: String = ""
        const val DEFAULT_SUPPLY_MESSAGE: String = ""
        const val DEFAULT_LATEST_LISTING_CREATED: Long = 0L
        const val DEFAULT_IS_IN_HIGH_DEMAND: Boolean = false

        @JvmStatic fun decode(arr: ByteArray): SkuItemDetail = protoUnmarshal(arr)

        /**
         * Starts from an all-default instance, so any field the block leaves alone keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): SkuItemDetail = SkuItemDetail().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SkuItemDetail {
            var skuItem = SkuItem()
            var brandId = 0
            var categoryId = 0
            var demandMessage = ""
            var supplyMessage = ""
            var latestListingCreated = 0L
            var isInHighDemand = false

            // A tag that repeats overwrites the earlier value, skuItem included, which is replaced
            // rather than merged.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends the loop; the Unmarshaller's collected unknown fields are
                    // attached at this point.
                    0 -> return Builder()
                        .skuItem(skuItem)
                        .brandId(brandId)
                        .categoryId(categoryId)
                        .demandMessage(demandMessage)
                        .supplyMessage(supplyMessage)
                        .latestListingCreated(latestListingCreated)
                        .isInHighDemand(isInHighDemand)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()

                    // Each tag is the field number shifted left three bits, OR-ed with the wire
                    // type: 0xA is field 1 with length-delimited type 2, and 0x28 is field 5 with
                    // varint type 0.
                    0xA -> skuItem = protoUnmarshal.readMessage(SkuItem.Companion)
                    0x28 -> brandId = protoUnmarshal.readInt32()
                    0x30 -> categoryId = protoUnmarshal.readInt32()
                    0x3A -> demandMessage = protoUnmarshal.readString()
                    0x42 -> supplyMessage = protoUnmarshal.readString()
                    0x48 -> latestListingCreated = protoUnmarshal.readInt64()
                    0x50 -> isInHighDemand = protoUnmarshal.readBool()

                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    // fields equal to their defaults are not written
    fun SkuItemDetail.protoMarshalImpl(protoMarshal: Marshaller) {
        // The test uses SkuItem's equals, so an item equal to an empty SkuItem is left out and
        // decodes back as SkuItem().
        if (skuItem != DEFAULT_SKU_ITEM) {
            protoMarshal.writeTag(0xA).writeMessage(skuItem)
        }
        if (brandId != DEFAULT_BRAND_ID) {
            protoMarshal.writeTag(0x28).writeInt32(brandId)
        }
        if (categoryId != DEFAULT_CATEGORY_ID) {
            protoMarshal.writeTag(0x30).writeInt32(categoryId)
        }
        if (demandMessage != DEFAULT_DEMAND_MESSAGE) {
            protoMarshal.writeTag(0x3A).writeString(demandMessage)
        }
        if (supplyMessage != DEFAULT_SUPPLY_MESSAGE) {
            protoMarshal.writeTag(0x42).writeString(supplyMessage)
        }
        if (latestListingCreated != DEFAULT_LATEST_LISTING_CREATED) {
            protoMarshal.writeTag(0x48).writeInt64(latestListingCreated)
        }
        if (isInHighDemand != DEFAULT_IS_IN_HIGH_DEMAND) {
            protoMarshal.writeTag(0x50).writeBool(isInHighDemand)
        }
        // Unknown fields are written after all known fields.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // the result is built from a copy of [other]
    fun SkuItemDetail.protoMergeImpl(other: SkuItemDetail?): SkuItemDetail = other?.copy {
        skuItem = this@protoMergeImpl.skuItem?.plus(other.skuItem) ?: skuItem
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Must mirror protoMarshalImpl field by field. For example, a message with only brandId = 3
     * gives tagSize(5), 1 byte, plus int32Size(3), 1 byte, for a total of 2 under varint encoding.
     */
    fun SkuItemDetail.protoSizeImpl(): Int {
        var protoSize = 0
        if (skuItem != DEFAULT_SKU_ITEM) {
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.messageSize(skuItem)
        }
        if (brandId != DEFAULT_BRAND_ID) {
            protoSize += Sizer.tagSize(5)
            protoSize += Sizer.int32Size(brandId)
        }
        if (categoryId != DEFAULT_CATEGORY_ID) {
            protoSize += Sizer.tagSize(6)
            protoSize += Sizer.int32Size(categoryId)
        }
        if (demandMessage != DEFAULT_DEMAND_MESSAGE) {
            protoSize += Sizer.tagSize(7)
            protoSize += Sizer.stringSize(demandMessage)
        }
        if (supplyMessage != DEFAULT_SUPPLY_MESSAGE) {
            protoSize += Sizer.tagSize(8)
            protoSize += Sizer.stringSize(supplyMessage)
        }
        if (latestListingCreated != DEFAULT_LATEST_LISTING_CREATED) {
            protoSize += Sizer.tagSize(9)
            protoSize += Sizer.int64Size(latestListingCreated)
        }
        if (isInHighDemand != DEFAULT_IS_IN_HIGH_DEMAND) {
            protoSize += Sizer.tagSize(10)
            protoSize += Sizer.boolSize(isInHighDemand)
        }

        // Each unknown field adds its own reported size; keys are ignored here.
        for ((_, value) in unknownFields) {
            protoSize += value.size()
        }

        return protoSize
    }
}
