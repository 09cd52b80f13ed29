/*
 * Holds one item response message and converts it to and from the protobuf wire format through the
 * jp.co.panpanini Message runtime. Properties are read-only from outside, so new values are made
 * with a Builder, reached through copy, newBuilder or the companion's with; decoding also finishes
 * in a Builder. Encoding runs protoMarshalImpl, which writes only the fields that differ from the
 * companion's DEFAULT_ constants, and protoSizeImpl counts bytes under the same conditions.
 * Decoding keeps the last value read for each known tag and stores unrecognized ones in
 * unknownFields, which encoding writes back out.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Serializable allows Java serialization, and the Message interface supplies the marshal,
 * unmarshal and merge hooks overridden below.
 */
class ItemResponse : Message<ItemResponse>, Serializable {

    var id: String = ""
        private set

    var buyerId: String = ""
        private set

    var liked: Boolean = false
        private set

    /**
     * Nested messages start as fresh instances rather than null, so merge, size and marshal code
     * can use them without null checks.
     */
    var defaultCoupon: Coupon = Coupon()
        private set

    var isPromoting: Boolean = false
        private set

    var hasAuthenticReviewReceipt: Boolean = false
        private set

    var localValueMessage: LocalValueMessage = LocalValueMessage()
        private set

    var dataSet: DataSet = DataSet()
        private set

    /**
     * Fields read from input whose tags this class does not recognize, keyed by an Int; they take
     * part in equality, hashing, size and encoding.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Recomputed on every read, so it reflects the current property values with no cache to keep
     * in sync.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Starts from newBuilder, so any field the block leaves alone keeps this instance's value.
     */
    fun copy(block: Builder.() -> Unit): ItemResponse {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    /**
     * Delegates to the marshal hook that takes no arguments, from the Message interface, which
     * calls protoMarshal(Marshaller) below.
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Two responses are equal only if all nine properties match, unknownFields included, so the
     * same data decoded with different unknown tags compares unequal.
     */
    override fun equals(other: Any?): Boolean {
        return other is ItemResponse &&
            id == other.id &&
            buyerId == other.buyerId &&
            liked == other.liked &&
            defaultCoupon == other.defaultCoupon &&
            isPromoting == other.isPromoting &&
            hasAuthenticReviewReceipt == other.hasAuthenticReviewReceipt &&
            localValueMessage == other.localValueMessage &&
            dataSet == other.dataSet &&
            unknownFields == other.unknownFields
    }

    /**
     * Folds the nine properties in the same order as equals, multiplying by 31 at each step, so
     * equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + buyerId.hashCode()
        result = 31 * result + liked.hashCode()
        result = 31 * result + defaultCoupon.hashCode()
        result = 31 * result + isPromoting.hashCode()
        result = 31 * result + hasAuthenticReviewReceipt.hashCode()
        result = 31 * result + localValueMessage.hashCode()
        result = 31 * result + dataSet.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Copies all nine properties, including unknownFields, so a builder round trip loses nothing.
     */
    fun newBuilder(): Builder = Builder().id(id).buyerId(buyerId).liked(liked).defaultCoupon(defaultCoupon)
        .isPromoting(isPromoting).hasAuthenticReviewReceipt(hasAuthenticReviewReceipt)
        .localValueMessage(localValueMessage).dataSet(dataSet).unknownFields(unknownFields)

    /**
     * A null other returns this unchanged; otherwise see protoMergeImpl.
     */
    override operator fun plus(other: ItemResponse?): ItemResponse = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Ignores this instance and decodes a new one through the companion, so nothing is merged into
     * the receiver.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemResponse = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Writes fields in field-number order, 1 through 7 and then 15. Each tag is the field number
     * shifted left by 3 plus the wire type: 10 is field 1, type 2 (length-delimited), and 24 is
     * field 3, type 0 (varint).
     */
    fun ItemResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // Skipping default values means an instance made entirely of defaults encodes to no bytes,
        // apart from any unknown fields.
        if (this.id != DEFAULT_ID) {
            protoMarshal.writeTag(10).writeString(this.id)
        }
        if (this.buyerId != DEFAULT_BUYER_ID) {
            protoMarshal.writeTag(18).writeString(this.buyerId)
        }
        if (this.liked != DEFAULT_LIKED) {
            protoMarshal.writeTag(24).writeBool(this.liked)
        }
        if (this.defaultCoupon != DEFAULT_DEFAULT_COUPON) {
            protoMarshal.writeTag(34).writeMessage(this.defaultCoupon)
        }
        if (this.isPromoting != DEFAULT_IS_PROMOTING) {
            protoMarshal.writeTag(40).writeBool(this.isPromoting)
        }
        if (this.hasAuthenticReviewReceipt != DEFAULT_HAS_AUTHENTIC_REVIEW_RECEIPT) {
            protoMarshal.writeTag(48).writeBool(this.hasAuthenticReviewReceipt)
        }
        if (this.localValueMessage != DEFAULT_LOCAL_VALUE_MESSAGE) {
            protoMarshal.writeTag(58).writeMessage(this.localValueMessage)
        }
        if (this.dataSet != DEFAULT_DATA_SET) {
            // 122 is (15 << 3) | 2, field 15, length-delimited.
            protoMarshal.writeTag(122).writeMessage(this.dataSet)
        }
        if (this.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(this.unknownFields)
        }
    }

