/*
 * Holds a protobuf response made of a repeated list of TransferHistory messages plus any fields
 * the decoder did not recognise, and converts it to and from wire bytes. Decoding runs through the
 * companion's protoUnmarshal, which gathers field 1 and hands the result to a Builder. Because
 * both properties have private setters, every other change also goes through a Builder by way of
 * copy or newBuilder. Encoding, sizing and merging are extension helpers that the Message
 * overrides call.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PostTransferCancelDirectDepositResponse : Message<PostTransferCancelDirectDepositResponse>, Serializable {
    var transferHistories: List<TransferHistory> = emptyList()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    companion object : Message.Companion<PostTransferCancelDirectDepositResponse> {
        @JvmStatic fun decode(arr: ByteArray) = protoUnmarshal(arr)
        @JvmField val DEFAULT_TRANSFER_HISTORIES: List<TransferHistory> = emptyList()

        fun with(block: Builder.() -> Unit): PostTransferCancelDirectDepositResponse = PostTransferCancelDirectDepositResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostTransferCancelDirectDepositResponse {
            var transferHistories: List<TransferHistory> = emptyList()

            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Tag 0 means the input is exhausted, so the collected list and the
                    // unmarshaller's gathered unknown fields are built into an instance.
                    0 -> return Builder().transferHistories(transferHistories).unknownFields(protoUnmarshal.unknownFields()).build()
                    // Each occurrence of tag 10 appends to the accumulated list, so histories
                    // spread through the stream are kept in their original order.
                    10 /* 1 transfer_histories */ -> transferHistories = protoUnmarshal.readRepeatedMessage(transferHistories, TransferHistory.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    class Builder {
        var transferHistories: List<TransferHistory> = DEFAULT_TRANSFER_HISTORIES
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the list to the empty default rather than failing.
         */
        fun transferHistories(transferHistories: List<TransferHistory>?) = apply { this.transferHistories = transferHistories ?: DEFAULT_TRANSFER_HISTORIES }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build() = PostTransferCancelDirectDepositResponse().apply {
            this.transferHistories = this@Builder.transferHistories
            this.unknownFields = this@Builder.unknownFields
        }
    }

    /**
     * The builder starts from this instance's values, so fields the block leaves alone keep them,
     * and the receiver itself is unchanged.
     */
    fun copy(block: Builder.() -> Unit): PostTransferCancelDirectDepositResponse {
        val builder = newBuilder()
        block.invoke(builder)
        return builder.build()
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun encode() = protoMarshal()

    /**
     * Unknown fields count toward equality, so two responses with the same histories but different
     * unrecognised data are not equal.
     */
    override fun equals(other: Any?) = other is PostTransferCancelDirectDepositResponse && transferHistories == other.transferHistories && unknownFields == other.unknownFields

    override fun hashCode() = (transferHistories.hashCode()) * 31 +
        unknownFields.hashCode()

    fun newBuilder() = Builder().transferHistories(transferHistories).unknownFields(unknownFields)

    override operator fun plus(other: PostTransferCancelDirectDepositResponse?) = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

    fun PostTransferCancelDirectDepositResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (transferHistories.isNotEmpty()) {
            // Each element gets its own tag 10, which matches the decoder's per-occurrence append.
            transferHistories.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Repeated fields and unknown fields of the other message are appended to this one's.
    fun PostTransferCancelDirectDepositResponse.protoMergeImpl(other: PostTransferCancelDirectDepositResponse?): PostTransferCancelDirectDepositResponse =
        other?.let {
            // A null other returns this same instance, and otherwise a new instance is built.
            copy {
                transferHistories = transferHistories + it.transferHistories
                // On a duplicate field number, the other message's entry replaces this one's.
                unknownFields = unknownFields + it.unknownFields
            }
        } ?: this

    fun PostTransferCancelDirectDepositResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (transferHistories.isNotEmpty()) {
            // The tag size is counted once per element, so three histories with a one-byte tag add
            // 3 plus the sum of their message sizes.
            protoSize += Sizer.tagSize(1) * transferHistories.size + transferHistories.sumBy { Sizer.messageSize(it) } + 0
        }
        // Unknown fields contribute only their own size(), and no separate tag is added here.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }
}
