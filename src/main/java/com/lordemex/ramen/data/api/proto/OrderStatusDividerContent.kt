/*
 * Represents an order-status divider as a protobuf message that declares no fields of its own, so
 * everything it carries is held in unknownFields. Encoding writes only those unknown fields, the
 * size is just their summed sizes, and decoding passes every tag it meets to the unmarshaller as
 * unknown until tag 0 appears. Builder, copy and with are the only ways to set the private
 * property, following the same pattern as OrderStatusDeliverAddress.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

@Suppress("DEPRECATION", "UNCHECKED_CAST")
class OrderStatusDividerContent : Message<OrderStatusDividerContent>, Serializable {
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun plus(other: OrderStatusDividerContent?): OrderStatusDividerContent {
        return protoMergeImpl(other)
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Discards this instance's data and decodes a new message through the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OrderStatusDividerContent = Companion.protoUnmarshal(protoUnmarshal)

    override fun protoUnmarshal(inputStream: InputStream): OrderStatusDividerContent = super.protoUnmarshal(inputStream)

    override fun protoUnmarshal(arr: ByteArray): OrderStatusDividerContent = super.protoUnmarshal(arr)

    /**
     * An instance with no unknown fields encodes to an empty array.
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * With no declared fields, two instances compare equal when their unknown fields do.
     */
    override fun equals(other: Any?) = other is OrderStatusDividerContent && unknownFields == other.unknownFields

    /**
     * Starts at 0 and applies the 31 step once, so the result equals unknownFields.hashCode().
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder() = Builder().unknownFields(unknownFields)
    /**
     * Never changes this instance; it builds a new one from a builder seeded with the current map.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun OrderStatusDividerContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Returns a copy of the other message with its unknown fields merged, or this one when there is none
    fun OrderStatusDividerContent.protoMergeImpl(other: OrderStatusDividerContent?): OrderStatusDividerContent = other?.copy {
        // Map plus gives priority to other on a shared field number: {3: x} merged with {3: y}
        // keeps y.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun OrderStatusDividerContent.protoSizeImpl(): Int {
        var protoSize = 0
        // An empty map sums to 0, matching the nothing that protoMarshalImpl writes in that case.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    class Builder {
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): OrderStatusDividerContent {
            val content = OrderStatusDividerContent()
            content.unknownFields = unknownFields
            return content
        }
    }

    companion object : Message.Companion<OrderStatusDividerContent> {
        @JvmStatic
        fun decode(arr: ByteArray): OrderStatusDividerContent = protoUnmarshal(arr)

        override fun protoUnmarshal(arr: ByteArray): OrderStatusDividerContent = super.protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OrderStatusDividerContent {
            // Every field is unknown to this message; read them until the end-of-message tag 0
            while (protoUnmarshal.readTag() != 0) {
                protoUnmarshal.unknownField()
            }
            // Reached after readTag returns 0; the unknown fields gathered by the unmarshaller
            // become the message's only content.
            return Builder().unknownFields(protoUnmarshal.unknownFields()).build()
        }

        /**
         * Equivalent to applying block to an empty builder and building the result.
         */
        fun with(block: Builder.() -> Unit) = OrderStatusDividerContent().copy(block)
    }
}
