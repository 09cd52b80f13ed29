/*
 * Holds the order status response as a protobuf-style message: two nested layout and contents
 * messages, order, buyer and seller ids, a nested UserSelf, two state strings, and any fields the
 * decoder did not recognise. The properties have private setters, so instances come from Builder,
 * either directly, through newBuilder and copy, or through the companion's with and decode.
 * Encoding and sizing skip every field that equals its DEFAULT_ constant and walk the fields in
 * the same order. Decoding reads tags in a loop, keeps values in local variables, and builds the
 * message once tag 0 comes up.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class GetOrderStatusResponse : Message<GetOrderStatusResponse>, Serializable {
    /**
     * Only the nested Builder assigns these properties. A Kotlin nested class can reach its outer
     * class's private setters, so other code can only read them.
     */
    var layout: OrderStatusLayout = OrderStatusLayout()
        private set
    var contents: OrderStatusContents = OrderStatusContents()
        private set
    var orderId: String = DEFAULT_ORDER_ID
        private set
    var buyerId: String = DEFAULT_BUYER_ID
        private set
    var sellerId: String = DEFAULT_SELLER_ID
        private set
    var self: UserSelf = UserSelf()
        private set
    var oracleState: String = DEFAULT_ORACLE_STATE
        private set
    var trueState: String = DEFAULT_TRUE_STATE
        private set
    /**
     * Keeps whatever the unmarshaller gathered for unrecognised tags. protoMarshalImpl writes
     * these entries back out, so they survive a decode-then-encode round trip.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * Loads every current value into a fresh Builder, unknown fields included. Because of this,
     * copy only changes what its block sets, and every other field carries over.
     */
    fun newBuilder(): Builder {
        return Builder()
            .layout(layout)
            .contents(contents)
            .orderId(orderId)
            .buyerId(buyerId)
            .sellerId(sellerId)
            .self(self)
            .oracleState(oracleState)
            .trueState(trueState)
            .unknownFields(unknownFields)
    }

    fun copy(block: Builder.() -> Unit) : GetOrderStatusResponse = newBuilder().apply(block).build()

    /**
     * A null other makes protoMergeImpl return this unchanged.
     */
    override operator fun plus(other: GetOrderStatusResponse?): GetOrderStatusResponse = protoMergeImpl(other)

    fun encode(): ByteArray = protoMarshal()

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetOrderStatusResponse = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Unknown fields take part in the comparison. Two messages with equal known fields but
     * different unrecognised data are therefore not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is GetOrderStatusResponse) return false
        return (layout == other.layout &&
                contents == other.contents &&
                orderId == other.orderId &&
                buyerId == other.buyerId &&
                sellerId == other.sellerId &&
                self == other.self &&
                oracleState == other.oracleState &&
                trueState == other.trueState &&
                unknownFields == other.unknownFields)
    }

    /**
     * Mixes the same nine properties that equals compares, with a multiplier of 31, so equal
     * messages give equal hash codes.
     */
    override fun hashCode(): Int {
        var res = 0
        res = res * 31 + layout.hashCode()
        res = res * 31 + contents.hashCode()
        res = res * 31 + orderId.hashCode()
        res = res * 31 + buyerId.hashCode()
        res = res * 31 + sellerId.hashCode()
        res = res * 31 + self.hashCode()
        res = res * 31 + oracleState.hashCode()
        res = res * 31 + trueState.hashCode()
        res = res * 31 + unknownFields.hashCode()
        return res
    }

    // Scalars are taken from other; nested messages and unknown fields are merged with this message's.
    fun GetOrderStatusResponse.protoMergeImpl(other: GetOrderStatusResponse?): GetOrderStatusResponse = other?.copy {
        // The copy starts from other, so other's strings replace this message's strings even when
        // other's are empty. Only the three nested messages are combined through their own plus.
        // For unknownFields, Map plus lets other's entry win when both maps have the same key.
        layout = this@protoMergeImpl.layout.plus(other.layout)
        contents = this@protoMergeImpl.contents.plus(other.contents)
        self = this@protoMergeImpl.self.plus(other.self)
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Counts only what protoMarshalImpl writes, using the same default checks and field numbers. A
     * change to one function must be mirrored in the other, or the computed size will not match
     * the encoded bytes.
     */
    fun GetOrderStatusResponse.protoSizeImpl(): Int {
        var size = 0
        if (layout != DEFAULT_LAYOUT) {
            size += Sizer.tagSize(1)
            size += Sizer.messageSize(layout)
        }
        if (contents != DEFAULT_CONTENTS) {
            size += Sizer.tagSize(2)
            size += Sizer.messageSize(contents)
        }
        if (orderId != DEFAULT_ORDER_ID) {
            size += Sizer.tagSize(3)
            size += Sizer.stringSize(orderId)
        }
        if (buyerId != DEFAULT_BUYER_ID) {
            size += Sizer.tagSize(4)
            size += Sizer.stringSize(buyerId)
        }
        if (sellerId != DEFAULT_SELLER_ID) {
            size += Sizer.tagSize(5)
            size += Sizer.stringSize(sellerId)
        }
        if (self != DEFAULT_SELF) {
            size += Sizer.tagSize(6)
            size += Sizer.messageSize(self)
        }
        if (oracleState != DEFAULT_ORACLE_STATE) {
            size += Sizer.tagSize(7)
            size += Sizer.stringSize(oracleState)
        }
        if (trueState != DEFAULT_TRUE_STATE) {
            size += Sizer.tagSize(8)
            size += Sizer.stringSize(trueState)
        }
        // Unknown fields are counted whenever any exist, with no default check, to match the
        // isNotEmpty write at the end of marshalling.
        unknownFields.entries.forEach { size += it.value.size() }
        return size
    }

    /**
     * Each tag is the field number shifted left three bits, OR'd with wire type 2, which marks
     * length-delimited values (strings and messages). For example, field 3 gives 3*8+2 = 26, and
     * field 8 gives 8*8+2 = 66. These values must match the cases in the companion's
     * protoUnmarshal.
     */
    fun GetOrderStatusResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (layout != DEFAULT_LAYOUT) {
            protoMarshal.writeTag(10).writeMessage(layout)
        }
        if (contents != DEFAULT_CONTENTS) {
            protoMarshal.writeTag(18).writeMessage(contents)
        }
        if (orderId != DEFAULT_ORDER_ID) {
            protoMarshal.writeTag(26).writeString(orderId)
        }
        if (buyerId != DEFAULT_BUYER_ID) {
            protoMarshal.writeTag(34).writeString(buyerId)
        }
        if (sellerId != DEFAULT_SELLER_ID) {
            protoMarshal.writeTag(42).writeString(sellerId)
        }
        if (self != DEFAULT_SELF) {
            protoMarshal.writeTag(50).writeMessage(self)
        }
        if (oracleState != DEFAULT_ORACLE_STATE) {
            protoMarshal.writeTag(58).writeString(oracleState)
        }
        if (trueState != DEFAULT_TRUE_STATE) {
            protoMarshal.writeTag(66).writeString(trueState)
        }
        // Unrecognised fields are written after all known ones.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    companion object : Message.Companion<GetOrderStatusResponse> {
        /**
         * The default checks use Kotlin's != and so compare by equals, not by identity. A nested
         * message that equals a freshly built one is therefore omitted from the encoding.
         */
        @JvmField
        val DEFAULT_LAYOUT = OrderStatusLayout()
        @JvmField
        val DEFAULT_CONTENTS = OrderStatusContents()
        @JvmField
        val DEFAULT_ORDER_ID = ""
        @JvmField
        val DEFAULT_BUYER_ID = ""
        @JvmField
        val DEFAULT_SELLER_ID = ""
        @JvmField
        val DEFAULT_SELF = UserSelf()
        @JvmField
        val DEFAULT_ORACLE_STATE = ""
        @JvmField
        val DEFAULT_TRUE_STATE = ""

        /**
         * Starts from an all-default instance, so only the fields the block sets differ from their
         * defaults.
         */
        fun with(block: Builder.() -> Unit): GetOrderStatusResponse {
            return GetOrderStatusResponse().copy(block)
        }

        @JvmStatic
        fun decode(arr: ByteArray): GetOrderStatusResponse = protoUnmarshal(arr)

        /**
         * Every local starts at its default, so a field absent from the input decodes as that
         * default. If a tag repeats, the later value overwrites the earlier one, whole nested
         * messages included. Tags without a case go to unknownField(). The collected result is
         * attached through unknownFields() only when tag 0 ends the loop.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetOrderStatusResponse {
            var layout = OrderStatusLayout()
            var contents = OrderStatusContents()
            var self = UserSelf()
            var orderId = ""
            var buyerId = ""
            var sellerId = ""
            var oracleState = ""
            var trueState = ""
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .layout(layout)
                        .contents(contents)
                        .orderId(orderId)
                        .buyerId(buyerId)
                        .sellerId(sellerId)
                        .self(self)
                        .oracleState(oracleState)
                        .trueState(trueState)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // Tags 10, 18 and 50 are length-delimited messages, decoded by each type's own
                    // companion.
                    10 -> layout = protoUnmarshal.readMessage(OrderStatusLayout.Companion)
                    18 -> contents = protoUnmarshal.readMessage(OrderStatusContents.Companion)
                    26 -> orderId = protoUnmarshal.readString()
                    34 -> buyerId = protoUnmarshal.readString()
                    42 -> sellerId = protoUnmarshal.readString()
                    50 -> self = protoUnmarshal.readMessage(UserSelf.Companion)
                    58 -> oracleState = protoUnmarshal.readString()
                    66 -> trueState = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * The public var properties let the blocks passed to copy and with assign fields directly. The
     * named setter methods instead accept null, replace it with the field's DEFAULT_ value, and
     * return the builder so calls can be chained.
     */
    class Builder {
        var layout: OrderStatusLayout = DEFAULT_LAYOUT
        var contents: OrderStatusContents = DEFAULT_CONTENTS
        var orderId: String = DEFAULT_ORDER_ID
        var buyerId: String = DEFAULT_BUYER_ID
        var sellerId: String = DEFAULT_SELLER_ID
        var self: UserSelf = DEFAULT_SELF
        var oracleState: String = DEFAULT_ORACLE_STATE
        var trueState: String = DEFAULT_TRUE_STATE
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun layout(layout: OrderStatusLayout?): Builder = apply {
            this.layout = layout ?: DEFAULT_LAYOUT
        }
        fun contents(contents: OrderStatusContents?): Builder = apply {
            this.contents = contents ?: DEFAULT_CONTENTS
        }
        fun orderId(orderId: String?): Builder = apply {
            this.orderId = orderId ?: DEFAULT_ORDER_ID
        }
        fun buyerId(buyerId: String?): Builder = apply {
            this.buyerId = buyerId ?: DEFAULT_BUYER_ID
        }
        fun sellerId(sellerId: String?): Builder = apply {
            this.sellerId = sellerId ?: DEFAULT_SELLER_ID
        }
        fun self(self: UserSelf?): Builder = apply {
            this.self = self ?: DEFAULT_SELF
        }
        fun oracleState(oracleState: String?): Builder = apply {
            this.oracleState = oracleState ?: DEFAULT_ORACLE_STATE
        }
        fun trueState(trueState: String?): Builder = apply {
            this.trueState = trueState ?: DEFAULT_TRUE_STATE
        }
        /**
         * There is no null fallback here; the map is stored as given.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }

        /**
         * Each call makes a new instance from the builder's current values. Calling build again
         * after changing the builder does not affect messages that were already built.
         */
        fun build(): GetOrderStatusResponse = GetOrderStatusResponse().also {
            it.layout = layout
            it.contents = contents
            it.orderId = orderId
            it.buyerId = buyerId
            it.sellerId = sellerId
            it.self = self
            it.oracleState = oracleState
            it.trueState = trueState
            it.unknownFields = unknownFields
        }

    }
}
