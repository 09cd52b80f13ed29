/*
 * Holds one page of brands plus a token for the next page, as a protobuf message that can be
 * encoded to and decoded from bytes. Outside code cannot set its fields; values come only through
 * Builder, which copy, with, newBuilder and the decoder use. Encoding runs through
 * protoMarshalImpl, while protoSizeImpl predicts the byte count with the same skip rules, so the
 * two must change together. Decoding loops over tags in the companion until tag 0, then builds the
 * result and keeps any unrecognised fields, so encoding it again carries them through.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class GetBrandsResponse : Message<GetBrandsResponse>, Serializable {
    var brands: List<Brand> = emptyList()
        private set
    var nextPageToken: String = ""
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Computed again on every read, not cached, so it reflects the current field values.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetBrandsResponse =
            Companion.protoUnmarshal(protoUnmarshal)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun GetBrandsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // Each brand gets its own tag and body; an empty list writes nothing and decodes back as
        // empty.
        if (brands.isNotEmpty()) brands.forEach {
            protoMarshal.writeTag(10).writeMessage(it)
        }
        // The token is left out when it equals the default, so a token equal to the default and a
        // missing token give the same bytes.
        if (nextPageToken != DEFAULT_NEXT_PAGE_TOKEN) protoMarshal.writeTag(18).writeString(nextPageToken)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    fun encode(): ByteArray = protoMarshal()

    /**
     * Example: merging this (brands [a], token "x") with other (brands [b], token "") gives brands
     * [a, b] and token "", because the token comes from other even when it is empty. For an
     * unknown field number found in both maps, other's entry wins, as Kotlin map plus keeps the
     * right-hand value.
     */
    fun GetBrandsResponse.protoMergeImpl(other: GetBrandsResponse?): GetBrandsResponse {
        if (other == null) return this
        // Scalars come from other, repeated fields and unknown fields are concatenated
        return other.copy {
            brands = this@protoMergeImpl.brands + other.brands
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        }
    }

    override operator fun plus(other: GetBrandsResponse?): GetBrandsResponse = protoMergeImpl(other)

    /**
     * The builder is seeded with this message's values, so the block only sets what changes, and
     * this instance is left as it was.
     */
    fun copy(block: Builder.() -> Unit): GetBrandsResponse {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun newBuilder(): Builder = Builder()
            .brands(brands)
            .nextPageToken(nextPageToken)
            .unknownFields(unknownFields)

    fun GetBrandsResponse.protoSizeImpl(): Int {
        var computedSize: Int = 0

        if (brands.isNotEmpty()) {
            // Example: three brands add three copies of the field 1 tag size plus the three
            // message sizes, which matches the one writeTag(10) per element in protoMarshalImpl.
            computedSize += Sizer.tagSize(1) * brands.size + brands.sumBy { Sizer.messageSize(it) }
        }
        if (nextPageToken != DEFAULT_NEXT_PAGE_TOKEN) {
            computedSize += Sizer.tagSize(2) + Sizer.stringSize(nextPageToken)
        }

        // Unknown fields add their stored sizes, which covers the block protoMarshalImpl writes
        // last.
        unknownFields.forEach { computedSize += it.value.size() }

        return computedSize
    }

    override fun equals(other: Any?): Boolean =
            other is GetBrandsResponse &&
                    brands == other.brands &&
                    nextPageToken == other.nextPageToken &&
                    unknownFields == other.unknownFields

    /**
     * Folds in the same three fields that equals compares, multiplying by 31 at each step, so
     * equal messages hash alike.
     */
    override fun hashCode(): Int {
        var result = brands.hashCode()
        result = result * 31 + nextPageToken.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    class Builder {
        var brands: List<Brand> = DEFAULT_BRANDS
        var nextPageToken: String = DEFAULT_NEXT_PAGE_TOKEN
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Null falls back to the empty default, so a built message never holds a null list.
         */
        fun brands(brands: List<Brand>?) = apply {
            this.brands = brands ?: DEFAULT_BRANDS
        }

        fun nextPageToken(nextPageToken: String?) = apply {
            this.nextPageToken = nextPageToken ?: DEFAULT_NEXT_PAGE_TOKEN
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        fun build(): GetBrandsResponse {
            val response = GetBrandsResponse()
            response.brands = brands
            response.nextPageToken = nextPageToken
            response.unknownFields = unknownFields
            return response
        }
    }

    companion object : Message.Companion<GetBrandsResponse> {
        @JvmField
        val DEFAULT_BRANDS: List<Brand> = emptyList()

        /**
         * protoMarshalImpl and protoSizeImpl both compare against this value to decide whether the
         * token is written and counted.
         */
        @JvmField
        var DEFAULT_NEXT_PAGE_TOKEN: String = ""

        /**
         * Starts from a fresh instance, so any field the block leaves alone keeps its default.
         */
        fun with(block: Builder.() -> Unit): GetBrandsResponse = GetBrandsResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetBrandsResponse {
            var brands: List<Brand> = emptyList()
            var nextPageToken: String = ""

            // Tag 10: brands (field 1), tag 18: next_page_token (field 2), tag 0: end of input
            while (true) {
                // Tags that match no branch fall to else, where the unmarshaller records them so
                // unknownFields() can return them at tag 0.
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                            .brands(brands)
                            .nextPageToken(nextPageToken)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    // The list read so far is passed in and the returned list replaces it, so
                    // repeated tag 10 entries build up one list.
                    10 -> brands = protoUnmarshal.readRepeatedMessage(brands, Brand, true)
                    18 -> nextPageToken = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray): GetBrandsResponse = protoUnmarshal(arr)
    }
}
