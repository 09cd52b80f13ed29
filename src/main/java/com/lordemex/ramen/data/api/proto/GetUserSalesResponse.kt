/*
 * Holds a protobuf message of four int64 fields and one bool, plus any unrecognised fields kept
 * from the wire, and converts it to and from bytes. Outside code cannot reassign the properties;
 * new values go through Builder, reached by newBuilder, copy or the companion's with. Encoding
 * writes only fields that differ from their defaults, and protoSizeImpl follows the same skip
 * rule, so the computed size matches the bytes written. Decoding reads tags in a loop into local
 * variables and builds the message when the zero end marker arrives.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Equality and hashing cover all five fields and the unknown-field map, so two messages are equal
 * only when their kept unknown fields also match.
 */
class GetUserSalesResponse : Message<GetUserSalesResponse>, Serializable {
    /**
     * Each setter is private; only Builder.build assigns these, on a fresh instance.
     */
    var currentSales: Long = DEFAULT_CURRENT_SALES
        private set

    var paymentFee: Long = DEFAULT_PAYMENT_FEE
        private set

    var numTicket: Long = DEFAULT_NUM_TICKET
        private set

    var totalRestrictedBalance: Long = DEFAULT_TOTAL_RESTRICTED_BALANCE
        private set

    var isBalanceUsable: Boolean = DEFAULT_IS_BALANCE_USABLE
        private set

