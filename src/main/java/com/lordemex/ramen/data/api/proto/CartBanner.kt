/*
 * Holds a protobuf message with an enum kind, two nested attributed-string messages, a URL string
 * and any fields the decoder did not recognize. Every property has a private setter, so instances
 * come only from Builder, through copy, newBuilder or the companion's with. Encoding uses
 * protoSizeImpl and protoMarshalImpl; both skip fields equal to their defaults, so the two must
 * stay in step. Decoding reads tagged fields in a loop in the companion and hands the values to
 * Builder. Merging with plus, equality and hashing all take unknown fields into account.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class CartBanner : Message<CartBanner>, Serializable {
    /**
     * Starts as TYPE_UNDEFINED, because fromValue maps 0 to it.
     */
    var type: Type = Type.fromValue(0)
        private set

    var title: AttributedString = AttributedString()
        private set

    var subtitle: AttributedString = AttributedString()
        private set

    var url: String = ""
        private set

    /**
     * Holds fields the decoder did not recognize; they are written back after the known fields
     * when encoding.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override operator fun plus(other: CartBanner?): CartBanner = protoMergeImpl(other)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CartBanner = Companion.protoUnmarshal(protoUnmarshal)

    fun copy(block: Builder.() -> Unit): CartBanner = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    // Unknown fields are part of both equality and the hash code.
    override fun equals(other: Any?): Boolean =
        other is CartBanner &&
            type == other.type &&
            title == other.title &&
            subtitle == other.subtitle &&
            url == other.url &&
            unknownFields == other.unknownFields

    /**
     * Folds in the same fields equals compares, with a multiplier of 31, so equal banners always
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + subtitle.hashCode()
        result = result * 31 + url.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Starts from a copy of plus, so type and url come from plus even when they are default there.
     * Title and subtitle are merged through their own plus. On a clashing key, the unknown field
     * from plus wins. A null argument returns this unchanged.
     */
    fun CartBanner.protoMergeImpl(plus: CartBanner?): CartBanner {
        return plus?.copy {
            title = this@protoMergeImpl.title?.plus(plus.title) ?: plus.title
            subtitle = this@protoMergeImpl.subtitle?.plus(plus.subtitle) ?: plus.subtitle
            unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
        } ?: this
    }

    /**
     * Each non-default field costs its tag size plus its encoded body, and default fields cost
     * nothing, matching exactly what protoMarshalImpl writes.
     */
    fun CartBanner.protoSizeImpl(): Int {
        var protoSize = 0
        if (type != DEFAULT_TYPE) {
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.enumSize(type)
        }
        if (title != DEFAULT_TITLE) {
            protoSize += Sizer.tagSize(2)
            protoSize += Sizer.messageSize(title)
        }
        if (subtitle != DEFAULT_SUBTITLE) {
            protoSize += Sizer.tagSize(3)
            protoSize += Sizer.messageSize(subtitle)
        }
        if (url != DEFAULT_URL) {
            protoSize += Sizer.tagSize(4)
            protoSize += Sizer.stringSize(url)
        }
        for ((_, field) in unknownFields) {
            protoSize += field.size()
        }
        return protoSize
    }

    fun CartBanner.protoMarshalImpl(protoMarshal: Marshaller) {
        if (type != DEFAULT_TYPE) {
          // Tags pack field number times 8 plus wire type: 8 is field 1 as a varint, and 18, 26
          // and 34 are fields 2 to 4 as length-delimited values.
          protoMarshal.writeTag(8).writeEnum(type)
        }
        if (title != DEFAULT_TITLE) {
          protoMarshal.writeTag(18).writeMessage(title)
        }
        if (subtitle != DEFAULT_SUBTITLE) {
          protoMarshal.writeTag(26).writeMessage(subtitle)
        }
        if (url != DEFAULT_URL) {
          protoMarshal.writeTag(34).writeString(url)
        }
        // A banner with every field at its default and no unknown fields encodes to no bytes at
        // all.
        if (unknownFields.isNotEmpty()) {
          protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Seeds a Builder with every current value; copy then applies its block on top.
     */
    fun newBuilder() = Builder()
            .type(type)
            .title(title)
            .subtitle(subtitle)
            .url(url)
            .unknownFields(unknownFields)

    class Builder {
        var type: Type = DEFAULT_TYPE
        var title: AttributedString = DEFAULT_TITLE
        var subtitle: AttributedString = DEFAULT_SUBTITLE
        var url: String = DEFAULT_URL
        var unknownFields: Map<Int, UnknownField> = mapOf()

        // Each setter maps null to the field's default, so a built banner never holds null.
        fun type(type: Type?) = apply { this.type = type ?: DEFAULT_TYPE }

        fun title(value: AttributedString?) = apply {
            this.title = value ?: DEFAULT_TITLE
        }

        fun subtitle(value: AttributedString?) = apply {
            this.subtitle = value ?: DEFAULT_SUBTITLE
        }

        fun url(value: String?) = apply { this.url = value ?: DEFAULT_URL }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        // Can use the private setters because Builder is nested inside CartBanner.
        fun build() = CartBanner().also {
            it.type = type
            it.title = title
            it.subtitle = subtitle
            it.url = url
            it.unknownFields = unknownFields
        }
    }

    enum class Type(override val value: Int) : Message.Enum {
        TYPE_UNDEFINED(0),
        TYPE_QUADPAY(1);

        companion object : Message.Enum.Companion<Type> {
          @JvmStatic
          override fun fromValue(value: Int): Type {
              // Numbers with no matching constant fall back to TYPE_UNDEFINED, e.g. 7 decodes as
              // TYPE_UNDEFINED.
              return when (value) {
                  0 -> TYPE_UNDEFINED
                  1 -> TYPE_QUADPAY
                  else -> TYPE_UNDEFINED
              }
          }

          /**
           * Falls back to [TYPE_UNDEFINED] if the given name doesn't match any Enum value.
           */
          @JvmStatic
          fun fromName(name: String) = when (name) {
              "TYPE_UNDEFINED" -> TYPE_UNDEFINED
              "TYPE_QUADPAY" -> TYPE_QUADPAY
              else -> TYPE_UNDEFINED
          }
        }

        /**
         * Prints the constant name, e.g. TYPE_QUADPAY, rather than its number.
         */
        override fun toString() = name
    }

    companion object : Message.Companion<CartBanner> {
        @JvmField
        val DEFAULT_TYPE: Type = Type.fromValue(0)
        @JvmField
        val DEFAULT_TITLE: AttributedString = AttributedString()
        @JvmField
        val DEFAULT_SUBTITLE: AttributedString = AttributedString()
        @JvmField
        var DEFAULT_URL: String = ""

        /**
         * Reads tags until readTag returns 0, which builds the result. A field seen twice keeps
         * its last value, nested messages included, since they are assigned rather than merged.
         * Any other tag goes to unknownField and ends up in unknownFields().
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CartBanner {
            var type: Type = Type.fromValue(0)
            var title: AttributedString = AttributedString()
            var subtitle: AttributedString = AttributedString()
            var url: String = ""
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .type(type)
                        .title(title)
                        .subtitle(subtitle)
                        .url(url)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    8 -> type = protoUnmarshal.readEnum(Type)
                    18 -> title = protoUnmarshal.readMessage(AttributedString)
                    26 -> subtitle = protoUnmarshal.readMessage(AttributedString)
                    34 -> url = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Applies block to a Builder seeded from an all-default banner.
         */
        fun with(block: Builder.() -> Unit): CartBanner = CartBanner().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): CartBanner = protoUnmarshal(arr)
    }
}
