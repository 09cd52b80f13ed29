/*
 * HomeTile is a protobuf message for a tile with a heading, a description, an icon URL, a link,
 * call-to-action text and a style. Values can't be set from outside, so any change goes through
 * Builder, either through newBuilder or through copy, which leaves the original tile unchanged.
 * Encoding writes only fields that differ from the companion defaults. Decoding reads tags until
 * it sees 0, then builds the result through the same Builder. Tags it doesn't recognise are kept
 * in unknownFields, so they survive a decode followed by an encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

public class HomeTile : Message<HomeTile>, Serializable {
    public var heading: AttributedString = AttributedString()
        private set

    public var description: AttributedString = AttributedString()
        private set

    public var iconUrl: String = ""
        private set

    public var link: String = ""
        private set

    public var ctaText: String = ""
        private set

    /**
     * Style.fromValue(0) resolves to DEFAULT, the same value as DEFAULT_STYLE, so a new tile's
     * style is not written when encoded.
     */
    public var style: Style = Style.fromValue(0)
        private set

    /**
     * Holds fields with unrecognised tags from decoding, keyed by number; protoMarshalImpl writes
     * them back out.
     */
    public var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Copies every current value, unknownFields included, so newBuilder().build() equals this
     * tile.
     */
    public fun newBuilder(): Builder = Builder().heading(heading).description(description).iconUrl(iconUrl).link(link).ctaText(ctaText).style(style).unknownFields(unknownFields)

    public override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(marshaller)

    /**
     * The receiver's values are not used; the companion builds a brand-new HomeTile from the
     * input.
     */
    public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeTile = Companion.protoUnmarshal(protoUnmarshal)

    public override operator fun plus(other: HomeTile?): HomeTile = protoMergeImpl(other)

    public override val protoSize: Int
        get() = protoSizeImpl()

    public fun encode(): ByteArray = protoMarshal()

    /**
     * The block edits a builder already filled from this tile, so fields it doesn't touch keep
     * their current values.
     */
    public fun copy(block: Builder.() -> Unit): HomeTile = newBuilder().apply(block).build()

    // Fields that still hold their default value are not written.
    public fun HomeTile.protoMarshalImpl(protoMarshal: Marshaller) {
        // A tag is the field number shifted left by 3, OR the wire type: field 1 with
        // length-delimited type 2 gives 1*8+2 = 10.
        if (heading != DEFAULT_HEADING) protoMarshal.writeTag(10).writeMessage(heading)
        if (description != DEFAULT_DESCRIPTION) protoMarshal.writeTag(18).writeMessage(description)
        if (iconUrl != DEFAULT_ICON_URL) protoMarshal.writeTag(26).writeString(iconUrl)
        if (link != DEFAULT_LINK) protoMarshal.writeTag(34).writeString(link)
        if (ctaText != DEFAULT_CTA_TEXT) protoMarshal.writeTag(42).writeString(ctaText)
        // Field 6 with varint type 0 gives 6*8+0 = 48.
        if (style != DEFAULT_STYLE) protoMarshal.writeTag(48).writeEnum(style)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    /**
     * With a null other, the result is this tile. Otherwise other's strings and style win
     * outright, even when they are empty. The two AttributedString fields are combined with plus,
     * this tile's value first.
     */
    public fun HomeTile.protoMergeImpl(other: HomeTile?): HomeTile = other?.copy {
        heading = this@protoMergeImpl.heading?.plus(other.heading) ?: heading
        description = this@protoMergeImpl.description?.plus(other.description) ?: description
        // Map plus keeps both sets of entries; where a key appears in both, other's entry replaces
        // this one's.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Must test the same conditions as protoMarshalImpl, or the computed size won't match the
     * bytes written. Sizer.tagSize takes the field number (1..6), not the tag value.
     */
    public fun HomeTile.protoSizeImpl(): Int {
        var protoSize = 0
        if (heading != DEFAULT_HEADING) protoSize += Sizer.tagSize(1) + Sizer.messageSize(heading)
        if (description != DEFAULT_DESCRIPTION) protoSize += Sizer.tagSize(2) + Sizer.messageSize(description)
        if (iconUrl != DEFAULT_ICON_URL) protoSize += Sizer.tagSize(3) + Sizer.stringSize(iconUrl)
        if (link != DEFAULT_LINK) protoSize += Sizer.tagSize(4) + Sizer.stringSize(link)
        if (ctaText != DEFAULT_CTA_TEXT) protoSize += Sizer.tagSize(5) + Sizer.stringSize(ctaText)
        if (style != DEFAULT_STYLE) protoSize += Sizer.tagSize(6) + Sizer.enumSize(style)
        // Unknown fields are always counted, each by its own size(); an empty map adds 0.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    public class Builder {
        public var heading: AttributedString = DEFAULT_HEADING

        public var description: AttributedString = DEFAULT_DESCRIPTION

        public var iconUrl: String = DEFAULT_ICON_URL

        public var link: String = DEFAULT_LINK

        public var ctaText: String = DEFAULT_CTA_TEXT

        public var style: Style = DEFAULT_STYLE

        public var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Each setter turns null into the field's default, so a builder field is never null.
         */
        public fun heading(heading: AttributedString?): Builder = apply {
            this.heading = heading ?: DEFAULT_HEADING
        }

        public fun description(description: AttributedString?): Builder = apply {
            this.description = description ?: DEFAULT_DESCRIPTION
        }

        public fun iconUrl(iconUrl: String?): Builder = apply {
            this.iconUrl = iconUrl ?: DEFAULT_ICON_URL
        }

        public fun link(link: String?): Builder = apply {
            this.link = link ?: DEFAULT_LINK
        }

        public fun ctaText(ctaText: String?): Builder = apply {
            this.ctaText = ctaText ?: DEFAULT_CTA_TEXT
        }

        public fun style(style: Style?): Builder = apply {
            this.style = style ?: DEFAULT_STYLE
        }

        public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }

        /**
         * The private setters are reachable here because Builder is nested inside HomeTile.
         */
        public fun build(): HomeTile {
            val m = HomeTile()
            m.heading = heading
            m.description = description
            m.iconUrl = iconUrl
            m.link = link
            m.ctaText = ctaText
            m.style = style
            m.unknownFields = unknownFields
            return m
        }
    }

    /**
     * unknownFields is compared too, so two tiles that differ only in unrecognised fields are not
     * equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (other !is HomeTile) return false
        return (heading == other.heading) && (description == other.description) && (iconUrl == other.iconUrl) && (link == other.link) && (ctaText == other.ctaText) && (style == other.style) && (unknownFields == other.unknownFields)
    }

    /**
     * Uses the same seven fields as equals, so equal tiles produce equal hash codes.
     */
    public override fun hashCode(): Int {
        var result = heading.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + link.hashCode()
        result = 31 * result + ctaText.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Each constant's value is the number written for field 6.
     */
    public enum class Style(
        public override val value: Int
    ) : Message.Enum {
        DEFAULT(0),
        PHOTO(1),
        ILLUSTRATION(2),
        ;

        public override fun toString(): String = name

        public companion object : Message.Enum.Companion<Style> {
            @JvmStatic
            public override fun fromValue(`value`: Int): Style = when (value) {
                0 -> DEFAULT
                1 -> PHOTO
                2 -> ILLUSTRATION
                else -> DEFAULT
            }

            /**
             * Matching is case-sensitive: "photo" gives DEFAULT, not PHOTO.
             */
            @JvmStatic
            public fun fromName(name: String): Style = when (name) {
                "DEFAULT" -> DEFAULT
                "PHOTO" -> PHOTO
                "ILLUSTRATION" -> ILLUSTRATION
                else -> DEFAULT
            }
        }
    }

    /**
     * protoMarshalImpl and protoSizeImpl compare against these defaults, so a field equal to its
     * default is left out of the encoding.
     */
    public companion object : Message.Companion<HomeTile> {
        @JvmField
        public val DEFAULT_HEADING: AttributedString = AttributedString()

        @JvmField
        public val DEFAULT_DESCRIPTION: AttributedString = AttributedString()

        @JvmField
        public var DEFAULT_ICON_URL: String = ""

        @JvmField
        public var DEFAULT_LINK: String = ""

        @JvmField
        public var DEFAULT_CTA_TEXT: String = ""

        @JvmField
        public val DEFAULT_STYLE: Style = Style.fromValue(0)

        /**
         * Reads tags one by one. A repeated tag replaces the earlier value rather than merging
         * with it. Tag 0 stops the loop, and any other tag is handed to unknownField().
         */
        public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeTile {
            var heading: AttributedString = AttributedString()
            var description: AttributedString = AttributedString()
            var iconUrl: String = ""
            var link: String = ""
            var ctaText: String = ""
            var style: Style = Style.fromValue(0)
            loop@ while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    10 -> heading = protoUnmarshal.readMessage(AttributedString.Companion)
                    18 -> description = protoUnmarshal.readMessage(AttributedString.Companion)
                    26 -> iconUrl = protoUnmarshal.readString()
                    34 -> link = protoUnmarshal.readString()
                    42 -> ctaText = protoUnmarshal.readString()
                    48 -> style = protoUnmarshal.readEnum(Style.Companion)
                    0 -> break@loop
                    else -> protoUnmarshal.unknownField()
                }
            }
            // unknownFields() supplies whatever the loop passed to unknownField(), so unrecognised
            // data is carried into the built tile.
            return Builder().heading(heading).description(description).iconUrl(iconUrl).link(link).ctaText(ctaText).style(style).unknownFields(protoUnmarshal.unknownFields()).build()
        }

        @JvmStatic
        public fun decode(arr: ByteArray): HomeTile = protoUnmarshal(arr)

        /**
         * Starts from a default tile, so fields the block doesn't set keep their defaults.
         */
        public fun with(block: HomeTile.Builder.() -> Unit): HomeTile = HomeTile().copy(block)
    }
}
