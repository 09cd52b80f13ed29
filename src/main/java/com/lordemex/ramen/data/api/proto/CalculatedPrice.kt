/*
 * Carries a single signed price as a protobuf message and encodes and decodes it through the
 * jp.co.panpanini runtime. Values come in only through Builder, which is used by the companion's
 * protoUnmarshal, by copy and by with. protoMarshalImpl and protoSizeImpl both skip a price of 0,
 * so the computed size matches the written bytes. Unrecognised tags are kept in unknownFields and
 * written back on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class CalculatedPrice : Message<CalculatedPrice>, Serializable {
    var price: Int = 0
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override fun protoMarshal(marshaller: Marshaller) = marshaller.run { protoMarshalImpl(this@CalculatedPrice, this) }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CalculatedPrice = Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(other: CalculatedPrice?): CalculatedPrice = protoMergeImpl(this, other)

    infix fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    // Unknown fields take part in equality, as in the hash.
    override fun equals(other: Any?): Boolean = other is CalculatedPrice && price == other.price && unknownFields == other.unknownFields

    /**
     * Uses the same 31-multiplier combination of the two values equals compares, so equal messages
     * give equal hashes.
     */
    override fun hashCode(): Int = price.hashCode() * 31 + unknownFields.hashCode()

    fun newBuilder(): Builder = Builder()
            .price(price)
            .unknownFields(unknownFields)

    fun protoMarshalImpl(value: CalculatedPrice, protoMarshal: Marshaller) = protoMarshal.run {
        // Tag 8 is field 1 as a varint; writeInt32 is signed, so a negative price takes a ten-byte
        // varint.
        if (value.price != DEFAULT_PRICE) writeTag(8).writeInt32(value.price)
        if (value.unknownFields.isNotEmpty()) writeUnknownFields(value.unknownFields)
        Unit
    }

    fun protoSizeImpl(value: CalculatedPrice): Int = Sizer.run {
        var protoSize_ = 0
        // For example, price 100 costs tagSize(1)=1 plus int32Size(100)=1, which is 2 bytes, while
        // a price of 0 costs nothing.
        if (value.price != DEFAULT_PRICE) protoSize_ += tagSize(1) + int32Size(value.price)
        protoSize_ += value.unknownFields.map { (_, value) -> value.size() }.sum()
        protoSize_
    }

    /**
     * Keeps other's price and joins both unknown-field maps, with other winning on a shared key; a
     * null other returns value.
     */
    fun protoMergeImpl(value: CalculatedPrice, other: CalculatedPrice?): CalculatedPrice = other?.run { this copy { unknownFields = value.unknownFields + this@run.unknownFields } } ?: value

    class Builder {

        var price: Int = DEFAULT_PRICE

        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * A null argument resets price to 0.
         */
        fun price(value: Int?) = apply { price = value ?: DEFAULT_PRICE }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): CalculatedPrice = CalculatedPrice().also {
            it.price = price
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<CalculatedPrice> {
        @JvmField
        val DEFAULT_PRICE = 0

        @JvmStatic
        fun decode(arr: ByteArray): CalculatedPrice = protoUnmarshal(arr)

        /**
         * Loops until readTag returns 0 at the end of input. A repeated tag 8 overwrites the
         * earlier price, and other tags are passed to unknownField().
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CalculatedPrice { protoUnmarshal.run {
            var price = DEFAULT_PRICE


            while (true) when (readTag()) {
                0 -> return Builder()
                        .price(price)
                        .unknownFields(unknownFields())
                        .build()
                8 -> price = readInt32()
                else -> unknownField()
            }
        } }

        /**
         * Starts from a default instance, so price stays 0 unless block sets it.
         */
        fun with(block: Builder.() -> Unit) = CalculatedPrice().copy(block)
    }
}
