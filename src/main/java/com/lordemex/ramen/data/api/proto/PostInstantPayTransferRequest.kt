/*
 * A protobuf message with one int64 field, requestedAmount, at field number 1, plus any
 * unrecognized fields kept so they can be re-encoded. Its properties can only be set from inside
 * the class, so values come from Builder, reached through with, copy or newBuilder. encode goes
 * through protoMarshalImpl, and decode goes through the companion's tag-reading loop.
 * protoSizeImpl skips the default amount under the same rule as marshalling, so the computed size
 * matches the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class PostInstantPayTransferRequest : Message<PostInstantPayTransferRequest>, Serializable {

    var requestedAmount: Long = DEFAULT_REQUESTED_AMOUNT
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    fun newBuilder() = Builder().requestedAmount(requestedAmount).unknownFields(unknownFields)

    /**
     * Starts from the current values, so the block only needs to set what differs; build returns a
     * new instance and leaves this one as it was.
     */
    fun copy(block: Builder.() -> Unit): PostInstantPayTransferRequest = newBuilder().apply(block).build()

    override operator fun plus(request: PostInstantPayTransferRequest?): PostInstantPayTransferRequest =
            protoMergeImpl(this, request)

    override fun protoMarshal(marshaller: Marshaller) =
            protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(unmarshaller: Unmarshaller) = Companion.protoUnmarshal(unmarshaller)

    override val protoSize: Int
            get() = protoSizeImpl(this)

    fun encode(): ByteArray = protoMarshal()

    // requestedAmount and unknown fields take part in equality.
    override fun equals(other: Any?): Boolean =
            other is PostInstantPayTransferRequest && requestedAmount == other.requestedAmount && unknownFields == other.unknownFields

    /**
     * Combines the same two properties that equals compares, so equal messages hash alike.
     */
    override fun hashCode(): Int = requestedAmount.hashCode() * 31 + unknownFields.hashCode()

    companion object : Message.Companion<PostInstantPayTransferRequest> {
        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)
        const val DEFAULT_REQUESTED_AMOUNT: Long = 0L

        // Builds from a fresh default instance, so any field the block leaves alone stays at its
        // default.
        fun with(block: Builder.() -> Unit): PostInstantPayTransferRequest = PostInstantPayTransferRequest().copy(block)

        override fun protoUnmarshal(arr: ByteArray): PostInstantPayTransferRequest = super.protoUnmarshal(arr)

        override fun protoUnmarshal(unmarshal: Unmarshaller): PostInstantPayTransferRequest {
            var requestedAmount = 0L

            while (true) {
                // A tag of 0 means the input is exhausted, and the message is built from what was
                // read so far.
                when (unmarshal.readTag()) {
                    0 -> return Builder().requestedAmount(requestedAmount).unknownFields(unmarshal.unknownFields()).build()
                    // Tag 8 is field 1 with varint wire type, (1 << 3) | 0; if it repeats, the
                    // last value read wins.
                    8 -> requestedAmount = unmarshal.readInt64()
                    else -> unmarshal.unknownField()
                }
            }
        }
    }

    class Builder {
        var requestedAmount: Long = DEFAULT_REQUESTED_AMOUNT
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Passing null resets the amount to 0 rather than keeping the previous value.
         */
        fun requestedAmount(value: Long?) = apply { requestedAmount = value ?: DEFAULT_REQUESTED_AMOUNT }

        fun unknownFields(value: Map<Int, UnknownField>) = apply { unknownFields = value }

        fun build() = PostInstantPayTransferRequest().also {
            it.requestedAmount = requestedAmount
            it.unknownFields = unknownFields
        }
    }

    fun protoSizeImpl(obj: PostInstantPayTransferRequest): Int {
        var protoSize = Sizer.run {
            var accum = 0

            // A zero amount is not written at all, so a default message with no unknown fields has
            // size 0.
            if (obj.requestedAmount != DEFAULT_REQUESTED_AMOUNT) {
                accum += tagSize(1) + int64Size(obj.requestedAmount)
            }

            accum
        }
        for ((_, field) in obj.unknownFields) {
            protoSize += field.size()
        }
        return protoSize
    }

    fun protoMarshalImpl(message: PostInstantPayTransferRequest, marshal: Marshaller) = marshal.run {
        if (message.requestedAmount != DEFAULT_REQUESTED_AMOUNT) {
            writeTag(8).writeInt64(message.requestedAmount)
        }

        if (message.unknownFields.isNotEmpty()) {
            writeUnknownFields(message.unknownFields)
        }
    }

    /**
     * The result takes other's requestedAmount even when it is 0. Unknown fields are united, and
     * other's entry wins on a duplicate key. A null other returns this message unchanged.
     */
    fun protoMergeImpl(message: PostInstantPayTransferRequest, other: PostInstantPayTransferRequest?): PostInstantPayTransferRequest = when {
        other != null -> {
            other.copy {
                unknownFields = message.unknownFields + other.unknownFields
            }
        }
        else -> message
    }
}
