/*
 * Holds an order response as six nested protobuf messages plus any unrecognised fields, and
 * converts it to and from the protobuf wire format. Every property setter is private, so values
 * change only through Builder; copy and newBuilder seed a Builder from the current values.
 * Encoding writes each non-default field with its tag. protoSize counts bytes using the same skip
 * rules. The companion's protoUnmarshal reads tags until it sees zero, then rebuilds the object.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class OrderResponse : Message<OrderResponse>, Serializable {
    var order: Order = Order()
        private set
    var balance: Balance = Balance()
        private set
    var credit: Credit = Credit()
        private set
    var banner: CheckoutBanner = CheckoutBanner()
        private set
    var quadpayFee: QuadpayFee = QuadpayFee()
        private set
    var dataSet: DataSet = DataSet()
        private set
    /**
     * Entries gathered by the decoder's else branch for unrecognised tags; they are written back
     * on encode and counted in protoSize.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * Applies block to a Builder seeded with this object's values, so fields that block leaves
     * alone keep their values; the receiver itself is not modified.
     */
    fun copy(block: Builder.() -> Unit): OrderResponse = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Compares all seven properties, unknown fields included, so two responses that differ only in
     * an unrecognised field are unequal.
     */
    override fun equals(other: Any?): Boolean =
        other is OrderResponse &&
            order == other.order &&
            balance == other.balance &&
            credit == other.credit &&
            banner == other.banner &&
            quadpayFee == other.quadpayFee &&
            dataSet == other.dataSet &&
            unknownFields == other.unknownFields

    /**
     * Combines the same seven properties as equals, in the same order, which keeps hashCode
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = order.hashCode()
        result = result * 31 + balance.hashCode()
        result = result * 31 + credit.hashCode()
        result = result * 31 + banner.hashCode()
        result = result * 31 + quadpayFee.hashCode()
        result = result * 31 + dataSet.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder()
        .order(order)
        .balance(balance)
        .credit(credit)
        .banner(banner)
        .quadpayFee(quadpayFee)
        .dataSet(dataSet)
        .unknownFields(unknownFields)

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override operator fun plus(other: OrderResponse?): OrderResponse = protoMergeImpl(other)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OrderResponse = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * A field equal to its default instance is skipped. Each tag byte is the field number shifted
     * left three bits, plus wire type 2 for length-delimited data: field 1 gives 0x0A, and field
     * 15 gives 15*8+2 = 0x7A. Fields go out in ascending field number, with unknown fields last.
     */
    fun OrderResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (order != DEFAULT_ORDER) {
            protoMarshal.writeTag(0x0A).writeMessage(order)
        }

        if (balance != DEFAULT_BALANCE) {
            protoMarshal.writeTag(0x12).writeMessage(balance)
        }

        if (credit != DEFAULT_CREDIT) {
            protoMarshal.writeTag(0x1A).writeMessage(credit)
        }

        if (banner != DEFAULT_BANNER) {
            protoMarshal.writeTag(0x22).writeMessage(banner)
        }

        if (quadpayFee != DEFAULT_QUADPAY_FEE) {
            protoMarshal.writeTag(0x2A).writeMessage(quadpayFee)
        }

        if (dataSet != DEFAULT_DATA_SET) {
            protoMarshal.writeTag(0x7A).writeMessage(dataSet)
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Must apply the same default checks as protoMarshalImpl, or the reported size would disagree
     * with the bytes written. Example: with only balance set, the size is tagSize(2) plus
     * messageSize(balance).
     */
    fun OrderResponse.protoSizeImpl(): Int {
        var protoSize = 0

        if (order != DEFAULT_ORDER) {
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(order)
        }

        if (balance != DEFAULT_BALANCE) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(balance)
        }

        if (credit != DEFAULT_CREDIT) {
            protoSize += Sizer.tagSize(3) + Sizer.messageSize(credit)
        }

        if (banner != DEFAULT_BANNER) {
            protoSize += Sizer.tagSize(4) + Sizer.messageSize(banner)
        }

        if (quadpayFee != DEFAULT_QUADPAY_FEE) {
            protoSize += Sizer.tagSize(5) + Sizer.messageSize(quadpayFee)
        }

        if (dataSet != DEFAULT_DATA_SET) {
            protoSize += Sizer.tagSize(15) + Sizer.messageSize(dataSet)
        }

        protoSize += unknownFields.entries.sumBy { it.value.size() }

        return protoSize
    }

    /**
     * Returns a copy of other in which each nested message is this value plus other's, using that
     * message's own plus. For unknownFields, Kotlin's map plus lets other's entry win on a
     * duplicate key. A null other returns this unchanged.
     */
    fun OrderResponse.protoMergeImpl(other: OrderResponse?): OrderResponse = other?.copy {
        order = this@protoMergeImpl.order + other.order
        balance = this@protoMergeImpl.balance + other.balance
        credit = this@protoMergeImpl.credit + other.credit
        banner = this@protoMergeImpl.banner + other.banner
        quadpayFee = this@protoMergeImpl.quadpayFee + other.quadpayFee
        dataSet = this@protoMergeImpl.dataSet + other.dataSet
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    companion object : Message.Companion<OrderResponse> {
        @JvmField
        val DEFAULT_ORDER: Order = Order()

        @JvmField
        val DEFAULT_BALANCE: Balance = Balance()

        @JvmField
        val DEFAULT_CREDIT: Credit = Credit()

        @JvmField
        val DEFAULT_BANNER: CheckoutBanner = CheckoutBanner()

        @JvmField
        val DEFAULT_QUADPAY_FEE: QuadpayFee = QuadpayFee()

        @JvmField
        val DEFAULT_DATA_SET: DataSet = DataSet()

        /**
         * Starts from an all-default OrderResponse, so any field that block does not set stays at
         * its default instance.
         */
        fun with(block: Builder.() -> Unit): OrderResponse = OrderResponse().copy(block)

        /**
         * Every field starts from a fresh default, then the loop reads tags. Tag 0 ends the input
         * and is the only return; it builds the result with the unknown fields the unmarshaller
         * collected. A repeated tag replaces the earlier value rather than merging into it.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OrderResponse {
            var order = Order()
            var balance = Balance()
            var credit = Credit()
            var banner = CheckoutBanner()
            var quadpayFee = QuadpayFee()
            var dataSet = DataSet()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .order(order)
                        .balance(balance)
                        .credit(credit)
                        .banner(banner)
                        .quadpayFee(quadpayFee)
                        .dataSet(dataSet)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    0x0A -> order = protoUnmarshal.readMessage(Order.Companion)
                    0x12 -> balance = protoUnmarshal.readMessage(Balance.Companion)
                    0x1A -> credit = protoUnmarshal.readMessage(Credit.Companion)
                    0x22 -> banner = protoUnmarshal.readMessage(CheckoutBanner.Companion)
                    0x2A -> quadpayFee = protoUnmarshal.readMessage(QuadpayFee.Companion)
                    // 0x7A is field 15, length-delimited; protoSizeImpl sizes the same field with
                    // tagSize(15).
                    0x7A -> dataSet = protoUnmarshal.readMessage(DataSet.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Entry point for raw bytes; delegates to the byte-array protoUnmarshal overload available
         * through Message.Companion.
         */
        @JvmStatic
        fun decode(protoBuf: ByteArray): OrderResponse = protoUnmarshal(protoBuf)
    }

    /**
     * Mutable staging area for OrderResponse. Each setter returns the Builder for chaining, and a
     * null argument resets that field to its shared default instance instead of storing null.
     */
    class Builder {
        var order: Order = DEFAULT_ORDER

        fun order(order: Order?): Builder = this.apply { this.order = order ?: DEFAULT_ORDER }

        var balance: Balance = DEFAULT_BALANCE

        fun balance(balance: Balance?): Builder = this.apply { this.balance = balance ?: DEFAULT_BALANCE }

        var credit: Credit = DEFAULT_CREDIT

        fun credit(credit: Credit?): Builder = this.apply { this.credit = credit ?: DEFAULT_CREDIT }

        var banner: CheckoutBanner = DEFAULT_BANNER

        fun banner(banner: CheckoutBanner?): Builder = this.apply { this.banner = banner ?: DEFAULT_BANNER }

        var quadpayFee: QuadpayFee = DEFAULT_QUADPAY_FEE

        fun quadpayFee(quadpayFee: QuadpayFee?): Builder =
            this.apply { this.quadpayFee = quadpayFee ?: DEFAULT_QUADPAY_FEE }

        var dataSet: DataSet = DEFAULT_DATA_SET

        fun dataSet(dataSet: DataSet?): Builder = this.apply { this.dataSet = dataSet ?: DEFAULT_DATA_SET }

        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = this.apply {
            this.unknownFields = unknownFields
        }

        /**
         * Assigns each property through the outer class's private setters, which the nested
         * Builder can reach. The nested messages and the unknownFields map are passed by
         * reference, not copied.
         */
        fun build(): OrderResponse {
            val response = OrderResponse()
            response.order = order
            response.balance = balance
            response.credit = credit
            response.banner = banner
            response.quadpayFee = quadpayFee
            response.dataSet = dataSet
            response.unknownFields = unknownFields
            return response
        }
    }
}
