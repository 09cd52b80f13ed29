/*
 * Holds four numeric counters of a vendor reply and converts them to and from protobuf wire bytes.
 * Decoding runs through the companion's protoUnmarshal, which reads tags into local variables and
 * hands them to a Builder. Encoding and sizing walk the same four fields in field-number order and
 * skip values equal to their defaults, so the two always agree. From outside the class an instance
 * cannot be changed: copy and newBuilder seed a Builder from the current values and build a fresh
 * object. Tags the decoder does not recognise are kept, then written back and counted.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetVendorLorroviaResponse : Message<GetVendorLorroviaResponse>, Serializable {
    /**
     * Each counter starts at its zero default, and its setter is private, so only Builder.build
     * assigns it after construction.
     */
    var numTotalListings: Int = DEFAULT_NUM_TOTAL_LISTINGS
        private set
    var numTotalSales: Int = DEFAULT_NUM_TOTAL_SALES
        private set
    var numTotalPurchases: Int = DEFAULT_NUM_TOTAL_PURCHASES
        private set
    var created: Long = DEFAULT_CREATED
        private set
    /**
     * Holds the unrecognised entries collected during decoding, so that protoMarshalImpl can write
     * them out again and protoSizeImpl can count them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    companion object : Message.Companion<GetVendorLorroviaResponse> {
        const val DEFAULT_NUM_TOTAL_LISTINGS = 0
        const val DEFAULT_NUM_TOTAL_SALES = 0
        const val DEFAULT_NUM_TOTAL_PURCHASES = 0
        const val DEFAULT_CREATED = 0L
        /**
         * Starts from an all-default instance, so any field the block leaves alone stays 0.
         */
        fun with(block: Builder.() -> Unit): GetVendorLorroviaResponse = GetVendorLorroviaResponse().copy(block)
        @JvmStatic
        fun decode(arr: ByteArray): GetVendorLorroviaResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetVendorLorroviaResponse {
            // The locals start at their defaults, so a field missing from the input decodes as 0.
            // If a tag repeats, the last value read wins, because each case simply overwrites the
            // local.
            var numTotalListings: Int = DEFAULT_NUM_TOTAL_LISTINGS
            var numTotalSales: Int = DEFAULT_NUM_TOTAL_SALES
            var numTotalPurchases: Int = DEFAULT_NUM_TOTAL_PURCHASES
            var created: Long = DEFAULT_CREATED
            // Each tag is (field number << 3) | wire type; tag 0 marks the end of the input.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> break
                    // Tag 8 is field 1 with wire type 0 (varint), and 16, 24 and 32 are fields 2,
                    // 3 and 4 in the same way; for example, 3 << 3 | 0 = 24.
                    8 -> numTotalListings = protoUnmarshal.readInt32()
                    16 -> numTotalSales = protoUnmarshal.readInt32()
                    24 -> numTotalPurchases = protoUnmarshal.readInt32()
                    32 -> created = protoUnmarshal.readInt64()
                    else -> protoUnmarshal.unknownField()
                }
            }
            // The values go through the Builder, whose setters turn null into defaults, and the
            // unknown entries gathered by unknownField() are attached at the end.
            return Builder()
                    .numTotalListings(numTotalListings)
                    .numTotalSales(numTotalSales)
                    .numTotalPurchases(numTotalPurchases)
                    .created(created)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
        }
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * For a + b, the result comes from protoMergeImpl, and a null b returns a unchanged.
     */
    override operator fun plus(response: GetVendorLorroviaResponse?): GetVendorLorroviaResponse = protoMergeImpl(response)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetVendorLorroviaResponse = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * The constructor is internal, so code outside the module gets a Builder only through with,
     * copy or newBuilder.
     */
    class Builder internal constructor() {
        var numTotalListings: Int = DEFAULT_NUM_TOTAL_LISTINGS
        var numTotalSales: Int = DEFAULT_NUM_TOTAL_SALES
        var numTotalPurchases: Int = DEFAULT_NUM_TOTAL_PURCHASES
        var created: Long = DEFAULT_CREATED
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun build(): GetVendorLorroviaResponse = GetVendorLorroviaResponse().also { response ->
            response.numTotalListings = numTotalListings
            response.numTotalSales = numTotalSales
            response.numTotalPurchases = numTotalPurchases
            response.created = created
            response.unknownFields = unknownFields
        }

        // A null argument resets the field to its default rather than keeping the earlier value;
        // for example, numTotalListings(5) followed by numTotalListings(null) leaves 0.
        fun numTotalListings(numTotalListings: Int?): Builder = apply { this.numTotalListings = numTotalListings ?: DEFAULT_NUM_TOTAL_LISTINGS }
        fun numTotalSales(numTotalSales: Int?): Builder = apply { this.numTotalSales = numTotalSales ?: DEFAULT_NUM_TOTAL_SALES }
        fun numTotalPurchases(numTotalPurchases: Int?): Builder = apply { this.numTotalPurchases = numTotalPurchases ?: DEFAULT_NUM_TOTAL_PURCHASES }
        fun created(created: Long?): Builder = apply { this.created = created ?: DEFAULT_CREATED }
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }
    }

    fun newBuilder(): Builder = Builder()
            .numTotalListings(this.numTotalListings)
            .numTotalSales(this.numTotalSales)
            .numTotalPurchases(this.numTotalPurchases)
            .created(this.created)
            .unknownFields(this.unknownFields)

    /**
     * The unknown fields are compared too, so two responses with equal counters but different
     * unrecognised data are not equal.
     */
    override fun equals(other: Any?): Boolean = other is GetVendorLorroviaResponse &&
            this.numTotalListings == other.numTotalListings &&
            this.numTotalSales == other.numTotalSales &&
            this.numTotalPurchases == other.numTotalPurchases &&
            this.created == other.created &&
            this.unknownFields == other.unknownFields

    /**
     * The same five values are folded by 31. For counters 1, 0, 0, 0L and an empty map, the steps
     * are 1, 31, 961, 29791 and 923521.
     */
    override fun hashCode(): Int = numTotalListings.hashCode()
            .times(31).plus(numTotalSales.hashCode())
            .times(31).plus(numTotalPurchases.hashCode())
            .times(31).plus(created.hashCode())
            .times(31).plus(unknownFields.hashCode())

    fun GetVendorLorroviaResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // A field equal to its default is left out entirely, so an all-zero response with no
        // unknown fields encodes to no bytes, and the decoder restores 0 from its own defaults.
        if (this.numTotalListings != DEFAULT_NUM_TOTAL_LISTINGS) protoMarshal.writeTag(8).writeInt32(this.numTotalListings)
        if (this.numTotalSales != DEFAULT_NUM_TOTAL_SALES) protoMarshal.writeTag(16).writeInt32(this.numTotalSales)
        if (this.numTotalPurchases != DEFAULT_NUM_TOTAL_PURCHASES) protoMarshal.writeTag(24).writeInt32(this.numTotalPurchases)
        if (this.created != DEFAULT_CREATED) protoMarshal.writeTag(32).writeInt64(this.created)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Inside the copy block, unknownFields is the builder's, which starts from the response's own map.
    fun GetVendorLorroviaResponse.protoMergeImpl(response: GetVendorLorroviaResponse?): GetVendorLorroviaResponse = response?.copy {
        // The merged result takes all four counters from the argument, even where they are zero.
        // The unknown fields are combined, and on a duplicate key the argument's entry replaces
        // this one, because Map plus lets the right side win.
        unknownFields = this@protoMergeImpl.unknownFields + response.unknownFields
    } ?: this

    fun GetVendorLorroviaResponse.protoSizeImpl(): Int {
        var protoSize = 0
        // The Sizer takes the field number, so tagSize(1) sizes the tag 8 written by
        // protoMarshalImpl. These default checks mirror the marshal side so that the sizes line up
        // with the bytes written.
        if (this.numTotalListings != GetVendorLorroviaResponse.DEFAULT_NUM_TOTAL_LISTINGS) protoSize += with(Sizer) { tagSize(1) + int32Size(this@protoSizeImpl.numTotalListings) }
        if (this.numTotalSales != GetVendorLorroviaResponse.DEFAULT_NUM_TOTAL_SALES) protoSize += with(Sizer) { tagSize(2) + int32Size(this@protoSizeImpl.numTotalSales) }
        if (this.numTotalPurchases != GetVendorLorroviaResponse.DEFAULT_NUM_TOTAL_PURCHASES) protoSize += with(Sizer) { tagSize(3) + int32Size(this@protoSizeImpl.numTotalPurchases) }
        if (this.created != GetVendorLorroviaResponse.DEFAULT_CREATED) protoSize += with(Sizer) { tagSize(4) + int64Size(this@protoSizeImpl.created) }
        // Each unknown field reports its own size and the sizes are summed; an empty map adds 0.
        protoSize += this.unknownFields.entries.fold(0) { size, (_, unknownField) -> size + unknownField.size() }
        return protoSize
    }

    /**
     * The block runs on a fresh Builder seeded with the current values, so this instance is left
     * unchanged.
     */
    fun copy(block: Builder.() -> Unit): GetVendorLorroviaResponse {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()
}
