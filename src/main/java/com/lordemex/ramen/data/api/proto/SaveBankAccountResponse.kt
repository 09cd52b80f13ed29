/*
 * Wraps one embedded BankAccount as the response to a bank-account save and converts it to and
 * from protocol-buffers bytes using the same Marshaller, Unmarshaller and Sizer pattern as the
 * request. Changes go through Builder via copy or the companion's with. An account equal to
 * DEFAULT_BANK_ACCOUNT is neither written nor counted in the size. Decoding reads the nested
 * message under tag 10 and keeps unrecognised fields for re-encoding.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SaveBankAccountResponse : Message<SaveBankAccountResponse>, Serializable {
    var bankAccount: BankAccount = BankAccount()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    fun copy(block: Builder.() -> Unit): SaveBankAccountResponse {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean =
        other is SaveBankAccountResponse && bankAccount == other.bankAccount && unknownFields == other.unknownFields

    /**
     * Combines the same two properties that equals compares.
     */
    override fun hashCode(): Int = bankAccount.hashCode() * 31 + unknownFields.hashCode()

    fun newBuilder(): Builder = Builder()
        .bankAccount(bankAccount)
        .unknownFields(unknownFields)

    override operator fun plus(other: SaveBankAccountResponse?): SaveBankAccountResponse = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SaveBankAccountResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * The account is compared to the default by BankAccount's equals, so an account equal to a
     * fresh BankAccount() encodes to nothing.
     */
    fun SaveBankAccountResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (bankAccount != DEFAULT_BANK_ACCOUNT) {
            protoMarshal.writeTag(10).writeMessage(bankAccount)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun SaveBankAccountResponse.protoMergeImpl(other: SaveBankAccountResponse?): SaveBankAccountResponse =
        other?.copy {
            // The nested accounts are merged with BankAccount's plus rather than replaced
            // outright, so the merge keeps this account's fields combined with other's.
            bankAccount = this@protoMergeImpl.bankAccount?.plus(other.bankAccount) ?: bankAccount
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    fun SaveBankAccountResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (bankAccount != DEFAULT_BANK_ACCOUNT) {
            // Uses the same condition as protoMarshalImpl, so the size stays in step with the
            // bytes written.
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(bankAccount)
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    class Builder {
        var bankAccount: BankAccount = DEFAULT_BANK_ACCOUNT
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument stores DEFAULT_BANK_ACCOUNT, so the built response always holds an
         * account.
         */
        fun bankAccount(bankAccount: BankAccount?): Builder = apply { this.bankAccount = bankAccount ?: DEFAULT_BANK_ACCOUNT }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

        fun build(): SaveBankAccountResponse {
            val response = SaveBankAccountResponse()
            response.bankAccount = bankAccount
            response.unknownFields = unknownFields
            return response
        }
    }

    companion object : Message.Companion<SaveBankAccountResponse> {
        @JvmField
        val DEFAULT_BANK_ACCOUNT: BankAccount = BankAccount()

        @JvmStatic
        fun decode(arr: ByteArray): SaveBankAccountResponse = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): SaveBankAccountResponse = SaveBankAccountResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SaveBankAccountResponse {
            // Starts from a fresh BankAccount, so input without tag 10 yields an account equal to
            // the default.
            var bankAccount: BankAccount = BankAccount()

            // Tag 0 ends the input; 10 is field 1 as an embedded message
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .bankAccount(bankAccount)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // The BankAccount expression passes that class's companion object, which
                    // decodes the nested bytes.
                    10 -> bankAccount = protoUnmarshal.readMessage(BankAccount)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
