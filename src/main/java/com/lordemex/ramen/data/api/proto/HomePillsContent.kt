/*
 * Defines a three-level protobuf message model, with wire encoding, decoding, sizing and merging
 * at each level. HomePillsContent holds a title, two call-to-action strings and repeated PillRow
 * entries, and each PillRow holds repeated Pill entries. Decoding loops over tags, collects field
 * values in locals and passes them to a Builder, whose build() writes them into the privately
 * settable properties of a fresh instance. Encoding writes only non-default fields in field-number
 * order, and protoSizeImpl must compute the byte count from exactly the same conditions. Instances
 * change only by copying: newBuilder() seeds a Builder, copy() applies a block to it, and plus()
 * merges through copy(), while unrecognized tags are kept as unknownFields and written back.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.IOException
import java.io.Serializable

/**
 * Properties can be set only inside this class and its nested Builder, so callers get changed
 * values through copy(), with() or decoding.
 */
class HomePillsContent : Message<HomePillsContent>, Serializable {
    companion object : Message.Companion<HomePillsContent> {
        /**
         * Starts from an all-default instance and applies the block to a Builder seeded from it;
         * for example, with { title = "x" } yields title "x" with every other field at its
         * default.
         */
        fun with(block: Builder.() -> Unit) = HomePillsContent().copy(block)

        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray): HomePillsContent = protoUnmarshal(arr)

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomePillsContent {
            // These locals start at the same values as the DEFAULT_ constants, so an absent field
            // decodes to its default and compares equal to an object built without it.
            var title: String = ""
            var ctaButtonText: String = ""
            var ctaButtonLink: String = ""
            var pillRows: List<PillRow> = emptyList()

            // Each tag is (field number << 3) | wire type
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Nothing is returned until tag 0 arrives; the collected values and the
                    // unknown fields gathered by the else branch are then assembled through
                    // Builder.
                    0 -> return Builder()
                            .title(title)
                            .ctaButtonText(ctaButtonText)
                            .ctaButtonLink(ctaButtonLink)
                            .pillRows(pillRows)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    // 10 = (1 << 3) | 2, which is field 1 with the length-delimited wire type; 18,
                    // 26 and 34 are fields 2, 3 and 4 with the same wire type.
                    10 -> title = protoUnmarshal.readString()
                    18 -> ctaButtonText = protoUnmarshal.readString()
                    26 -> ctaButtonLink = protoUnmarshal.readString()
                    // Each tag 34 carries one PillRow, decoded through PillRow's companion; the
                    // returned list replaces the local list.
                    34 -> pillRows = protoUnmarshal.readRepeatedMessage(
                                pillRows,
                                PillRow,
                                true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }


        /**
         * These defaults decide omission: Builder starts from them, its setters fall back to them
         * on null, and marshal and size skip any field that equals its default.
         */
        @JvmField
        val DEFAULT_TITLE = ""
        @JvmField
        val DEFAULT_CTA_BUTTON_TEXT = ""
        @JvmField
        val DEFAULT_CTA_BUTTON_LINK = ""
        @JvmField
        val DEFAULT_PILL_ROWS = emptyList<PillRow>()
    }
    var title: String
        private set
    var ctaButtonText: String
        private set
    var ctaButtonLink: String
        private set
    var pillRows: List<PillRow>
        private set

    /**
     * Holds wire fields that no property here models, keyed by Int; they are counted in protoSize
     * and written back by protoMarshalImpl.
     */
    var unknownFields: Map<Int, UnknownField>
        private set



    /**
     * Sets the same values as the DEFAULT_ constants; build() and with() both start from this
     * state.
     */
    constructor() {
        title = ""
        ctaButtonText = ""
        ctaButtonLink = ""
        pillRows = emptyList()
        unknownFields = emptyMap()
    }

    /**
     * Mutable staging object. Its properties are public, so copy blocks can assign them directly,
     * and the fluent setters below also accept null.
     */
    class Builder {
        var title: String = DEFAULT_TITLE
        var ctaButtonText: String = DEFAULT_CTA_BUTTON_TEXT
        var ctaButtonLink: String = DEFAULT_CTA_BUTTON_LINK
        var pillRows: List<PillRow> = DEFAULT_PILL_ROWS

