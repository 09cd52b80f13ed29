/*
 * Holds a protobuf message with a Transaction as field 1 and an AttributedString completion body
 * as field 2, plus any unknown fields kept from decoding. Code outside the class cannot assign
 * these properties, so changed copies are made through Builder, by way of newBuilder, copy or
 * with. Encoding writes only the fields that differ from the companion defaults, and protoSizeImpl
 * makes the same choice so that the size matches the bytes. Decoding reads tags in a loop until
 * tag 0 and then assembles the result through the Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class TransactionResponse : Message<TransactionResponse>, Serializable {

    /**
     * The setter is private, so only build() in the nested Builder assigns this after
     * construction.
     */
    var transaction: Transaction = Transaction()
        private set

    var completionBody: AttributedString = AttributedString()
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override
    fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override
    val protoSize: Int
        get() = protoSizeImpl()

    override
    /**
     * Unknown fields take part in equality, so two decodings that differ only in unrecognised
     * fields are not equal.
     */
    fun equals(other: Any?): Boolean = when  {
        other !is TransactionResponse -> false
        transaction != other.transaction -> false
        completionBody != other.completionBody -> false
        unknownFields != other.unknownFields -> false
        else -> true
    }

    override
    fun hashCode(): Int {
        var result = transaction.hashCode()
        result = 31 * result + completionBody.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override
    infix
    fun plus(other: TransactionResponse?): TransactionResponse = protoMergeImpl(other)

    override
    fun protoUnmarshal(protoUnmarshal: Unmarshaller): TransactionResponse = Companion.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = protoMarshal()

    fun TransactionResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // A field equal to its default is omitted, as proto3 does. Tag 10 is field 1 with wire
        // type 2, since (1 shl 3) or 2 = 10; likewise 18 = (2 shl 3) or 2.
        if (transaction != DEFAULT_TRANSACTION) {
            protoMarshal.writeTag(10).writeMessage(transaction)
        }
        if (completionBody != DEFAULT_COMPLETION_BODY) {
            protoMarshal.writeTag(18).writeMessage(completionBody)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun TransactionResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (transaction != DEFAULT_TRANSACTION) {
            // Sizer.tagSize takes the field number (1 or 2), not the full tag value written in
            // protoMarshalImpl.
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(transaction)
        }
        if (completionBody != DEFAULT_COMPLETION_BODY) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(completionBody)
        }
        var unknownSize = 0
        // Each unknown field reports its own encoded size, and these are added after the known
        // fields.
        for (entry in unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        return protoSize + unknownSize
    }

    fun TransactionResponse.protoMergeImpl(other: TransactionResponse?): TransactionResponse {
        if (other == null) return this
        return copy {
            // Each nested message is merged through its own plus, so the other message's set
            // fields are combined into this one's rather than replacing it whole.
            transaction = transaction?.plus(other.transaction) ?: transaction
            completionBody = completionBody?.plus(other.completionBody) ?: completionBody
            // Map addition keeps the other message's entry when both messages hold the same field
            // number.
            unknownFields = unknownFields + other.unknownFields
        }
    }

    class Builder {

        var transaction: Transaction = DEFAULT_TRANSACTION

        var completionBody: AttributedString = DEFAULT_COMPLETION_BODY

        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Passing null resets the field to its default, which then leaves it out of the encoding.
         */
        fun transaction(transaction: Transaction?): TransactionResponse.Builder {
            this.transaction = transaction ?: DEFAULT_TRANSACTION
            return this
        }

        fun completionBody(completionBody: AttributedString?): TransactionResponse.Builder {
            this.completionBody = completionBody ?: DEFAULT_COMPLETION_BODY
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): TransactionResponse.Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * A fresh instance is filled in each time, so later changes to the Builder do not affect
         * messages already built.
         */
        fun build(): TransactionResponse {
            val response = TransactionResponse()
            response.transaction = transaction
            response.completionBody = completionBody
            response.unknownFields = unknownFields
            return response
        }
    }

    fun newBuilder(): TransactionResponse.Builder = Builder()
        .transaction(transaction)
        .completionBody(completionBody)
        .unknownFields(unknownFields)

    /**
     * The builder starts from this message's values, so the block changes only what it sets, and
     * this message stays as it was.
     */
    fun copy(block: TransactionResponse.Builder.() -> Unit): TransactionResponse = 
        newBuilder()
            .apply(block)
            .build()

    companion object : Message.Companion<TransactionResponse> {

        // Marshal and size compare fields against these defaults with !=, which uses equals and
        // not identity.
        @JvmField
        val DEFAULT_TRANSACTION = Transaction()

        @JvmField
        val DEFAULT_COMPLETION_BODY = AttributedString()

        // Static alias so Java callers can decode without going through the companion instance.
        @JvmStatic
        fun decode(`arr`: ByteArray): TransactionResponse = protoUnmarshal(arr)

        override
        fun protoUnmarshal(`arr`: ByteArray): TransactionResponse = super.protoUnmarshal(arr)

        override
        fun protoUnmarshal(protoUnmarshal: Unmarshaller): TransactionResponse {

            var `transaction`: Transaction = Transaction()
            var `completionBody`: AttributedString = AttributedString()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // readTag returns 0 at the end of input, which ends the loop and builds the
                    // message.
                    0 ->
                        return TransactionResponse.Builder()
                            .transaction(`transaction`)
                            .completionBody(`completionBody`)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    // If a tag occurs more than once, the later message replaces the earlier one
                    // instead of being merged with it.
                    10 -> `transaction` = protoUnmarshal.readMessage(Transaction)
                    18 -> `completionBody` = protoUnmarshal.readMessage(AttributedString)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        // Builds from an empty message, so any field the block leaves unset keeps its default.
        fun with(block: TransactionResponse.Builder.() -> Unit): TransactionResponse = 
            TransactionResponse().copy(block)
    }
}
