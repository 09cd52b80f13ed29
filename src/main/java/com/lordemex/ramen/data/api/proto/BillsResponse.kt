/*
 * Defines an immutable protobuf message that wraps one nested BillsTransfer message plus
 * unrecognized wire fields, with encoding, decoding, sizing and merging. Construction goes only
 * through the nested Builder, since both properties have private setters. A transfer equal to
 * DEFAULT_TRANSFER is treated as unset and left out of both the size and the encoded bytes. When
 * two responses are merged, the nested transfer is itself merged rather than simply replaced.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

@Suppress(
    "UNUSED_ANONYMOUS_PARAMETER",
    "BlockingMethodInNonBlockingContext",
    "MayBeConstant",
    "RedundantVisibilityModifier",
    "RemoveRedundantQualifierName"
)
class BillsResponse : Message<BillsResponse>, Serializable {

    /**
     * Gets the value of transfer.
     */
    var transfer: BillsTransfer = BillsTransfer()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Maps to an immutable [BillsResponse], executes the [block] and maps back to a new immutable
     * [BillsResponse].
     */
    public fun copy(block: Builder.() -> Unit): BillsResponse = newBuilder().apply(block).build()

    /**
     * Serializes this message to bytes.
     */
    public fun encode(): ByteArray = protoMarshal()

    /**
     * Creates a builder to build an immutable [BillsResponse] from a mutable one.
     */
    public fun newBuilder(): Builder = Builder()
            .transfer(transfer)
            .unknownFields(unknownFields)

    /**
     * Comparing transfer relies on BillsTransfer's equals.
     */
    override fun equals(other: Any?): Boolean = other is BillsResponse &&
            transfer == other.transfer &&
            unknownFields == other.unknownFields

    override fun hashCode(): Int {
        var result = transfer.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    override operator fun plus(other: BillsResponse?): BillsResponse = protoMergeImpl(other)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): BillsResponse =
            Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Builder for [BillsResponse].
     */
    @Suppress(
        "JoinDeclarationAndAssignment"
    )
    public class Builder {

        public var transfer: BillsTransfer

        public var unknownFields: Map<Int, UnknownField>

        init {
            this.transfer = DEFAULT_TRANSFER
            this.unknownFields = emptyMap()
        }

        /**
         * @see [BillsResponse.transfer]
         */
        public fun transfer(value: BillsTransfer?): Builder = apply {
            // A null transfer falls back to DEFAULT_TRANSFER, so the field is never null.
            this.transfer = value ?: DEFAULT_TRANSFER
        }

        /**
         * @see [BillsResponse.unknownFields]
         */
        public fun unknownFields(value: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = value
        }

        /**
         * Builds an immutable [BillsResponse] from a mutable [Builder].
         */
        public fun build(): BillsResponse {
            val message = BillsResponse()
            message.transfer = this.transfer
            message.unknownFields = this.unknownFields
            return message
        }
    }

    /**
     * Message companion.
     */
    public companion object : Message.Companion<BillsResponse> {

        /**
         * A single shared default instance. Builders start from this same object, and size and
         * encode compare against it with equals, so any transfer equal to it is left off the wire.
         */
        @JvmField
        public val DEFAULT_TRANSFER: BillsTransfer = BillsTransfer()

        /**
         * Deserializes a [BillsResponse] from the specified [arr].
         */
        @JvmStatic
        public fun decode(arr: ByteArray): BillsResponse = protoUnmarshal(arr)

        /**
         * Creates and returns a new [BillsResponse] after calling [block] on a [Builder].
         */
        public fun with(block: Builder.() -> Unit): BillsResponse =
                BillsResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): BillsResponse {
            // Starts from an empty BillsTransfer, so input without tag 10 decodes to a default
            // transfer.
            var transfer: BillsTransfer = BillsTransfer()

            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .transfer(transfer)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // Tag 10 is field 1 with wire type 2 (length-delimited), and BillsTransfer's
                    // companion decodes the nested bytes. If tag 10 appears twice, the second
                    // decoded transfer replaces the first instead of being merged with it.
                    10 -> transfer = protoUnmarshal.readMessage(BillsTransfer.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * The nested transfer is combined through BillsTransfer's plus, with this message's transfer
     * as the receiver. Unknown fields are joined with other's entries winning on shared keys, and
     * a null other returns this.
     */
    fun BillsResponse.protoMergeImpl(other: BillsResponse?): BillsResponse = other?.copy {
        transfer = this@protoMergeImpl.transfer?.plus(other.transfer) ?: transfer
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Counts the field 1 tag plus messageSize(transfer) only when transfer differs from the
     * default. This mirrors protoMarshalImpl so the reported size matches the bytes written.
     */
    fun BillsResponse.protoSizeImpl(): Int {
        var size = 0

        if (transfer != DEFAULT_TRANSFER) {
            size += Sizer.tagSize(1)
            size += Sizer.messageSize(transfer)
        }

        unknownFields.forEach { (_, unknownField) ->
            size += unknownField.size()
        }

        return size
    }

    public override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    /**
     * Writes the nested transfer first and unknown fields after it. A response whose transfer
     * equals the default and that has no unknown fields encodes to no bytes.
     */
    fun BillsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (transfer != DEFAULT_TRANSFER) {
            protoMarshal.writeTag(10).writeMessage(transfer)
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }
}
