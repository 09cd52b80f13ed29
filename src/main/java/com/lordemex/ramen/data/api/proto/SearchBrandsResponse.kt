/*
 * Holds a response listing item brands as an immutable protobuf message with one repeated field,
 * and converts it to and from the wire format through the jp.co.panpanini runtime. Each brand is
 * written as its own tag-10 submessage, and protoSizeImpl counts one tag per element to match.
 * Decoding feeds every tag-10 entry through readRepeatedMessage into the list and keeps
 * unrecognized fields for re-encoding. Builder, copy and with set the list, and plus merges two
 * responses by appending their lists in order.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.InputStream
import java.io.Serializable

@Suppress("Detekt.LongMethod", "Detekt.ComplexMethod")
class SearchBrandsResponse : Message<SearchBrandsResponse>, Serializable {
    /**
     * Kept in the order read or built; the empty default writes nothing.
     */
    var itemBrands: List<ItemBrand> = emptyList()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    inline fun copy(block: SearchBrandsResponse.Builder.() -> Unit): SearchBrandsResponse {
        return newBuilder().apply(block).build()
    }

    inline fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        return other is SearchBrandsResponse
            && itemBrands == other.itemBrands
            && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var h = itemBrands.hashCode()
        h = (h * 31) + unknownFields.hashCode()
        return h
    }

    fun newBuilder(): SearchBrandsResponse.Builder {
        return SearchBrandsResponse.Builder()
            .itemBrands(itemBrands)
            .unknownFields(unknownFields)
    }

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    fun protoMarshalImpl(message: SearchBrandsResponse, protoMarshal: Marshaller) {
        if (message.itemBrands.isNotEmpty()) {
            // Elements are not packed: each brand gets its own key 10 (field 1, length-delimited)
            // followed by its length-prefixed bytes, so three brands emit three keys.
            message.itemBrands.forEach {
                protoMarshal.writeTag(10).writeMessage(it)
            }
        }

        if (message.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(message.unknownFields)
        }
    }

    /**
     * Lists are concatenated with message's elements first: [a] plus [b] gives [a, b]. For unknown
     * fields that share a key, the entry from other wins.
     */
    fun protoMergeImpl(message: SearchBrandsResponse, other: SearchBrandsResponse?): SearchBrandsResponse {
        return other?.copy {
            itemBrands = message.itemBrands + other.itemBrands
            unknownFields = message.unknownFields + other.unknownFields
        } ?: message
    }

    fun protoSizeImpl(message: SearchBrandsResponse): Int {
        var protoSize = 0

        if (message.itemBrands.isNotEmpty()) {
            // One tag per element matches the marshal loop; with 3 brands this adds 3 * tagSize(1)
            // plus the three message sizes.
            protoSize += Sizer.tagSize(1) * message.itemBrands.size
            protoSize += message.itemBrands.sumOf { Sizer.messageSize(it) }
        }

        protoSize += message.unknownFields.values.sumOf { it.size() }

        return protoSize
    }

    override val protoSize: Int get() = protoSizeImpl(this)

    override fun protoUnmarshal(inputStream: InputStream): SearchBrandsResponse = super.protoUnmarshal(inputStream)

    /**
     * Delegates to protoMergeImpl, so a + null returns a as it is.
     */
    override operator fun plus(other: SearchBrandsResponse?): SearchBrandsResponse = protoMergeImpl(this, other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchBrandsResponse = Companion.protoUnmarshal(protoUnmarshal)

    class Builder {
        var itemBrands: List<ItemBrand> = DEFAULT_ITEM_BRANDS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Null becomes the shared empty DEFAULT_ITEM_BRANDS; a non-null list is stored as given,
        // without a copy.
        fun itemBrands(default: List<ItemBrand>?): Builder {
            itemBrands = default ?: DEFAULT_ITEM_BRANDS
            return this
        }

        fun unknownFields(unknown: Map<Int, UnknownField>): Builder {
            unknownFields = unknown
            return this
        }

        fun build(): SearchBrandsResponse {
            val result = SearchBrandsResponse()
            result.itemBrands = itemBrands

            result.unknownFields = unknownFields

            return result
        }
    }

    companion object Companion : Message.Companion<SearchBrandsResponse> {
        val DEFAULT_ITEM_BRANDS = emptyList<ItemBrand>()

        override fun protoUnmarshal(arr: ByteArray): SearchBrandsResponse = super.protoUnmarshal(arr)

        /**
         * Loops until readTag returns 0; tags other than 10 go to unknownField and are attached
         * afterwards through unknownFields().
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchBrandsResponse {
            var itemBrands: List<ItemBrand> = DEFAULT_ITEM_BRANDS

            while (true) {
                when (protoUnmarshal.readTag()) {
                    // The list gathered so far is passed in on each occurrence of tag 10 and
                    // replaced by the returned list.
                    10 -> itemBrands = protoUnmarshal.readRepeatedMessage(itemBrands, ItemBrand.Companion, true)
                    0 -> break
                    else -> protoUnmarshal.unknownField()
                }
            }

            // A null list cannot reach here, since itemBrands starts at the default and is only
            // reassigned from readRepeatedMessage.
            return Builder()
                .itemBrands(itemBrands)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }

        @JvmStatic
        inline fun decode(arr: ByteArray): SearchBrandsResponse = protoUnmarshal(arr)

        /**
         * Starts from an empty response, so the list stays empty unless block sets it.
         */
        inline fun with(block: SearchBrandsResponse.Builder.() -> Unit): SearchBrandsResponse = SearchBrandsResponse().copy(block)
    }
}