    /**
     * Holds fields read with tags this class doesn't handle, so encoding writes them back out
     * unchanged.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * A null other returns this; otherwise see protoMergeImpl for how the two sides combine.
     */
    override operator fun plus(other: GetUserSalesResponse?): GetUserSalesResponse {
        return protoMergeImpl(this, other)
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    override fun protoMarshal(): ByteArray {
        return super.protoMarshal()
    }

    override fun protoUnmarshal(arr: ByteArray): GetUserSalesResponse {
        return super.protoUnmarshal(arr)
    }

    override fun protoUnmarshal(inputStream: InputStream): GetUserSalesResponse {
        return super.protoUnmarshal(inputStream)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetUserSalesResponse {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    /**
     * Recomputed on every read, because nothing caches it.
     */
    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * Seeds the builder with every current value and passes along the same unknownFields map.
     */
    fun newBuilder(): Builder {
        return Builder()
                .currentSales(currentSales)
                .paymentFee(paymentFee)
                .numTicket(numTicket)
                .totalRestrictedBalance(totalRestrictedBalance)
                .isBalanceUsable(isBalanceUsable)
                .unknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        return (other is GetUserSalesResponse) &&
                currentSales == other.currentSales &&
                paymentFee == other.paymentFee &&
                numTicket == other.numTicket &&
                totalRestrictedBalance == other.totalRestrictedBalance &&
                isBalanceUsable == other.isBalanceUsable &&
                unknownFields == other.unknownFields
    }

    /**
     * Uses the same members as equals, so equal messages get equal hashes.
     */
    override fun hashCode(): Int {
        var result = currentSales.hashCode()
        result = 31 * result + paymentFee.hashCode()
        result = 31 * result + numTicket.hashCode()
        result = 31 * result + totalRestrictedBalance.hashCode()
        result = 31 * result + isBalanceUsable.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    /**
     * The block edits a builder seeded from this message, so this message itself stays as it was.
     */
    fun copy(block: Builder.() -> Unit): GetUserSalesResponse {
        return newBuilder().apply(block).build()
    }

    /**
     * The result takes every scalar from message2, defaults included: if message1.currentSales is
     * 5 and message2.currentSales is 0, the result holds 0. The unknown maps are joined, and
     * message2's entry wins when both have the same key.
     */
    fun protoMergeImpl(message1: GetUserSalesResponse, message2: GetUserSalesResponse?): GetUserSalesResponse {
        return message2?.copy {
            unknownFields = message1.unknownFields + message2.unknownFields
        } ?: message1
    }

    /**
     * Under standard varint encoding, currentSales = 300 adds 1 tag byte and 2 value bytes, 3 in
     * all. A field still at its default adds nothing, which matches protoMarshalImpl skipping it.
     */
    fun protoSizeImpl(message: GetUserSalesResponse): Int {
        var size = 0
        size += if (message.currentSales != DEFAULT_CURRENT_SALES) Sizer.tagSize(1) + Sizer.int64Size(message.currentSales) else 0
        size += if (message.paymentFee != DEFAULT_PAYMENT_FEE) Sizer.tagSize(2) + Sizer.int64Size(message.paymentFee) else 0
        size += if (message.numTicket != DEFAULT_NUM_TICKET) Sizer.tagSize(3) + Sizer.int64Size(message.numTicket) else 0
        size += if (message.totalRestrictedBalance != DEFAULT_TOTAL_RESTRICTED_BALANCE) Sizer.tagSize(4) + Sizer.int64Size(message.totalRestrictedBalance) else 0
        size += if (message.isBalanceUsable != DEFAULT_IS_BALANCE_USABLE) Sizer.tagSize(5) + Sizer.boolSize(message.isBalanceUsable) else 0
        size += message.unknownFields.values.sumOf { it.size() }
        return size
    }

    /**
     * Each tag is the field number shifted left by 3 with wire type 0 (varint); field 5 gives 5
     * shl 3 = 40. Writing follows ascending field number, and unknown fields go last.
     */
    fun protoMarshalImpl(message: GetUserSalesResponse, marshaller: Marshaller) {
        if (message.currentSales != DEFAULT_CURRENT_SALES) marshaller.writeTag(8).writeInt64(message.currentSales)
        if (message.paymentFee != DEFAULT_PAYMENT_FEE) marshaller.writeTag(16).writeInt64(message.paymentFee)
        if (message.numTicket != DEFAULT_NUM_TICKET) marshaller.writeTag(24).writeInt64(message.numTicket)
        if (message.totalRestrictedBalance != DEFAULT_TOTAL_RESTRICTED_BALANCE) marshaller.writeTag(32).writeInt64(message.totalRestrictedBalance)
        if (message.isBalanceUsable != DEFAULT_IS_BALANCE_USABLE) marshaller.writeTag(40).writeBool(message.isBalanceUsable)
        if (message.unknownFields.isNotEmpty()) marshaller.writeUnknownFields(message.unknownFields)
    }

    companion object : Message.Companion<GetUserSalesResponse> {
        @JvmStatic
        fun decode(bytes: ByteArray): GetUserSalesResponse {
            return protoUnmarshal(bytes)
        }

        /**
         * Starts from an all-default message, so the block sets only the fields it needs.
         */
        fun with(block: Builder.() -> Unit): GetUserSalesResponse {
            return GetUserSalesResponse().copy(block)
        }

        /**
         * The locals start at the defaults, so a field absent from the input decodes as its
         * default. If a tag appears twice, the later value overwrites the earlier one.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetUserSalesResponse {
            var protoMergeTmp = DEFAULT_CURRENT_SALES
            var protoMergeTmp1 = DEFAULT_PAYMENT_FEE
            var protoMergeTmp2 = DEFAULT_NUM_TICKET
            var protoMergeTmp3 = DEFAULT_TOTAL_RESTRICTED_BALANCE
            var protoMergeTmp4 = DEFAULT_IS_BALANCE_USABLE
            while (true) {
                // A tag is the field number shifted left by 3, or-ed with the wire type; 0 marks the end
                when (protoUnmarshal.readTag()) {
                    // At the end marker, the unknown fields the unmarshaller collected through the
                    // else branch are attached to the built message.
                    0 -> return Builder().apply {
                        currentSales(protoMergeTmp)
                        paymentFee(protoMergeTmp1)
                        numTicket(protoMergeTmp2)
                        totalRestrictedBalance(protoMergeTmp3)
                        isBalanceUsable(protoMergeTmp4)
                        unknownFields(protoUnmarshal.unknownFields())
                    }.build()

                    // This matches field 1 only when it is sent as a varint; field 1 with another
                    // wire type has a different tag and falls to the else branch.
                    8 -> protoMergeTmp = protoUnmarshal.readInt64()
                    16 -> protoMergeTmp1 = protoUnmarshal.readInt64()
                    24 -> protoMergeTmp2 = protoUnmarshal.readInt64()
                    32 -> protoMergeTmp3 = protoUnmarshal.readInt64()
                    40 -> protoMergeTmp4 = protoUnmarshal.readBool()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Changing a default changes which values are left off the wire and what absent fields
         * decode to, for both the sizing and the marshalling checks.
         */
        const val DEFAULT_CURRENT_SALES: Long = 0L

        const val DEFAULT_PAYMENT_FEE: Long = 0L

        const val DEFAULT_NUM_TICKET: Long = 0L

        const val DEFAULT_TOTAL_RESTRICTED_BALANCE: Long = 0L

        const val DEFAULT_IS_BALANCE_USABLE: Boolean = false
    }

    /**
     * Properties are public and mutable, so a builder can be changed between build calls; each
     * build makes a new message.
     */
    class Builder {
        var currentSales: Long = DEFAULT_CURRENT_SALES
        var paymentFee: Long = DEFAULT_PAYMENT_FEE
        var numTicket: Long = DEFAULT_NUM_TICKET
        var totalRestrictedBalance: Long = DEFAULT_TOTAL_RESTRICTED_BALANCE
        var isBalanceUsable: Boolean = DEFAULT_IS_BALANCE_USABLE
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): GetUserSalesResponse {
            return GetUserSalesResponse().apply {
                currentSales = this@Builder.currentSales
                paymentFee = this@Builder.paymentFee
                numTicket = this@Builder.numTicket
                totalRestrictedBalance = this@Builder.totalRestrictedBalance
                isBalanceUsable = this@Builder.isBalanceUsable
                unknownFields = this@Builder.unknownFields
            }
        }

        /**
         * A null argument resets the field to its default instead of keeping the earlier value;
         * the other nullable setters below do the same.
         */
        fun currentSales(currentSales: Long?): Builder {
            this.currentSales = currentSales ?: DEFAULT_CURRENT_SALES
            return this
        }

        fun paymentFee(paymentFee: Long?): Builder {
            this.paymentFee = paymentFee ?: DEFAULT_PAYMENT_FEE
            return this
        }

        fun numTicket(numTicket: Long?): Builder {
            this.numTicket = numTicket ?: DEFAULT_NUM_TICKET
            return this
        }

        fun totalRestrictedBalance(totalRestrictedBalance: Long?): Builder {
            this.totalRestrictedBalance = totalRestrictedBalance ?: DEFAULT_TOTAL_RESTRICTED_BALANCE
            return this
        }

        fun isBalanceUsable(isBalanceUsable: Boolean?): Builder {
            this.isBalanceUsable = isBalanceUsable ?: DEFAULT_IS_BALANCE_USABLE
            return this
        }

        /**
         * Replaces the whole map; it does not merge with entries already set.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }
    }
}
