/*
 * Holds one immutable protobuf message of six fields: two strings, four int64 values and any
 * unknown wire fields. Instances come only from Builder.build, which fills the private backing
 * fields; copy, with, decoding and merging all go through a Builder. Encoding writes each field
 * only when it differs from its companion default, in field-number order, and then appends unknown
 * fields. protoSizeImpl sizes the same fields under the same conditions. Decoding reads tags until
 * tag 0 and then builds the result, so unset fields keep their defaults.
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
 * metadata for user goal
 */
class HomeUserGoalsItem : Message<HomeUserGoalsItem>, Serializable {
    /** User Goals Title */
    val goalTitle: String get() = _goalTitle

    /** Progress Amount */
    val progressAmount: Long get() = _progressAmount

    /** Target Amount */
    val targetAmount: Long get() = _targetAmount

    val completed: Long get() = _completed

    val created: Long get() = _created

    /** CTA title */
    val ctaTitle: String get() = _ctaTitle

    /** Unknown wire fields as a map. */
    val unknownFields: Map<Int, UnknownField> get() = _unknownFields

    /**
     * The backing fields are written only by Builder.build, so a built instance does not change
     * afterwards; their start values equal the companion defaults.
     */
    private var _goalTitle: String = ""
    private var _progressAmount: Long = 0L
    private var _targetAmount: Long = 0L
    private var _completed: Long = 0L
    private var _created: Long = 0L
    private var _ctaTitle: String = ""
    private var _unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * The builder starts from this instance's current values, so the block only needs to set the
     * fields it changes; the receiver is left as it was and a new instance is returned.
     */
    fun copy(block: Builder.() -> Unit): HomeUserGoalsItem {
        val builder = newBuilder()
        return builder.apply(block).build()
    }

    fun encode(): ByteArray = protoMarshal()

    /**
     * Every field plus unknownFields takes part, so two messages that differ only in unrecognised
     * wire data are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is HomeUserGoalsItem) return false
        if (goalTitle != other.goalTitle) return false
        if (progressAmount != other.progressAmount) return false
        if (targetAmount != other.targetAmount) return false
        if (completed != other.completed) return false
        if (created != other.created) return false
        if (ctaTitle != other.ctaTitle) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Recomputed on each read; nothing is cached, so it always matches the current field values.
     */
    override val protoSize: Int get() = protoSizeImpl()

