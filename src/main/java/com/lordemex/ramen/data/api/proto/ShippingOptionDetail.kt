/*
 * Holds one text field, buyerPaysSummary, as an immutable protobuf message. Builder gathers
 * values, protoMarshalImpl writes them, protoSizeImpl counts the bytes and the companion's
 * protoUnmarshal reads them back. Changes are made only by copying: newBuilder loads the current
 * values, copy applies a block and build fills a fresh instance through the private setters.
 * Fields the decoder does not recognise are kept in unknownFields, then written back on marshal
 * and counted in the size.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class ShippingOptionDetail : Message<ShippingOptionDetail>, Serializable {
    var buyerPaysSummary: String = ""
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun newBuilder(): Builder = Builder().buyerPaysSummary(buyerPaysSummary).unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit): ShippingOptionDetail = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean = other is ShippingOptionDetail && buyerPaysSummary == other.buyerPaysSummary && unknownFields == other.unknownFields

    override fun hashCode(): Int = buyerPaysSummary.hashCode() * 31 + unknownFields.hashCode()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingOptionDetail = Companion.protoUnmarshal(protoUnmarshal)

    override val protoSize: Int
        get() = protoSizeImpl()

    override operator fun plus(other: ShippingOptionDetail?): ShippingOptionDetail = protoMergeImpl(other)

    /**
     * Skips the field when it equals the empty default, so a default message with no unknown
     * fields writes zero bytes; unknown fields are written after the known one.
     */
    fun ShippingOptionDetail.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 10: field 1, length-delimited
        if (buyerPaysSummary != DEFAULT_BUYER_PAYS_SUMMARY) protoMarshal.writeTag(10).writeString(buyerPaysSummary)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Merging with null keeps this message as it is
    fun ShippingOptionDetail.protoMergeImpl(other: ShippingOptionDetail?): ShippingOptionDetail = other?.copy {
        // With a non-null other, the result starts from other, so other's summary wins; the
        // unknown field maps are combined, and other's entry replaces this one's when both have
        // the same key.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun ShippingOptionDetail.protoSizeImpl(): Int {
        var size: Int = 0
        // This must follow the same skip rule as protoMarshalImpl, or protoSize and the written
        // bytes would disagree for an empty summary.
        if (buyerPaysSummary != DEFAULT_BUYER_PAYS_SUMMARY) size += Sizer.tagSize(1) + Sizer.stringSize(buyerPaysSummary)
        unknownFields.forEach { size += it.value.size() }
        return size
    }

    class Builder {
        var buyerPaysSummary: String = DEFAULT_BUYER_PAYS_SUMMARY

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Null falls back to the empty default, so build never stores null.
         */
        fun buyerPaysSummary(value_: String?): Builder = apply {
            buyerPaysSummary = value_ ?: DEFAULT_BUYER_PAYS_SUMMARY
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }

        fun build(): ShippingOptionDetail {
            val detail = ShippingOptionDetail()
            detail.buyerPaysSummary = buyerPaysSummary
            detail.unknownFields = unknownFields
            return detail
        }
    }

    companion object : Message.Companion<ShippingOptionDetail> {
        @JvmField
        val DEFAULT_BUYER_PAYS_SUMMARY: String = ""

        @JvmStatic
        fun decode(arr: ByteArray): ShippingOptionDetail = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): ShippingOptionDetail = ShippingOptionDetail().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingOptionDetail {
            var buyer_pays_summary: String = ""
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends the loop, and the message is built from the last summary
                    // read plus whatever unknownField collected; if field 1 appears twice, the
                    // later value wins.
                    0 -> return Builder()
                        .buyerPaysSummary(buyer_pays_summary)
                        .unknownFields(protoUnmarshal.unknownFields()).build()
                    10 -> buyer_pays_summary = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
