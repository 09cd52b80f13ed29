/*
 * Encodes and decodes a response with a boolean flag (field 1), a 64-bit expire value (field 2)
 * and a repeated list of SearchConditionNewItemCount (field 3). Decoding loops over tags in
 * Companion.protoUnmarshal and builds the result through Builder. Encoding in protoMarshalImpl
 * skips fields that hold their default, and protoSizeImpl applies the same tests so the computed
 * size agrees with the written bytes. Setters are private, so changes go through copy, with or
 * newBuilder, each of which returns a new instance.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SearchConditionNewItemCountResponse: Message<SearchConditionNewItemCountResponse>, Serializable {
    /**
     * Field 1; false is the default and is neither written nor counted.
     */
    var isNewItemExists : Boolean = false
        private set
    /**
     * Field 2, written as int64; 0 is the default and is skipped when encoding.
     */
    var expire : Long = 0L
        private set
    /**
     * Field 3, repeated, with each element written as its own tagged entry.
     */
    var newItemCounts : List<SearchConditionNewItemCount> = emptyList()
        private set
    var unknownFields : Map<Int, UnknownField> = emptyMap()
        private set
    
    fun copy(block: Builder.() -> Unit): SearchConditionNewItemCountResponse = newBuilder().apply(block).build()
    
    override operator fun plus(other: SearchConditionNewItemCountResponse?): SearchConditionNewItemCountResponse = protoMergeImpl(other)
    
    override fun equals(other: Any?): Boolean =
        other is SearchConditionNewItemCountResponse &&
            isNewItemExists == other.isNewItemExists &&
            expire == other.expire &&
            newItemCounts == other.newItemCounts &&
            unknownFields == other.unknownFields
    
    override fun hashCode(): Int =
        ((isNewItemExists.hashCode() * 31 + expire.hashCode()) * 31 + newItemCounts.hashCode()) * 31 + unknownFields.hashCode()
    
    companion object : Message.Companion<SearchConditionNewItemCountResponse> {
        @JvmField
        val DEFAULT_EXPIRE = 0L
        
        @JvmField
        val DEFAULT_IS_NEW_ITEM_EXISTS : Boolean = false
        
        @JvmField
        val DEFAULT_NEW_ITEM_COUNTS : List<SearchConditionNewItemCount> = emptyList()
        
        @JvmStatic
        fun decode(arr: ByteArray): SearchConditionNewItemCountResponse = protoUnmarshal(arr)
        
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchConditionNewItemCountResponse {
          // Locals start at the field defaults, so a field missing from the input comes out as its
          // default.
          var isNewItemExists : Boolean = false
          var expire : Long = 0L
          var newItemCounts : List<SearchConditionNewItemCount> = emptyList()
          while (true) {
            // Tags are (field shl 3) or wire type: 8 and 16 are fields 1 and 2 as varints, 26 is
            // field 3 length-delimited, and 0 marks the end of input.
            when (protoUnmarshal.readTag()) {
              0 ->
                return Builder()
                    .isNewItemExists(isNewItemExists)
                    .expire(expire)
                    .newItemCounts(newItemCounts)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
              8 -> isNewItemExists = protoUnmarshal.readBool()
              16 -> expire = protoUnmarshal.readInt64()
              // The running list is passed back in and replaced by the result, so earlier entries
              // carry into each later tag-26 read.
              26 -> newItemCounts = protoUnmarshal.readRepeatedMessage(newItemCounts, SearchConditionNewItemCount.Companion, true)
              else -> protoUnmarshal.unknownField()
            }
          }
        }
        
        fun with(block: Builder.() -> Unit) : SearchConditionNewItemCountResponse = SearchConditionNewItemCountResponse().copy(block)
    }
    
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchConditionNewItemCountResponse = Companion.protoUnmarshal(protoUnmarshal)
    
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
    
    fun SearchConditionNewItemCountResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // Because every branch skips defaults, an instance with all defaults and no unknown fields
        // encodes to zero bytes.
        if (isNewItemExists != DEFAULT_IS_NEW_ITEM_EXISTS) protoMarshal.writeTag(8).writeBool(isNewItemExists)
        if (expire != DEFAULT_EXPIRE) protoMarshal.writeTag(16).writeInt64(expire)
        if (newItemCounts.isNotEmpty()) { for (newItemCount in newItemCounts) protoMarshal.writeTag(26).writeMessage(newItemCount) }
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }
    
    /**
     * Scalars come from other because the result is a copy of other, while lists are joined. For
     * example, this with true and [a] merged with other holding false and [b] gives false and [a,
     * b]. Other's entry wins on a duplicate unknown-field key, and a null other returns this.
     */
    fun SearchConditionNewItemCountResponse.protoMergeImpl(other: SearchConditionNewItemCountResponse?): SearchConditionNewItemCountResponse = other?.copy {
        newItemCounts = this@protoMergeImpl.newItemCounts + other.newItemCounts
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this
    
    fun SearchConditionNewItemCountResponse.protoSizeImpl(): Int {
        var protoSize = 0
        // tagSize is passed the field numbers 1 to 3 rather than the full tags 8, 16 and 26. Each
        // test mirrors one in protoMarshalImpl, so only written fields are counted.
        if (isNewItemExists != DEFAULT_IS_NEW_ITEM_EXISTS) protoSize += Sizer.tagSize(1) + Sizer.boolSize(isNewItemExists)
        if (expire != DEFAULT_EXPIRE) protoSize += Sizer.tagSize(2) + Sizer.int64Size(expire)
        if (newItemCounts.isNotEmpty()) protoSize += (Sizer.tagSize(3) * newItemCounts.size) + newItemCounts.sumBy { Sizer.messageSize(it) }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }
    
    override val protoSize: Int
        get() = protoSizeImpl()
    
    fun encode() : ByteArray = protoMarshal()
    
    fun newBuilder(): Builder = Builder()
    		.isNewItemExists(isNewItemExists)
    		.expire(expire)
    		.newItemCounts(newItemCounts)
    		.unknownFields(unknownFields)
    
    
    class Builder {
        var isNewItemExists : Boolean = DEFAULT_IS_NEW_ITEM_EXISTS
        var expire : Long = DEFAULT_EXPIRE
        var newItemCounts : List<SearchConditionNewItemCount> = DEFAULT_NEW_ITEM_COUNTS
        var unknownFields : Map<Int, UnknownField> = emptyMap()
        
        // A null argument resets the field to its default instead of leaving the current value.
        fun isNewItemExists(isNewItemExists: Boolean?) = apply { this.isNewItemExists = (isNewItemExists ?: DEFAULT_IS_NEW_ITEM_EXISTS)}
        
        fun expire(expire: Long?) = apply { this.expire = (expire ?: DEFAULT_EXPIRE)}
        
        fun newItemCounts(newItemCounts: List<SearchConditionNewItemCount>?) = apply { this.newItemCounts = (newItemCounts ?: DEFAULT_NEW_ITEM_COUNTS)}
        
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
        
        // Builder is nested in the class, which is what gives it access to the private setters.
        fun build(): SearchConditionNewItemCountResponse {
            val response = SearchConditionNewItemCountResponse()
            response.isNewItemExists = isNewItemExists
            response.expire = expire
            response.newItemCounts = newItemCounts
            response.unknownFields = unknownFields
            return response
        }
    }
    
}
