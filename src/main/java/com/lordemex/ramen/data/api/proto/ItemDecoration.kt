/*
 * Models a protobuf message with two enum fields, an image URL string, an int64 expire value and a
 * map of unknown fields, and converts it to and from wire bytes using the Marshaller, Unmarshaller
 * and Sizer types from jp.co.panpanini. Every property has a private setter, so values are set
 * only through Builder.build, which newBuilder, copy, with and protoUnmarshal all go through.
 * Encoding skips any field equal to its companion default, and protoSizeImpl applies the same
 * checks so the size it computes matches what protoMarshalImpl writes. Decoding reads tags in a
 * loop until tag 0, keeping the last value seen for each known field and passing every other tag
 * to the unmarshaller's unknown-field store.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ItemDecoration : Message<ItemDecoration>, Serializable {

    /**
     * Wire values run from 0 to 4. Both lookups fall back to UNKNOWN, so a value such as 7 becomes
     * UNKNOWN(0). That equals DEFAULT_DISPLAY_COMPONENT, so the field is then left out when the
     * message is marshalled.
     */
    enum class DisplayComponent(override val value: Int) : Message.Enum {
        UNKNOWN(0),
        STATUS(1),
        SUPPLEMENTAL(2),
        PRICE(3),
        PROMOTIONAL(4);

        /**
         * Each string matches the constant's name exactly, which lets fromName reverse it; any
         * other name falls back to UNKNOWN.
         */
        override fun toString() = when(this) {
            UNKNOWN -> "UNKNOWN"
            STATUS -> "STATUS"
            SUPPLEMENTAL -> "SUPPLEMENTAL"
            PRICE -> "PRICE"
            PROMOTIONAL -> "PROMOTIONAL"
        }

        companion object: Message.Enum.Companion<DisplayComponent> {
            @JvmStatic
            fun fromName(name: String) = when (name) {
                "UNKNOWN" -> UNKNOWN
                "STATUS" -> STATUS
                "SUPPLEMENTAL" -> SUPPLEMENTAL
                "PRICE" -> PRICE
                "PROMOTIONAL" -> PROMOTIONAL
                else -> UNKNOWN
            }
            @JvmStatic
            override fun fromValue(value: Int) = when (value) {
                0 -> UNKNOWN
                1 -> STATUS
                2 -> SUPPLEMENTAL
                3 -> PRICE
                4 -> PROMOTIONAL
                else -> UNKNOWN
            }
        }
    }

    /**
     * Wire values run from 0 to 15. Names or numbers not listed fall back to UNKNOWN_TYPE, and
     * that is also the default, so such a type is not written back out.
     */
    enum class Type(override val value: Int) : Message.Enum {
        UNKNOWN_TYPE(0),
        HOT_ITEM(1),
        FREE_ITEM_REWARD(2),
        NEW(3),
        SOLD_OUT(4),
        FREE_SHIPPING(5),
        SPECIAL_DECORATION(6),
        PRICE_DROP(7),
        INACTIVE(8),
        RECOMMENDED(9),
        FREE_REWARD_COUPON(10),
        HIDE_ORIGINAL_PRICE(11),
        LIMITED_TIME_OFFER(12),
        AUTHENTICATED_ITEM(13),
        VERIFIED_SELLER(14),
        SAME_DAY_DELIVERY(15);

        override fun toString() = when(this) {
            UNKNOWN_TYPE -> "UNKNOWN_TYPE"
            HOT_ITEM -> "HOT_ITEM"
            FREE_ITEM_REWARD -> "FREE_ITEM_REWARD"
            NEW -> "NEW"
            SOLD_OUT -> "SOLD_OUT"
            FREE_SHIPPING -> "FREE_SHIPPING"
            SPECIAL_DECORATION -> "SPECIAL_DECORATION"
            PRICE_DROP -> "PRICE_DROP"
            INACTIVE -> "INACTIVE"
            RECOMMENDED -> "RECOMMENDED"
            FREE_REWARD_COUPON -> "FREE_REWARD_COUPON"
            HIDE_ORIGINAL_PRICE -> "HIDE_ORIGINAL_PRICE"
            LIMITED_TIME_OFFER -> "LIMITED_TIME_OFFER"
            AUTHENTICATED_ITEM -> "AUTHENTICATED_ITEM"
            VERIFIED_SELLER -> "VERIFIED_SELLER"
            SAME_DAY_DELIVERY -> "SAME_DAY_DELIVERY"
        }

        companion object: Message.Enum.Companion<Type> {
            @JvmStatic
            fun fromName(name: String) = when (name) {
                "UNKNOWN_TYPE" -> UNKNOWN_TYPE
                "HOT_ITEM" -> HOT_ITEM
                "FREE_ITEM_REWARD" -> FREE_ITEM_REWARD
                "NEW" -> NEW
                "SOLD_OUT" -> SOLD_OUT
                "FREE_SHIPPING" -> FREE_SHIPPING
                "SPECIAL_DECORATION" -> SPECIAL_DECORATION
                "PRICE_DROP" -> PRICE_DROP
                "INACTIVE" -> INACTIVE
                "RECOMMENDED" -> RECOMMENDED
                "FREE_REWARD_COUPON" -> FREE_REWARD_COUPON
                "HIDE_ORIGINAL_PRICE" -> HIDE_ORIGINAL_PRICE
                "LIMITED_TIME_OFFER" -> LIMITED_TIME_OFFER
                "AUTHENTICATED_ITEM" -> AUTHENTICATED_ITEM
                "VERIFIED_SELLER" -> VERIFIED_SELLER
                "SAME_DAY_DELIVERY" -> SAME_DAY_DELIVERY
                else -> UNKNOWN_TYPE
            }
            @JvmStatic
            override fun fromValue(value: Int) = when (value) {
                0 -> UNKNOWN_TYPE
                1 -> HOT_ITEM
                2 -> FREE_ITEM_REWARD
                3 -> NEW
                4 -> SOLD_OUT
                5 -> FREE_SHIPPING
                6 -> SPECIAL_DECORATION
                7 -> PRICE_DROP
                8 -> INACTIVE
                9 -> RECOMMENDED
                10 -> FREE_REWARD_COUPON
                11 -> HIDE_ORIGINAL_PRICE
                12 -> LIMITED_TIME_OFFER
                13 -> AUTHENTICATED_ITEM
                14 -> VERIFIED_SELLER
                15 -> SAME_DAY_DELIVERY
                else -> UNKNOWN_TYPE
            }
        }
    }

    /**
     * fromValue(0) gives UNKNOWN_TYPE, the same value as DEFAULT_TYPE, so a new instance writes
     * nothing for this field.
     */
    var type: Type = Type.fromValue(0)
        private set

    var imageUrl: String = ""
        private set

    var expire: Long = 0L
        private set

    var displayComponent: DisplayComponent = DisplayComponent.fromValue(0)
        private set

    /**
     * Holds fields that the decoder did not recognise, keyed by Int. Marshalling writes them back
     * after the known fields, and protoSizeImpl counts their size.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override operator fun plus(other: ItemDecoration?): ItemDecoration = protoMergeImpl(other)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Ignores this instance's values and returns a new message decoded by the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDecoration = Companion.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = protoMarshal()

    /**
     * Starts from newBuilder, so fields the block does not set keep their current values; for
     * example, copy { expire = 5L } changes only expire.
     */
    fun copy(block: Builder.() -> Unit): ItemDecoration =
        newBuilder().apply(block).build()

    fun newBuilder(): Builder =
        Builder()
            .type(type)
            .imageUrl(imageUrl)
            .expire(expire)
            .displayComponent(displayComponent)
            .unknownFields(unknownFields)

    /**
     * unknownFields is part of the comparison, so two messages with the same known fields but
     * different unknown data are not equal.
     */
    override fun equals(other: Any?): Boolean =
        other is ItemDecoration &&
            type == other.type &&
            imageUrl == other.imageUrl &&
            expire == other.expire &&
            displayComponent == other.displayComponent &&
            unknownFields == other.unknownFields

    /**
     * Combines the same five fields as equals, in the same order, with a multiplier of 31. Any
     * field added to equals must be added here as well.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = result * 31 + imageUrl.hashCode()
        result = result * 31 + expire.hashCode()
        result = result * 31 + displayComponent.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Each tag is the field number shifted left by 3, ORed with the wire type. So 8 is field 1 as
     * a varint, 18 is field 2 length-delimited (2<<3|2), 24 is field 3 and 32 is field 4. Fields
     * equal to their defaults are not written, and a decoder rebuilds them from the same defaults.
     */
    fun ItemDecoration.protoMarshalImpl(protoMarshal: Marshaller) {
        if (type != DEFAULT_TYPE) {
            protoMarshal.writeTag(8).writeEnum(type)
        }
        if (imageUrl != DEFAULT_IMAGE_URL) {
            protoMarshal.writeTag(18).writeString(imageUrl)
        }
        if (expire != DEFAULT_EXPIRE) {
            protoMarshal.writeTag(24).writeInt64(expire)
        }
        if (displayComponent != DEFAULT_DISPLAY_COMPONENT) {
            protoMarshal.writeTag(32).writeEnum(displayComponent)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Returns a copy of other with its unknown fields merged in, or this when other is null.
    fun ItemDecoration.protoMergeImpl(other: ItemDecoration?): ItemDecoration =
        other?.copy {
            // Map plus lets other's entry win when a key is in both maps. Known fields all come
            // from other, even when other holds a default; for example, this.expire = 10 merged
            // with other.expire = 0 gives 0.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    /**
     * Sizer takes the field number (1 to 4), not the full tag byte. The skip conditions must stay
     * identical to those in protoMarshalImpl, or the reported size will not match the bytes
     * written.
     */
    fun ItemDecoration.protoSizeImpl(): Int {
        var protoSize = 0
        if (type != DEFAULT_TYPE) {
            protoSize += Sizer.tagSize(1) + Sizer.enumSize(type)
        }
        if (imageUrl != DEFAULT_IMAGE_URL) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(imageUrl)
        }
        if (expire != DEFAULT_EXPIRE) {
            protoSize += Sizer.tagSize(3) + Sizer.int64Size(expire)
        }
        if (displayComponent != DEFAULT_DISPLAY_COMPONENT) {
            protoSize += Sizer.tagSize(4) + Sizer.enumSize(displayComponent)
        }
        // Each unknown field reports its own encoded size, and those sizes are summed here.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    /**
     * Its public vars start at the companion defaults. Each setter method turns null into that
     * default, so Builder().expire(null) leaves expire at 0L.
     */
    class Builder {
        var type: Type = ItemDecoration.DEFAULT_TYPE
        var imageUrl: String = ItemDecoration.DEFAULT_IMAGE_URL
        var expire: Long = ItemDecoration.DEFAULT_EXPIRE
        var displayComponent: DisplayComponent = ItemDecoration.DEFAULT_DISPLAY_COMPONENT
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun type(type: Type?) = apply {
            this.type = type ?: ItemDecoration.DEFAULT_TYPE
        }

        fun imageUrl(imageUrl: String?) = apply {
            this.imageUrl = imageUrl ?: ItemDecoration.DEFAULT_IMAGE_URL
        }

        fun expire(expire: Long?) = apply {
            this.expire = expire ?: ItemDecoration.DEFAULT_EXPIRE
        }

        fun displayComponent(displayComponent: DisplayComponent?) = apply {
            this.displayComponent = displayComponent ?: ItemDecoration.DEFAULT_DISPLAY_COMPONENT
        }

        /**
         * Stores the map it is given as is; there is no null fallback here because the parameter
         * is non-null.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        /**
         * Creates a default instance and then assigns each field. As a nested class, Builder can
         * reach the outer class's private setters.
         */
        fun build(): ItemDecoration =
            ItemDecoration().also {
                it.type = type
                it.imageUrl = imageUrl
                it.expire = expire
                it.displayComponent = displayComponent
                it.unknownFields = unknownFields
            }
    }

    companion object : Message.Companion<ItemDecoration> {
        @JvmField val DEFAULT_TYPE: Type = Type.fromValue(0)
        @JvmField var DEFAULT_IMAGE_URL: String = ""
        @JvmField val DEFAULT_EXPIRE: Long = 0L
        @JvmField val DEFAULT_DISPLAY_COMPONENT: DisplayComponent = DisplayComponent.fromValue(0)

        /**
         * The locals start at the defaults. If a tag appears more than once, the later value
         * overwrites the earlier one. For example, tag 24 read twice, first with 5 and then with
         * 9, leaves expire at 9.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDecoration {
            var type: Type = Type.fromValue(0)
            var imageUrl: String = ""
            var expire: Long = 0L
            var displayComponent: DisplayComponent = DisplayComponent.fromValue(0)

            while (true) {
                when (protoUnmarshal.readTag()) {
                    // The loop exits only here, on tag 0. The message is built from the locals
                    // plus the unknown fields the unmarshaller has collected.
                    0 -> return Builder()
                        .type(type)
                        .imageUrl(imageUrl)
                        .expire(expire)
                        .displayComponent(displayComponent)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    8 -> type = protoUnmarshal.readEnum(Type)
                    18 -> imageUrl = protoUnmarshal.readString()
                    24 -> expire = protoUnmarshal.readInt64()
                    32 -> displayComponent = protoUnmarshal.readEnum(DisplayComponent)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Passes the raw bytes to the ByteArray overload of protoUnmarshal, which is not defined
         * in this class.
         */
        @JvmStatic
        fun decode(arr: ByteArray): ItemDecoration =
                protoUnmarshal(arr)

        /**
         * Applies the block to a default instance; for example, with { type = Type.NEW } gives
         * type NEW and defaults for every other field.
         */
        fun with(block: ItemDecoration.Builder.() -> Unit): ItemDecoration =
                ItemDecoration().copy(block)
    }
}
