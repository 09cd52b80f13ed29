/*
 * Holds a request with a pickup TimeWindow, free-text notes and a LocalItemSize, and converts it
 * to and from the protobuf wire format with the jp.co.panpanini runtime. Values are assembled in
 * the nested Builder, which copy, newBuilder, with and the companion decoder all use. The class's
 * own setters are private, so an instance does not change after build. protoMarshalImpl and
 * protoSizeImpl must agree field for field: each writes or counts a field only when it differs
 * from its DEFAULT_ constant. Unknown tags captured while decoding are written back unchanged.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PostLocalTransactionConfirmPickupTimeRequest : Message<PostLocalTransactionConfirmPickupTimeRequest>, Serializable {

    var pickupTimeWindow = TimeWindow()
        private set

    var pickupNotes = ""
        private set

    /**
     * This is the same fromValue(0) call that DEFAULT_ITEM_SIZE uses, so an untouched instance
     * writes no tag 3.
     */
    var itemSize = LocalItemSize.fromValue(0)
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun copy(block: Builder.() -> Unit) = newBuilder().also(block).build()

    fun encode() = protoMarshal()

    /**
     * All four fields take part, the same set that hashCode folds together with factor 31. A null
     * or another type is never equal.
     */
    override fun equals(other: Any?) = (other as? PostLocalTransactionConfirmPickupTimeRequest)?.let {
        pickupTimeWindow == it.pickupTimeWindow
        && pickupNotes == it.pickupNotes
        && itemSize == it.itemSize
        && unknownFields == it.unknownFields
    } ?: false

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun hashCode(): Int {
        var result = pickupTimeWindow.hashCode()
        result = 31 * result + pickupNotes.hashCode()
        result = 31 * result + itemSize.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder() = Builder().pickupTimeWindow(pickupTimeWindow).pickupNotes(pickupNotes).itemSize(itemSize).unknownFields(unknownFields)

    override operator fun plus(other: PostLocalTransactionConfirmPickupTimeRequest?) = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

    fun PostLocalTransactionConfirmPickupTimeRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (pickupTimeWindow != PostLocalTransactionConfirmPickupTimeRequest.DEFAULT_PICKUP_TIME_WINDOW) {
            protoMarshal.writeTag(10).writeMessage(pickupTimeWindow)
        }
        if (pickupNotes != PostLocalTransactionConfirmPickupTimeRequest.DEFAULT_PICKUP_NOTES) {
            // Tag 18 is field 2 with wire type 2 (2 shl 3 or 2), a length-prefixed string. An
            // empty note is not written at all.
            protoMarshal.writeTag(18).writeString(pickupNotes)
        }
        if (itemSize != PostLocalTransactionConfirmPickupTimeRequest.DEFAULT_ITEM_SIZE) {
            // Tag 24 is field 3 with wire type 0 (3 shl 3), so the enum goes out as a varint
            // number.
            protoMarshal.writeTag(24).writeEnum(itemSize)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }

    }

    /**
     * Because the block runs on a copy of plus, pickupNotes and itemSize always come from plus,
     * even when plus holds the defaults: merging notes "a" with notes "" yields "". Only the time
     * windows are combined, through TimeWindow.plus. Unknown fields are joined, with plus's entry
     * winning on a shared key. A null plus returns this.
     */
    fun PostLocalTransactionConfirmPickupTimeRequest.protoMergeImpl(plus: PostLocalTransactionConfirmPickupTimeRequest?): PostLocalTransactionConfirmPickupTimeRequest = plus?.copy {
        pickupTimeWindow = this@protoMergeImpl.pickupTimeWindow.plus(plus.pickupTimeWindow) ?: pickupTimeWindow
        unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this

    fun PostLocalTransactionConfirmPickupTimeRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (pickupTimeWindow != PostLocalTransactionConfirmPickupTimeRequest.DEFAULT_PICKUP_TIME_WINDOW) {
            val sizer = Sizer
            // Sizes use the field numbers 1, 2 and 3 rather than the full tags 10, 18 and 24. Each
            // branch must mirror the matching condition in protoMarshalImpl, or the reported size
            // will not match the bytes written.
            protoSize += sizer.tagSize(1)
            protoSize += sizer.messageSize(pickupTimeWindow)
        }
        if (pickupNotes != PostLocalTransactionConfirmPickupTimeRequest.DEFAULT_PICKUP_NOTES) {
            val sizer = Sizer
            protoSize += sizer.tagSize(2)
            protoSize += sizer.stringSize(pickupNotes)
        }
        if (itemSize != PostLocalTransactionConfirmPickupTimeRequest.DEFAULT_ITEM_SIZE) {
            val sizer = Sizer
            protoSize += sizer.tagSize(3)
            protoSize += sizer.enumSize(itemSize)
        }
        // Each retained unknown field adds its own encoded size on top of the known fields.
        protoSize += unknownFields.map { it.value.size() }.sum()

        return protoSize
    }

    companion object : Message.Companion<PostLocalTransactionConfirmPickupTimeRequest> {

        @JvmField
        val DEFAULT_PICKUP_TIME_WINDOW = TimeWindow()
        @JvmField
        val DEFAULT_PICKUP_NOTES = ""
        @JvmField
        val DEFAULT_ITEM_SIZE = LocalItemSize.fromValue(0)

        @JvmStatic
        fun decode(arr: ByteArray) = PostLocalTransactionConfirmPickupTimeRequest.protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit) = PostLocalTransactionConfirmPickupTimeRequest().copy(block)

        // Reads tagged fields until the end marker (tag 0) is reached.
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostLocalTransactionConfirmPickupTimeRequest {
            // The locals start at the defaults, so a field absent from the input stays at its
            // default. A tag seen twice keeps the value read last, including tag 10, whose windows
            // are not merged.
            var pickupTimeWindow = TimeWindow()
            var itemSize = LocalItemSize.fromValue(0)
            var pickupNotes = ""
            while (true) when (protoUnmarshal.readTag()) {
                0 -> return Builder().pickupTimeWindow(pickupTimeWindow).pickupNotes(pickupNotes).itemSize(itemSize).unknownFields(protoUnmarshal.unknownFields()).build()
                10 -> pickupTimeWindow = protoUnmarshal.readMessage(TimeWindow.Companion)
                18 -> pickupNotes = protoUnmarshal.readString()
                24 -> itemSize = protoUnmarshal.readEnum(LocalItemSize.Companion)
                else -> protoUnmarshal.unknownField()
            }
        }

    }

    class Builder {

        var pickupTimeWindow = DEFAULT_PICKUP_TIME_WINDOW

        var pickupNotes = DEFAULT_PICKUP_NOTES

        var itemSize = DEFAULT_ITEM_SIZE

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build() = PostLocalTransactionConfirmPickupTimeRequest().also {
            it.pickupTimeWindow = pickupTimeWindow
            it.pickupNotes = pickupNotes
            it.itemSize = itemSize
            it.unknownFields = unknownFields
        }

        /**
         * Each setter maps null to the field's DEFAULT_ constant and returns this Builder, so
         * calls chain as in newBuilder and protoUnmarshal.
         */
        fun itemSize(itemSize: LocalItemSize?) = apply {
            this.itemSize = itemSize ?: DEFAULT_ITEM_SIZE
        }

        fun pickupNotes(pickupNotes: String?) = apply {
            this.pickupNotes = pickupNotes ?: DEFAULT_PICKUP_NOTES
        }

        fun pickupTimeWindow(pickupTimeWindow: TimeWindow?) = apply {
            this.pickupTimeWindow = pickupTimeWindow ?: DEFAULT_PICKUP_TIME_WINDOW
        }

        /**
         * The map is stored by reference as given, and build hands that same map to the new
         * instance.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

    }

}