    /**
     * Uses the same seven values as equals in the same order, with multiplier 31, which keeps
     * hashCode consistent with equals.
     */
    override fun hashCode(): Int {
        var result = goalTitle.hashCode()
        result = 31 * result + progressAmount.hashCode()
        result = 31 * result + targetAmount.hashCode()
        result = 31 * result + completed.hashCode()
        result = 31 * result + created.hashCode()
        result = 31 * result + ctaTitle.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder()
            .goalTitle(goalTitle)
            .progressAmount(progressAmount)
            .targetAmount(targetAmount)
            .completed(completed)
            .created(created)
            .ctaTitle(ctaTitle)
            .unknownFields(unknownFields)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Each key is the field number shifted left three bits, OR'd with the wire type. For example,
     * progressAmount 5 writes key 16 (field 2, varint) and then 5, which is two bytes. A value of
     * 0 writes nothing, and the decoder's default restores it.
     */
    fun HomeUserGoalsItem.protoMarshalImpl(protoMarshal: Marshaller) {
        if (goalTitle != DEFAULT_GOAL_TITLE) protoMarshal.writeTag(10).writeString(goalTitle)
        if (progressAmount != DEFAULT_PROGRESS_AMOUNT) protoMarshal.writeTag(16).writeInt64(progressAmount)
        if (targetAmount != DEFAULT_TARGET_AMOUNT) protoMarshal.writeTag(24).writeInt64(targetAmount)
        if (completed != DEFAULT_COMPLETED) protoMarshal.writeTag(32).writeInt64(completed)
        if (created != DEFAULT_CREATED) protoMarshal.writeTag(40).writeInt64(created)
        if (ctaTitle != DEFAULT_CTA_TITLE) protoMarshal.writeTag(50).writeString(ctaTitle)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Takes the other message's values and combines both sets of unknown fields
    fun HomeUserGoalsItem.protoMergeImpl(plus: HomeUserGoalsItem?): HomeUserGoalsItem = plus?.copy {
        // With plus null, the elvis returns this unchanged. Otherwise plus's values win, and on a
        // key collision in the unknown-field maps the entry from plus wins, because Map + keeps
        // the right-hand side.
        unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this

    /**
     * The conditions here must stay in step with protoMarshalImpl; otherwise protoSize would
     * disagree with the number of bytes actually written.
     */
    fun HomeUserGoalsItem.protoSizeImpl(): Int {
         var protoSize = 0
        if (goalTitle != DEFAULT_GOAL_TITLE) protoSize += Sizer.tagSize(1) + Sizer.stringSize(goalTitle)
        if (progressAmount != DEFAULT_PROGRESS_AMOUNT) protoSize += Sizer.tagSize(2) + Sizer.int64Size(progressAmount)
        if (targetAmount != DEFAULT_TARGET_AMOUNT) protoSize += Sizer.tagSize(3) + Sizer.int64Size(targetAmount)
        if (completed != DEFAULT_COMPLETED) protoSize += Sizer.tagSize(4) + Sizer.int64Size(completed)
        if (created != DEFAULT_CREATED) protoSize += Sizer.tagSize(5) + Sizer.int64Size(created)
        if (ctaTitle != DEFAULT_CTA_TITLE) protoSize += Sizer.tagSize(6) + Sizer.stringSize(ctaTitle)
        // An empty map adds 0; each unknown field reports its own encoded size.
        protoSize += unknownFields.values.map(UnknownField::size).sum()
        return protoSize
    }

    override fun protoUnmarshal(inputStream: InputStream): HomeUserGoalsItem = super.protoUnmarshal(inputStream)

    override fun protoUnmarshal(arr: ByteArray): HomeUserGoalsItem = super.protoUnmarshal(arr)

    /**
     * Parsing is delegated to the companion, so the receiver's own values play no part in the
     * result.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeUserGoalsItem = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Backs a + b for merging; see protoMergeImpl for which side's values survive.
     */
    override operator fun plus(other: HomeUserGoalsItem?): HomeUserGoalsItem = protoMergeImpl(other)

    companion object : Message.Companion<HomeUserGoalsItem> {
        // Both Builder's starting value and the skip check in the encode and size code read this
        // var at call time, so reassigning it changes both.
        @JvmField
        var DEFAULT_GOAL_TITLE: String = ""
        const val DEFAULT_PROGRESS_AMOUNT: Long = 0L
        const val DEFAULT_TARGET_AMOUNT: Long = 0L
        const val DEFAULT_COMPLETED: Long = 0L
        const val DEFAULT_CREATED: Long = 0L
        @JvmField
        var DEFAULT_CTA_TITLE: String = ""
        @JvmStatic
        fun decode(arr: ByteArray): HomeUserGoalsItem = protoUnmarshal(arr)
        override fun protoUnmarshal(arr: ByteArray): HomeUserGoalsItem = super.protoUnmarshal(arr)
        // Starts from an all-default instance, so any field the block leaves unset stays at its
        // default.
        fun with(block: Builder.() -> Unit): HomeUserGoalsItem = HomeUserGoalsItem().copy(block)

        // Locals start at the defaults and are overwritten as matching tags arrive; if a tag
        // repeats, the last value read wins.
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeUserGoalsItem {
            var _goalTitle: String = ""
            var _progressAmount: Long = 0L
            var _targetAmount: Long = 0L
            var _completed: Long = 0L
            var _created: Long = 0L
            var _ctaTitle: String = ""
            while(true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends the loop; unknown fields gathered by the else branch are
                    // collected from the unmarshaller here.
                    0 -> return Builder()
                                .goalTitle(_goalTitle)
                                .progressAmount(_progressAmount)
                                .targetAmount(_targetAmount)
                                .completed(_completed)
                                .created(_created)
                                .ctaTitle(_ctaTitle)
                                .unknownFields(protoUnmarshal.unknownFields())
                                .build()
                    // The keys match those in protoMarshalImpl: 10 and 50 are length-delimited
                    // strings for fields 1 and 6, and 16, 24, 32 and 40 are varints for fields 2
                    // to 5.
                    10 -> _goalTitle = protoUnmarshal.readString()
                    16 -> _progressAmount = protoUnmarshal.readInt64()
                    24 -> _targetAmount = protoUnmarshal.readInt64()
                    32 -> _completed = protoUnmarshal.readInt64()
                    40 -> _created = protoUnmarshal.readInt64()
                    50 -> _ctaTitle = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * A mutable holder; its fields can be set directly or through the chaining setters below,
     * which return the same builder.
     */
    class Builder {
        var goalTitle: String = DEFAULT_GOAL_TITLE
        var progressAmount: Long = DEFAULT_PROGRESS_AMOUNT
        var targetAmount: Long = DEFAULT_TARGET_AMOUNT
        var completed: Long = DEFAULT_COMPLETED
        var created: Long = DEFAULT_CREATED
        var ctaTitle: String = DEFAULT_CTA_TITLE
        var unknownFields: Map<Int, UnknownField> = emptyMap()
        /**
         * Each call makes a fresh instance, so changing the builder after build leaves earlier
         * results as they were.
         */
        fun build(): HomeUserGoalsItem {
            val result = HomeUserGoalsItem().apply {
                this._goalTitle = this@Builder.goalTitle
                this._progressAmount = this@Builder.progressAmount
                this._targetAmount = this@Builder.targetAmount
                this._completed = this@Builder.completed
                this._created = this@Builder.created
                this._ctaTitle = this@Builder.ctaTitle
                this._unknownFields = this@Builder.unknownFields
            }
            return result
        }

        /**
         * A null argument resets the field to its default instead of being stored; the other
         * nullable setters below follow the same rule.
         */
        fun goalTitle(goalTitle: String?): Builder {
            this.goalTitle = goalTitle ?: DEFAULT_GOAL_TITLE
            return this
        }

        fun progressAmount(progressAmount: Long?): Builder {
            this.progressAmount = progressAmount ?: DEFAULT_PROGRESS_AMOUNT
            return this
        }

        fun targetAmount(targetAmount: Long?): Builder {
            this.targetAmount = targetAmount ?: DEFAULT_TARGET_AMOUNT
            return this
        }

        fun completed(completed: Long?): Builder {
            this.completed = completed ?: DEFAULT_COMPLETED
            return this
        }

        fun created(created: Long?): Builder {
            this.created = created ?: DEFAULT_CREATED
            return this
        }

        fun ctaTitle(ctaTitle: String?): Builder {
            this.ctaTitle = ctaTitle ?: DEFAULT_CTA_TITLE
            return this
        }

        /**
         * Not nullable: the map is stored as given and is replaced, not merged.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder  {
            this.unknownFields = unknownFields
            return this
        }
    }
}
