/*
 * Carries a current sales fee, a sell item and an item identifier as a protobuf message, with
 * encoding, decoding, sizing and merging built around field numbers 1 to 3. Each field is written
 * only when it differs from its companion default, and decoding starts from equal defaults, so
 * omitted fields come back equal to what was sent. Only the Builder sets values: copy, with, merge
 * and decode all end in build. protoMarshalImpl and protoSizeImpl test the same fields under the
 * same conditions and must be changed together.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class SmartSalesFeeRequest : Message<SmartSalesFeeRequest>, Serializable {
    var currentFee: SalesFee = SalesFee()
        private set
    var sellItem: SellItem = SellItem()
        private set
    var itemId: String = ""
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Starts from newBuilder, so any field the block does not touch keeps its current value in the
     * new instance.
     */
    fun copy(block: Builder.() -> Unit): SmartSalesFeeRequest {
        return newBuilder().apply(block).build()
    }

    fun encode(): ByteArray = protoMarshal()

    /**
     * Equality includes unknownFields. Two requests with identical known fields but different
     * unrecognised data are therefore unequal.
     */
    override fun equals(other: Any?): Boolean {
        return other is SmartSalesFeeRequest &&
            currentFee == other.currentFee &&
            sellItem == other.sellItem &&
            itemId == other.itemId &&
            unknownFields == other.unknownFields
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun hashCode(): Int {
        // Folds the four field hashes in the same order that equals compares them, multiplying the
        // running result by 31 before each addition.
        var result = currentFee.hashCode()
        result = 31 * result + sellItem.hashCode()
        result = 31 * result + itemId.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder() = Builder()
        .currentFee(currentFee)
        .sellItem(sellItem)
        .itemId(itemId)
        .unknownFields(unknownFields)

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override operator fun plus(other: SmartSalesFeeRequest?) = protoMergeImpl(other)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

    fun SmartSalesFeeRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (currentFee != DEFAULT_CURRENT_FEE) {
            // Tags 10, 18 and 26 are fields 1, 2 and 3 with the length-delimited wire type. That
            // wire type covers both nested messages and strings.
            protoMarshal.writeTag(10).writeMessage(currentFee)
        }
        if (sellItem != DEFAULT_SELL_ITEM) {
            protoMarshal.writeTag(18).writeMessage(sellItem)
        }
        if (itemId != DEFAULT_ITEM_ID) {
            protoMarshal.writeTag(26).writeString(itemId)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Message fields of this request are merged with the ones of the other request; the other request wins otherwise.
    fun SmartSalesFeeRequest.protoMergeImpl(other: SmartSalesFeeRequest?): SmartSalesFeeRequest = other?.copy {
        // Both nested messages are merged through their own plus. itemId is not assigned here, so
        // the other request's itemId stands even when it equals the default.
        currentFee = this@protoMergeImpl.currentFee?.plus(other.currentFee) ?: currentFee
        sellItem = this@protoMergeImpl.sellItem?.plus(other.sellItem) ?: sellItem
        // On a key collision, the other request's unknown field replaces this one's.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun SmartSalesFeeRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (currentFee != DEFAULT_CURRENT_FEE) {
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(currentFee)
        }
        if (sellItem != DEFAULT_SELL_ITEM) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(sellItem)
        }
        if (itemId != DEFAULT_ITEM_ID) {
            // The tag size comes from field number 3, which corresponds to the tag 26 that
            // protoMarshalImpl writes.
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(itemId)
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    class Builder {
        var currentFee: SalesFee = DEFAULT_CURRENT_FEE
        var sellItem: SellItem = DEFAULT_SELL_ITEM
        var itemId: String = DEFAULT_ITEM_ID
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build() = SmartSalesFeeRequest()
            .also { m ->
                m.currentFee = currentFee
                m.sellItem = sellItem
                m.itemId = itemId
                m.unknownFields = unknownFields
            }

        fun currentFee(currentFee: SalesFee?) = apply { this.currentFee = currentFee ?: DEFAULT_CURRENT_FEE }

        /**
         * A null itemId is stored as DEFAULT_ITEM_ID, as in the other setters, so build never
         * receives null.
         */
        fun itemId(itemId: String?) = apply { this.itemId = itemId ?: DEFAULT_ITEM_ID }

        fun sellItem(sellItem: SellItem?) = apply { this.sellItem = sellItem ?: DEFAULT_SELL_ITEM }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    }

    companion object: Message.Companion<SmartSalesFeeRequest> {
        @JvmField
        val DEFAULT_CURRENT_FEE = SalesFee()
        @JvmField
        val DEFAULT_SELL_ITEM = SellItem()
        @JvmField
        var DEFAULT_ITEM_ID = ""

        @JvmStatic
        fun decode(arr: ByteArray): SmartSalesFeeRequest = SmartSalesFeeRequest.protoUnmarshal(arr)

        /**
         * Starts from an all-default request, so only the fields set in the block differ from
         * their defaults.
         */
        fun with(block: Builder.() -> Unit): SmartSalesFeeRequest {
            return SmartSalesFeeRequest().copy(block)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SmartSalesFeeRequest {
            var currentFee: SalesFee = SalesFee()
            var sellItem: SellItem = SellItem()
            var itemId: String = ""

            while (true) {
                // Reads tags until 0, the end of input. A later occurrence of a known tag
                // overwrites the earlier value, and unrecognised tags are passed to unknownField.
                when (protoUnmarshal.readTag()) {
                    0 -> {
                        return Builder()
                            .currentFee(currentFee)
                            .sellItem(sellItem)
                            .itemId(itemId)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    }

                    10 -> currentFee = protoUnmarshal.readMessage(SalesFee.Companion)
                    18 -> sellItem = protoUnmarshal.readMessage(SellItem.Companion)
                    26 -> itemId = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
