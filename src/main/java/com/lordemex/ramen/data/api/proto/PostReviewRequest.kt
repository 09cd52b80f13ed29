/*
 * Defines a protobuf message with a star rating enum (field 1), a list of uint32 feedback option
 * ids (field 2), a text message (field 3), and any unrecognised fields kept as they were read.
 * Properties can be set only inside the class, so new instances come from Builder, either directly
 * or through copy, with, newBuilder and the decoder. protoMarshalImpl and protoSizeImpl both skip
 * fields that equal their defaults, so they must stay in step. When decoding, fields missing from
 * the bytes are filled back in with those same defaults.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PostReviewRequest: Message<PostReviewRequest>, Serializable {

    var starRating: StarRating = StarRating.fromValue(0)
        private set

    var feedbackOptionIds: List<Int> = emptyList()
        private set

    var message = ""
        private set

    var unknownFields = emptyMap<Int, UnknownField>()
        private set

    /**
     * Recomputed on every read by walking all fields; nothing is cached.
     */
    override val protoSize: Int get() = protoSizeImpl(this)

    override fun plus(other: PostReviewRequest?) = protoMergeImpl(this, other)

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    override fun protoUnmarshal(unmarshaller: Unmarshaller): PostReviewRequest {
        return Companion.protoUnmarshal(unmarshaller)
    }

    class Builder  {
        var starRating = DEFAULT_STAR_RATING
        var feedbackOptionIds = DEFAULT_FEEDBACK_OPTION_IDS
        var message = DEFAULT_MESSAGE

        var unknownFields = mapOf<Int, UnknownField>()

        fun starRating(starRating: StarRating?): Builder {
            this.starRating = starRating ?: DEFAULT_STAR_RATING
            return this
        }

        fun feedbackOptionIds(feedbackOptionIds: List<Int>?): Builder {
            this.feedbackOptionIds = feedbackOptionIds ?: DEFAULT_FEEDBACK_OPTION_IDS
            return this
        }

        fun message(message: String?): Builder {
            this.message = message ?: DEFAULT_MESSAGE
            return this
        }

        /**
         * Unlike the other setters this takes no null and has no default to fall back to.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * build can assign the private setters because Builder is nested inside PostReviewRequest.
         */
        fun build() = PostReviewRequest().also {
            it.starRating = starRating
            it.feedbackOptionIds = feedbackOptionIds
            it.message = message
            it.unknownFields = unknownFields
        }
    }

    companion object: Message.Companion<PostReviewRequest> {

        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)

        override fun protoUnmarshal(arr: ByteArray) = super.protoUnmarshal(arr)

        override fun protoUnmarshal(unmarshaller: Unmarshaller): PostReviewRequest {
            // Locals start at the same values as the DEFAULT_ constants, so a field absent from
            // the bytes decodes to its default.
            var starRating: StarRating = StarRating.fromValue(0)
            var feedbackOptionIds: List<Int> = emptyList()
            var message = ""

            // Reads tags until 0. A repeated scalar tag overwrites the earlier value, and
            // readRepeated receives the ids gathered so far.
            loop@ while (true) {
                when (unmarshaller.readTag()) {
                    0 -> break@loop // end marker
                    // Protobuf tag = field number shl 3 or wire type: 8 = (1 shl 3) or 0, a varint
                    // for field 1.
                    8 ->
                        starRating = unmarshaller.readEnum(StarRating)
                    // tag 16 is the unpacked encoding, 18 the packed one
                    16, 18 ->
                        feedbackOptionIds = unmarshaller.readRepeated(feedbackOptionIds, false, unmarshaller::readUInt32)
                    // 26 = (3 shl 3) or 2, a length-delimited string for field 3.
                    26 ->
                        message = unmarshaller.readString()
                    else ->
                        unmarshaller.unknownField()
                }
            }

            // unknownFields() is read only after the loop, once every unrecognised tag has been
            // consumed.
            return Builder().starRating(starRating).feedbackOptionIds(feedbackOptionIds).message(message).unknownFields(unmarshaller.unknownFields()).build()
        }

        @JvmField
        val DEFAULT_STAR_RATING = StarRating.fromValue(0)
        @JvmField
        val DEFAULT_FEEDBACK_OPTION_IDS = emptyList<Int>()
        @JvmField
        var DEFAULT_MESSAGE = ""

        /**
         * Starts from an all-default instance and applies block to its builder.
         */
        fun with(block: Builder.() -> Unit) = PostReviewRequest().copy(block)

    }

    /**
     * Returns a new instance and leaves this one unchanged.
     */
    fun copy(block: Builder.() -> Unit) =
            newBuilder().run { block(); build() }

    fun encode() = protoMarshal()

    override fun protoMarshal() = super.protoMarshal()

    override fun protoUnmarshal(arr: ByteArray) = super.protoUnmarshal(arr)

    override fun protoUnmarshal(inputStream: InputStream) = super.protoUnmarshal(inputStream)

    override fun equals(other: Any?) =
        when {
            other !is PostReviewRequest -> false
            starRating !== other.starRating -> false
            feedbackOptionIds != other.feedbackOptionIds -> false
            message != other.message -> false
            unknownFields != other.unknownFields -> false
            else -> true
        }

    /**
     * Uses the same four fields as equals, so equal messages hash alike.
     */
    override fun hashCode() =
        (((starRating.hashCode() * 31 + feedbackOptionIds.hashCode()) * 31 + message.hashCode()) * 31 + unknownFields.hashCode())

    fun newBuilder() =
        Builder()
            .starRating(starRating)
            .feedbackOptionIds(feedbackOptionIds)
            .message(message)
            .unknownFields(unknownFields)

    fun protoMarshalImpl(receiver: PostReviewRequest, protoMarshal: Marshaller) {
        if (receiver.starRating != DEFAULT_STAR_RATING) protoMarshal.writeTag(8).writeEnum(receiver.starRating)
        // Always writes the packed tag 18, even though the decoder also accepts unpacked tag 16.
        if (receiver.feedbackOptionIds.isNotEmpty()) protoMarshal.writeTag(18).writePackedRepeated(receiver.feedbackOptionIds, Sizer::uInt32Size, protoMarshal::writeUInt32)
        if (receiver.message != DEFAULT_MESSAGE) protoMarshal.writeTag(26).writeString(receiver.message)
        if (receiver.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(receiver.unknownFields)
        }
    }

    fun protoSizeImpl(receiver: PostReviewRequest): Int {
        var protoSize = 0
        // tagSize takes the field number, while writeTag above takes the full tag, e.g. field 1
        // pairs with tag 8.
        if (receiver.starRating != DEFAULT_STAR_RATING) protoSize += Sizer.tagSize(1) + Sizer.enumSize(receiver.starRating)
        if (receiver.feedbackOptionIds.isNotEmpty()) protoSize += Sizer.tagSize(2) + Sizer.packedRepeatedSize(receiver.feedbackOptionIds, Sizer::uInt32Size)
        if (receiver.message != DEFAULT_MESSAGE) protoSize += Sizer.tagSize(3) + Sizer.stringSize(receiver.message)
        for (unknownField in receiver.unknownFields.values) {
            protoSize += unknownField.size()
        }
        return protoSize
    }

    // Scalars are taken from the other message; repeated fields and unknown fields are concatenated
    fun protoMergeImpl(receiver: PostReviewRequest, request: PostReviewRequest?): PostReviewRequest {
        // A null other returns receiver itself. Otherwise the copy starts from request, so its
        // star rating and message win even when they are defaults. For example, ids [1, 2] merged
        // with [3] give [1, 2, 3], and on a duplicate unknown-field key the entry from request
        // replaces the receiver's.
        return request?.copy {
            feedbackOptionIds = receiver.feedbackOptionIds + request.feedbackOptionIds
            unknownFields = receiver.unknownFields + request.unknownFields
        } ?: receiver
    }

}
