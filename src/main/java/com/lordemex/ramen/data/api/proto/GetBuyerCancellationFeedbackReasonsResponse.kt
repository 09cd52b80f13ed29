/*
 * Carries a list of buyer cancellation feedback reasons as a protobuf message with one repeated
 * field plus any unrecognised fields. Values get set only through Builder: copy and with apply a
 * block to a builder, and the companion decodes by reading tags until tag 0. The sizing and
 * marshalling methods skip the same empty cases, so a change to one needs the same change in the
 * other.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class GetBuyerCancellationFeedbackReasonsResponse : Message<GetBuyerCancellationFeedbackReasonsResponse>, Serializable {
    var reasons: List<BuyerCancellationFeedbackReason> = emptyList()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Computed fresh from protoSizeImpl on each access.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetBuyerCancellationFeedbackReasonsResponse =
            Companion.protoUnmarshal(protoUnmarshal)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun GetBuyerCancellationFeedbackReasonsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // One tag and message body per reason; an empty list writes no bytes at all.
        if (reasons.isNotEmpty()) reasons.forEach {
            protoMarshal.writeTag(10).writeMessage(it)
        }
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    fun encode(): ByteArray = protoMarshal()

    /**
     * Example: this with [r1] merged with other holding [r2] gives [r1, r2]; for a field number
     * present in both unknown maps, other's entry is kept. A null other returns this instance
     * itself.
     */
    fun GetBuyerCancellationFeedbackReasonsResponse.protoMergeImpl(
            other: GetBuyerCancellationFeedbackReasonsResponse?): GetBuyerCancellationFeedbackReasonsResponse {
        if (other == null) return this
        // Repeated fields and unknown fields are concatenated
        return other.copy {
            reasons = this@protoMergeImpl.reasons + other.reasons
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        }
    }

    override operator fun plus(other: GetBuyerCancellationFeedbackReasonsResponse?): GetBuyerCancellationFeedbackReasonsResponse = protoMergeImpl(other)

    /**
     * The block runs on a builder preloaded with the current values, and a new instance is
     * returned.
     */
    fun copy(block: Builder.() -> Unit): GetBuyerCancellationFeedbackReasonsResponse {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun newBuilder(): Builder = Builder()
            .reasons(reasons)
            .unknownFields(unknownFields)

    fun GetBuyerCancellationFeedbackReasonsResponse.protoSizeImpl(): Int {
        var computedSize: Int = 0

        if (reasons.isNotEmpty()) {
            // Example: two reasons add two copies of the field 1 tag size plus both message sizes,
            // matching the one writeTag(10) per element in protoMarshalImpl.
            computedSize += Sizer.tagSize(1) * reasons.size + reasons.sumBy { Sizer.messageSize(it) }
        }

        unknownFields.forEach { computedSize += it.value.size() }

        return computedSize
    }

    override fun equals(other: Any?): Boolean =
            other is GetBuyerCancellationFeedbackReasonsResponse &&
                    reasons == other.reasons &&
                    unknownFields == other.unknownFields

    /**
     * Combines exactly the fields equals compares, so equal messages give equal hashes.
     */
    override fun hashCode(): Int {
        var result = reasons.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    class Builder {
        var reasons: List<BuyerCancellationFeedbackReason> = DEFAULT_REASONS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Null falls back to the empty default, so a built message never holds a null list.
         */
        fun reasons(reasons: List<BuyerCancellationFeedbackReason>?) = apply {
            this.reasons = reasons ?: DEFAULT_REASONS
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        /**
         * Builder values go into a new instance, so reassigning builder fields afterwards does not
         * change the returned message.
         */
        fun build(): GetBuyerCancellationFeedbackReasonsResponse {
            val response = GetBuyerCancellationFeedbackReasonsResponse()
            response.reasons = reasons
            response.unknownFields = unknownFields
            return response
        }
    }

    companion object : Message.Companion<GetBuyerCancellationFeedbackReasonsResponse> {
        @JvmField
        val DEFAULT_REASONS: List<BuyerCancellationFeedbackReason> = emptyList()

        fun with(block: Builder.() -> Unit): GetBuyerCancellationFeedbackReasonsResponse =
                GetBuyerCancellationFeedbackReasonsResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetBuyerCancellationFeedbackReasonsResponse {
            var reasons: List<BuyerCancellationFeedbackReason> = emptyList()

            // Tag 10: reasons (field 1), tag 0: end of input
            while (true) {
                // Tags that match no branch fall to else, where the unmarshaller records them for
                // unknownFields() to return at tag 0.
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                            .reasons(reasons)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    // The list read so far is passed in and the returned list replaces it, so
                    // every tag 10 entry adds to the same list.
                    10 -> reasons = protoUnmarshal.readRepeatedMessage(reasons, BuyerCancellationFeedbackReason, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * JvmStatic lets Java callers decode raw bytes without going through the companion
         * instance.
         */
        @JvmStatic
        fun decode(arr: ByteArray): GetBuyerCancellationFeedbackReasonsResponse = protoUnmarshal(arr)
    }
}
