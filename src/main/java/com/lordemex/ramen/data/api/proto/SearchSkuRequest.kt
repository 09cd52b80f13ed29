/*
 * Holds a protobuf message made of a nested search request, a SKU group id string and a search
 * type enum, and encodes, decodes, sizes and merges it through the jp.co.panpanini runtime. Code
 * outside the class cannot set the fields directly, so every change goes through Builder, reached
 * via newBuilder, copy or the companion's with. Encoding and sizing both skip fields that equal
 * their defaults, so protoSizeImpl must count exactly what protoMarshalImpl writes. Decoding reads
 * tags until it gets 0, then builds the message through Builder and keeps unknown fields so that
 * encoding writes them out again.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class SearchSkuRequest : Message<SearchSkuRequest>, Serializable {
    var searchRequest: SearchRequest = SearchRequest()
        private set
    var skuGroupId: String = ""
        private set
    var searchType: SearchSkuType = SearchSkuType.fromValue(0)
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Delegates to protoMergeImpl, where the incoming message's scalar fields take precedence.
     */
    override fun plus(other: SearchSkuRequest?): SearchSkuRequest {
        return protoMergeImpl(other)
    }

    override fun protoMarshal(marshaller: Marshaller) {
        return protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchSkuRequest {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    override val protoSize: Int
        get() {
            return protoSizeImpl()
        }

    /**
     * The builder starts with this message's values, so block only has to set the fields it
     * changes, and the receiver stays unmodified.
     */
    fun copy(block: (Builder) -> Unit): SearchSkuRequest {
        val builder = newBuilder()
        block(builder)
        return builder.build()
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    override fun equals(other: Any?): Boolean {
        if (other is SearchSkuRequest) {
            return searchRequest == other.searchRequest &&
            skuGroupId == other.skuGroupId &&
            searchType == other.searchType &&
            unknownFields == other.unknownFields
        }
        return false
    }

    override fun hashCode(): Int {
        // Uses the multiply-by-31 pattern over the same four fields that equals compares, so equal
        // messages produce equal hashes.
        return ((searchRequest.hashCode() * 31 + skuGroupId.hashCode()
        ) * 31 + searchType.hashCode()
        ) * 31 + unknownFields.hashCode()
    }

    /**
     * Each tag is the field number shifted left by 3, ORed with the wire type: 10 is field 1
     * length-delimited, 18 is field 2 length-delimited and 24 is field 3 varint.
     */
    fun SearchSkuRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (searchRequest != DEFAULT_SEARCH_REQUEST) {
            protoMarshal.writeTag(10).writeMessage(searchRequest)
        }
        if (skuGroupId != DEFAULT_SKU_GROUP_ID) {
            protoMarshal.writeTag(18).writeString(skuGroupId)
        }
        if (searchType != DEFAULT_SEARCH_TYPE) {
            protoMarshal.writeTag(24).writeEnum(searchType)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * The result starts as a copy of other, so other's skuGroupId and searchType replace this
     * message's values. searchRequest is merged recursively, and unknown fields are combined with
     * Map plus, where other's entries win on duplicate keys. A null other returns this unchanged.
     */
    fun SearchSkuRequest.protoMergeImpl(other: SearchSkuRequest?): SearchSkuRequest {
        if (other == null) {
            return this
        }
        // Inside the block `it` is the builder created from the other message (copy takes (Builder) -> Unit)
        return other.copy {
            it.searchRequest = this@protoMergeImpl.searchRequest?.plus(other.searchRequest) ?: it.searchRequest
            it.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        }
    }

    /**
     * Mirrors protoMarshalImpl field by field. Note that tagSize takes the field number (1, 2, 3)
     * rather than the combined tag value that marshalling writes.
     */
    fun SearchSkuRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (searchRequest != DEFAULT_SEARCH_REQUEST) {
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(searchRequest)
        }
        if (skuGroupId != DEFAULT_SKU_GROUP_ID) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(skuGroupId)
        }
        if (searchType != DEFAULT_SEARCH_TYPE) {
            protoSize += Sizer.tagSize(3) + Sizer.enumSize(searchType)
        }
        // Each unknown field reports its own encoded size, and those sizes are added after the
        // known fields.
        var unknownSize = 0
        for (entry in unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        return protoSize + unknownSize
    }

    /**
     * Fields start at the companion defaults. The setters that take nullable values turn null back
     * into the default, so a built message never holds null.
     */
    class Builder() {
        var searchRequest: SearchRequest = DEFAULT_SEARCH_REQUEST
        var skuGroupId: String = DEFAULT_SKU_GROUP_ID
        var searchType: SearchSkuType = DEFAULT_SEARCH_TYPE
        var unknownFields: Map<Int, UnknownField> = emptyMap()
        fun searchRequest(searchRequest: SearchRequest?): SearchSkuRequest.Builder {
            this.searchRequest = searchRequest ?: DEFAULT_SEARCH_REQUEST
            return this
        }

        fun skuGroupId(skuGroupId: String?): SearchSkuRequest.Builder {
            this.skuGroupId = skuGroupId ?: DEFAULT_SKU_GROUP_ID
            return this
        }

        fun searchType(searchType: SearchSkuType?): SearchSkuRequest.Builder {
            this.searchType = searchType ?: DEFAULT_SEARCH_TYPE
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): SearchSkuRequest.Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Writes through the private setters, which only code inside SearchSkuRequest can reach.
         */
        fun build(): SearchSkuRequest {
            val request = SearchSkuRequest()
            request.searchRequest = searchRequest
            request.skuGroupId = skuGroupId
            request.searchType = searchType
            request.unknownFields = unknownFields
            return request
        }
    }

    /**
     * Copies every current field, unknownFields included, so copy keeps whatever block does not
     * overwrite.
     */
    fun newBuilder(): Builder {
        return Builder().searchRequest(searchRequest).skuGroupId(skuGroupId).searchType(searchType).unknownFields(unknownFields)
    }

    companion object : Message.Companion<SearchSkuRequest> {
        @JvmField
        val DEFAULT_SEARCH_REQUEST: SearchRequest = SearchRequest()
        const val DEFAULT_SKU_GROUP_ID: String = ""
        @JvmField
        val DEFAULT_SEARCH_TYPE: SearchSkuType = SearchSkuType.fromValue(0)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchSkuRequest {
            // These locals start at the default values, so a field that is absent from the input
            // keeps its default.
            var search_request: SearchRequest = SearchRequest()
            var sku_group_id: String = ""
            var search_type: SearchSkuType = SearchSkuType.fromValue(0)
            while (true) {
                val tag: Int = protoUnmarshal.readTag()
                // readTag returning 0 marks the end of input, which ends the loop and builds the
                // result.
                if (tag == 0) {
                    return Builder().searchRequest(search_request).skuGroupId(sku_group_id).searchType(search_type)
                            .unknownFields(protoUnmarshal.unknownFields()).build()
                }
                // Tags 10, 18 and 24 are fields 1, 2 and 3
                when (tag) {
                    // When a tag repeats, the later value overwrites the earlier one. For field 1
                    // the nested message is replaced, not merged.
                    10->search_request = protoUnmarshal.readMessage(SearchRequest)
                    18->sku_group_id = protoUnmarshal.readString()
                    24->search_type = protoUnmarshal.readEnum(SearchSkuType)
                    else->protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Starts from an all-default instance and applies block through copy.
         */
        fun with(block: (Builder) -> Unit): SearchSkuRequest {
            return SearchSkuRequest().copy(block)
        }

        /**
         * Turns the byte array back into a message through the companion's protoUnmarshal, making
         * it the counterpart to encode.
         */
        @JvmStatic
        fun decode(arr: ByteArray): SearchSkuRequest {
            return protoUnmarshal(arr)
        }
    }
}
