/*
 * Holds a protobuf message with three 64-bit dates, a cancellable flag and a nested BankAccount,
 * and converts it to and from the protobuf wire format. Fields can be set only from inside the
 * class, which in practice means through Builder, reached via newBuilder, copy or the companion's
 * with. Encoding and sizing skip every field still at its default, and decoding starts from those
 * same defaults, so an omitted field round-trips to its default. Fields not recognised while
 * decoding are kept in unknownFields and written out again on encode.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class DirectDepositTransferDetails : Message<DirectDepositTransferDetails>, Serializable {
    var paidDate: Long = DEFAULT_PAID_DATE
        private set

    var transferDate: Long = DEFAULT_TRANSFER_DATE
        private set

    var receivedDate: Long = DEFAULT_RECEIVED_DATE
        private set

    /**
     * Default false means a message with this flag unset and one explicitly set to false encode
     * identically.
     */
    var isCancellable: Boolean = DEFAULT_IS_CANCELLABLE
        private set

    /**
     * A fresh BankAccount, which equals DEFAULT_BANK_ACCOUNT only if BankAccount's own equals
     * compares by content; the encoder relies on that comparison to omit it.
     */
    var bankAccount: BankAccount = BankAccount()
        private set

    /**
     * Raw fields seen on decode with unrecognised tags, keyed by field number; they take part in
     * equals, hashCode, size and encoding.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Starts a Builder pre-filled from this instance, applies block, and builds a new instance, so
     * this one is left unchanged.
     */
    fun copy(block: Builder.() -> Unit): DirectDepositTransferDetails = newBuilder().also(block).build()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    /**
     * Ignores the receiver's fields and decodes a brand-new instance through the companion.
     */
    override fun protoUnmarshal(unmarshaller: Unmarshaller): DirectDepositTransferDetails = Companion.protoUnmarshal(unmarshaller)

    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * The + operator; merges other into this as described in protoMergeImpl, returning this itself
     * when other is null.
     */
    override fun plus(other: DirectDepositTransferDetails?) = protoMergeImpl(this, other)

    override fun equals(other: Any?): Boolean {
        return other is DirectDepositTransferDetails &&
                paidDate == other.paidDate &&
                transferDate == other.transferDate &&
                receivedDate == other.receivedDate &&
                isCancellable == other.isCancellable &&
                bankAccount == other.bankAccount &&
                unknownFields == other.unknownFields
    }

    /**
     * Standard 31-multiplier combination over the same six fields equals uses, so equal messages
     * hash equally.
     */
    override fun hashCode(): Int {
        var result = paidDate.hashCode()
        result = 31 * result + transferDate.hashCode()
        result = 31 * result + receivedDate.hashCode()
        result = 31 * result + isCancellable.hashCode()
        result = 31 * result + bankAccount.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Copies every field including unknownFields, so a round trip through newBuilder().build()
     * yields an equal message.
     */
    fun newBuilder(): Builder = Builder().apply {
        paidDate(this@DirectDepositTransferDetails.paidDate)
        transferDate(this@DirectDepositTransferDetails.transferDate)
        receivedDate(this@DirectDepositTransferDetails.receivedDate)
        isCancellable(this@DirectDepositTransferDetails.isCancellable)
        bankAccount(this@DirectDepositTransferDetails.bankAccount)
        unknownFields(this@DirectDepositTransferDetails.unknownFields)
    }

    fun encode(): ByteArray = protoMarshal()

    class Builder {
        var paidDate: Long = DEFAULT_PAID_DATE

        // Passing null resets the field to its default rather than leaving the previous value; the
        // same holds for the other nullable setters below.
        fun paidDate(paidDate: Long?): Builder = this.apply { this.paidDate = paidDate ?: DEFAULT_PAID_DATE }

        var transferDate: Long = DEFAULT_TRANSFER_DATE

        fun transferDate(transferDate: Long?): Builder = this.apply { this.transferDate = transferDate ?: DEFAULT_TRANSFER_DATE }

        var receivedDate: Long = DEFAULT_RECEIVED_DATE

        fun receivedDate(receivedDate: Long?): Builder = this.apply { this.receivedDate = receivedDate ?: DEFAULT_RECEIVED_DATE }

        var isCancellable: Boolean = DEFAULT_IS_CANCELLABLE

        fun isCancellable(isCancellable: Boolean?): Builder = this.apply { this.isCancellable = isCancellable ?: DEFAULT_IS_CANCELLABLE }

        var bankAccount: BankAccount = DEFAULT_BANK_ACCOUNT

        fun bankAccount(bankAccount: BankAccount?): Builder = this.apply { this.bankAccount = bankAccount ?: DEFAULT_BANK_ACCOUNT }

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Not nullable, unlike the other setters; the map is stored as given.
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = this.apply { this.unknownFields = unknownFields }

        // Works because the private setters are visible inside the enclosing class, which Builder
        // is nested in.
        fun build(): DirectDepositTransferDetails = DirectDepositTransferDetails().apply {
            this.paidDate = this@Builder.paidDate
            this.transferDate = this@Builder.transferDate
            this.receivedDate = this@Builder.receivedDate
            this.isCancellable = this@Builder.isCancellable
            this.bankAccount = this@Builder.bankAccount
            this.unknownFields = this@Builder.unknownFields
        }
    }

    companion object : Message.Companion<DirectDepositTransferDetails> {
        @JvmField
        val DEFAULT_PAID_DATE: Long = 0

        @JvmField
        val DEFAULT_TRANSFER_DATE: Long = 0

        @JvmField
        val DEFAULT_RECEIVED_DATE: Long = 0

        @JvmField
        val DEFAULT_IS_CANCELLABLE: Boolean = false

        @JvmField
        val DEFAULT_BANK_ACCOUNT: BankAccount = BankAccount()

        /**
         * Reads tag after tag until a tag of 0, keeping the last value seen for each known field,
         * so a field repeated on the wire takes its final occurrence.
         */
        override fun protoUnmarshal(unmarshaller: Unmarshaller): DirectDepositTransferDetails {
            var paidDate = 0L
            var transferDate = 0L
            var receivedDate = 0L
            var isCancellable = false
            var bankAccount = BankAccount()
            while (true) {
                // Each tag is the field number shifted left by three, OR'd with the wire type: 8,
                // 16, 24 and 32 are fields 1 to 4 as varints, and 42 is field 5 as a
                // length-delimited message.
                when (unmarshaller.readTag()) {
                    // Tag 0 ends the loop; whatever the unmarshaller collected from unknownField
                    // calls is attached here.
                    0 -> return Builder()
                            .paidDate(paidDate)
                            .transferDate(transferDate)
                            .receivedDate(receivedDate)
                            .isCancellable(isCancellable)
                            .bankAccount(bankAccount)
                            .unknownFields(unmarshaller.unknownFields())
                            .build()
                    8 -> paidDate = unmarshaller.readUInt64()
                    16 -> transferDate = unmarshaller.readUInt64()
                    24 -> receivedDate = unmarshaller.readUInt64()
                    32 -> isCancellable = unmarshaller.readBool()
                    // A later occurrence replaces the earlier BankAccount instead of merging with
                    // it.
                    42 -> bankAccount = unmarshaller.readMessage(BankAccount)
                    else -> unmarshaller.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray): DirectDepositTransferDetails = protoUnmarshal(arr)

        /**
         * Builds from an all-default instance, so any field the block does not set keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): DirectDepositTransferDetails = DirectDepositTransferDetails().copy(block)
    }

    /**
     * Writes only fields that differ from their defaults, in field-number order, then appends
     * unknown fields; protoSizeImpl must count exactly the same bytes.
     */
    fun protoMarshalImpl(message: DirectDepositTransferDetails, marshaller: Marshaller) {
        // writeUInt64 takes the Long's bits as unsigned, so a negative date is encoded as a large
        // 64-bit value and decodes back to the same negative Long.
        if (message.paidDate != DEFAULT_PAID_DATE) {
            marshaller
                    .writeTag(8)
                    .writeUInt64(message.paidDate)
        }
        if (message.transferDate != DEFAULT_TRANSFER_DATE) {
            marshaller
                    .writeTag(16)
                    .writeUInt64(message.transferDate)
        }
        if (message.receivedDate != DEFAULT_RECEIVED_DATE) {
            marshaller
                    .writeTag(24)
                    .writeUInt64(message.receivedDate)
        }
        if (message.isCancellable != DEFAULT_IS_CANCELLABLE) {
            marshaller
                    .writeTag(32)
                    .writeBool(message.isCancellable)
        }
        // Compared by equals, so a BankAccount whose fields are all default is left out entirely.
        if (message.bankAccount != DEFAULT_BANK_ACCOUNT) {
            marshaller
                    .writeTag(42)
                    .writeMessage(message.bankAccount)
        }
        if (message.unknownFields.isNotEmpty()) {
            marshaller.writeUnknownFields(message.unknownFields)
        }
    }

    /**
     * Mirrors protoMarshalImpl field for field. Example: only paidDate = 1 set gives tagSize(1) =
     * 1 plus uInt64Size(1) = 1, so size 2.
     */
    fun protoSizeImpl(message: DirectDepositTransferDetails): Int {
        var size = 0

        if (message.paidDate != DEFAULT_PAID_DATE) {
            // Takes the field number 1, not the combined tag 8 the marshaller writes.
            size += Sizer.tagSize(1)
            size += Sizer.uInt64Size(message.paidDate)
        }
        if (message.transferDate != DEFAULT_TRANSFER_DATE) {
            size += Sizer.tagSize(2)
            size += Sizer.uInt64Size(message.transferDate)
        }
        if (message.receivedDate != DEFAULT_RECEIVED_DATE) {
            size += Sizer.tagSize(3)
            size += Sizer.uInt64Size(message.receivedDate)
        }
        if (message.isCancellable != DEFAULT_IS_CANCELLABLE) {
            size += Sizer.tagSize(4)
            size += Sizer.boolSize(message.isCancellable)
        }
        if (message.bankAccount != DEFAULT_BANK_ACCOUNT) {
            size += Sizer.tagSize(5)
            // messageSize counts the nested message's bytes plus its length prefix, matching what
            // writeMessage emits for tag 42.
            size += Sizer.messageSize(message.bankAccount)
        }
        // Each unknown field reports its own encoded size, tag included, as kept from decoding.
        for ((_, value) in message.unknownFields) {
            size += value.size()
        }
        return size
    }

    /**
     * Example: message.paidDate = 5 and other.paidDate = 0 gives a result with paidDate 0, since
     * scalars are taken from other even when other's value is the default.
     */
    fun protoMergeImpl(message: DirectDepositTransferDetails, other: DirectDepositTransferDetails?): DirectDepositTransferDetails {
        if (other == null) return message

        // Scalar fields come from other; the nested message and unknown fields of both are merged
        return other.copy {
            // Uses BankAccount's own + operator, so the nested merge follows that class's rules.
            bankAccount = message.bankAccount + other.bankAccount
            // Kotlin map plus: for a field number present in both, other's entry wins.
            unknownFields = message.unknownFields + other.unknownFields
        }
    }
}
