/*
 * Defines a protobuf-style message with three fields, kind, index and id, plus a map of unknown
 * fields, built on the jp.co.panpanini runtime. Instances are read-only from outside; values are
 * set through Builder, which copy, newBuilder, with and the decoder all use. Encoding skips any
 * field still at its default, and protoSizeImpl uses the same tests so the computed size matches
 * the written bytes. Decoding reads tags until the Unmarshaller returns 0, keeps unrecognised
 * fields for re-encoding, and maps numeric kinds through Kind.fromValue.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeComponent : Message<HomeComponent>, Serializable {
    /**
     * Kind.fromValue(0) is UNKNOWN, the same value as DEFAULT_KIND, so a fresh instance encodes to
     * no bytes for this field.
     */
    var kind: Kind = Kind.fromValue(0)
        private set
    var index: Int = 0
        private set
    var id: String = ""
        private set
    /**
     * Holds fields whose tags the decoder did not recognise, so re-encoding writes them back
     * instead of dropping them.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * The + operator delegates to protoMergeImpl, so a + null returns a unchanged.
     */
    override fun plus(other: HomeComponent?): HomeComponent = protoMergeImpl(other)
    override val protoSize: Int
        get() = protoSizeImpl()
    /**
     * Combines the same four fields that equals compares, using 31 as the multiplier, so equal
     * messages always hash alike.
     */
    override fun hashCode(): Int {
        var result = kind.hashCode()
        result = 31 * result + index.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun encode(): ByteArray = protoMarshal()
    /**
     * Starts from a builder pre-filled with this message's values, so the block only has to set
     * the fields that change; this message itself is left as it was.
     */
    fun copy(block: Builder.() -> Unit): HomeComponent = newBuilder().apply(block).build()

    /**
     * kind, index, id and unknownFields are compared.
     */
    override fun equals(other: Any?): Boolean {
        return other is HomeComponent &&
                kind == other.kind &&
                index == other.index &&
                id == other.id &&
                unknownFields == other.unknownFields
    }

    /**
     * Passes each current value through the nullable setters; none are null here, so every value
     * carries over unchanged.
     */
    fun newBuilder(): Builder = Builder()
        .kind(kind)
        .index(index)
        .id(id)
        .unknownFields(unknownFields)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeComponent = Companion.protoUnmarshal(protoUnmarshal)

    fun HomeComponent.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tags follow the protobuf rule (field number << 3) | wire type: field 1 as a varint gives
        // 1 << 3 | 0 = 8, and field 2 gives 16.
        if (kind != DEFAULT_KIND) protoMarshal.writeTag(8).writeEnum(kind)
        if (index != DEFAULT_INDEX) protoMarshal.writeTag(16).writeInt32(index)
        // The string uses wire type 2 (length-delimited), so field 3 gives 3 << 3 | 2 = 26; an
        // empty id is not written at all.
        if (id != DEFAULT_ID) protoMarshal.writeTag(26).writeString(id)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Takes the other message's fields and joins both unknown-field maps
    fun HomeComponent.protoMergeImpl(other: HomeComponent?): HomeComponent = other?.copy {
        // Every known field comes from other, even where other holds a default. In the map union,
        // other's entry wins on a shared key, so {5:a} + {5:b, 7:c} gives {5:b, 7:c}.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun HomeComponent.protoSizeImpl(): Int {
        var protoSize = 0
        // These conditions must stay identical to those in protoMarshalImpl; otherwise protoSize
        // would differ from the number of bytes actually written.
        if (kind != DEFAULT_KIND) protoSize += Sizer.tagSize(1) + Sizer.enumSize(kind)
        if (index != DEFAULT_INDEX) protoSize += Sizer.tagSize(2) + Sizer.int32Size(index)
        if (id != DEFAULT_ID) protoSize += Sizer.tagSize(3) + Sizer.stringSize(id)
        // Each unknown field reports its own encoded size, tag included, and an empty map adds 0.
        protoSize += unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    class Builder {
        var kind: Kind = DEFAULT_KIND
        var index: Int = DEFAULT_INDEX
        var id: String = DEFAULT_ID
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * A null argument resets the field to its default rather than failing, so passing an
         * absent value clears that field.
         */
        fun kind(value: Kind?) = apply { this.kind = value ?: DEFAULT_KIND }
        fun index(value: Int?) = apply { this.index = value ?: DEFAULT_INDEX }
        fun id(value: String?) = apply { this.id = value ?: DEFAULT_ID }
        fun unknownFields(value: Map<Int, UnknownField>) = apply { this.unknownFields = value }
        /**
         * Builds a new message and assigns each field once. Because the setters are private, this
         * is the only path shown that fills in a message's fields.
         */
        fun build(): HomeComponent = HomeComponent().also {
            it.kind = kind
            it.index = index
            it.id = id
            it.unknownFields = unknownFields
        }

    }

    companion object : Message.Companion<HomeComponent> {
        /**
         * DEFAULT_KIND is an enum value, not a primitive or a String, so it cannot be const;
         * JvmField exposes it to Java as a plain static field.
         */
        @JvmField
        val DEFAULT_KIND = Kind.fromValue(0)
        const val DEFAULT_INDEX: Int = 0
        const val DEFAULT_ID: String = ""
        /**
         * Works on local variables and builds the message only once the input ends. If a tag
         * repeats, the later value replaces the earlier one.
         */
        override fun protoUnmarshal(unmarshaller: Unmarshaller): HomeComponent {
            var kind = DEFAULT_KIND
            var index = DEFAULT_INDEX
            var id = DEFAULT_ID
            while (true) {
                when (unmarshaller.readTag()) {
                    // Tag 0 signals end of input. Unknown fields are collected only at this point,
                    // after every other tag has been read.
                    0 -> return Builder()
                        .kind(kind)
                        .index(index)
                        .id(id)
                        .unknownFields(unmarshaller.unknownFields())
                        .build()
                    // Numbers with no matching case, such as 51, become UNKNOWN. That equals
                    // DEFAULT_KIND, so the kind is omitted when the message is encoded again.
                    8 -> kind = unmarshaller.readEnum(Kind)
                    16 -> index = unmarshaller.readInt32()
                    // Any tag not listed here falls to the else branch. There unknownField() takes
                    // the field, and it is later returned through unknownFields().
                    26 -> id = unmarshaller.readString()
                    else -> unmarshaller.unknownField()
                }
            }
        }

        /**
         * Builds from all defaults, so with {} returns a message equal to a freshly constructed
         * one.
         */
        fun with(block: Builder.() -> Unit): HomeComponent = Builder().apply(block).build()
        /**
         * Hands the whole byte array to the runtime's protoUnmarshal on this companion; Java
         * callers can call it as a static method.
         */
        @JvmStatic
        fun decode(bytes: ByteArray): HomeComponent = HomeComponent.protoUnmarshal(bytes)
    }

    /**
     * Each constant carries the number it is encoded as on the wire; fromValue and fromName must
     * be kept in step when a constant is added.
     */
    enum class Kind(override val value: Int) : Message.Enum {
        UNKNOWN(value = 0),
        ITEM_LIST(value = 1),
        SELLER_LIST(value = 2),
        BANNER(value = 3),
        CATEGORY_LIST(value = 4),
        MULTI_BANNER(value = 5),
        CLIENT_CONTENT(value = 6),
        SELLER_INSTRUCTION(value = 7),
        SELLER_WHAT_TO_SELL(value = 8),
        TOP_SEARCH(value = 9),
        POPULAR_BRANDS(value = 10),
        TRENDING_THEME(value = 11),
        FREE_ITEM_REWARD(value = 12),
        PURCHASABLE_WITH_BALANCE(value = 13),
        POPULAR_ITEM_AVERAGE_PRICE(value = 14),
        SELL_ITEM_LIST(value = 15),
        USER_BALANCE(value = 16),
        STORE_REVIEW(value = 17),
        CTA(value = 18),
        SAVE_SEARCH(value = 19),
        BRAND_LIST(value = 20),
        YOUR_LISTINGS(value = 21),
        TIPS(value = 22),
        MESSAGE(value = 23),
        OFFER_WAITING(value = 24),
        TOP_DEALS(value = 25),
        TITLE(value = 26),
        FEATURED_CURATED_CONTENT(value = 27),
        ITEM_LINE_BIN(value = 28),
        PRICE_NUDGE_LISTINGS(value = 29),
        CART_CHECKOUT(value = 30),
        GOAL_START(value = 31),
        GOAL_PROGRESS(value = 32),
        GOAL_COMPLETED(value = 33),
        HIGH_DEMAND_BRAND_LIST(value = 34),
        HIGH_DEMAND_CATEGORY_LIST(value = 35),
        WAITLIST(value = 36),
        LOCAL_DELIVERY(value = 37),
        PROGRESS_CONTENT(value = 38),
        NEW_LISTER_ITEM_TEMPLATE(value = 39),
        CTA_TEXT(value = 40),
        IMAGE(value = 41),
        TILE(value = 42),
        MULTI_STEP(value = 43),
        DECORATED_CTA(value = 44),
        FAQ(value = 45),
        PILLS(value = 46),
        PICKUP_LIST(value = 47),
        LOCAL_LOCATION(value = 48),
        FAVORITES(value = 49),
        NOTICE_BANNER(value = 50);

        companion object : Message.Enum.Companion<Kind> {
            /**
             * Maps 0 through 50 to their constants, and any other number, negative ones included,
             * to UNKNOWN; for example fromValue(-1) returns UNKNOWN.
             */
            @JvmStatic
            override fun fromValue(value: Int): Kind = when (value) {
                0 -> UNKNOWN
                1 -> ITEM_LIST
                2 -> SELLER_LIST
                3 -> BANNER
                4 -> CATEGORY_LIST
                5 -> MULTI_BANNER
                6 -> CLIENT_CONTENT
                7 -> SELLER_INSTRUCTION
                8 -> SELLER_WHAT_TO_SELL
                9 -> TOP_SEARCH
                10 -> POPULAR_BRANDS
                11 -> TRENDING_THEME
                12 -> FREE_ITEM_REWARD
                13 -> PURCHASABLE_WITH_BALANCE
                14 -> POPULAR_ITEM_AVERAGE_PRICE
                15 -> SELL_ITEM_LIST
                16 -> USER_BALANCE
                17 -> STORE_REVIEW
                18 -> CTA
                19 -> SAVE_SEARCH
                20 -> BRAND_LIST
                21 -> YOUR_LISTINGS
                22 -> TIPS
                23 -> MESSAGE
                24 -> OFFER_WAITING
                25 -> TOP_DEALS
                26 -> TITLE
                27 -> FEATURED_CURATED_CONTENT
                28 -> ITEM_LINE_BIN
                29 -> PRICE_NUDGE_LISTINGS
                30 -> CART_CHECKOUT
                31 -> GOAL_START
                32 -> GOAL_PROGRESS
                33 -> GOAL_COMPLETED
                34 -> HIGH_DEMAND_BRAND_LIST
                35 -> HIGH_DEMAND_CATEGORY_LIST
                36 -> WAITLIST
                37 -> LOCAL_DELIVERY
                38 -> PROGRESS_CONTENT
                39 -> NEW_LISTER_ITEM_TEMPLATE
                40 -> CTA_TEXT
                41 -> IMAGE
                42 -> TILE
                43 -> MULTI_STEP
                44 -> DECORATED_CTA
                45 -> FAQ
                46 -> PILLS
                47 -> PICKUP_LIST
                48 -> LOCAL_LOCATION
                49 -> FAVORITES
                50 -> NOTICE_BANNER
                else -> UNKNOWN
            }

            /**
             * Matches names exactly and case-sensitively, so "item_list" or an unlisted name
             * returns UNKNOWN rather than throwing.
             */
            @JvmStatic
            fun fromName(name: String): Kind = when (name) {
                "UNKNOWN" -> UNKNOWN
                "ITEM_LIST" -> ITEM_LIST
                "SELLER_LIST" -> SELLER_LIST
                "BANNER" -> BANNER
                "CATEGORY_LIST" -> CATEGORY_LIST
                "MULTI_BANNER" -> MULTI_BANNER
                "CLIENT_CONTENT" -> CLIENT_CONTENT
                "SELLER_INSTRUCTION" -> SELLER_INSTRUCTION
                "SELLER_WHAT_TO_SELL" -> SELLER_WHAT_TO_SELL
                "TOP_SEARCH" -> TOP_SEARCH
                "POPULAR_BRANDS" -> POPULAR_BRANDS
                "TRENDING_THEME" -> TRENDING_THEME
                "FREE_ITEM_REWARD" -> FREE_ITEM_REWARD
                "PURCHASABLE_WITH_BALANCE" -> PURCHASABLE_WITH_BALANCE
                "POPULAR_ITEM_AVERAGE_PRICE" -> POPULAR_ITEM_AVERAGE_PRICE
                "SELL_ITEM_LIST" -> SELL_ITEM_LIST
                "USER_BALANCE" -> USER_BALANCE
                "STORE_REVIEW" -> STORE_REVIEW
                "CTA" -> CTA
                "SAVE_SEARCH" -> SAVE_SEARCH
                "BRAND_LIST" -> BRAND_LIST
                "YOUR_LISTINGS" -> YOUR_LISTINGS
                "TIPS" -> TIPS
                "MESSAGE" -> MESSAGE
                "OFFER_WAITING" -> OFFER_WAITING
                "TOP_DEALS" -> TOP_DEALS
                "TITLE" -> TITLE
                "FEATURED_CURATED_CONTENT" -> FEATURED_CURATED_CONTENT
                "ITEM_LINE_BIN" -> ITEM_LINE_BIN
                "PRICE_NUDGE_LISTINGS" -> PRICE_NUDGE_LISTINGS
                "CART_CHECKOUT" -> CART_CHECKOUT
                "GOAL_START" -> GOAL_START
                "GOAL_PROGRESS" -> GOAL_PROGRESS
                "GOAL_COMPLETED" -> GOAL_COMPLETED
                "HIGH_DEMAND_BRAND_LIST" -> HIGH_DEMAND_BRAND_LIST
                "HIGH_DEMAND_CATEGORY_LIST" -> HIGH_DEMAND_CATEGORY_LIST
                "WAITLIST" -> WAITLIST
                "LOCAL_DELIVERY" -> LOCAL_DELIVERY
                "PROGRESS_CONTENT" -> PROGRESS_CONTENT
                "NEW_LISTER_ITEM_TEMPLATE" -> NEW_LISTER_ITEM_TEMPLATE
                "CTA_TEXT" -> CTA_TEXT
                "IMAGE" -> IMAGE
                "TILE" -> TILE
                "MULTI_STEP" -> MULTI_STEP
                "DECORATED_CTA" -> DECORATED_CTA
                "FAQ" -> FAQ
                "PILLS" -> PILLS
                "PICKUP_LIST" -> PICKUP_LIST
                "LOCAL_LOCATION" -> LOCAL_LOCATION
                "FAVORITES" -> FAVORITES
                "NOTICE_BANNER" -> NOTICE_BANNER
                else -> UNKNOWN
            }
        }

        /**
         * Returns the constant's name, which fromName maps back to the same constant.
         */
        override fun toString(): String = name
    }
}
