/*
 * Carries a text, a text colour, a background colour and an icon image URL as a protocol buffer
 * message, encoding and decoding them in the standard wire format. The companion's protoUnmarshal
 * loops over tags into local variables and builds the result through Builder. protoMarshalImpl and
 * protoSizeImpl skip any field still at its DEFAULT_ value and then account for the preserved
 * unknown fields. Because the setters are private, new values come only from Builder, copy, with
 * or merging with plus.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class ItemDecorationRectangle : Message<ItemDecorationRectangle>, Serializable {

    var text: String = ""
        private set

    /**
     * Defaults to the Color entry for value 0, the same value as DEFAULT_TEXT_COLOR, so an unset
     * colour is never written by protoMarshalImpl.
     */
    var textColor: DesignSystem.Color = DesignSystem.Color.fromValue(0)
        private set

    var backgroundColor: DesignSystem.Color = DesignSystem.Color.fromValue(0)
        private set

    var iconImageUrl: String = ""
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override operator fun plus(other: ItemDecorationRectangle?): ItemDecorationRectangle {
        return protoMergeImpl(other)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDecorationRectangle {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun equals(other: Any?): Boolean {
        // Every field, the unknown ones included, must match for equality; hashCode folds the same
        // five values with multiplier 31 so equal messages hash alike.
        return other is ItemDecorationRectangle && text == other.text && textColor == other.textColor &&
                backgroundColor == other.backgroundColor && iconImageUrl == other.iconImageUrl && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        return (((text.hashCode() * 31 + textColor.hashCode()) * 31 + backgroundColor.hashCode()) * 31 +
                iconImageUrl.hashCode()) * 31 + unknownFields.hashCode()
    }

    fun ItemDecorationRectangle.protoMarshalImpl(protoMarshal: Marshaller) {
        if (text != DEFAULT_TEXT) protoMarshal.writeTag(10).writeString(text)
        // Tags combine field number and wire type: 16 is field 2 as a varint (2 shl 3 = 16), 24 is
        // field 3 (3 shl 3 = 24), and 34 is field 4 length-delimited ((4 shl 3) or 2 = 34).
        if (textColor != DEFAULT_TEXT_COLOR) protoMarshal.writeTag(16).writeEnum(textColor)
        if (backgroundColor != DEFAULT_BACKGROUND_COLOR) protoMarshal.writeTag(24).writeEnum(backgroundColor)
        if (iconImageUrl != DEFAULT_ICON_IMAGE_URL) protoMarshal.writeTag(34).writeString(iconImageUrl)
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // The other message's fields win; only the unknown fields are combined.
    fun ItemDecorationRectangle.protoMergeImpl(other: ItemDecorationRectangle?): ItemDecorationRectangle {
        if (other == null) return this
        // other.copy starts from other's values, so even a default-valued field in other replaces
        // a set value in this one; unknown fields from both are joined, with other's winning on
        // equal keys.
        return other.copy { it.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields }
    }

    fun ItemDecorationRectangle.protoSizeImpl(): Int {
        var protoSize = 0
        // Field numbers 1 to 4 here must stay in step with the tags 10, 16, 24 and 34 written in
        // protoMarshalImpl and read in protoUnmarshal.
        if (text != DEFAULT_TEXT) protoSize += Sizer.tagSize(1) + Sizer.stringSize(text)
        if (textColor != DEFAULT_TEXT_COLOR) protoSize += Sizer.tagSize(2) + Sizer.enumSize(textColor)
        if (backgroundColor != DEFAULT_BACKGROUND_COLOR) protoSize += Sizer.tagSize(3) + Sizer.enumSize(backgroundColor)
        if (iconImageUrl != DEFAULT_ICON_IMAGE_URL) protoSize += Sizer.tagSize(4) + Sizer.stringSize(iconImageUrl)
        var unknownSize = 0
        for (entry in unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        return protoSize + unknownSize
    }

    /**
     * The builder is seeded from this instance, so the block only needs to set the fields it
     * changes; this instance itself is left unchanged.
     */
    fun copy(block: (ItemDecorationRectangle.Builder) -> Unit): ItemDecorationRectangle {
        val builder = newBuilder()
        block.invoke(builder)
        return builder.build()
    }

    fun newBuilder(): ItemDecorationRectangle.Builder = ItemDecorationRectangle.Builder()
            .text(this@ItemDecorationRectangle.text)
            .textColor(this@ItemDecorationRectangle.textColor)
            .backgroundColor(this@ItemDecorationRectangle.backgroundColor)
            .iconImageUrl(this@ItemDecorationRectangle.iconImageUrl)
            .unknownFields(this@ItemDecorationRectangle.unknownFields)

    fun encode(): ByteArray = this.protoMarshal()

    class Builder {
        var text: String = ""
        var textColor: DesignSystem.Color = DesignSystem.Color.fromValue(0)
        var backgroundColor: DesignSystem.Color = DesignSystem.Color.fromValue(0)
        var iconImageUrl: String = ""
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun text(text: String?) = apply { this.text = text ?: "" }

        // A null colour falls back to the value-0 entry, matching DEFAULT_TEXT_COLOR, so the built
        // message never holds null.
        fun textColor(textColor: DesignSystem.Color?) = apply { this.textColor = textColor ?: DesignSystem.Color.fromValue(0) }

        fun backgroundColor(backgroundColor: DesignSystem.Color?) = apply { this.backgroundColor = backgroundColor ?: DesignSystem.Color.fromValue(0) }

        fun iconImageUrl(iconImageUrl: String?) = apply { this.iconImageUrl = iconImageUrl ?: "" }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        // Runs inside the message class, which is why it can use the private setters.
        fun build(): ItemDecorationRectangle = ItemDecorationRectangle().apply {
            this.text = this@Builder.text
            this.textColor = this@Builder.textColor
            this.backgroundColor = this@Builder.backgroundColor
            this.iconImageUrl = this@Builder.iconImageUrl
            this.unknownFields = this@Builder.unknownFields
        }
    }

    companion object : Message.Companion<ItemDecorationRectangle> {

        @JvmField val DEFAULT_TEXT = ""
        @JvmField val DEFAULT_TEXT_COLOR = DesignSystem.Color.fromValue(0)
        @JvmField val DEFAULT_BACKGROUND_COLOR = DesignSystem.Color.fromValue(0)
        @JvmField val DEFAULT_ICON_IMAGE_URL = ""

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDecorationRectangle {
            var text: String = DEFAULT_TEXT
            var textColor: DesignSystem.Color = DEFAULT_TEXT_COLOR
            var backgroundColor: DesignSystem.Color = DEFAULT_BACKGROUND_COLOR
            var iconImageUrl: String = DEFAULT_ICON_IMAGE_URL
            // Reads until readTag returns 0; a field seen twice keeps the last value, and any
            // other tag is passed to unknownField so it can be gathered by unknownFields()
            // afterwards.
            loop@ while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    0 -> break@loop
                    10 -> text = protoUnmarshal.readString()
                    16 -> textColor = protoUnmarshal.readEnum(DesignSystem.Color)
                    24 -> backgroundColor = protoUnmarshal.readEnum(DesignSystem.Color)
                    34 -> iconImageUrl = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
            return ItemDecorationRectangle.Builder()
                    .text(text)
                    .textColor(textColor)
                    .backgroundColor(backgroundColor)
                    .iconImageUrl(iconImageUrl)
                    .unknownFields(protoUnmarshal.unknownFields()).build()
        }

        @JvmStatic
        fun decode(arr: ByteArray): ItemDecorationRectangle = protoUnmarshal(arr)

        /**
         * Starts from a default instance, so fields the block leaves alone keep their defaults.
         */
        fun with(block: ItemDecorationRectangle.Builder.() -> Unit) = ItemDecorationRectangle().copy(block)
    }
}
