/*
 * Holds the content shown for a completed goal as a protobuf message: a title, a completed count,
 * a badge image URL, the goal, its user stats and a start preset. Its properties can only be set
 * inside the class, so instances come out of Builder.build(), which newBuilder, copy, with and the
 * decoder all go through. protoMarshalImpl writes each non-default field with its wire tag, and
 * protoSizeImpl counts the same fields under the same checks. The companion's protoUnmarshal reads
 * tags back until it gets tag 0. The DEFAULT_ constants serve two uses: the Builder stores them
 * for null inputs, and the encoder and sizer use them to decide which fields to skip.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Home content for a completed goal
 */
class HomeGoalCompletedContent : Message<HomeGoalCompletedContent>, Serializable {
    /**
     * Returns the copy of this message modified with the given [block].
     */
    fun copy(block: Builder.() -> Unit): HomeGoalCompletedContent =
        newBuilder().apply(block).build()

    /**
     * Returns the encoded bytes of this message.
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * The text title
     */
    var title: String = ""
        private set

    /**
     * The number of goals completed
     */
    var numCompleted: Int = 0
        private set

    /**
     * The badge image URL
     */
    var badgeImageUrl: String = ""
        private set

    /**
     * The just completed goal
     */
    var goal: Goal = Goal()
        private set

    /**
     * The user stats for the just completed goal
     */
    var userStats: GoalUserStats = GoalUserStats()
        private set

    /**
     * The preset used to start a new goal
     */
    var preset: GoalStartPreset = GoalStartPreset()
        private set

    /**
     * Fields the decoder did not recognise, kept by key so that protoMarshalImpl writes them back
     * out and protoSizeImpl counts them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Compares every field, unknownFields included, so two messages that differ only in
     * unrecognised fields are not equal; hashCode folds in the same seven fields.
     */
    override fun equals(other: Any?): Boolean =
        other is HomeGoalCompletedContent &&
            title == other.title &&
            numCompleted == other.numCompleted &&
            badgeImageUrl == other.badgeImageUrl &&
            goal == other.goal &&
            userStats == other.userStats &&
            preset == other.preset &&
            unknownFields == other.unknownFields

    /**
     * Recomputed by protoSizeImpl on every read; nothing is cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Starts from title's hash, then multiplies the running value by 31 and adds the next field's
     * hash, so field order changes the result; Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + numCompleted.hashCode()
        result = 31 * result + badgeImageUrl.hashCode()
        result = 31 * result + goal.hashCode()
        result = 31 * result + userStats.hashCode()
        result = 31 * result + preset.hashCode()
        result = 31 * result + unknownFields.hashCode()

        return result
    }

    /**
     * Seeds a Builder with every current value, unknown fields included, so copy(block) changes
     * only what the block sets.
     */
    fun newBuilder(): Builder = Builder()
        .title(title)
        .numCompleted(numCompleted)
        .badgeImageUrl(badgeImageUrl)
        .goal(goal)
        .userStats(userStats)
        .preset(preset)
        .unknownFields(unknownFields)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Writes fields 1 to 6 in order, then the unknown fields. Each tag is the field number shifted
     * left three bits and ORed with the wire type: 10 = 1<<3|2 (length-delimited string) and 16 =
     * 2<<3|0 (varint). A field equal to its default is left out, so a message holding only
     * defaults writes nothing but its unknown fields.
     */
    fun HomeGoalCompletedContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (title != DEFAULT_TITLE) {
            protoMarshal.writeTag(10)
            .writeString(title)
        }

        if (numCompleted != DEFAULT_NUM_COMPLETED) {
            protoMarshal.writeTag(16)
            .writeInt32(numCompleted)
        }

        if (badgeImageUrl != DEFAULT_BADGE_IMAGE_URL) {
            protoMarshal.writeTag(26)
            .writeString(badgeImageUrl)
        }

        // The != test calls equals, so a goal that is structurally equal to Goal() is skipped even
        // when it is a separate instance.
        if (goal != DEFAULT_GOAL) {
            protoMarshal.writeTag(34)
            .writeMessage(goal)
        }

        if (userStats != DEFAULT_USER_STATS) {
            protoMarshal.writeTag(42)
            .writeMessage(userStats)
        }

