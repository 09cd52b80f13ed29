/*
 * Wraps a repeated list of OrderStatusTimelineState messages as a protobuf message and converts it
 * to and from the wire format through the jp.co.panpanini runtime. Both properties have private
 * setters, so values get in only through Builder, which copy, with, newBuilder and decoding all
 * use. Encoding and size computation walk the same field the same way.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class OrderStatusTimelineContent : Message<OrderStatusTimelineContent>, Serializable {
    var states: List<OrderStatusTimelineState> = emptyList()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OrderStatusTimelineContent {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Concatenates rather than replaces. The receiver's states come first, then the argument's, so
     * merging [a] with [b] gives [a, b]. Map.plus lets the argument's entry win for a duplicate
     * unknown field number. A null argument returns the receiver unchanged.
     */
    fun OrderStatusTimelineContent.protoMergeImpl(content: OrderStatusTimelineContent?): OrderStatusTimelineContent {
        return content?.copy {
            states = this@protoMergeImpl.states.plus(content.states)
            unknownFields = this@protoMergeImpl.unknownFields.plus(content.unknownFields)
        } ?: this
    }

    fun OrderStatusTimelineContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (states.isNotEmpty()) {
            states.forEach {
                // Tag 10 is field 1 with wire type 2 (1 shl 3 or 2). It is written once per
                // element, and an empty list writes nothing.
                protoMarshal.writeTag(10)
                    .writeMessage(it)
            }
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun OrderStatusTimelineContent.protoSizeImpl(): Int {
        var size = 0

        if (states.isNotEmpty()) {
            // Mirrors protoMarshalImpl with one tag per element. For example, two states give
            // tagSize(1) * 2 + messageSize(first) + messageSize(second).
            size += Sizer.tagSize(1) * states.size + states.sumBy { Sizer.messageSize(it) }
        }

        size += unknownFields.values.sumBy { it.size() }

        return size
    }

    override operator fun plus(content: OrderStatusTimelineContent?) = protoMergeImpl(content)

    override fun equals(other: Any?) =
        other is OrderStatusTimelineContent &&
            states == other.states &&
            unknownFields == other.unknownFields

    override fun hashCode(): Int {
        var result = states.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun copy(block: Builder.() -> Unit): OrderStatusTimelineContent = newBuilder().apply(block).build()

    fun newBuilder() = Builder()
        .states(states)
        .unknownFields(unknownFields)

    fun encode() = protoMarshal()

    companion object : Message.Companion<OrderStatusTimelineContent> {
        override fun protoUnmarshal(arr: ByteArray) = super.protoUnmarshal(arr)

        @JvmStatic
        fun decode(arr: ByteArray): OrderStatusTimelineContent = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): OrderStatusTimelineContent = OrderStatusTimelineContent().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): OrderStatusTimelineContent {
            var states: List<OrderStatusTimelineState> = emptyList()
            // readTag returning 0 at end of input is the only exit. Any other unrecognised tag
            // goes to unknownField, and the map read back by unknownFields() carries it into the
            // built message.
            while (true) when (protoUnmarshal.readTag()) {
                0 -> return Builder()
                    .states(states)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
                // Each occurrence appends to the list read so far, so elements keep their input
                // order.
                10 -> states = protoUnmarshal.readRepeatedMessage(states, OrderStatusTimelineState.Companion, true)
                else -> protoUnmarshal.unknownField()
            }
        }

        @JvmField
        val DEFAULT_STATES: List<OrderStatusTimelineState> = listOf()
    }

    class Builder {
        var states: List<OrderStatusTimelineState> = DEFAULT_STATES
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun states(states: List<OrderStatusTimelineState>?): Builder {
            this.states = states ?: DEFAULT_STATES
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): OrderStatusTimelineContent {
            // The outer setters are private, so this nested builder is what assigns an instance's
            // values.
            return OrderStatusTimelineContent().also {
                it.states = states
                it.unknownFields = unknownFields
            }
        }
    }
}
