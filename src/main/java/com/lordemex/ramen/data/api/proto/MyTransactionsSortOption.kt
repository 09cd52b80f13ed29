/*
 * Holds one sort choice as a protobuf message with an enum in field 1, a string in field 2, and
 * any fields the decoder did not recognize. Outside code can read an instance but cannot change
 * it; every change goes through Builder, by way of copy, newBuilder or the companion's with, each
 * of which builds a fresh object. Encoding writes only fields that differ from their defaults, and
 * protoSizeImpl skips the same fields so the computed size matches the bytes written. Decoding in
 * the companion loops over tags, keeps the last value seen for each known field, and passes every
 * other tag to the unmarshaller's unknown-field store.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class MyTransactionsSortOption : Message<MyTransactionsSortOption>, Serializable {
    /**
     * Starts at the entry for 0, which is also DEFAULT_KIND, so a fresh instance writes no bytes
     * for this field.
     */
    var kind: Kind = Kind.fromValue(0)
        private set

    var displayLabel: String = ""
        private set

    /**
     * Keyed by field number; holds fields this class does not model so they are written back out
     * by protoMarshalImpl.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override operator fun plus(
        other: MyTransactionsSortOption?
    ): MyTransactionsSortOption = protoMergeImpl(other)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): MyTransactionsSortOption =
        MyTransactionsSortOption.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = protoMarshal()

    /**
     * Leaves this instance untouched: the block edits a builder seeded with the current values,
     * and build returns a new object.
     */
    fun copy(
        block: MyTransactionsSortOption.Builder.() -> Unit
    ): MyTransactionsSortOption =
        newBuilder().apply(block).build()

    override fun equals(other: Any?): Boolean =
        other is MyTransactionsSortOption && kind == other.kind && displayLabel == other.displayLabel && unknownFields == other.unknownFields

    /**
     * Combines the same three fields that equals compares, so equal instances get equal hashes.
     */
    override fun hashCode(): Int {
        var result = kind.hashCode()
        result = 31 * result + displayLabel.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder().kind(kind)
        .displayLabel(displayLabel)
        .unknownFields(unknownFields)

    fun MyTransactionsSortOption.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 8 is field 1 with varint wire type (1 shl 3 or 0); a kind equal to the default is
        // left out, so KIND_UNKNOWN is never written.
        if (kind != DEFAULT_KIND) {
            protoMarshal.writeTag(8).writeEnum(kind)
        }
        if (displayLabel != DEFAULT_DISPLAY_LABEL) {
            // Tag 18 is field 2 with length-delimited wire type (2 shl 3 or 2).
            protoMarshal.writeTag(18).writeString(displayLabel)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * The result takes other's kind and label as they are and joins the two unknown-field maps;
     * for a field number present in both, other's entry wins because Map.plus keeps the right-hand
     * value. A null other returns this unchanged.
     */
    fun MyTransactionsSortOption.protoMergeImpl(
        other: MyTransactionsSortOption?
    ): MyTransactionsSortOption = other?.copy {
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun MyTransactionsSortOption.protoSizeImpl(): Int {
        var protoSize = 0
        if (kind != DEFAULT_KIND) {
            // Must apply the same default checks as protoMarshalImpl; for KIND_NEWEST (value 2)
            // the tag and the varint take one byte each, giving 2.
            protoSize += Sizer.tagSize(1) + Sizer.enumSize(kind)
        }
        if (displayLabel != DEFAULT_DISPLAY_LABEL) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(displayLabel)
        }
        var unknownSize = 0
        // Unknown fields add their own reported sizes so the total covers what writeUnknownFields
        // emits.
        for (entry in unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        return protoSize + unknownSize
    }

    class Builder {
        var kind: Kind = DEFAULT_KIND

        var displayLabel: String = DEFAULT_DISPLAY_LABEL

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): MyTransactionsSortOption = MyTransactionsSortOption().also {
            it.kind = kind
            it.displayLabel = displayLabel
            it.unknownFields = unknownFields
        }

        /**
         * A null argument resets the field to the default instead of being stored, so a built
         * message never holds a null kind.
         */
        fun kind(kind: Kind?): Builder = apply { this.kind = kind ?: DEFAULT_KIND }

        fun displayLabel(displayLabel: String?): Builder = apply { this.displayLabel = displayLabel
            ?: DEFAULT_DISPLAY_LABEL }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder =
            apply { this.unknownFields = unknownFields }
    }

    enum class Kind(override val value: Int) : Message.Enum {
        KIND_UNKNOWN(0),

        KIND_NAME_A_TO_Z(1),

        KIND_NEWEST(2),

        KIND_OLDEST(3),

        KIND_LOWEST_PRICE(4),

        KIND_HIGHEST_PRICE(5),

        KIND_LIKE_COUNT(6);

        override fun toString(): String = name

        companion object : Message.Enum.Companion<Kind> {
            @JvmStatic
            override fun fromValue(value: Int): Kind = when (value) {
                0 -> KIND_UNKNOWN
                1 -> KIND_NAME_A_TO_Z
                2 -> KIND_NEWEST
                3 -> KIND_OLDEST
                4 -> KIND_LOWEST_PRICE
                5 -> KIND_HIGHEST_PRICE
                6 -> KIND_LIKE_COUNT
                else -> KIND_UNKNOWN
            }

            @JvmStatic
            fun fromName(name: String): Kind = when (name) {
                "KIND_UNKNOWN" -> KIND_UNKNOWN
                "KIND_NAME_A_TO_Z" -> KIND_NAME_A_TO_Z
                "KIND_NEWEST" -> KIND_NEWEST
                "KIND_OLDEST" -> KIND_OLDEST
                "KIND_LOWEST_PRICE" -> KIND_LOWEST_PRICE
                "KIND_HIGHEST_PRICE" -> KIND_HIGHEST_PRICE
                "KIND_LIKE_COUNT" -> KIND_LIKE_COUNT
                else -> KIND_UNKNOWN
            }
        }
    }

    companion object : Message.Companion<MyTransactionsSortOption> {
        @JvmField
        val DEFAULT_KIND: Kind = Kind.fromValue(0)

        @JvmField
        var DEFAULT_DISPLAY_LABEL: String = ""

        fun with(block: MyTransactionsSortOption.Builder.() -> Unit): MyTransactionsSortOption =
            MyTransactionsSortOption().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): MyTransactionsSortOption =
            protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): MyTransactionsSortOption {
            var kind: Kind = DEFAULT_KIND

            var displayLabel: String = ""

            // Reads until readTag returns 0, which ends the message. A repeated tag overwrites the
            // earlier value, so the last one wins. Any other tag goes to unknownField, and the
            // collected unknownFields() are attached to the result.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return MyTransactionsSortOption.Builder().kind(kind)
                        .displayLabel(displayLabel)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    8 -> kind = protoUnmarshal.readEnum(Kind)
                    18 -> displayLabel = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
