/*
 * Holds a protobuf message with five numeric fields plus any fields it does not recognise, and
 * converts it to and from the wire format through the jp.co.panpanini Marshaller, Unmarshaller and
 * Sizer. Code outside the class cannot change a field, so every value is set through Builder,
 * which decoding, with, copy and the merge operator all use. Decoding reads tags until it gets 0,
 * collects the values in locals, then builds the message. Encoding and size counting both skip any
 * field equal to its zero default, so the two must stay in step tag for tag. Unknown fields read
 * while decoding are kept and written back out on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Public getters with private setters mean only this class and its nested Builder can assign
 * values.
 */
class FreeItemReward : Message<FreeItemReward>, Serializable {

    var numItemListedForFreeItemReward: Int = DEFAULT_NUM_ITEM_LISTED_FOR_FREE_ITEM_REWARD
        private set
    var numItemRequiredForFreeItemReward: Int = DEFAULT_NUM_ITEM_REQUIRED_FOR_FREE_ITEM_REWARD
        private set
    var variant: Int = DEFAULT_VARIANT
        private set
    var deadlineForFreeItemReward: Long = DEFAULT_DEADLINE_FOR_FREE_ITEM_REWARD
        private set
    var discountAmount: Int = DEFAULT_DISCOUNT_AMOUNT
        private set
    /**
     * Keyed by field number; holds fields that have no case in the decoder, so they survive a
     * decode-then-encode round trip.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    companion object : Message.Companion<FreeItemReward> {
        /**
         * A field equal to its default is neither written by protoMarshalImpl nor counted by
         * protoSizeImpl.
         */
        @JvmField
        val DEFAULT_NUM_ITEM_LISTED_FOR_FREE_ITEM_REWARD = 0
        @JvmField
        val DEFAULT_NUM_ITEM_REQUIRED_FOR_FREE_ITEM_REWARD = 0
        @JvmField
        val DEFAULT_VARIANT = 0
        @JvmField
        val DEFAULT_DEADLINE_FOR_FREE_ITEM_REWARD = 0L
        @JvmField
        val DEFAULT_DISCOUNT_AMOUNT = 0

        @JvmStatic
        fun decode(arr: ByteArray) = FreeItemReward.protoUnmarshal(arr)

        /**
         * Starts from an all-default instance, so with { variant = 2 } gives a message whose other
         * four fields are 0.
         */
        fun with(block: Builder.() -> Unit) = FreeItemReward().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FreeItemReward {
            // The locals start at the same zero defaults, so a field absent from the input decodes
            // as 0.
            var numItemListedForFreeItemReward = 0
            var numItemRequiredForFreeItemReward = 0
            var variant = 0
            var deadlineForFreeItemReward = 0L
            var discountAmount = 0

            loop@ while (true) {
                // A tag is the field number shifted left three bits plus the wire type, so field 1
                // as a varint is 1 shl 3 or 0 = 8 and field 4 is 32. A tag of 0 ends the loop, and
                // any unmatched tag goes to unknownField, which records it for unknownFields().
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    0 -> break@loop
                    // If a field number appears more than once, each read overwrites the last, so
                    // the last occurrence wins.
                    8 -> numItemListedForFreeItemReward = protoUnmarshal.readInt32()
                    16 -> numItemRequiredForFreeItemReward = protoUnmarshal.readInt32()
                    24 -> variant = protoUnmarshal.readInt32()
                    32 -> deadlineForFreeItemReward = protoUnmarshal.readInt64()
                    40 -> discountAmount = protoUnmarshal.readInt32()
                    else -> protoUnmarshal.unknownField()
                }
            }

