/*
 * A protobuf message holding a title, a list of HomeBrand entries, a display type, and
 * call-to-action button text and link, plus any unknown fields carried through from decoding. Code
 * outside the class cannot set the properties; values arrive only through Builder.build, which
 * copy, with and the companion's protoUnmarshal all use. protoMarshalImpl writes only fields that
 * differ from their defaults, and protoSizeImpl must apply the same conditions so the reported
 * size matches the bytes written. Decoding reads tags until it gets 0, keeps the values it has
 * seen in locals, and hands them to a Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeBrandListContent : Message<HomeBrandListContent>, Serializable {

    var title: String = ""
        private set

    var brands: List<HomeBrand> = emptyList()
        private set

    /**
     * fromValue(0) resolves to TYPE_UNKNOWN, which equals DEFAULT_TYPE, so a fresh instance writes
     * no type field.
     */
    var type: Type = Type.fromValue(0)
        private set

    var ctaButtonText: String = ""
        private set

    var ctaButtonLink: String = ""
        private set

    /**
     * fromValue maps any number other than 0 or 1 to TYPE_UNKNOWN, so a decoded value of 7 becomes
     * TYPE_UNKNOWN and the original number is not kept.
     */
    enum class Type(override val value: Int): Message.Enum {
        TYPE_UNKNOWN(0),

        TYPE_SINGLE_HORIZONTAL(1);

        /**
         * Returning name makes fromName(toString()) give back the same constant.
         */
        override fun toString(): String =
            name

        companion object : Message.Enum.Companion<Type> {

            @JvmStatic
            override fun fromValue(value: Int): Type = when (value) {
                0 -> Type.TYPE_UNKNOWN
                1 -> Type.TYPE_SINGLE_HORIZONTAL
                else -> Type.TYPE_UNKNOWN
            }

            @JvmStatic
            fun fromName(name: String): Type = when (name) {
                "TYPE_UNKNOWN" -> Type.TYPE_UNKNOWN
                "TYPE_SINGLE_HORIZONTAL" -> Type.TYPE_SINGLE_HORIZONTAL
                else -> Type.TYPE_UNKNOWN
            }
        }
    }

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * newBuilder seeds the builder with this instance's values and the block overrides only what
     * it sets, so a new object is returned and this one is unchanged.
     */
    fun copy(block: Builder.() -> Unit): HomeBrandListContent {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray =
        protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) =
        protoMarshalImpl(marshaller)

    /**
     * Each tag is field number shifted left by three plus the wire type: 10 is field 1 with
     * length-delimited type 2, and 42 is field 5 with type 2.
     */
    fun HomeBrandListContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (this.title != DEFAULT_TITLE) {
            protoMarshal.writeTag(10).writeString(this.title)
        }
        // Every list element gets its own tag 18 followed by its encoded message.
        if (this.brands.isNotEmpty()) {
            for (item in this.brands) {
                protoMarshal.writeTag(18).writeMessage(item)
            }
        }
        // Tag 24 is field 3 with wire type 0, so the enum is written as a varint.
        if (this.type != DEFAULT_TYPE) {
            protoMarshal.writeTag(24).writeEnum(this.type)
        }
        if (this.ctaButtonText != DEFAULT_CTA_BUTTON_TEXT) {
            protoMarshal.writeTag(34).writeString(this.ctaButtonText)
        }
        if (this.ctaButtonLink != DEFAULT_CTA_BUTTON_LINK) {
            protoMarshal.writeTag(42).writeString(this.ctaButtonLink)
        }
        if (this.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(this.unknownFields)
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun HomeBrandListContent.protoSizeImpl(): Int {
        var size = 0
        if (this.title != DEFAULT_TITLE) {
            size += Sizer.tagSize(1) + Sizer.stringSize(this.title)
        }
        if (this.brands.isNotEmpty()) {
            // The tag cost is counted once per element to match the loop in protoMarshalImpl, so
            // three brands add three tag sizes plus the three message sizes.
            size += Sizer.tagSize(2) * this.brands.size + this.brands.map { Sizer.messageSize(it) }.sum()
        }
        if (this.type != DEFAULT_TYPE) {
            size += Sizer.tagSize(3) + Sizer.enumSize(this.type)
        }
        if (this.ctaButtonText != DEFAULT_CTA_BUTTON_TEXT) {
            size += Sizer.tagSize(4) + Sizer.stringSize(this.ctaButtonText)
        }
        if (this.ctaButtonLink != DEFAULT_CTA_BUTTON_LINK) {
            size += Sizer.tagSize(5) + Sizer.stringSize(this.ctaButtonLink)
        }
        // An empty map sums to 0, so no guard is needed here.
        size += this.unknownFields.map { it.value.size() }.sum()
        return size
    }

    override operator fun plus(other: HomeBrandListContent?): HomeBrandListContent =
        protoMergeImpl(other)

    // Takes the other message's singular fields and appends the repeated and unknown fields.
    fun HomeBrandListContent.protoMergeImpl(other: HomeBrandListContent?): HomeBrandListContent =
        other?.copy {
            // List plus keeps this message's brands first and appends other's, so [a] merged with
            // [b] gives [a, b]. Map plus lets other's entry win when both maps hold the same field
            // number.
            brands = this@protoMergeImpl.brands + other.brands
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeBrandListContent =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * unknownFields takes part in equality, so two messages with the same known fields but
     * different preserved unknown data are not equal.
     */
    override fun equals(other: Any?): Boolean =
        other is HomeBrandListContent
                && this.title == other.title
                && this.brands == other.brands
                && this.type == other.type
                && this.ctaButtonText == other.ctaButtonText
                && this.ctaButtonLink == other.ctaButtonLink
                && this.unknownFields == other.unknownFields

    /**
     * Uses the same six fields as equals, so the two must change together.
     */
    override fun hashCode(): Int {
        var result = this.title.hashCode()
        result = 31 * result + this.brands.hashCode()
        result = 31 * result + this.type.hashCode()
        result = 31 * result + this.ctaButtonText.hashCode()
        result = 31 * result + this.ctaButtonLink.hashCode()
        result = 31 * result + this.unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder =
        Builder()
            .title(title)
            .brands(brands)
            .type(type)
            .ctaButtonText(ctaButtonText)
            .ctaButtonLink(ctaButtonLink)
            .unknownFields(unknownFields)

    companion object : Message.Companion<HomeBrandListContent> {

        @JvmField
        val DEFAULT_BRANDS: List<HomeBrand> = emptyList()

        @JvmField
        val DEFAULT_CTA_BUTTON_LINK: String = ""

        @JvmField
        val DEFAULT_CTA_BUTTON_TEXT: String = ""

        @JvmField
        val DEFAULT_TITLE: String = ""

        @JvmField
        val DEFAULT_TYPE: Type = Type.fromValue(0)

        // A singular field that appears more than once keeps its last value, because each read
        // overwrites the local. Passing brands back into readRepeatedMessage lets repeated tag 18
        // entries accumulate.
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeBrandListContent {
            var title: String = DEFAULT_TITLE
            var brands: List<HomeBrand> = DEFAULT_BRANDS
            var type: Type = DEFAULT_TYPE
            var ctaButtonText: String = DEFAULT_CTA_BUTTON_TEXT
            var ctaButtonLink: String = DEFAULT_CTA_BUTTON_LINK

            while (true) {
                // Tags not listed below go to unknownField, and the collected unknown data is
                // attached when the message is built.
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends the loop and is the only way this method returns.
                    0 ->
                        return Builder()
                            .title(title)
                            .brands(brands)
                            .type(type)
                            .ctaButtonText(ctaButtonText)
                            .ctaButtonLink(ctaButtonLink)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    10 ->
                        title = protoUnmarshal.readString()
                    18 ->
                        brands = protoUnmarshal.readRepeatedMessage(brands, HomeBrand, true)
                    24 ->
                        type = protoUnmarshal.readEnum(Type)
                    34 ->
                        ctaButtonText = protoUnmarshal.readString()
                    42 ->
                        ctaButtonLink = protoUnmarshal.readString()
                    else ->
                        protoUnmarshal.unknownField()
                }
            }
        }

        // Starts from an all-default instance, so any field the block leaves alone keeps its
        // default.
        fun with(block: Builder.() -> Unit): HomeBrandListContent =
            HomeBrandListContent().copy(block)

        // Delegates to the protoUnmarshal overload that takes a ByteArray, which this companion
        // inherits.
        @JvmStatic
        fun decode(arr: ByteArray): HomeBrandListContent =
            protoUnmarshal(arr)
    }

    class Builder {
        var title: String = DEFAULT_TITLE

        var brands: List<HomeBrand> = DEFAULT_BRANDS

        var type: Type = DEFAULT_TYPE

        var ctaButtonText: String = DEFAULT_CTA_BUTTON_TEXT

        var ctaButtonLink: String = DEFAULT_CTA_BUTTON_LINK

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the field to its default, so build never stores null. The same
         * holds for the other nullable setters.
         */
        fun title(title: String?): Builder {
            this.title = title ?: DEFAULT_TITLE
            return this
        }

        fun brands(brands: List<HomeBrand>?): Builder {
            this.brands = brands ?: DEFAULT_BRANDS
            return this
        }

        fun type(type: Type?): Builder {
            this.type = type ?: DEFAULT_TYPE
            return this
        }

        fun ctaButtonText(ctaButtonText: String?): Builder {
            this.ctaButtonText = ctaButtonText ?: DEFAULT_CTA_BUTTON_TEXT
            return this
        }

        fun ctaButtonLink(ctaButtonLink: String?): Builder {
            this.ctaButtonLink = ctaButtonLink ?: DEFAULT_CTA_BUTTON_LINK
            return this
        }

        /**
         * Unlike the other setters, this one accepts only a non-null map and stores it as given.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * build assigns the private setters on a fresh default instance, and each call returns a
         * distinct object.
         */
        fun build(): HomeBrandListContent =
            HomeBrandListContent().also {
                it.title = title
                it.brands = brands
                it.type = type
                it.ctaButtonText = ctaButtonText
                it.ctaButtonLink = ctaButtonLink
                it.unknownFields = unknownFields
            }
    }
}
