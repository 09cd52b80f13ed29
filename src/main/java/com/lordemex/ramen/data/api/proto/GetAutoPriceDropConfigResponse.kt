/*
 * Holds the auto price drop settings as an immutable protobuf message and converts them to and
 * from the wire format. Decoding runs in the companion: it reads tags until the reader returns 0,
 * keeps each known field's latest value, collects everything else as unknown fields and builds the
 * result through Builder. Encoding and protoSize walk the same five fields in field-number order
 * and skip any field equal to its default, so the two must change together. Edits go through
 * newBuilder or copy, which produce a new instance and leave this one untouched.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * GetAutoPriceDropConfigResponse
 *
 * @param intervalDaysAfterListing days to pass since listing to price drop for the first time
 * @param intervalDaysBetweenPriceDrop days to pass between each price drop if no action from seller
 * @param dropRatio ratio for dropping price - (current price * dropRatio) / 100
 * @param lowerExcludedItemPriceBound an item with price less than this bound will be excluded from auto price drop
 * @param suggestedFloorPriceRatio ratio of price for floor price suggestion. e.g. 0.3 from the price affected by this setting
 */
class GetAutoPriceDropConfigResponse : Message<GetAutoPriceDropConfigResponse>, Serializable {
    val intervalDaysAfterListing: Int
    val intervalDaysBetweenPriceDrop: Int
    val dropRatio: Int
    val lowerExcludedItemPriceBound: Int
    val suggestedFloorPriceRatio: Float
    /**
     * Fields this class has no case for, keyed by field number, kept so that re-encoding writes
     * them back out; only the constructor can set it.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Acts as the decoder, so a message can be read from bytes without an existing instance.
     */
    companion object : Message.Companion<GetAutoPriceDropConfigResponse> {
        /**
         * Starts from an all-default instance and applies block to its builder, so any field block
         * does not set stays at its default.
         */
        fun with(block: Builder.() -> Unit) = GetAutoPriceDropConfigResponse().copy(block)
        /**
         * Static entry point for Java callers; inlined, so it goes straight to
         * protoUnmarshal(arr).
         */
        @JvmStatic
        inline fun decode(arr: ByteArray) = protoUnmarshal(arr)
        /**
         * Every default equals the protobuf zero value, so a field holding it is never written and
         * a field missing from the input decodes back to it.
         */
        @JvmField
        val DEFAULT_INTERVAL_DAYS_AFTER_LISTING: Int = 0
        @JvmField
        val DEFAULT_INTERVAL_DAYS_BETWEEN_PRICE_DROP: Int = 0
        @JvmField
        val DEFAULT_DROP_RATIO: Int = 0
        @JvmField
        val DEFAULT_LOWER_EXCLUDED_ITEM_PRICE_BOUND: Int = 0
        @JvmField
        val DEFAULT_SUGGESTED_FLOOR_PRICE_RATIO: Float = 0.0f

        override fun protoUnmarshal(arr: ByteArray): GetAutoPriceDropConfigResponse = super.protoUnmarshal(arr)

        /**
         * Fields may arrive in any order and more than once; each case overwrites its local, so
         * the last occurrence wins.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetAutoPriceDropConfigResponse {
            var intervalDaysAfterListing = DEFAULT_INTERVAL_DAYS_AFTER_LISTING
            var intervalDaysBetweenPriceDrop = DEFAULT_INTERVAL_DAYS_BETWEEN_PRICE_DROP
            var dropRatio = DEFAULT_DROP_RATIO
            var lowerExcludedItemPriceBound = DEFAULT_LOWER_EXCLUDED_ITEM_PRICE_BOUND
            var suggestedFloorPriceRatio = DEFAULT_SUGGESTED_FLOOR_PRICE_RATIO
            while (true) {
                // A tag is the field number shifted left three bits, ORed with the wire type; a
                // return of 0 marks the end of input.
                when (protoUnmarshal.readTag()) {
                    0 -> {
                        return GetAutoPriceDropConfigResponse.Builder()
                            .intervalDaysAfterListing(intervalDaysAfterListing)
                            .intervalDaysBetweenPriceDrop(intervalDaysBetweenPriceDrop)
                            .dropRatio(dropRatio)
                            .lowerExcludedItemPriceBound(lowerExcludedItemPriceBound)
                            .suggestedFloorPriceRatio(suggestedFloorPriceRatio)
                            .unknownFields(protoUnmarshal.unknownFields()).build()
                    }
                    // 8 is field 1 with wire type 0 (varint); 16, 24 and 32 are fields 2 to 4 the
                    // same way.
                    8 -> intervalDaysAfterListing = protoUnmarshal.readInt32()
                    16 -> intervalDaysBetweenPriceDrop = protoUnmarshal.readInt32()
                    24 -> dropRatio = protoUnmarshal.readInt32()
                    32 -> lowerExcludedItemPriceBound = protoUnmarshal.readInt32()
                    // 45 is field 5 (5 shl 3 = 40) with wire type 5, a fixed 32-bit value; a field
                    // 5 sent with any other wire type falls to the else branch and is kept as
                    // unknown.
                    45 -> suggestedFloorPriceRatio = protoUnmarshal.readFloat()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * Every parameter defaults, so callers can name only the fields they need.
     */
    constructor(
        intervalDaysAfterListing: Int = DEFAULT_INTERVAL_DAYS_AFTER_LISTING,
        intervalDaysBetweenPriceDrop: Int = DEFAULT_INTERVAL_DAYS_BETWEEN_PRICE_DROP,
        dropRatio: Int = DEFAULT_DROP_RATIO,
        lowerExcludedItemPriceBound: Int = DEFAULT_LOWER_EXCLUDED_ITEM_PRICE_BOUND,
        suggestedFloorPriceRatio: Float = DEFAULT_SUGGESTED_FLOOR_PRICE_RATIO,
        unknownFields: Map<Int, UnknownField> = emptyMap()
    ) {
        this.intervalDaysAfterListing = intervalDaysAfterListing
        this.intervalDaysBetweenPriceDrop = intervalDaysBetweenPriceDrop
        this.dropRatio = dropRatio
        this.lowerExcludedItemPriceBound = lowerExcludedItemPriceBound
        this.suggestedFloorPriceRatio = suggestedFloorPriceRatio
        this.unknownFields = unknownFields
    }

    /**
     * newBuilder copies all current values, including unknown fields, before block runs.
     */
    fun copy(block: Builder.() -> Unit) = this.newBuilder().also(block).build()
    fun encode(): ByteArray = protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Omitting defaults keeps the output short; a reader then restores those zeros from its own
     * defaults, so the round trip still gives an equal object.
     */
    fun GetAutoPriceDropConfigResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (intervalDaysAfterListing != DEFAULT_INTERVAL_DAYS_AFTER_LISTING) {
            protoMarshal.writeTag(8).writeInt32(intervalDaysAfterListing)
        }
        if (intervalDaysBetweenPriceDrop != DEFAULT_INTERVAL_DAYS_BETWEEN_PRICE_DROP) {
            protoMarshal.writeTag(16).writeInt32(intervalDaysBetweenPriceDrop)
        }
        if (dropRatio != DEFAULT_DROP_RATIO) {
            protoMarshal.writeTag(24).writeInt32(dropRatio)
        }
        if (lowerExcludedItemPriceBound != DEFAULT_LOWER_EXCLUDED_ITEM_PRICE_BOUND) {
            protoMarshal.writeTag(32).writeInt32(lowerExcludedItemPriceBound)
        }
        if (suggestedFloorPriceRatio != DEFAULT_SUGGESTED_FLOOR_PRICE_RATIO) {
            protoMarshal.writeTag(45).writeFloat(suggestedFloorPriceRatio)
        }
        // Unknown fields go after the known ones, whatever their field numbers.
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    /**
     * Merges other into this message; a null other returns this unchanged.
     */
    override operator fun plus(other: GetAutoPriceDropConfigResponse?): GetAutoPriceDropConfigResponse = protoMergeImpl(other)

    fun GetAutoPriceDropConfigResponse.protoMergeImpl(other: GetAutoPriceDropConfigResponse?): GetAutoPriceDropConfigResponse {
        // All five known fields come from other, even those at their defaults, so only the
        // unknown-field maps are combined; on a shared key the entry from other wins, since Map
        // plus keeps the right-hand value.
        return other?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    /**
     * Must count exactly the bytes protoMarshalImpl writes, field for field and with the same
     * default checks.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    fun GetAutoPriceDropConfigResponse.protoSizeImpl(): Int {
        var size = 0
        if (intervalDaysAfterListing != DEFAULT_INTERVAL_DAYS_AFTER_LISTING) {
            // Sizer takes the field number here, not the shifted tag; for example, field 1 holding
            // 7 costs one byte of tag plus one byte of varint, adding 2.
            size += jp.co.panpanini.Sizer.tagSize(1) + jp.co.panpanini.Sizer.int32Size(intervalDaysAfterListing)
        }
        if (intervalDaysBetweenPriceDrop != DEFAULT_INTERVAL_DAYS_BETWEEN_PRICE_DROP) {
            size += jp.co.panpanini.Sizer.tagSize(2) + jp.co.panpanini.Sizer.int32Size(intervalDaysBetweenPriceDrop)
        }
        if (dropRatio != DEFAULT_DROP_RATIO) {
            size += jp.co.panpanini.Sizer.tagSize(3) + jp.co.panpanini.Sizer.int32Size(dropRatio)
        }
        if (lowerExcludedItemPriceBound != DEFAULT_LOWER_EXCLUDED_ITEM_PRICE_BOUND) {
            size += jp.co.panpanini.Sizer.tagSize(4) + jp.co.panpanini.Sizer.int32Size(lowerExcludedItemPriceBound)
        }
        if (suggestedFloorPriceRatio != DEFAULT_SUGGESTED_FLOOR_PRICE_RATIO) {
            // A protobuf float is a fixed 32-bit value, so its size does not depend on the number
            // stored.
            size += jp.co.panpanini.Sizer.tagSize(5) + jp.co.panpanini.Sizer.floatSize(suggestedFloorPriceRatio)
        }
        // Each stored unknown field reports its own encoded size, tag included.
        unknownFields.forEach { size += it.value.size() }
        return size
    }

    /**
     * Uses none of this instance's state; it hands off to the companion decoder.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetAutoPriceDropConfigResponse = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Unknown fields count too, so two messages with equal known values but different unknown
     * fields are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is GetAutoPriceDropConfigResponse) return false
        return intervalDaysAfterListing == other.intervalDaysAfterListing
        && intervalDaysBetweenPriceDrop == other.intervalDaysBetweenPriceDrop
        && dropRatio == other.dropRatio
        && lowerExcludedItemPriceBound == other.lowerExcludedItemPriceBound
        && suggestedFloorPriceRatio == other.suggestedFloorPriceRatio
        && unknownFields == other.unknownFields
    }

    /**
     * Combines the same six values equals compares, each step multiplying by 31, so equal messages
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = intervalDaysAfterListing.hashCode()
        result = 31 * result + intervalDaysBetweenPriceDrop.hashCode()
        result = 31 * result + dropRatio.hashCode()
        result = 31 * result + lowerExcludedItemPriceBound.hashCode()
        result = 31 * result + suggestedFloorPriceRatio.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Pre-fills a builder with this message's values; changing the builder does not affect this
     * message.
     */
    fun newBuilder(): Builder = Builder().intervalDaysAfterListing(intervalDaysAfterListing)
    .intervalDaysBetweenPriceDrop(intervalDaysBetweenPriceDrop)
    .dropRatio(dropRatio)
    .lowerExcludedItemPriceBound(lowerExcludedItemPriceBound)
    .suggestedFloorPriceRatio(suggestedFloorPriceRatio)
    .unknownFields(unknownFields)
    /**
     * Mutable staging area with every value at its default until set; build turns it into an
     * immutable message.
     */
    class Builder {
        var intervalDaysAfterListing = DEFAULT_INTERVAL_DAYS_AFTER_LISTING
        var intervalDaysBetweenPriceDrop = DEFAULT_INTERVAL_DAYS_BETWEEN_PRICE_DROP
        var dropRatio = DEFAULT_DROP_RATIO
        var lowerExcludedItemPriceBound = DEFAULT_LOWER_EXCLUDED_ITEM_PRICE_BOUND
        var suggestedFloorPriceRatio = DEFAULT_SUGGESTED_FLOOR_PRICE_RATIO
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Passing null resets the field to its default rather than failing, and apply returns the
        // builder so calls can chain.
        fun intervalDaysAfterListing(intervalDaysAfterListing: Int?) = apply { this.intervalDaysAfterListing = intervalDaysAfterListing ?: DEFAULT_INTERVAL_DAYS_AFTER_LISTING }
        fun intervalDaysBetweenPriceDrop(intervalDaysBetweenPriceDrop: Int?) = apply { this.intervalDaysBetweenPriceDrop = intervalDaysBetweenPriceDrop ?: DEFAULT_INTERVAL_DAYS_BETWEEN_PRICE_DROP }
        fun dropRatio(dropRatio: Int?) = apply { this.dropRatio = dropRatio ?: DEFAULT_DROP_RATIO }
        fun lowerExcludedItemPriceBound(lowerExcludedItemPriceBound: Int?) = apply { this.lowerExcludedItemPriceBound = lowerExcludedItemPriceBound ?: DEFAULT_LOWER_EXCLUDED_ITEM_PRICE_BOUND }
        fun suggestedFloorPriceRatio(suggestedFloorPriceRatio: Float?) = apply { this.suggestedFloorPriceRatio = suggestedFloorPriceRatio ?: DEFAULT_SUGGESTED_FLOOR_PRICE_RATIO }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
        // Passes the values in the constructor's parameter order, so swapping two Int arguments
        // here would compile yet mix up fields.
        fun build(): com.lordemex.ramen.data.api.proto.GetAutoPriceDropConfigResponse = GetAutoPriceDropConfigResponse(intervalDaysAfterListing, intervalDaysBetweenPriceDrop, dropRatio, lowerExcludedItemPriceBound, suggestedFloorPriceRatio, unknownFields)
    }
}
