/*
 * Holds the content of a banner as an immutable protocol buffer message with six fields and keeps
 * tags it does not recognize. Instances are made through Builder, either directly, from an
 * existing value with copy, or from the defaults with with. protoMarshalImpl and protoSizeImpl
 * must skip the same default-valued fields so that the computed size matches the written bytes.
 * Decoding reads tags until a 0 tag, then assembles the result through Builder, so the defaults
 * and null handling there apply to decoded data as well.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

@Suppress("RemoveRedundantBackticks")
class MyTransactionsBannerContent : Message<MyTransactionsBannerContent>, Serializable {
    /**
     * Every property has a private setter, so only Builder.build assigns values and an instance
     * does not change after it is built.
     */
    @get:JvmName("getKind")
    var kind: Kind = Kind.fromValue(0)
        private set

    @get:JvmName("getTitle")
    var title: AttributedString = AttributedString()
        private set

    @get:JvmName("getSubtitle")
    var subtitle: AttributedString = AttributedString()
        private set

    @get:JvmName("getImageUrl")
    var imageUrl: String = ""
        private set

    @get:JvmName("getBackgroundColor")
    var backgroundColor: DesignSystem.Color = DesignSystem.Color.fromValue(0)
        private set

    @get:JvmName("getButton")
    var button: DesignSystem.Button = DesignSystem.Button()
        private set

    @get:JvmName("getUnknownFields")
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * newBuilder fills the builder with this instance's values first, so the block only changes
     * the fields it sets; the receiver itself is left unchanged.
     */
    fun copy(block: Builder.() -> Unit): MyTransactionsBannerContent {
        val builder = newBuilder()
        builder.apply(block)
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    /**
     * Unknown fields take part in equality, so two banners with the same known fields but
     * different unrecognized data are not equal.
     */
    override fun equals(other: Any?): Boolean =
            other is MyTransactionsBannerContent &&
                    kind == other.kind &&
                    title == other.title &&
                    subtitle == other.subtitle &&
                    imageUrl == other.imageUrl &&
                    backgroundColor == other.backgroundColor &&
                    button == other.button &&
                    unknownFields == other.unknownFields

    /**
     * Folds the fields in the same order as equals, multiplying by 31 at each step, so equal
     * instances get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = kind.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + backgroundColor.hashCode()
        result = 31 * result + button.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder()
            .kind(kind)
            .title(title)
            .subtitle(subtitle)
            .imageUrl(imageUrl)
            .backgroundColor(backgroundColor)
            .button(button)
            .unknownFields(unknownFields)

    /**
     * Merging with null gives back this instance unchanged; see protoMergeImpl for how the fields
     * combine.
     */
    override operator fun plus(other: MyTransactionsBannerContent?): MyTransactionsBannerContent =
            protoMergeImpl(other)

    public override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    public override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * The receiver's own field values are ignored; the result depends only on what the
     * unmarshaller reads.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): MyTransactionsBannerContent =
            Companion.protoUnmarshal(protoUnmarshal)

    enum class Kind(
        override val value: Int
    ) : Message.Enum {
        KIND_UNKNOWN(0),

        KIND_PUSH_NOTIFICATION_OPT_IN(1),

        KIND_LOCAL_OPT_IN(2);

        override fun toString(): String = name

        public companion object : Message.Enum.Companion<Kind> {
            @JvmStatic
            public override fun fromValue(`value`: Int): Kind = when (value) {
                0 -> KIND_UNKNOWN
                1 -> KIND_PUSH_NOTIFICATION_OPT_IN
                2 -> KIND_LOCAL_OPT_IN
                else -> KIND_UNKNOWN
            }

            @JvmStatic
            public fun fromName(name: String): Kind = when (name) {
                "KIND_UNKNOWN" -> KIND_UNKNOWN
                "KIND_PUSH_NOTIFICATION_OPT_IN" -> KIND_PUSH_NOTIFICATION_OPT_IN
                "KIND_LOCAL_OPT_IN" -> KIND_LOCAL_OPT_IN
                else -> KIND_UNKNOWN
            }
        }
    }

    class Builder {
        var kind: Kind = DEFAULT_KIND

        /**
         * Passing null resets the field to its default instead of storing null; the other nullable
         * setters below work the same way.
         */
        fun kind(`value`: Kind?) = apply {
            this.kind = `value` ?: DEFAULT_KIND
        }

        var title: AttributedString = DEFAULT_TITLE

        fun title(`value`: AttributedString?) = apply {
            this.title = `value` ?: DEFAULT_TITLE
        }

        var subtitle: AttributedString = DEFAULT_SUBTITLE

        fun subtitle(`value`: AttributedString?) = apply {
            this.subtitle = `value` ?: DEFAULT_SUBTITLE
        }

        var imageUrl: String = DEFAULT_IMAGE_URL

        fun imageUrl(`value`: String?) = apply {
            this.imageUrl = `value` ?: DEFAULT_IMAGE_URL
        }

        var backgroundColor: DesignSystem.Color = DEFAULT_BACKGROUND_COLOR

        fun backgroundColor(`value`: DesignSystem.Color?) = apply {
            this.backgroundColor = `value` ?: DEFAULT_BACKGROUND_COLOR
        }

        var button: DesignSystem.Button = DEFAULT_BUTTON

        fun button(`value`: DesignSystem.Button?) = apply {
            this.button = `value` ?: DEFAULT_BUTTON
        }

        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Unlike the other setters, this takes no null and has no default to fall back on.
         */
        fun unknownFields(`value`: Map<Int, UnknownField>) = apply {
            this.unknownFields = `value`
        }

        fun build(): MyTransactionsBannerContent {
            val content = MyTransactionsBannerContent()
            content.kind = kind
            content.title = title
            content.subtitle = subtitle
            content.imageUrl = imageUrl
            content.backgroundColor = backgroundColor
            content.button = button
            content.unknownFields = unknownFields
            return content
        }
    }

    /**
     * A wire tag is the field number shifted left by three, ORed with the wire type: kind is field
     * 1 with varint type 0, giving 8, and title is field 2 with length-delimited type 2, giving
     * 18. A field equal to its default is not written, so decoding it yields the default again.
     */
    fun MyTransactionsBannerContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if(kind != DEFAULT_KIND) {
            protoMarshal.writeTag(8).writeEnum(kind)
        }

        if(title != DEFAULT_TITLE) {
            protoMarshal.writeTag(18).writeMessage(title)
        }

        if(subtitle != DEFAULT_SUBTITLE) {
            protoMarshal.writeTag(26).writeMessage(subtitle)
        }

        if(imageUrl != DEFAULT_IMAGE_URL) {
            protoMarshal.writeTag(34).writeString(imageUrl)
        }

        if(backgroundColor != DEFAULT_BACKGROUND_COLOR) {
            protoMarshal.writeTag(40).writeEnum(backgroundColor)
        }

        if(button != DEFAULT_BUTTON) {
            protoMarshal.writeTag(50).writeMessage(button)
        }

        if(!unknownFields.isEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Starts from other's values, so kind, imageUrl and backgroundColor are taken from other. The
     * three message fields are combined with this instance's value on the left of plus. Unknown
     * fields are joined as maps, so an entry of other replaces an entry of this instance with the
     * same key.
     */
    fun MyTransactionsBannerContent.protoMergeImpl(other: MyTransactionsBannerContent?):
            MyTransactionsBannerContent = other?.copy {
        this.title = this@protoMergeImpl.title?.plus(other.title) ?: this.title

        this.subtitle = this@protoMergeImpl.subtitle?.plus(other.subtitle) ?: this.subtitle

        this.button = this@protoMergeImpl.button?.plus(other.button) ?: this.button

        this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Uses field numbers, not full tags, with Sizer.tagSize, for example 1 for kind where
     * protoMarshalImpl writes tag 8. Each condition here must match the one in protoMarshalImpl.
     */
    fun MyTransactionsBannerContent.protoSizeImpl(): Int {
        var size = 0
        if(kind != DEFAULT_KIND) {
            size += Sizer.tagSize(1) + Sizer.enumSize(kind)
        }

        if(title != DEFAULT_TITLE) {
            size += Sizer.tagSize(2) + Sizer.messageSize(title)
        }

        if(subtitle != DEFAULT_SUBTITLE) {
            size += Sizer.tagSize(3) + Sizer.messageSize(subtitle)
        }

        if(imageUrl != DEFAULT_IMAGE_URL) {
            size += Sizer.tagSize(4) + Sizer.stringSize(imageUrl)
        }

        if(backgroundColor != DEFAULT_BACKGROUND_COLOR) {
            size += Sizer.tagSize(5) + Sizer.enumSize(backgroundColor)
        }

        if(button != DEFAULT_BUTTON) {
            size += Sizer.tagSize(6) + Sizer.messageSize(button)
        }

        // The size of each unknown field comes from the field's own size method.
        unknownFields.forEach {
            size += it.value.size()
        }

        return size
    }

    public companion object : Message.Companion<MyTransactionsBannerContent> {
        @JvmField
        val DEFAULT_KIND: Kind = Kind.fromValue(0)

        @JvmField
        val DEFAULT_TITLE: AttributedString = AttributedString()

        @JvmField
        val DEFAULT_SUBTITLE: AttributedString = AttributedString()

        @JvmField
        var DEFAULT_IMAGE_URL: String = ""

        @JvmField
        val DEFAULT_BACKGROUND_COLOR: DesignSystem.Color = DesignSystem.Color.fromValue(0)

        @JvmField
        val DEFAULT_BUTTON: DesignSystem.Button = DesignSystem.Button()

        @JvmStatic
        fun decode(arr: ByteArray): MyTransactionsBannerContent = protoUnmarshal(arr)

        /**
         * Applies the block to a builder seeded from a default instance, so fields the block does
         * not set stay at their defaults.
         */
        public fun with(block: Builder.() -> Unit): MyTransactionsBannerContent =
                MyTransactionsBannerContent().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): MyTransactionsBannerContent {
            // These locals start at the same defaults as Builder, so a field absent from the input
            // ends up at its default.
            var kind: Kind = Kind.fromValue(0)

            var title: AttributedString = AttributedString()

            var subtitle: AttributedString = AttributedString()

            var imageUrl: String = ""

            var backgroundColor: DesignSystem.Color = DesignSystem.Color.fromValue(0)

            var button: DesignSystem.Button = DesignSystem.Button()

            while(true) {
                // A tag of 0 marks the end of the input
                when(protoUnmarshal.readTag()) {
                    // Fields collected by unknownField calls during the loop are attached to the
                    // result here.
                    0 -> return Builder()
                            .kind(kind)
                            .title(title)
                            .subtitle(subtitle)
                            .imageUrl(imageUrl)
                            .backgroundColor(backgroundColor)
                            .button(button)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()

                    8 -> kind = protoUnmarshal.readEnum(Kind)

                    // If a tag appears more than once, the later value replaces the earlier one
                    // and is not merged with it.
                    18 -> title = protoUnmarshal.readMessage(AttributedString)

                    26 -> subtitle = protoUnmarshal.readMessage(AttributedString)

                    34 -> imageUrl = protoUnmarshal.readString()

                    // Tag 40 is field 5 with varint type 0, and tag 50 is field 6 with
                    // length-delimited type 2.
                    40 -> backgroundColor = protoUnmarshal.readEnum(DesignSystem.Color)

                    50 -> button = protoUnmarshal.readMessage(DesignSystem.Button)

                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
