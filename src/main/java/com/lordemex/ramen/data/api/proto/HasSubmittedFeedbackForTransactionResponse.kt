/*
 * Holds one boolean flag from a protobuf response and converts it to and from the wire format
 * through the panpanini Marshaller and Unmarshaller. Callers cannot set properties directly
 * because the setters are private, so every new value goes through Builder by way of copy, with or
 * newBuilder. Encoding writes the flag only when it is true, so a false flag with no unknown
 * fields encodes to zero bytes. Decoding keeps tags it does not recognise, and encoding writes
 * them back out.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HasSubmittedFeedbackForTransactionResponse : Message<HasSubmittedFeedbackForTransactionResponse>, Serializable {

    var hasSubmittedFeedback: Boolean = DEFAULT_HAS_SUBMITTED_FEEDBACK
        private set

    /**
     * Holds tags read from the wire that this class does not handle; equals, hashCode, size and
     * marshalling all include them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * A null argument returns this unchanged; see protoMergeImpl.
     */
    override fun plus(other: HasSubmittedFeedbackForTransactionResponse?): HasSubmittedFeedbackForTransactionResponse =
        protoMergeImpl(other)

    /**
     * Starts a Builder preloaded with this instance's values, applies block to it and builds a new
     * instance, leaving this one untouched.
     */
    fun copy(block: Builder.() -> Unit): HasSubmittedFeedbackForTransactionResponse =
        newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean =
        other is HasSubmittedFeedbackForTransactionResponse &&
            hasSubmittedFeedback == other.hasSubmittedFeedback &&
            unknownFields == other.unknownFields

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Combines the same two properties that equals compares, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        return hasSubmittedFeedback.hashCode() * 31 + unknownFields.hashCode()
    }

    fun newBuilder(): Builder = Builder()
        .hasSubmittedFeedback(hasSubmittedFeedback)
        .unknownFields(unknownFields)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Ignores the receiver and delegates to the companion, so the result never depends on this
     * instance's values.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HasSubmittedFeedbackForTransactionResponse =
        HasSubmittedFeedbackForTransactionResponse.protoUnmarshal(protoUnmarshal)

    /**
     * Tag 8 is field 1 with wire type 0 (varint): (1 shl 3) or 0. Skipping the default value must
     * match protoSizeImpl.
     */
    fun HasSubmittedFeedbackForTransactionResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // field 1, varint
        if (hasSubmittedFeedback != DEFAULT_HAS_SUBMITTED_FEEDBACK) {
            protoMarshal.writeTag(8).writeBool(hasSubmittedFeedback)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * The copy starts from other, so other's flag wins. Only the unknownFields maps are combined,
     * and on a duplicate key the entry from other replaces this one's. A null other returns this.
     */
    fun HasSubmittedFeedbackForTransactionResponse.protoMergeImpl(
        other: HasSubmittedFeedbackForTransactionResponse?
    ): HasSubmittedFeedbackForTransactionResponse =
        other?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    fun HasSubmittedFeedbackForTransactionResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (hasSubmittedFeedback != DEFAULT_HAS_SUBMITTED_FEEDBACK) {
            // This uses the same condition as protoMarshalImpl; if they differ, protoSize stops
            // matching the bytes actually written.
            protoSize += Sizer.tagSize(1) + Sizer.boolSize(hasSubmittedFeedback)
        }
        for (entry in unknownFields.entries) {
            protoSize += entry.value.size()
        }
        return protoSize
    }

    class Builder {
        var hasSubmittedFeedback: Boolean = DEFAULT_HAS_SUBMITTED_FEEDBACK
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the flag to false instead of being rejected.
         */
        fun hasSubmittedFeedback(hasSubmittedFeedback: Boolean?) =
            apply { this.hasSubmittedFeedback = hasSubmittedFeedback ?: DEFAULT_HAS_SUBMITTED_FEEDBACK }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): HasSubmittedFeedbackForTransactionResponse = HasSubmittedFeedbackForTransactionResponse().apply {
            hasSubmittedFeedback = this@Builder.hasSubmittedFeedback
            unknownFields = this@Builder.unknownFields
        }
    }

    companion object : Message.Companion<HasSubmittedFeedbackForTransactionResponse> {
        const val DEFAULT_HAS_SUBMITTED_FEEDBACK: Boolean = false

        @JvmStatic
        fun decode(arr: ByteArray): HasSubmittedFeedbackForTransactionResponse = protoUnmarshal(arr)

        /**
         * Starts from a default instance, so any property the block leaves untouched keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): HasSubmittedFeedbackForTransactionResponse =
            HasSubmittedFeedbackForTransactionResponse().copy(block = block)

        /**
         * Reads tags until readTag gives 0. A repeated tag 8 overwrites the earlier value, so the
         * last one wins. Any other tag goes to unknownField, and unknownFields() returns those
         * tags when building the result.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HasSubmittedFeedbackForTransactionResponse {
            var hasSubmittedFeedback: Boolean = DEFAULT_HAS_SUBMITTED_FEEDBACK
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 ->
                        return Builder()
                            .hasSubmittedFeedback(hasSubmittedFeedback)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    8 -> {
                        hasSubmittedFeedback = protoUnmarshal.readBool()
                    }
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
