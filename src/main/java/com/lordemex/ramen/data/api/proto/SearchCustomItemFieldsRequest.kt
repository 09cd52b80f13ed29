/*
 * Holds a protobuf search request made of a nested Criteria message, an int32 limit and two
 * strings, and converts it to and from bytes through the jp.co.panpanini Marshaller, Unmarshaller
 * and Sizer. The property setters are private, so every instance gets its values from
 * Builder.build, which newBuilder, copy, with and protoUnmarshal all pass through. Encoding writes
 * only the fields that differ from the companion defaults, and protoSizeImpl checks the same
 * conditions so that the computed size matches the written bytes. Decoding reads tags until it
 * gets 0 and then builds the result, passing along the unknown fields the unmarshaller collected.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class SearchCustomItemFieldsRequest : Message<SearchCustomItemFieldsRequest>, Serializable {
    var criteria: Criteria = Criteria()
        private set
    var limit: Int = 0
        private set
    var startKey: String = ""
        private set
    var selectedLeafValueId: String = ""
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Copies all five fields into a fresh Builder, and copy depends on this to start from the
     * current values.
     */
    fun newBuilder() = Builder()
        .criteria(criteria)
        .limit(limit)
        .startKey(startKey)
        .selectedLeafValueId(selectedLeafValueId)
        .unknownFields(unknownFields)

    override operator fun plus(other: SearchCustomItemFieldsRequest?) = protoMergeImpl(other)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Ignores this instance and decodes a brand-new message through the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

    fun encode() = protoMarshal()

    override fun equals(other: Any?) = other is SearchCustomItemFieldsRequest &&
        criteria == other.criteria &&
        limit == other.limit &&
        startKey == other.startKey &&
        selectedLeafValueId == other.selectedLeafValueId &&
        unknownFields == other.unknownFields


    /**
     * Combines the same five fields that equals compares, using the usual multiply-by-31 chaining,
     * so that equal requests hash alike.
     */
    override fun hashCode(): Int {
        var result = criteria.hashCode()
        result = 31 * result + limit.hashCode()
        result = 31 * result + startKey.hashCode()
        result = 31 * result + selectedLeafValueId.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * For example, copy { limit = 20 } keeps criteria, startKey and the other fields and changes
     * only limit.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    /**
     * Each tag is the field number shifted left three bits, OR'd with the wire type: 10 is field 1
     * length-delimited, 16 is field 2 varint, and 26 and 34 are fields 3 and 4 length-delimited.
     */
    fun SearchCustomItemFieldsRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // A field equal to its default is not written, so a request where every field is default
        // encodes to zero bytes.
        if (criteria != DEFAULT_CRITERIA) {
            protoMarshal.writeTag(10).writeMessage(criteria)
        }
        if (limit != DEFAULT_LIMIT) {
            protoMarshal.writeTag(16).writeInt32(limit)
        }
        if (startKey != DEFAULT_START_KEY) {
            protoMarshal.writeTag(26).writeString(startKey)
        }
        if (selectedLeafValueId != DEFAULT_SELECTED_LEAF_VALUE_ID) {
            protoMarshal.writeTag(34).writeString(selectedLeafValueId)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * The result is a copy of other, so other's scalars win even when they are defaults; merging
     * limit 5 with an other of limit 0 gives 0. On a key collision in unknownFields, other's entry
     * replaces the receiver's.
     */
    fun SearchCustomItemFieldsRequest.protoMergeImpl(other: SearchCustomItemFieldsRequest?): SearchCustomItemFieldsRequest {
        val receiver = this
        return other?.copy {
            // the nested message is merged, scalar fields are taken from the other request
            criteria = receiver.criteria.plus(other.criteria) ?: criteria
            unknownFields = receiver.unknownFields + other.unknownFields
        } ?: this
    }

    /**
     * Sizer.tagSize takes the bare field numbers 1 to 4 here, while protoMarshalImpl writes the
     * full tags.
     */
    fun SearchCustomItemFieldsRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (criteria != DEFAULT_CRITERIA) {
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(criteria)
        }
        if (limit != DEFAULT_LIMIT) {
            protoSize += Sizer.tagSize(2) + Sizer.int32Size(limit)
        }
        if (startKey != DEFAULT_START_KEY) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(startKey)
        }
        if (selectedLeafValueId != DEFAULT_SELECTED_LEAF_VALUE_ID) {
            protoSize += Sizer.tagSize(4) + Sizer.stringSize(selectedLeafValueId)
        }
        // Adds nothing when the map is empty.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    class Builder {
        var criteria: Criteria = DEFAULT_CRITERIA
        var limit: Int = DEFAULT_LIMIT
        var startKey: String = DEFAULT_START_KEY
        var selectedLeafValueId: String = DEFAULT_SELECTED_LEAF_VALUE_ID
        var unknownFields = mapOf<Int, UnknownField>()

        /**
         * Passing null resets the field to its default rather than leaving it unchanged.
         */
        fun criteria(criteria: Criteria?) = apply { this.criteria = criteria ?: DEFAULT_CRITERIA }

        fun limit(limit: Int?) = apply { this.limit = limit ?: DEFAULT_LIMIT }

        fun selectedLeafValueId(value: String?) = apply { this.selectedLeafValueId = value ?: DEFAULT_SELECTED_LEAF_VALUE_ID }

        fun startKey(value: String?) = apply { this.startKey = value ?: DEFAULT_START_KEY }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        /**
         * Assigning from inside the class is allowed because the setters are private to
         * SearchCustomItemFieldsRequest.
         */
        fun build() = SearchCustomItemFieldsRequest().also {
            it.criteria = criteria
            it.limit = limit
            it.startKey = startKey
            it.selectedLeafValueId = selectedLeafValueId
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<SearchCustomItemFieldsRequest> {
        const val DEFAULT_LIMIT = 0

        @JvmField
        val DEFAULT_CRITERIA: Criteria = Criteria()
        @JvmField
        var DEFAULT_START_KEY = ""
        @JvmField
        var DEFAULT_SELECTED_LEAF_VALUE_ID = ""

        /**
         * Starts from an all-default request before applying block.
         */
        fun with(block: Builder.() -> Unit) = SearchCustomItemFieldsRequest().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)

        override fun protoUnmarshal(unmarshaller: Unmarshaller): SearchCustomItemFieldsRequest {
            // A field that never appears in the input keeps these default values.
            var criteria = Criteria()
            var startKey = ""
            var limit = 0
            var selectedLeafValueId = ""

            while (true) {
                val tag = unmarshaller.readTag()
                when (tag) {
                    // Tag 0 marks the end of the input and ends the loop.
                    0 -> return Builder()
                        .criteria(criteria)
                        .limit(limit)
                        .startKey(startKey)
                        .selectedLeafValueId(selectedLeafValueId)
                        .unknownFields(unmarshaller.unknownFields())
                        .build()
                    // If a tag appears more than once, the last value read replaces the earlier
                    // ones, nested criteria included.
                    10 -> criteria = unmarshaller.readMessage(Criteria)
                    16 -> limit = unmarshaller.readInt32()
                    26 -> startKey = unmarshaller.readString()
                    34 -> selectedLeafValueId = unmarshaller.readString()
                    else -> unmarshaller.unknownField()
                }
            }
        }
    }
}
