/*
 * Represents a protobuf message describing a preset for a goal start form: a list of goal types,
 * three text fields, two integers and any unknown fields read from the wire. Outside code can't
 * set fields directly, so every instance comes from Builder, which turns each null argument into
 * the companion default; copy and newBuilder seed a Builder from an existing instance. encode goes
 * through the library's marshalling into protoMarshalImpl, which writes only fields that differ
 * from their defaults, and protoSizeImpl applies the same skip rule so the computed size matches
 * the bytes written. The companion's protoUnmarshal reads tags until it gets 0, then builds the
 * result through Builder, and plus merges two instances via protoMergeImpl.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/** Preset of goal start form */
class GoalStartPreset : Message<GoalStartPreset>, Serializable {

    /** Goal type options */
    var goalTypes: List<GoalType> = emptyList()
        private set

    /** Goal description hint */
    var descriptionHint: String = ""
        private set

    /** Target amount hint */
    var targetAmountHint: String = ""
        private set

    /** Default goal type ID */
    var defaultGoalTypeId: Int = 0
        private set

    /** Minimum target amount */
    var minimumTargetAmount: Int = 0
        private set

    /** Default goal type detail */
    var defaultGoalTypeDetail: String = ""
        private set
    /**
     * Holds fields from decoded input whose tags matched no case in protoUnmarshal;
     * protoMarshalImpl writes them back and protoSizeImpl counts them, so they survive a decode
     * and encode round trip.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * The Builder starts with every value of this instance, so block only sets what should change;
     * this instance itself is left as it was.
     */
    fun copy(block: Builder.() -> Unit): GoalStartPreset {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun newBuilder(): Builder {
        return Builder()
            .goalTypes(goalTypes)
            .descriptionHint(descriptionHint)
            .targetAmountHint(targetAmountHint)
            .defaultGoalTypeId(defaultGoalTypeId)
            .minimumTargetAmount(minimumTargetAmount)
            .defaultGoalTypeDetail(defaultGoalTypeDetail)
            .unknownFields(unknownFields)
    }

    /**
     * Each setter except unknownFields maps null to the matching companion default, so a built
     * message never holds null, and each returns the builder for chaining.
     */
    class Builder() {
        var goalTypes: List<GoalType> = DEFAULT_GOAL_TYPES
        fun goalTypes(v: List<GoalType>?): Builder {
            this.goalTypes = v ?: DEFAULT_GOAL_TYPES
            return this
        }

        var descriptionHint: String = DEFAULT_DESCRIPTION_HINT
        fun descriptionHint(v: String?): Builder {
            this.descriptionHint = v ?: DEFAULT_DESCRIPTION_HINT
            return this
        }

        var targetAmountHint: String = DEFAULT_TARGET_AMOUNT_HINT
        fun targetAmountHint(v: String?): Builder {
            this.targetAmountHint = v ?: DEFAULT_TARGET_AMOUNT_HINT
            return this
        }

        var defaultGoalTypeId: Int = DEFAULT_DEFAULT_GOAL_TYPE_ID
        fun defaultGoalTypeId(v: Int?): Builder {
            this.defaultGoalTypeId = v ?: DEFAULT_DEFAULT_GOAL_TYPE_ID
            return this
        }

        var minimumTargetAmount: Int = DEFAULT_MINIMUM_TARGET_AMOUNT
        fun minimumTargetAmount(v: Int?): Builder {
            this.minimumTargetAmount = v ?: DEFAULT_MINIMUM_TARGET_AMOUNT
            return this
        }

        var defaultGoalTypeDetail: String = DEFAULT_DEFAULT_GOAL_TYPE_DETAIL
        fun defaultGoalTypeDetail(v: String?): Builder {
            this.defaultGoalTypeDetail = v ?: DEFAULT_DEFAULT_GOAL_TYPE_DETAIL
            return this
        }

        var unknownFields: Map<Int, UnknownField> = emptyMap()
        fun unknownFields(v: Map<Int, UnknownField>): Builder {
            this.unknownFields = v
            return this
        }

        /**
         * Assigns through the private setters, which only code inside this class can reach, making
         * this the single place where field values are set.
         */
        fun build(): GoalStartPreset {
            return GoalStartPreset().also { m ->
                m.goalTypes = goalTypes
                m.descriptionHint = descriptionHint
                m.targetAmountHint = targetAmountHint
                m.defaultGoalTypeId = defaultGoalTypeId
                m.minimumTargetAmount = minimumTargetAmount
                m.defaultGoalTypeDetail = defaultGoalTypeDetail
                m.unknownFields = unknownFields
            }
        }
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    /**
     * Must match what protoMarshalImpl writes, since both skip the same default-valued fields.
     */
    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * A null other returns this instance unchanged.
     */
    override operator fun plus(other: GoalStartPreset?): GoalStartPreset {
        return protoMergeImpl(this, other)
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GoalStartPreset {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    /**
     * unknownFields takes part, so two messages with equal known fields but different unknown
     * fields are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is GoalStartPreset) {
            return false
        }
        return goalTypes == other.goalTypes &&
          descriptionHint == other.descriptionHint &&
          targetAmountHint == other.targetAmountHint &&
          defaultGoalTypeId == other.defaultGoalTypeId &&
          minimumTargetAmount == other.minimumTargetAmount &&
          defaultGoalTypeDetail == other.defaultGoalTypeDetail &&
          unknownFields == other.unknownFields
    }

    /**
     * Combines the same seven values that equals compares, so equal instances produce equal
     * hashes.
     */
    override fun hashCode(): Int {
        var out = 0
        out = out * 31 + goalTypes.hashCode()
        out = out * 31 + descriptionHint.hashCode()
        out = out * 31 + targetAmountHint.hashCode()
        out = out * 31 + defaultGoalTypeId.hashCode()
        out = out * 31 + minimumTargetAmount.hashCode()
        out = out * 31 + defaultGoalTypeDetail.hashCode()
        out = out * 31 + unknownFields.hashCode()
        return out
    }

    /**
     * The defaults are the proto3 zero values; marshalling and sizing compare against them to
     * decide which fields to omit.
     */
    companion object : Message.Companion<GoalStartPreset> {
        @JvmField
        val DEFAULT_GOAL_TYPES = emptyList<GoalType>()

        @JvmField
        val DEFAULT_DESCRIPTION_HINT = ""

        @JvmField
        val DEFAULT_TARGET_AMOUNT_HINT = ""

        const val DEFAULT_DEFAULT_GOAL_TYPE_ID = 0

        const val DEFAULT_MINIMUM_TARGET_AMOUNT = 0

        @JvmField
        val DEFAULT_DEFAULT_GOAL_TYPE_DETAIL = ""

        @JvmStatic
        fun decode(arr: ByteArray): GoalStartPreset {
            return protoUnmarshal(arr)
        }

        /**
         * Starts from an all-default instance, so any field that block leaves unset keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): GoalStartPreset {
            return GoalStartPreset().copy(block)
        }

        /**
         * Each tag is the field number shifted left by 3, ORed with the wire type: 26 is 3<<3|2,
         * field 3 length-delimited, and 32 is 4<<3|0, field 4 varint. When a scalar tag repeats,
         * the later value overwrites the earlier one.
         */
        override fun protoUnmarshal(unm: Unmarshaller): GoalStartPreset {
            var goalTypes: List<GoalType> = emptyList()
            var descriptionHint: String = DEFAULT_DESCRIPTION_HINT
            var targetAmountHint: String = DEFAULT_TARGET_AMOUNT_HINT
            var defaultGoalTypeId: Int = DEFAULT_DEFAULT_GOAL_TYPE_ID
            var minimumTargetAmount: Int = DEFAULT_MINIMUM_TARGET_AMOUNT
            var defaultGoalTypeDetail: String = DEFAULT_DEFAULT_GOAL_TYPE_DETAIL
            loop@ while (true) {
                // Tags with no matching case go to unm.unknownField, and unm.unknownFields() later
                // gathers them for the result.
                when (unm.readTag()) {
                    0 -> break@loop
                    // The current list is passed in, so goalTypes entries from separate tag-10
                    // occurrences accumulate in input order.
                    10 -> goalTypes = unm.readRepeatedMessage(goalTypes, GoalType.Companion, true)
                    18 -> descriptionHint = unm.readString()
                    26 -> targetAmountHint = unm.readString()
                    32 -> defaultGoalTypeId = unm.readInt32()
                    40 -> minimumTargetAmount = unm.readInt32()
                    50 -> defaultGoalTypeDetail = unm.readString()
                    else -> unm.unknownField()
                }
            }
            // Routing through Builder applies the same null-to-default rules as every other
            // construction path.
            return Builder()
                .goalTypes(goalTypes)
                .descriptionHint(descriptionHint)
                .targetAmountHint(targetAmountHint)
                .defaultGoalTypeId(defaultGoalTypeId)
                .minimumTargetAmount(minimumTargetAmount)
                .defaultGoalTypeDetail(defaultGoalTypeDetail)
                .unknownFields(unm.unknownFields())
                .build()
        }
    }

    /**
     * Adds tag size plus payload size for each field that protoMarshalImpl would write. Each goal
     * type carries its own tag, so the tag cost is multiplied by the list size; with three goal
     * types, three one-byte tags are counted, plus each message's size.
     */
    fun protoSizeImpl(m: GoalStartPreset): Int {
        var out = 0
        if (m.goalTypes.isNotEmpty()) {
            out += Sizer.tagSize(1) * m.goalTypes.size
            m.goalTypes.forEach { out += Sizer.messageSize(it) }
        }
        if (m.descriptionHint != DEFAULT_DESCRIPTION_HINT) {
            out += Sizer.tagSize(2) + Sizer.stringSize(m.descriptionHint)
        }
        if (m.targetAmountHint != DEFAULT_TARGET_AMOUNT_HINT) {
            out += Sizer.tagSize(3) + Sizer.stringSize(m.targetAmountHint)
        }
        if (m.defaultGoalTypeId != DEFAULT_DEFAULT_GOAL_TYPE_ID) {
            out += Sizer.tagSize(4) + Sizer.int32Size(m.defaultGoalTypeId)
        }
        if (m.minimumTargetAmount != DEFAULT_MINIMUM_TARGET_AMOUNT) {
            out += Sizer.tagSize(5) + Sizer.int32Size(m.minimumTargetAmount)
        }
        if (m.defaultGoalTypeDetail != DEFAULT_DEFAULT_GOAL_TYPE_DETAIL) {
            out += Sizer.tagSize(6) + Sizer.stringSize(m.defaultGoalTypeDetail)
        }
        m.unknownFields.forEach {
            out += it.value.size()
        }
        return out
    }

    /**
     * Writes in field-number order and omits default values, so a minimumTargetAmount of 0 writes
     * nothing and still decodes back to 0.
     */
    fun protoMarshalImpl(m: GoalStartPreset, mar: Marshaller) {
        if (m.goalTypes.isNotEmpty()) {
            // Each element gets its own tag 10 rather than one shared packed entry.
            m.goalTypes.forEach { mar.writeTag(10).writeMessage(it) }
        }
        if (m.descriptionHint != DEFAULT_DESCRIPTION_HINT) {
            mar.writeTag(18).writeString(m.descriptionHint)
        }
        if (m.targetAmountHint != DEFAULT_TARGET_AMOUNT_HINT) {
            mar.writeTag(26).writeString(m.targetAmountHint)
        }
        if (m.defaultGoalTypeId != DEFAULT_DEFAULT_GOAL_TYPE_ID) {
            mar.writeTag(32).writeInt32(m.defaultGoalTypeId)
        }
        if (m.minimumTargetAmount != DEFAULT_MINIMUM_TARGET_AMOUNT) {
            mar.writeTag(40).writeInt32(m.minimumTargetAmount)
        }
        if (m.defaultGoalTypeDetail != DEFAULT_DEFAULT_GOAL_TYPE_DETAIL) {
            mar.writeTag(50).writeString(m.defaultGoalTypeDetail)
        }
        if (m.unknownFields.isNotEmpty()) {
            mar.writeUnknownFields(m.unknownFields)
        }
    }

    /**
     * A null other returns m itself.
     */
    fun protoMergeImpl(m: GoalStartPreset, other: GoalStartPreset?): GoalStartPreset {
        var out = m
        other?.let { p ->
            // Scalars come from the other message; repeated fields and unknown fields are concatenated
            out = p.copy {
                goalTypes = m.goalTypes + p.goalTypes
                unknownFields = m.unknownFields + p.unknownFields
            }
        }
        return out
    }

}
