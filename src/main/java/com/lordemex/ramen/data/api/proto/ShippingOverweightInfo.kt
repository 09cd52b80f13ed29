/*
 * Holds two weights as an immutable protobuf message whose properties can only be set from inside
 * the class. Instances come from Builder: with() starts from defaults, copy() and newBuilder()
 * start from an existing message, and decode() reads tags until the end marker and feeds the
 * values it collected into a Builder. Encoding goes the other way: protoMarshalImpl writes only
 * the fields that differ from their defaults, and protoSizeImpl must skip exactly the same fields
 * so the size it reports matches the bytes written. Tags the decoder does not recognise are kept
 * in unknownFields and written back out on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ShippingOverweightInfo : Message<ShippingOverweightInfo>, Serializable {
    var actualWeight: Float = DEFAULT_ACTUAL_WEIGHT
        private set

    var selectedWeight: Float = DEFAULT_SELECTED_WEIGHT
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun encode(): ByteArray {
        return protoMarshal()
    }

    /**
     * Builds a new message from this one's values with block applied on top; this instance stays
     * unchanged because its setters are private.
     */
    fun copy(block: Builder.() -> Unit): ShippingOverweightInfo {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    override operator fun plus(other: ShippingOverweightInfo?): ShippingOverweightInfo {
        return protoMergeImpl(other)
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    fun ShippingOverweightInfo.protoMarshalImpl(protoMarshal: Marshaller) {
        // A value equal to the default is not written, so decoding the result yields the default
        // again. Tag 13 is field 1 with wire type 5 (fixed 32-bit), that is (1 shl 3) or 5, so a
        // weight of 1.5 becomes byte 0x0D followed by four float bytes. -0.0F compares equal to
        // 0.0F here, so it is also omitted and decodes as 0.0F.
        if (actualWeight != DEFAULT_ACTUAL_WEIGHT) {
            protoMarshal.writeTag(13).writeFloat(actualWeight)
        }
        // Tag 21 is (2 shl 3) or 5: field 2, fixed 32-bit.
        if (selectedWeight != DEFAULT_SELECTED_WEIGHT) {
            protoMarshal.writeTag(21).writeFloat(selectedWeight)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Returns a copy of the other message with its unknown fields merged, or this message if there is none
    fun ShippingOverweightInfo.protoMergeImpl(other: ShippingOverweightInfo?): ShippingOverweightInfo =
        other?.copy {
            // Known fields come only from other, even those it leaves at default: merging (2.5,
            // 1.0) with other (0.0, 3.0) gives (0.0, 3.0). In the map sum, entries of other
            // replace this message's entries that have the same key.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingOverweightInfo {
        return ShippingOverweightInfo.protoUnmarshal(protoUnmarshal)
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun ShippingOverweightInfo.protoSizeImpl(): Int {
        var size = 0
        if (actualWeight != DEFAULT_ACTUAL_WEIGHT) {
            // Sizer takes the field number here, not the full tag value that protoMarshalImpl
            // writes, and these conditions must mirror the ones there. For example, actualWeight
            // 1.5 with selectedWeight 0 gives 1 tag byte plus 4 float bytes, which is 5.
            size += Sizer.tagSize(1)
            size += Sizer.floatSize(actualWeight)
        }
        if (selectedWeight != DEFAULT_SELECTED_WEIGHT) {
            size += Sizer.tagSize(2)
            size += Sizer.floatSize(selectedWeight)
        }
        size += unknownFields.values.sumBy(UnknownField::size)
        return size
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ShippingOverweightInfo) return false
        return actualWeight == other.actualWeight &&
            selectedWeight == other.selectedWeight &&
            unknownFields == other.unknownFields
    }

    /**
     * Folds the same three values that equals compares, so equal messages hash alike.
     */
    override fun hashCode(): Int {
        var result = actualWeight.hashCode()
        result = 31 * result + selectedWeight.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder {
        return Builder()
            .actualWeight(actualWeight)
            .selectedWeight(selectedWeight)
            .unknownFields(unknownFields)
    }

    class Builder {
        var actualWeight: Float = DEFAULT_ACTUAL_WEIGHT
        var selectedWeight: Float = DEFAULT_SELECTED_WEIGHT
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the field to its default instead of keeping the previous value.
         */
        fun actualWeight(actualWeight: Float?) = apply {
            this.actualWeight = actualWeight ?: DEFAULT_ACTUAL_WEIGHT
        }

        fun selectedWeight(selectedWeight: Float?) = apply {
            this.selectedWeight = selectedWeight ?: DEFAULT_SELECTED_WEIGHT
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        /**
         * Being nested in the outer class is what lets this call the private setters on the new
         * instance.
         */
        fun build() = ShippingOverweightInfo().also {
            it.actualWeight = actualWeight
            it.selectedWeight = selectedWeight
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<ShippingOverweightInfo> {
        /**
         * Lets Java callers write ShippingOverweightInfo.decode(bytes) without going through
         * Companion.
         */
        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)

        /**
         * Starts from an all-default message, so any field that block does not set stays at its
         * default.
         */
        fun with(block: Builder.() -> Unit): ShippingOverweightInfo {
            return ShippingOverweightInfo().copy(block)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingOverweightInfo {
            var actualWeight: Float = DEFAULT_ACTUAL_WEIGHT
            var selectedWeight: Float = DEFAULT_SELECTED_WEIGHT
            while (true) {
                // A tag of 0 ends the loop and builds the message. If a tag appears more than
                // once, the last value read wins. Any other tag goes to unknownField(), and those
                // fields are read back through unknownFields() at the end.
                when (protoUnmarshal.readTag()) {
                    0 -> return ShippingOverweightInfo.Builder()
                        .actualWeight(actualWeight)
                        .selectedWeight(selectedWeight)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    13 -> actualWeight = protoUnmarshal.readFloat()
                    21 -> selectedWeight = protoUnmarshal.readFloat()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmField
        val DEFAULT_ACTUAL_WEIGHT: Float = 0.0F
        @JvmField
        val DEFAULT_SELECTED_WEIGHT: Float = 0.0F
    }
}
