/*
 * Holds an ounce range as two int32 values in an immutable protobuf message. Values reach
 * instances only through Builder, and the companion's protoUnmarshal reads varint tags into one. A
 * value of 0 is the default for both bounds and is never written, so a range of 0 to 0 encodes to
 * nothing beyond any kept unknown fields.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class WeightRange : Message<WeightRange>, Serializable {
    var minOunces: Int = 0
        private set
    var maxOunces: Int = 0
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun copy(block: Builder.() -> Unit): WeightRange = newBuilder().also(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Unknown fields are compared too, and hashCode mixes the same three values, so equal messages
     * hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is WeightRange) return false
        return minOunces == other.minOunces &&
                maxOunces == other.maxOunces &&
                unknownFields == other.unknownFields
    }

    override val protoSize: Int get() = protoSizeImpl(this)

    override fun hashCode(): Int {
        var result = minOunces.hashCode()
        result = 31 * result + maxOunces.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder()
        .minOunces(minOunces)
        .maxOunces(maxOunces)
        .unknownFields(unknownFields)

    override fun protoMarshal(m: Marshaller) {
        protoMarshalImpl(this, m)
    }

    override fun protoUnmarshal(u: Unmarshaller): WeightRange = Companion.protoUnmarshal(u)

    override operator fun plus(other: WeightRange?) = protoMergeImpl(this, other)

    /**
     * Tags use wire type 0 (varint): field 1 gives 1 shl 3 or 0 = 8, and field 2 gives 16. With
     * minOunces 4 and maxOunces 0, only tag 8 and the value 4 are written.
     */
    fun protoMarshalImpl(message: WeightRange, marshaller: Marshaller) {
        if (message.minOunces != DEFAULT_MIN_OUNCES) {
            marshaller.writeTag(8).writeInt32(message.minOunces)
        }
        if (message.maxOunces != DEFAULT_MAX_OUNCES) {
            marshaller.writeTag(16).writeInt32(message.maxOunces)
        }
        if (message.unknownFields.isNotEmpty()) {
            marshaller.writeUnknownFields(message.unknownFields)
        }
    }

    // The result is a copy of other whose unknown fields are merged with target's.
    fun protoMergeImpl(target: WeightRange, other: WeightRange?): WeightRange =
        other?.copy { unknownFields = target.unknownFields + other.unknownFields }
            ?: target

    /**
     * Counts exactly the fields that protoMarshalImpl writes; changing the conditions in one
     * method without the other makes the size wrong.
     */
    fun protoSizeImpl(message: WeightRange): Int {
        var size = 0
        if (message.minOunces != DEFAULT_MIN_OUNCES) {
            size += Sizer.tagSize(1)
            size += Sizer.int32Size(message.minOunces)
        }
        if (message.maxOunces != DEFAULT_MAX_OUNCES) {
            size += Sizer.tagSize(2)
            size += Sizer.int32Size(message.maxOunces)
        }
        return size + message.unknownFields.values.sumOf { it.size() }
    }

    class Builder {
        var minOunces: Int = DEFAULT_MIN_OUNCES
        var maxOunces: Int = DEFAULT_MAX_OUNCES
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Null becomes 0, so passing null and passing 0 give the same encoded message. Nothing
         * here compares minOunces with maxOunces.
         */
        fun minOunces(minOunces: Int?): Builder = apply {
            this.minOunces = minOunces ?: DEFAULT_MIN_OUNCES
        }

        fun maxOunces(maxOunces: Int?): Builder = apply {
            this.maxOunces = maxOunces ?: DEFAULT_MAX_OUNCES
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }

        /**
         * Copies the builder's values as they are; no range check happens at build time.
         */
        fun build() = WeightRange().also {
            it.minOunces = minOunces
            it.maxOunces = maxOunces
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<WeightRange> {
        @JvmField
        val DEFAULT_MIN_OUNCES: Int = 0
        @JvmField
        val DEFAULT_MAX_OUNCES: Int = 0

        /**
         * Starts from a default instance, so a bound that block does not set stays 0.
         */
        fun with(block: WeightRange.Builder.() -> Unit) = WeightRange().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): WeightRange = protoUnmarshal(arr)

        /**
         * Tag 8 sets the minimum and tag 16 the maximum, and tag 0 ends the loop. Other tags are
         * passed to the Unmarshaller and collected by u.unknownFields() after the loop.
         */
        override fun protoUnmarshal(u: Unmarshaller): WeightRange = Builder().apply {
            loop@ while (true) {
                when (u.readTag()) {
                    0 -> return@apply
                    8 -> minOunces(u.readInt32())
                    16 -> maxOunces(u.readInt32())
                    else -> u.unknownField()
                }
            }
        }.unknownFields(u.unknownFields()).build()
    }
}
