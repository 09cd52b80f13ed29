/*
 * Holds a protobuf message with a 64-bit total price (field 1), a 32-bit count (field 2) and any
 * unrecognized fields, and converts it to and from bytes with the panpanini Marshaller and
 * Unmarshaller. Outside code cannot set values directly; they go in through Builder, which is
 * reached by newBuilder, copy or the companion's with. The size calculation and the marshaller
 * skip the same default-valued fields, so protoSize matches the bytes written. Decoding runs the
 * companion's tag loop until the reader returns tag 0.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeOwnedItemsAssetItem : Message<HomeOwnedItemsAssetItem>, Serializable {

    var totalPrice: Long = 0
        private set

    var count: Int = 0
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Starts from a builder preloaded with this object's values, so the block changes only the
     * fields it sets, and this instance stays as it is.
     */
    fun copy(block: Builder.() -> Unit): HomeOwnedItemsAssetItem = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        return other is HomeOwnedItemsAssetItem && totalPrice == other.totalPrice &&
            count == other.count &&
            unknownFields == other.unknownFields
    }

    /**
     * Mixes the same three fields as equals, in the same order, so equal messages give equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = totalPrice.hashCode()
        result = 31 * result + count.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    class Builder internal constructor() {
        var totalPrice = DEFAULT_TOTAL_PRICE
        var count = DEFAULT_COUNT
        var unknownFields = mapOf<Int, UnknownField>()

        /**
         * Passing null resets the field to its default rather than keeping the earlier value.
         */
        fun totalPrice(totalPrice: Long?) =
            apply { this.totalPrice = totalPrice ?: DEFAULT_TOTAL_PRICE }

        fun count(count: Int?) =
            apply { this.count = count ?: DEFAULT_COUNT }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) =
            apply { this.unknownFields = unknownFields }

        fun build(): HomeOwnedItemsAssetItem = HomeOwnedItemsAssetItem().also {
            it.totalPrice = totalPrice
            it.count = count
            it.unknownFields = unknownFields
        }
    }

    fun newBuilder(): Builder = Builder()
        .totalPrice(totalPrice)
        .count(count)
        .unknownFields(unknownFields)

    /**
     * A field counts only when it differs from its default, the same test protoMarshalImpl uses,
     * so the computed size agrees with the bytes actually written.
     */
    fun HomeOwnedItemsAssetItem.protoSizeImpl(): Int {
        val totalPriceSize = if (totalPrice != DEFAULT_TOTAL_PRICE) Sizer.tagSize(1) +
            Sizer.int64Size(totalPrice) else 0
        val countSize = if (count != DEFAULT_COUNT) Sizer.tagSize(2) +
            Sizer.int32Size(count) else 0
        var unknownFieldSize = 0
        unknownFields.forEach { (_, u) -> unknownFieldSize += u.size() }
        return totalPriceSize + countSize + unknownFieldSize
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun HomeOwnedItemsAssetItem.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 8 is field 1 with the varint wire type (1 shl 3, wire type 0), and tag 16 is field
        // 2. A message with only count = 3 encodes as 16 followed by 3.
        if (totalPrice != DEFAULT_TOTAL_PRICE) {
            protoMarshal.writeTag(8).writeInt64(totalPrice)
        }
        if (count != DEFAULT_COUNT) {
            protoMarshal.writeTag(16).writeInt32(count)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override operator fun plus(other: HomeOwnedItemsAssetItem?): HomeOwnedItemsAssetItem = protoMergeImpl(other)

    /**
     * The result takes every known field from other. Unknown fields are combined, and where both
     * sides have the same key, other's entry wins because Map plus keeps the right-hand value.
     */
    fun HomeOwnedItemsAssetItem.protoMergeImpl(other: HomeOwnedItemsAssetItem?): HomeOwnedItemsAssetItem {
        return if (other == null) {
            this
        } else {
            other.copy {
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            }
        }
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeOwnedItemsAssetItem =
        Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<HomeOwnedItemsAssetItem> {

        @JvmField
        val DEFAULT_TOTAL_PRICE: Long = 0L

        @JvmField
        val DEFAULT_COUNT: Int = 0

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeOwnedItemsAssetItem {
            var totalPrice = 0L
            var count = 0
            // Each readTag result picks a branch. A repeated tag overwrites the earlier value.
            // Unrecognized tags are kept by the unmarshaller and attached when tag 0 ends the
            // loop.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return HomeOwnedItemsAssetItem.Builder()
                        .totalPrice(totalPrice)
                        .count(count)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    8 -> totalPrice = protoUnmarshal.readInt64()
                    16 -> count = protoUnmarshal.readInt32()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        fun with(block: Builder.() -> Unit): HomeOwnedItemsAssetItem =
            HomeOwnedItemsAssetItem().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): HomeOwnedItemsAssetItem = protoUnmarshal(arr)
    }
}
