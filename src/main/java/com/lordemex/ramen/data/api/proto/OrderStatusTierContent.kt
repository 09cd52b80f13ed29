/*
 * Holds a protobuf message with one nested SellerTier field plus any unrecognized fields, and
 * converts it to and from wire format. Decoding in the companion reads tags until a zero tag and
 * then assembles the result through the Builder. Encoding and size calculation both skip a
 * sellerTier equal to the default. Fields are set only through the Builder or copy, so each change
 * yields a new instance.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class OrderStatusTierContent : Message<OrderStatusTierContent>, Serializable {
    var sellerTier: SellerTier = SellerTier()
        private set
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override operator fun plus(other: OrderStatusTierContent?) = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(unmarshaller: Unmarshaller): OrderStatusTierContent =
        Companion.protoUnmarshal(unmarshaller)

    override val protoSize: Int
        get() = protoSizeImpl()

    fun encode() = protoMarshal()

    fun OrderStatusTierContent.protoMergeImpl(other: OrderStatusTierContent?): OrderStatusTierContent = other?.copy {
        // With a null other, this is returned unchanged. Otherwise sellerTier is combined through
        // SellerTier's plus, and for duplicate unknown-field keys, other's entries win.
        it.sellerTier = this@protoMergeImpl.sellerTier?.plus(other.sellerTier) ?: it.sellerTier
        it.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun OrderStatusTierContent.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 10 is field 1, length-delimited. A default sellerTier writes nothing, so a default
        // instance with no unknown fields encodes to zero bytes.
        if (sellerTier != DEFAULT_SELLER_TIER) protoMarshal.writeTag(10).writeMessage(sellerTier)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    fun OrderStatusTierContent.protoSizeImpl(): Int {
        var protoSize = 0
        // Must mirror protoMarshalImpl's default check, or the computed size would not match the
        // bytes written.
        if (sellerTier != DEFAULT_SELLER_TIER) protoSize += Sizer.tagSize(1) + Sizer.messageSize(sellerTier)
        unknownFields.entries.forEach { protoSize += it.value.size() }
        return protoSize
    }

    fun copy(block: (Builder) -> Unit) = newBuilder().apply(block).build()
    /**
     * Seeds a Builder with this instance's current values, so copy only overrides what its block
     * sets.
     */
    fun newBuilder() = Builder().sellerTier(sellerTier).unknownFields(unknownFields)
    class Builder {
        var sellerTier: SellerTier = DEFAULT_SELLER_TIER
        var unknownFields: Map<Int, UnknownField> = mapOf()

        // A null argument falls back to DEFAULT_SELLER_TIER.
        fun sellerTier(sellerTier: SellerTier?) = apply { this.sellerTier = sellerTier ?: DEFAULT_SELLER_TIER }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
        fun build() = OrderStatusTierContent().also {
            it.sellerTier = sellerTier
            it.unknownFields = unknownFields
        }
    }
    override fun equals(other: Any?) = other is OrderStatusTierContent &&
        sellerTier == other.sellerTier &&
        unknownFields == other.unknownFields
    override fun hashCode() = sellerTier.hashCode() * 31 + unknownFields.hashCode()
    companion object : Message.Companion<OrderStatusTierContent> {
        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)
        fun with(block: (Builder) -> Unit) = OrderStatusTierContent().copy(block)

        override fun protoUnmarshal(unmarshaller: Unmarshaller): OrderStatusTierContent {
            var sellerTier = SellerTier()
            while (true) {
                when (unmarshaller.readTag()) {
                    // A zero tag returns the result built from the last sellerTier read, along
                    // with the unknown fields collected by the else branch.
                    0 -> return Builder().sellerTier(sellerTier).unknownFields(unmarshaller.unknownFields()).build()
                    // A repeated tag 10 replaces the earlier sellerTier instead of merging into
                    // it.
                    10 -> sellerTier = unmarshaller.readMessage(SellerTier.Companion)
                    else -> unmarshaller.unknownField()
                }
            }
        }

        @JvmField
        val DEFAULT_SELLER_TIER: SellerTier = SellerTier()
    }
}
