/*
 * Holds a response made of two repeated TrendingSearch lists, items and brands, plus any fields
 * the decoder did not recognize, and converts it to and from protobuf wire bytes through the
 * panpanini Marshaller, Unmarshaller and Sizer. Instances are immutable. newBuilder or copy seed a
 * Builder from the current values and build a new object. encode writes through protoMarshalImpl,
 * and protoSize counts the same fields in protoSizeImpl. decode reads tags in the companion until
 * a zero tag returns the finished message, and merging with plus appends lists rather than
 * replacing them.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * 取得レスポンス
 */
public class GetTrendingSearchV2Response : Message<GetTrendingSearchV2Response>, Serializable {
    /**
     *    Field Name:  items
     *    Java Type:   List<com.lordemex.ramen.data.api.proto.TrendingSearch>
     */
    public val items: List<TrendingSearch>

    /**
     * ブランド
     *
     *    Field Name:  brands
     *    Java Type:   List<com.lordemex.ramen.data.api.proto.TrendingSearch>
     *    Description: ブランド
     */
    public val brands: List<TrendingSearch>
    /**
     * Holds fields read from the wire under tags this class does not handle, keyed by field
     * number. They are handed to writeUnknownFields when encoding and counted in protoSizeImpl.
     */
    public val unknownFields: Map<Int, UnknownField>

    public constructor() {
        this.items = DEFAULT_ITEMS
        this.brands = DEFAULT_BRANDS
        this.unknownFields = emptyMap()
    }

    private constructor(builder: Builder) {
        this.items = builder.items
        this.brands = builder.brands
        this.unknownFields = builder.unknownFields
    }

    /**
     * Used by the companion's protoUnmarshal to build the result directly from the decoded lists
     * and unknown fields, without going through a Builder.
     */
    private constructor(
        items: List<TrendingSearch>,
        brands: List<TrendingSearch>,
        unknownFields: Map<Int, UnknownField>
    ) {
        this.items = items
        this.brands = brands
        this.unknownFields = unknownFields
    }

    public override operator fun plus(other: GetTrendingSearchV2Response?): GetTrendingSearchV2Response =
        if (other == null) this else protoMergeImpl(this, other)

    /**
     * Seeds a Builder from this message's current values, lets block change any of them, then
     * builds a new instance, so fields the block does not touch keep their values.
     */
    public fun copy(block: Builder.() -> Unit): GetTrendingSearchV2Response {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    public fun newBuilder(): Builder = Builder().items(this.items).brands(this.brands).unknownFields(this.unknownFields)

    public fun encode(): ByteArray = protoMarshal()

    public override fun equals(other: Any?): Boolean =
        other is GetTrendingSearchV2Response && items == other.items && brands == other.brands && unknownFields == other.unknownFields

    /**
     * Combines the three field hashes with multiplier 31, in the same order equals compares them.
     * For example, hashes a, b and c give (a*31 + b)*31 + c.
     */
    public override fun hashCode(): Int =
        (items.hashCode() * 31 + brands.hashCode()) * 31 + unknownFields.hashCode()

    public override val protoSize: Int
        get() = protoSizeImpl(this)

    public override fun protoMarshal(protoMarshal: Marshaller) {
        protoMarshalImpl(this, protoMarshal)
    }

    public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetTrendingSearchV2Response =
        Companion.protoUnmarshal(protoUnmarshal)

    public fun protoMarshalImpl(receiver: GetTrendingSearchV2Response, protoMarshal: Marshaller) {
        if (receiver.items.isNotEmpty()) {
            // Tag 10 is field 1 with wire type 2 (length-delimited). One tag and one message are
            // written per element, so a list of three items produces three tagged entries.
            receiver.items.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        }
        if (receiver.brands.isNotEmpty()) {
            // Tag 18 is field 2 with wire type 2, written after all items so brands follow items
            // in the output.
            receiver.brands.forEach { protoMarshal.writeTag(18).writeMessage(it) }
        }
        if (receiver.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(receiver.unknownFields)
        }
    }

    /**
     * Starts from a copy of other and then overwrites every field. Lists are concatenated receiver
     * first, so merging items [a] with [b] gives [a, b]. For unknown fields with the same number,
     * the entry from other replaces the receiver's.
     */
    public fun protoMergeImpl(
        receiver: GetTrendingSearchV2Response,
        other: GetTrendingSearchV2Response?
    ): GetTrendingSearchV2Response =
        other?.copy {
            items = receiver.items + other.items
            brands = receiver.brands + other.brands
            unknownFields = receiver.unknownFields + other.unknownFields
        } ?: receiver

    public fun protoSizeImpl(receiver: GetTrendingSearchV2Response): Int {
        var protoSize = 0
        if (receiver.items.isNotEmpty()) {
            // Each element adds one field-1 tag plus its message size, matching the
            // one-tag-per-element layout in protoMarshalImpl; an empty list adds nothing.
            protoSize += Sizer.tagSize(1) * receiver.items.size + receiver.items.sumOf { Sizer.messageSize(it) }
        }
        if (receiver.brands.isNotEmpty()) {
            protoSize += Sizer.tagSize(2) * receiver.brands.size + receiver.brands.sumOf { Sizer.messageSize(it) }
        }
        protoSize += receiver.unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    public class Builder() {
        public var items: List<TrendingSearch> = DEFAULT_ITEMS

        public var brands: List<TrendingSearch> = DEFAULT_BRANDS

        public var unknownFields: Map<Int, UnknownField> = emptyMap()

        public fun items(items: List<TrendingSearch>?): Builder {
            // A null list falls back to the shared empty default instead of being stored.
            this.items = (items ?: DEFAULT_ITEMS)
            return this
        }

        public fun brands(brands: List<TrendingSearch>?): Builder {
            this.brands = (brands ?: DEFAULT_BRANDS)
            return this
        }

        public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        public fun build(): GetTrendingSearchV2Response {
            return GetTrendingSearchV2Response(this)
        }
    }

    public companion object : Message.Companion<GetTrendingSearchV2Response> {
        @JvmField
        public val DEFAULT_ITEMS: List<TrendingSearch> = emptyList()

        @JvmField
        public val DEFAULT_BRANDS: List<TrendingSearch> = emptyList()

        @JvmStatic
        public fun decode(arr: ByteArray): GetTrendingSearchV2Response = protoUnmarshal(arr)

        public fun with(block: Builder.() -> Unit): GetTrendingSearchV2Response = GetTrendingSearchV2Response().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetTrendingSearchV2Response {
            // Starting empty means that lists missing from the input decode the same as the
            // defaults.
            var items: List<TrendingSearch> = emptyList()
            var brands: List<TrendingSearch> = emptyList()

            do {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                // A tag of 0 ends the loop and returns the message with whatever lists and unknown
                // fields were collected so far.
                0 -> return GetTrendingSearchV2Response(items, brands, protoUnmarshal.unknownFields())
                // Each tag-10 occurrence is added to the list read so far, so entries spread
                // across the input accumulate in the order they arrive.
                10 -> items = protoUnmarshal.readRepeatedMessage<TrendingSearch>(items, TrendingSearch.Companion, true)

                18 -> brands = protoUnmarshal.readRepeatedMessage<TrendingSearch>(brands, TrendingSearch.Companion, true)

                else -> protoUnmarshal.unknownField()
                }
            } while (true)        }
    }
}
