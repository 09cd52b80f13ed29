/*
 * Holds one item-detail banner (kind, icon, title, subtitle, size, background color, link and item
 * id) as a protobuf message for the panpanini runtime. Values can be set only through Builder,
 * because every property setter is private; copy, with, newBuilder and decode all end in
 * Builder.build(). Decoding runs the companion's protoUnmarshal, which collects fields by tag into
 * locals and then builds. Encoding goes through protoMarshalImpl, which writes only non-default
 * fields, and protoSizeImpl must count exactly those same fields.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Defaults match the DEFAULT_ constants, so a freshly constructed instance encodes to no bytes
 * apart from unknown fields.
 */
class ItemDetailServiceBannerContent : Message<ItemDetailServiceBannerContent>, Serializable {
    var type: Type = Type.fromValue(0)
        private set
    var iconUrl: String = ""
        private set
    var title: AttributedString = AttributedString()
        private set
    var subtitle: AttributedString = AttributedString()
        private set
    var size: Size = Size.fromValue(0)
        private set
    var backgroundColor: DesignSystem.Color = DesignSystem.Color.fromValue(0)
        private set
    var url: String = ""
        private set
    var itemId: String = ""
        private set
    /**
     * Keeps tags this class does not handle, keyed by field number, so they are written back on
     * encode and survive a decode-encode round trip.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Each value is the number sent on the wire for field 1.
     */
    enum class Type(override val value: Int) : Message.Enum {
        TYPE_NO(0), // default
        TYPE_WEB(1),
        TYPE_LOCAL_CHECKOUT(2),
        TYPE_AUTHENTICATE_VIEW_RECEIPT(3),
        TYPE_QUADPAY(4),
        ;

        companion object : Message.Enum.Companion<Type> {
            /**
             * Any number outside 0 to 4 falls back to TYPE_NO, so fromValue(7) returns TYPE_NO
             * instead of throwing.
             */
            @JvmStatic
            override fun fromValue(i: Int): Type = when (i) {
                0 -> TYPE_NO
                1 -> TYPE_WEB
                2 -> TYPE_LOCAL_CHECKOUT
                3 -> TYPE_AUTHENTICATE_VIEW_RECEIPT
                4 -> TYPE_QUADPAY
                else -> TYPE_NO
            }

            /**
             * Matching is exact and case-sensitive; "type_web" or any other unmatched name yields
             * TYPE_NO.
             */
            @JvmStatic
            fun fromName(name: String): Type = when (name) {
                "TYPE_NO" -> TYPE_NO
                "TYPE_WEB" -> TYPE_WEB
                "TYPE_LOCAL_CHECKOUT" -> TYPE_LOCAL_CHECKOUT
                "TYPE_AUTHENTICATE_VIEW_RECEIPT" -> TYPE_AUTHENTICATE_VIEW_RECEIPT
                "TYPE_QUADPAY" -> TYPE_QUADPAY
                else -> TYPE_NO
            }
        }

        override fun toString(): String = name
    }

    /**
     * Each value is the number sent on the wire for field 5; unknown numbers and names fall back
     * to SIZE_SMALL, the zero value.
     */
    enum class Size(override val value: Int) : Message.Enum {
        SIZE_SMALL(0), // default
        SIZE_MEDIUM(1),
        SIZE_XSMALL(2),
        ;

        companion object : Message.Enum.Companion<Size> {
            @JvmStatic
            override fun fromValue(i: Int): Size = when (i) {
                0 -> SIZE_SMALL
                1 -> SIZE_MEDIUM
                2 -> SIZE_XSMALL
                else -> SIZE_SMALL
            }

            @JvmStatic
            fun fromName(name: String): Size = when (name) {
                "SIZE_SMALL" -> SIZE_SMALL
                "SIZE_MEDIUM" -> SIZE_MEDIUM
                "SIZE_XSMALL" -> SIZE_XSMALL
                else -> SIZE_SMALL
            }
        }

        override fun toString(): String = name
    }

