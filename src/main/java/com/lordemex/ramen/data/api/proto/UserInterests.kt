/*
 * Holds four boolean interest flags plus any unrecognized protobuf fields, and converts them to
 * and from protobuf wire bytes. Instances have no public setters, so values come from Builder,
 * copy, with or the companion's protoUnmarshal, each of which ends in Builder.build. Encoding goes
 * through the Message base class, which calls back into protoMarshal(Marshaller) and protoSize.
 * Both skip any flag left at false, so an all-false message with no unknown fields adds nothing.
 * Decoding reads tags until readTag returns 0 and keeps unrecognized fields so they are written
 * back through writeUnknownFields on re-encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class UserInterests : Message<UserInterests>, Serializable {
    var women: Boolean = DEFAULT_WOMEN
        private set

    var men: Boolean = DEFAULT_MEN
        private set

    var kids: Boolean = DEFAULT_KIDS
        private set

    var electronics: Boolean = DEFAULT_ELECTRONICS
        private set

    /**
     * Fields from the wire whose tag this class does not recognize, keyed by Int; kept so they are
     * re-encoded and counted in protoSize.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Recomputed by protoSizeImpl on every read; nothing is cached, so it follows the current
     * field values.
     */
    override val protoSize: Int
        get() = protoSizeImpl(this)

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserInterests {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    /**
     * Seeds a Builder with every current field, so copy changes only what its block sets.
     */
    fun newBuilder(): Builder {
        return Builder()
            .women(this.women)
            .men(this.men)
            .kids(this.kids)
            .electronics(this.electronics)
            .unknownFields(this.unknownFields)
    }

    fun copy(block: Builder.() -> Unit): UserInterests {
        return newBuilder().apply(block).build()
    }

    /**
     * Mutable staging area whose setters take nullable values and map null to the field's default,
     * so women(null) leaves women false.
     */
    class Builder {
        var women: Boolean = DEFAULT_WOMEN

        var men: Boolean = DEFAULT_MEN

        var kids: Boolean = DEFAULT_KIDS

        var electronics: Boolean = DEFAULT_ELECTRONICS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun women(women: Boolean?): Builder {
            this.women = women ?: DEFAULT_WOMEN
            return this@Builder
        }

        fun men(men: Boolean?): Builder {
            this.men = men ?: DEFAULT_MEN
            return this@Builder
        }

        fun kids(kids: Boolean?): Builder {
            this.kids = kids ?: DEFAULT_KIDS
            return this@Builder
        }

        fun electronics(electronics: Boolean?): Builder {
            this.electronics = electronics ?: DEFAULT_ELECTRONICS
            return this@Builder
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this@Builder
        }

        /**
         * Builds a fresh instance; the private setters are reachable here because Builder is
         * nested inside UserInterests.
         */
        fun build(): UserInterests {
            return UserInterests().apply {
                this.women = this@Builder.women
                this.men = this@Builder.men
                this.kids = this@Builder.kids
                this.electronics = this@Builder.electronics
                this.unknownFields = this@Builder.unknownFields
            }
        }
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    override fun protoMarshal(): ByteArray {
        return super.protoMarshal()
    }

    override fun protoUnmarshal(arr: ByteArray): UserInterests {
        return super.protoUnmarshal(arr)
    }

    override fun protoUnmarshal(inputStream: InputStream): UserInterests {
        return super.protoUnmarshal(inputStream)
    }

    /**
     * All five properties are compared, including unknownFields, so two messages that differ only
     * in retained unknown fields are not equal.
     */
    override fun equals(other: Any?): Boolean {
        other as? UserInterests ?: return false
        if (women != other.women) return false
        if (men != other.men) return false
        if (kids != other.kids) return false
        if (electronics != other.electronics) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Folds the same five properties as equals with the multiply-by-31 step, so equal messages get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = women.hashCode()
        result = result * 31 + men.hashCode()
        result = result * 31 + kids.hashCode()
        result = result * 31 + electronics.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    companion object : Message.Companion<UserInterests> {

        @JvmField
        val DEFAULT_WOMEN = false

        @JvmField
        val DEFAULT_MEN = false

        @JvmField
        val DEFAULT_KIDS = false

        @JvmField
        val DEFAULT_ELECTRONICS = false

        /**
         * Starts from an all-false instance, so only flags the block sets can be true: with { kids
         * = true } gives kids true and the other three false.
         */
        fun with(block: Builder.() -> Unit): UserInterests {
            return UserInterests().copy(block)
        }

        /**
         * Every flag starts at its default, so a field absent from the input decodes as false.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserInterests {
            var women: Boolean = DEFAULT_WOMEN

            var men: Boolean = DEFAULT_MEN

            var kids: Boolean = DEFAULT_KIDS

            var electronics: Boolean = DEFAULT_ELECTRONICS

            while (true) {
                // A tag is the field number times 8 plus wire type 0 (varint), so field 3 arrives
                // as 24 and field 4 as 32.
                when (protoUnmarshal.readTag()) {
                    0 -> break
                    1 * 8 -> {
                        women = protoUnmarshal.readBool()
                        continue
                    }
                    2 * 8 -> {
                        men = protoUnmarshal.readBool()
                        continue
                    }
                    3 * 8 -> {
                        kids = protoUnmarshal.readBool()
                        continue
                    }
                    4 * 8 -> {
                        electronics = protoUnmarshal.readBool()
                        continue
                    }
                    else -> { protoUnmarshal.unknownField()
                        continue }
                }
                break
            }

            return Builder()
                .women(women)
                .men(men)
                .kids(kids)
                .electronics(electronics)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }

        @JvmStatic
        fun decode(arr: ByteArray): UserInterests {
            return protoUnmarshal(arr)
        }
    }

    /**
     * Counts exactly the fields protoMarshalImpl writes, under the same default checks; with only
     * kids true, the result is tagSize(3) plus boolSize(true) plus any unknown field sizes.
     */
    fun protoSizeImpl(value: UserInterests): Int {
        var protoSize = 0

        if (value.women != DEFAULT_WOMEN) {
            protoSize += Sizer.tagSize(1) +
                Sizer.boolSize(value.women)
        }

        if (value.men != DEFAULT_MEN) {
            protoSize += Sizer.tagSize(2) +
                Sizer.boolSize(value.men)
        }

        if (value.kids != DEFAULT_KIDS) {
            protoSize += Sizer.tagSize(3) +
                Sizer.boolSize(value.kids)
        }

        if (value.electronics != DEFAULT_ELECTRONICS) {
            protoSize += Sizer.tagSize(4) +
                Sizer.boolSize(value.electronics)
        }

        // Adds each retained unknown field's own size.
        for ((_, v) in value.unknownFields) {
            protoSize += v.size()
        }

        return protoSize
    }

    /**
     * Writes flags in field-number order, skipping any still false, then appends retained unknown
     * fields.
     */
    fun protoMarshalImpl(value: UserInterests, protoMarshal: Marshaller) {

        if (value.women != DEFAULT_WOMEN) {
            protoMarshal.writeTag(1 * 8).writeBool(value.women)
        }

        if (value.men != DEFAULT_MEN) {
            protoMarshal.writeTag(2 * 8).writeBool(value.men)
        }

        if (value.kids != DEFAULT_KIDS) {
            protoMarshal.writeTag(3 * 8).writeBool(value.kids)
        }

        if (value.electronics != DEFAULT_ELECTRONICS) {
            protoMarshal.writeTag(4 * 8).writeBool(value.electronics)
        }

        if (value.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(value.unknownFields)
        }

    }

    /**
     * A null other returns value unchanged; otherwise the result starts as a copy of other.
     */
    fun protoMergeImpl(value: UserInterests, other: UserInterests?): UserInterests {
        // With map plus, other's entry wins when both maps hold the same key; the four flags come
        // from other as they are, so value.women true with other.women false gives false.
        return other?.copy {
            unknownFields = value.unknownFields + other.unknownFields
        } ?: value
    }

    override operator fun plus(other: UserInterests?): UserInterests {
        return protoMergeImpl(this, other)
    }
}
