/*
 * Holds a protobuf request with one repeated field of CartCheckoutOpenRequestItem messages, plus
 * any fields the decoder did not recognize. As with other messages of this kind, Builder sets the
 * private-set properties, and protoSizeImpl and protoMarshalImpl both walk the item list in order.
 * The companion's read loop collects the items before building the result. Merging two requests
 * concatenates their item lists rather than replacing one with the other.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class CartCheckoutOpenRequest : Message<CartCheckoutOpenRequest>, Serializable {
    var items: List<CartCheckoutOpenRequestItem> = listOf()
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override operator fun plus(other: CartCheckoutOpenRequest?): CartCheckoutOpenRequest = protoMergeImpl(other)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CartCheckoutOpenRequest =
        Companion.protoUnmarshal(protoUnmarshal)

    fun copy(block: Builder.() -> Unit): CartCheckoutOpenRequest = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    // Unknown fields are part of both equality and the hash code.
    override fun equals(other: Any?): Boolean =
        other is CartCheckoutOpenRequest && items == other.items && unknownFields == other.unknownFields

    override fun hashCode(): Int {
        var result = items.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Concatenates with this list first, e.g. [a] plus [b] gives [a, b]. On a clashing
     * unknown-field key the entry from other wins, and a null argument returns this.
     */
    fun CartCheckoutOpenRequest.protoMergeImpl(plus: CartCheckoutOpenRequest?): CartCheckoutOpenRequest {
        return plus?.let { other ->
            copy {
                items += other.items
                unknownFields += other.unknownFields
            }
        } ?: this
    }

    /**
     * Each item pays its own tag, so three items add three times tagSize(1) plus each item's
     * message size.
     */
    fun CartCheckoutOpenRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (items.isNotEmpty()) {
            protoSize += Sizer.tagSize(1) * items.size
            for (value in items) {
                protoSize += Sizer.messageSize(value)
            }
        }
        for ((_, field) in unknownFields) {
            protoSize += field.size()
        }
        return protoSize
    }

    /**
     * Tag 10 is field 1 with wire type 2, written once per item in list order.
     */
    fun CartCheckoutOpenRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (items.isNotEmpty()) {
          for (value in items) {
              protoMarshal.writeTag(10).writeMessage(value)
          }
        }
        if (unknownFields.isNotEmpty()) {
          protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Seeds a Builder with the current list and unknown fields; copy then applies its block on
     * top.
     */
    fun newBuilder() = Builder().items(items).unknownFields(unknownFields)

    class Builder {
        var items: List<CartCheckoutOpenRequestItem> = DEFAULT_ITEMS
        var unknownFields: Map<Int, UnknownField> = mapOf()

        // A null argument becomes the shared empty DEFAULT_ITEMS list.
        fun items(value: List<CartCheckoutOpenRequestItem>?) = apply {
            this.items = value ?: DEFAULT_ITEMS
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        fun build() = CartCheckoutOpenRequest().also {
            it.items = items
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<CartCheckoutOpenRequest> {
        @JvmField
        val DEFAULT_ITEMS: List<CartCheckoutOpenRequestItem> = listOf()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CartCheckoutOpenRequest {
            var items: List<CartCheckoutOpenRequestItem> = listOf()
            while (true) {
                // Tag 0 ends the loop and builds the result with the unknown fields gathered so
                // far.
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .items(items)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // readRepeatedMessage receives the list read so far, and its result replaces
                    // that list.
                    10 -> items = protoUnmarshal.readRepeatedMessage(items, CartCheckoutOpenRequestItem.Companion,
                        true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Starts from an empty request, so block must set everything the result needs.
         */
        fun with(block: Builder.() -> Unit): CartCheckoutOpenRequest = CartCheckoutOpenRequest().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): CartCheckoutOpenRequest = protoUnmarshal(arr)
    }
}
