/*
 * Models a bank account record as a protobuf message whose values can only be set through its
 * nested Builder, because the class's own setters are private. Encoding runs protoSizeImpl and
 * protoMarshalImpl, and both skip any field that holds its default value. Decoding runs the
 * companion's protoUnmarshal, which reads tags until it gets 0 and then passes the collected
 * values to a new Builder. copy, newBuilder and with all go through the Builder, so every change
 * produces a new instance instead of altering an existing one.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class BankAccount : Message<BankAccount>, Serializable {
    var created: Long = 0L
        private set
    var updated: Long = 0L
        private set
    var userId: String = ""
        private set
    var routingNumber: String = ""
        private set
    var accountNumber: String = ""
        private set
    var holdersName: String = ""
        private set
    /**
     * Holds wire fields whose tags this class does not recognize, so that re-encoding writes them
     * back out unchanged.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Starts from a Builder that already holds every current value, so the block only needs to set
     * the fields it changes; the receiver itself is left untouched.
     */
    fun copy(block: Builder.() -> Unit): BankAccount = newBuilder().also {
        it.block()
    }.build()

    fun encode(): ByteArray = protoMarshal()

    // unknownFields are part of both equality and hashCode
    override fun equals(other: Any?): Boolean = other is BankAccount && userId == other.userId && routingNumber == other.routingNumber && accountNumber == other.accountNumber && holdersName == other.holdersName && updated == other.updated && created == other.created && unknownFields == other.unknownFields

    /**
     * Combines the same seven values that equals compares, using the usual 31 multiplier, so any
     * two instances that are equal also get the same hash.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + userId.hashCode()
        result = 31 * result + routingNumber.hashCode()
        result = 31 * result + accountNumber.hashCode()
        result = 31 * result + holdersName.hashCode()
        result = 31 * result + updated.hashCode()
        result = 31 * result + created.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Seeds the Builder with all seven values, unknownFields included, so calling build() without
     * changes yields an instance equal to this one.
     */
    fun newBuilder(): Builder = Builder().userId(userId).routingNumber(routingNumber).accountNumber(accountNumber).holdersName(holdersName).updated(updated).created(created).unknownFields(unknownFields)

    override fun plus(other: BankAccount?): BankAccount = protoMergeImpl(this, other)

    override val protoSize: Int get() = protoSizeImpl(this)

    override fun protoMarshal(marshaller: Marshaller) = this.protoMarshalImpl(this, marshaller)

    /**
     * Ignores the receiver's values and decodes a fresh instance through the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): BankAccount = Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<BankAccount> {
        @JvmField
        val DEFAULT_CREATED: Long = 0L

        @JvmField
        val DEFAULT_UPDATED: Long = 0L

        @JvmField
        val DEFAULT_USER_ID: String = ""

        @JvmField
        val DEFAULT_ROUTING_NUMBER: String = ""

        @JvmField
        val DEFAULT_ACCOUNT_NUMBER: String = ""

        @JvmField
        val DEFAULT_HOLDERS_NAME: String = ""

        @JvmStatic
        fun decode(arr: ByteArray): BankAccount = protoUnmarshal(arr)

        // Starts from an all-default instance, so any field the block leaves unset keeps its
        // default.
        fun with(block: Builder.() -> Unit): BankAccount = BankAccount().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): BankAccount {
            var userId = DEFAULT_USER_ID
            var routingNumber = DEFAULT_ROUTING_NUMBER
            var accountNumber = DEFAULT_ACCOUNT_NUMBER
            var holdersName = DEFAULT_HOLDERS_NAME
            var updated = DEFAULT_UPDATED
            var created = DEFAULT_CREATED

            // Each tag is the field number times 8 plus the wire type. For example, 10 is field 1
            // as length-delimited (1*8+2), and 40 is field 5 as a varint (5*8+0). A repeated tag
            // overwrites the earlier value, and any unmatched tag goes to unknownField().
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends the loop, and the message is built from whatever was read;
                    // on empty input every field stays at its default.
                    0 -> return Builder().userId(userId).routingNumber(routingNumber).accountNumber(accountNumber).holdersName(holdersName).updated(updated).created(created).unknownFields(protoUnmarshal.unknownFields()).build()
                    10 -> userId = protoUnmarshal.readString()
                    18 -> routingNumber = protoUnmarshal.readString()
                    26 -> accountNumber = protoUnmarshal.readString()
                    34 -> holdersName = protoUnmarshal.readString()
                    40 -> updated = protoUnmarshal.readInt64()
                    48 -> created = protoUnmarshal.readInt64()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * When other is non-null, the result takes every known field from other, even where other
     * holds a default and self does not. Only unknownFields are combined, and other's entry wins
     * when both maps share a key.
     */
    fun protoMergeImpl(self: BankAccount, other: BankAccount?): BankAccount {
        if (other == null) {
            return self
        } else {
            return other.copy {
                unknownFields = self.unknownFields + other.unknownFields
            }
        }
    }

    /**
     * Mirrors protoMarshalImpl field by field, so a field at its default adds nothing; an
     * all-default message with no unknown fields therefore has size 0. tagSize is given the field
     * number (1 to 6), not the full tag byte that the marshaller writes.
     */
    fun protoSizeImpl(bankaccount: BankAccount): Int {
        var protoSize = 0
        if (bankaccount.userId != DEFAULT_USER_ID) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(bankaccount.userId)
        }
        if (bankaccount.routingNumber != DEFAULT_ROUTING_NUMBER) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(bankaccount.routingNumber)
        }
        if (bankaccount.accountNumber != DEFAULT_ACCOUNT_NUMBER) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(bankaccount.accountNumber)
        }
        if (bankaccount.holdersName != DEFAULT_HOLDERS_NAME) {
            protoSize += Sizer.tagSize(4) + Sizer.stringSize(bankaccount.holdersName)
        }
        if (bankaccount.updated != DEFAULT_UPDATED) {
            protoSize += Sizer.tagSize(5) + Sizer.int64Size(bankaccount.updated)
        }
        if (bankaccount.created != DEFAULT_CREATED) {
            protoSize += Sizer.tagSize(6) + Sizer.int64Size(bankaccount.created)
        }
        // Each unknown field reports its own encoded size, which is added unchanged.
        protoSize += bankaccount.unknownFields.entries.sumBy {
            it.value.size()
        }
        return protoSize
    }

    /**
     * Writes the fields in field-number order 1 to 6, then any unknown fields. Defaults are
     * omitted and decode back as defaults, so the byte count always matches protoSizeImpl.
     */
    fun protoMarshalImpl(bankaccount: BankAccount, protoMarshal: Marshaller) {
        if (bankaccount.userId != DEFAULT_USER_ID) {
            protoMarshal.writeTag(10).writeString(bankaccount.userId)
        }
        if (bankaccount.routingNumber != DEFAULT_ROUTING_NUMBER) {
            protoMarshal.writeTag(18).writeString(bankaccount.routingNumber)
        }
        if (bankaccount.accountNumber != DEFAULT_ACCOUNT_NUMBER) {
            protoMarshal.writeTag(26).writeString(bankaccount.accountNumber)
        }
        if (bankaccount.holdersName != DEFAULT_HOLDERS_NAME) {
            protoMarshal.writeTag(34).writeString(bankaccount.holdersName)
        }
        if (bankaccount.updated != DEFAULT_UPDATED) {
            protoMarshal.writeTag(40).writeInt64(bankaccount.updated)
        }
        if (bankaccount.created != DEFAULT_CREATED) {
            protoMarshal.writeTag(48).writeInt64(bankaccount.created)
        }
        if (bankaccount.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(bankaccount.unknownFields)
        }
    }

    /**
     * Acts as a mutable staging area: each setter returns the Builder so calls can be chained.
     * build() assigns the current values to a new BankAccount on every call, so one Builder can
     * produce several instances.
     */
    class Builder {
        var userId: String = DEFAULT_USER_ID
        var routingNumber: String = DEFAULT_ROUTING_NUMBER
        var accountNumber: String = DEFAULT_ACCOUNT_NUMBER
        var holdersName: String = DEFAULT_HOLDERS_NAME
        var updated: Long = DEFAULT_UPDATED
        var created: Long = DEFAULT_CREATED
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): BankAccount {
            val bankAccount = BankAccount()
            bankAccount.userId = userId
            bankAccount.routingNumber = routingNumber
            bankAccount.accountNumber = accountNumber
            bankAccount.holdersName = holdersName
            bankAccount.updated = updated
            bankAccount.created = created
            bankAccount.unknownFields = unknownFields
            return bankAccount
        }

        /**
         * A null argument resets the field to its default instead of keeping the previous value;
         * the same holds for every setter below except unknownFields.
         */
        fun userId(userId: String?) = apply {
            this.userId = userId ?: DEFAULT_USER_ID
        }

        fun routingNumber(routingNumber: String?) = apply {
            this.routingNumber = routingNumber ?: DEFAULT_ROUTING_NUMBER
        }

        fun accountNumber(accountNumber: String?) = apply {
            this.accountNumber = accountNumber ?: DEFAULT_ACCOUNT_NUMBER
        }

        fun holdersName(holdersName: String?) = apply {
            this.holdersName = holdersName ?: DEFAULT_HOLDERS_NAME
        }

        fun updated(updated: Long?) = apply {
            this.updated = updated ?: DEFAULT_UPDATED
        }

        fun created(created: Long?) = apply {
            this.created = created ?: DEFAULT_CREATED
        }

        /**
         * Stores the given map as is, so every instance built afterwards refers to that same map.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }
    }
}
