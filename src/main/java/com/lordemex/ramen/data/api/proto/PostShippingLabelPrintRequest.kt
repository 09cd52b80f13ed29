/*
 * Defines an immutable protobuf message holding an order id string and a 64-bit shipping class id,
 * along with any fields whose tags it does not recognise. Values are set only through Builder,
 * which is used in three ways: directly, through copy or newBuilder (both seeded with the current
 * values), or through the companion's protoUnmarshal (which reads tags into locals and builds once
 * the input ends). protoMarshalImpl and protoSizeImpl skip the same default values, so they agree
 * on which fields are present. equals and hashCode cover the same three properties, so a new field
 * must be added to each of these and to the builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PostShippingLabelPrintRequest : Message<PostShippingLabelPrintRequest>, Serializable {
    /**
     * The setters are private, so only Builder.build assigns values after construction; as a
     * nested class, Builder can reach them.
     */
    var orderId: String = ""
        private set

    var shippingClassId: Long = 0L
        private set

    /**
     * Keeps tags that protoUnmarshal did not recognise, so that protoMarshalImpl can write them
     * back out and protoSizeImpl can count them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Starts from newBuilder, so any property the block leaves alone keeps its current value; the
     * receiver itself is not changed.
     */
    fun copy(block: (Builder) -> Unit) = newBuilder().apply(block).build()

    fun encode() = protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

    override fun plus(request: PostShippingLabelPrintRequest?) = protoMergeImpl(request)

    override val protoSize: Int
        get() = protoSizeImpl()

    fun PostShippingLabelPrintRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        with(protoMarshal) {
            // Tag 10 is field 1 with wire type 2 (length-delimited), since (1 shl 3) or 2 = 10;
            // tag 16 is field 2 with wire type 0 (varint), since (2 shl 3) or 0 = 16. An empty
            // order id and a class id of 0 are skipped, so such a message writes only its unknown
            // fields.
            if (orderId != DEFAULT_ORDER_ID) writeTag(10).writeString(orderId)
            if (shippingClassId != DEFAULT_SHIPPING_CLASS_ID) writeTag(16).writeInt64(shippingClassId)
            if (unknownFields.isNotEmpty()) writeUnknownFields(unknownFields)
        }
    }

    // Returns a copy of the other message carrying the merged unknown fields, or this one if there is none
    fun PostShippingLabelPrintRequest.protoMergeImpl(request: PostShippingLabelPrintRequest?): PostShippingLabelPrintRequest {
        // Known fields come entirely from request. On a shared unknown key the request's entry
        // wins, so {5:a} merged with {5:b, 7:c} gives {5:b, 7:c}.
        return request?.copy { it.unknownFields = this@protoMergeImpl.unknownFields + request.unknownFields } ?: this
    }

    fun PostShippingLabelPrintRequest.protoSizeImpl(): Int {
        var size = 0
        // Takes field numbers 1 and 2 rather than the full tags, and uses the same skip-default
        // tests as protoMarshalImpl.
        if (orderId != DEFAULT_ORDER_ID) size += Sizer.tagSize(1) + Sizer.stringSize(orderId)
        if (shippingClassId != DEFAULT_SHIPPING_CLASS_ID) size += Sizer.tagSize(2) + Sizer.int64Size(shippingClassId)
        unknownFields.values.forEach { size += it.size() }
        return size
    }

    override fun equals(other: Any?): Boolean {
        return other is PostShippingLabelPrintRequest &&
            this.orderId == other.orderId &&
            this.shippingClassId == other.shippingClassId &&
            this.unknownFields == other.unknownFields
    }

    /**
     * Combines the same three properties that equals compares, so equal messages hash alike.
     */
    override fun hashCode(): Int {
        var res = orderId.hashCode()
        res = 31 * res + shippingClassId.hashCode()
        res = 31 * res + unknownFields.hashCode()
        return res
    }

    fun newBuilder() = Builder()
            .orderId(orderId)
            .shippingClassId(shippingClassId)
            .unknownFields(unknownFields)

    class Builder {
        var orderId = DEFAULT_ORDER_ID
        var shippingClassId = DEFAULT_SHIPPING_CLASS_ID
        var unknownFields = mapOf<Int, UnknownField>()

        // A null argument falls back to the default, so a built message never holds null.
        fun orderId(orderId: String?) = apply { this.orderId = orderId ?: DEFAULT_ORDER_ID }

        fun shippingClassId(shippingClassId: Long?) = apply { this.shippingClassId = shippingClassId ?: DEFAULT_SHIPPING_CLASS_ID }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build() = PostShippingLabelPrintRequest().let {
            it.orderId = orderId
            it.shippingClassId = shippingClassId
            it.unknownFields = unknownFields
            it
        }
    }

    companion object : Message.Companion<PostShippingLabelPrintRequest> {
        const val DEFAULT_SHIPPING_CLASS_ID: Long = 0

        @JvmField
        var DEFAULT_ORDER_ID = ""

        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostShippingLabelPrintRequest = with(protoUnmarshal) {
            var orderId: String = ""
            var shippingClassId: Long = 0L
            // Reads until readTag yields 0. A repeated tag overwrites the earlier value, so the
            // last one wins. Every other tag goes to unknownField(), and unknownFields() is read
            // once, after the loop.
            loop@ while (true) {
                when (readTag()) {
                    0 -> break@loop
                    10 -> orderId = readString()
                    16 -> shippingClassId = readInt64()
                    else -> unknownField()
                }
            }

            PostShippingLabelPrintRequest.Builder()
                .orderId(orderId)
                .shippingClassId(shippingClassId)
                .unknownFields(unknownFields())
                .build()
        }

        /**
         * Applies the block to a fresh default instance, so any property the block does not set
         * stays at its default.
         */
        fun with(block: Builder.() -> Unit) = PostShippingLabelPrintRequest().copy(block)
    }
}
