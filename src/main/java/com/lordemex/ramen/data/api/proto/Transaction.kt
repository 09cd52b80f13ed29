/*
 * Holds a protobuf-style message with a buyer submessage and two int32 counters, and converts it
 * to and from wire bytes. The properties are read-only from outside and are set only in
 * Builder.build, which decoding, copy, with and merging all go through. Encoding and size
 * calculation skip each field equal to its default, so the two methods must test the same
 * conditions. Decoding reads tags until tag 0 and keeps unrecognised fields so they are written
 * back on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

@Suppress("NAME_SHADOWING")
class Transaction : Message<Transaction>, Serializable {
    /**
     * Starts as a fresh UserSelf; it is left out of the encoding whenever it equals DEFAULT_BUYER.
     */
    var buyer: UserSelf = UserSelf()
        private set
    var numPurchases: Int = DEFAULT_NUM_PURCHASES
        private set
    var transactionEvidenceId: Int = DEFAULT_TRANSACTION_EVIDENCE_ID
        private set
    /**
     * Fields decoded under unrecognised tags; protoMarshalImpl re-emits them and protoSizeImpl
     * counts them, so a decode-then-encode round trip keeps them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override operator fun plus(other: Transaction?): Transaction =
        protoMergeImpl(other)

    override fun protoMarshal(protoMarshal: Marshaller) =
        protoMarshalImpl(protoMarshal)

    override val protoSize: Int get() =
        protoSizeImpl()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Transaction =
        Transaction.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = protoMarshal()

    fun newBuilder() = Builder()
        .buyer(buyer)
        .numPurchases(numPurchases)
        .transactionEvidenceId(transactionEvidenceId)
        .unknownFields(unknownFields)

    /**
     * Returns a new instance and leaves the receiver unchanged, because build always creates a
     * fresh Transaction.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    override fun equals(other: Any?): Boolean {
        if (other !is Transaction) {
            return false
        }
        if (buyer != other.buyer) return false
        if (numPurchases != other.numPurchases) return false
        if (transactionEvidenceId != other.transactionEvidenceId) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int {
        var result = buyer.hashCode()
        result = 31 * result + numPurchases.hashCode()
        result = 31 * result + transactionEvidenceId.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    // Only fields that differ from their defaults are written.
    fun Transaction.protoMarshalImpl(protoMarshal: Marshaller) {
        // Each tag is the field number shifted left three bits plus the wire type: 10 is field 1
        // length-delimited, and 16 and 24 are fields 2 and 3 as varints.
        if (buyer != DEFAULT_BUYER) {
            protoMarshal.writeTag(10).writeMessage(buyer)
        }
        if (numPurchases != DEFAULT_NUM_PURCHASES) {
            protoMarshal.writeTag(16).writeInt32(numPurchases)
        }
        if (transactionEvidenceId != DEFAULT_TRANSACTION_EVIDENCE_ID) {
            protoMarshal.writeTag(24).writeInt32(transactionEvidenceId)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Builds on a copy of other, so numPurchases and transactionEvidenceId come from other even
     * when other holds the default 0. Buyer is combined through UserSelf's plus, and unknown
     * fields are joined with other's entry winning on a duplicate key. A null other returns this
     * unchanged.
     */
    fun Transaction.protoMergeImpl(other: Transaction?): Transaction {
        val obj = other?.copy {
            buyer = this@protoMergeImpl.buyer?.plus(other.buyer) ?: buyer
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        }
        return obj ?: this
    }

    /**
     * Must test the same conditions as protoMarshalImpl; tagSize takes the field number (1, 2, 3),
     * while writeTag takes the full tag (10, 16, 24).
     */
    fun Transaction.protoSizeImpl(): Int {
        var protoSize = 0
        if (buyer != DEFAULT_BUYER) {
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(buyer)
        }
        if (numPurchases != DEFAULT_NUM_PURCHASES) {
            protoSize += Sizer.tagSize(2) + Sizer.int32Size(numPurchases)
        }
        if (transactionEvidenceId != DEFAULT_TRANSACTION_EVIDENCE_ID) {
            protoSize += Sizer.tagSize(3) + Sizer.int32Size(transactionEvidenceId)
        }
        var unknownSize = 0
        for (entry in unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        return protoSize + unknownSize
    }

    companion object : Message.Companion<Transaction> {
        @JvmField
        val DEFAULT_BUYER = UserSelf()
        const val DEFAULT_NUM_PURCHASES = 0
        const val DEFAULT_TRANSACTION_EVIDENCE_ID = 0

        @JvmStatic
        fun decode(arr: ByteArray): Transaction = protoUnmarshal(arr)

        /**
         * Starts from an all-default instance, so any field the block leaves alone keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit) = Transaction().copy(block)

        override fun protoUnmarshal(input: Unmarshaller): Transaction {
            var buyer = UserSelf()
            var numPurchases = DEFAULT_NUM_PURCHASES
            var transactionEvidenceId = DEFAULT_TRANSACTION_EVIDENCE_ID
            // A field repeated in the input overwrites the earlier value, including buyer, which
            // is replaced rather than merged.
            while (true) {
                // Tag 0 marks the end of the input.
                when (input.readTag()) {
                    0 -> break
                    10 -> buyer = input.readMessage(UserSelf)
                    16 -> numPurchases = input.readInt32()
                    24 -> transactionEvidenceId = input.readInt32()
                    else -> input.unknownField()
                }
            }
            // Unknown fields are taken from the Unmarshaller only after the loop has consumed the
            // whole input.
            return Builder()
                .buyer(buyer)
                .numPurchases(numPurchases)
                .transactionEvidenceId(transactionEvidenceId)
                .unknownFields(input.unknownFields())
                .build()
        }
    }

    class Builder {
        var buyer: UserSelf = DEFAULT_BUYER
        var numPurchases: Int = DEFAULT_NUM_PURCHASES
        var transactionEvidenceId: Int = DEFAULT_TRANSACTION_EVIDENCE_ID
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Null falls back to the default, as in the two int setters; each setter returns the
         * builder for chaining.
         */
        fun buyer(buyer: UserSelf?): Builder {
            this.buyer = buyer ?: DEFAULT_BUYER
            return this
        }

        fun numPurchases(numPurchases: Int?): Builder {
            this.numPurchases = numPurchases ?: DEFAULT_NUM_PURCHASES
            return this
        }

        fun transactionEvidenceId(transactionEvidenceId: Int?): Builder {
            this.transactionEvidenceId = transactionEvidenceId ?: DEFAULT_TRANSACTION_EVIDENCE_ID
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * The private setters of Transaction are reachable here because Builder is nested inside
         * it.
         */
        fun build(): Transaction {
            val transaction = Transaction()
            transaction.buyer = buyer
            transaction.numPurchases = numPurchases
            transaction.transactionEvidenceId = transactionEvidenceId
            transaction.unknownFields = unknownFields
            return transaction
        }
    }
}
