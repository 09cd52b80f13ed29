/*
 * Holds a protobuf request made of a search criteria submessage and a lastUsed int64, and converts
 * it to and from wire bytes. Outside code cannot set fields directly; values get in only through
 * Builder, which decoding, copy, newBuilder and with all use. Encoding and sizing both skip any
 * field equal to its default, so protoSizeImpl must cover the same fields as protoMarshalImpl.
 * Fields the decoder does not recognise are kept in unknownFields and written back on encode, so a
 * decode-then-encode round trip keeps them.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class SearchNewItemExistsRequest : Message<SearchNewItemExistsRequest>, Serializable {
    var criteria: SearchCriteria = SearchCriteria()
        private set
    var lastUsed: Long = DEFAULT_LAST_USED
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set


    fun encode(): ByteArray = protoMarshal()

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchNewItemExistsRequest =
            Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(other: SearchNewItemExistsRequest?): SearchNewItemExistsRequest = protoMergeImpl(other)


    /**
     * Tag 10 is field 1 with wire type 2, length-delimited (1 shifted left 3, plus 2). Tag 16 is
     * field 2 as a varint (2 shifted left 3). A request holding only defaults writes nothing but
     * its unknown fields.
     */
    fun SearchNewItemExistsRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (criteria != DEFAULT_CRITERIA) {
            protoMarshal
                .writeTag(10)
                .writeMessage(criteria)
        }
        if (lastUsed != DEFAULT_LAST_USED) {
            protoMarshal
                .writeTag(16)
                .writeInt64(lastUsed)
        }
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    /**
     * Counts the bytes protoMarshalImpl writes, keyed by field number, so a field added to one
     * must be added to the other. For example, lastUsed = 5 with the default criteria gives one
     * tag byte plus one varint byte, so the size is 2.
     */
    fun SearchNewItemExistsRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (criteria != DEFAULT_CRITERIA) {
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.messageSize(criteria)
        }
        if (lastUsed != DEFAULT_LAST_USED) {
            protoSize += Sizer.tagSize(2)
            protoSize += Sizer.int64Size(lastUsed)
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    override fun equals(other: Any?): Boolean = other is SearchNewItemExistsRequest &&
            criteria == other.criteria &&
            lastUsed == other.lastUsed &&
            unknownFields == other.unknownFields

    override fun hashCode(): Int {
        var result: Int = criteria.hashCode()
        result = 31 * result + lastUsed.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * A null argument returns this unchanged. Otherwise the result starts from the other message,
     * so its lastUsed wins. The criteria values are merged through SearchCriteria's plus. Unknown
     * fields are the union, and the other message's entry wins when both use the same field
     * number.
     */
    fun SearchNewItemExistsRequest.protoMergeImpl(message: SearchNewItemExistsRequest?): SearchNewItemExistsRequest {
        return message?.copy {
            criteria = this@protoMergeImpl.criteria?.plus(message.criteria) ?: criteria
            unknownFields = this@protoMergeImpl.unknownFields + message.unknownFields
        } ?: this
    }

    fun copy(block: Builder.() -> Unit): SearchNewItemExistsRequest {
        return newBuilder().apply(block).build()
    }

    fun newBuilder(): Builder = Builder()
            .criteria(criteria)
            .lastUsed(lastUsed)
            .unknownFields(unknownFields)

    companion object : Message.Companion<SearchNewItemExistsRequest> {
        @JvmField
        val DEFAULT_CRITERIA: SearchCriteria = SearchCriteria()
        @JvmField
        val DEFAULT_LAST_USED: Long = 0L

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SearchNewItemExistsRequest {
            // Locals start at their defaults, so a field absent from the input decodes to its
            // default. If a field appears twice, the last value read is kept.
            var criteria: SearchCriteria = SearchCriteria()
            var lastUsed: Long = DEFAULT_LAST_USED
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends the loop and builds the message. The unknown fields the
                    // unmarshaller gathered while skipping other tags are attached to it.
                    0 -> return Builder()
                            .criteria(criteria)
                            .lastUsed(lastUsed)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    10 -> criteria = protoUnmarshal.readMessage(SearchCriteria.Companion)
                    16 -> lastUsed = protoUnmarshal.readInt64()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray): SearchNewItemExistsRequest = protoUnmarshal(arr)

        // Runs block on a builder seeded with defaults, so with { lastUsed = 5 } gives a message
        // whose criteria is the default.
        fun with(block: Builder.() -> Unit): SearchNewItemExistsRequest {
            return SearchNewItemExistsRequest().copy(block)
        }
    }

    class Builder {
        var criteria: SearchCriteria = DEFAULT_CRITERIA
        var lastUsed: Long = DEFAULT_LAST_USED
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument falls back to the default, so a built message never holds a null
         * criteria.
         */
        fun criteria(criteria: SearchCriteria?) = apply { this.criteria = criteria ?: DEFAULT_CRITERIA }
        fun lastUsed(lastUsed: Long?) = apply { this.lastUsed = lastUsed ?: DEFAULT_LAST_USED }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
        /**
         * Assigns through the private setters, which this nested class can reach.
         */
        fun build(): SearchNewItemExistsRequest {
            return SearchNewItemExistsRequest().apply {
                this.criteria = this@Builder.criteria
                this.lastUsed = this@Builder.lastUsed
                this.unknownFields = this@Builder.unknownFields
            }
        }
    }
}
