/*
 * Holds a protobuf response with a repeated string field 1 (itemIds), an embedded DataSet in field
 * 15, and any fields the parser did not recognise. Setters are private, so values change only in
 * build(); copy, with, newBuilder and protoUnmarshal all pass through Builder and give a new
 * instance. protoSizeImpl must count exactly the bytes protoMarshalImpl writes, so both use the
 * same skip tests. Decoding reads tags until 0, and plus merges two messages field by field.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class YouMayAlsoLikeItemsResponse : Message<YouMayAlsoLikeItemsResponse>, Serializable {

    var itemIds: List<String> = emptyList()
        private set

    var dataSet: DataSet = DataSet()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun YouMayAlsoLikeItemsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        
        // Each element gets its own tag-10 entry (field 1, length-delimited), so an empty list
        // writes nothing and two items write the tag twice.
        if (itemIds.isNotEmpty()) {
        
            for (item in itemIds) {
            
                protoMarshal.writeTag(10)
                    .writeString(item)
                
            }
            
        }
        
        // Field 15 with wire type 2 gives tag 122; a DataSet equal to the default is skipped, so
        // an unset value costs no bytes.
        if (dataSet != DEFAULT_DATA_SET) {
        
            protoMarshal.writeTag(122)
                .writeMessage(dataSet)
            
        }
        
        if (unknownFields.isNotEmpty()) {

            protoMarshal.writeUnknownFields(unknownFields)

        }
        
    }

    class Builder() {
    
        var itemIds: List<String> = DEFAULT_ITEM_IDS
        
        var dataSet: DataSet = DEFAULT_DATA_SET
        
        var unknownFields: Map<Int, UnknownField> = emptyMap()
        

        /**
         * A null argument falls back to the shared default, so the fields stay non-null.
         */
        fun itemIds(itemIds: List<String>?) = apply { this.itemIds = itemIds ?: DEFAULT_ITEM_IDS }
        

        fun dataSet(dataSet: DataSet?) = apply { this.dataSet = dataSet ?: DEFAULT_DATA_SET }
        

        fun unknownFields(unknownFields: Map<Int, UnknownField>) =
            apply { this.unknownFields = unknownFields }

        fun build(): YouMayAlsoLikeItemsResponse {

            val response = YouMayAlsoLikeItemsResponse()
            response.itemIds = itemIds
            response.dataSet = dataSet
            response.unknownFields = unknownFields
            return response
        }

    }

    

    companion object : Message.Companion<YouMayAlsoLikeItemsResponse> {
    
        @JvmField
        val DEFAULT_ITEM_IDS: List<String> = emptyList()
        
        @JvmField
        val DEFAULT_DATA_SET = DataSet()
        

        infix fun with(block: Builder.() -> Unit): YouMayAlsoLikeItemsResponse =
            YouMayAlsoLikeItemsResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): YouMayAlsoLikeItemsResponse {

            var itemIds: List<String> = emptyList()
            var dataSet = DataSet()
            // The loop runs until readTag returns 0. Tag-10 entries go through readRepeated along
            // with the list gathered so far. A later tag 122 replaces dataSet, and any other tag
            // is held by the unmarshaller until unknownFields() is read.
            while (true) when (protoUnmarshal.readTag()) {
            
                0 -> return Builder()
                    .itemIds(itemIds)
                    .dataSet(dataSet)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
                
                10 -> itemIds = protoUnmarshal.readRepeated(itemIds, true, protoUnmarshal::readString)
                
                122 -> dataSet = protoUnmarshal.readMessage(DataSet.Companion)
                
                else -> protoUnmarshal.unknownField()
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray): YouMayAlsoLikeItemsResponse = protoUnmarshal(arr)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): YouMayAlsoLikeItemsResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    override fun equals(other: Any?) = other is YouMayAlsoLikeItemsResponse
        && itemIds == other.itemIds
        && dataSet == other.dataSet
        && unknownFields == other.unknownFields
        

    /**
     * itemIds is weighted by 961 and dataSet by 31 before unknownFields is added; for example,
     * hashes 1, 2 and 3 give 961 + 62 + 3 = 1026.
     */
    override fun hashCode() = 31 *
        
        31 * itemIds.hashCode() +
        31 * dataSet.hashCode() +
        unknownFields.hashCode()
        

    fun copy(block: Builder.() -> Unit): YouMayAlsoLikeItemsResponse =
        newBuilder().apply(block).build()

    fun newBuilder(): Builder = Builder()
        .itemIds(itemIds)
        .dataSet(dataSet)
        .unknownFields(unknownFields)

    override operator fun plus(other: YouMayAlsoLikeItemsResponse?): YouMayAlsoLikeItemsResponse = protoMergeImpl(other)

    /**
     * The result is built on other. Item lists are joined with this one's items first, DataSet
     * values are merged with plus, and for a duplicate unknown-field key other's entry wins. A
     * null other returns this.
     */
    fun YouMayAlsoLikeItemsResponse.protoMergeImpl(other: YouMayAlsoLikeItemsResponse?): YouMayAlsoLikeItemsResponse = other?.copy {
    
        itemIds = this@protoMergeImpl.itemIds + other.itemIds
        
        dataSet = this@protoMergeImpl.dataSet?.plus(other.dataSet) ?: dataSet
        
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        
    } ?: this

    override val protoSize: Int
        get() = protoSizeImpl()

    fun YouMayAlsoLikeItemsResponse.protoSizeImpl(): Int {
        var size = 0

        
            if (itemIds.isNotEmpty()) {

                // This counts one field-1 tag per element plus each string's size, matching the
                // loop in protoMarshalImpl; three items give 3 * tagSize(1) plus three stringSize
                // terms.
                size += (Sizer.tagSize(1) * itemIds.size) +
                    itemIds.sumBy { Sizer.stringSize(it) }

            }

            
        
        
            if (dataSet != DEFAULT_DATA_SET) {
            
                size += Sizer.tagSize(15) +
                Sizer.messageSize(dataSet) 
                

            }

        
        

        unknownFields.forEach { (_, value) -> size += value.size() }

        return size
    }
    
    fun encode(): ByteArray = protoMarshal()
}
