/*
 * Defines a protobuf message with two repeated lists of nested Indicator messages and three scalar
 * fields, along with its builder, merge, size and wire encode/decode logic. Decoding runs through
 * the companion's protoUnmarshal, which gathers field values into locals until a zero tag and then
 * passes them through Builder. Builder.build writes the private backing fields of a new instance,
 * so outside code can only get a changed message through copy or newBuilder. Writing and sizing
 * skip the same default values and empty lists, so the two stay consistent. Unknown fields kept
 * during decoding are written back out on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Each public property reads a private var that only Builder.build assigns, so callers see a
 * read-only value.
 */
class GoalProgression : Message<GoalProgression>, Serializable {
    val completedIndicators: List<Indicator> get() = completedIndicators_
    private var completedIndicators_: List<Indicator> = DEFAULT_COMPLETED_INDICATORS

    val pendingIndicators: List<Indicator> get() = pendingIndicators_
    private var pendingIndicators_: List<Indicator> = DEFAULT_PENDING_INDICATORS

    val remainingAmount: Long get() = remainingAmount_
    private var remainingAmount_: Long = DEFAULT_REMAINING_AMOUNT

    val listingsNum: Int get() = listingsNum_
    private var listingsNum_: Int = DEFAULT_LISTINGS_NUM

    val isStatsUnlocked: Boolean get() = isStatsUnlocked_
    private var isStatsUnlocked_: Boolean = DEFAULT_IS_STATS_UNLOCKED

    /** Fields that were not recognized while unmarshalling. */
    val unknownFields: Map<Int, UnknownField> get() = unknownFields_
    private var unknownFields_: Map<Int, UnknownField> = emptyMap()

    /**
     * Delegates to protoMergeImpl, so a + null returns the left operand unchanged.
     */
    override operator fun plus(other: GoalProgression?): GoalProgression = protoMergeImpl(other)

    /**
     * The builder starts with every current value, including unknown fields, so the block only
     * changes what it assigns, and build returns a new instance while leaving this one as it was.
     */
    fun copy(block: Builder.() -> Unit): GoalProgression {
        val builder = newBuilder()
        block(builder)
        return builder.build()
    }

    fun newBuilder(): Builder = Builder()
        .completedIndicators(completedIndicators)
        .pendingIndicators(pendingIndicators)
        .remainingAmount(remainingAmount)
        .listingsNum(listingsNum)
        .isStatsUnlocked(isStatsUnlocked)
        .unknownFields(unknownFields)

    /**
     * Unknown fields take part in equality, so two messages with the same known fields but
     * different unrecognized entries are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is GoalProgression) return completedIndicators == other.completedIndicators &&
            pendingIndicators == other.pendingIndicators &&
            remainingAmount == other.remainingAmount &&
            listingsNum == other.listingsNum &&
            isStatsUnlocked == other.isStatsUnlocked &&
            unknownFields == other.unknownFields
        return false
    }

    /**
     * Combines the same six values as equals, in the same order, so equal messages always have
     * equal hash codes.
     */
    override fun hashCode(): Int = ((((((((((completedIndicators.hashCode() * 31) +
        pendingIndicators.hashCode()) * 31) +
        remainingAmount.hashCode()) * 31) +
        listingsNum.hashCode()) * 31) +
        isStatsUnlocked.hashCode()) * 31) +
        unknownFields.hashCode())

    fun encode(): ByteArray = protoMarshal()

    override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(marshaller)

