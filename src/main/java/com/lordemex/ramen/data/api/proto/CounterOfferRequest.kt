/*
 * Defines a protobuf message that carries a single int64 price as field 1 and keeps any fields it
 * does not recognise as unknown fields. Instances are built through Builder, and copy and merge
 * both go back through newBuilder so that the price and unknown fields are carried over together.
 * Encoding and protoSize both skip a price equal to DEFAULT_PRICE, which keeps the computed size
 * in step with the bytes actually written. Decoding reads tags until it gets a zero tag and then
 * builds the result from the collected values.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class CounterOfferRequest : Message<CounterOfferRequest>, Serializable {

    var price: Long = DEFAULT_PRICE
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Seeds a builder with both fields, so copy only changes what its block sets.
     */
    fun newBuilder() = Builder().price(price).unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit): CounterOfferRequest = newBuilder().apply(block).build()

    fun encode() = protoMarshal()

    override fun equals(other: Any?) =
        other is CounterOfferRequest && price == other.price && unknownFields == other.unknownFields

    override fun hashCode() = price.hashCode() * 31 + unknownFields.hashCode()

    override operator fun plus(other: CounterOfferRequest?): CounterOfferRequest = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CounterOfferRequest =
        Companion.protoUnmarshal(protoUnmarshal)

    override val protoSize: Int
        get() = protoSizeImpl()

    fun CounterOfferRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 8: field 1, varint wire type
        if (price != DEFAULT_PRICE) protoMarshal.writeTag(8).writeInt64(price)
        // Unknown fields are written back out, so fields this class does not model survive a
        // decode followed by an encode.
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Copies the other message, appending its unknown fields to the receiver's own.
    fun CounterOfferRequest.protoMergeImpl(other: CounterOfferRequest?): CounterOfferRequest =
        other?.copy {
            // On a duplicate field number, Map plus keeps the entry from other.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    fun CounterOfferRequest.protoSizeImpl(): Int {
        var protoSize = 0
        // This must use the same default check as protoMarshalImpl, or protoSize would count bytes
        // that are never written.
        if (price != DEFAULT_PRICE) protoSize += Sizer.tagSize(1) + Sizer.int64Size(price)
        protoSize += unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    companion object : Message.Companion<CounterOfferRequest> {
        @JvmStatic
        fun decode(arr: ByteArray): CounterOfferRequest {
            return protoUnmarshal(arr)
        }

        const val DEFAULT_PRICE = 0L

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CounterOfferRequest {
            // Starting from the default means input without field 1 decodes to a price of 0.
            var price = 0L

            loop@ while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> break@loop
                    // If field 1 appears more than once, the last value read wins.
                    8 -> price = protoUnmarshal.readInt64()
                    else -> protoUnmarshal.unknownField()
                }
            }

            // The unmarshaller gathers the unknown fields during the loop, so they are read only
            // after it ends.
            return Builder()
                .price(price)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }

        fun with(block: Builder.() -> Unit) = CounterOfferRequest().copy(block)
    }

    class Builder {
        var price: Long = DEFAULT_PRICE
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null price falls back to DEFAULT_PRICE.
         */
        fun price(price: Long?) = this.apply { this.price = price ?: DEFAULT_PRICE }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) =
            this.apply { this.unknownFields = unknownFields }

        /**
         * Builder is nested in the class, so it can use the private setters.
         */
        fun build(): CounterOfferRequest = CounterOfferRequest().also {
            it.price = price
            it.unknownFields = unknownFields
        }
    }
}
