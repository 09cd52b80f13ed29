/*
 * Holds a protobuf message with a strength enum and a suggestion string, plus unrecognized fields
 * kept for re-encoding. Values enter only through Builder, which protoUnmarshal, with, copy and
 * newBuilder all use. Decoding reads tags until 0, while encoding writes only fields that differ
 * from their defaults. protoSize counts the same fields as encoding, so the two must change
 * together. The nested Strength enum maps wire integers to constants, and any unmapped number
 * falls back to STRENGTH_UNKNOWN.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Fields have private setters and are assigned only inside Builder.build, so two messages with
 * equal field values compare equal and hash alike.
 */
@Suppress("PropertyName")
class PasswordStrength : Message<PasswordStrength>, Serializable {

    var strength: Strength = Strength.fromValue(0)
        private set
    var suggestion: String = ""
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    class Builder {

        var strength: Strength = DEFAULT_STRENGTH
        var suggestion: String = DEFAULT_SUGGESTION
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): PasswordStrength = PasswordStrength().also {
            it.strength = strength
            it.suggestion = suggestion
            it.unknownFields = unknownFields
        }
        /**
         * A null argument is replaced by the default, so strength(null) yields STRENGTH_UNKNOWN
         * and suggestion(null) yields an empty string.
         */
        fun strength(strength: Strength?) = apply { this.strength = strength ?: DEFAULT_STRENGTH }
        fun suggestion(suggestion: String?) = apply { this.suggestion = suggestion ?: DEFAULT_SUGGESTION }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    }

    companion object : Message.Companion<PasswordStrength> {

        @JvmField
        val DEFAULT_STRENGTH: Strength = Strength.fromValue(0)
        @JvmField
        val DEFAULT_SUGGESTION: String = ""

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PasswordStrength {
            var strength: Strength = DEFAULT_STRENGTH
            var suggestion: String = DEFAULT_SUGGESTION
            while (true) {
                // Tags are protobuf keys, made by shifting the field number left 3 bits and or-ing
                // in the wire type. Tag 8 is field 1 as a varint, and tag 18 is field 2 as
                // length-delimited. A repeated occurrence of either tag overwrites the earlier
                // value.
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends the loop, and the unmarshaller's unknownFields() result is
                    // attached to the built message.
                    0 -> return PasswordStrength.Builder()
                        .strength(strength)
                        .suggestion(suggestion)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    8 -> strength = protoUnmarshal.readEnum(Strength.Companion)
                    18 -> suggestion = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)
        fun with(block: PasswordStrength.Builder.() -> Unit): PasswordStrength = PasswordStrength.Builder().apply(block).build()
    }

    fun copy(block: PasswordStrength.Builder.() -> Unit): PasswordStrength = newBuilder().apply(block).build()
    fun encode(): ByteArray = protoMarshal()

    enum class Strength constructor(override val value: Int): Message.Enum {
        STRENGTH_UNKNOWN(0), STRENGTH_WEAK(1), STRENGTH_MODERATE(2), STRENGTH_STRONG(3);

        override fun toString(): String = this.name

        companion object : Message.Enum.Companion<Strength> {
            @JvmStatic
            fun fromName(name: String): Strength {
                // Only exact constant names match, so any other text, including lowercase
                // "strength_weak", falls back to STRENGTH_UNKNOWN.
                return when (name) {
                    "STRENGTH_UNKNOWN" -> Strength.STRENGTH_UNKNOWN
                    "STRENGTH_WEAK" -> Strength.STRENGTH_WEAK
                    "STRENGTH_MODERATE" -> Strength.STRENGTH_MODERATE
                    "STRENGTH_STRONG" -> Strength.STRENGTH_STRONG
                    else -> Strength.STRENGTH_UNKNOWN
                }
            }

            @JvmStatic
            override fun fromValue(i: Int): Strength {
                // Any unmapped value, such as 7 or -1, becomes STRENGTH_UNKNOWN. That constant
                // equals DEFAULT_STRENGTH, so protoMarshalImpl then omits the field entirely.
                @Suppress("NON_EXHAUSTIVE_WHEN")
                return when (i) {
                    0 -> Strength.STRENGTH_UNKNOWN
                    1 -> Strength.STRENGTH_WEAK
                    2 -> Strength.STRENGTH_MODERATE
                    3 -> Strength.STRENGTH_STRONG
                    else -> Strength.STRENGTH_UNKNOWN
                }
            }
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PasswordStrength = Companion.protoUnmarshal(protoUnmarshal)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PasswordStrength) return false
        if (strength != other.strength) return false
        if (suggestion != other.suggestion) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int {
        var result = strength.hashCode()
        result = result * 31 + suggestion.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun PasswordStrength.protoMarshalImpl(protoMarshal: Marshaller) {
        // Fields equal to their defaults are skipped, so a message with nothing set encodes to an
        // empty byte array unless it has unknown fields.
        if (strength != DEFAULT_STRENGTH) protoMarshal.writeTag(8).writeEnum(strength)
        if (suggestion != DEFAULT_SUGGESTION) protoMarshal.writeTag(18).writeString(suggestion)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    fun PasswordStrength.protoSizeImpl(): Int {
        var protoSize = 0
        // tagSize takes the field number (1 or 2), while marshalling writes the full key (8 or
        // 18). Each condition mirrors protoMarshalImpl so that the size matches the bytes written.
        if (strength != DEFAULT_STRENGTH) protoSize += Sizer.tagSize(1) + Sizer.enumSize(strength)
        if (suggestion != DEFAULT_SUGGESTION) protoSize += Sizer.tagSize(2) + Sizer.stringSize(suggestion)
        unknownFields.forEach { (_, v) -> protoSize += v.size() }
        return protoSize
    }

    // Fields come from the other message; unknown fields of both are combined
    fun PasswordStrength.protoMergeImpl(other: PasswordStrength?): PasswordStrength = other?.copy {
        // Map plus keeps the right-hand entry on a duplicate key, so an unknown field number
        // present in both messages takes other's value. A null other returns this unchanged.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    override fun plus(other: PasswordStrength?): PasswordStrength = protoMergeImpl(other)

    /**
     * Preloads a builder with the current values. copy edits that builder and leaves this instance
     * unchanged.
     */
    fun newBuilder(): PasswordStrength.Builder = PasswordStrength.Builder()
        .strength(strength)
        .suggestion(suggestion)
        .unknownFields(unknownFields)
}
