/*
 * Holds an immutable protobuf message made of a position, an image URL, a display type, a nested
 * banner message and search criteria, and converts it to and from the wire format using the
 * jp.co.panpanini Marshaller, Unmarshaller and Sizer. Every property setter is private, so
 * instances come only from a Builder, reached directly or through with, copy or newBuilder.
 * Encoding writes only the fields that differ from their companion defaults, and the size
 * calculation applies the same conditions so the two agree. Decoding loops over tags, keeps the
 * last value seen for each field and collects unrecognized tags as unknown fields. The nested
 * banner type follows the same pattern with its own builder and defaults.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Serializable lets instances pass through Java serialization, and the equals and hashCode below
 * give value semantics over all six properties, unknown fields included.
 */
class PromotionalContent : Message<PromotionalContent>, Serializable {
    /**
     * Field 1, a varint. 0 is both the default and the value omitted on encode, so after a round
     * trip a position of 0 looks the same as an absent one.
     */
    var position: Int = DEFAULT_POSITION
        private set

    var imageUrl: String = DEFAULT_IMAGE_URL
        private set

    /**
     * Enum value 0 equals DEFAULT_DISPLAY_TYPE, so a fresh instance encodes nothing for this
     * field.
     */
    var displayType: DisplayType = DisplayType.fromValue(0)
        private set

    /**
     * This is a fresh empty banner, not the shared default. Marshalling compares with equals, so
     * an empty banner still counts as default and is skipped.
     */
    var iconWithTextBanner: IconWithTextBanner = IconWithTextBanner()
        private set

    var criteria: SearchCriteria = SearchCriteria()
        private set

