/*
 * Holds a three-field protobuf response with an estimated pickup time, an estimated drop-off time
 * and buyer info, and converts it to and from the wire format through the panpanini Marshaller and
 * Unmarshaller. Code outside the class can change fields only through a Builder, which newBuilder
 * seeds from an existing message and which copy, with and plus all rebuild through. Encoding skips
 * any field equal to its companion default, and protoSizeImpl applies the same checks so the size
 * it reports matches what protoMarshalImpl writes. Decoding reads tags until 0 and keeps
 * unrecognized fields so that encoding writes them back.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class AdminPostConfirmPickupTimeResponse : Message<AdminPostConfirmPickupTimeResponse>, Serializable {
    var estimatedPickupTime: LocalTime = LocalTime()
        private set

    var estimatedDropOffTime: LocalTime = LocalTime()
        private set

    var buyerInfo: LocalBuyerInfo = LocalBuyerInfo()
        private set

    /**
     * Fields the decoder did not recognize, keyed by Int; they are written back on encode and
     * count toward size, equality and hash.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AdminPostConfirmPickupTimeResponse =
            Companion.protoUnmarshal(protoUnmarshal)

    fun AdminPostConfirmPickupTimeResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 10 is field 1 with wire type 2 (1 shl 3 or 2), the length-delimited type used for
        // nested messages; 18 and 26 follow the same rule for fields 2 and 3.
        if (estimatedPickupTime != DEFAULT_ESTIMATED_PICKUP_TIME) {
            protoMarshal.writeTag(10).writeMessage(estimatedPickupTime)
        }
        if (estimatedDropOffTime != DEFAULT_ESTIMATED_DROP_OFF_TIME) {
            protoMarshal.writeTag(18).writeMessage(estimatedDropOffTime)
        }
        if (buyerInfo != DEFAULT_BUYER_INFO) {
            protoMarshal.writeTag(26).writeMessage(buyerInfo)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun AdminPostConfirmPickupTimeResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (estimatedPickupTime != DEFAULT_ESTIMATED_PICKUP_TIME) {
            // tagSize takes the field number rather than the full tag, so field 1 here pairs with
            // tag 10 in protoMarshalImpl.
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(estimatedPickupTime)
        }
        if (estimatedDropOffTime != DEFAULT_ESTIMATED_DROP_OFF_TIME) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(estimatedDropOffTime)
        }
        if (buyerInfo != DEFAULT_BUYER_INFO) {
            protoSize += Sizer.tagSize(3) + Sizer.messageSize(buyerInfo)
        }
        // Unknown fields contribute only their own size() here, with no separate tag cost added.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    // The merge block works on the builder of the other message, so the receiver's fields are read through this@protoMergeImpl.
    fun AdminPostConfirmPickupTimeResponse.protoMergeImpl(
        other: AdminPostConfirmPickupTimeResponse?
    ): AdminPostConfirmPickupTimeResponse =
            other?.copy {
                // Each known field becomes the receiver's value merged with other's through that
                // type's plus; a null other skips the copy entirely and the trailing elvis returns
                // the receiver.
                estimatedPickupTime = this@protoMergeImpl.estimatedPickupTime?.plus(other.estimatedPickupTime) ?: estimatedPickupTime
                estimatedDropOffTime = this@protoMergeImpl.estimatedDropOffTime?.plus(other.estimatedDropOffTime) ?: estimatedDropOffTime
                buyerInfo = this@protoMergeImpl.buyerInfo?.plus(other.buyerInfo) ?: buyerInfo
                // Map plus lets other's entry replace the receiver's when both hold the same key.
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            } ?: this

    companion object : Message.Companion<AdminPostConfirmPickupTimeResponse> {
        override fun protoUnmarshal(
            protoUnmarshal: Unmarshaller
        ): AdminPostConfirmPickupTimeResponse {
            var __estimated_pickup_time = LocalTime()
            var __estimated_drop_off_time = LocalTime()
            var __buyer_info = LocalBuyerInfo()

            // readTag returning 0 ends the loop and builds the message from the collected values
            // plus the unmarshaller's unknown fields; any unlisted tag goes to unknownField. A
            // field seen twice keeps its last read, so two tag-18 entries leave the second
            // drop-off time.
            while (true) when (protoUnmarshal.readTag()) {
                0 -> return Builder()
                        .estimatedPickupTime(__estimated_pickup_time)
                        .estimatedDropOffTime(__estimated_drop_off_time)
                        .buyerInfo(__buyer_info)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                10 -> __estimated_pickup_time =
                        protoUnmarshal.readMessage(LocalTime.Companion)
                18 -> __estimated_drop_off_time =
                        protoUnmarshal.readMessage(LocalTime.Companion)
                26 -> __buyer_info =
                        protoUnmarshal.readMessage(LocalBuyerInfo.Companion)

                else -> protoUnmarshal.unknownField()
            }
        }

        /**
         * Encoding compares against these defaults, and the Builder falls back to them whenever a
         * setter receives null.
         */
        @JvmField
        val DEFAULT_ESTIMATED_PICKUP_TIME = LocalTime()

        @JvmField
        val DEFAULT_ESTIMATED_DROP_OFF_TIME = LocalTime()

        @JvmField
        val DEFAULT_BUYER_INFO = LocalBuyerInfo()

        /**
         * Starts from a default instance, so any field the block leaves unset keeps its default.
         */
        fun with(block: AdminPostConfirmPickupTimeResponse.Builder.() -> Unit) =
                AdminPostConfirmPickupTimeResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): AdminPostConfirmPickupTimeResponse = protoUnmarshal(arr)
    }

    /**
     * The block edits a fresh builder seeded by newBuilder, so the receiver is left unchanged and
     * a new message is returned.
     */
    fun copy(block: AdminPostConfirmPickupTimeResponse.Builder.() -> Unit) =
            newBuilder().apply(block).build()

    override fun plus(response: AdminPostConfirmPickupTimeResponse?) = protoMergeImpl(response)

    fun encode(): ByteArray = protoMarshal()

    // Unknown fields are part of both equality and the hash.
    override fun equals(other: Any?): Boolean =
            other is AdminPostConfirmPickupTimeResponse &&
                    estimatedPickupTime == other.estimatedPickupTime &&
                    estimatedDropOffTime == other.estimatedDropOffTime &&
                    buyerInfo == other.buyerInfo &&
                    unknownFields == other.unknownFields

    /**
     * Combines the four field hashes with multiplier 31 in the same order and over the same fields
     * that equals compares.
     */
    override fun hashCode(): Int {
        var result = estimatedPickupTime.hashCode()
        result = result * 31 + estimatedDropOffTime.hashCode()
        result = result * 31 + buyerInfo.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun newBuilder() = Builder()
            .estimatedPickupTime(this.estimatedPickupTime)
            .estimatedDropOffTime(this.estimatedDropOffTime)
            .buyerInfo(this.buyerInfo)
            .unknownFields(this.unknownFields)

    /**
     * Within the shown code, build is the only place that assigns the message's private setters.
     */
    class Builder {
        var estimatedPickupTime: LocalTime = DEFAULT_ESTIMATED_PICKUP_TIME

        var estimatedDropOffTime: LocalTime = DEFAULT_ESTIMATED_DROP_OFF_TIME

        var buyerInfo: LocalBuyerInfo = DEFAULT_BUYER_INFO

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Each setter returns the builder for chaining and maps null to the field's default, so a
        // built message never holds a null field.
        fun estimatedPickupTime(estimatedPickupTime: LocalTime?) = apply {
            this.estimatedPickupTime = estimatedPickupTime ?: DEFAULT_ESTIMATED_PICKUP_TIME
        }

        fun estimatedDropOffTime(estimatedDropOffTime: LocalTime?) = apply {
            this.estimatedDropOffTime = estimatedDropOffTime ?: DEFAULT_ESTIMATED_DROP_OFF_TIME
        }

        fun buyerInfo(buyerInfo: LocalBuyerInfo?) = apply {
            this.buyerInfo = buyerInfo ?: DEFAULT_BUYER_INFO
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        // Assigns the builder's references as they stand; the unknown-fields map is not copied, so
        // the message holds the same map instance that was passed in.
        fun build(): AdminPostConfirmPickupTimeResponse = AdminPostConfirmPickupTimeResponse().apply {
            estimatedPickupTime = this@Builder.estimatedPickupTime
            estimatedDropOffTime = this@Builder.estimatedDropOffTime
            buyerInfo = this@Builder.buyerInfo
            unknownFields = this@Builder.unknownFields
        }
    }
}
