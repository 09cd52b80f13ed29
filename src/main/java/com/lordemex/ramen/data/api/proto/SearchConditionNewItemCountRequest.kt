/*
 * Encodes and decodes a message whose only field is a repeated list of SearchConditionLastUsage,
 * stored as protocol buffer field 1. Companion.protoUnmarshal reads tags until the end of input
 * and hands the collected values to a Builder. protoMarshalImpl writes the fields, and
 * protoSizeImpl must count exactly the bytes it writes. Setters are private, so changed values
 * come only through copy, with or newBuilder, which leave the original untouched.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SearchConditionNewItemCountRequest: Message<SearchConditionNewItemCountRequest>, Serializable {
    var lastUsages : List<SearchConditionLastUsage> = emptyList()
        private set
    /**
     * Fields read from the wire under tags this class does not handle; protoMarshalImpl writes
     * them back out.
     */
    var unknownFields : Map<Int, UnknownField> = emptyMap()
        private set
    
    fun copy(block: Builder.() -> Unit): SearchConditionNewItemCountRequest = newBuilder().apply(block).build()
    
    override operator fun plus(other: SearchConditionNewItemCountRequest?): SearchConditionNewItemCountRequest = protoMergeImpl(other)
    
    override fun equals(other: Any?): Boolean =
        other is SearchConditionNewItemCountRequest && lastUsages == other.lastUsages && unknownFields == other.unknownFields
    
    override fun hashCode(): Int = lastUsages.hashCode() * 31 + unknownFields.hashCode()
    
    companion object : Message.Companion<SearchConditionNewItemCountRequest> {
        @JvmField
        val DEFAULT_LAST_USAGES : List<SearchConditionLastUsage> = emptyList()
        
        @JvmStatic
        fun decode(arr: ByteArray): SearchConditionNewItemCountRequest = protoUnmarshal(arr)
        
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchConditionNewItemCountRequest {
          var lastUsages : List<SearchConditionLastUsage> = emptyList()
          while (true) {
            // A tag of 0 is taken as the end of input. Tag 10 is field 1 with wire type 2
            // (length-delimited), computed as (1 shl 3) or 2.
            when (protoUnmarshal.readTag()) {
              0 ->
                return Builder()
                    .lastUsages(lastUsages)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
              // The running list is passed back in, and the returned list replaces it, so entries
              // read earlier carry into each later tag-10 read.
              10 -> lastUsages = protoUnmarshal.readRepeatedMessage(lastUsages, SearchConditionLastUsage.Companion, true)
              else -> protoUnmarshal.unknownField()
            }
          }
        }
        
        // Starts from a fresh default instance, so any field the block leaves alone keeps its
        // default.
        fun with(block: Builder.() -> Unit) : SearchConditionNewItemCountRequest = SearchConditionNewItemCountRequest().copy(block)
    }
    
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchConditionNewItemCountRequest = Companion.protoUnmarshal(protoUnmarshal)
    
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
    
    fun SearchConditionNewItemCountRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // Every element gets its own tag 10, and an empty list writes nothing at all.
        if (lastUsages.isNotEmpty()) { for (lastUsage in lastUsages) protoMarshal.writeTag(10).writeMessage(lastUsage) }
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }
    
    /**
     * The result copies other, with this list followed by other's, so [a] merged with [b] gives
     * [a, b]. On a duplicate unknown-field key, other's entry wins because the right map of a plus
     * overrides the left. A null other returns this.
     */
    fun SearchConditionNewItemCountRequest.protoMergeImpl(other: SearchConditionNewItemCountRequest?): SearchConditionNewItemCountRequest = other?.copy {
        lastUsages = this@protoMergeImpl.lastUsages + other.lastUsages
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this
    
    fun SearchConditionNewItemCountRequest.protoSizeImpl(): Int {
        var protoSize = 0
        // Counts one tag per element plus each message's size, matching protoMarshalImpl's
        // tag-per-element loop.
        if (lastUsages.isNotEmpty()) protoSize += (Sizer.tagSize(1) * lastUsages.size) + lastUsages.sumBy { Sizer.messageSize(it) }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }
    
    override val protoSize: Int
        get() = protoSizeImpl()
    
    fun encode() : ByteArray = protoMarshal()
    
    fun newBuilder(): Builder = Builder()
    		.lastUsages(lastUsages)
    		.unknownFields(unknownFields)
    
    
    class Builder {
        var lastUsages : List<SearchConditionLastUsage> = DEFAULT_LAST_USAGES
        var unknownFields : Map<Int, UnknownField> = emptyMap()
        
        // Null falls back to the empty default rather than leaving the current value.
        fun lastUsages(lastUsages: List<SearchConditionLastUsage>?) = apply { this.lastUsages = (lastUsages ?: DEFAULT_LAST_USAGES)}
        
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
        
        fun build(): SearchConditionNewItemCountRequest {
            val request = SearchConditionNewItemCountRequest()
            request.lastUsages = lastUsages
            request.unknownFields = unknownFields
            return request
        }
    }
    
}