            // Runs after the loop so that unknownFields() includes everything skipped during the
            // read.
            return Builder()
                    .numItemListedForFreeItemReward(numItemListedForFreeItemReward)
                    .numItemRequiredForFreeItemReward(numItemRequiredForFreeItemReward)
                    .variant(variant)
                    .deadlineForFreeItemReward(deadlineForFreeItemReward)
                    .discountAmount(discountAmount)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
        }
    }

    /**
     * Runs block on a builder prefilled from this instance, so fields the block leaves alone keep
     * their values, and this instance stays unchanged.
     */
    fun copy(block: Builder.() -> Unit): FreeItemReward = with(newBuilder()) {
        block()
        build()
    }

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        if (other !is FreeItemReward) return false
        // Unknown fields count toward equality, so two messages with the same known fields but
        // different extra wire data are not equal.
        return this.numItemListedForFreeItemReward == other.numItemListedForFreeItemReward &&
                this.numItemRequiredForFreeItemReward == other.numItemRequiredForFreeItemReward &&
                this.variant == other.variant &&
                this.deadlineForFreeItemReward == other.deadlineForFreeItemReward &&
                this.discountAmount == other.discountAmount &&
                this.unknownFields == other.unknownFields
    }

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override fun hashCode(): Int {
        // Uses the usual multiply-by-31 combination, and Int overflow simply wraps. The Long
        // hashCode folds the upper and lower 32 bits together.
        var result = numItemListedForFreeItemReward.hashCode()
        result = 31 * result + numItemRequiredForFreeItemReward.hashCode()
        result = 31 * result + variant.hashCode()
        result = 31 * result + deadlineForFreeItemReward.hashCode()
        result = 31 * result + discountAmount.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder() = Builder()
            .numItemListedForFreeItemReward(this.numItemListedForFreeItemReward)
            .numItemRequiredForFreeItemReward(this.numItemRequiredForFreeItemReward)
            .variant(this.variant)
            .deadlineForFreeItemReward(this.deadlineForFreeItemReward)
            .discountAmount(this.discountAmount)
            .unknownFields(this.unknownFields)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    /**
     * Writes fields 1 to 5 in order, then the unknown fields. Each tag here must match the field
     * number passed to tagSize in protoSizeImpl, for example tag 32 with tagSize(4).
     */
    fun protoMarshalImpl(receiver: FreeItemReward, protoMarshal: Marshaller) {
        // Because defaults are skipped, a message with all zeros and no unknown fields writes
        // nothing at all.
        if (receiver.numItemListedForFreeItemReward != DEFAULT_NUM_ITEM_LISTED_FOR_FREE_ITEM_REWARD) {
            protoMarshal.writeTag(8).writeInt32(receiver.numItemListedForFreeItemReward)
        }
        if (receiver.numItemRequiredForFreeItemReward != DEFAULT_NUM_ITEM_REQUIRED_FOR_FREE_ITEM_REWARD) {
            protoMarshal.writeTag(16).writeInt32(receiver.numItemRequiredForFreeItemReward)
        }
        if (receiver.variant != DEFAULT_VARIANT) {
            protoMarshal.writeTag(24).writeInt32(receiver.variant)
        }
        if (receiver.deadlineForFreeItemReward != DEFAULT_DEADLINE_FOR_FREE_ITEM_REWARD) {
            protoMarshal.writeTag(32).writeInt64(receiver.deadlineForFreeItemReward)
        }
        if (receiver.discountAmount != DEFAULT_DISCOUNT_AMOUNT) {
            protoMarshal.writeTag(40).writeInt32(receiver.discountAmount)
        }

        if (receiver.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(receiver.unknownFields)
        }
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FreeItemReward = FreeItemReward.protoUnmarshal(protoUnmarshal)

    override fun protoUnmarshal(arr: ByteArray): FreeItemReward = super.protoUnmarshal(arr)

    override fun protoUnmarshal(inputStream: InputStream): FreeItemReward = super.protoUnmarshal(inputStream)

    // The other message's fields win; unknown fields of both messages are kept.
    fun protoMergeImpl(receiver: FreeItemReward, other: FreeItemReward?): FreeItemReward {
        // A null other returns the receiver unchanged. Otherwise every known field comes from
        // other, even a zero, so merging a receiver with variant 3 and an other with variant 0
        // gives 0. When both messages have an unknown field with the same number, Map plus keeps
        // the entry from other.
        return other?.copy {
            unknownFields = receiver.unknownFields + other.unknownFields
        } ?: receiver
    }

    override operator fun plus(other: FreeItemReward?): FreeItemReward = protoMergeImpl(this, other)

    /**
     * Follows protoMarshalImpl condition for condition, so the total matches the bytes that method
     * writes.
     */
    fun protoSizeImpl(receiver: FreeItemReward): Int {
        var protoSize = 0
        if (receiver.numItemListedForFreeItemReward != DEFAULT_NUM_ITEM_LISTED_FOR_FREE_ITEM_REWARD) {
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.int32Size(receiver.numItemListedForFreeItemReward)
        }
        if (receiver.numItemRequiredForFreeItemReward != DEFAULT_NUM_ITEM_REQUIRED_FOR_FREE_ITEM_REWARD) {
            protoSize += Sizer.tagSize(2)
            protoSize += Sizer.int32Size(receiver.numItemRequiredForFreeItemReward)
        }
        if (receiver.variant != DEFAULT_VARIANT) {
            // For example, variant 3 adds tagSize(3) = 1 byte for tag 24 and int32Size(3) = 1 byte
            // for the varint, 2 bytes in all.
            protoSize += Sizer.tagSize(3)
            protoSize += Sizer.int32Size(receiver.variant)
        }
        if (receiver.deadlineForFreeItemReward != DEFAULT_DEADLINE_FOR_FREE_ITEM_REWARD) {
            protoSize += Sizer.tagSize(4)
            protoSize += Sizer.int64Size(receiver.deadlineForFreeItemReward)
        }
        if (receiver.discountAmount != DEFAULT_DISCOUNT_AMOUNT) {
            protoSize += Sizer.tagSize(5)
            protoSize += Sizer.int32Size(receiver.discountAmount)
        }
        for ((_, value) in receiver.unknownFields) {
            // Each unknown field reports its own encoded size, and the loop adds these up.
            protoSize += value.size()
        }

        return protoSize
    }

    /**
     * Mutable counterpart of the message, with public fields so the blocks given to with and copy
     * can assign them directly.
     */
    class Builder {

        var numItemListedForFreeItemReward: Int = DEFAULT_NUM_ITEM_LISTED_FOR_FREE_ITEM_REWARD
        var numItemRequiredForFreeItemReward: Int = DEFAULT_NUM_ITEM_REQUIRED_FOR_FREE_ITEM_REWARD
        var variant: Int = DEFAULT_VARIANT
        var deadlineForFreeItemReward: Long = DEFAULT_DEADLINE_FOR_FREE_ITEM_REWARD
        var discountAmount: Int = DEFAULT_DISCOUNT_AMOUNT
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Copies each builder field into a fresh instance. This works through the message's
         * private setters because Builder is nested inside the class.
         */
        fun build(): FreeItemReward = FreeItemReward().let { pbMessage ->
            pbMessage.numItemListedForFreeItemReward = numItemListedForFreeItemReward
            pbMessage.numItemRequiredForFreeItemReward = numItemRequiredForFreeItemReward
            pbMessage.variant = variant
            pbMessage.deadlineForFreeItemReward = deadlineForFreeItemReward
            pbMessage.discountAmount = discountAmount
            pbMessage.unknownFields = unknownFields
            pbMessage
        }

        /**
         * A null argument resets the field to its default of 0, which also drops it from the
         * encoded output.
         */
        fun numItemListedForFreeItemReward(value: Int?): Builder = apply {
            this.numItemListedForFreeItemReward = value ?: DEFAULT_NUM_ITEM_LISTED_FOR_FREE_ITEM_REWARD
        }

        fun numItemRequiredForFreeItemReward(value: Int?): Builder = apply {
            this.numItemRequiredForFreeItemReward = value ?: DEFAULT_NUM_ITEM_REQUIRED_FOR_FREE_ITEM_REWARD
        }

        fun variant(value: Int?): Builder = apply {
            this.variant = value ?: DEFAULT_VARIANT
        }

        /**
         * Long-typed, matching the int64 read and write used for field 4.
         */
        fun deadlineForFreeItemReward(value: Long?): Builder = apply {
            this.deadlineForFreeItemReward = value ?: DEFAULT_DEADLINE_FOR_FREE_ITEM_REWARD
        }

        fun discountAmount(value: Int?): Builder = apply {
            this.discountAmount = value ?: DEFAULT_DISCOUNT_AMOUNT
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    }
}