    override val protoSize: Int get() = protoSizeImpl()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GoalProgression =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Each key is the field number shifted left by three, ORed with the wire type. For example, 10
     * is 1<<3|2 (length-delimited message) and 24 is 3<<3|0 (varint). Every condition here matches
     * one in protoSizeImpl, so changing one without the other breaks the size reported for this
     * message.
     */
    fun GoalProgression.protoMarshalImpl(protoMarshal: Marshaller) {
        if (completedIndicators.isNotEmpty()) {
            // Each element gets its own tag followed by a length-delimited message, so an empty
            // list writes nothing.
            completedIndicators.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        }
        if (pendingIndicators.isNotEmpty()) {
            pendingIndicators.forEach { protoMarshal.writeTag(18).writeMessage(it) }
        }
        if (remainingAmount != DEFAULT_REMAINING_AMOUNT) {
            protoMarshal.writeTag(24).writeInt64(remainingAmount)
        }
        if (listingsNum != DEFAULT_LISTINGS_NUM) {
            protoMarshal.writeTag(32).writeInt32(listingsNum)
        }
        if (isStatsUnlocked != DEFAULT_IS_STATS_UNLOCKED) {
            protoMarshal.writeTag(40).writeBool(isStatsUnlocked)
        }
        // Unrecognized fields go after all known fields, whatever their original position.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Repeated and unknown fields are concatenated; scalar fields are taken from the other message.
    fun GoalProgression.protoMergeImpl(other: GoalProgression?): GoalProgression = other?.copy {
        completedIndicators = this@protoMergeImpl.completedIndicators + other.completedIndicators
        pendingIndicators = this@protoMergeImpl.pendingIndicators + other.pendingIndicators
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Adds one tag size per list element to that element's message size. Two completed indicators
     * add tagSize(1) twice plus both message sizes. Scalar fields count only when they are not at
     * their default, matching what protoMarshalImpl writes.
     */
    fun GoalProgression.protoSizeImpl(): Int {
        var protoSize = 0
        if (completedIndicators.isNotEmpty()) {
            protoSize += (Sizer.tagSize(1) * completedIndicators.size) +
                completedIndicators.sumBy { Sizer.messageSize(it) }
        }
        if (pendingIndicators.isNotEmpty()) {
            protoSize += (Sizer.tagSize(2) * pendingIndicators.size) +
                pendingIndicators.sumBy { Sizer.messageSize(it) }
        }
        if (remainingAmount != DEFAULT_REMAINING_AMOUNT) {
            protoSize += Sizer.tagSize(3) + Sizer.int64Size(remainingAmount)
        }
        if (listingsNum != DEFAULT_LISTINGS_NUM) {
            protoSize += Sizer.tagSize(4) + Sizer.int32Size(listingsNum)
        }
        if (isStatsUnlocked != DEFAULT_IS_STATS_UNLOCKED) {
            protoSize += Sizer.tagSize(5) + Sizer.boolSize(isStatsUnlocked)
        }
        // Unknown fields are always added; an empty map contributes 0.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    /**
     * A mutable holder whose defaults are the companion constants, so build() with no setters
     * called yields an all-default message.
     */
    class Builder {
        var completedIndicators: List<Indicator> = DEFAULT_COMPLETED_INDICATORS
        var pendingIndicators: List<Indicator> = DEFAULT_PENDING_INDICATORS
        var remainingAmount: Long = DEFAULT_REMAINING_AMOUNT
        var listingsNum: Int = DEFAULT_LISTINGS_NUM
        var isStatsUnlocked: Boolean = DEFAULT_IS_STATS_UNLOCKED

        /** Fields that were not recognized while unmarshalling. */
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Assigns the list and map references directly to the new instance without copying them.
         */
        fun build(): GoalProgression = GoalProgression().also { message ->
            message.completedIndicators_ = completedIndicators
            message.pendingIndicators_ = pendingIndicators
            message.remainingAmount_ = remainingAmount
            message.listingsNum_ = listingsNum
            message.isStatsUnlocked_ = isStatsUnlocked
            message.unknownFields_ = unknownFields
        }

        /**
         * A null argument falls back to the default. This lets the decoder and newBuilder pass
         * values through without null checks and keeps every field non-null.
         */
        fun completedIndicators(completedIndicators: List<Indicator>?): Builder = apply {
            this.completedIndicators = completedIndicators ?: DEFAULT_COMPLETED_INDICATORS
        }

        fun pendingIndicators(pendingIndicators: List<Indicator>?): Builder = apply {
            this.pendingIndicators = pendingIndicators ?: DEFAULT_PENDING_INDICATORS
        }

        fun remainingAmount(remainingAmount: Long?): Builder = apply {
            this.remainingAmount = remainingAmount ?: DEFAULT_REMAINING_AMOUNT
        }

        fun listingsNum(listingsNum: Int?): Builder = apply {
            this.listingsNum = listingsNum ?: DEFAULT_LISTINGS_NUM
        }

        fun isStatsUnlocked(isStatsUnlocked: Boolean?): Builder = apply {
            this.isStatsUnlocked = isStatsUnlocked ?: DEFAULT_IS_STATS_UNLOCKED
        }

        /**
         * Unlike the other setters, this one takes no null and has no fallback.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }
    }

    /**
     * A nested message with a single int64 field. Its marshal, size, merge, builder and decode
     * logic follow the same pattern as the outer class.
     */
    class Indicator : Message<Indicator>, Serializable {
        val amount: Long get() = amount_
        private var amount_: Long = DEFAULT_AMOUNT

        /** Fields that were not recognized while unmarshalling. */
        val unknownFields: Map<Int, UnknownField> get() = unknownFields_
        private var unknownFields_: Map<Int, UnknownField> = emptyMap()

        override operator fun plus(other: Indicator?): Indicator = protoMergeImpl(other)

        fun copy(block: Builder.() -> Unit): Indicator {
            val builder = newBuilder()
            block(builder)
            return builder.build()
        }

        fun newBuilder(): Builder = Builder()
            .amount(amount)
            .unknownFields(unknownFields)

        override fun equals(other: Any?): Boolean {
            if (other is Indicator) return amount == other.amount && unknownFields == other.unknownFields
            return false
        }

        override fun hashCode(): Int = amount.hashCode() * 31 +
            unknownFields.hashCode()

        fun encode(): ByteArray = protoMarshal()

        override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(marshaller)

        override val protoSize: Int get() = protoSizeImpl()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Indicator =
            Companion.protoUnmarshal(protoUnmarshal)

        fun Indicator.protoMarshalImpl(protoMarshal: Marshaller) {
            if (amount != DEFAULT_AMOUNT) {
                // Tag 8 is field 1 with the varint wire type; the value is skipped when it equals
                // DEFAULT_AMOUNT.
                protoMarshal.writeTag(8).writeInt64(amount)
            }
            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        // Unknown fields are concatenated; the amount is taken from the other message.
        fun Indicator.protoMergeImpl(other: Indicator?): Indicator = other?.copy {
            // Since the copy starts from other, an amount of 0 in other replaces a nonzero amount
            // here.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

        fun Indicator.protoSizeImpl(): Int {
            var protoSize = 0
            if (amount != DEFAULT_AMOUNT) {
                // Counts the key and the varint only when amount is nonzero, matching the write
                // condition in protoMarshalImpl.
                protoSize += Sizer.tagSize(1) + Sizer.int64Size(amount)
            }
            protoSize += unknownFields.entries.sumBy { it.value.size() }
            return protoSize
        }

        class Builder {
            var amount: Long = DEFAULT_AMOUNT

            /** Fields that were not recognized while unmarshalling. */
            var unknownFields: Map<Int, UnknownField> = emptyMap()

            fun build(): Indicator = Indicator().also { message ->
                message.amount_ = amount
                message.unknownFields_ = unknownFields
            }

            fun amount(amount: Long?): Builder = apply { this.amount = amount ?: DEFAULT_AMOUNT }

            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
                this.unknownFields = unknownFields
            }
        }

        companion object : Message.Companion<Indicator> {
            const val DEFAULT_AMOUNT: Long = 0L

            @JvmStatic
            fun decode(arr: ByteArray): Indicator = protoUnmarshal(arr)

            fun with(block: Builder.() -> Unit): Indicator = Indicator().copy(block)

            /**
             * Reads tags until a tag of 0, then builds the message. If tag 8 appears more than
             * once, the last value read wins. Any other tag is handed to unknownField, and the
             * result is collected into unknownFields when the message is built.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Indicator {
                var amount: Long = DEFAULT_AMOUNT
                while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder()
                            .amount(amount)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                        8 -> {
                            amount = protoUnmarshal.readInt64()
                        }
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }
    }

    companion object : Message.Companion<GoalProgression> {
        @JvmField
        val DEFAULT_COMPLETED_INDICATORS: List<Indicator> = emptyList()

        @JvmField
        val DEFAULT_PENDING_INDICATORS: List<Indicator> = emptyList()

        /**
         * Each constant serves both as the starting value and as the value that marshalling leaves
         * out.
         */
        const val DEFAULT_REMAINING_AMOUNT: Long = 0L

        const val DEFAULT_LISTINGS_NUM: Int = 0

        const val DEFAULT_IS_STATS_UNLOCKED: Boolean = false

        @JvmStatic
        fun decode(arr: ByteArray): GoalProgression = protoUnmarshal(arr)

        /**
         * Applies the block to a builder seeded from an all-default instance.
         */
        fun with(block: Builder.() -> Unit): GoalProgression = GoalProgression().copy(block)

        /**
         * Values start at their defaults, so any field missing from the input keeps its default.
         * For scalar tags seen more than once, the last value read wins.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GoalProgression {
            var completedIndicators = DEFAULT_COMPLETED_INDICATORS
            var pendingIndicators = DEFAULT_PENDING_INDICATORS
            var remainingAmount: Long = DEFAULT_REMAINING_AMOUNT
            var listingsNum: Int = DEFAULT_LISTINGS_NUM
            var isStatsUnlocked: Boolean = DEFAULT_IS_STATS_UNLOCKED
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // The unmarshaller supplies the unknown fields it collected in the else
                    // branch.
                    0 -> return Builder()
                        .completedIndicators(completedIndicators)
                        .pendingIndicators(pendingIndicators)
                        .remainingAmount(remainingAmount)
                        .listingsNum(listingsNum)
                        .isStatsUnlocked(isStatsUnlocked)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> {
                        // The list built so far is passed in, so indicators from repeated tag-10
                        // entries accumulate instead of replacing each other.
                        completedIndicators =
                            protoUnmarshal.readRepeatedMessage(completedIndicators, Indicator.Companion, true)
                    }
                    18 -> {
                        pendingIndicators =
                            protoUnmarshal.readRepeatedMessage(pendingIndicators, Indicator.Companion, true)
                    }
                    // Tag 24 is field 3 as a varint, read as a signed 64-bit value.
                    24 -> {
                        remainingAmount = protoUnmarshal.readInt64()
                    }
                    32 -> {
                        listingsNum = protoUnmarshal.readInt32()
                    }
                    // Tag 40 is field 5 as a varint, decoded as a boolean.
                    40 -> {
                        isStatsUnlocked = protoUnmarshal.readBool()
                    }
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
