/*
 * Wraps one SmartPricingSuggestionCriteria as field 1 of a request message and uses the same
 * build, encode, decode, merge and size pattern as the criteria message itself. The outer message
 * omits the criteria whenever it equals DEFAULT_CRITERIA, so a request built with no criteria, or
 * with an all-default one, encodes to nothing apart from any unknown fields. Unknown fields read
 * during decoding are kept and written back on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SmartPricingSuggestionRequest : Message<SmartPricingSuggestionRequest>, Serializable {

    var criteria: SmartPricingSuggestionCriteria
        private set
    /**
     * Field numbers the decoder met but does not map; protoMarshalImpl writes them back, and
     * equals and hashCode include them.
     */
    var unknownFields: Map<Int, UnknownField>
        private set

    /**
     * newBuilder seeds the Builder from this instance, so only what the block changes differs in
     * the returned copy, and this object is left as it was.
     */
    fun copy(
            block: SmartPricingSuggestionRequest.Builder.() -> Unit
        ): SmartPricingSuggestionRequest = newBuilder().apply(block).build()
    
    fun encode(): ByteArray = protoMarshal()
    
    /**
     * Equality of the nested criteria goes through SmartPricingSuggestionCriteria.equals, which
     * compares its two nested messages and its unknown fields.
     */
    override fun equals(other: Any?): Boolean {
        if(other !is SmartPricingSuggestionRequest) return false
        return criteria == other.criteria && unknownFields == other.unknownFields
    }
    
    override val protoSize: Int
        get() = protoSizeImpl()
    
    override fun hashCode(): Int {
        return (criteria.hashCode() * 31 + unknownFields.hashCode())
    }
    
    fun newBuilder(): SmartPricingSuggestionRequest.Builder =
        Builder().criteria(criteria)
            .unknownFields(unknownFields)

    constructor() {
        this.criteria = SmartPricingSuggestionCriteria()
        this.unknownFields = emptyMap()
    }
    
    class Builder {
        var criteria: SmartPricingSuggestionCriteria = DEFAULT_CRITERIA
        var unknownFields: Map<Int, UnknownField> = emptyMap()
    
        fun build(): SmartPricingSuggestionRequest {
            val new = SmartPricingSuggestionRequest()
            new.criteria = criteria
            new.unknownFields = unknownFields
            return new
        }
    
        /**
         * A null argument stores DEFAULT_CRITERIA, a single shared instance held by the companion,
         * instead of building a new default.
         */
        fun criteria(criteria: SmartPricingSuggestionCriteria?): Builder {
            this.criteria = criteria ?: DEFAULT_CRITERIA
            return this
        }
    
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }
    }
    
    companion object : Message.Companion<SmartPricingSuggestionRequest> {
        @JvmField
        val DEFAULT_CRITERIA: SmartPricingSuggestionCriteria = SmartPricingSuggestionCriteria()
        
        fun with(block: SmartPricingSuggestionRequest.Builder.() -> Unit):
            SmartPricingSuggestionRequest = SmartPricingSuggestionRequest().copy(block)
        
        @JvmStatic
        fun decode(
            arr: ByteArray
            ): SmartPricingSuggestionRequest = protoUnmarshal(arr)
        
        /**
         * tmpCriteria starts as a fresh default, so input without field 1 yields a criteria equal
         * to DEFAULT_CRITERIA, which is dropped again on re-encode.
         */
        override fun protoUnmarshal(
            protoUnmarshal: Unmarshaller
            ): SmartPricingSuggestionRequest {
                var tmpCriteria: SmartPricingSuggestionCriteria = SmartPricingSuggestionCriteria()
            
                while (true) {
                    val tag = protoUnmarshal.readTag()
                    when (tag) {
                        // tag 0 marks the end of the input
                        0 -> return Builder()
                            .criteria(tmpCriteria)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    
                        // Tag 10 is field 1, length-delimited ((1 shl 3) or 2); the criteria
                        // companion is passed as the decoder for the nested bytes, and a repeated
                        // field 1 overwrites the earlier value.
                        10 ->
                            tmpCriteria =
                                protoUnmarshal.readMessage(SmartPricingSuggestionCriteria)
                    
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
    }

    override fun protoUnmarshal(
        protoUnmarshal: Unmarshaller
        ): SmartPricingSuggestionRequest = Companion.protoUnmarshal(protoUnmarshal)
    
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
    
    fun SmartPricingSuggestionRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // The check uses equals, not identity, so a criteria built separately but holding only
        // default values is omitted too.
        if (criteria != DEFAULT_CRITERIA)
            protoMarshal.writeTag(10).writeMessage(criteria)
    
        if (unknownFields.isNotEmpty())
            protoMarshal.writeUnknownFields(unknownFields)
    }
    
    override fun plus(
        other: SmartPricingSuggestionRequest?
        ): SmartPricingSuggestionRequest = protoMergeImpl(other)
    
    /**
     * A null argument returns this; otherwise the result copies new, merges the two criteria with
     * SmartPricingSuggestionCriteria's plus, and joins unknown fields so that new's entries win on
     * a shared field number.
     */
    fun SmartPricingSuggestionRequest.protoMergeImpl(
        new: SmartPricingSuggestionRequest?
        ): SmartPricingSuggestionRequest {
            new ?: return this
    
            return new.copy {
                this@copy.criteria = this@protoMergeImpl.criteria?.plus(new.criteria) ?: this@copy.criteria
    
                this@copy.unknownFields = this@protoMergeImpl.unknownFields + new.unknownFields
            }
        }
    
    /**
     * Mirrors protoMarshalImpl: the criteria counts only when it differs from DEFAULT_CRITERIA,
     * adding Sizer.tagSize(1) plus Sizer.messageSize of it, and unknown fields add their own size;
     * an empty request reports 0.
     */
    fun SmartPricingSuggestionRequest.protoSizeImpl(): Int {
        return listOf(
            if (criteria != DEFAULT_CRITERIA)
                Sizer.tagSize(1) + Sizer.messageSize(criteria)
            else 0,
    
            unknownFields.map { (_, v) -> v.size() }.sum()
        ).sum()
    }
}
