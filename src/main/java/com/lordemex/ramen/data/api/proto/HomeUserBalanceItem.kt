/*
 * Models a protobuf message with a text field, a 64-bit value and a display-format enum, and
 * carries the code to size, encode, merge and decode it. Values are assigned only through Builder.
 * newBuilder and copy seed it from an existing item, while the companion protoUnmarshal fills
 * locals from tags 10, 16 and 24 and then builds. Fields equal to their defaults are left out of
 * both encoding and size calculation, so an all-default item with no unknown fields encodes to
 * zero bytes. Format maps wire integers to constants and falls back to NO_FORMAT for unrecognised
 * numbers or names.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeUserBalanceItem : Message<HomeUserBalanceItem>, Serializable {

    var text: String = ""
        private set

    var value: Long = DEFAULT_VALUE
        private set

    var valueFormat: Format = DEFAULT_VALUE_FORMAT
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override fun equals(other: Any?): Boolean {
        return other is HomeUserBalanceItem &&
      this.text == other.text &&
      this.value == other.value &&
      this.valueFormat == other.valueFormat &&
      this.unknownFields == other.unknownFields
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Folds each field in with a factor of 31, in the same order that equals compares them, so
     * equal items produce equal hashes.
     */
    override fun hashCode(): Int =
        ((text.hashCode() * 31 + value.hashCode()) * 31 + valueFormat.hashCode()) * 31 + unknownFields.hashCode()

    override fun protoMarshal(marshaller: Marshaller) =
      this.let { it.protoMarshalImpl(marshaller) }

    override operator fun plus(other: HomeUserBalanceItem?): HomeUserBalanceItem = protoMergeImpl(other)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeUserBalanceItem =
        Companion.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = protoMarshal()

    fun copy(block: Builder.() -> Unit): HomeUserBalanceItem {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun newBuilder(): Builder = Builder()
      .text(this.text)
      .value(this.value)
      .valueFormat(this.valueFormat)
      .unknownFields(this.unknownFields)

    // Only fields differing from their defaults are written.
    fun HomeUserBalanceItem.protoMarshalImpl(protoMarshal: Marshaller) {
        // Each tag combines the field number and wire type. Tag 10 is field 1, length-delimited.
        // Tag 16 is field 2 as a varint, (2 << 3) | 0. Tag 24 is field 3 as a varint.
        if (text != DEFAULT_TEXT) {
            protoMarshal.writeTag(10).writeString(text)
        }
        if (value != DEFAULT_VALUE) {
            // A value of 0 is not written. A decoder then finds it absent and keeps DEFAULT_VALUE,
            // which is also 0, so the round trip gives the same value.
            protoMarshal.writeTag(16).writeInt64(value)
        }
        if (valueFormat != DEFAULT_VALUE_FORMAT) {
            protoMarshal.writeTag(24).writeEnum(valueFormat)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Only unknownFields are combined. Text, value and valueFormat come unchanged from other's
     * builder, so other's values replace this item's even when they are defaults. A null other
     * returns this.
     */
    fun HomeUserBalanceItem.protoMergeImpl(other: HomeUserBalanceItem?): HomeUserBalanceItem = other?.copy {
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun HomeUserBalanceItem.protoSizeImpl(): Int {
        var protoSize = 0
        if (text != DEFAULT_TEXT) {
            // Sizer.tagSize takes the field number, not the full tag written by the marshaller;
            // tag 10 is sized as tagSize(1).
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(text)
        }
        if (value != DEFAULT_VALUE) {
            protoSize += Sizer.tagSize(2) + Sizer.int64Size(value)
        }
        if (valueFormat != DEFAULT_VALUE_FORMAT) {
            protoSize += Sizer.tagSize(3) + Sizer.enumSize(valueFormat)
        }
        protoSize += unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    /**
     * 残高の表示形式
     * Indicate how item value should be processed with.
     */
    enum class Format private constructor(override val value: Int) : Message.Enum {
        NO_FORMAT(0), CURRENCY(1);

        override fun toString(): String = name

        companion object : Message.Enum.Companion<Format> {
            @JvmStatic
            override fun fromValue(i: Int) = when (i) {
                0 -> NO_FORMAT
                1 -> CURRENCY
                else -> NO_FORMAT
            }

            @JvmStatic
            fun fromName(name: String): Format = when (name) {
                "NO_FORMAT" -> NO_FORMAT
                "CURRENCY" -> CURRENCY
                else -> NO_FORMAT
            }
        }
    }

    /** Builder for [HomeUserBalanceItem]. */
    class Builder {
        var text: String = DEFAULT_TEXT

        var value: Long = DEFAULT_VALUE

        var valueFormat: Format = DEFAULT_VALUE_FORMAT

        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun text(text: String?): Builder {
            // A null argument resets the field to its default instead of being stored; the same
            // applies to value and valueFormat below.
            this.text = text ?: DEFAULT_TEXT
            return this
        }

        fun value(value: Long?): Builder {
            this.value = value ?: DEFAULT_VALUE
            return this
        }

        fun valueFormat(valueFormat: Format?): Builder {
            this.valueFormat = valueFormat ?: DEFAULT_VALUE_FORMAT
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        fun build(): HomeUserBalanceItem {
            val result = HomeUserBalanceItem()
            result.text = this.text
            result.value = this.value
            result.valueFormat = this.valueFormat
            result.unknownFields = this.unknownFields
            return result
        }
    }

    companion object : Message.Companion<HomeUserBalanceItem> {
        @JvmField
        var DEFAULT_TEXT: String = ""

        @JvmField
        val DEFAULT_VALUE: Long = 0L

        /**
         * Resolves to NO_FORMAT, the constant that protoMarshalImpl and protoSizeImpl omit.
         */
        @JvmField
        val DEFAULT_VALUE_FORMAT: Format = Format.fromValue(0)

        @JvmStatic
        fun decode(arr: ByteArray): HomeUserBalanceItem = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeUserBalanceItem {
            // The locals start at their defaults, so fields missing from the input stay at those
            // defaults. If a tag appears more than once, the later value overwrites the earlier
            // one.
            var _text: String = ""

            var _value: Long = DEFAULT_VALUE

            var _valueFormat: Format = DEFAULT_VALUE_FORMAT

            while (true) {
                when (protoUnmarshal.readTag()) {
                    // At the end of input, the values read so far and the unknown fields collected
                    // by the unmarshaller are passed through Builder to form the item.
                    0 -> return Builder()
            .text(_text)
            .value(_value)
            .valueFormat(_valueFormat)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()

                    10 -> _text = protoUnmarshal.readString()

                    16 -> _value = protoUnmarshal.readInt64()

                    // Format's companion is passed so that the wire number can be turned into a
                    // Format constant.
                    24 -> _valueFormat = protoUnmarshal.readEnum(Format.Companion)

                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Applies block to a fresh item, so any field that block does not set keeps its default.
         */
        fun with(block: Builder.() -> Unit): HomeUserBalanceItem = HomeUserBalanceItem()
      .copy(block)
    }
}