    // Scalars are taken from other; nested messages and unknown fields are combined.
    fun ItemResponse.protoMergeImpl(other: ItemResponse?): ItemResponse = other?.copy {
        // The builder starts from other's values, so this line puts this instance's coupon plus
        // other's coupon in place of other's coupon alone.
        defaultCoupon = this@protoMergeImpl.defaultCoupon?.plus(other.defaultCoupon) ?: defaultCoupon
        localValueMessage = this@protoMergeImpl.localValueMessage?.plus(other.localValueMessage) ?: localValueMessage
        dataSet = this@protoMergeImpl.dataSet?.plus(other.dataSet) ?: dataSet
        // Kotlin's Map plus keeps the right-hand entry on a duplicate key, so other's unknown
        // field wins for a shared key.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Each condition matches the one in protoMarshalImpl, so only bytes that are really written
     * are counted; a change to one method must be made in the other as well.
     */
    fun ItemResponse.protoSizeImpl(): Int {
        var protoSizeImplResult: Int
        protoSizeImplResult = 0
        if (this.id != DEFAULT_ID) {
            // Sizer takes the bare field number here, while the marshaller takes the full tag
            // value, for example 1 here and 10 when writing.
            protoSizeImplResult += Sizer.tagSize(1) + Sizer.stringSize(this.id)
        }
        if (this.buyerId != DEFAULT_BUYER_ID) {
            protoSizeImplResult += Sizer.tagSize(2) + Sizer.stringSize(this.buyerId)
        }
        if (this.liked != DEFAULT_LIKED) {
            protoSizeImplResult += Sizer.tagSize(3) + Sizer.boolSize(this.liked)
        }
        if (this.defaultCoupon != DEFAULT_DEFAULT_COUPON) {
            protoSizeImplResult += Sizer.tagSize(4) + Sizer.messageSize(this.defaultCoupon)
        }
        if (this.isPromoting != DEFAULT_IS_PROMOTING) {
            protoSizeImplResult += Sizer.tagSize(5) + Sizer.boolSize(this.isPromoting)
        }
        if (this.hasAuthenticReviewReceipt != DEFAULT_HAS_AUTHENTIC_REVIEW_RECEIPT) {
            protoSizeImplResult += Sizer.tagSize(6) + Sizer.boolSize(this.hasAuthenticReviewReceipt)
        }
        if (this.localValueMessage != DEFAULT_LOCAL_VALUE_MESSAGE) {
            protoSizeImplResult += Sizer.tagSize(7) + Sizer.messageSize(this.localValueMessage)
        }
        if (this.dataSet != DEFAULT_DATA_SET) {
            protoSizeImplResult += Sizer.tagSize(15) + Sizer.messageSize(this.dataSet)
        }
        // Unknown fields report their own encoded size.
        for (entry in this.unknownFields) {
            protoSizeImplResult += entry.value.size()
        }
        return protoSizeImplResult
    }

    /**
     * A [Builder] for [ItemResponse]
     */
    class Builder {

        var id: String = DEFAULT_ID

        var buyerId: String = DEFAULT_BUYER_ID

        var liked: Boolean = DEFAULT_LIKED

        var defaultCoupon: Coupon = DEFAULT_DEFAULT_COUPON

        var isPromoting: Boolean = DEFAULT_IS_PROMOTING

        var hasAuthenticReviewReceipt: Boolean = DEFAULT_HAS_AUTHENTIC_REVIEW_RECEIPT

        var localValueMessage: LocalValueMessage = DEFAULT_LOCAL_VALUE_MESSAGE

        var dataSet: DataSet = DEFAULT_DATA_SET

        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Every setter maps a null argument to its default and returns the builder for chaining.
         */
        fun id(id: String?) = apply { this.id = id ?: DEFAULT_ID }
        fun buyerId(buyerId: String?) = apply { this.buyerId = buyerId ?: DEFAULT_BUYER_ID }
        fun liked(liked: Boolean?) = apply { this.liked = liked ?: DEFAULT_LIKED }
        fun defaultCoupon(defaultCoupon: Coupon?) = apply { this.defaultCoupon = defaultCoupon ?: DEFAULT_DEFAULT_COUPON }
        fun isPromoting(isPromoting: Boolean?) = apply { this.isPromoting = isPromoting ?: DEFAULT_IS_PROMOTING }
        fun hasAuthenticReviewReceipt(hasAuthenticReviewReceipt: Boolean?) = apply { this.hasAuthenticReviewReceipt = hasAuthenticReviewReceipt ?: DEFAULT_HAS_AUTHENTIC_REVIEW_RECEIPT }
        fun localValueMessage(localValueMessage: LocalValueMessage?) = apply { this.localValueMessage = localValueMessage ?: DEFAULT_LOCAL_VALUE_MESSAGE }
        fun dataSet(dataSet: DataSet?) = apply { this.dataSet = dataSet ?: DEFAULT_DATA_SET }
        /**
         * The map is stored as given, without a copy.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * build can assign the private setters because Builder is nested inside ItemResponse.
         */
        fun build(): ItemResponse = ItemResponse().also {
            it.id = id
            it.buyerId = buyerId
            it.liked = liked
            it.defaultCoupon = defaultCoupon
            it.isPromoting = isPromoting
            it.hasAuthenticReviewReceipt = hasAuthenticReviewReceipt
            it.localValueMessage = localValueMessage
            it.dataSet = dataSet
            it.unknownFields = unknownFields
        }

    }

    /**
     * Serves as the factory for decoding and the holder of the default values used by Builder,
     * marshal and size code.
     */
    companion object : Message.Companion<ItemResponse> {

        /**
         * Calls the ByteArray overload of protoUnmarshal, which is not defined in this class.
         */
        @JvmStatic
        fun decode(arr: ByteArray): ItemResponse = protoUnmarshal(arr)

        /**
         * Starts from a new default instance, so every field the block does not set keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): ItemResponse = ItemResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemResponse {
            // Locals collect the decoded values; a field missing from the input keeps these
            // starting values.
            var id = ""
            var buyerId = ""
            var liked = DEFAULT_LIKED
            var defaultCoupon = Coupon()
            var isPromoting = DEFAULT_IS_PROMOTING
            var hasAuthenticReviewReceipt = DEFAULT_HAS_AUTHENTIC_REVIEW_RECEIPT
            var localValueMessage = LocalValueMessage()
            var dataSet = DataSet()

            // Wire tags: field number shifted left by 3, combined with the wire type.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends the loop; the runtime uses it to signal that there is no
                    // more input.
                    0 -> break
                    10 -> id = protoUnmarshal.readString()
                    18 -> buyerId = protoUnmarshal.readString()
                    24 -> liked = protoUnmarshal.readBool()
                    // A repeated tag overwrites the earlier value, and nested messages are
                    // replaced rather than merged.
                    34 -> defaultCoupon = protoUnmarshal.readMessage(Coupon.Companion)
                    40 -> isPromoting = protoUnmarshal.readBool()
                    48 -> hasAuthenticReviewReceipt = protoUnmarshal.readBool()
                    58 -> localValueMessage = protoUnmarshal.readMessage(LocalValueMessage.Companion)
                    122 -> dataSet = protoUnmarshal.readMessage(DataSet.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }

            // unknownFields() collects whatever the else branch passed to unknownField() during
            // the loop.
            return Builder().id(id).buyerId(buyerId).liked(liked).defaultCoupon(defaultCoupon)
                .isPromoting(isPromoting).hasAuthenticReviewReceipt(hasAuthenticReviewReceipt)
                .localValueMessage(localValueMessage).dataSet(dataSet)
                .unknownFields(protoUnmarshal.unknownFields()).build()
        }

        /**
         * Unlike the other defaults this is a var; Builder and marshal read it each time, so a
         * reassignment changes which ids are omitted when encoding.
         */
        @JvmField
        var DEFAULT_ID: String = ""

        @JvmField
        var DEFAULT_BUYER_ID: String = ""

        @JvmField
        val DEFAULT_LIKED: Boolean = false

        /**
         * Marshal and size code compare the current coupon against this instance using !=, which
         * calls Coupon's equals.
         */
        @JvmField
        val DEFAULT_DEFAULT_COUPON: Coupon = Coupon()

        @JvmField
        val DEFAULT_IS_PROMOTING: Boolean = false

        @JvmField
        val DEFAULT_HAS_AUTHENTIC_REVIEW_RECEIPT: Boolean = false

        @JvmField
        val DEFAULT_LOCAL_VALUE_MESSAGE: LocalValueMessage = LocalValueMessage()

        @JvmField
        val DEFAULT_DATA_SET: DataSet = DataSet()
    }

}
