/*
 * Holds one keyword entry of a home search, with a display name, count, search criteria, price and
 * subtitle, and converts it to and from protobuf wire bytes. Callers cannot set fields directly;
 * every change goes through Builder, reached by copy, newBuilder or the companion's with. Encoding
 * and size counting skip fields that equal their defaults. The companion's protoUnmarshal reads
 * tags until a zero tag, then builds the item through Builder. It keeps unrecognized fields in
 * unknownFields, so they are written back out on the next encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeSearchKeywordItem internal constructor() : Message<HomeSearchKeywordItem>, Serializable {
    var displayName: String = DEFAULT_DISPLAY_NAME
        private set
    var count: Long = DEFAULT_COUNT
        private set
    var criteria: SearchCriteria = SearchCriteria()
        private set
    var price: Long = DEFAULT_PRICE
        private set
    var subtitle: String = DEFAULT_SUBTITLE
        private set
    /**
     * Keyed by field number; filled only by decoding or by an explicit Builder call, and written
     * back out unchanged by protoMarshalImpl.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * The builder starts from this item's current values, so the block only has to set what should
     * differ.
     */
    fun copy(block: Builder.() -> Unit): HomeSearchKeywordItem {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    fun newBuilder(): Builder = Builder()
        .displayName(displayName)
        .count(count)
        .criteria(criteria)
        .price(price)
        .subtitle(subtitle)
        .unknownFields(unknownFields)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeSearchKeywordItem = Companion.protoUnmarshal(protoUnmarshal)

    fun HomeSearchKeywordItem.protoMarshalImpl(protoMarshal: Marshaller) {
        // Each tag is the field number shifted left three bits plus the wire type: 10 is field 1
        // with length-delimited type 2, 16 is field 2 as a varint, 26 is field 3, 32 is field 4
        // and 42 is field 5. An item with an empty name therefore writes nothing for field 1.
        if (displayName != DEFAULT_DISPLAY_NAME) protoMarshal.writeTag(10).writeString(this.displayName)
        if (count != DEFAULT_COUNT) protoMarshal.writeTag(16).writeInt64(this.count)
        // Compared with equals against DEFAULT_CRITERIA, so criteria equal to an empty
        // SearchCriteria are left out entirely.
        if (criteria != DEFAULT_CRITERIA) protoMarshal.writeTag(26).writeMessage(this.criteria)
        if (price != DEFAULT_PRICE) protoMarshal.writeTag(32).writeInt64(this.price)
        if (subtitle != DEFAULT_SUBTITLE) protoMarshal.writeTag(42).writeString(this.subtitle)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    fun HomeSearchKeywordItem.protoSizeImpl(): Int {
        var protoSize = 0
        // Must mirror protoMarshalImpl check for check, or the reported size will not match the
        // bytes written. Sizer.tagSize takes the field number, here 1, while writeTag took the
        // full tag 10.
        if (displayName != DEFAULT_DISPLAY_NAME) protoSize += Sizer.tagSize(1) + Sizer.stringSize(this.displayName)
        if (count != DEFAULT_COUNT) protoSize += Sizer.tagSize(2) + Sizer.int64Size(this.count)
        if (criteria != DEFAULT_CRITERIA) protoSize += Sizer.tagSize(3) + Sizer.messageSize(this.criteria)
        if (price != DEFAULT_PRICE) protoSize += Sizer.tagSize(4) + Sizer.int64Size(this.price)
        if (subtitle != DEFAULT_SUBTITLE) protoSize += Sizer.tagSize(5) + Sizer.stringSize(this.subtitle)
        // Unknown fields are written as they are, so each one adds its own stored size.
        unknownFields.values.forEach { protoSize += it.size() }
        return protoSize
    }

    // Builds from the other message's fields; returns this one unchanged when there is no other message
    fun HomeSearchKeywordItem.protoMergeImpl(other: HomeSearchKeywordItem?): HomeSearchKeywordItem {
        // The builder starts from other, so displayName, count, price and subtitle all take
        // other's values, even when those are defaults. Criteria become this item's criteria plus
        // other's. In the unknown-field map, other's entries replace this item's for the same key.
        return other?.copy {
            criteria = this@protoMergeImpl.criteria?.plus(other.criteria) ?: criteria
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    override fun plus(other: HomeSearchKeywordItem?): HomeSearchKeywordItem {
        return protoMergeImpl(other)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is HomeSearchKeywordItem) return false
        // Includes unknownFields, so two items that differ only in preserved unknown data are not
        // equal; hashCode mixes the same six fields with the multiplier 31 to stay consistent.
        return displayName == other.displayName &&
            count == other.count &&
            criteria == other.criteria &&
            price == other.price &&
            subtitle == other.subtitle &&
            unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = displayName.hashCode()
        result = 31 * result + count.hashCode()
        result = 31 * result + criteria.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    class Builder internal constructor() {
        var displayName: String = DEFAULT_DISPLAY_NAME

        var count: Long = DEFAULT_COUNT

        var criteria: SearchCriteria = DEFAULT_CRITERIA

        var price: Long = DEFAULT_PRICE

        var subtitle: String = DEFAULT_SUBTITLE

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * These setters turn null into the field's default, so build never stores a null.
         */
        fun displayName(value: String?) = apply { this.displayName = value ?: DEFAULT_DISPLAY_NAME }

        fun count(value: Long?) = apply { this.count = value ?: DEFAULT_COUNT }

        fun criteria(value: SearchCriteria?) = apply { this.criteria = value ?: DEFAULT_CRITERIA }

        fun price(value: Long?) = apply { this.price = value ?: DEFAULT_PRICE }

        fun subtitle(value: String?) = apply { this.subtitle = value ?: DEFAULT_SUBTITLE }

        fun unknownFields(value: Map<Int, UnknownField>) = apply { this.unknownFields = value }

        fun build(): HomeSearchKeywordItem = HomeSearchKeywordItem().apply {
            displayName = this@Builder.displayName
            count = this@Builder.count
            criteria = this@Builder.criteria
            price = this@Builder.price
            subtitle = this@Builder.subtitle
            unknownFields = this@Builder.unknownFields
        }
    }

    companion object : Message.Companion<HomeSearchKeywordItem> {
        const val DEFAULT_COUNT: Long = 0L

        const val DEFAULT_PRICE: Long = 0L

        @JvmField
        val DEFAULT_DISPLAY_NAME: String = ""

        @JvmField
        val DEFAULT_CRITERIA: SearchCriteria = SearchCriteria()

        @JvmField
        val DEFAULT_SUBTITLE: String = ""

        @JvmStatic
        fun decode(arr: ByteArray): HomeSearchKeywordItem = protoUnmarshal(arr)

        /**
         * Starts from an all-default item, so the block only sets the fields it needs.
         */
        fun with(block: Builder.() -> Unit) = HomeSearchKeywordItem().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeSearchKeywordItem {
            var displayName: String = DEFAULT_DISPLAY_NAME
            var count: Long = DEFAULT_COUNT
            var criteria: SearchCriteria = SearchCriteria()
            var price: Long = DEFAULT_PRICE
            var subtitle: String = DEFAULT_SUBTITLE
            while (true) {
                val tag = protoUnmarshal.readTag()
                // A tag not listed here goes to unknownField; what it records is handed back by
                // unknownFields() when the loop ends.
                when (tag) {
                    // A zero tag ends the input and returns what was read. If a field appears more
                    // than once, the last value wins; for criteria, readMessage replaces the
                    // earlier message rather than merging into it.
                    0 -> return Builder()
                        .displayName(displayName)
                        .count(count)
                        .criteria(criteria)
                        .price(price)
                        .subtitle(subtitle)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> displayName = protoUnmarshal.readString()
                    16 -> count = protoUnmarshal.readInt64()
                    26 -> criteria = protoUnmarshal.readMessage(SearchCriteria.Companion)
                    32 -> price = protoUnmarshal.readInt64()
                    42 -> subtitle = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
