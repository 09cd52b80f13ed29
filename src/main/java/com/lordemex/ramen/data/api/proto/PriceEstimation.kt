/*
 * Holds a low, average and high price plus a list of item id strings as a protobuf message, and
 * handles its encoding, size calculation, merging and decoding. Callers outside the class cannot
 * set the fields directly, so values go in through Builder. The with, copy, newBuilder and the
 * companion decoder all reach it, and the decoder first parses tags into locals before building.
 * protoMarshalImpl and protoSizeImpl skip the same default values and must stay in step, because
 * the computed size has to match the bytes written. Tags the decoder does not recognise are kept
 * in unknownFields and are written back on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PriceEstimation : Message<PriceEstimation>, Serializable {
    var priceLow: Int = 0
        private set

    var priceAverage: Int = 0
        private set

    var priceHigh: Int = 0
        private set

    var itemIds: List<String> = emptyList()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    class Builder {
        var priceLow: Int = DEFAULT_PRICE_LOW

        var priceAverage: Int = DEFAULT_PRICE_AVERAGE

        var priceHigh: Int = DEFAULT_PRICE_HIGH

        var itemIds: List<String> = DEFAULT_ITEM_IDS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Copies every builder value into a fresh instance. Because the setters are private, this
         * is how code outside the class gets values into one.
         */
        fun build(): PriceEstimation = PriceEstimation().also {
            it.priceLow = priceLow
            it.priceAverage = priceAverage
            it.priceHigh = priceHigh
            it.itemIds = itemIds
            it.unknownFields = unknownFields
        }

        /**
         * Passing null resets the field to its default instead of keeping the current value, so
         * itemIds(null) gives an empty list. The three price setters below behave the same way and
         * fall back to 0.
         */
        fun itemIds(itemIds: List<String>?) = apply {
            this.itemIds = itemIds ?: DEFAULT_ITEM_IDS
        }

        fun priceAverage(priceAverage: Int?) = apply {
            this.priceAverage = priceAverage ?: DEFAULT_PRICE_AVERAGE
        }

        fun priceHigh(priceHigh: Int?) = apply {
            this.priceHigh = priceHigh ?: DEFAULT_PRICE_HIGH
        }

        fun priceLow(priceLow: Int?) = apply {
            this.priceLow = priceLow ?: DEFAULT_PRICE_LOW
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }
    }

    /**
     * The builder starts preloaded with every current value, so the block only needs to set what
     * changes.
     */
    fun copy(block: Builder.() -> Unit): PriceEstimation = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean =
            other is PriceEstimation
                    && priceLow == other.priceLow
                    && priceAverage == other.priceAverage
                    && priceHigh == other.priceHigh
                    && itemIds == other.itemIds
                    && unknownFields == other.unknownFields

    override val protoSize: Int get() = protoSizeImpl()

    /**
     * Folds the five fields with the usual multiply-by-31 chain, so instances that are equal under
     * equals hash alike.
     */
    override fun hashCode(): Int = priceLow.hashCode().times(31).plus(priceAverage.hashCode()).times(31).plus(priceHigh.hashCode()).times(31).plus(itemIds.hashCode()).times(31).plus(unknownFields.hashCode())

    fun newBuilder(): Builder = Builder().priceLow(priceLow).priceAverage(priceAverage).priceHigh(priceHigh).itemIds(itemIds).unknownFields(unknownFields)

    /**
     * a + null returns a itself.
     */
    override operator fun plus(other: PriceEstimation?): PriceEstimation = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PriceEstimation = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Each tag is (field number << 3) | wire type. Tags 8, 16 and 24 are fields 1 to 3 as varints,
     * and 34 is field 4 as length-delimited. Values equal to their default of 0 are left out, so
     * an all-default message writes only its unknown fields.
     */
    fun PriceEstimation.protoMarshalImpl(protoMarshal: Marshaller) {
        if (priceLow != DEFAULT_PRICE_LOW) {
            protoMarshal.writeTag(8).writeInt32(priceLow)
        }
        if (priceAverage != DEFAULT_PRICE_AVERAGE) {
            protoMarshal.writeTag(16).writeInt32(priceAverage)
        }
        if (priceHigh != DEFAULT_PRICE_HIGH) {
            protoMarshal.writeTag(24).writeInt32(priceHigh)
        }

        if (itemIds.isNotEmpty()) {
            // Each id gets its own tag and string rather than one packed block, so three ids write
            // tag 34 three times.
            for (v in itemIds) protoMarshal.writeTag(34).writeString(v)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * The scalars come from other, because its builder seeds copy, even when other holds 0. For
     * example, merging priceLow 5 with priceLow 0 gives 0. Item id lists are joined in the order
     * this then other, and where unknown field numbers clash, other's entry wins.
     */
    fun PriceEstimation.protoMergeImpl(other: PriceEstimation?): PriceEstimation = other?.copy {
        this.itemIds = this@protoMergeImpl.itemIds + other.itemIds
        this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * This must add up exactly the bytes protoMarshalImpl writes, using field numbers 1 to 4 and
     * the same default checks.
     */
    fun PriceEstimation.protoSizeImpl(): Int {
        var protoSize = 0

        if (priceLow != DEFAULT_PRICE_LOW) {
            val fieldSize = with(Sizer) { tagSize(1) + int32Size(priceLow) }
            protoSize += fieldSize
        }
        if (priceAverage != DEFAULT_PRICE_AVERAGE) {
            val fieldSize = with(Sizer) { tagSize(2) + int32Size(priceAverage) }
            protoSize += fieldSize
        }
        if (priceHigh != DEFAULT_PRICE_HIGH) {
            val fieldSize = with(Sizer) { tagSize(3) + int32Size(priceHigh) }
            protoSize += fieldSize
        }

        if (itemIds.isNotEmpty()) {
            // One tag is counted per element, matching the loop in protoMarshalImpl. Two ids
            // therefore cost 2 × tagSize(4) plus both string sizes.
            val fieldSize = with(Sizer) { tagSize(4) * itemIds.size + itemIds.sumBy { stringSize(it) } }
            protoSize += fieldSize
        }
        // Unknown fields are added without a check, since an empty map adds 0.
        protoSize += unknownFields.values.sumBy { it.size() }

        return protoSize
    }

    companion object : Message.Companion<PriceEstimation> {
        @JvmStatic
        fun decode(arr: ByteArray): PriceEstimation = protoUnmarshal(arr)

        @JvmField
        val DEFAULT_ITEM_IDS: List<String> = emptyList()

        const val DEFAULT_PRICE_AVERAGE: Int = 0

        const val DEFAULT_PRICE_HIGH: Int = 0

        const val DEFAULT_PRICE_LOW: Int = 0

        /**
         * Starts from a fresh all-default instance, so with { priceHigh = 900 } leaves low and
         * average at 0 and the id list empty.
         */
        fun with(block: Builder.() -> Unit): PriceEstimation = PriceEstimation().copy(block)

        /**
         * Reads tags until readTag returns 0. A repeated scalar tag overwrites its local, so the
         * last value read wins. Fields never seen keep their defaults.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PriceEstimation = with(protoUnmarshal) {
            var _priceLow: Int = DEFAULT_PRICE_LOW
            var _priceAverage: Int = DEFAULT_PRICE_AVERAGE
            var _priceHigh: Int = DEFAULT_PRICE_HIGH
            var _itemIds: List<String> = DEFAULT_ITEM_IDS

            while (true) {
                val tag = readTag()

                when (tag) {
                    0 -> break
                    8 -> _priceLow = readInt32()
                    16 -> _priceAverage = readInt32()
                    24 -> _priceHigh = readInt32()
                    // The list read so far is passed back into readRepeated for each tag-34 entry,
                    // and the result replaces it.
                    34 -> _itemIds = readRepeated(_itemIds, true) { readString() }

                    else -> unknownField()
                }
            }

            // Unrecognised tags are handed to unknownField(), and this same unmarshaller's
            // unknownFields() is attached to the built message.
            Builder().priceLow(_priceLow).priceAverage(_priceAverage).priceHigh(_priceHigh).itemIds(_itemIds).unknownFields(unknownFields()).build()
        }
    }
}
