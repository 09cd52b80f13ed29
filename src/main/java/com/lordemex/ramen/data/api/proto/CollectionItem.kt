package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Fields default to the companion's DEFAULT_ values, so a fresh instance encodes to zero bytes.
 */
class CollectionItem : Message<CollectionItem>, Serializable {
    var status: CollectionItemStatus = CollectionItemStatus.fromValue(0)
        private set
    var price: Int = 0
        private set

    var skuItemDetail: SkuItemDetail = SkuItemDetail()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun newBuilder(): Builder = Builder()
            .status(status)
            .price(price)
            .skuItemDetail(skuItemDetail)
            .unknownFields(unknownFields)

    /**
     * Recomputed on every read; nothing is cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * Construct a [CollectionItem] with its builder DSL
     */
    class Builder {
        var status: CollectionItemStatus = DEFAULT_STATUS
        var price: Int = DEFAULT_PRICE
        var skuItemDetail: SkuItemDetail = DEFAULT_SKU_ITEM_DETAIL
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Construct a [CollectionItem]
         *
         * @return [CollectionItem]
         */
        fun build() = CollectionItem().also {
            it.status = status
            it.price = price
            it.skuItemDetail = skuItemDetail
            it.unknownFields = unknownFields
        }

        /**
         * @param status if status is null, it will use default value
         */
        fun status(status: CollectionItemStatus?) = apply { this.status = status ?: DEFAULT_STATUS }

        /**
         * @param price if price is null, it will use default value
         */
        fun price(price: Int?) = apply { this.price = price ?: DEFAULT_PRICE }

        /**
         * @param skuItemDetail if skuItemDetail is null, it will use default value
         */
        fun skuItemDetail(skuItemDetail: SkuItemDetail?) = apply { this.skuItemDetail = skuItemDetail ?: DEFAULT_SKU_ITEM_DETAIL }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    }
    companion object : Message.Companion<CollectionItem> {
        @JvmField
        val DEFAULT_STATUS = CollectionItemStatus.fromValue(0)
        @JvmField
        val DEFAULT_PRICE = 0
        @JvmField
        val DEFAULT_SKU_ITEM_DETAIL = SkuItemDetail()

        @JvmStatic
        fun decode(arr: ByteArray): CollectionItem = protoUnmarshal(arr)

        /**
         * Starts from an all-default instance, so only the fields set in block differ from
         * defaults.
         */
        fun with(block: Builder.() -> Unit) = CollectionItem().copy(block)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CollectionItem {
            var status: CollectionItemStatus = CollectionItemStatus.fromValue(0)

            var price: Int = 0
            var skuItemDetail: SkuItemDetail = SkuItemDetail()
            while (true) {
                val tag = protoUnmarshal.readTag()
                // Zero is never a valid tag, so it marks the end of the input.
                if (tag == 0) break
                // Each tag is field number shifted left by 3, plus the wire type: 8 is field 1
                // varint, 16 is field 2 varint, 26 is field 3 length-delimited.
                when (tag) {
                    8 -> { status = protoUnmarshal.readEnum(CollectionItemStatus) }
                    16 -> { price = protoUnmarshal.readInt32() }
                    // A later occurrence of field 3 replaces an earlier one.
                    26 -> { skuItemDetail = protoUnmarshal.readMessage(SkuItemDetail) }
                    else -> protoUnmarshal.unknownField()
                }
            }
            // Unknown fields collected while reading are kept here, so re-encoding writes them
            // back.
            return Builder()
                .status(status)
                .price(price)
                .skuItemDetail(skuItemDetail)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }
    }

    /**
     * Encode [CollectionItem] to ByteArray
     *
     * @return array of byte
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Copies and allows changing some properties of this [CollectionItem]
     *
     * @param block receives a [CollectionItem.Builder] instance
     * @return [CollectionItem] with modifications
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    /**
     * Compares this [CollectionItem] with the specified one
     *
     * @param other
     * @return true if this instance is the same as the specified one
     */
    override fun equals(other: Any?): Boolean = other is CollectionItem && status == other.status && price == other.price && skuItemDetail == other.skuItemDetail && unknownFields == other.unknownFields

    /**
     * @return hash code of the [CollectionItem]
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + skuItemDetail.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Operator overloading method for merging two Protobuf messages into one
     *
     * @param item
     * @return merge both [CollectionItem]
     */
    override operator fun plus(item: CollectionItem?) = protoMergeImpl(this, item)

    /**
     * Marshal [CollectionItem] to ByteArray
     *
     * @return array of byte
     */
    override fun protoMarshal(): ByteArray = super.protoMarshal()

    /**
     * Marshal [CollectionItem] with [Marshaller]
     *
     * @param protoMarshal
     */
    override fun protoMarshal(protoMarshal: Marshaller) = protoMarshalImpl(this, protoMarshal)

    /**
     * @param arr array of byte
     * @return [CollectionItem]
     */
    override fun protoUnmarshal(arr: ByteArray): CollectionItem = super.protoUnmarshal(arr)

    /**
     * Builds a new message from the reader; this instance's values play no part.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CollectionItem = Companion.protoUnmarshal(protoUnmarshal)

    // Writes only the fields that differ from their defaults
    fun protoMarshalImpl(item: CollectionItem, protoMarshal: Marshaller) {
        if (item.status != DEFAULT_STATUS) protoMarshal.writeTag(8).writeEnum(item.status)
        if (item.price != DEFAULT_PRICE) protoMarshal.writeTag(16).writeInt32(item.price)
        // Compared by equals, so a nested message equal to the default is left out even if it was
        // set.
        if (item.skuItemDetail != DEFAULT_SKU_ITEM_DETAIL) protoMarshal.writeTag(26).writeMessage(item.skuItemDetail)
        // Unknown fields have no default to compare against, so they are written whenever present.
        if (item.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(item.unknownFields)
    }

    // Returns a copy of other with its nested message and unknown fields merged; item itself when other is null
    fun protoMergeImpl(item: CollectionItem, other: CollectionItem?): CollectionItem = other?.copy {
        skuItemDetail = item.skuItemDetail?.plus(other.skuItemDetail) ?: skuItemDetail
        unknownFields = item.unknownFields + other.unknownFields
    } ?: item

    /**
     * Must skip exactly the fields protoMarshalImpl skips, or the size disagrees with the bytes
     * written.
     */
    fun protoSizeImpl(item: CollectionItem): Int {
        var protoSize = 0
        if (item.status != DEFAULT_STATUS) protoSize += Sizer.tagSize(1) + Sizer.enumSize(item.status)
        // price = 5 adds 1 tag byte plus 1 varint byte, giving 2.
        if (item.price != DEFAULT_PRICE) protoSize += Sizer.tagSize(2) + Sizer.int32Size(item.price)
        if (item.skuItemDetail != DEFAULT_SKU_ITEM_DETAIL) protoSize += Sizer.tagSize(3) + Sizer.messageSize(item.skuItemDetail)
        // Unknown fields always count, matching their unconditional write.
        protoSize += item.unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }
}
