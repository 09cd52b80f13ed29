/*
 * Holds a fee quote made of a list of SalesFee entries, a minimum price, a maximum price and a
 * payload string, and converts it to and from protobuf wire form using the jp.co.panpanini
 * Marshaller, Unmarshaller and Sizer. Outside code cannot assign the properties; every instance
 * gets its values from Builder.build, which newBuilder, copy, the companion's with and
 * protoUnmarshal all use. protoMarshalImpl and protoSizeImpl skip the same default-valued fields,
 * so the reported size matches the bytes written. Tags the decoder does not recognise are kept in
 * unknownFields and written back out on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SmartSalesFeeResponse : Message<SmartSalesFeeResponse>, Serializable {
    /**
     * Mutable staging area for a new message; each setter treats null as the default, so no field
     * can end up null.
     */
    class Builder {
        var fees: List<SalesFee> = DEFAULT_FEES
        var minPrice: Int = DEFAULT_MIN_PRICE
        var maxPrice: Int = DEFAULT_MAX_PRICE
        var feePayload: String = DEFAULT_FEE_PAYLOAD
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun fees(fees: List<SalesFee>?) = apply { this.fees = fees ?: DEFAULT_FEES }

        fun minPrice(minPrice: Int?) = apply { this.minPrice = minPrice ?: DEFAULT_MIN_PRICE }

        fun maxPrice(maxPrice: Int?) = apply { this.maxPrice = maxPrice ?: DEFAULT_MAX_PRICE }

        fun feePayload(feePayload: String?) = apply { this.feePayload = feePayload ?: DEFAULT_FEE_PAYLOAD }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * Creates a fresh instance and assigns its private properties directly; this is the only
         * place in this file where they are assigned.
         */
        fun build(): SmartSalesFeeResponse {
            return SmartSalesFeeResponse().also {
                it.fees = fees
                it.minPrice = minPrice
                it.maxPrice = maxPrice
                it.feePayload = feePayload
                it.unknownFields = unknownFields
            }
        }
    }

    /**
     * Seeds a Builder with this message's current values, so copy changes only the fields its
     * block sets.
     */
    fun newBuilder(): Builder {
        return Builder()
            .fees(fees)
            .minPrice(minPrice)
            .maxPrice(maxPrice)
            .feePayload(feePayload)
            .unknownFields(unknownFields)
    }

    fun copy(block: Builder.() -> Unit): SmartSalesFeeResponse {
        return newBuilder().also(block).build()
    }

    override operator fun plus(other: SmartSalesFeeResponse?): SmartSalesFeeResponse = protoMergeImpl(this, other)

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SmartSalesFeeResponse = Companion.protoUnmarshal(protoUnmarshal)

    // Tags are (field number << 3) | wire type
    fun protoMarshalImpl(response: SmartSalesFeeResponse, protoMarshal: Marshaller) {
        with(response) {
            // Tag 18 is field 2 with the length-delimited wire type; each fee is written as its
            // own entry, and an empty list writes nothing.
            if (fees.isNotEmpty()) {
                fees.forEach {
                    protoMarshal.writeTag(18).writeMessage(it)
                }
            }
            // A price of 0 is the default, so it is left out and reads back as 0; tag 24 is field
            // 3 as a varint.
            if (minPrice != DEFAULT_MIN_PRICE) {
                protoMarshal.writeTag(24).writeInt32(minPrice)
            }
            // Tag 32 is field 4 as a varint.
            if (maxPrice != DEFAULT_MAX_PRICE) {
                protoMarshal.writeTag(32).writeInt32(maxPrice)
            }
            // Tag 42 is field 5, length-delimited; an empty payload is not written.
            if (feePayload != DEFAULT_FEE_PAYLOAD) {
                protoMarshal.writeTag(42).writeString(feePayload)
            }
            unknownFields.also {
                if (it.isNotEmpty()) {
                    protoMarshal.writeUnknownFields(it)
                }
            }
        }
    }

    // Scalar fields come from the merged message, repeated and unknown fields are concatenated
    fun protoMergeImpl(base: SmartSalesFeeResponse, response: SmartSalesFeeResponse?): SmartSalesFeeResponse = response?.copy {
        fees = base.fees + response.fees
        unknownFields = base.unknownFields + response.unknownFields
    } ?: base

    /**
     * Each condition here must match the one in protoMarshalImpl so that the size equals the
     * encoded length; every fee adds one field-2 tag plus its message size.
     */
    fun protoSizeImpl(response: SmartSalesFeeResponse): Int {
        var size = 0
        with(response) {
            if (fees.isNotEmpty()) {
                size += (Sizer.tagSize(2) * fees.size) + fees.sumBy { Sizer.messageSize(it) }
            }
            if (minPrice != DEFAULT_MIN_PRICE) {
                size += Sizer.tagSize(3) + Sizer.int32Size(minPrice)
            }
            if (maxPrice != DEFAULT_MAX_PRICE) {
                size += Sizer.tagSize(4) + Sizer.int32Size(maxPrice)
            }
            if (feePayload != DEFAULT_FEE_PAYLOAD) {
                size += Sizer.tagSize(5) + Sizer.stringSize(feePayload)
            }
            // Unknown fields count at their own stored size, which corresponds to what
            // writeUnknownFields emits.
            size += unknownFields.map { it.value.size() }.sum()
        }
        return size
    }

    companion object : Message.Companion<SmartSalesFeeResponse> {
        @JvmField
        val DEFAULT_FEES: List<SalesFee> = emptyList()

        @JvmField
        val DEFAULT_MIN_PRICE: Int = 0

        @JvmField
        val DEFAULT_MAX_PRICE: Int = 0

        @JvmField
        val DEFAULT_FEE_PAYLOAD: String = ""

        @JvmStatic
        fun decode(arr: ByteArray): SmartSalesFeeResponse = protoUnmarshal(arr)

        /**
         * Starts from an all-default instance, so any field the block leaves alone stays 0, an
         * empty list or an empty string.
         */
        fun with(block: Builder.() -> Unit): SmartSalesFeeResponse {
            return SmartSalesFeeResponse().copy(block)
        }

        @Suppress("ComplexMethod")
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SmartSalesFeeResponse {
            var fees: List<SalesFee> = DEFAULT_FEES
            var minPrice: Int = DEFAULT_MIN_PRICE
            var maxPrice: Int = DEFAULT_MAX_PRICE
            var feePayload: String = DEFAULT_FEE_PAYLOAD
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .fees(fees)
                        .minPrice(minPrice)
                        .maxPrice(maxPrice)
                        .feePayload(feePayload)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // Passes in the list read so far, so fees from separate tag-18 entries
                    // accumulate.
                    18 -> fees = protoUnmarshal.readRepeatedMessage(fees, SalesFee, true)
                    24 -> minPrice = protoUnmarshal.readInt32()
                    32 -> maxPrice = protoUnmarshal.readInt32()
                    42 -> feePayload = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    fun encode(): ByteArray = protoMarshal()

    /**
     * The setter is private, so callers get changed values only through copy, with or plus.
     */
    var fees: List<SalesFee> = DEFAULT_FEES
        private set

    var minPrice: Int = DEFAULT_MIN_PRICE
        private set

    var maxPrice: Int = DEFAULT_MAX_PRICE
        private set

    var feePayload: String = DEFAULT_FEE_PAYLOAD
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Uses the same five fields as equals, unknown fields included, so equal messages produce
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = fees.hashCode()
        result = 31 * result + minPrice.hashCode()
        result = 31 * result + maxPrice.hashCode()
        result = 31 * result + feePayload.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Two messages whose known fields match but whose unknownFields differ are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return (other is SmartSalesFeeResponse &&
            fees == other.fees &&
            minPrice == other.minPrice &&
            maxPrice == other.maxPrice &&
            feePayload == other.feePayload &&
            unknownFields == other.unknownFields)
    }
}
