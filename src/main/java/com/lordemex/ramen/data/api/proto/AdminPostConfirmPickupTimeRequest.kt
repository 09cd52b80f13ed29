/*
 * Holds a protobuf message with a nested time window, a notes string, an item-size enum and any
 * unrecognised fields, all settable only through Builder, copy or with. Encoding writes only
 * fields that differ from their defaults, and protoSizeImpl applies the same checks so the
 * computed size matches the written bytes. Decoding in the companion reads tags until 0 and passes
 * the collected values to a Builder. The plus operator merges a second message into this one.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class AdminPostConfirmPickupTimeRequest : Message<AdminPostConfirmPickupTimeRequest>, Serializable {
    var pickupTimeWindow: TimeWindow = TimeWindow()
        private set
    var pickupNotes: String = DEFAULT_PICKUP_NOTES
        private set
    var itemSize: LocalItemSize = DEFAULT_ITEM_SIZE
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AdminPostConfirmPickupTimeRequest = Companion.protoUnmarshal(protoUnmarshal)

    override val protoSize: Int
        get() = protoSizeImpl()

    fun encode(): ByteArray = protoMarshal()

    override operator fun plus(request: AdminPostConfirmPickupTimeRequest?): AdminPostConfirmPickupTimeRequest = protoMergeImpl(request)

    fun newBuilder(): Builder = Builder()
            .pickupTimeWindow(pickupTimeWindow)
            .pickupNotes(pickupNotes)
            .itemSize(itemSize)
            .unknownFields(unknownFields)

    /**
     * The builder starts with this message's values, so the block only sets what changes, and
     * build returns a new instance while this one stays unchanged.
     */
    fun copy(block: Builder.() -> Unit): AdminPostConfirmPickupTimeRequest {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    override fun equals(other: Any?) =
        other is AdminPostConfirmPickupTimeRequest &&
                pickupTimeWindow == other.pickupTimeWindow &&
                pickupNotes == other.pickupNotes &&
                itemSize == other.itemSize &&
                unknownFields == other.unknownFields

    /**
     * Combines the same four fields that equals compares, so equal messages always get equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = pickupTimeWindow.hashCode()
        result = result * 31 + pickupNotes.hashCode()
        result = result * 31 + itemSize.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Each tag is the field number shifted left three bits plus the wire type: 10 is field 1
     * length-delimited, 18 is field 2 length-delimited, and 24 is field 3 varint. A message
     * holding only defaults and no unknown fields writes zero bytes.
     */
    fun AdminPostConfirmPickupTimeRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (pickupTimeWindow != DEFAULT_PICKUP_TIME_WINDOW) {
            protoMarshal.writeTag(10).writeMessage(pickupTimeWindow)
        }
        if (pickupNotes != DEFAULT_PICKUP_NOTES) {
            protoMarshal.writeTag(18).writeString(pickupNotes)
        }
        if (itemSize != DEFAULT_ITEM_SIZE) {
            protoMarshal.writeTag(24).writeEnum(itemSize)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Inside the copy block the names resolve to the builder of `other`
    fun AdminPostConfirmPickupTimeRequest.protoMergeImpl(other: AdminPostConfirmPickupTimeRequest?): AdminPostConfirmPickupTimeRequest = other?.copy {
        // Copy starts from other's builder, so notes and item size come from other, and this
        // window plus other's window replaces other's window.
        pickupTimeWindow = this@protoMergeImpl.pickupTimeWindow?.plus(other.pickupTimeWindow) ?: pickupTimeWindow
        // Map plus lets other's entry win when both messages hold the same field number.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * The default checks must stay in step with protoMarshalImpl, or the size would count fields
     * that are never written.
     */
    fun AdminPostConfirmPickupTimeRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (pickupTimeWindow != DEFAULT_PICKUP_TIME_WINDOW) {
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(pickupTimeWindow)
        }
        if (pickupNotes != DEFAULT_PICKUP_NOTES) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(pickupNotes)
        }
        if (itemSize != DEFAULT_ITEM_SIZE) {
            protoSize += Sizer.tagSize(3) + Sizer.enumSize(itemSize)
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    /**
     * A null passed to any field setter resets that field to its default, so build never receives
     * a null value.
     */
    class Builder {
        var pickupTimeWindow: TimeWindow = DEFAULT_PICKUP_TIME_WINDOW
        var pickupNotes: String = DEFAULT_PICKUP_NOTES
        var itemSize: LocalItemSize = DEFAULT_ITEM_SIZE
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun build(): AdminPostConfirmPickupTimeRequest {
            val message = AdminPostConfirmPickupTimeRequest()
            message.pickupTimeWindow = pickupTimeWindow
            message.pickupNotes = pickupNotes
            message.itemSize = itemSize
            message.unknownFields = unknownFields
            return message
        }

        /**
         * For example, pickupTimeWindow(null) stores DEFAULT_PICKUP_TIME_WINDOW, not null.
         */
        fun pickupTimeWindow(pickupTimeWindow: TimeWindow?): Builder =  apply { this.pickupTimeWindow = pickupTimeWindow ?: DEFAULT_PICKUP_TIME_WINDOW }

        fun pickupNotes(pickupNotes: String?): Builder =  apply { this.pickupNotes = pickupNotes ?: DEFAULT_PICKUP_NOTES }

        fun itemSize(itemSize: LocalItemSize?): Builder =  apply { this.itemSize = itemSize ?: DEFAULT_ITEM_SIZE }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder =  apply { this.unknownFields = unknownFields }
    }

    companion object : Message.Companion<AdminPostConfirmPickupTimeRequest> {

        /**
         * Reverses encode, turning bytes produced by it back into an equal message.
         */
        @JvmStatic
        fun decode(arr: ByteArray): AdminPostConfirmPickupTimeRequest = protoUnmarshal(arr)

        /**
         * Starts from an all-default message, so fields the block leaves unset keep their
         * defaults.
         */
        fun with(block: Builder.() -> Unit): AdminPostConfirmPickupTimeRequest = AdminPostConfirmPickupTimeRequest().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AdminPostConfirmPickupTimeRequest {
            var pickupTimeWindow: TimeWindow = TimeWindow()
            var pickupNotes: String = DEFAULT_PICKUP_NOTES
            var itemSize: LocalItemSize = DEFAULT_ITEM_SIZE
            // A tag of 0 marks the end of input. Repeated occurrences of a known field keep only
            // the last value read, without merging.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder().pickupTimeWindow(pickupTimeWindow).pickupNotes(pickupNotes).itemSize(itemSize).unknownFields(protoUnmarshal.unknownFields()).build()
                    10 -> pickupTimeWindow = protoUnmarshal.readMessage(TimeWindow)
                    18 -> pickupNotes = protoUnmarshal.readString()
                    24 -> itemSize = protoUnmarshal.readEnum(LocalItemSize)
                    else -> protoUnmarshal.unknownField()
                    }
            }
        }

        @JvmField
        val DEFAULT_PICKUP_TIME_WINDOW: TimeWindow = TimeWindow()
        @JvmField
        val DEFAULT_PICKUP_NOTES: String = ""
        /**
         * Enum value 0 is the default, so it is never written and a missing field 3 decodes to it.
         */
        @JvmField
        val DEFAULT_ITEM_SIZE: LocalItemSize = LocalItemSize.fromValue(0)
    }
}
