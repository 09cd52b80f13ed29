/*
 * Wraps a list of SellItem messages as a protobuf request, and handles its encoding, size
 * calculation, merging and decoding. Values are set through Builder, which with, copy, newBuilder
 * and the companion decoder all use. Each SellItem is written as a nested message under field 1,
 * and protoSizeImpl must count exactly those bytes. Tags the decoder does not recognise are kept
 * in unknownFields and are written back on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PriceEstimationRequest : Message<PriceEstimationRequest>, Serializable {
    var sellItems: List<SellItem> = emptyList()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    class Builder {
        var sellItems: List<SellItem> = DEFAULT_SELL_ITEMS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): PriceEstimationRequest = PriceEstimationRequest().also {
            it.sellItems = sellItems
            it.unknownFields = unknownFields
        }

        /**
         * Null resets the field to the empty default list instead of keeping the current one.
         */
        fun sellItems(sellItems: List<SellItem>?) = apply {
            this.sellItems = sellItems ?: DEFAULT_SELL_ITEMS
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }
    }

    fun copy(block: Builder.() -> Unit): PriceEstimationRequest = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean =
            other is PriceEstimationRequest
                    && sellItems == other.sellItems
                    && unknownFields == other.unknownFields

    override val protoSize: Int get() = protoSizeImpl()

    /**
     * Combines both fields with the multiply-by-31 chain so that it stays consistent with equals.
     */
    override fun hashCode(): Int = sellItems.hashCode().times(31).plus(unknownFields.hashCode())

    fun newBuilder(): Builder = Builder().sellItems(sellItems).unknownFields(unknownFields)

    /**
     * a + null returns a itself.
     */
    override operator fun plus(other: PriceEstimationRequest?): PriceEstimationRequest = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PriceEstimationRequest = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Tag 10 is field 1 with wire type 2 (1 << 3 | 2). Each item gets its own tag followed by the
     * nested message, so an empty list writes nothing.
     */
    fun PriceEstimationRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (sellItems.isNotEmpty()) {
            for (v in sellItems) protoMarshal.writeTag(10).writeMessage(v)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * The item lists are joined in the order this then other. Since sellItems is the only declared
     * field, nothing from this is dropped, except unknown fields whose numbers clash, where
     * other's entry wins.
     */
    fun PriceEstimationRequest.protoMergeImpl(other: PriceEstimationRequest?): PriceEstimationRequest = other?.copy {
        this.sellItems = this@protoMergeImpl.sellItems + other.sellItems
        this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun PriceEstimationRequest.protoSizeImpl(): Int {
        var protoSize = 0

        if (sellItems.isNotEmpty()) {
            // Two items cost 2 × tagSize(1) plus both messageSize values, matching one
            // writeTag(10) per item in protoMarshalImpl.
            val fieldSize = with(Sizer) { tagSize(1) * sellItems.size + sellItems.sumBy { messageSize(it) } }
            protoSize += fieldSize
        }
        protoSize += unknownFields.values.sumBy { it.size() }

        return protoSize
    }

    companion object : Message.Companion<PriceEstimationRequest> {
        @JvmStatic
        fun decode(arr: ByteArray): PriceEstimationRequest = protoUnmarshal(arr)

        @JvmField
        val DEFAULT_SELL_ITEMS: List<SellItem> = emptyList()

        /**
         * Builds from a fresh all-default instance, so any list the block does not set stays
         * empty.
         */
        fun with(block: Builder.() -> Unit): PriceEstimationRequest = PriceEstimationRequest().copy(block)

        /**
         * Reads tags until readTag returns 0. The bare name SellItem refers to that type's
         * companion object, which is passed to readRepeatedMessage along with the list read so
         * far.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PriceEstimationRequest = with(protoUnmarshal) {
            var _sellItems: List<SellItem> = DEFAULT_SELL_ITEMS

            while (true) {
                val tag = readTag()

                when (tag) {
                    0 -> break
                    10 -> _sellItems = readRepeatedMessage(_sellItems, SellItem, true)

                    else -> unknownField()
                }
            }

            // Unrecognised tags are handed to unknownField(), and this same unmarshaller's
            // unknownFields() is attached to the built request.
            Builder().sellItems(_sellItems).unknownFields(unknownFields()).build()
        }
    }
}
