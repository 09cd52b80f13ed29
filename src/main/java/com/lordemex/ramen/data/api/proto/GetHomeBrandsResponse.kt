/*
 * Models a protobuf message with one repeated field of HomeBrand entries, field number 1, and
 * keeps unrecognised fields from the wire so they are written back out. Its properties can only be
 * set through Builder, so callers get changed instances from copy, with or plus. Encoding runs
 * through protoMarshalImpl, decoding through the companion's tag loop, and protoSizeImpl sums the
 * same fields that protoMarshalImpl writes.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetHomeBrandsResponse : Message<GetHomeBrandsResponse>, Serializable {

    /**
     * Only Builder.build assigns this, so an instance does not change after it is built.
     */
    var brands = DEFAULT_BRANDS
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
    /**
     * Delegates to the companion and ignores this instance's current values.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetHomeBrandsResponse = GetHomeBrandsResponse.protoUnmarshal(protoUnmarshal)

    fun newBuilder(): Builder = Builder()
            .brands(brands)
            .unknownFields(unknownFields)

    /**
     * The builder starts with this instance's values, so the block only has to change the fields
     * it names.
     */
    fun copy(block: Builder.() -> Unit): GetHomeBrandsResponse = newBuilder().apply(block).build()
    fun encode(): ByteArray = protoMarshal()

    override infix operator fun plus(o: GetHomeBrandsResponse?): GetHomeBrandsResponse = protoMergeImpl(o)

    override fun equals(other: Any?): Boolean =
        other is GetHomeBrandsResponse &&
            brands == other.brands &&
            unknownFields == other.unknownFields

    /**
     * Uses the same two fields as equals, so equal messages get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = brands.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun GetHomeBrandsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (brands.isNotEmpty()) {
            // Tag 10 is field 1 with wire type 2 (length-delimited), since (1 << 3) | 2 = 10; each
            // element gets its own tag.
            brands.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Repeated fields are concatenated, the other message's values win otherwise
    fun GetHomeBrandsResponse.protoMergeImpl(other: GetHomeBrandsResponse?): GetHomeBrandsResponse = other?.copy {
        // Order is kept: brands [a] plus other [b] gives [a, b].
        brands = this@protoMergeImpl.brands + other.brands
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun GetHomeBrandsResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (brands.isNotEmpty()) {
            // Each element carries its own tag, so the tag size is counted once per element.
            protoSize += (Sizer.tagSize(1) * brands.size) + brands.sumBy { Sizer.messageSize(it) }
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    class Builder {
        var brands = DEFAULT_BRANDS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): GetHomeBrandsResponse = GetHomeBrandsResponse()
            .also {
                it.brands = brands
                it.unknownFields = unknownFields
            }

        /**
         * Passing null resets the list to empty.
         */
        fun brands(brands: List<HomeBrand>?) = apply { this.brands = brands ?: DEFAULT_BRANDS }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    }

    companion object : Message.Companion<GetHomeBrandsResponse> {
        @JvmField
        val DEFAULT_BRANDS: List<HomeBrand> = emptyList()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetHomeBrandsResponse {
            var brands: List<HomeBrand> = emptyList()
            loop@ while (true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends the read loop.
                    0 -> break@loop
                    // Passes the list read so far, so field 1 showing up several times adds to the
                    // list.
                    10 -> brands = protoUnmarshal.readRepeatedMessage(brands, HomeBrand.Companion, true)
                    else -> {
                        protoUnmarshal.unknownField()
                    }
                }
            }
            return Builder()
                .brands(brands)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }

        fun with(block: Builder.() -> Unit): GetHomeBrandsResponse = GetHomeBrandsResponse().copy(block)

        fun decode(arr: ByteArray): GetHomeBrandsResponse = protoUnmarshal(arr)
    }
}