        var unknownFields: Map<Int, UnknownField> = emptyMap()



        /**
         * Creates a fresh default instance and then assigns every builder property to it, so the
         * same builder can be built more than once.
         */
        fun build(): HomePillsContent  {


            return HomePillsContent().also { obj ->
                obj.title = title
                obj.ctaButtonText = ctaButtonText
                obj.ctaButtonLink = ctaButtonLink
                obj.pillRows = pillRows
                obj.unknownFields = unknownFields

            }
        }

        /**
         * A null argument resets the field to its default instead of failing; the three setters
         * below follow the same rule.
         */
        fun title(value: String?): Builder {
            title = value ?: DEFAULT_TITLE
            return this
        }
        fun ctaButtonText(value: String?): Builder {
            ctaButtonText = value ?: DEFAULT_CTA_BUTTON_TEXT
            return this
        }
        fun ctaButtonLink(value: String?): Builder {
            ctaButtonLink = value ?: DEFAULT_CTA_BUTTON_LINK
            return this
        }
        fun pillRows(value: List<PillRow>?): Builder {
            pillRows = value ?: DEFAULT_PILL_ROWS
            return this
        }
        /**
         * Unlike the field setters, this one takes a non-null map and has no fallback.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }


    }

    /**
     * Every property, including unknownFields, is copied into the builder, so copy() keeps fields
     * this class does not model.
     */
    fun newBuilder(): Builder = Builder().also { builder ->
        builder.title = title

        builder.ctaButtonText = ctaButtonText

        builder.ctaButtonLink = ctaButtonLink

        builder.pillRows = pillRows

        builder.unknownFields = unknownFields
    }

    /**
     * Returns a new instance and leaves the receiver unchanged. For example, copy { ctaButtonLink
     * = "" } gives an object whose link equals the default, so field 3 is then omitted when
     * encoding.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    /**
     * The output follows protoMarshalImpl below, so fields holding their default values contribute
     * no bytes.
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * The javaClass check rejects subclasses before fields are compared. unknownFields take part,
     * so two messages with the same modeled fields but different unknown data are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other.javaClass != javaClass) return false
        return other is HomePillsContent
                && title == other.title
                && ctaButtonText == other.ctaButtonText
                && ctaButtonLink == other.ctaButtonLink
                && pillRows == other.pillRows
                && unknownFields == other.unknownFields
    }

    /**
     * Folds the same five values that equals compares, in a fixed order with multiplier 31, so
     * equal objects produce equal hashes.
     */
    override fun hashCode(): Int {
        var hash = 0
        hash = hash * 31 + title.hashCode()
        hash = hash * 31 + ctaButtonText.hashCode()
        hash = hash * 31 + ctaButtonLink.hashCode()
        hash = hash * 31 + pillRows.hashCode()
        hash = hash * 31 + unknownFields.hashCode()
        return hash
    }

    /**
     * A null argument returns this instance unchanged.
     */
    override operator fun plus(content: HomePillsContent?): HomePillsContent {
        return protoMergeImpl(content)
    }

    /**
     * Recomputed on every read; nothing is cached.
     */
    override val protoSize: Int get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomePillsContent = HomePillsContent.protoUnmarshal(protoUnmarshal)

