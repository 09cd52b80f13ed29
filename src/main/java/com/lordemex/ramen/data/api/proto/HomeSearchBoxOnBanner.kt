/*
 * Holds a placeholder text and a background colour code as two protobuf string fields, and
 * converts them to and from wire form. protoMarshalImpl writes field 1 (placeholder) and field 2
 * (backgroundColorCode) only when they differ from their companion defaults. protoSizeImpl applies
 * the same checks, so its total matches the written bytes. The companion's protoUnmarshal reads
 * tags until 0 and assembles the result through Builder, carrying unrecognised fields in
 * unknownFields. copy, with and plus all build new instances from newBuilder or Builder rather
 * than changing an existing one.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeSearchBoxOnBanner(

    val placeholder: String = "",

    val backgroundColorCode: String = "",

    val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message<HomeSearchBoxOnBanner>, Serializable {

    /**
     * placeholder, backgroundColorCode and unknown fields are compared.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is HomeSearchBoxOnBanner) return false
        // Compares field by field; hashCode combines the same three fields, so equal messages hash
        // alike.
        return (placeholder == other.placeholder &&
            backgroundColorCode == other.backgroundColorCode &&
            unknownFields == other.unknownFields)
    }

    override fun hashCode(): Int {
        var result = placeholder.hashCode()
        result = result * 31 + backgroundColorCode.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder()
        .placeholder(placeholder)
        .backgroundColorCode(backgroundColorCode)
        .unknownFields(unknownFields)

    fun encode(): ByteArray = protoMarshal()

    override fun protoMarshal() = super<Message>.protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    /**
     * Copies the current values into a builder, applies block, and builds a fresh instance. For
     * example, copy { placeholder = "x" } keeps backgroundColorCode and unknownFields as they are.
     */
    fun copy(block: Builder.() -> Unit): HomeSearchBoxOnBanner {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    override fun plus(other: HomeSearchBoxOnBanner?) = protoMergeImpl(this, other)

    class Builder {

        var placeholder: String = DEFAULT_PLACEHOLDER

        var backgroundColorCode: String = DEFAULT_BACKGROUND_COLOR_CODE

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun placeholder(placeholder: String?) = apply { this.placeholder = placeholder ?: DEFAULT_PLACEHOLDER }

        // A null argument resets the field to DEFAULT_BACKGROUND_COLOR_CODE instead of storing
        // null.
        fun backgroundColorCode(backgroundColorCode: String?) = apply { this.backgroundColorCode = backgroundColorCode ?: DEFAULT_BACKGROUND_COLOR_CODE }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build() = HomeSearchBoxOnBanner(placeholder = placeholder, backgroundColorCode = backgroundColorCode, unknownFields = unknownFields)
    }

    override val protoSize
        get() = protoSizeImpl(this)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = HomeSearchBoxOnBanner.protoUnmarshal(protoUnmarshal)

    override fun protoUnmarshal(arr: ByteArray) = super<Message>.protoUnmarshal(arr)

    override fun protoUnmarshal(inputStream: InputStream) = super<Message>.protoUnmarshal(inputStream)

    fun protoMarshalImpl(value: HomeSearchBoxOnBanner, protoMarshal: Marshaller) {
        val _placeholder = value.placeholder
        if (_placeholder != DEFAULT_PLACEHOLDER) {
            // Tag 10 is field 1 with the length-delimited wire type ((1 shl 3) or 2); a
            // placeholder equal to the default is not written at all.
            protoMarshal.writeTag(10).writeString(_placeholder)
        }
        val _backgroundColorCode = value.backgroundColorCode
        if (_backgroundColorCode != DEFAULT_BACKGROUND_COLOR_CODE) {
            // Tag 18 is field 2, length-delimited; it is skipped when the value equals the
            // default.
            protoMarshal.writeTag(18).writeString(_backgroundColorCode)
        }
        val unknownFields = value.unknownFields
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Scalars are taken from other; unknown fields are combined.
    fun protoMergeImpl(value: HomeSearchBoxOnBanner, other: HomeSearchBoxOnBanner?): HomeSearchBoxOnBanner {
        if (other == null) return value
        // Both strings come from other, even empty ones: merging placeholder "a" with placeholder
        // "" gives "". For unknownFields, a key present in both maps keeps other's entry.
        return other.copy {
            unknownFields = value.unknownFields + other.unknownFields
        }
    }

    fun protoSizeImpl(value: HomeSearchBoxOnBanner): Int {
        var protoSize = 0
        val _placeholder = value.placeholder
        if (_placeholder != DEFAULT_PLACEHOLDER) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(_placeholder)
        }
        val _backgroundColorCode = value.backgroundColorCode
        if (_backgroundColorCode != DEFAULT_BACKGROUND_COLOR_CODE) {
            // This must use the same default checks as protoMarshalImpl; otherwise the size would
            // count bytes that are never written.
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(_backgroundColorCode)
        }
        value.unknownFields.forEach { (_, u) ->
            protoSize += u.size()
        }
        return protoSize
    }

    companion object : Message.Companion<HomeSearchBoxOnBanner> {

        @JvmField var DEFAULT_PLACEHOLDER = ""

        @JvmField var DEFAULT_BACKGROUND_COLOR_CODE = ""

        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray) =
            HomeSearchBoxOnBanner.protoUnmarshal(arr)

        /**
         * Starts from an all-default instance, so with { placeholder = "x" } yields placeholder
         * "x" and an empty backgroundColorCode.
         */
        fun with(block: Builder.() -> Unit): HomeSearchBoxOnBanner = HomeSearchBoxOnBanner().copy(block)

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeSearchBoxOnBanner {
            var placeholder = ""
            var backgroundColorCode = ""
            while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    // Tag 0 ends reading; the unknown fields that the else branch handed to the
                    // unmarshaller are attached here through unknownFields().
                    0 -> return Builder().placeholder(placeholder).backgroundColorCode(backgroundColorCode).unknownFields(protoUnmarshal.unknownFields()).build()
                    10 -> placeholder = protoUnmarshal.readString()
                    // A repeated tag 18 overwrites the earlier value, so the last occurrence wins.
                    18 -> backgroundColorCode = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

}
