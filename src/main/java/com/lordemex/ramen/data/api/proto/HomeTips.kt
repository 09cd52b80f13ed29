/*
 * Holds a tip shown on a home screen as an immutable protobuf message with five string fields, one
 * color enum and any unrecognised fields read from input. Instances are created only through
 * Builder, either directly, through copy, with and newBuilder, or by decoding. Decoding reads tags
 * until the end of input and feeds the results to a Builder. Encoding and sizing skip every field
 * that equals its default, so a message with all defaults encodes to no bytes. Merging keeps the
 * other message and combines only unknown fields.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class HomeTips : Message<HomeTips>, Serializable {
    var title: String = ""
        private set
    var description: String = ""
        private set
    var iconUrl: String = ""
        private set
    var ctaMessage: String = ""
        private set
    var link: String = ""
        private set
    /**
     * Same value as DEFAULT_BACKGROUND_COLOR, so a freshly built instance writes no color bytes.
     */
    var backgroundColor: DesignSystem.Color = DesignSystem.Color.fromValue(0)
        private set
    /**
     * Holds fields from decoded input that this class does not recognise, keyed by number, so they
     * can be written back out unchanged when the message is encoded again.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Seeds a Builder with this instance's values and applies block to it, returning a new
     * instance and leaving this one unchanged.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().also(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * A null other returns this instance unchanged.
     */
    override operator fun plus(other: HomeTips?): HomeTips = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeTips = Companion.protoUnmarshal(protoUnmarshal)

    class Builder {
        var title: String = DEFAULT_TITLE
        var description: String = DEFAULT_DESCRIPTION
        var iconUrl: String = DEFAULT_ICON_URL
        var ctaMessage: String = DEFAULT_CTA_MESSAGE
        var link: String = DEFAULT_LINK
        var backgroundColor: DesignSystem.Color = DEFAULT_BACKGROUND_COLOR
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun title(value: String?): Builder {
            // A null value, for example from Java callers, resets the field to its default instead
            // of storing null; the other nullable setters work the same way.
            title = value ?: DEFAULT_TITLE
            return this
        }

        fun description(value: String?): Builder {
            description = value ?: DEFAULT_DESCRIPTION
            return this
        }

        fun iconUrl(value: String?): Builder {
            iconUrl = value ?: DEFAULT_ICON_URL
            return this
        }

        fun ctaMessage(value: String?): Builder {
            ctaMessage = value ?: DEFAULT_CTA_MESSAGE
            return this
        }

        fun link(value: String?): Builder {
            link = value ?: DEFAULT_LINK
            return this
        }

        fun backgroundColor(value: DesignSystem.Color?): Builder {
            backgroundColor = value ?: DEFAULT_BACKGROUND_COLOR
            return this
        }

        // Takes no nullable argument and replaces the whole map rather than adding entries to it.
        fun unknownFields(value: Map<Int, UnknownField>): Builder {
            unknownFields = value
            return this
        }

        // The properties have private setters, so this is the only place in this class where they
        // are assigned.
        fun build(): HomeTips = HomeTips().also {
            it.title = title
            it.description = description
            it.iconUrl = iconUrl
            it.ctaMessage = ctaMessage
            it.link = link
            it.backgroundColor = backgroundColor
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<HomeTips> {
        /**
         * Marshalling and sizing compare fields against these values, so changing a default
         * changes which fields are left out of the output.
         */
        @JvmField
        var DEFAULT_TITLE = ""
        @JvmField
        var DEFAULT_DESCRIPTION = ""
        @JvmField
        var DEFAULT_ICON_URL = ""
        @JvmField
        var DEFAULT_CTA_MESSAGE = ""
        @JvmField
        var DEFAULT_LINK = ""
        @JvmField
        val DEFAULT_BACKGROUND_COLOR = DesignSystem.Color.fromValue(0)

        @JvmStatic
        fun decode(arr: ByteArray): HomeTips = protoUnmarshal(arr)

        /**
         * Starts from an empty instance, so any field that block does not set keeps its default.
         */
        fun with(block: Builder.() -> Unit) = HomeTips().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeTips {
            var title = ""
            var description = ""
            var iconUrl = ""
            var ctaMessage = ""
            var link = ""
            var backgroundColor: DesignSystem.Color = DesignSystem.Color.fromValue(0)

            // Fields may arrive in any order, and a repeated tag overwrites the earlier value, so
            // the last occurrence wins.
            while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    // Tag 0 is treated as the end of input.
                    0 -> break
                    // Each tag is the field number shifted left by three, combined with the wire
                    // type: 10 is field 1 with wire type 2, which is length-delimited.
                    10 -> {
                        title = protoUnmarshal.readString()
                    }
                    18 -> {
                        description = protoUnmarshal.readString()
                    }
                    26 -> {
                        iconUrl = protoUnmarshal.readString()
                    }
                    34 -> {
                        ctaMessage = protoUnmarshal.readString()
                    }
                    42 -> {
                        link = protoUnmarshal.readString()
                    }
                    // 48 is field 6 with wire type 0, a varint enum value.
                    48 -> {
                        backgroundColor = protoUnmarshal.readEnum(DesignSystem.Color)
                    }
                    else -> protoUnmarshal.unknownField()
                }
            }

            // unknownFields() returns what the else branch collected for unrecognised tags.
            return Builder()
                .title(title)
                .description(description)
                .iconUrl(iconUrl)
                .ctaMessage(ctaMessage)
                .link(link)
                .backgroundColor(backgroundColor)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }
    }

    /**
     * Copies all seven properties, including the unknown-field map, so copy keeps unknown fields.
     */
    fun newBuilder(): Builder = Builder()
        .title(this.title)
        .description(this.description)
        .iconUrl(this.iconUrl)
        .ctaMessage(this.ctaMessage)
        .link(this.link)
        .backgroundColor(this.backgroundColor)
        .unknownFields(this.unknownFields)

    // Merging keeps the other message and only combines unknown fields
    fun HomeTips.protoMergeImpl(other: HomeTips?): HomeTips = other?.copy {
        // Map plus lets the right side win on duplicate keys. For example, if both messages have
        // key 9, the result keeps the entry from other.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun HomeTips.protoMarshalImpl(protoMarshal: Marshaller) {
        // An empty title equals the default and writes nothing, while "Hi" writes tag 10 followed
        // by the string.
        if (this.title != HomeTips.DEFAULT_TITLE) {
            protoMarshal.writeTag(10).writeString(this.title)
        }
        if (this.description != HomeTips.DEFAULT_DESCRIPTION) {
            protoMarshal.writeTag(18).writeString(this.description)
        }
        if (this.iconUrl != HomeTips.DEFAULT_ICON_URL) {
            protoMarshal.writeTag(26).writeString(this.iconUrl)
        }
        if (this.ctaMessage != HomeTips.DEFAULT_CTA_MESSAGE) {
            protoMarshal.writeTag(34).writeString(this.ctaMessage)
        }
        if (this.link != HomeTips.DEFAULT_LINK) {
            protoMarshal.writeTag(42).writeString(this.link)
        }
        if (this.backgroundColor != HomeTips.DEFAULT_BACKGROUND_COLOR) {
            protoMarshal.writeTag(48).writeEnum(this.backgroundColor)
        }
        // Writes the recorded unknown fields back out after the known ones.
        if (!this.unknownFields.isEmpty()) {
            protoMarshal.writeUnknownFields(this.unknownFields)
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Must mirror protoMarshalImpl field for field. Sizing passes field numbers 1 to 6, while
     * marshalling writes the combined tags 10 to 48 for the same fields.
     */
    fun HomeTips.protoSizeImpl(): Int {
        var protoSize = 0
        if (this.title != HomeTips.DEFAULT_TITLE) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(this.title)
        }
        if (this.description != HomeTips.DEFAULT_DESCRIPTION) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(this.description)
        }
        if (this.iconUrl != HomeTips.DEFAULT_ICON_URL) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(this.iconUrl)
        }
        if (this.ctaMessage != HomeTips.DEFAULT_CTA_MESSAGE) {
            protoSize += Sizer.tagSize(4) + Sizer.stringSize(this.ctaMessage)
        }
        if (this.link != HomeTips.DEFAULT_LINK) {
            protoSize += Sizer.tagSize(5) + Sizer.stringSize(this.link)
        }
        if (this.backgroundColor != HomeTips.DEFAULT_BACKGROUND_COLOR) {
            protoSize += Sizer.tagSize(6) + Sizer.enumSize(this.backgroundColor)
        }
        // Adds each unknown field's own size with no separate tag cost.
        this.unknownFields.entries.forEach { field ->
            protoSize += field.value.size()
        }
        return protoSize
    }

    /**
     * Compares the same seven properties as hashCode, which keeps equal messages at equal hashes.
     */
    override fun equals(other: Any?): Boolean =
        other is HomeTips &&
            this.title == other.title &&
            this.description == other.description &&
            this.iconUrl == other.iconUrl &&
            this.ctaMessage == other.ctaMessage &&
            this.link == other.link &&
            this.backgroundColor == other.backgroundColor &&
            this.unknownFields == other.unknownFields

    /**
     * Folds each property in with a multiplier of 31, in declaration order, so reordering these
     * lines changes the resulting values.
     */
    override fun hashCode(): Int {
        var result = this.title.hashCode()
        result = 31 * result + this.description.hashCode()
        result = 31 * result + this.iconUrl.hashCode()
        result = 31 * result + this.ctaMessage.hashCode()
        result = 31 * result + this.link.hashCode()
        result = 31 * result + this.backgroundColor.hashCode()
        result = 31 * result + this.unknownFields.hashCode()
        return result
    }
}