    /**
     * Writes fields in number order 1 to 4 and unknown fields last. Each condition must match the
     * one in protoSizeImpl, or the computed size will disagree with the bytes written.
     */
    fun HomePillsContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (title != DEFAULT_TITLE) {
            protoMarshal.writeTag(10).writeString(title)
        }
        if (ctaButtonText != DEFAULT_CTA_BUTTON_TEXT) {
            protoMarshal.writeTag(18).writeString(ctaButtonText)
        }
        if (ctaButtonLink != DEFAULT_CTA_BUTTON_LINK) {
            protoMarshal.writeTag(26).writeString(ctaButtonLink)
        }
        if (pillRows.isNotEmpty()) {
            // Each row gets its own tag 34 followed by the encoded row, so three rows produce
            // three tags.
            pillRows.forEach { protoMarshal.writeTag(34).writeMessage(it) }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Scalar fields come from the other message; repeated and unknown fields are concatenated
    fun HomePillsContent.protoMergeImpl(other: HomePillsContent?): HomePillsContent {
        // When other is null, this is returned. Otherwise rows become this.pillRows followed by
        // other.pillRows, and for a key present in both unknown maps, Kotlin's Map.plus keeps
        // other's value.
        return other?.copy {
            pillRows = this@protoMergeImpl.pillRows + other.pillRows
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    /**
     * Adds tag size plus payload size for each field under the same conditions as
     * protoMarshalImpl. tagSize takes the field number (1 to 4), not the encoded tag value (10 to
     * 34).
     */
    fun HomePillsContent.protoSizeImpl(): Int {
        var protoSize = 0
        if (title != DEFAULT_TITLE) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(title)
        }
        if (ctaButtonText != DEFAULT_CTA_BUTTON_TEXT) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(ctaButtonText)
        }
        if (ctaButtonLink != DEFAULT_CTA_BUTTON_LINK) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(ctaButtonLink)
        }
        if (pillRows.isNotEmpty()) {
            // Counts one tag per element; for example, two rows whose messageSize values are 5 and
            // 7 add 2 * tagSize(4) + 12.
            protoSize += Sizer.tagSize(4) * pillRows.size + pillRows.sumOf { Sizer.messageSize(it) }
        }
        // Summed without an emptiness check, since an empty map adds 0.
        protoSize += unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    /**
     * Only field number 2 is modeled here; any other tag, including 10, ends up in unknownFields
     * and is written back unchanged.
     */
    class PillRow : Message<PillRow>, Serializable {
        companion object : Message.Companion<PillRow> {
            fun with(block: Builder.() -> Unit) = PillRow().copy(block)

            @JvmStatic
            @Throws(IOException::class)
            fun decode(arr: ByteArray): PillRow = protoUnmarshal(arr)

            @Throws(IOException::class)
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PillRow {
                var pills: List<Pill> = emptyList()

                while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder()
                                .pills(pills)
                                .unknownFields(protoUnmarshal.unknownFields())
                                .build()
                        // 18 = (2 << 3) | 2, so pills are field 2, which matches writeTag(18) and
                        // tagSize(2) below.
                        18 -> pills = protoUnmarshal.readRepeatedMessage(
                                    pills,
                                    Pill,
                                    true)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }


            @JvmField
            val DEFAULT_PILLS = emptyList<Pill>()
        }
        var pills: List<Pill>
            private set

        var unknownFields: Map<Int, UnknownField>
            private set



        constructor() {
            pills = emptyList()
            unknownFields = emptyMap()
        }

        class Builder {
            var pills: List<Pill> = DEFAULT_PILLS

            var unknownFields: Map<Int, UnknownField> = emptyMap()



            fun build(): PillRow  {


                return PillRow().also { obj ->
                    obj.pills = pills
                    obj.unknownFields = unknownFields

                }
            }


            fun pills(value: List<Pill>?): Builder {
                pills = value ?: DEFAULT_PILLS
                return this
            }
            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
                this.unknownFields = unknownFields
                return this
            }


        }

        fun newBuilder(): Builder = Builder().also { builder ->
            builder.pills = pills

            builder.unknownFields = unknownFields
        }

        fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

        fun encode(): ByteArray = protoMarshal()

        /**
         * Same rule as the outer class: an exact class match, then pills and unknownFields must
         * both be equal.
         */
        override fun equals(other: Any?): Boolean {
            if (other == null) return false
            if (other.javaClass != javaClass) return false
            return other is PillRow
                    && pills == other.pills
                    && unknownFields == other.unknownFields
        }

        override fun hashCode(): Int {
            var hash = 0
            hash = hash * 31 + pills.hashCode()
            hash = hash * 31 + unknownFields.hashCode()
            return hash
        }

        /**
         * A null argument returns this row; otherwise the pills are concatenated with this row's
         * pills first and other's after.
         */
        override operator fun plus(row: PillRow?): PillRow {
            return protoMergeImpl(row)
        }

        override val protoSize: Int get() = protoSizeImpl()

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PillRow = PillRow.protoUnmarshal(protoUnmarshal)

        fun PillRow.protoMarshalImpl(protoMarshal: Marshaller) {
            if (pills.isNotEmpty()) {
                // One tag 18 per pill, written in list order.
                pills.forEach { protoMarshal.writeTag(18).writeMessage(it) }
            }
            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        fun PillRow.protoMergeImpl(other: PillRow?): PillRow {
            return other?.copy {
                pills = this@protoMergeImpl.pills + other.pills
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            } ?: this
        }

        fun PillRow.protoSizeImpl(): Int {
            var protoSize = 0
            if (pills.isNotEmpty()) {
                // Must use field number 2 to agree with tag 18 in protoMarshalImpl.
                protoSize += Sizer.tagSize(2) * pills.size + pills.sumOf { Sizer.messageSize(it) }
            }
            protoSize += unknownFields.entries.sumOf { it.value.size() }
            return protoSize
        }

    }


    /**
     * A single pill with a nested AttributedString title, two strings and an enum color; field 4
     * uses the varint wire type rather than the length-delimited one.
     */
    class Pill : Message<Pill>, Serializable {
        companion object : Message.Companion<Pill> {
            fun with(block: Builder.() -> Unit) = Pill().copy(block)

            @JvmStatic
            @Throws(IOException::class)
            fun decode(arr: ByteArray): Pill = protoUnmarshal(arr)

            @Throws(IOException::class)
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Pill {
                // The title starts as a fresh AttributedString and the color as the value
                // fromValue(0) returns, matching DEFAULT_TITLE and DEFAULT_BACKGROUND_COLOR.
                var title: AttributedString = AttributedString()
                var backgroundColor: DesignSystem.Color = DesignSystem.Color.fromValue(0)
                var iconUrl: String = ""
                var link: String = ""

                while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder()
                                .title(title)
                                .iconUrl(iconUrl)
                                .link(link)
                                .backgroundColor(backgroundColor)
                                .unknownFields(protoUnmarshal.unknownFields())
                                .build()
                        // A later tag 10 replaces any earlier title here rather than merging with
                        // it.
                        10 -> title = protoUnmarshal.readMessage(AttributedString)
                        18 -> iconUrl = protoUnmarshal.readString()
                        26 -> link = protoUnmarshal.readString()
                        // 32 = (4 << 3) | 0, which is field 4 with the varint wire type, read
                        // through DesignSystem.Color's companion.
                        32 -> backgroundColor = protoUnmarshal.readEnum(DesignSystem.Color)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }


            /**
             * Compared with != in marshal and size, so the title is omitted only when it equals a
             * fresh AttributedString by that type's equals.
             */
            @JvmField
            val DEFAULT_TITLE = AttributedString()
            @JvmField
            val DEFAULT_ICON_URL = ""
            @JvmField
            val DEFAULT_LINK = ""
            @JvmField
            val DEFAULT_BACKGROUND_COLOR = DesignSystem.Color.fromValue(0)
        }
        var title: AttributedString
            private set
        var iconUrl: String
            private set
        var link: String
            private set
        var backgroundColor: DesignSystem.Color
            private set

        var unknownFields: Map<Int, UnknownField>
            private set



        constructor() {
            title = AttributedString()
            iconUrl = ""
            link = ""
            backgroundColor = DesignSystem.Color.fromValue(0)
            unknownFields = emptyMap()
        }

        class Builder {
            var title: AttributedString = DEFAULT_TITLE
            var iconUrl: String = DEFAULT_ICON_URL
            var link: String = DEFAULT_LINK
            var backgroundColor: DesignSystem.Color = DEFAULT_BACKGROUND_COLOR

            var unknownFields: Map<Int, UnknownField> = emptyMap()



            fun build(): Pill  {


                return Pill().also { obj ->
                    obj.title = title
                    obj.iconUrl = iconUrl
                    obj.link = link
                    obj.backgroundColor = backgroundColor
                    obj.unknownFields = unknownFields

                }
            }

            fun title(value: AttributedString?): Builder {
                title = value ?: DEFAULT_TITLE
                return this
            }
            fun iconUrl(value: String?): Builder {
                iconUrl = value ?: DEFAULT_ICON_URL
                return this
            }
            fun link(value: String?): Builder {
                link = value ?: DEFAULT_LINK
                return this
            }
            /**
             * A null argument resets the color to the value from fromValue(0), the same one the
             * constructor uses.
             */
            fun backgroundColor(color: DesignSystem.Color?): Builder {
                backgroundColor = color ?: DEFAULT_BACKGROUND_COLOR
                return this
            }
            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
                this.unknownFields = unknownFields
                return this
            }


        }

        fun newBuilder(): Builder = Builder().also { builder ->
            builder.title = title

            builder.iconUrl = iconUrl

            builder.link = link

            builder.backgroundColor = backgroundColor

            builder.unknownFields = unknownFields
        }

        fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

        fun encode(): ByteArray = protoMarshal()

        /**
         * The title is compared through AttributedString's own equals, and the color takes part
         * like the other fields.
         */
        override fun equals(other: Any?): Boolean {
            if (other == null) return false
            if (other.javaClass != javaClass) return false
            return other is Pill
                    && title == other.title
                    && iconUrl == other.iconUrl
                    && link == other.link
                    && backgroundColor == other.backgroundColor
                    && unknownFields == other.unknownFields
        }

        override fun hashCode(): Int {
            var hash = 0
            hash = hash * 31 + title.hashCode()
            hash = hash * 31 + iconUrl.hashCode()
            hash = hash * 31 + link.hashCode()
            hash = hash * 31 + backgroundColor.hashCode()
            hash = hash * 31 + unknownFields.hashCode()
            return hash
        }

        /**
         * A null argument returns this pill unchanged.
         */
        override operator fun plus(pill: Pill?): Pill {
            return protoMergeImpl(pill)
        }

        override val protoSize: Int get() = protoSizeImpl()

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Pill = Pill.protoUnmarshal(protoUnmarshal)

        /**
         * Uses the same order and default-skip rules as the outer class; the title is written as a
         * nested message under tag 10 and the color as an enum under tag 32.
         */
        fun Pill.protoMarshalImpl(protoMarshal: Marshaller) {
            if (title != DEFAULT_TITLE) {
                protoMarshal.writeTag(10).writeMessage(title)
            }
            if (iconUrl != DEFAULT_ICON_URL) {
                protoMarshal.writeTag(18).writeString(iconUrl)
            }
            if (link != DEFAULT_LINK) {
                protoMarshal.writeTag(26).writeString(link)
            }
            if (backgroundColor != DEFAULT_BACKGROUND_COLOR) {
                protoMarshal.writeTag(32).writeEnum(backgroundColor)
            }
            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        // The nested title message is merged; other scalar fields come from the other message
        fun Pill.protoMergeImpl(other: Pill?): Pill {
            // When other is null, this is returned. Otherwise the copy starts from other's values,
            // its title becomes this title plus other's title, and the unknown maps combine with
            // other's value winning on a shared key.
            return other?.copy {
                title = this@protoMergeImpl.title?.plus(other.title) ?: title
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            } ?: this
        }

        /**
         * Mirrors protoMarshalImpl: tagSize(4) pairs with tag 32 and enumSize with writeEnum, so
         * changing one side without the other makes the size wrong.
         */
        fun Pill.protoSizeImpl(): Int {
            var protoSize = 0
            if (title != DEFAULT_TITLE) {
                protoSize += Sizer.tagSize(1) + Sizer.messageSize(title)
            }
            if (iconUrl != DEFAULT_ICON_URL) {
                protoSize += Sizer.tagSize(2) + Sizer.stringSize(iconUrl)
            }
            if (link != DEFAULT_LINK) {
                protoSize += Sizer.tagSize(3) + Sizer.stringSize(link)
            }
            if (backgroundColor != DEFAULT_BACKGROUND_COLOR) {
                protoSize += Sizer.tagSize(4) + Sizer.enumSize(backgroundColor)
            }
            protoSize += unknownFields.entries.sumOf { it.value.size() }
            return protoSize
        }

    }

}
