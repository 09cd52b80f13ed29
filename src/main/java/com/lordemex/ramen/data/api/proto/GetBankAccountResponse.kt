/*
 * Wraps a single Brand message as protobuf field 1 and implements encoding, decoding, merging and
 * sizing through the jp.co.panpanini Message contract. Properties cannot be set from outside, so
 * every change goes through Builder, which copy, newBuilder and the companion's with all use.
 * Writing and sizing both skip a bank account equal to DEFAULT_BANK_ACCOUNT, which keeps them in
 * step. Decoding keeps unrecognized fields in unknownFields so they are written back out.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class GetBankAccountResponse : Message<GetBankAccountResponse>, Serializable {

    var bankAccount: BankAccount = BankAccount()
        private set

    /**
     * Fields the decoder did not recognize, keyed by field number; they count toward equals,
     * hashCode, size and re-encoding.
     */
    var unknownFields : Map<Int, UnknownField> = mapOf()
        private set


    /**
     * Seeds a builder with this message's values and applies block, so properties the block leaves
     * alone keep their current values.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean =
        other is GetBankAccountResponse &&
            bankAccount == other.bankAccount &&
            unknownFields == other.unknownFields

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override fun hashCode(): Int =
        bankAccount.hashCode() * 31 +
            unknownFields.hashCode()

    fun newBuilder() = Builder().bankAccount(bankAccount).unknownFields(unknownFields)

    override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetBankAccountResponse = Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(response: GetBankAccountResponse?): GetBankAccountResponse = protoMergeImpl(this, response)

    fun protoMarshalImpl(self: GetBankAccountResponse, protoMarshal: Marshaller) {

        if (self.bankAccount != DEFAULT_BANK_ACCOUNT) {
            // Tag 10 is field number 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10.
            protoMarshal.writeTag(10).writeMessage(self.bankAccount)
        }

        if (self.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(self.unknownFields)
        }
    }

    fun protoMergeImpl(self: GetBankAccountResponse, other: GetBankAccountResponse?): GetBankAccountResponse {
        // Starts from other's values; a null other returns self unchanged.
        return other?.copy {
            bankAccount = self.bankAccount?.plus(other.bankAccount) ?: bankAccount
            // With map plus, other's entry wins when both maps hold the same field number.
            unknownFields = self.unknownFields + other.unknownFields
        } ?: self
    }

    fun protoSizeImpl(self: GetBankAccountResponse): Int {
        var sum = 0
        if (self.bankAccount != DEFAULT_BANK_ACCOUNT) {
            // tagSize(1) sizes the tag for field 1, the same tag written as 10 by
            // protoMarshalImpl.
            sum += Sizer.tagSize(1) + Sizer.messageSize(self.bankAccount)
        }

        self.unknownFields.forEach {(_, field) -> sum += field.size() }

        return sum
    }

    companion object: Message.Companion<GetBankAccountResponse>{

        @JvmField
        val DEFAULT_BANK_ACCOUNT = BankAccount()

        @JvmStatic
        fun decode(arr: ByteArray): GetBankAccountResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetBankAccountResponse {
             var bankAccount = BankAccount()
             while (true) {
                 when (protoUnmarshal.readTag()) {
                     // A tag of 0 ends the loop. If field 1 appears more than once, the last copy
                     // read is kept, because each read replaces bankAccount.
                     0 -> return Builder().bankAccount(bankAccount).unknownFields(protoUnmarshal.unknownFields()).build()
                     10 -> bankAccount = protoUnmarshal.readMessage(BankAccount.Companion)
                     else -> protoUnmarshal.unknownField()
                 }
             }
        }

        fun with(block: Builder.() -> Unit): GetBankAccountResponse = GetBankAccountResponse().copy(block)

    }

    class Builder {
        var bankAccount: BankAccount = DEFAULT_BANK_ACCOUNT
        var unknownFields : Map<Int, UnknownField> = mapOf()

        /**
         * A null argument stores DEFAULT_BANK_ACCOUNT instead of null.
         */
        fun bankAccount(bankAccount: BankAccount?): Builder = apply { this.bankAccount = (bankAccount ?: DEFAULT_BANK_ACCOUNT) }
        fun unknownFields(unknownFields : Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

        fun build(): GetBankAccountResponse {
            val response = GetBankAccountResponse()
            response.bankAccount = bankAccount
            response.unknownFields = unknownFields
            return response
        }
    }

}
