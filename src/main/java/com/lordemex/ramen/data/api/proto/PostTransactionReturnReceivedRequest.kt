/*
 * Holds one orderId string plus any protobuf fields it does not recognise, and converts it to and
 * from the protobuf wire format through the jp.co.panpanini Marshaller and Unmarshaller. The
 * property setters are private and only Builder.build assigns them, so copy, with and the plus
 * merge each fill a new Builder and return a fresh instance. Decoding reads tags until 0, keeping
 * field 1 as orderId and passing every other tag to the unmarshaller's unknown-field store.
 * Encoding writes orderId only when it differs from DEFAULT_ORDER_ID, then writes the saved
 * unknown fields back out.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class PostTransactionReturnReceivedRequest : Message<PostTransactionReturnReceivedRequest>, Serializable {
    var orderId: String = ""
        private set
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    companion object : Message.Companion<PostTransactionReturnReceivedRequest> {
        /**
         * This is the Builder's starting value and the value that sizing and encoding skip;
         * because it is a var, reassigning it changes both at once.
         */
        @JvmField
        var DEFAULT_ORDER_ID: String = ""

        @JvmStatic
        fun decode(arr: ByteArray): PostTransactionReturnReceivedRequest = protoUnmarshal(arr)

        /**
         * Starts from an instance with default values and runs block on its Builder, so any
         * property the block leaves alone keeps its default.
         */
        fun with(block: Builder.() -> Unit): PostTransactionReturnReceivedRequest =
            PostTransactionReturnReceivedRequest().copy(block)

        /**
         * Each readTag result picks an action, and the unknown fields gathered along the way are
         * attached when the message is built.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostTransactionReturnReceivedRequest {
            var orderId: String = ""
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 marks the end of input and is the only exit from the loop; tag 10
                    // is field number 1 times 8 plus wire type 2, and a repeated field 1 leaves
                    // the last value read.
                    0 -> return PostTransactionReturnReceivedRequest.Builder()
                            .orderId(orderId)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    // field 1, length-delimited
                    10 -> orderId = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    fun encode(): ByteArray = protoMarshal()

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostTransactionReturnReceivedRequest =
        Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(other: PostTransactionReturnReceivedRequest?): PostTransactionReturnReceivedRequest =
        protoMergeImpl(other)

    /**
     * Equality compares both orderId and unknownFields, and hashCode below combines the same two
     * values with a multiplier of 31, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean =
        other is PostTransactionReturnReceivedRequest && this.orderId == other.orderId && this.unknownFields == other.unknownFields

    override fun hashCode(): Int {
        var result: Int = orderId.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun copy(block: Builder.() -> Unit): PostTransactionReturnReceivedRequest {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    /**
     * Seeds the Builder with this instance's values, which lets copy and protoMergeImpl carry
     * unchanged fields over.
     */
    fun newBuilder(): PostTransactionReturnReceivedRequest.Builder =
        PostTransactionReturnReceivedRequest.Builder()
                .orderId(orderId)
                .unknownFields(unknownFields)

    // Fields of the other message win; unknown fields of both are kept
    fun PostTransactionReturnReceivedRequest.protoMergeImpl(other: PostTransactionReturnReceivedRequest?): PostTransactionReturnReceivedRequest =
        other?.copy {
            // Map plus keeps the keys from both maps, and for a duplicate field number the entry
            // from other replaces this one's.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    fun PostTransactionReturnReceivedRequest.protoSizeImpl(): Int {
        var protoSize = 0
        // An orderId equal to the default adds no bytes, and decoding then restores that same
        // default.
        if (orderId != DEFAULT_ORDER_ID) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(orderId)
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    fun PostTransactionReturnReceivedRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 10 must match the tag handled in protoUnmarshal and the field number used in
        // protoSizeImpl, or the encoded bytes, the computed size and the decoded message fall out
        // of step.
        if (orderId != DEFAULT_ORDER_ID) {
            protoMarshal.writeTag(10).writeString(orderId)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * The internal constructor means code outside the module gets a Builder only through
     * newBuilder, with or copy.
     */
    class Builder internal constructor() {
        var orderId: String = DEFAULT_ORDER_ID
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * A null argument falls back to DEFAULT_ORDER_ID, so a built message never holds a null
         * orderId.
         */
        fun orderId(orderId: String?): PostTransactionReturnReceivedRequest.Builder =
            apply { this.orderId = orderId ?: DEFAULT_ORDER_ID }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): PostTransactionReturnReceivedRequest.Builder =
            apply { this.unknownFields = unknownFields }

        /**
         * Each call creates a new instance, so setting more values on the builder afterwards does
         * not change messages it has already built.
         */
        fun build(): PostTransactionReturnReceivedRequest = PostTransactionReturnReceivedRequest().apply {
            orderId = this@Builder.orderId
            unknownFields = this@Builder.unknownFields
        }

    }

}
