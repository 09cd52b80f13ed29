/*
 * Carries a search request made of criteria, skuGroupId and searchType plus unknown fields, and
 * converts it to and from the protobuf wire format with the panpanini Marshaller, Unmarshaller and
 * Sizer. Values are set only through Builder, which newBuilder, copy and with seed from current or
 * default values; a null passed to any field setter falls back to that field's default. A field
 * equal to its companion default is neither written by protoMarshalImpl nor counted by
 * protoSizeImpl, so both methods must keep identical conditions for protoSize to match the encoded
 * bytes.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SuggestSkusRequest : Message<SuggestSkusRequest>, Serializable {

    var criteria: SearchCriteria = SearchCriteria()
        get() = field
        private set

    var skuGroupId: String = ""
        get() = field
        private set

    var searchType: SearchSkuType = SearchSkuType.fromValue(0)
        get() = field
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        get() = field
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SuggestSkusRequest {
        return SuggestSkusRequest.Companion.protoUnmarshal(protoUnmarshal)
    }

    /**
     * Compares all four properties, including unknownFields, so requests differing only in
     * unrecognized wire data are unequal; hashCode folds the same four with factor 31 so equal
     * requests hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other is SuggestSkusRequest) {
            return criteria == other.criteria &&
                skuGroupId == other.skuGroupId &&
                searchType == other.searchType &&
                unknownFields == other.unknownFields
        }

        return false
    }

    override fun hashCode(): Int {
        var result = 0
        result = result * 31 + criteria.hashCode()
        result = result * 31 + skuGroupId.hashCode()
        result = result * 31 + searchType.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun copy(block: Builder.() -> Unit): SuggestSkusRequest {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    fun newBuilder(): Builder {
        return Builder()
            .criteria(
                criteria
            )
            .skuGroupId(
                skuGroupId
            )
            .searchType(
                searchType
            ).unknownFields(unknownFields)
    }

    override operator fun plus(request: SuggestSkusRequest?): SuggestSkusRequest = protoMergeImpl(request)

    /**
     * With a non-null argument the result starts from plus, so skuGroupId and searchType are taken
     * from plus outright. Criteria is combined through SearchCriteria.plus, with this request's
     * criteria as the receiver. Unknown fields are joined, with plus's entry winning on a
     * duplicate key.
     */
    fun SuggestSkusRequest.protoMergeImpl(plus: SuggestSkusRequest?): SuggestSkusRequest {
        if (plus == null) return this

        // Inside the copy block the builder already holds the values of plus
        return plus.copy {
            criteria = this@protoMergeImpl.criteria?.plus(plus.criteria) ?: criteria
            unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
        }
    }

    fun SuggestSkusRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 10 is field 1 with the length-delimited wire type ((1 shl 3) or 2); criteria equal
        // to DEFAULT_CRITERIA is skipped entirely.
        if (criteria != SuggestSkusRequest.DEFAULT_CRITERIA) {
            protoMarshal.writeTag(10).writeMessage(this.criteria)
        }

        if (skuGroupId != SuggestSkusRequest.DEFAULT_SKU_GROUP_ID) {
            // Tag 18 is field 2 with the length-delimited wire type ((2 shl 3) or 2).
            protoMarshal.writeTag(18).writeString(this.skuGroupId)
        }

        if (searchType != SuggestSkusRequest.DEFAULT_SEARCH_TYPE) {
            // Tag 24 is field 3 with the varint wire type ((3 shl 3) or 0), the usual encoding for
            // a protobuf enum.
            protoMarshal.writeTag(24).writeEnum(this.searchType)
        }

        if (!this.unknownFields.isNullOrEmpty()) protoMarshal.writeUnknownFields(this.unknownFields)
    }

    fun SuggestSkusRequest.protoSizeImpl(): Int {
        var __size = 0

        // Each block mirrors the matching condition in protoMarshalImpl; Sizer.tagSize is given
        // the field number (1, 2, 3), not the full tag (10, 18, 24).
        if (criteria != SuggestSkusRequest.DEFAULT_CRITERIA) {
            __size += Sizer.tagSize(1)
            __size += Sizer.messageSize(this.criteria)
        }

        if (skuGroupId != SuggestSkusRequest.DEFAULT_SKU_GROUP_ID) {
            __size += Sizer.tagSize(2)
            __size += Sizer.stringSize(this.skuGroupId)
        }

        if (searchType != SuggestSkusRequest.DEFAULT_SEARCH_TYPE) {
            __size += Sizer.tagSize(3)
            __size += Sizer.enumSize(this.searchType)
        }

        if (!this.unknownFields.isNullOrEmpty()) {
            for (unknownField in this.unknownFields.values) {
                __size += unknownField.size()
            }
        }

        return __size
    }

    companion object : Message.Companion<SuggestSkusRequest> {
        @JvmField
        val DEFAULT_CRITERIA: SearchCriteria = SearchCriteria()
        @JvmField
        var DEFAULT_SKU_GROUP_ID: String = ""
        @JvmField
        val DEFAULT_SEARCH_TYPE: SearchSkuType = SearchSkuType.fromValue(0)

        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray): SuggestSkusRequest {
            return SuggestSkusRequest.protoUnmarshal(arr)
        }

        fun with(block: Builder.() -> Unit): SuggestSkusRequest {
            return SuggestSkusRequest().copy(block)
        }

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SuggestSkusRequest {
            var __criteria: SearchCriteria = SearchCriteria()
            var __searchType: SearchSkuType = SearchSkuType.fromValue(0)
            var __skuGroupId: String = ""

            while (true) {
                val tag = protoUnmarshal.readTag()
                // A tag of 0 ends decoding. The request is built from the latest value read for
                // each field, so a field that appears twice keeps its last occurrence, and an
                // absent field keeps the starting value set above.
                if (tag == 0) {
                    return Builder().criteria(__criteria).skuGroupId(__skuGroupId).searchType(__searchType)
                        .unknownFields(protoUnmarshal.unknownFields()).build()
                }

                // Any other tag goes to unknownField and is preserved. This includes a known field
                // number arriving with an unexpected wire type, for example 16, which is field 2
                // as a varint.
                when (tag) {
                    10 -> __criteria = protoUnmarshal.readMessage(SearchCriteria)
                    18 -> __skuGroupId = protoUnmarshal.readString()
                    24 -> __searchType = protoUnmarshal.readEnum(SearchSkuType)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * Mutable staging area: copy and with run a receiver lambda that sets these vars directly, and
     * build transfers them onto a fresh request.
     */
    class Builder {
        var criteria: SearchCriteria = DEFAULT_CRITERIA
        var skuGroupId: String = DEFAULT_SKU_GROUP_ID
        var searchType: SearchSkuType = DEFAULT_SEARCH_TYPE
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun criteria(criteria: SearchCriteria?) = apply { this.criteria = criteria ?: DEFAULT_CRITERIA }

        fun skuGroupId(skuGroupId: String?) = apply { this.skuGroupId = skuGroupId ?: DEFAULT_SKU_GROUP_ID }

        /**
         * Each setter returns the builder for chaining, which is how newBuilder and protoUnmarshal
         * string several calls together before build.
         */
        fun searchType(searchType: SearchSkuType?) = apply { this.searchType = searchType ?: DEFAULT_SEARCH_TYPE }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): SuggestSkusRequest {
            return SuggestSkusRequest().also {
                it.criteria = criteria
                it.skuGroupId = skuGroupId
                it.searchType = searchType
                it.unknownFields = unknownFields
            }
        }
    }
}