    /**
     * Starts a Builder from this instance's values, so the block changes only the fields it
     * assigns and the receiver stays untouched.
     */
    fun copy(block: Builder.() -> Unit): ItemDetailServiceBannerContent = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Compares all nine properties, unknownFields included, so two messages with the same known
     * fields but different unknown tags are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ItemDetailServiceBannerContent) return false
        return type == other.type &&
                iconUrl == other.iconUrl &&
                title == other.title &&
                subtitle == other.subtitle &&
                size == other.size &&
                backgroundColor == other.backgroundColor &&
                url == other.url &&
                itemId == other.itemId &&
                unknownFields == other.unknownFields
    }

    override val protoSize: Int get() = protoSizeImpl()

    /**
     * Folds the same nine properties as equals, in the same order, with multiplier 31, which keeps
     * equal messages hashing equal.
     */
    override fun hashCode(): Int {
        var result = 0
        result = result * 31 + type.hashCode()
        result = result * 31 + iconUrl.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + subtitle.hashCode()
        result = result * 31 + size.hashCode()
        result = result * 31 + backgroundColor.hashCode()
        result = result * 31 + url.hashCode()
        result = result * 31 + itemId.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Copies every property, unknownFields included, into a new Builder.
     */
    fun newBuilder(): Builder = Builder()
            .type(type)
            .iconUrl(iconUrl)
            .title(title)
            .subtitle(subtitle)
            .size(size)
            .backgroundColor(backgroundColor)
            .url(url)
            .itemId(itemId)
            .unknownFields(unknownFields)

    /**
     * A null argument returns this unchanged.
     */
    override operator fun plus(other: ItemDetailServiceBannerContent?): ItemDetailServiceBannerContent = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailServiceBannerContent =
            Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Each tag is fieldNumber shifted left 3 bits, OR'd with the wire type. For example, type is 1
     * shl 3 or 0 (varint) = 8, and iconUrl is 2 shl 3 or 2 (length-delimited) = 18.
     */
    fun ItemDetailServiceBannerContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (type != DEFAULT_TYPE) protoMarshal.writeTag(8).writeEnum(type)
        if (iconUrl != DEFAULT_ICON_URL) protoMarshal.writeTag(18).writeString(iconUrl)
        if (title != DEFAULT_TITLE) protoMarshal.writeTag(26).writeMessage(title)
        if (subtitle != DEFAULT_SUBTITLE) protoMarshal.writeTag(34).writeMessage(subtitle)
        if (size != DEFAULT_SIZE) protoMarshal.writeTag(40).writeEnum(size)
        if (backgroundColor != DEFAULT_BACKGROUND_COLOR) protoMarshal.writeTag(48).writeEnum(backgroundColor)
        // Field numbers jump from 6 to 10 here: url is 10 shl 3 or 2 = 82, and itemId is 11 shl 3
        // or 2 = 90.
        if (url != DEFAULT_URL) protoMarshal.writeTag(82).writeString(url)
        if (itemId != DEFAULT_ITEM_ID) protoMarshal.writeTag(90).writeString(itemId)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    /**
     * Uses the same default checks as protoMarshalImpl, so that the size agrees with the bytes
     * actually written; a field added to one method must be added to the other.
     */
    fun ItemDetailServiceBannerContent.protoSizeImpl(): Int {
        var sum = 0
        if (type != DEFAULT_TYPE) sum += Sizer.tagSize(1) + Sizer.enumSize(type)
        if (iconUrl != DEFAULT_ICON_URL) sum += Sizer.tagSize(2) + Sizer.stringSize(iconUrl)
        if (title != DEFAULT_TITLE) sum += Sizer.tagSize(3) + Sizer.messageSize(title)
        if (subtitle != DEFAULT_SUBTITLE) sum += Sizer.tagSize(4) + Sizer.messageSize(subtitle)
        if (size != DEFAULT_SIZE) sum += Sizer.tagSize(5) + Sizer.enumSize(size)
        if (backgroundColor != DEFAULT_BACKGROUND_COLOR) sum += Sizer.tagSize(6) + Sizer.enumSize(backgroundColor)
        if (url != DEFAULT_URL) sum += Sizer.tagSize(10) + Sizer.stringSize(url)
        if (itemId != DEFAULT_ITEM_ID) sum += Sizer.tagSize(11) + Sizer.stringSize(itemId)
        // Unknown fields are counted even when their sizes come to zero, matching
        // writeUnknownFields, which runs whenever the map is non-empty.
        unknownFields.forEach { (_, field) -> sum += field.size() }
        return sum
    }

    // Inside the copy block, title, subtitle and unknownFields are the builder's (i.e. the other message's) values
    fun ItemDetailServiceBannerContent.protoMergeImpl(other: ItemDetailServiceBannerContent?): ItemDetailServiceBannerContent = if (other != null) {
        // The result starts from other's values, so every plain field takes other's value, even a
        // default one: merging a message whose iconUrl is "" gives an iconUrl of "". Only the two
        // message fields and unknownFields combine values from both sides.
        other.copy {
            title = this@protoMergeImpl.title?.plus(other.title) ?: title
            subtitle = this@protoMergeImpl.subtitle?.plus(other.subtitle) ?: subtitle
            // Map plus lets other's entry win when both sides carry the same field number.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        }
    } else {
        this
    }

    /**
     * Setters that take a nullable value turn null into the field's default. The public vars can
     * also be assigned directly inside copy and with blocks.
     */
    class Builder {
        var type: Type = DEFAULT_TYPE
        var iconUrl: String = DEFAULT_ICON_URL
        var title: AttributedString = DEFAULT_TITLE
        var subtitle: AttributedString = DEFAULT_SUBTITLE
        var size: Size = DEFAULT_SIZE
        var backgroundColor: DesignSystem.Color = DEFAULT_BACKGROUND_COLOR
        var url: String = DEFAULT_URL
        var itemId: String = DEFAULT_ITEM_ID
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun type(type: Type?): Builder = apply { this.type = type ?: DEFAULT_TYPE }

        fun iconUrl(iconUrl: String?): Builder = apply { this.iconUrl = iconUrl ?: DEFAULT_ICON_URL }

        fun title(title: AttributedString?): Builder = apply { this.title = title ?: DEFAULT_TITLE }

        fun subtitle(subtitle: AttributedString?): Builder = apply { this.subtitle = subtitle ?: DEFAULT_SUBTITLE }

        fun size(size: Size?): Builder = apply { this.size = size ?: DEFAULT_SIZE }

        fun backgroundColor(color: DesignSystem.Color?): Builder = apply { this.backgroundColor = color ?: DEFAULT_BACKGROUND_COLOR }

        fun url(url: String?): Builder = apply { this.url = url ?: DEFAULT_URL }

        fun itemId(itemId: String?): Builder = apply { this.itemId = itemId ?: DEFAULT_ITEM_ID }

        /**
         * Unlike the other setters, this one takes a non-null map and has no fallback.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

        /**
         * Writes the private setters of a new instance, which is possible because Builder is
         * nested in the class.
         */
        fun build(): ItemDetailServiceBannerContent {
            val content = ItemDetailServiceBannerContent()
            content.type = type
            content.iconUrl = iconUrl
            content.title = title
            content.subtitle = subtitle
            content.size = size
            content.backgroundColor = backgroundColor
            content.url = url
            content.itemId = itemId
            content.unknownFields = unknownFields
            return content
        }
    }

    companion object : Message.Companion<ItemDetailServiceBannerContent> {
        /**
         * Applies the block to an all-default instance, so any unset field keeps its DEFAULT_
         * value.
         */
        fun with(block: Builder.() -> Unit): ItemDetailServiceBannerContent = ItemDetailServiceBannerContent().copy(block)

        /**
         * Marshalling and sizing compare against these constants to decide whether a field is
         * omitted.
         */
        @JvmField
        val DEFAULT_TYPE: Type = Type.fromValue(0)

        @JvmField
        val DEFAULT_ICON_URL: String = ""

        @JvmField
        val DEFAULT_TITLE: AttributedString = AttributedString()

        @JvmField
        val DEFAULT_SUBTITLE: AttributedString = AttributedString()

        @JvmField
        val DEFAULT_SIZE: Size = Size.fromValue(0)

        @JvmField
        val DEFAULT_BACKGROUND_COLOR: DesignSystem.Color = DesignSystem.Color.fromValue(0)

        @JvmField
        val DEFAULT_URL: String = ""

        @JvmField
        val DEFAULT_ITEM_ID: String = ""

        /**
         * Locals start at the defaults, so a field missing from the input decodes to the same
         * value that marshalling omitted.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailServiceBannerContent {
            var type: Type = Type.fromValue(0)
            var title: AttributedString = AttributedString()
            var subtitle: AttributedString = AttributedString()
            var size: Size = Size.fromValue(0)
            var backgroundColor: DesignSystem.Color = DesignSystem.Color.fromValue(0)
            var iconUrl: String = ""
            var url: String = ""
            var itemId: String = ""

            // Reads one tag per pass until readTag returns 0, which ends the message.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Whatever the unmarshaller gathered from unhandled tags is attached here as
                    // unknownFields.
                    0 -> return Builder()
                            .type(type)
                            .iconUrl(iconUrl)
                            .title(title)
                            .subtitle(subtitle)
                            .size(size)
                            .backgroundColor(backgroundColor)
                            .url(url)
                            .itemId(itemId)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    // If a tag repeats, the later value overwrites the earlier one; the same holds
                    // for every case below.
                    8 -> type = protoUnmarshal.readEnum(Type)
                    18 -> iconUrl = protoUnmarshal.readString()
                    // A repeated title tag replaces the earlier title instead of merging with it.
                    26 -> title = protoUnmarshal.readMessage(AttributedString)
                    34 -> subtitle = protoUnmarshal.readMessage(AttributedString)
                    40 -> size = protoUnmarshal.readEnum(Size)
                    48 -> backgroundColor = protoUnmarshal.readEnum(DesignSystem.Color)
                    // Any tag other than the eight listed, including a known field number sent
                    // with a different wire type, goes to unknownField().
                    82 -> url = protoUnmarshal.readString()
                    90 -> itemId = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Hands the byte array to the companion's byte-array protoUnmarshal, which ends in the tag
         * loop above.
         */
        @JvmStatic
        fun decode(arr: ByteArray): ItemDetailServiceBannerContent = protoUnmarshal(arr)
    }
}
