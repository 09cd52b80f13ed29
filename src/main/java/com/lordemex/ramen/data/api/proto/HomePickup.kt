/*
 * Holds a protobuf message with a title (field 1), an image URL (field 2), a SearchCriteria (field
 * 3), a DesignSystem.Button (field 4) and unrecognized fields, and converts it to and from bytes.
 * Values are set only through Builder, which is reached by newBuilder, copy or the companion's
 * with; build copies them into a new instance. protoSizeImpl and protoMarshalImpl apply the same
 * default checks, so only non-default fields are sized and written. The companion's protoUnmarshal
 * reads tags until 0 and passes the collected values to a Builder, and plus merges the nested
 * messages through their own plus.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomePickup : Message<HomePickup>, Serializable {

    var title: String = ""
        private set

    var imageUrl: String = ""
        private set

    var criteria: SearchCriteria = SearchCriteria()
        private set

    var button: DesignSystem.Button = DesignSystem.Button()
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Builds a changed copy: newBuilder preloads every current value, the block overrides some of
     * them, and build returns a new instance.
     */
    fun copy(block: Builder.() -> Unit): HomePickup = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        return other is HomePickup && title == other.title && imageUrl == other.imageUrl && criteria == other.criteria && button == other.button && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + criteria.hashCode()
        result = 31 * result + button.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    class Builder internal constructor() {
        var title = DEFAULT_TITLE
        var imageUrl = DEFAULT_IMAGE_URL
        var criteria = DEFAULT_CRITERIA
        var button = DEFAULT_BUTTON
        var unknownFields = mapOf<Int, UnknownField>()

        /**
         * A null argument resets the field to its default, so a missing title becomes the default
         * string.
         */
        fun title(title: String?) = apply { this.title = title ?: DEFAULT_TITLE }
        fun imageUrl(imageUrl: String?) = apply { this.imageUrl = imageUrl ?: DEFAULT_IMAGE_URL }
        fun criteria(criteria: SearchCriteria?) = apply { this.criteria = criteria ?: DEFAULT_CRITERIA }
        fun button(button: DesignSystem.Button?) = apply { this.button = button ?: DEFAULT_BUTTON }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): HomePickup = HomePickup().also {
            it.title = title
            it.imageUrl = imageUrl
            it.criteria = criteria
            it.button = button
            it.unknownFields = unknownFields
        }
    }

    fun newBuilder(): Builder = Builder()
        .title(title)
        .imageUrl(imageUrl)
        .criteria(criteria)
        .button(button)
        .unknownFields(unknownFields)

    fun HomePickup.protoSizeImpl(): Int {
        // A nested message is measured with messageSize after its tag. A field that equals its
        // default adds nothing, which matches the writes in protoMarshalImpl.
        val titleSize = if (title != DEFAULT_TITLE) Sizer.tagSize(1) + Sizer.stringSize(title) else 0
        val imageUrlSize = if (imageUrl != DEFAULT_IMAGE_URL) Sizer.tagSize(2) + Sizer.stringSize(imageUrl) else 0
        val criteriaSize = if (criteria != DEFAULT_CRITERIA) Sizer.tagSize(3) + Sizer.messageSize(criteria) else 0
        val buttonSize = if (button != DEFAULT_BUTTON) Sizer.tagSize(4) + Sizer.messageSize(button) else 0
        var unknownFieldSize = 0
        unknownFields.forEach { (_, u) -> unknownFieldSize += u.size() }
        return titleSize + imageUrlSize + criteriaSize + buttonSize + unknownFieldSize
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun HomePickup.protoMarshalImpl(protoMarshal: Marshaller) {
        if (title != DEFAULT_TITLE) {
            // Each tag is the field number shifted left by 3 and combined with wire type 2 for
            // length-delimited data, so 10, 18, 26 and 34 stand for fields 1 to 4.
            protoMarshal.writeTag(10).writeString(title)
        }
        if (imageUrl != DEFAULT_IMAGE_URL) {
            protoMarshal.writeTag(18).writeString(imageUrl)
        }
        if (criteria != DEFAULT_CRITERIA) {
            protoMarshal.writeTag(26).writeMessage(criteria)
        }
        if (button != DEFAULT_BUTTON) {
            protoMarshal.writeTag(34).writeMessage(button)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override operator fun plus(other: HomePickup?): HomePickup = protoMergeImpl(other)

    /**
     * Returns this unchanged when other is null. Otherwise title and imageUrl come from other,
     * while criteria and button are merged with this as the left operand. Unknown fields are
     * combined, and other's entry wins on a shared key.
     */
    fun HomePickup.protoMergeImpl(other: HomePickup?): HomePickup {
        return if (other == null) {
            this
        } else {
            other.copy {
                criteria = this@protoMergeImpl.criteria?.plus(other.criteria) ?: criteria
                button = this@protoMergeImpl.button?.plus(other.button) ?: button
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            }
        }
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomePickup =
        Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<HomePickup> {
        @JvmField
        var DEFAULT_TITLE: String = ""

        @JvmField
        var DEFAULT_IMAGE_URL: String = ""

        @JvmField
        val DEFAULT_CRITERIA: SearchCriteria = SearchCriteria()

        @JvmField
        val DEFAULT_BUTTON: DesignSystem.Button = DesignSystem.Button()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomePickup {
            // The locals start as fresh empty values, so fields missing from the input end up
            // equal to the defaults.
            var criteria = SearchCriteria()
            var button = DesignSystem.Button()
            var title = ""
            var imageUrl = ""
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Tag 0 marks the end of input, and the unknown fields gathered by the else
                    // branch are attached here.
                    0 -> return HomePickup.Builder()
                        .title(title)
                        .imageUrl(imageUrl)
                        .criteria(criteria)
                        .button(button)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> title = protoUnmarshal.readString()
                    18 -> imageUrl = protoUnmarshal.readString()
                    // A second occurrence of field 3 or 4 replaces the earlier nested message
                    // instead of merging into it.
                    26 -> criteria = protoUnmarshal.readMessage(SearchCriteria.Companion)
                    34 -> button = protoUnmarshal.readMessage(DesignSystem.Button.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        // Creates a default instance and applies the block through copy, which gives a
        // builder-style constructor.
        fun with(block: Builder.() -> Unit): HomePickup = HomePickup().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): HomePickup = protoUnmarshal(arr)
    }
}
