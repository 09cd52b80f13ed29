/*
 * Holds a protobuf message with a string (field 1), a bool (field 2) and a packed int32 list
 * (field 3), and keeps any unrecognised fields so they can be written back out. Properties can
 * only be set from inside the class, so new values go through Builder, reached by copy, newBuilder
 * or with, whose build() makes a new instance. protoMarshalImpl and protoSizeImpl skip the same
 * default values, so the two must change together or the computed size will not match the bytes
 * written. Decoding reads tags into locals until tag 0, then builds one instance.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class OrderStatusShippingClass : Message<OrderStatusShippingClass>, Serializable {
    var shippingClassFormattedName: String = ""
        private set

    var isEditable: Boolean = false
        private set

    var availableShippingClassIds: kotlin.collections.List<Int> = kotlin.collections.emptyList()
        private set

    var unknownFields: kotlin.collections.Map<Int, UnknownField> = kotlin.collections.emptyMap()
        private set

    override operator fun plus(other: OrderStatusShippingClass?): OrderStatusShippingClass = protoMergeImpl(other)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OrderStatusShippingClass =
            Companion.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = protoMarshal()

    /**
     * Unknown fields count toward equality, so two messages with the same known values but
     * different unrecognised fields are not equal.
     */
    override fun equals(other: Any?): Boolean = when {
        other !is OrderStatusShippingClass -> false
        shippingClassFormattedName != other.shippingClassFormattedName -> false
        isEditable != other.isEditable -> false
        availableShippingClassIds != other.availableShippingClassIds -> false
        unknownFields != other.unknownFields -> false
        else -> true
    }

    /**
     * Mixes the same four fields that equals compares, so equal messages get equal hashes.
     */
    override fun hashCode(): Int {
        var result = shippingClassFormattedName.hashCode()
        result = 31 * result + isEditable.hashCode()
        result = 31 * result + availableShippingClassIds.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * The builder starts with this message's values, so the block only changes what it sets, and a
     * new instance is returned.
     */
    fun copy(block: Builder.() -> Unit): OrderStatusShippingClass = newBuilder().apply(block).build()

    fun newBuilder(): Builder {
        return Builder().shippingClassFormattedName(shippingClassFormattedName)
                .isEditable(isEditable)
                .availableShippingClassIds(availableShippingClassIds)
                .unknownFields(unknownFields)
    }

    /**
     * Tags follow the protobuf rule (field << 3) | wire type: field 1 length-delimited gives
     * 1<<3|2 = 10, field 2 varint gives 16, and field 3 packed gives 26. Defaults are left out, so
     * an all-default message with no unknown fields encodes to zero bytes.
     */
    fun OrderStatusShippingClass.protoMarshalImpl(protoMarshal: Marshaller) {
        if (shippingClassFormattedName != DEFAULT_SHIPPING_CLASS_FORMATTED_NAME) {
            protoMarshal.writeTag(10).writeString(shippingClassFormattedName)
        }
        if (isEditable != DEFAULT_IS_EDITABLE) {
            protoMarshal.writeTag(16).writeBool(isEditable)
        }
        if (availableShippingClassIds.isNotEmpty()) {
            protoMarshal.writeTag(26).writePackedRepeated(availableShippingClassIds, Sizer::int32Size, protoMarshal::writeInt32)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Repeated ids and unknown fields are concatenated; scalar fields are taken from other.
    fun OrderStatusShippingClass.protoMergeImpl(other: OrderStatusShippingClass?): OrderStatusShippingClass = other?.copy {
        availableShippingClassIds = this@protoMergeImpl.availableShippingClassIds + other.availableShippingClassIds
        // Map plus keeps other's entry when both maps hold the same field number.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Each condition must match protoMarshalImpl exactly. For example, a message with only
     * isEditable = true counts tagSize(2) + boolSize(true) and nothing else.
     */
    fun OrderStatusShippingClass.protoSizeImpl(): Int {
        var protoSize = 0
        if (shippingClassFormattedName != DEFAULT_SHIPPING_CLASS_FORMATTED_NAME) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(shippingClassFormattedName)
        }
        if (isEditable != DEFAULT_IS_EDITABLE) {
            protoSize += Sizer.tagSize(2) + Sizer.boolSize(isEditable)
        }
        if (availableShippingClassIds.isNotEmpty()) {
            protoSize += Sizer.tagSize(3) + Sizer.packedRepeatedSize(availableShippingClassIds, Sizer::int32Size)
        }
        // Unknown fields are always counted, because protoMarshalImpl writes them whenever the map
        // is not empty.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    class Builder {
        var shippingClassFormattedName: String = DEFAULT_SHIPPING_CLASS_FORMATTED_NAME

        var isEditable: Boolean = DEFAULT_IS_EDITABLE

        var availableShippingClassIds: kotlin.collections.List<Int> = DEFAULT_AVAILABLE_SHIPPING_CLASS_IDS

        var unknownFields: kotlin.collections.Map<Int, UnknownField> = kotlin.collections.emptyMap()

        /**
         * The nullable setters turn a null into the field's default, so build() never stores a
         * null.
         */
        fun shippingClassFormattedName(shippingClassFormattedName: String?): Builder {
            this.shippingClassFormattedName = shippingClassFormattedName ?: DEFAULT_SHIPPING_CLASS_FORMATTED_NAME
            return this
        }

        fun isEditable(isEditable: Boolean?): Builder {
            this.isEditable = isEditable ?: DEFAULT_IS_EDITABLE
            return this
        }

        fun availableShippingClassIds(availableShippingClassIds: kotlin.collections.List<Int>?): Builder {
            this.availableShippingClassIds = availableShippingClassIds ?: DEFAULT_AVAILABLE_SHIPPING_CLASS_IDS
            return this
        }

        fun unknownFields(unknownFields: kotlin.collections.Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Build sets the properties through their private setters, which this nested class can
         * reach.
         */
        fun build(): OrderStatusShippingClass {
            val result = OrderStatusShippingClass()
            result.shippingClassFormattedName = shippingClassFormattedName
            result.isEditable = isEditable
            result.availableShippingClassIds = availableShippingClassIds
            result.unknownFields = unknownFields
            return result
        }
    }

    companion object : Message.Companion<OrderStatusShippingClass> {
        const val DEFAULT_IS_EDITABLE: Boolean = false

        @JvmField
        var DEFAULT_SHIPPING_CLASS_FORMATTED_NAME: String = ""

        @JvmField
        val DEFAULT_AVAILABLE_SHIPPING_CLASS_IDS: kotlin.collections.List<Int> = kotlin.collections.emptyList()

        /**
         * Starts from an all-default instance, so any field the block does not set keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): OrderStatusShippingClass = OrderStatusShippingClass().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): OrderStatusShippingClass = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OrderStatusShippingClass {
            // The locals start at their defaults, so a field missing from the input decodes as its
            // default.
            var shippingClassFormattedName = ""
            var isEditable = false
            var availableShippingClassIds: kotlin.collections.List<Int> = kotlin.collections.emptyList()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Tag 0 ends the loop. Unknown fields are read from the reader only here,
                    // after every tag has been handled.
                    0 -> return Builder()
                            .shippingClassFormattedName(shippingClassFormattedName)
                            .isEditable(isEditable)
                            .availableShippingClassIds(availableShippingClassIds)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    // If a field appears more than once, the last value read wins.
                    10 -> shippingClassFormattedName = protoUnmarshal.readString()
                    16 -> isEditable = protoUnmarshal.readBool()
                    // field 3 may arrive unpacked (24) or packed (26)
                    24, 26 -> availableShippingClassIds = protoUnmarshal.readRepeated(availableShippingClassIds, false, protoUnmarshal::readInt32)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
