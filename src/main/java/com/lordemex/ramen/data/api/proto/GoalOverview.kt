/*
 * A protobuf message that pairs a Goal with its GoalProgression, built on the panpanini runtime.
 * Instances come from Builder, either directly or through with, copy and newBuilder, or from
 * bytes: the companion's protoUnmarshal reads tags until tag 0 and hands what it read to a
 * Builder. Encoding runs through protoMarshalImpl, and protoSizeImpl computes the size to match.
 * Both skip any field equal to the shared DEFAULT_ instances, so the computed size and the written
 * bytes agree.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.InputStream
import java.io.Serializable

class GoalOverview internal constructor() : Message<GoalOverview>, Serializable {

    var goal: Goal = Goal()
        private set
    var progression: GoalProgression = GoalProgression()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    class Builder {
        var goal: Goal = GoalOverview.DEFAULT_GOAL
        var progression: GoalProgression = GoalOverview.DEFAULT_PROGRESSION
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument falls back to the shared default instance, so the built message never
         * holds a null field.
         */
        fun goal(goal: Goal?): GoalOverview.Builder = apply { this.goal = goal ?: GoalOverview.DEFAULT_GOAL }
        fun progression(progression: GoalProgression?): GoalOverview.Builder = apply {
                this.progression = progression ?: GoalOverview.DEFAULT_PROGRESSION }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): GoalOverview.Builder = apply {
                this.unknownFields = unknownFields }

        fun build(): GoalOverview = GoalOverview().also {
            it.goal = this.goal
            it.progression = this.progression
            it.unknownFields = this.unknownFields
        }
    }

    companion object : Message.Companion<GoalOverview> {
        @JvmField
        val DEFAULT_GOAL: Goal = Goal()
        @JvmField
        val DEFAULT_PROGRESSION: GoalProgression = GoalProgression()

        override fun protoUnmarshal(arr: ByteArray): GoalOverview = super.protoUnmarshal(arr)

        /**
         * Each known tag simply overwrites the local variable, so if a field appears twice in the
         * input, the last occurrence wins rather than being merged.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GoalOverview {
            var goal = Goal()
            var progression = GoalProgression()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Tag 0 marks the end of the input
                    0 -> return GoalOverview.Builder()
                            .goal(goal)
                            .progression(progression)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    // 10 is field 1 with wire type 2 (1 shl 3 or 2), meaning length-delimited; 18
                    // is field 2 with the same wire type.
                    10 -> goal = protoUnmarshal.readMessage(Goal.Companion)
                    18 -> progression = protoUnmarshal.readMessage(GoalProgression.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray): GoalOverview = protoUnmarshal(arr)
        /**
         * Starts from an empty message, so any field the block leaves unset keeps its default.
         */
        fun with(block: GoalOverview.Builder.() -> Unit): GoalOverview =
                GoalOverview().copy(block)
    }

    /**
     * unknownFields take part in the comparison, so two messages with the same goal and
     * progression but different unknown fields are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is GoalOverview) return false
        if (goal != other.goal) return false
        if (progression != other.progression) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int {
        var result = goal.hashCode()
        // Fields are folded in the same order that equals checks them, multiplying by 31 at each
        // step.
        result = 31 *result + progression.hashCode()
        result = 31 *result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): GoalOverview.Builder = GoalOverview.Builder()
            .goal(goal)
            .progression(progression)
            .unknownFields(unknownFields)

    /**
     * Merging with null returns this message unchanged.
     */
    override operator fun plus(overview: GoalOverview?): GoalOverview = protoMergeImpl(this, overview)

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(inputStream: InputStream): GoalOverview = super.protoUnmarshal(inputStream)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GoalOverview = Companion.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = protoMarshal()

    fun copy(block: GoalOverview.Builder.() -> Unit): GoalOverview = newBuilder().apply(block).build()

    fun protoMarshalImpl(receiver: GoalOverview, protoMarshal: Marshaller) {
        // Fields equal to their defaults are not written
        if (receiver.goal != DEFAULT_GOAL) {
            protoMarshal.writeTag(10).writeMessage(receiver.goal)
        }
        if (receiver.progression != DEFAULT_PROGRESSION) {
            protoMarshal.writeTag(18).writeMessage(receiver.progression)
        }
        // Unknown fields are written after the known ones.
        if (receiver.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(receiver.unknownFields)
        }
    }

    /**
     * The result starts as a copy of other. Goal and progression are combined with their own plus
     * operators. For unknownFields, map addition lets other's entry replace the receiver's when
     * both share a key.
     */
    fun protoMergeImpl(receiver: GoalOverview, other: GoalOverview?): GoalOverview =
            other?.copy {
                goal = receiver.goal?.plus(other.goal) ?: goal
                progression = receiver.progression?.plus(other.progression) ?: progression
                unknownFields = receiver.unknownFields + other.unknownFields
            } ?: receiver

    fun protoSizeImpl(receiver: GoalOverview): Int {
        var protoSize = 0
        if (receiver.goal != DEFAULT_GOAL) {
            // The tag size for field 1 matches tag 10 in protoMarshalImpl. The default check here
            // must stay in step with the marshal side, or protoSize will disagree with the encoded
            // length.
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(receiver.goal)
        }
        if (receiver.progression != DEFAULT_PROGRESSION) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(receiver.progression)
        }
        var unknownSize = 0
        for (entry in receiver.unknownFields.entries) {
            // Each unknown field reports its own encoded size, and those sizes are summed here.
            unknownSize += entry.value.size()
        }
        return protoSize + unknownSize
    }
}
