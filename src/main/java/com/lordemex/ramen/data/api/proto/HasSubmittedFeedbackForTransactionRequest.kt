package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HasSubmittedFeedbackForTransactionRequest : Message<HasSubmittedFeedbackForTransactionRequest>, Serializable {

    /**
     * Only Builder.build assigns this because the setter is private, so a built request stays
     * fixed.
     */
    var canceledTransactionEvidenceId: Long = DEFAULT_CANCELED_TRANSACTION_EVIDENCE_ID
        private set

    /**
     * Keeps fields not known to this schema, so they survive a decode followed by an encode.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Constructs a copy of this message with the specified fields applied.
     *
     *     val org = HasSubmittedFeedbackForTransactionRequest.with {
     *       // write something
     *     }
     *     val mod = org.copy {
     *       // copy mutable scheme
     *     }
     *
     * @param block the builder lambda to create the request
     * @return the copied request
     */
    fun copy(block: Builder.() -> Unit): HasSubmittedFeedbackForTransactionRequest = newBuilder().apply(block).build()

    /**
     * Encodes this message into a byte array.
     *
     * @return the encoded byte array
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Determines whether the other object is equal to this object or not.
     * The known fields and the unknown fields are compared.
     *
     * @param other the object to be checked
     * @return true if the other object is equal to this
     */
    override fun equals(other: Any?): Boolean =
        other is HasSubmittedFeedbackForTransactionRequest && canceledTransactionEvidenceId == other.canceledTransactionEvidenceId && unknownFields == other.unknownFields

    /**
     * The length of this message when serialized into a byte array.
     */
    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * Hash code value of this request.
     */
    override fun hashCode(): Int {
        var result = canceledTransactionEvidenceId.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Creates a new builder for this request.
     *
     * @return the builder to build a HasSubmittedFeedbackForTransactionRequest
     */
    fun newBuilder(): Builder =
        Builder().canceledTransactionEvidenceId(canceledTransactionEvidenceId).unknownFields(unknownFields)

    /**
     * Serialize this message with an explicitly given Marshaller.
     *
     * @param marshaller The marshaller to emit this message
     */
    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    /**
     * Merges other message to this message as an argument of the reductive
     * binary operation (see [Message.plus] for the detailed contracts).
     *
     * @param other the other message to merge into
     * @return a new message as the result of reduce operation
     */
    override fun plus(other: HasSubmittedFeedbackForTransactionRequest?): HasSubmittedFeedbackForTransactionRequest =
        protoMergeImpl(this, other)

    /**
     * Deserializes a message from the given unmarshaller.
     *
     * @param protoUnmarshal the unmarshaller
     * @return the unmarshalled message
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HasSubmittedFeedbackForTransactionRequest =
            Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<HasSubmittedFeedbackForTransactionRequest> {
        const val DEFAULT_CANCELED_TRANSACTION_EVIDENCE_ID = 0L

        /**
         * Deserializes a byte array into a request.
         *
         * @param arr the byte array
         * @return the unmarshalled HasSubmittedFeedbackForTransactionRequest
         */
        @JvmStatic
        fun decode(arr: ByteArray): HasSubmittedFeedbackForTransactionRequest = protoUnmarshal(arr)

        /**
         * Builds a message with the given builder lambda.
         *
         * @param block the builder lambda to create the message
         * @return the message built by build lambda
         */
        fun with (block: Builder.() -> Unit): HasSubmittedFeedbackForTransactionRequest = HasSubmittedFeedbackForTransactionRequest().copy(block)

        /**
         * Deserializes a message using the specified unmarshaller.
         * The request is created through a [Builder].
         *
         * @param protoUnmarshal the unmarshaller
         * @return the unmarshalled request
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HasSubmittedFeedbackForTransactionRequest {
            var canceledTransactionEvidenceId = DEFAULT_CANCELED_TRANSACTION_EVIDENCE_ID

            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Tag 0 means the input is exhausted, and this return is the only exit from
                    // the loop. An empty byte array gives ID 0 and no unknown fields.
                    0 -> {
                        return Builder()
                            .canceledTransactionEvidenceId(canceledTransactionEvidenceId)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()

                    }
                    // Tag 8 is field 1 with the varint wire type: (1 << 3) | 0 = 8. A uint64 read
                    // into a signed Long means values above Long.MAX_VALUE arrive as negative
                    // numbers. The last occurrence of the tag wins.
                    8 -> {
                        canceledTransactionEvidenceId = protoUnmarshal.readUInt64()

                    }
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * A protocol buffers message mutable builder.
     * The generated builder provides a type safe mutable container to build request.
     */
    class Builder {

        /**
         * ID of the canceled transaction evidence.
         */
        var canceledTransactionEvidenceId: Long = DEFAULT_CANCELED_TRANSACTION_EVIDENCE_ID

        // Fields not known to this message's schema
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Sets the value, falling back to the default when `null`.
         */
        fun canceledTransactionEvidenceId(canceledTransactionEvidenceId: Long?): Builder {
            // Null maps to 0, which is the same value that is left off the wire.
            this.canceledTransactionEvidenceId = canceledTransactionEvidenceId ?: DEFAULT_CANCELED_TRANSACTION_EVIDENCE_ID
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Builds the message from the values of this builder.
         *
         * @return the built request
         */
        fun build(): HasSubmittedFeedbackForTransactionRequest {
            val request = HasSubmittedFeedbackForTransactionRequest()
            request.canceledTransactionEvidenceId = canceledTransactionEvidenceId
            request.unknownFields = unknownFields
            return request
        }
    }

    fun protoMergeImpl(message: HasSubmittedFeedbackForTransactionRequest, other: HasSubmittedFeedbackForTransactionRequest?): HasSubmittedFeedbackForTransactionRequest {
        // A null operand makes this request the result.
        if (other == null) {
            return message
        }
        return other.copy {
            unknownFields = message.unknownFields + other.unknownFields
        }
    }

    fun protoMarshalImpl(message: HasSubmittedFeedbackForTransactionRequest, marshaller: Marshaller) {
        // 0 is never written. A reader that finds no field 1 falls back to 0, so an explicit ID of
        // 0 cannot be told apart from an unset one.
        if (message.canceledTransactionEvidenceId != DEFAULT_CANCELED_TRANSACTION_EVIDENCE_ID) {
            marshaller.writeTag(8).writeUInt64(message.canceledTransactionEvidenceId)
        }
        // Unknown fields are emitted after field 1, and only when there are any.
        if (message.unknownFields.isNotEmpty()) {
            marshaller.writeUnknownFields(message.unknownFields)
        }
    }

    fun protoSizeImpl(message: HasSubmittedFeedbackForTransactionRequest): Int {
        var protoSize = 0

        // This must skip exactly what protoMarshalImpl skips. For example, ID 300 takes a 1-byte
        // tag plus a 2-byte varint, which is 3. Any negative ID is encoded as a 10-byte uint64
        // varint, which is 11 in total.
        if (message.canceledTransactionEvidenceId != DEFAULT_CANCELED_TRANSACTION_EVIDENCE_ID) {
            protoSize += (Sizer.tagSize(1) + Sizer.uInt64Size(message.canceledTransactionEvidenceId))
        }
        // Each unknown field adds the byte count that its own size() reports.
        message.unknownFields.entries.forEach {
            protoSize += it.value.size()
        }
        return protoSize
    }
}