    /**
     * Holds tags the decoder did not recognize, so they are written back out when the message is
     * encoded again.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun equals(other: Any?): Boolean {
        return other is PromotionalContent &&
            position == other.position &&
            imageUrl == other.imageUrl &&
            displayType == other.displayType &&
            iconWithTextBanner == other.iconWithTextBanner &&
            criteria == other.criteria &&
            unknownFields == other.unknownFields
    }

    /**
     * Combines the same six properties as equals, in declaration order, with multiplier 31. This
     * keeps equal messages hashing alike.
     */
    override fun hashCode(): Int {
        var result = position.hashCode()
        result = result * 31 + imageUrl.hashCode()
        result = result * 31 + displayType.hashCode()
        result = result * 31 + iconWithTextBanner.hashCode()
        result = result * 31 + criteria.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Recomputed on every read by walking all fields. Nothing is cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PromotionalContent = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Each tag is (field number << 3) | wire type: 8 is field 1 varint, 18 is field 2
     * length-delimited, 24 is field 3 varint, 34 is field 4 length-delimited and 82 is field 10
     * length-delimited. Fields equal to their default are skipped, and these conditions must match
     * protoSizeImpl exactly.
     */
    fun PromotionalContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (position != DEFAULT_POSITION) {
            protoMarshal.writeTag(8).writeInt32(position)
        }

        if (imageUrl != DEFAULT_IMAGE_URL) {
            protoMarshal.writeTag(18).writeString(imageUrl)
        }

        if (displayType != DEFAULT_DISPLAY_TYPE) {
            protoMarshal.writeTag(24).writeEnum(displayType)
        }

        if (iconWithTextBanner != DEFAULT_ICON_WITH_TEXT_BANNER) {
            protoMarshal.writeTag(34).writeMessage(iconWithTextBanner)
        }

        if (criteria != DEFAULT_CRITERIA) {
            protoMarshal.writeTag(82).writeMessage(criteria)
        }

        // Unknown fields are written after all known fields.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Adds tag size plus value size for exactly the fields protoMarshalImpl writes. Sizer.tagSize
     * takes the field number, not the full tag, so tagSize(10) here pairs with writeTag(82) above.
     */
    fun PromotionalContent.protoSizeImpl(): Int {
        var protoSize = 0

        if (position != DEFAULT_POSITION) {
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.int32Size(position)
        }

        if (imageUrl != DEFAULT_IMAGE_URL) {
            protoSize += Sizer.tagSize(2)
            protoSize += Sizer.stringSize(imageUrl)
        }

        if (displayType != DEFAULT_DISPLAY_TYPE) {
            protoSize += Sizer.tagSize(3)
            protoSize += Sizer.enumSize(displayType)
        }

        if (iconWithTextBanner != DEFAULT_ICON_WITH_TEXT_BANNER) {
            protoSize += Sizer.tagSize(4)
            protoSize += Sizer.messageSize(iconWithTextBanner)
        }

        if (criteria != DEFAULT_CRITERIA) {
            protoSize += Sizer.tagSize(10)
            protoSize += Sizer.messageSize(criteria)
        }

        // Nothing besides field.size() is added for an unknown field, so that value has to cover
        // the whole field as it is written.
        for (field in unknownFields.values) {
            protoSize += field.size()
        }

        return protoSize
    }

    /**
     * Merging starts from a copy of the right-hand side, so in a + b the position, imageUrl and
     * displayType of b replace those of a, even when b's are defaults.
     */
    override operator fun plus(other: PromotionalContent?): PromotionalContent = protoMergeImpl(other)

    fun PromotionalContent.protoMergeImpl(other: PromotionalContent?): PromotionalContent = when {
        other != null -> other.copy {
            // Nested messages are merged recursively with this value on the left, so fields inside
            // the banner follow the same right-wins rule.
            iconWithTextBanner = this@protoMergeImpl.iconWithTextBanner?.plus(other.iconWithTextBanner) ?: iconWithTextBanner
            criteria = this@protoMergeImpl.criteria?.plus(other.criteria) ?: criteria
            // This is Map plus, so when both sides hold the same field number, the entry from
            // other replaces this one.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        }
        else -> this
    }

    /**
     * Returns a new instance and leaves the receiver unchanged, because newBuilder seeds the
     * builder with the receiver's current values before block runs.
     */
    fun copy(block: PromotionalContent.Builder.() -> Unit): PromotionalContent = newBuilder().apply(block).build()

    fun newBuilder() = Builder()
        .position(position)
        .imageUrl(imageUrl)
        .displayType(displayType)
        .iconWithTextBanner(iconWithTextBanner)
        .criteria(criteria)
        .unknownFields(unknownFields)

    /**
     * Serializes through the library's no-argument protoMarshal, which depends on protoSize and
     * protoMarshal above.
     */
    fun encode() = protoMarshal()

    /**
     * A nested message with field numbers 1 to 4. Its tags 10, 18, 24 and 34 are those fields with
     * wire types 2, 2, 0 and 2.
     */
    class IconWithTextBanner : Message<IconWithTextBanner>, Serializable {
        var iconUrl: String = DEFAULT_ICON_URL
            private set

        var message: AttributedString = AttributedString()
            private set

        // Color value 0 matches DEFAULT_BACKGROUND_COLOR, so the color is omitted on encode unless
        // it is set.
        var backgroundColor: DesignSystem.Color = DesignSystem.Color.fromValue(0)
            private set

        var url: String = DEFAULT_URL
            private set

        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        override fun equals(other: Any?): Boolean {
            return other is IconWithTextBanner &&
                iconUrl == other.iconUrl &&
                message == other.message &&
                backgroundColor == other.backgroundColor &&
                url == other.url &&
                unknownFields == other.unknownFields
        }

        override fun hashCode(): Int {
            var result = iconUrl.hashCode()
            result = result * 31 + message.hashCode()
            result = result * 31 + backgroundColor.hashCode()
            result = result * 31 + url.hashCode()
            result = result * 31 + unknownFields.hashCode()
            return result
        }

        override val protoSize: Int
            get() = protoSizeImpl()

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): IconWithTextBanner = Companion.protoUnmarshal(protoUnmarshal)

        // Uses the same skip-if-default rule as the outer class. The message is written as a
        // nested length-delimited AttributedString.
        fun IconWithTextBanner.protoMarshalImpl(protoMarshal: Marshaller) {
            if (iconUrl != DEFAULT_ICON_URL) {
                protoMarshal.writeTag(10).writeString(iconUrl)
            }

            if (message != DEFAULT_MESSAGE) {
                protoMarshal.writeTag(18).writeMessage(message)
            }

            if (backgroundColor != DEFAULT_BACKGROUND_COLOR) {
                protoMarshal.writeTag(24).writeEnum(backgroundColor)
            }

            if (url != DEFAULT_URL) {
                protoMarshal.writeTag(34).writeString(url)
            }

            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        // Must mirror protoMarshalImpl field by field, because the outer class adds this through
        // Sizer.messageSize when it sizes the banner.
        fun IconWithTextBanner.protoSizeImpl(): Int {
            var protoSize = 0

            if (iconUrl != DEFAULT_ICON_URL) {
                protoSize += Sizer.tagSize(1)
                protoSize += Sizer.stringSize(iconUrl)
            }

            if (message != DEFAULT_MESSAGE) {
                protoSize += Sizer.tagSize(2)
                protoSize += Sizer.messageSize(message)
            }

            if (backgroundColor != DEFAULT_BACKGROUND_COLOR) {
                protoSize += Sizer.tagSize(3)
                protoSize += Sizer.enumSize(backgroundColor)
            }

            if (url != DEFAULT_URL) {
                protoSize += Sizer.tagSize(4)
                protoSize += Sizer.stringSize(url)
            }

            for (field in unknownFields.values) {
                protoSize += field.size()
            }

            return protoSize
        }

        override operator fun plus(other: IconWithTextBanner?): IconWithTextBanner = protoMergeImpl(other)

        // The right-hand side wins for iconUrl, backgroundColor and url. Only message and the
        // unknown fields are combined.
        fun IconWithTextBanner.protoMergeImpl(other: IconWithTextBanner?): IconWithTextBanner = when {
            other != null -> other.copy {
                message = this@protoMergeImpl.message?.plus(other.message) ?: message
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            }
            else -> this
        }

        fun copy(block: PromotionalContent.IconWithTextBanner.Builder.() -> Unit): IconWithTextBanner =
            newBuilder().apply(block).build()

        fun newBuilder() = Builder()
            .iconUrl(iconUrl)
            .message(message)
            .backgroundColor(backgroundColor)
            .url(url)
            .unknownFields(unknownFields)

        fun encode() = protoMarshal()

        // The setter functions accept null and store the field's default instead, so optional
        // values can be passed straight through. Each setter returns the builder for chaining.
        class Builder {
            var iconUrl = DEFAULT_ICON_URL
            var message = DEFAULT_MESSAGE
            var backgroundColor = DEFAULT_BACKGROUND_COLOR
            var url = DEFAULT_URL
            var unknownFields = emptyMap<Int, UnknownField>()

            // Copies the staged values into a new instance through the enclosing class's private
            // setters. The builder is not reset, so calling build again yields another instance
            // with the same values.
            fun build(): IconWithTextBanner {
                val banner = IconWithTextBanner()
                banner.iconUrl = iconUrl
                banner.message = message
                banner.backgroundColor = backgroundColor
                banner.url = url
                banner.unknownFields = unknownFields
                return banner
            }

            fun iconUrl(iconUrl: String?) = apply {
                this.iconUrl = iconUrl ?: DEFAULT_ICON_URL
            }

            fun message(message: AttributedString?) = apply {
                this.message = message ?: DEFAULT_MESSAGE
            }

            fun backgroundColor(backgroundColor: DesignSystem.Color?) = apply {
                this.backgroundColor = backgroundColor ?: DEFAULT_BACKGROUND_COLOR
            }

            fun url(url: String?) = apply {
                this.url = url ?: DEFAULT_URL
            }

            fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
                this.unknownFields = unknownFields
            }
        }

        // The defaults are also the comparison values used when encoding, so changing one changes
        // which values are omitted on the wire.
        companion object : Message.Companion<IconWithTextBanner> {
            const val DEFAULT_ICON_URL = ""
            @JvmField
            val DEFAULT_MESSAGE = AttributedString()
            @JvmField
            val DEFAULT_BACKGROUND_COLOR = DesignSystem.Color.fromValue(0)
            const val DEFAULT_URL = ""

            /**
             * Starts from an all-default banner and applies block through copy. The result has
             * non-default values only where block assigned them.
             */
            fun with(block: IconWithTextBanner.Builder.() -> Unit) = IconWithTextBanner().copy(block)

            @JvmStatic
            fun decode(bytes: ByteArray): IconWithTextBanner = protoUnmarshal(bytes)

            /**
             * Reads tags until the reader returns 0, then builds the result. A repeated tag
             * overwrites the earlier value, and a repeated message field replaces the earlier
             * message rather than merging with it.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): IconWithTextBanner {
                var iconUrl = DEFAULT_ICON_URL
                var message = AttributedString()
                var backgroundColor = DesignSystem.Color.fromValue(0)
                var url = DEFAULT_URL

                while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder()
                            .iconUrl(iconUrl)
                            .message(message)
                            .backgroundColor(backgroundColor)
                            .url(url)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                        10 -> iconUrl = protoUnmarshal.readString()
                        18 -> message = protoUnmarshal.readMessage(AttributedString.Companion)
                        24 -> backgroundColor = protoUnmarshal.readEnum(DesignSystem.Color.Companion)
                        34 -> url = protoUnmarshal.readString()
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }
    }

    /**
     * Works like the nested builder: null arguments fall back to the companion defaults.
     */
    class Builder {
        var position = DEFAULT_POSITION
        var imageUrl = DEFAULT_IMAGE_URL
        var displayType = DEFAULT_DISPLAY_TYPE
        var iconWithTextBanner = DEFAULT_ICON_WITH_TEXT_BANNER
        var criteria = DEFAULT_CRITERIA
        var unknownFields = emptyMap<Int, UnknownField>()

        fun build(): PromotionalContent {
            val content = PromotionalContent()
            content.position = position
            content.imageUrl = imageUrl
            content.displayType = displayType
            content.iconWithTextBanner = iconWithTextBanner
            content.criteria = criteria
            content.unknownFields = unknownFields
            return content
        }

        fun position(position: Int?) = apply {
            this.position = position ?: DEFAULT_POSITION
        }

        fun imageUrl(imageUrl: String?) = apply {
            this.imageUrl = imageUrl ?: DEFAULT_IMAGE_URL
        }

        fun displayType(displayType: DisplayType?) = apply {
            this.displayType = displayType ?: DEFAULT_DISPLAY_TYPE
        }

        fun iconWithTextBanner(iconWithTextBanner: IconWithTextBanner?) = apply {
            this.iconWithTextBanner = iconWithTextBanner ?: DEFAULT_ICON_WITH_TEXT_BANNER
        }

        fun criteria(criteria: SearchCriteria?) = apply {
            this.criteria = criteria ?: DEFAULT_CRITERIA
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }
    }

    /**
     * DEFAULT_ICON_WITH_TEXT_BANNER and DEFAULT_CRITERIA are single shared instances. Builders
     * start from them, so an unset nested field in a built message is that same object.
     */
    companion object : Message.Companion<PromotionalContent> {
        const val DEFAULT_POSITION = 0
        const val DEFAULT_IMAGE_URL = ""
        @JvmField
        val DEFAULT_DISPLAY_TYPE = DisplayType.fromValue(0)
        @JvmField
        val DEFAULT_ICON_WITH_TEXT_BANNER = IconWithTextBanner()
        @JvmField
        val DEFAULT_CRITERIA = SearchCriteria()

        /**
         * For example, with { position = 3 } gives content whose only non-default field is
         * position, so encode emits just tag byte 8 followed by varint 3.
         */
        fun with(block: PromotionalContent.Builder.() -> Unit) = PromotionalContent().copy(block)

        @JvmStatic
        fun decode(bytes: ByteArray): PromotionalContent = protoUnmarshal(bytes)

        /**
         * Starts from defaults so absent fields keep them, then overwrites per tag. For example,
         * bytes 0x08 0x05 followed by end of input read tag 8 and then 5 with readInt32, and the
         * next tag of 0 builds content with position 5 and everything else default.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PromotionalContent {
            var position = DEFAULT_POSITION
            var imageUrl = DEFAULT_IMAGE_URL
            var displayType = DisplayType.fromValue(0)
            var iconWithTextBanner = IconWithTextBanner()
            var criteria = SearchCriteria()

            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .position(position)
                        .imageUrl(imageUrl)
                        .displayType(displayType)
                        .iconWithTextBanner(iconWithTextBanner)
                        .criteria(criteria)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    8 -> position = protoUnmarshal.readInt32()
                    18 -> imageUrl = protoUnmarshal.readString()
                    24 -> displayType = protoUnmarshal.readEnum(DisplayType.Companion)
                    34 -> iconWithTextBanner = protoUnmarshal.readMessage(IconWithTextBanner.Companion)
                    // Field 10 is (10 << 3) | 2 = 82, a length-delimited SearchCriteria.
                    82 -> criteria = protoUnmarshal.readMessage(SearchCriteria.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
