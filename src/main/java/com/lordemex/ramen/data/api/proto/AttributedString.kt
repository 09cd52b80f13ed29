/*
 * Defines a styled-text message: a string plus four lists of style entries (foreground colours,
 * links, typographies, strikethroughs), each tied to a Range given as a location and a length.
 * Every type follows the same pattern: the properties can be set only through a Builder, a
 * companion decodes wire bytes through a tag loop, and marshal and size methods skip any field
 * that still holds its default. Decoding fills local variables and hands them to a Builder once
 * tag 0 arrives. Merging with plus takes the other message's values and appends the lists, with
 * this message's entries first. Unknown tags are kept and written back out.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Instances are effectively immutable to callers because every setter is private, so a changed
 * value is made through copy, newBuilder or with, which build a fresh instance. Serializable lets
 * the object go through Java serialization as well as the protobuf encoding below.
 */
class AttributedString : Message<AttributedString>, Serializable {
    /**
     * Each style list entry carries a Range. Nothing in this class checks that a Range lies within
     * this string's bounds.
     */
    var string: String = DEFAULT_STRING
        private set
    var foregroundColors: List<ForegroundColor> = DEFAULT_FOREGROUND_COLORS
        private set
    var links: List<Link> = DEFAULT_LINKS
        private set
    var typographies: List<Typography> = DEFAULT_TYPOGRAPHIES
        private set
    var strikethroughs: List<Strikethrough> = DEFAULT_STRIKETHROUGHS
        private set
    /**
     * Holds tags this class does not recognise, collected while decoding. They are written back on
     * marshal and counted in protoSize, so a decode-then-encode round trip keeps fields that newer
     * senders add.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * The block runs against a Builder pre-filled with this instance's values, so any field the
     * block does not touch keeps its current value. The receiver itself is never changed.
     */
    fun copy(block: Builder.() -> Unit): AttributedString {
        return newBuilder().apply(block).build()
    }

    /**
     * Produces the wire-format bytes, whose content is driven by protoMarshalImpl. Feeding them to
     * the companion's decode gives back an equal message, unknown fields included.
     */
    fun encode(): ByteArray {
        return protoMarshal()
    }

    /**
     * The declared fields and unknownFields are compared, as hashCode does.
     */
    override fun equals(other: Any?): Boolean =
        other is AttributedString && this.string == other.string && this.foregroundColors == other.foregroundColors && this.links == other.links && this.typographies == other.typographies && this.strikethroughs == other.strikethroughs && this.unknownFields == other.unknownFields

