/*
 * Models a protobuf message with one repeated field, number 1, holding ReviewFeedbackOption
 * entries, plus a map of unrecognised fields. Decoding runs through the companion's protoUnmarshal
 * loop into a Builder. Encoding writes each option with its own tag through protoMarshalImpl, and
 * protoSizeImpl mirrors that layout to compute the byte count. Instances have private setters, so
 * changes go through copy or with, each of which builds a fresh message.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetReviewFeedbackOptionsResponse : Message<GetReviewFeedbackOptionsResponse>, Serializable {

    /** Field 1 - options. **/
    var options: List<ReviewFeedbackOption> = emptyList()
        /**
         * Assigned only inside Builder.build, so a constructed message keeps its options.
         */
        private set

    /** Unknown Fields. **/
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun equals(other: Any?): Boolean {
        // The comparison includes unknown fields, so two messages with equal options but different
        // unrecognised data are unequal.
        return other is GetReviewFeedbackOptionsResponse && options == other.options && unknownFields == other.unknownFields
    }

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override fun hashCode(): Int {
        return options.hashCode() * 31 + unknownFields.hashCode()
    }

    override operator fun plus(other: GetReviewFeedbackOptionsResponse?): GetReviewFeedbackOptionsResponse {
        // A null argument yields this instance unchanged.
        return protoMergeImpl(this, other)
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetReviewFeedbackOptionsResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    /** Builder copier. **/
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    /**
     * copy relies on this pre-filled Builder so that its block overrides only selected values.
     */
    fun newBuilder(): Builder = Builder().options(options).unknownFields(unknownFields)

    fun encode(): ByteArray = protoMarshal()

    fun protoMarshalImpl(instance: GetReviewFeedbackOptionsResponse, protoMarshal: Marshaller) {
        if (instance.options.isNotEmpty()) {
            // Writes field 1 as length-delimited entries under tag 10, once per option, in list
            // order.
            for (vOptions in instance.options) protoMarshal.writeTag(10).writeMessage(vOptions)
        }

        if (instance.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(instance.unknownFields)
    }

    // Repeated fields are concatenated; unknown fields of other override those of instance.
    fun protoMergeImpl(instance: GetReviewFeedbackOptionsResponse, other: GetReviewFeedbackOptionsResponse?): GetReviewFeedbackOptionsResponse {
        // The options of instance come first, then those of other. For a shared unknown field
        // number, the value from other replaces the one from instance.
        return other?.copy {
            options = instance.options + other.options
            unknownFields = instance.unknownFields + other.unknownFields
        } ?: instance
    }

    fun protoSizeImpl(instance: GetReviewFeedbackOptionsResponse): Int {
        var protoSize = 0

        if (instance.options.isNotEmpty()) {
            protoSize += Sizer.tagSize(1) * instance.options.size
            // Adds each option's message size. With two options the total is 2 × tagSize(1) plus
            // both message sizes, plus the unknown fields counted below.
            protoSize += instance.options.fold(0) { acc, v -> acc + Sizer.messageSize(v) }
        }

        protoSize += instance.unknownFields.entries.fold(0) { acc, v -> acc + v.value.size() }

        return protoSize
    }

    /** Message Builder. **/
    class Builder {

        /** Field 1. @see options */
        var options: List<ReviewFeedbackOption> = DEFAULT_OPTIONS

        /** Unknown fields. **/
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun options(value: List<ReviewFeedbackOption>?): Builder {
            // Turns null into the empty default list.
            options = value ?: DEFAULT_OPTIONS
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build() = GetReviewFeedbackOptionsResponse().also {
            it.options = options
            it.unknownFields = unknownFields
        }
    }

    /** Companion object. **/
    companion object : Message.Companion<GetReviewFeedbackOptionsResponse> {

        @JvmField
        val DEFAULT_OPTIONS: List<ReviewFeedbackOption> = emptyList()

        /**
         * Starts from an empty message, so fields the block leaves alone stay empty.
         */
        fun with(block: Builder.() -> Unit) = GetReviewFeedbackOptionsResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): GetReviewFeedbackOptionsResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetReviewFeedbackOptionsResponse {
            var options: List<ReviewFeedbackOption> = emptyList()

            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Reaching tag 0 builds the result. The unknown fields gathered during the
                    // loop are attached at this point.
                    0 -> return Builder().options(options).unknownFields(protoUnmarshal.unknownFields()).build()
                    // Passing the current list keeps options from earlier tag 10 occurrences and
                    // adds the new one.
                    10 -> options = protoUnmarshal.readRepeatedMessage(options, ReviewFeedbackOption.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

    }

}
