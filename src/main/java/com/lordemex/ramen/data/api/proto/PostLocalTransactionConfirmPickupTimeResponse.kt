/*
 * Holds the reply to a confirm-pickup-time call and converts it to and from protobuf bytes through
 * the jp.co.panpanini Marshaller, Unmarshaller and Sizer. It has two embedded message fields:
 * field 1 is a LocalTime and field 2 is a LocalBuyerInfo. Any tags it does not recognise are kept
 * in unknownFields. Instances can only be changed through Builder: newBuilder and copy start from
 * the current values, and build returns a new object. protoMarshalImpl and protoSizeImpl skip the
 * same default-valued fields, so the computed size matches the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * confirm_pickup_timeインターフェイスのレスポンス
 */
class PostLocalTransactionConfirmPickupTimeResponse : Message<PostLocalTransactionConfirmPickupTimeResponse>, Serializable {
    /**
     * Field 1 on the wire. It is written only when it differs from DEFAULT_ESTIMATED_PICKUP_TIME
     * by equals.
     */
    var estimatedPickupTime: LocalTime = LocalTime()
        private set

    var buyerInfo: LocalBuyerInfo = LocalBuyerInfo()
        private set

    /**
     * Keeps entries for tags the decoder does not recognise, so they are written back out on
     * marshal and carried through merges.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun encode() = protoMarshal()

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Ignores the receiver and delegates to the companion, so the result is always a newly built
     * object.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostLocalTransactionConfirmPickupTimeResponse = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Merges this message with other. If other is null, this is returned unchanged.
     */
    override operator fun plus(other: PostLocalTransactionConfirmPickupTimeResponse?): PostLocalTransactionConfirmPickupTimeResponse = protoMergeImpl(other)

    override fun equals(other: Any?): Boolean {
        if (other !is PostLocalTransactionConfirmPickupTimeResponse) return false
        // The unknown fields are compared too, so two replies that differ only in unrecognised
        // tags are not equal.
        return this.estimatedPickupTime == other.estimatedPickupTime
            && this.buyerInfo == other.buyerInfo
            && this.unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = estimatedPickupTime.hashCode()
        result = result * 31 + buyerInfo.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Seeds a Builder with the current values. Because build creates a fresh instance, copy never
     * changes the receiver.
     */
    fun newBuilder(): Builder = Builder()
            .estimatedPickupTime(this.estimatedPickupTime)
            .buyerInfo(this.buyerInfo)
            .unknownFields(this.unknownFields)

    fun copy(block: Builder.() -> Unit): PostLocalTransactionConfirmPickupTimeResponse = newBuilder().apply(block).build()

    fun PostLocalTransactionConfirmPickupTimeResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // 10 is field 1 with wire type 2 (1×8+2), the length-delimited form used for embedded
        // messages.
        if (estimatedPickupTime != DEFAULT_ESTIMATED_PICKUP_TIME) {
            protoMarshal.writeTag(10).writeMessage(estimatedPickupTime)
        }
        if (buyerInfo != DEFAULT_BUYER_INFO) {
            // 18 is field 2 with wire type 2 (2×8+2).
            protoMarshal.writeTag(18).writeMessage(buyerInfo)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Builds on other and sets each message field to this field plus other's, using the field
     * type's own plus.
     */
    fun PostLocalTransactionConfirmPickupTimeResponse.protoMergeImpl(other: PostLocalTransactionConfirmPickupTimeResponse?): PostLocalTransactionConfirmPickupTimeResponse = other?.copy {
        estimatedPickupTime = this@protoMergeImpl.estimatedPickupTime?.plus(other.estimatedPickupTime) ?: estimatedPickupTime
        buyerInfo = this@protoMergeImpl.buyerInfo?.plus(other.buyerInfo) ?: buyerInfo
        // Map plus gives other's entry for a key that both maps contain.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun PostLocalTransactionConfirmPickupTimeResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (estimatedPickupTime != DEFAULT_ESTIMATED_PICKUP_TIME) {
            // Uses the same default checks as protoMarshalImpl, so a default field adds nothing to
            // the size.
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(estimatedPickupTime)
        }
        if (buyerInfo != DEFAULT_BUYER_INFO) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(buyerInfo)
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    class Builder {

        var estimatedPickupTime: LocalTime = DEFAULT_ESTIMATED_PICKUP_TIME

        var buyerInfo: LocalBuyerInfo = DEFAULT_BUYER_INFO

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun estimatedPickupTime(estimatedPickupTime: LocalTime?): Builder {
            // A null argument falls back to the shared default instance, so the field is never
            // null.
            this.estimatedPickupTime = estimatedPickupTime ?: DEFAULT_ESTIMATED_PICKUP_TIME
            return this
        }

        fun buyerInfo(buyerInfo: LocalBuyerInfo?): Builder {
            this.buyerInfo = buyerInfo ?: DEFAULT_BUYER_INFO
            return this
        }

        /**
         * Sets the [unknownFields].
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Returns a [PostLocalTransactionConfirmPickupTimeResponse] built from all of the fields set in this [Builder]
         */
        fun build(): PostLocalTransactionConfirmPickupTimeResponse = PostLocalTransactionConfirmPickupTimeResponse().apply {
            // Can assign the private setters because Builder is nested inside the class.
            this.estimatedPickupTime = this@Builder.estimatedPickupTime
            this.buyerInfo = this@Builder.buyerInfo
            this.unknownFields = this@Builder.unknownFields
        }
    }

    companion object : Message.Companion<PostLocalTransactionConfirmPickupTimeResponse> {
        @JvmField val DEFAULT_ESTIMATED_PICKUP_TIME: LocalTime = LocalTime()

        @JvmField val DEFAULT_BUYER_INFO: LocalBuyerInfo = LocalBuyerInfo()

        @JvmStatic
        fun decode(arr: ByteArray): PostLocalTransactionConfirmPickupTimeResponse = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): PostLocalTransactionConfirmPickupTimeResponse = PostLocalTransactionConfirmPickupTimeResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostLocalTransactionConfirmPickupTimeResponse {
            // If a tag never appears in the input, its local stays an empty instance, which equals
            // the default and is therefore not re-emitted.
            var estimatedPickupTime: LocalTime = LocalTime()
            var buyerInfo: LocalBuyerInfo = LocalBuyerInfo()
            while (true) {
                // A tag of 0 marks the end of input, so the loop returns only from this branch.
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                            .estimatedPickupTime(estimatedPickupTime)
                            .buyerInfo(buyerInfo)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    // If tag 10 appears more than once, each read replaces the previous value, so
                    // the last one is kept.
                    10 -> estimatedPickupTime = protoUnmarshal.readMessage(LocalTime.Companion)
                    18 -> buyerInfo = protoUnmarshal.readMessage(LocalBuyerInfo.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
