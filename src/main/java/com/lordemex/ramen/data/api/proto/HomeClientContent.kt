/*
 * Represents a protobuf message with one enum field, pattern (field 1), and keeps any unrecognised
 * fields so they survive a decode and re-encode. Fields can be set only from inside the class, so
 * callers build or change an instance through Builder, via with, newBuilder or copy. Decoding
 * reads tags until it gets 0, then builds the result from the pattern it read and the unknown
 * fields the Unmarshaller gathered. Encoding and sizing both skip pattern when it equals
 * DEFAULT_PATTERN, so protoSize matches the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class HomeClientContent : Message<HomeClientContent>, Serializable {
    var pattern: Pattern = Pattern.fromValue(0)
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun encode() = protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeClientContent =
            Companion.protoUnmarshal(protoUnmarshal)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun plus(other: HomeClientContent?) = protoMergeImpl(other)

    /**
     * Seeds a Builder with this instance's values and applies block to it, returning a new
     * instance and leaving this one unchanged.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun newBuilder() = Builder().apply {
        pattern = this@HomeClientContent.pattern
        unknownFields = this@HomeClientContent.unknownFields
    }

    /**
     * Compares the same two fields that hashCode combines, so equal messages hash alike.
     */
    override fun equals(other: Any?) = other is HomeClientContent &&
            pattern == other.pattern &&
            unknownFields == other.unknownFields

    override fun hashCode(): Int {
        var result = pattern.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun HomeClientContent.protoMarshalImpl(protoMarshal: Marshaller) {
        // A default pattern is not written, because a missing field decodes back to NO_PATTERN
        // anyway.
        if (pattern != DEFAULT_PATTERN) {
            // tag 0x8: field 1 with varint wire type
            protoMarshal.writeTag(0x8).writeEnum(pattern)
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Keeps the other message's pattern and merges both unknown-field maps, with other's entry
     * winning on a shared field number; a null other returns this.
     */
    fun HomeClientContent.protoMergeImpl(plus: HomeClientContent?): HomeClientContent = plus?.let {
        it.copy {
            unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
        }
    } ?: this

    fun HomeClientContent.protoSizeImpl(): Int {
        var protoSize = 0
        // Must test the same condition as protoMarshalImpl. For SELL_IT this adds 1 byte of tag
        // plus 1 byte of varint, 2 bytes in all.
        if (pattern != DEFAULT_PATTERN) {
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.enumSize(pattern)
        }
        unknownFields.forEach { protoSize += it.value.size() }
        return protoSize
    }

    class Builder {
        var pattern: Pattern = DEFAULT_PATTERN

        /**
         * Passing null resets to the default rather than keeping the previous value.
         */
        fun pattern(pattern: Pattern?) = apply { this.pattern = pattern ?: DEFAULT_PATTERN }

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        fun build() = HomeClientContent().also {
            it.pattern = pattern
            it.unknownFields = unknownFields
        }
    }


    enum class Pattern(override val value: Int) : Message.Enum {
        NO_PATTERN(0), SELL_IT(1), SEARCH_FOCUSED(2), PROMOTE_BALANCE(3),BUYER_GUARANTEE(4),SELLER_GUARANTEE(5);

        override fun toString() = name

        companion object : Message.Enum.Companion<Pattern> {
            @JvmStatic
            fun fromName(name: String) = when (name) {
                "NO_PATTERN" -> NO_PATTERN
                "SELL_IT" -> SELL_IT
                "SEARCH_FOCUSED" -> SEARCH_FOCUSED
                "PROMOTE_BALANCE" -> PROMOTE_BALANCE
                "BUYER_GUARANTEE" -> BUYER_GUARANTEE
                "SELLER_GUARANTEE" -> SELLER_GUARANTEE
                else -> NO_PATTERN
            }

            @JvmStatic
            override fun fromValue(value: Int) = when (value) {
                0 -> NO_PATTERN
                1 -> SELL_IT
                2 -> SEARCH_FOCUSED
                3 -> PROMOTE_BALANCE
                4 -> BUYER_GUARANTEE
                5 -> SELLER_GUARANTEE
                else -> NO_PATTERN
            }
        }
    }

    companion object : Message.Companion<HomeClientContent> {
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeClientContent {
            var pattern = DEFAULT_PATTERN
            while (true) {
                val tag = protoUnmarshal.readTag()
                // A tag of 0 signals end of input.
                if (tag == 0) {
                    break
                }

                when (tag) {
                    0x8 -> pattern = protoUnmarshal.readEnum(Pattern.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }

            return Builder()
                    .pattern(pattern)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
        }

        @JvmField
        val DEFAULT_PATTERN: Pattern = Pattern.fromValue(0)

        fun with(block: Builder.() -> Unit) = Builder().apply(block).build()

        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)
    }
}