        if (preset != DEFAULT_PRESET) {
            protoMarshal.writeTag(50)
            .writeMessage(preset)
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Merges other into this; a null other gives back this unchanged.
     */
    override operator fun plus(other: HomeGoalCompletedContent?): HomeGoalCompletedContent = protoMergeImpl(other)

    /**
     * Builds on a copy of other, so title, numCompleted and badgeImageUrl take other's values as
     * they stand, even when those are defaults. The three nested messages are merged through their
     * own plus, with this's value on the left.
     */
    fun HomeGoalCompletedContent.protoMergeImpl(other: HomeGoalCompletedContent?): HomeGoalCompletedContent {
        return other?.copy {
            goal = this@protoMergeImpl.goal?.plus(other.goal) ?: goal
            userStats = this@protoMergeImpl.userStats?.plus(other.userStats) ?: userStats
            preset = this@protoMergeImpl.preset?.plus(other.preset) ?: preset
            // Map plus: for a key present in both maps, other's UnknownField replaces this's.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    /**
     * Must use the same default checks as protoMarshalImpl so that the total matches what gets
     * written. Sizer.tagSize takes the bare field number (1 to 6), not the combined tag value that
     * writeTag gets.
     */
    fun HomeGoalCompletedContent.protoSizeImpl(): Int {
        var protoSize = 0
        if (title != DEFAULT_TITLE) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(title)
        }
        if (numCompleted != DEFAULT_NUM_COMPLETED) {
            protoSize += Sizer.tagSize(2) + Sizer.int32Size(numCompleted)
        }
        if (badgeImageUrl != DEFAULT_BADGE_IMAGE_URL) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(badgeImageUrl)
        }
        if (goal != DEFAULT_GOAL) {
            protoSize += Sizer.tagSize(4) + Sizer.messageSize(goal)
        }
        if (userStats != DEFAULT_USER_STATS) {
            protoSize += Sizer.tagSize(5) + Sizer.messageSize(userStats)
        }
        if (preset != DEFAULT_PRESET) {
            protoSize += Sizer.tagSize(6) + Sizer.messageSize(preset)
        }
        // Adds the size each unknown entry reports for itself.
        var unknownSize = 0
        for (entry in unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        return protoSize + unknownSize
    }

    /**
     * Hands off to the companion, so this instance's own values play no part in decoding.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeGoalCompletedContent = Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<HomeGoalCompletedContent> {
        /**
         * Returns the new message created by the given [block].
         */
        fun with(block: Builder.() -> Unit): HomeGoalCompletedContent =
            HomeGoalCompletedContent().copy(block)

        /**
         * Returns the decoded message from the given [arr].
         */
        @JvmStatic
        fun decode(arr: ByteArray): HomeGoalCompletedContent = protoUnmarshal(arr)

        // The locals start at their defaults, so a field missing from the input keeps its default.
        // The loop runs until readTag yields 0, which builds and returns the message. A field that
        // appears more than once keeps the last value read, and nested messages are replaced
        // rather than merged. For example, tag 16 followed by the varint 3 sets numCompleted to 3,
        // and a following tag 0 returns that message with all other fields at their defaults.
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeGoalCompletedContent {
            var title = ""
            var numCompleted = 0
            var badgeImageUrl = ""
            var goal: Goal = Goal()
            var userStats: GoalUserStats = GoalUserStats()
            var preset: GoalStartPreset = GoalStartPreset()

            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Unknown fields come from the Unmarshaller, which gathers the ones handed to
                    // unknownField() by the else branch.
                    0 -> return Builder()
                        .title(title)
                        .numCompleted(numCompleted)
                        .badgeImageUrl(badgeImageUrl)
                        .goal(goal)
                        .userStats(userStats)
                        .preset(preset)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> title = protoUnmarshal.readString()
                    16 -> numCompleted = protoUnmarshal.readInt32()
                    26 -> badgeImageUrl = protoUnmarshal.readString()
                    34 -> goal = protoUnmarshal.readMessage(Goal)
                    42 -> userStats = protoUnmarshal.readMessage(GoalUserStats)
                    50 -> preset = protoUnmarshal.readMessage(GoalStartPreset)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        // Single shared default instances: they are compared against in marshalling and sizing,
        // and a Builder field given null takes them.
        @JvmField
        val DEFAULT_TITLE = ""
        @JvmField
        val DEFAULT_NUM_COMPLETED = 0
        @JvmField
        val DEFAULT_BADGE_IMAGE_URL = ""
        @JvmField
        val DEFAULT_GOAL = Goal()
        @JvmField
        val DEFAULT_USER_STATS = GoalUserStats()
        @JvmField
        val DEFAULT_PRESET = GoalStartPreset()
    }

    /**
     * Each setter takes a nullable value and stores the matching DEFAULT_ constant for null, so a
     * built message holds no null fields. The properties are public vars, so the blocks passed to
     * copy and with can also assign them directly.
     */
    class Builder {
        fun title(title: String?) = apply { this.title = title ?: DEFAULT_TITLE }
        var title: String = DEFAULT_TITLE

        fun numCompleted(numCompleted: Int?) = apply { this.numCompleted = numCompleted ?: DEFAULT_NUM_COMPLETED }
        var numCompleted: Int = DEFAULT_NUM_COMPLETED

        fun badgeImageUrl(badgeImageUrl: String?) = apply { this.badgeImageUrl = badgeImageUrl ?: DEFAULT_BADGE_IMAGE_URL }
        var badgeImageUrl: String = DEFAULT_BADGE_IMAGE_URL

        fun goal(goal: Goal?) = apply { this.goal = goal ?: DEFAULT_GOAL }
        var goal: Goal = DEFAULT_GOAL

        fun userStats(userStats: GoalUserStats?) = apply { this.userStats = userStats ?: DEFAULT_USER_STATS }
        var userStats: GoalUserStats = DEFAULT_USER_STATS

        fun preset(preset: GoalStartPreset?) = apply { this.preset = preset ?: DEFAULT_PRESET }
        var preset: GoalStartPreset = DEFAULT_PRESET

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * Returns the message built from the parameters that were set to this [Builder].
         */
        fun build(): HomeGoalCompletedContent = HomeGoalCompletedContent().apply {
            // Sets the private-set properties of a fresh instance from inside the class, which is
            // the only path by which a message gets non-default values.
            this.title = this@Builder.title
            this.numCompleted = this@Builder.numCompleted
            this.badgeImageUrl = this@Builder.badgeImageUrl
            this.goal = this@Builder.goal
            this.userStats = this@Builder.userStats
            this.preset = this@Builder.preset
            this.unknownFields = this@Builder.unknownFields
        }
    }
}
