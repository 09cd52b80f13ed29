/*
 * Holds a protobuf message made of a goal, its progression, user stats, a list of goal types and a
 * completed count, and encodes, decodes, merges and builds it. From outside, values can only be
 * set through Builder, which newBuilder, copy, with and the decoder all use. Decoding reads tagged
 * fields into locals and hands them to a Builder. Encoding and protoSize walk the same five fields
 * in field-number order and skip any that still equal their default, so the two must change
 * together. Unrecognised tags are kept and written back out, so a decode and re-encode does not
 * drop them.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeGoalProgressContent : Message<HomeGoalProgressContent>, Serializable {
    var goal: Goal = Goal()
        private set
    var progression: GoalProgression = GoalProgression()
        private set
    var userStats: GoalUserStats = GoalUserStats()
        private set
    /**
     * Each element is its own tag-34 entry on the wire, and an empty list writes nothing.
     */
    var goalTypes: List<GoalType> = emptyList()
        private set
    var numCompleted: Int = 0
        private set
    /**
     * Holds fields the decoder did not recognise. equals compares them, and the marshaller writes
     * them back after the known fields.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * The builder is seeded from this instance, so fields the block leaves alone keep their
     * current values. The result is a new instance, and this one is unchanged.
     */
    fun copy(block: HomeGoalProgressContent.Builder.() -> Unit): HomeGoalProgressContent {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray {
        return this.protoMarshal()
    }

    companion object : Message.Companion<HomeGoalProgressContent> {
        /**
         * These defaults give Builder its starting values, and the marshaller and sizer use them
         * to decide which fields to omit.
         */
        @JvmField
        val DEFAULT_GOAL: Goal = Goal()
        @JvmField
        val DEFAULT_NUM_COMPLETED: Int = 0
        @JvmField
        val DEFAULT_PROGRESSION: GoalProgression = GoalProgression()
        @JvmField
        val DEFAULT_USER_STATS: GoalUserStats = GoalUserStats()
        @JvmField
        val DEFAULT_GOAL_TYPES: List<GoalType> = emptyList()

        @JvmStatic
        fun decode(byteArray: ByteArray): HomeGoalProgressContent {
            return protoUnmarshal(byteArray)
        }

        /**
         * Starts from an empty message, so any field the block does not set keeps its default.
         */
        fun with(block: HomeGoalProgressContent.Builder.() -> Unit): HomeGoalProgressContent {
            return HomeGoalProgressContent().copy(block)
        }

        override fun protoUnmarshal(unmarshaller: Unmarshaller): HomeGoalProgressContent {
            var goal = Goal()
            var progression = GoalProgression()
            var userStats = GoalUserStats()
            var numCompleted = 0
            var goalTypes = emptyList<GoalType>()
            // Each tag is the field number shifted left three bits, plus the wire type. For
            // example, 10 is field 1 length-delimited (1<<3|2), and 40 is field 5 varint (5<<3|0).
            // readTag returning 0 ends the loop.
            while (true) {
                val tag = unmarshaller.readTag()
                if (tag == 0) break
                if (tag == 10) {
                    // A later occurrence of the same tag replaces the earlier value.
                    goal = unmarshaller.readMessage(Goal.Companion)
                    continue
                } else if (tag == 18) {
                    progression = unmarshaller.readMessage(GoalProgression.Companion)
                    continue
                } else if (tag == 26) {
                    userStats = unmarshaller.readMessage(GoalUserStats.Companion)
                    continue
                } else if (tag == 34) {
                    // Each tag 34 carries one GoalType, and the list built so far is passed back
                    // into each call.
                    goalTypes = unmarshaller.readRepeatedMessage(goalTypes, GoalType.Companion, true)
                    continue
                } else if (tag == 40) {
                    numCompleted = unmarshaller.readInt32()
                    continue
                } else {
                    // The unmarshaller records the field here, and it is collected when the result
                    // is built below.
                    unmarshaller.unknownField()
                }
            }

            return Builder().goal(goal).progression(progression).userStats(userStats).goalTypes(goalTypes).numCompleted(numCompleted)
                .unknownFields(unmarshaller.unknownFields())
                .build()
        }
    }

    override fun equals(other: Any?): Boolean {
        // Unknown fields take part in equality, so two messages with the same known values but
        // different unknown fields are not equal.
        return other is HomeGoalProgressContent && goal == other.goal && progression == other.progression && userStats == other.userStats && goalTypes == other.goalTypes && numCompleted == other.numCompleted && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        // Chains the hashes with a multiplier of 31. It must cover the same fields as equals to
        // keep the two consistent.
        return ((((((((goal.hashCode() * 31) + progression.hashCode()) * 31) + userStats.hashCode()) * 31) + goalTypes.hashCode()) * 31) + numCompleted.hashCode()) * 31 + unknownFields.hashCode()
    }

    fun newBuilder(): Builder {
        val builder = HomeGoalProgressContent.Builder()
        builder.goal(goal)
        builder.progression(progression)
        builder.userStats(userStats)
        builder.goalTypes(goalTypes)
        builder.numCompleted(numCompleted)
        builder.unknownFields(unknownFields)
        return builder
    }

    /**
     * A null argument returns this instance, through protoMergeImpl.
     */
    override operator fun plus(other: HomeGoalProgressContent?): HomeGoalProgressContent {
        return protoMergeImpl(other)
    }

    // Message fields are merged, repeated and unknown fields are concatenated, scalars take the other's value.
    fun HomeGoalProgressContent.protoMergeImpl(other: HomeGoalProgressContent?): HomeGoalProgressContent {
        // A null other returns this instance unchanged. numCompleted is not assigned in the block,
        // so the copy of other keeps other's value.
        other ?: return this
        return other.copy {
            this.goal = this@protoMergeImpl.goal.plus(other.goal) ?: this@protoMergeImpl.goal
            this.progression = this@protoMergeImpl.progression.plus(other.progression) ?: this@protoMergeImpl.progression
            this.userStats = this@protoMergeImpl.userStats.plus(other.userStats) ?: this@protoMergeImpl.userStats
            // List concatenation keeps both sides in order with duplicates, so [a] + [b] gives [a,
            // b].
            this.goalTypes = this@protoMergeImpl.goalTypes + other.goalTypes
            // With Map plus, the entry from other wins when both sides share a field number.
            this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        }
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    fun HomeGoalProgressContent.protoMarshalImpl(protoMarshal: Marshaller) {
        // A field equal to its default is not written, so a message with every field at its
        // default encodes to an empty array.
        if (this.goal != DEFAULT_GOAL) {
            protoMarshal.writeTag(10).writeMessage(this.goal)
        }
        if (this.progression != DEFAULT_PROGRESSION) {
            protoMarshal.writeTag(18).writeMessage(this.progression)
        }
        if (this.userStats != DEFAULT_USER_STATS) {
            protoMarshal.writeTag(26).writeMessage(this.userStats)
        }
        if (this.goalTypes.isNotEmpty()) {
            // Each element gets its own tag, so three goal types write tag 34 three times.
            for (goalType in this.goalTypes) {
                protoMarshal.writeTag(34).writeMessage(goalType)
            }
        }
        // A count of zero is omitted and decodes back to zero, since the decoder starts
        // numCompleted at 0.
        if (this.numCompleted != DEFAULT_NUM_COMPLETED) {
            protoMarshal.writeTag(40).writeInt32(this.numCompleted)
        }
        if (this.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(this.unknownFields)
        }
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeGoalProgressContent {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    override val protoSize: Int get() {
        return protoSizeImpl()
    }

    fun HomeGoalProgressContent.protoSizeImpl(): Int {
        // Mirrors protoMarshalImpl field by field. If a field is written but not counted here, or
        // the reverse, the size will not match the encoded bytes.
        val hasGoal = this.goal != DEFAULT_GOAL
        var result = 0
        if (hasGoal) {
            result += Sizer.tagSize(1) + Sizer.messageSize(this.goal)
        }
        if (this.progression != DEFAULT_PROGRESSION) {
            result += Sizer.tagSize(2) + Sizer.messageSize(this.progression)
        }
        if (this.userStats != DEFAULT_USER_STATS) {
            result += Sizer.tagSize(3) + Sizer.messageSize(this.userStats)
        }

        if (this.goalTypes.isNotEmpty()) {
            // One tag is counted per element to match the marshaller. With three goal types,
            // tagSize(4) is added three times, plus each message's own size.
            result += Sizer.tagSize(4) * this.goalTypes.size
            for (goalType in this.goalTypes) {
                result += Sizer.messageSize(goalType)
            }
        }
        if (this.numCompleted != DEFAULT_NUM_COMPLETED) {
            result += Sizer.tagSize(5) + Sizer.int32Size(this.numCompleted)
        }
        // Adds the size each unknown field reports for itself.
        for (unknownField in this.unknownFields.values) {
            result += unknownField.size()
        }
        return result
    }

    /**
     * Fields start at the message defaults. They are public vars, so copy blocks can assign them
     * directly, as protoMergeImpl does.
     */
    class Builder() {
        var goal = HomeGoalProgressContent.DEFAULT_GOAL
        var progression = HomeGoalProgressContent.DEFAULT_PROGRESSION
        var userStats = HomeGoalProgressContent.DEFAULT_USER_STATS
        var goalTypes = HomeGoalProgressContent.DEFAULT_GOAL_TYPES
        var numCompleted = HomeGoalProgressContent.DEFAULT_NUM_COMPLETED
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the field to its default instead of leaving the old value.
         */
        fun goal(goal: Goal?): Builder = apply { this.goal = goal ?: HomeGoalProgressContent.DEFAULT_GOAL }

        fun goalTypes(goalTypes: List<GoalType>?): HomeGoalProgressContent.Builder = apply { this.goalTypes = goalTypes ?: HomeGoalProgressContent.DEFAULT_GOAL_TYPES }

        fun numCompleted(numCompleted: Int?): Builder = apply { this.numCompleted = numCompleted ?: HomeGoalProgressContent.DEFAULT_NUM_COMPLETED }

        fun progression(progression: GoalProgression?): Builder = apply { this.progression = progression ?: HomeGoalProgressContent.DEFAULT_PROGRESSION }

        /**
         * Unlike the other setters, this one takes a non-null map with no fallback.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): HomeGoalProgressContent.Builder = apply { this.unknownFields = unknownFields }

        fun userStats(userStats: GoalUserStats?): Builder = apply { this.userStats = userStats ?: HomeGoalProgressContent.DEFAULT_USER_STATS }

        fun build(): HomeGoalProgressContent {
            // The Builder can set the private setters directly because it is nested in
            // HomeGoalProgressContent.
            val content = HomeGoalProgressContent()
            content.goal = this.goal
            content.progression = this.progression
            content.userStats = this.userStats
            content.goalTypes = this.goalTypes
            content.numCompleted = this.numCompleted
            content.unknownFields = this.unknownFields
            return content
        }
    }
}
