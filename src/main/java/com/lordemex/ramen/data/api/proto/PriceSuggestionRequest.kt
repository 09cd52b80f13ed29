/*
 * Wraps a single PriceSuggestionCriteria message as field 1 of a protobuf request and converts it
 * to and from wire bytes. Callers change values only through Builder, reached via newBuilder, copy
 * or the companion's with. Decoding loops over tags until it reads a 0 tag and then builds the
 * result through Builder. Marshal and size both skip a criteria equal to DEFAULT_CRITERIA, so an
 * all-default request encodes only its unknown fields.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PriceSuggestionRequest : Message<PriceSuggestionRequest>, Serializable {

    var criteria: PriceSuggestionCriteria = PriceSuggestionCriteria()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Passing null to criteria falls back to DEFAULT_CRITERIA, so build never stores null.
     */
    class Builder {
        var criteria: PriceSuggestionCriteria = DEFAULT_CRITERIA

        fun criteria(criteria: PriceSuggestionCriteria?) = apply { this.criteria = criteria ?: DEFAULT_CRITERIA }

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * Each call returns a fresh instance that holds the Builder's current criteria and map
         * references.
         */
        fun build(): PriceSuggestionRequest {
            val request = PriceSuggestionRequest()
            request.criteria = criteria
            request.unknownFields = unknownFields
            return request
        }
    }

    companion object : Message.Companion<PriceSuggestionRequest> {
        @JvmField
        val DEFAULT_CRITERIA = PriceSuggestionCriteria()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PriceSuggestionRequest {
            // If tag 10 never appears, the decoded request keeps a default criteria.
            var criteria = PriceSuggestionCriteria()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends the loop, and the unknown fields collected while skipping
                    // are attached to the result.
                    0 -> return PriceSuggestionRequest.Builder()
                        .criteria(criteria)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // A later tag 10 replaces the earlier criteria rather than merging with it.
                    10 -> criteria = protoUnmarshal.readMessage(PriceSuggestionCriteria)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Starts from an all-default request, so only what the block sets differs from the
         * defaults.
         */
        fun with(block: Builder.() -> Unit): PriceSuggestionRequest = PriceSuggestionRequest().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): PriceSuggestionRequest = protoUnmarshal(arr)
    }

    /**
     * Returns a new request and leaves the receiver as it was.
     */
    fun copy(block: Builder.() -> Unit): PriceSuggestionRequest = newBuilder().apply(block).build()

    fun newBuilder(): PriceSuggestionRequest.Builder {
        return PriceSuggestionRequest.Builder()
            .criteria(criteria)
            .unknownFields(unknownFields)
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PriceSuggestionRequest {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override operator fun plus(other: PriceSuggestionRequest?): PriceSuggestionRequest {
        return protoMergeImpl(other)
    }

    fun PriceSuggestionRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // The check uses equality, not identity, so a criteria equal to the default writes no
        // bytes and decodes back as the default.
        if (criteria != DEFAULT_CRITERIA) {
            protoMarshal.writeTag(10).writeMessage(criteria)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Starts from other, then merges criteria through PriceSuggestionCriteria.plus with this on
     * the left. Unknown fields from other override same-numbered entries of this. A null other
     * returns this unchanged.
     */
    fun PriceSuggestionRequest.protoMergeImpl(other: PriceSuggestionRequest?): PriceSuggestionRequest = other?.copy {
        criteria = this@protoMergeImpl.criteria?.plus(other.criteria) ?: criteria
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun PriceSuggestionRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (criteria != DEFAULT_CRITERIA) {
            // Uses the same default check as protoMarshalImpl so that protoSize agrees with the
            // bytes written.
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(criteria)
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    /**
     * Checks unknownFields and then criteria, the same two fields hashCode combines.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is PriceSuggestionRequest) return false
        if (unknownFields != other.unknownFields) return false
        return if (criteria != other.criteria) false else true
    }

    override fun hashCode(): Int {
        // With criteria hash c and map hash u, the result is 31 * c + u.
        var result = criteria.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }
}
