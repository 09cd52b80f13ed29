/*
 * Holds one delivery-address entry of an order status as an immutable protobuf message with a
 * title, a numeric id and two boolean flags, plus any fields it does not recognise. Every property
 * has a private setter, so instances are filled only through Builder, whether directly, via copy
 * or with, or by the companion's decoder. Encoding writes only fields that differ from their
 * defaults, and protoSizeImpl repeats those same checks so the size it reports matches the bytes
 * written. Decoding reads tags in a loop, passes unrecognised ones to the unmarshaller as unknown
 * fields, and builds the result once tag 0 appears.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

@Suppress("DEPRECATION", "UNCHECKED_CAST")
class OrderStatusDeliverAddress : Message<OrderStatusDeliverAddress>, Serializable {
    var title: String = ""
        private set
    var deliverAddressId: Long = DEFAULT_DELIVER_ADDRESS_ID
        private set
    var isEditable: Boolean = DEFAULT_IS_EDITABLE
        private set
    var isCopyable: Boolean = DEFAULT_IS_COPYABLE
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun plus(other: OrderStatusDeliverAddress?): OrderStatusDeliverAddress {
        return protoMergeImpl(other)
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Ignores this instance's values; the result is a new message decoded by the companion from
     * the unmarshaller's input.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OrderStatusDeliverAddress = Companion.protoUnmarshal(protoUnmarshal)

    override fun protoUnmarshal(inputStream: InputStream): OrderStatusDeliverAddress = super.protoUnmarshal(inputStream)

    override fun protoUnmarshal(arr: ByteArray): OrderStatusDeliverAddress = super.protoUnmarshal(arr)

    fun encode(): ByteArray = protoMarshal()

    /**
     * Includes unknownFields, so two messages with the same known fields but different
     * unrecognised data are not equal.
     */
    override fun equals(other: Any?) = other is OrderStatusDeliverAddress
            && title == other.title
            && deliverAddressId == other.deliverAddressId
            && isEditable == other.isEditable
            && isCopyable == other.isCopyable
            && unknownFields == other.unknownFields

    /**
     * Combines the same five values that equals compares, using the multiply-by-31 step, so equal
     * messages give equal hashes.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + deliverAddressId.hashCode()
        result = 31 * result + isEditable.hashCode()
        result = 31 * result + isCopyable.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Seeds a builder with every current value, so copy changes only what its block sets and
     * leaves this instance untouched.
     */
    fun newBuilder() = Builder().title(title)
            .deliverAddressId(deliverAddressId)
            .isEditable(isEditable)
            .isCopyable(isCopyable)
            .unknownFields(unknownFields)
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    /**
     * Each tag is the field number shifted left three bits plus the wire type: 10 is field 1 as
     * length-delimited, and 16, 24 and 32 are fields 2 to 4 as varints. A field equal to its
     * default is skipped, so an all-default message with no unknown fields writes nothing.
     */
    fun OrderStatusDeliverAddress.protoMarshalImpl(protoMarshal: Marshaller) {
        if (title != DEFAULT_TITLE) {
            protoMarshal.writeTag(10).writeString(title)
        }
        if (deliverAddressId != DEFAULT_DELIVER_ADDRESS_ID) {
            protoMarshal.writeTag(16).writeInt64(deliverAddressId)
        }
        if (isEditable != DEFAULT_IS_EDITABLE) {
            protoMarshal.writeTag(24).writeBool(isEditable)
        }
        if (isCopyable != DEFAULT_IS_COPYABLE) {
            protoMarshal.writeTag(32).writeBool(isCopyable)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Returns a copy of the other message with its unknown fields merged, or this one when there is none
    fun OrderStatusDeliverAddress.protoMergeImpl(other: OrderStatusDeliverAddress?): OrderStatusDeliverAddress = other?.copy {
        // Map plus lets other's entry win on a shared key, so {5: a} merged with {5: b, 6: c}
        // gives {5: b, 6: c}. Known fields all come from other, even where they hold defaults.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Must apply the same default checks as protoMarshalImpl. Here tagSize takes the field number,
     * 1 to 4, not the full tag value written there.
     */
    fun OrderStatusDeliverAddress.protoSizeImpl(): Int {
        var protoSize = 0
        if (title != DEFAULT_TITLE) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(title)
        }
        if (deliverAddressId != DEFAULT_DELIVER_ADDRESS_ID) {
            protoSize += Sizer.tagSize(2) + Sizer.int64Size(deliverAddressId)
        }
        if (isEditable != DEFAULT_IS_EDITABLE) {
            protoSize += Sizer.tagSize(3) + Sizer.boolSize(isEditable)
        }
        if (isCopyable != DEFAULT_IS_COPYABLE) {
            protoSize += Sizer.tagSize(4) + Sizer.boolSize(isCopyable)
        }
        // Unknown fields are added unconditionally; an empty map adds 0, which matches
        // protoMarshalImpl writing nothing for it.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    /**
     * Mutable staging area; build puts its current values into a new message, so one builder can
     * produce several separate messages.
     */
    class Builder {
        var title: String = DEFAULT_TITLE
        var deliverAddressId: Long = DEFAULT_DELIVER_ADDRESS_ID
        var isEditable: Boolean = DEFAULT_IS_EDITABLE
        var isCopyable: Boolean = DEFAULT_IS_COPYABLE
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Passing null resets the field to its default rather than leaving the earlier value in
         * place.
         */
        fun title(title: String?) = apply { this.title = title ?: DEFAULT_TITLE }

        fun deliverAddressId(deliverAddressId: Long?) = apply { this.deliverAddressId = deliverAddressId ?: DEFAULT_DELIVER_ADDRESS_ID }

        fun isEditable(isEditable: Boolean?) = apply { this.isEditable = isEditable ?: DEFAULT_IS_EDITABLE }

        fun isCopyable(isCopyable: Boolean?) = apply { this.isCopyable = isCopyable ?: DEFAULT_IS_COPYABLE }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): OrderStatusDeliverAddress {
            val address = OrderStatusDeliverAddress()
            address.title = title
            address.deliverAddressId = deliverAddressId
            address.isEditable = isEditable
            address.isCopyable = isCopyable
            address.unknownFields = unknownFields
            return address
        }
    }

    companion object : Message.Companion<OrderStatusDeliverAddress> {
        @JvmField
        var DEFAULT_TITLE: String = ""
        const val DEFAULT_DELIVER_ADDRESS_ID: Long = 0
        const val DEFAULT_IS_EDITABLE: Boolean = false
        const val DEFAULT_IS_COPYABLE: Boolean = false

        @JvmStatic
        fun decode(arr: ByteArray): OrderStatusDeliverAddress = protoUnmarshal(arr)

        override fun protoUnmarshal(arr: ByteArray): OrderStatusDeliverAddress = super.protoUnmarshal(arr)

        /**
         * Locals start at the default values, so a field absent from the input decodes as its
         * default, and a field that appears twice keeps its last value.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OrderStatusDeliverAddress {
            var title = ""
            var deliverAddressId = 0L
            var isEditable = false
            var isCopyable = false
            // Reads tagged fields until the end-of-message tag 0
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder().title(title)
                            .deliverAddressId(deliverAddressId)
                            .isEditable(isEditable)
                            .isCopyable(isCopyable)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    10 -> title = protoUnmarshal.readString()
                    16 -> deliverAddressId = protoUnmarshal.readInt64()
                    24 -> isEditable = protoUnmarshal.readBool()
                    32 -> isCopyable = protoUnmarshal.readBool()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Starts from a fresh all-default message, so only what block sets differs from the
         * defaults.
         */
        fun with(block: Builder.() -> Unit) = OrderStatusDeliverAddress().copy(block)
    }
}
