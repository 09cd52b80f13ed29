/*
 * Holds a protobuf message with two fields, a nested feedback message and a review count, and
 * converts it to and from the binary wire format. Instances are read-only from outside: values go
 * in through Builder, reached via with, copy or newBuilder, and build writes the private setters.
 * Encoding, size calculation and decoding share the same field numbers and default checks, so a
 * field left at its default is neither written nor counted. Tags the decoder does not recognise
 * are kept in unknownFields and written back out on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ReviewFeedbackStat : Message<ReviewFeedbackStat>, Serializable {

    var feedback: ReviewFeedbackMessage = ReviewFeedbackMessage()
        private set

    var numReviews: Long = 0L
        private set

    /**
     * Keyed by field number; these entries are compared in equals, counted in protoSize and
     * re-emitted after the known fields.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * A null argument returns this unchanged; otherwise the result is built as described in
     * protoMergeImpl.
     */
    override operator fun plus(other: ReviewFeedbackStat?): ReviewFeedbackStat = protoMergeImpl(other)

    /**
     * Returns a copy of this [ReviewFeedbackStat] instance with the given [block] applied to its builder.
     */
    fun copy(block: Builder.() -> Unit): ReviewFeedbackStat = newBuilder().apply(block).build()

    /**
     * Encode this message to its proto binary representation.
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Unknown fields take part, so two messages with equal feedback and numReviews but different
     * unknown entries are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            other === null -> false
            this === other -> true
            other !is ReviewFeedbackStat -> false
            feedback != other.feedback -> false
            numReviews != other.numReviews -> false
            unknownFields != other.unknownFields -> false
            else -> true
        }
    }

    /**
     * Starting from 0 and multiplying by 31 before each field gives ((0*31 + feedbackHash)*31 +
     * numReviewsHash)*31 + unknownHash, which depends on the same three fields equals compares.
     */
    override fun hashCode(): Int {
        var hash = 0

        hash *= 31
        hash += feedback.hashCode()

        hash *= 31
        hash += numReviews.hashCode()

        hash *= 31
        hash += unknownFields.hashCode()

        return hash
    }

    /**
     * Pre-filled with the current values, so a copy block changes only the properties it assigns.
     */
    fun newBuilder(): Builder = Builder()
        .feedback(feedback)
        .numReviews(numReviews)
        .unknownFields(unknownFields)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ReviewFeedbackStat = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Tag 10 is field 1 with wire type 2 (length-delimited) and tag 16 is field 2 with wire type 0
     * (varint); a numReviews of 0 writes no bytes at all.
     */
    fun ReviewFeedbackStat.protoMarshalImpl(protoMarshal: Marshaller) {
        feedback.let { v ->
            if (v != DEFAULT_FEEDBACK) {
                protoMarshal.writeTag(10).writeMessage(v)
            }
        }

        numReviews.let { v ->
            if (v != DEFAULT_NUM_REVIEWS) {
                protoMarshal.writeTag(16).writeInt64(v)
            }
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * The result starts as a copy of other, so numReviews is always taken from other, even when it
     * is 0.
     */
    fun ReviewFeedbackStat.protoMergeImpl(other: ReviewFeedbackStat?): ReviewFeedbackStat {
        return other?.copy {
            val builder = this

            // Nested feedback is merged through its own plus; the elvis keeps other's feedback if
            // that sum is null.
            builder.feedback = (this@protoMergeImpl.feedback + other.feedback) ?: builder.feedback

            // Map addition lets other's entry win where both messages hold the same field number.
            builder.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    /**
     * Must stay in step with protoMarshalImpl; Sizer.tagSize takes the field number (1, 2), not
     * the full tag value written there.
     */
    fun ReviewFeedbackStat.protoSizeImpl(): Int {
        var protoSize = 0

        feedback.let { v ->
            if (v != DEFAULT_FEEDBACK) {
                protoSize += Sizer.tagSize(1) + Sizer.messageSize(v)
            }
        }

        numReviews.let { v ->
            if (v != DEFAULT_NUM_REVIEWS) {
                protoSize += Sizer.tagSize(2) + Sizer.int64Size(v)
            }
        }

        unknownFields.forEach { (_, v) ->
            protoSize += v.size()
        }

        return protoSize
    }

    /**
     * Starts at the defaults; the setter methods map a null argument to the default instead of
     * storing null.
     */
    class Builder {

        var feedback: ReviewFeedbackMessage = DEFAULT_FEEDBACK

        var numReviews: Long = DEFAULT_NUM_REVIEWS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): ReviewFeedbackStat = ReviewFeedbackStat().also {
            it.feedback = feedback
            it.numReviews = numReviews
            it.unknownFields = unknownFields
        }

        fun feedback(feedback: ReviewFeedbackMessage?): Builder = apply {
            this.feedback = feedback ?: DEFAULT_FEEDBACK
        }

        fun numReviews(numReviews: Long?): Builder = apply {
            this.numReviews = numReviews ?: DEFAULT_NUM_REVIEWS
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<ReviewFeedbackStat> {

        @JvmField
        val DEFAULT_FEEDBACK: ReviewFeedbackMessage = ReviewFeedbackMessage()

        @JvmField
        val DEFAULT_NUM_REVIEWS: Long = 0L

        @JvmStatic
        fun decode(arr: ByteArray): ReviewFeedbackStat = protoUnmarshal(arr)

        /**
         * Constructs a new [ReviewFeedbackStat] instance configured with the given [block].
         */
        fun with(block: Builder.() -> Unit): ReviewFeedbackStat = ReviewFeedbackStat().copy(block)

        /**
         * readTag returning 0 marks the end of input and finishes the message. A field seen twice
         * keeps its last value, and a repeated feedback replaces the earlier one without merging.
         * Tags not matched below are collected by unknownField and handed to the builder.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ReviewFeedbackStat {
            var feedback = ReviewFeedbackMessage()
            var numReviews = 0L

            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .feedback(feedback)
                        .numReviews(numReviews)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> feedback = protoUnmarshal.readMessage(ReviewFeedbackMessage.Companion)
                    16 -> numReviews = protoUnmarshal.readInt64()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
