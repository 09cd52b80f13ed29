/*
 * Holds a response of SKU id strings, a DataSet and a search type, and converts it to and from the
 * protobuf wire format. Decoding in the companion reads tags until zero and passes the values to a
 * Builder, which is the only way to fill the privately settable fields. Encoding, size, equality
 * and merging all handle the same four fields. Fields left at their default are skipped on the
 * wire, so marshalling and size counting must stay in step.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SuggestSkusResponse : Message<SuggestSkusResponse>, Serializable {
    companion object: Message.Companion<SuggestSkusResponse> {
        /**
         * These defaults serve two purposes: the Builder falls back to them when given null, and
         * marshal and size compare against them to decide whether a field is omitted.
         */
        @JvmField
        val DEFAULT_SKU_IDS : List<String> = emptyList()
        @JvmField
        val DEFAULT_DATASET : DataSet = DataSet()
        @JvmField
        val DEFAULT_SEARCH_TYPE : SearchSkuType = SearchSkuType.fromValue(0)

        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)

        override fun protoUnmarshal(unmarshaller: Unmarshaller) : SuggestSkusResponse {
            var skuIds : List<String> = emptyList()
            var dataset : DataSet = DataSet()
            // The locals start at the same defaults, so a field missing from the input decodes to
            // its default value.
            var searchType : SearchSkuType = SearchSkuType.fromValue(0)

            while (true) {
                // Each tag is (field number << 3) | wire type: 10 is field 1 length-delimited, 18
                // is field 2 length-delimited, and 32 is field 4 varint. A tag of zero ends the
                // loop.
                when (unmarshaller.readTag()) {
                    0 -> break
                    // Each occurrence of tag 10 adds one string, so repeated ids build up in input
                    // order.
                    10 -> skuIds = unmarshaller.readRepeated(skuIds, true) { unmarshaller.readString() }
                    // A later tag 18 replaces any dataset read earlier instead of combining with
                    // it.
                    18 -> dataset = unmarshaller.readMessage(DataSet)
                    32 -> searchType = unmarshaller.readEnum(SearchSkuType)
                    else -> unmarshaller.unknownField()
                }
            }

            return SuggestSkusResponse.Builder()
                .skuIds(skuIds)
                .dataset(dataset)
                .searchType(searchType)
                .unknownFields(unmarshaller.unknownFields())
                .build()
        }

        /**
         * Starts from an all-default instance, so fields the block leaves alone keep their
         * defaults.
         */
        fun with(block: SuggestSkusResponse.Builder.() -> Unit): SuggestSkusResponse {
            return SuggestSkusResponse().copy(block)
        }
    }
    
    var skuIds : List<String> = emptyList()
        private set
    
    var dataset : DataSet = DataSet()
        private set
    
    var searchType : SearchSkuType = SearchSkuType.fromValue(0)
        private set
    
    var unknownFields : Map<Int, UnknownField> = emptyMap()
        private set
    
    /**
     * Builds a new instance from this one's values and leaves this instance unchanged.
     */
    infix fun copy(block: SuggestSkusResponse.Builder.() -> Unit) = this.newBuilder().apply(block).build()
    
    fun encode() = protoMarshal()
    
    /**
     * Unknown fields take part in equality, so two messages that differ only in unrecognized data
     * are not equal. hashCode uses the same four fields.
     */
    override fun equals(other: Any?) = other is SuggestSkusResponse && skuIds == other.skuIds && dataset == other.dataset && searchType == other.searchType && unknownFields == other.unknownFields
        
    override val protoSize: Int
        get() = protoSizeImpl(this)
    
    override fun hashCode() = ((skuIds.hashCode() * 31 + dataset.hashCode()) * 31 + searchType.hashCode()) * 31 + unknownFields.hashCode()
    
    fun newBuilder() = SuggestSkusResponse.Builder().skuIds(skuIds).dataset(dataset).searchType(searchType).unknownFields(unknownFields)
    
    override fun protoMarshal(protoMarshal: Marshaller) {
        protoMarshalImpl(this, protoMarshal)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SuggestSkusResponse = Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(response: SuggestSkusResponse?): SuggestSkusResponse = protoMergeImpl(this, response)
    
    class Builder internal constructor() {
        var skuIds : List<String> = DEFAULT_SKU_IDS
        
        var dataset : DataSet = DEFAULT_DATASET
        
        var searchType : SearchSkuType = DEFAULT_SEARCH_TYPE
        
        var unknownFields : Map<Int, UnknownField> = emptyMap()
        
        // Passing null resets the field to its default instead of storing null.
        fun skuIds(skuIds: List<String>?) = apply { this.skuIds = skuIds ?: DEFAULT_SKU_IDS }
        
        fun dataset(dataset: DataSet?) = apply { this.dataset = dataset ?: DEFAULT_DATASET }
        
        fun searchType(searchType: SearchSkuType?) = apply { this.searchType = searchType ?: DEFAULT_SEARCH_TYPE }
        
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
        
        // Builder is nested in the class, so it can use the private setters.
        fun build() = SuggestSkusResponse().also {
            it.skuIds = skuIds
            it.dataset = dataset
            it.searchType = searchType
            it.unknownFields = unknownFields
        }
    }

    fun protoMarshalImpl(receiver : SuggestSkusResponse, protoMarshal: Marshaller) {
        // Each id is written with its own tag, and an empty list writes nothing.
        if (receiver.skuIds.isNotEmpty()) receiver.skuIds.forEach { protoMarshal.writeTag(10).writeString(it) }
        // The default dataset is left out, so decoding the output gives DataSet() again.
        if (receiver.dataset != SuggestSkusResponse.DEFAULT_DATASET) protoMarshal.writeTag(18).writeMessage(receiver.dataset)
        if (receiver.searchType != SuggestSkusResponse.DEFAULT_SEARCH_TYPE) protoMarshal.writeTag(32).writeEnum(receiver.searchType)
        if (receiver.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(receiver.unknownFields)
    }

    // Repeated and message fields are merged; the other message's search type wins.
    fun protoMergeImpl(receiver : SuggestSkusResponse, response: SuggestSkusResponse?): SuggestSkusResponse = response?.copy {
        // For example, ids [a] merged with [b] give [a, b]. With the map +, the response's unknown
        // fields replace the receiver's for the same key.
        this.skuIds = receiver.skuIds + response.skuIds
        this.dataset = receiver.dataset.plus(response.dataset)
        this.unknownFields = receiver.unknownFields + response.unknownFields
    } ?: receiver

    fun protoSizeImpl(receiver : SuggestSkusResponse): Int {
        var protoSize = 0
        // Must match protoMarshalImpl. For example, two ids cost two tag sizes plus the size of
        // each string.
        if (receiver.skuIds.isNotEmpty()) protoSize += Sizer.tagSize(1) * receiver.skuIds.size + receiver.skuIds.map { Sizer.stringSize(it) }.sum()
        if (receiver.dataset != SuggestSkusResponse.DEFAULT_DATASET) protoSize += Sizer.tagSize(2) + Sizer.messageSize(receiver.dataset)
        if (receiver.searchType != SuggestSkusResponse.DEFAULT_SEARCH_TYPE) protoSize += Sizer.tagSize(4) + Sizer.enumSize(receiver.searchType)
        // Unknown fields are always counted, and an empty map adds zero.
        protoSize += receiver.unknownFields.entries.map { it.value.size() }.sum()
        return protoSize
    }
}
