/*
 * Wraps a single checkout line item plus any unrecognised fields, and converts it to and from the
 * protobuf wire format. Changes go through Builder, reached from copy or with. Encoding, sizing
 * and decoding all treat a line item equal to DEFAULT_LINE_ITEM as absent.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class CheckoutOpenRequest : Message<CheckoutOpenRequest>, Serializable {
    var lineItem: CheckoutLineItem = CheckoutLineItem()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set
    fun copy(block: Builder.() -> Unit): CheckoutOpenRequest {
        return newBuilder().apply(block).build()
    }
    fun encode(): ByteArray {
        return protoMarshal()
    }
    /**
     * Unknown fields count toward equality as well as the line item.
     */
    override fun equals(other: Any?): Boolean = other is CheckoutOpenRequest &&
        this.lineItem == other?.lineItem &&
        this.unknownFields == other?.unknownFields
    override val protoSize: Int
        get() = protoSizeImpl()
    override fun hashCode(): Int = lineItem.hashCode() * 31 +
        unknownFields.hashCode()
    fun newBuilder(): Builder {
        return Builder()
            .lineItem(lineItem)
            .unknownFields(unknownFields)
    }
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutOpenRequest =
        Companion.protoUnmarshal(protoUnmarshal)
    override operator fun plus(additionalMessage: CheckoutOpenRequest?):
        CheckoutOpenRequest = protoMergeImpl(additionalMessage)
    /**
     * Tag 10 is field 1 with wire type 2, that is (1 shl 3) or 2. When the line item equals the
     * default and there are no unknown fields, nothing is written at all.
     */
    fun CheckoutOpenRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (lineItem != DEFAULT_LINE_ITEM) {
            protoMarshal.writeTag(10).writeMessage(lineItem)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }
    /**
     * A null other returns the receiver. Otherwise the two line items are merged through
     * CheckoutLineItem's plus, and for duplicate unknown field keys other's entry is kept.
     */
    fun CheckoutOpenRequest.protoMergeImpl(other: CheckoutOpenRequest?): CheckoutOpenRequest =
        other?.copy {
            // Inside the block the fields resolve to the builder, which starts from [other]; the
            // receiver's are read through this@protoMergeImpl.
            lineItem = this@protoMergeImpl.lineItem?.plus(other.lineItem) ?: lineItem
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    /**
     * Mirrors protoMarshalImpl so the size agrees with the bytes written. The tag size uses field
     * number 1, and a default line item adds nothing.
     */
    fun CheckoutOpenRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (lineItem != DEFAULT_LINE_ITEM) {
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(lineItem)
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }
    companion object : Message.Companion<CheckoutOpenRequest> {
        @JvmField
        val DEFAULT_LINE_ITEM: CheckoutLineItem = CheckoutLineItem()
        @JvmStatic
        fun decode(arr: ByteArray): CheckoutOpenRequest = protoUnmarshal(arr)
        fun with(block: Builder.() -> Unit): CheckoutOpenRequest =
            CheckoutOpenRequest().copy(block)
        /**
         * Loops until readTag yields 0. A repeated tag 10 replaces the line item read earlier, and
         * any other tag goes to unknownField, to be returned by unknownFields when the message is
         * built.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutOpenRequest {
            var _lineItem: CheckoutLineItem = CheckoutLineItem()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    10 -> _lineItem = protoUnmarshal.readMessage(CheckoutLineItem)
                    0 -> return Builder()
                        .lineItem(_lineItem)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
    class Builder {
        var lineItem: CheckoutLineItem = DEFAULT_LINE_ITEM
        var unknownFields: Map<Int, UnknownField> = emptyMap()
        fun build(): CheckoutOpenRequest = CheckoutOpenRequest().also {
            it.lineItem = lineItem
            it.unknownFields = unknownFields
        }
        /**
         * A null argument falls back to DEFAULT_LINE_ITEM, so the built message never holds a null
         * line item.
         */
        fun lineItem(lineItem: CheckoutLineItem?): Builder = apply {
            this.lineItem = lineItem ?: DEFAULT_LINE_ITEM
        }
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder =
            apply {
            this.unknownFields = unknownFields
        }
    }
}