    /**
     * Combines the fields in the same order that equals checks them, multiplying by 31 at each
     * step, so equal messages always hash the same.
     */
    override fun hashCode(): Int {
        var result = string.hashCode()
        result = result * 31 + foregroundColors.hashCode()
        result = result * 31 + links.hashCode()
        result = result * 31 + typographies.hashCode()
        result = result * 31 + strikethroughs.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * The builder receives the same list and map references, not copies. This is harmless only
     * because the lists are read-only List types and merging builds new lists with the plus
     * operator.
     */
    fun newBuilder(): Builder = Builder().string(string).foregroundColors(foregroundColors).links(links).typographies(typographies).strikethroughs(strikethroughs).unknownFields(unknownFields)

    /**
     * A null argument returns this unchanged. Otherwise the result is built from the other
     * message, with the repeated fields and unknown fields joined, as protoMergeImpl shows.
     */
    override operator fun plus(other: AttributedString?): AttributedString = protoMergeImpl(other)

    /**
     * The size is recomputed on every read. Nothing is cached, so a large message with many
     * entries pays the full traversal each time.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Ignores the receiver's own values and delegates to the companion. The result is always a new
     * instance decoded from the Unmarshaller.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AttributedString = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Writes fields in field-number order. Each tag is (field number shl 3) or 2 because all five
     * fields are length-delimited: for example, 42 = (5 shl 3) or 2 for strikethroughs. A string
     * equal to DEFAULT_STRING is omitted, which is why decoding falls back to that default.
     */
    fun AttributedString.protoMarshalImpl(protoMarshal: Marshaller) {
        if (string != DEFAULT_STRING) protoMarshal.writeTag(10).writeString(string)
        if (foregroundColors.isNotEmpty()) {
            // Each list element gets its own tag and its own nested message, so a list of three
            // entries produces three tag-18 records rather than one packed block.
            for (i in foregroundColors) protoMarshal.writeTag(18).writeMessage(i)
        }
        if (links.isNotEmpty()) {
            for (i in links) protoMarshal.writeTag(26).writeMessage(i)
        }
        if (typographies.isNotEmpty()) {
            for (i in typographies) protoMarshal.writeTag(34).writeMessage(i)
        }
        if (strikethroughs.isNotEmpty()) {
            for (i in strikethroughs) protoMarshal.writeTag(42).writeMessage(i)
        }
        // Unknown fields are appended after all known fields, whatever their original position in
        // the input.
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    /**
     * The scalar string comes from plus, because the copy starts from plus's values. Each list
     * becomes this message's entries followed by plus's entries. For example, merging links [A]
     * with [B, C] gives [A, B, C].
     */
    fun AttributedString.protoMergeImpl(plus: AttributedString?): AttributedString {
        return plus?.copy {
            foregroundColors = this@protoMergeImpl.foregroundColors + plus.foregroundColors
            links = this@protoMergeImpl.links + plus.links
            typographies = this@protoMergeImpl.typographies + plus.typographies
            strikethroughs = this@protoMergeImpl.strikethroughs + plus.strikethroughs
            // With Map plus, the right-hand map wins on a duplicate key, so plus's unknown field
            // replaces this message's entry under the same key.
            unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
        } ?: this
    }

    /**
     * Must match exactly what protoMarshalImpl writes, because it applies the same default checks.
     * A field skipped in one but counted in the other would make the size disagree with the
     * encoded bytes.
     */
    fun AttributedString.protoSizeImpl(): Int {
        var protoSize = 0
        if (string != DEFAULT_STRING) protoSize += Sizer.tagSize(1) + Sizer.stringSize(string)
        // Each element pays one tag plus its message size. Under protobuf varint rules, tagSize(2)
        // is 1 byte, so two colours whose messageSize values are 4 and 6 add 1*2 + 4 + 6 = 12.
        if (foregroundColors.isNotEmpty()) protoSize += Sizer.tagSize(2) * foregroundColors.size + foregroundColors.map { Sizer.messageSize(it) }.sum()
        if (links.isNotEmpty()) protoSize += Sizer.tagSize(3) * links.size + links.map { Sizer.messageSize(it) }.sum()
        if (typographies.isNotEmpty()) protoSize += Sizer.tagSize(4) * typographies.size + typographies.map { Sizer.messageSize(it) }.sum()
        if (strikethroughs.isNotEmpty()) protoSize += Sizer.tagSize(5) * strikethroughs.size + strikethroughs.map { Sizer.messageSize(it) }.sum()
        // Added without an emptiness check because summing an empty map's entries yields 0.
        protoSize += unknownFields.entries.map { it.value.size() }.sum()
        return protoSize
    }

    /**
     * Nested message giving a location and a length as unsigned 32-bit varints. It is used by
     * every style entry type in this file.
     */
    class Range : Message<Range>, Serializable {
        /**
         * The property is declared before location, but on the wire location is field 1 (tag 8)
         * and length is field 2 (tag 16). Equals and hashCode also take location first.
         */
        var length: Int = DEFAULT_LENGTH
            private set
        var location: Int = DEFAULT_LOCATION
            private set
        var unknownFields: Map<Int, UnknownField> = mapOf()
            private set

        fun copy(block: Builder.() -> Unit): Range {
            return newBuilder().apply(block).build()
        }

        fun encode(): ByteArray {
            return protoMarshal()
        }

        override fun equals(other: Any?): Boolean =
            other is Range && this.location == other.location && this.length == other.length && this.unknownFields == other.unknownFields

        override fun hashCode(): Int {
            var result = location.hashCode()
            result = result * 31 + length.hashCode()
            result = result * 31 + unknownFields.hashCode()
            return result
        }

        /**
         * Setter order does not matter here. Each builder call assigns only its own field.
         */
        fun newBuilder(): Builder = Builder().location(location).length(length).unknownFields(unknownFields)

        override operator fun plus(other: Range?): Range = protoMergeImpl(other)

        override val protoSize: Int
            get() = protoSizeImpl()

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Range = Companion.protoUnmarshal(protoUnmarshal)

        /**
         * Tags 8 and 16 are (1 shl 3) or 0 and (2 shl 3) or 0, meaning varint wire type for fields
         * 1 and 2. A zero value is not written, so a Range of 0 and 0 with no unknown fields
         * encodes to zero bytes.
         */
        fun Range.protoMarshalImpl(protoMarshal: Marshaller) {
            if (location != DEFAULT_LOCATION) protoMarshal.writeTag(8).writeUInt32(location)
            if (length != DEFAULT_LENGTH) protoMarshal.writeTag(16).writeUInt32(length)
            if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
        }

        /**
         * Range has no nested messages or lists. Location and length come from plus, and only the
         * unknown-field maps are combined, with plus winning on duplicate keys.
         */
        fun Range.protoMergeImpl(plus: Range?): Range {
            return plus?.copy {
                unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
            } ?: this
        }

        /**
         * For example, location 3 and length 5 under protobuf varint rules cost 1 tag byte and 1
         * value byte each, giving 4. A location of 200 needs a 2-byte varint, which raises the
         * total to 5.
         */
        fun Range.protoSizeImpl(): Int {
            var protoSize = 0
            if (location != DEFAULT_LOCATION) protoSize += Sizer.tagSize(1) + Sizer.uInt32Size(location)
            if (length != DEFAULT_LENGTH) protoSize += Sizer.tagSize(2) + Sizer.uInt32Size(length)
            protoSize += unknownFields.entries.map { it.value.size() }.sum()
            return protoSize
        }

        class Builder {
            var length: Int = DEFAULT_LENGTH
            var location: Int = DEFAULT_LOCATION
            var unknownFields: Map<Int, UnknownField> = mapOf()

            /**
             * Build creates a bare Range and assigns the builder values to it. This is how the
             * outer class sets fields whose setters are private to Range.
             */
            fun build(): Range {
                return Range().also {
                    it.location = location
                    it.length = length
                    it.unknownFields = unknownFields
                }
            }

            /**
             * Passing null resets the field to its default instead of failing, so builder chains
             * can forward nullable values directly.
             */
            fun length(int: Int?) =
                apply { this.length = int ?: DEFAULT_LENGTH }

            fun location(int: Int?) =
                apply { this.location = int ?: DEFAULT_LOCATION }

            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
                return apply { this.unknownFields = unknownFields }
            }
        }

        companion object : Message.Companion<Range> {
            /**
             * Starts from an all-default Range, so only the fields set in the block differ from 0.
             */
            fun with(block: Builder.() -> Unit): Range {
                return Range().copy(block)
            }

            @JvmField val DEFAULT_LOCATION: Int = 0
            @JvmField val DEFAULT_LENGTH: Int = 0

            @Suppress("EXPERIMENTAL_API_USAGE", "UNCHECKED_CAST", "UNUSED_VARIABLE")
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Range {
                var location: Int = DEFAULT_LOCATION
                var length: Int = DEFAULT_LENGTH
                while (true) {
                    when (protoUnmarshal.readTag()) {
                        // readUInt32 returns an Int, so values above Int.MAX_VALUE on the wire
                        // would arrive as negative Ints. Nothing here rejects them.
                        8 -> location = protoUnmarshal.readUInt32()
                        16 -> length = protoUnmarshal.readUInt32()
                        // The unknown fields are fetched only at the end. Every unrecognised tag
                        // met in the loop has already been stored by the unknownField() call in
                        // the else branch.
                        0 -> return Builder().location(location).length(length).unknownFields(protoUnmarshal.unknownFields()).build()
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }

            @JvmStatic
            fun decode(arr: ByteArray): Range {
                return protoUnmarshal(arr)
            }
        }
    }

    /**
     * One colour run: a Range and a DesignSystem.Color enum value. Its merge combines the two
     * Ranges rather than replacing them outright.
     */
    class ForegroundColor : Message<ForegroundColor>, Serializable {
        var range: Range = Range()
            private set
        /**
         * The default comes from fromValue(0) on the enum, matching DEFAULT_COLOR, so an unset
         * colour is omitted from the encoded output.
         */
        var color: DesignSystem.Color = DesignSystem.Color.fromValue(0)
            private set
        var unknownFields: Map<Int, UnknownField> = mapOf()
            private set

        fun copy(block: Builder.() -> Unit): ForegroundColor {
            return newBuilder().apply(block).build()
        }

        fun encode(): ByteArray {
            return protoMarshal()
        }

        override fun equals(other: Any?): Boolean =
            other is ForegroundColor && this.range == other.range && this.color == other.color && this.unknownFields == other.unknownFields

        override fun hashCode(): Int {
            var result = range.hashCode()
            result = result * 31 + color.hashCode()
            result = result * 31 + unknownFields.hashCode()
            return result
        }

        fun newBuilder(): Builder = Builder().range(range).color(color).unknownFields(unknownFields)

        override operator fun plus(other: ForegroundColor?): ForegroundColor = protoMergeImpl(other)

        override val protoSize: Int
            get() = protoSizeImpl()

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ForegroundColor = Companion.protoUnmarshal(protoUnmarshal)

        fun ForegroundColor.protoMarshalImpl(protoMarshal: Marshaller) {
            // Tag 10 is field 1, length-delimited, holding the nested Range. Tag 16 is field 2,
            // varint, holding the enum. The range check uses equals, so any Range equal to the
            // default is skipped, even one that is a different instance.
            if (range != DEFAULT_RANGE) protoMarshal.writeTag(10).writeMessage(range)
            if (color != DEFAULT_COLOR) protoMarshal.writeTag(16).writeEnum(color)
            if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
        }

        /**
         * The ranges are merged recursively through Range.plus, which takes plus's location and
         * length. The colour comes from plus because the copy starts from plus's values.
         */
        fun ForegroundColor.protoMergeImpl(plus: ForegroundColor?): ForegroundColor {
            return plus?.copy {
                range = this@protoMergeImpl.range + plus.range
                unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
            } ?: this
        }

        fun ForegroundColor.protoSizeImpl(): Int {
            var protoSize = 0
            // The Range is counted through messageSize here and written through writeMessage in
            // the marshal method. Both depend on the same default check, which keeps the size
            // consistent with the output.
            if (range != DEFAULT_RANGE) protoSize += Sizer.tagSize(1) + Sizer.messageSize(range)
            if (color != DEFAULT_COLOR) protoSize += Sizer.tagSize(2) + Sizer.enumSize(color)
            protoSize += unknownFields.entries.map { it.value.size() }.sum()
            return protoSize
        }

        class Builder {
            var range: Range = DEFAULT_RANGE
            var color: DesignSystem.Color = DEFAULT_COLOR
            var unknownFields: Map<Int, UnknownField> = mapOf()

            fun build(): ForegroundColor {
                return ForegroundColor().also {
                    it.range = range
                    it.color = color
                    it.unknownFields = unknownFields
                }
            }

            fun color(color: DesignSystem.Color?) =
                apply { this.color = color ?: DEFAULT_COLOR }

            fun range(range: Range?) =
                apply { this.range = range ?: DEFAULT_RANGE }

            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
                return apply { this.unknownFields = unknownFields }
            }
        }

        companion object : Message.Companion<ForegroundColor> {
            fun with(block: Builder.() -> Unit): ForegroundColor {
                return ForegroundColor().copy(block)
            }

            @JvmField val DEFAULT_RANGE: Range = Range()
            @JvmField val DEFAULT_COLOR: DesignSystem.Color = DesignSystem.Color.fromValue(0)

            @Suppress("EXPERIMENTAL_API_USAGE", "UNCHECKED_CAST", "UNUSED_VARIABLE")
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ForegroundColor {
                // Starts from an empty Range and the value-0 colour. If tag 10 never appears, the
                // builder receives a Range equal to DEFAULT_RANGE.
                var range: Range = Range()
                var color: DesignSystem.Color = DesignSystem.Color.fromValue(0)
                while (true) {
                    when (protoUnmarshal.readTag()) {
                        // The Range companion acts as the decoder for the nested bytes. If tag 10
                        // repeats, the later Range replaces the earlier one rather than merging
                        // with it.
                        10 -> range = protoUnmarshal.readMessage(Range)
                        16 -> color = protoUnmarshal.readEnum(DesignSystem.Color)
                        0 -> return Builder().range(range).color(color).unknownFields(protoUnmarshal.unknownFields()).build()
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }

            @JvmStatic
            fun decode(arr: ByteArray): ForegroundColor {
                return protoUnmarshal(arr)
            }
        }
    }

    /**
     * One link run: a Range plus a URL string. The URL is stored exactly as read, and nothing here
     * checks its format.
     */
    class Link : Message<Link>, Serializable {
        var range: Range = Range()
            private set
        var url: String = DEFAULT_URL
            private set
        var unknownFields: Map<Int, UnknownField> = mapOf()
            private set

        fun copy(block: Builder.() -> Unit): Link {
            return newBuilder().apply(block).build()
        }

        fun encode(): ByteArray {
            return protoMarshal()
        }

        override fun equals(other: Any?): Boolean =
            other is Link && this.range == other.range && this.url == other.url && this.unknownFields == other.unknownFields

        override fun hashCode(): Int {
            var result = range.hashCode()
            result = result * 31 + url.hashCode()
            result = result * 31 + unknownFields.hashCode()
            return result
        }

        fun newBuilder(): Builder = Builder().range(range).url(url).unknownFields(unknownFields)

        override operator fun plus(other: Link?): Link = protoMergeImpl(other)

        override val protoSize: Int
            get() = protoSizeImpl()

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Link = Companion.protoUnmarshal(protoUnmarshal)

        fun Link.protoMarshalImpl(protoMarshal: Marshaller) {
            if (range != DEFAULT_RANGE) protoMarshal.writeTag(10).writeMessage(range)
            // Field 2 is length-delimited (tag 18). A url equal to DEFAULT_URL is skipped, and
            // decoding restores that same default when the tag is absent.
            if (url != DEFAULT_URL) protoMarshal.writeTag(18).writeString(url)
            if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
        }

        /**
         * The url is taken from plus, and the two Ranges are merged through Range.plus. Unknown
         * fields are joined with plus winning on duplicate keys.
         */
        fun Link.protoMergeImpl(plus: Link?): Link {
            return plus?.copy {
                range = this@protoMergeImpl.range + plus.range
                unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
            } ?: this
        }

        fun Link.protoSizeImpl(): Int {
            var protoSize = 0
            if (range != DEFAULT_RANGE) protoSize += Sizer.tagSize(1) + Sizer.messageSize(range)
            if (url != DEFAULT_URL) protoSize += Sizer.tagSize(2) + Sizer.stringSize(url)
            protoSize += unknownFields.entries.map { it.value.size() }.sum()
            return protoSize
        }

        class Builder {
            var range: Range = DEFAULT_RANGE
            var url: String = DEFAULT_URL
            var unknownFields: Map<Int, UnknownField> = mapOf()

            fun build(): Link {
                return Link().also {
                    it.range = range
                    it.url = url
                    it.unknownFields = unknownFields
                }
            }

            fun range(range: Range?) =
                apply { this.range = range ?: DEFAULT_RANGE }

            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
                return apply { this.unknownFields = unknownFields }
            }

            /**
             * The parameter is named string but sets url. Null falls back to DEFAULT_URL.
             */
            fun url(string: String?) =
                apply { this.url = string ?: DEFAULT_URL }
        }

        companion object : Message.Companion<Link> {
            fun with(block: Builder.() -> Unit): Link {
                return Link().copy(block)
            }

            @JvmField val DEFAULT_URL: String = ""
            @JvmField val DEFAULT_RANGE: Range = Range()

            @Suppress("EXPERIMENTAL_API_USAGE", "UNCHECKED_CAST", "UNUSED_VARIABLE")
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Link {
                // As in the other nested decoders, the last occurrence of each tag wins, and
                // unrecognised tags go to unknownField().
                var range: Range = Range()
                var url: String = DEFAULT_URL
                while (true) {
                    when (protoUnmarshal.readTag()) {
                        10 -> range = protoUnmarshal.readMessage(Range)
                        18 -> url = protoUnmarshal.readString()
                        0 -> return Builder().range(range).url(url).unknownFields(protoUnmarshal.unknownFields()).build()
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }

            @JvmStatic
            fun decode(arr: ByteArray): Link {
                return protoUnmarshal(arr)
            }
        }
    }

    /**
     * One typography run: a Range plus a DesignSystem.Typography enum value held in the property
     * named typography. Its wire layout mirrors ForegroundColor, with the enum as field 2 (tag
     * 16).
     */
    class Typography : Message<Typography>, Serializable {
        var range: Range = Range()
            private set
        var typography: DesignSystem.Typography = DesignSystem.Typography.fromValue(0)
            private set
        var unknownFields: Map<Int, UnknownField> = mapOf()
            private set

        fun copy(block: Builder.() -> Unit): Typography {
            return newBuilder().apply(block).build()
        }

        fun encode(): ByteArray {
            return protoMarshal()
        }

        override fun equals(other: Any?): Boolean =
            other is Typography && this.range == other.range && this.typography == other.typography && this.unknownFields == other.unknownFields

        override fun hashCode(): Int {
            var result = range.hashCode()
            result = result * 31 + typography.hashCode()
            result = result * 31 + unknownFields.hashCode()
            return result
        }

        fun newBuilder(): Builder = Builder().range(range).typography(typography).unknownFields(unknownFields)

        override operator fun plus(other: Typography?): Typography = protoMergeImpl(other)

        override val protoSize: Int
            get() = protoSizeImpl()

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Typography = Companion.protoUnmarshal(protoUnmarshal)

        fun Typography.protoMarshalImpl(protoMarshal: Marshaller) {
            if (range != DEFAULT_RANGE) protoMarshal.writeTag(10).writeMessage(range)
            if (typography != DEFAULT_TYPOGRAPHY) protoMarshal.writeTag(16).writeEnum(typography)
            if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
        }

        /**
         * The ranges merge recursively, and the typography enum comes from plus. This is the same
         * merge shape as ForegroundColor and Link.
         */
        fun Typography.protoMergeImpl(plus: Typography?): Typography {
            return plus?.copy {
                range = this@protoMergeImpl.range + plus.range
                unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
            } ?: this
        }

        fun Typography.protoSizeImpl(): Int {
            var protoSize = 0
            if (range != DEFAULT_RANGE) protoSize += Sizer.tagSize(1) + Sizer.messageSize(range)
            if (typography != DEFAULT_TYPOGRAPHY) protoSize += Sizer.tagSize(2) + Sizer.enumSize(typography)
            protoSize += unknownFields.entries.map { it.value.size() }.sum()
            return protoSize
        }

        class Builder {
            var range: Range = DEFAULT_RANGE
            var typography: DesignSystem.Typography = DEFAULT_TYPOGRAPHY
            var unknownFields: Map<Int, UnknownField> = mapOf()

            fun build(): Typography {
                return Typography().also {
                    it.range = range
                    it.typography = typography
                    it.unknownFields = unknownFields
                }
            }

            fun range(range: Range?) =
                apply { this.range = range ?: DEFAULT_RANGE }

            fun typography(typography: DesignSystem.Typography?) =
                apply { this.typography = typography ?: DEFAULT_TYPOGRAPHY }

            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
                return apply { this.unknownFields = unknownFields }
            }
        }

        companion object : Message.Companion<Typography> {
            fun with(block: Builder.() -> Unit): Typography {
                return Typography().copy(block)
            }

            @JvmField val DEFAULT_RANGE: Range = Range()
            @JvmField val DEFAULT_TYPOGRAPHY: DesignSystem.Typography = DesignSystem.Typography.fromValue(0)

            @Suppress("EXPERIMENTAL_API_USAGE", "UNCHECKED_CAST", "UNUSED_VARIABLE")
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Typography {
                var range: Range = Range()
                // Defaults to fromValue(0), the same value as DEFAULT_TYPOGRAPHY, so an absent tag
                // 16 decodes to the value that marshal would have omitted.
                var typography: DesignSystem.Typography = DesignSystem.Typography.fromValue(0)
                while (true) {
                    when (protoUnmarshal.readTag()) {
                        10 -> range = protoUnmarshal.readMessage(Range)
                        // readEnum is given the DesignSystem.Typography companion to turn the wire
                        // number into an enum value.
                        16 -> typography = protoUnmarshal.readEnum(DesignSystem.Typography)
                        0 -> return Builder().range(range).typography(typography).unknownFields(protoUnmarshal.unknownFields()).build()
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }

            @JvmStatic
            fun decode(arr: ByteArray): Typography {
                return protoUnmarshal(arr)
            }
        }
    }

    /**
     * A strikethrough run carries only a Range. An entry whose Range equals DEFAULT_RANGE and that
     * has no unknown fields therefore encodes to zero bytes, though the outer list still writes a
     * tag for it.
     */
    class Strikethrough : Message<Strikethrough>, Serializable {
        var range: Range = Range()
            private set
        var unknownFields: Map<Int, UnknownField> = mapOf()
            private set

        fun copy(block: Builder.() -> Unit): Strikethrough {
            return newBuilder().apply(block).build()
        }

        fun encode(): ByteArray {
            return protoMarshal()
        }

        override fun equals(other: Any?): Boolean =
            other is Strikethrough && this.range == other.range && this.unknownFields == other.unknownFields

        override fun hashCode(): Int {
            var result = range.hashCode()
            result = result * 31 + unknownFields.hashCode()
            return result
        }

        fun newBuilder(): Builder = Builder().range(range).unknownFields(unknownFields)

        override operator fun plus(other: Strikethrough?): Strikethrough = protoMergeImpl(other)

        override val protoSize: Int
            get() = protoSizeImpl()

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Strikethrough = Companion.protoUnmarshal(protoUnmarshal)

        fun Strikethrough.protoMarshalImpl(protoMarshal: Marshaller) {
            if (range != DEFAULT_RANGE) protoMarshal.writeTag(10).writeMessage(range)
            if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
        }

        /**
         * With only one real field, merging is just Range.plus on the two ranges plus the
         * unknown-field union.
         */
        fun Strikethrough.protoMergeImpl(plus: Strikethrough?): Strikethrough {
            return plus?.copy {
                range = this@protoMergeImpl.range + plus.range
                unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
            } ?: this
        }

        fun Strikethrough.protoSizeImpl(): Int {
            var protoSize = 0
            if (range != DEFAULT_RANGE) protoSize += Sizer.tagSize(1) + Sizer.messageSize(range)
            protoSize += unknownFields.entries.map { it.value.size() }.sum()
            return protoSize
        }

        class Builder {
            var range: Range = DEFAULT_RANGE
            var unknownFields: Map<Int, UnknownField> = mapOf()

            fun build(): Strikethrough {
                return Strikethrough().also {
                    it.range = range
                    it.unknownFields = unknownFields
                }
            }

            fun range(range: Range?) =
                apply { this.range = range ?: DEFAULT_RANGE }

            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
                return apply { this.unknownFields = unknownFields }
            }
        }

        companion object : Message.Companion<Strikethrough> {
            fun with(block: Builder.() -> Unit): Strikethrough {
                return Strikethrough().copy(block)
            }

            @JvmField val DEFAULT_RANGE: Range = Range()

            @Suppress("EXPERIMENTAL_API_USAGE", "UNCHECKED_CAST", "UNUSED_VARIABLE")
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Strikethrough {
                // Only tag 10 is recognised, and every other tag is kept as an unknown field.
                var range: Range = Range()
                while (true) {
                    when (protoUnmarshal.readTag()) {
                        10 -> range = protoUnmarshal.readMessage(Range)
                        0 -> return Builder().range(range).unknownFields(protoUnmarshal.unknownFields()).build()
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }

            @JvmStatic
            fun decode(arr: ByteArray): Strikethrough {
                return protoUnmarshal(arr)
            }
        }
    }

    /**
     * A mutable staging area for the outer message. Its public vars can be set directly inside
     * copy or with blocks, while the fluent setter methods also map null to the defaults.
     */
    class Builder {
        var string: String = DEFAULT_STRING
        var foregroundColors: List<ForegroundColor> = DEFAULT_FOREGROUND_COLORS
        var links: List<Link> = DEFAULT_LINKS
        var typographies: List<Typography> = DEFAULT_TYPOGRAPHIES
        var strikethroughs: List<Strikethrough> = DEFAULT_STRIKETHROUGHS
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Build assigns references without copying, so a MutableList passed in and later changed
         * would show through in the built message.
         */
        fun build(): AttributedString {
            return AttributedString().also {
                it.string = string
                it.foregroundColors = foregroundColors
                it.links = links
                it.typographies = typographies
                it.strikethroughs = strikethroughs
                it.unknownFields = unknownFields
            }
        }

        /**
         * Null becomes DEFAULT_FOREGROUND_COLORS, an empty list, so the built message never holds
         * a null list.
         */
        fun foregroundColors(foregroundColors: List<ForegroundColor>?) =
            apply { this.foregroundColors = foregroundColors ?: DEFAULT_FOREGROUND_COLORS }

        fun links(links: List<Link>?) =
            apply { this.links = links ?: DEFAULT_LINKS }

        fun strikethroughs(strikethroughs: List<Strikethrough>?) =
            apply { this.strikethroughs = strikethroughs ?: DEFAULT_STRIKETHROUGHS }

        fun string(string: String?) =
            apply { this.string = string ?: DEFAULT_STRING }

        fun typographies(typographies: List<Typography>?) =
            apply { this.typographies = typographies ?: DEFAULT_TYPOGRAPHIES }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            return apply { this.unknownFields = unknownFields }
        }
    }

    companion object : Message.Companion<AttributedString> {
        /**
         * Equivalent to building from scratch, because a fresh AttributedString holds every
         * default and an empty unknown-field map.
         */
        fun with(block: Builder.() -> Unit): AttributedString {
            return AttributedString().copy(block)
        }

        /**
         * Marshal and size compare against these defaults. Changing a default changes which values
         * are omitted on the wire, and so changes what a decoder without that change would read
         * back.
         */
        @JvmField val DEFAULT_STRING: String = ""
        @JvmField val DEFAULT_FOREGROUND_COLORS: List<ForegroundColor> = listOf()
        @JvmField val DEFAULT_LINKS: List<Link> = listOf()
        @JvmField val DEFAULT_TYPOGRAPHIES: List<Typography> = listOf()
        @JvmField val DEFAULT_STRIKETHROUGHS: List<Strikethrough> = listOf()

        // Tags are (field number shl 3) or wire type; 0 marks the end of input.
        @Suppress("EXPERIMENTAL_API_USAGE", "UNCHECKED_CAST", "UNUSED_VARIABLE")
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AttributedString {
            // Each list starts empty and grows across repeated tags. Its current value is passed
            // back into readRepeatedMessage, and the result replaces the local each time.
            var foregroundColors: List<ForegroundColor> = emptyList()
            var links: List<Link> = emptyList()
            var typographies: List<Typography> = emptyList()
            var strikethroughs: List<Strikethrough> = emptyList()
            var string: String = DEFAULT_STRING
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // The string is a scalar, so a later tag 10 overwrites an earlier one. The
                    // lists below are instead extended on every matching tag.
                    10 -> string = protoUnmarshal.readString()
                    // ForegroundColor is passed as the companion that decodes each element. The
                    // other repeated fields use the same call shape with their own companions.
                    18 -> foregroundColors = protoUnmarshal.readRepeatedMessage(foregroundColors, ForegroundColor, true)
                    26 -> links = protoUnmarshal.readRepeatedMessage(links, Link, true)
                    34 -> typographies = protoUnmarshal.readRepeatedMessage(typographies, Typography, true)
                    42 -> strikethroughs = protoUnmarshal.readRepeatedMessage(strikethroughs, Strikethrough, true)
                    // Tag 0 ends the loop. Every collected value, including the unknown fields
                    // gathered so far, goes through the Builder, whose null-to-default setters
                    // match the encoding's skip-default rule.
                    0 -> return Builder().string(string).foregroundColors(foregroundColors).links(links).typographies(typographies).strikethroughs(strikethroughs).unknownFields(protoUnmarshal.unknownFields()).build()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray): AttributedString {
            return protoUnmarshal(arr)
        }
    }
}
