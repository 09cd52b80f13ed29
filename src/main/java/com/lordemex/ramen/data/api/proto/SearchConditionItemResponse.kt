/*
 * Holds a protobuf response with an int64 expire, a nested DataSet, a repeated list of
 * SearchConditionItemResult entries and any unrecognized fields. Values are set only through
 * Builder, reached from copy, newBuilder or the companion's with, and any null input becomes the
 * matching companion default. Encoding skips expire and dataSet when they equal their defaults and
 * writes each item result separately; protoSizeImpl applies the same skip rules. The companion's
 * tag loop decodes a response, and plus merges two responses field by field.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

import java.io.Serializable

class SearchConditionItemResponse : Message<SearchConditionItemResponse>, Serializable {

    /**
     * Zero counts as unset: it is neither written by encode nor counted in the size.
     */
    var expire: Long = 0L
        private set

    /**
     * A dataSet equal to a fresh DataSet() is treated as absent when encoding and sizing; that
     * test relies on DataSet's equals.
     */
    var dataSet: DataSet = DataSet()
        private set

    var itemResults: List<SearchConditionItemResult> = emptyList()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun copy(block: Builder.() -> Unit): SearchConditionItemResponse {
        return newBuilder().also(block).build()
    }

    fun encode(): ByteArray = protoMarshal()

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * All four fields take part, including unknownFields, so two messages that differ only in
     * unrecognized data are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is SearchConditionItemResponse &&
            expire == other.expire &&
            dataSet == other.dataSet &&
            itemResults == other.itemResults &&
            unknownFields == other.unknownFields
    }

    /**
     * Mixes the same four fields as equals, in the same order, multiplying by 31 between steps.
     */
    override fun hashCode(): Int {
        var result = expire.hashCode()
        result = result * 31 + dataSet.hashCode()
        result = result * 31 + itemResults.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder()
        .expire(expire)
        .dataSet(dataSet)
        .itemResults(itemResults)
        .unknownFields(unknownFields)

    override operator fun plus(other: SearchConditionItemResponse?): SearchConditionItemResponse = protoMergeImpl(other)

    override fun protoMarshal(marshal: Marshaller) = protoMarshalImpl(marshal)

    override fun protoUnmarshal(unmarshal: Unmarshaller): SearchConditionItemResponse = Companion.protoUnmarshal(unmarshal)

    fun SearchConditionItemResponse.protoMarshalImpl(marshal: Marshaller) {
        if (expire != DEFAULT_EXPIRE) {
            // Tag 8 is field 1 with the varint wire type ((1 << 3) | 0).
            marshal.writeTag(8).writeInt64(expire)
        }

        if (dataSet != DEFAULT_DATA_SET) {
            // Tag 18 is field 2 with the length-delimited wire type.
            marshal.writeTag(18).writeMessage(dataSet)
        }

        if (itemResults.isNotEmpty()) {
            itemResults.forEach {
                // Tag 26 is field 3, length-delimited, and is written again for every entry.
                marshal.writeTag(26).writeMessage(it)
            }
        }

        if (unknownFields.isNotEmpty()) {
            marshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * A null other returns this instance. Otherwise expire comes from other as it is, so a zero
     * expire there replaces a non-zero one here. DataSet is merged with this message's value
     * first, and unknown fields from other replace same-numbered ones from this message.
     */
    fun SearchConditionItemResponse.protoMergeImpl(other: SearchConditionItemResponse?): SearchConditionItemResponse {
        if (other == null) {
            return this
        }
        // scalars come from the other message; the nested message is merged and lists are concatenated
        return other.copy {
            dataSet = this@protoMergeImpl.dataSet.plus(other.dataSet)
            itemResults = this@protoMergeImpl.itemResults + other.itemResults
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        }
    }

    fun SearchConditionItemResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (expire != DEFAULT_EXPIRE) {
            protoSize += Sizer.tagSize(1) + Sizer.int64Size(expire)
        }
        if (dataSet != DEFAULT_DATA_SET) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(dataSet)
        }
        if (itemResults.isNotEmpty()) {
            var messagesSize = 0
            for (result in itemResults) {
                messagesSize += Sizer.messageSize(result)
            }
            // For example, two results with message sizes 10 and 12 add two field-3 tags plus 22.
            protoSize += (Sizer.tagSize(3) * itemResults.size) + messagesSize
        }
        // Unknown fields are always added, which matches encode writing them whenever the map is
        // non-empty.
        var unknownSize = 0
        for (entry in unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        protoSize += unknownSize
        return protoSize
    }

    class Builder {

        var expire: Long = DEFAULT_EXPIRE
        var dataSet: DataSet = DEFAULT_DATA_SET
        var itemResults: List<SearchConditionItemResult> = DEFAULT_ITEM_RESULTS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): SearchConditionItemResponse {
            val message = SearchConditionItemResponse()
            message.expire = expire
            message.dataSet = dataSet
            message.itemResults = itemResults
            message.unknownFields = unknownFields
            return message
        }

        /**
         * Null falls back to DEFAULT_EXPIRE; dataSet and itemResults below use the same fallback
         * to their defaults.
         */
        fun expire(expire: Long?) = apply { this.expire = expire ?: DEFAULT_EXPIRE }

        fun dataSet(dataSet: DataSet?) = apply { this.dataSet = dataSet ?: DEFAULT_DATA_SET }

        fun itemResults(itemResults: List<SearchConditionItemResult>?) = apply { this.itemResults = itemResults ?: DEFAULT_ITEM_RESULTS }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    }

    companion object : Message.Companion<SearchConditionItemResponse> {

        @JvmField val DEFAULT_EXPIRE: Long = 0L
        /**
         * This is a separate instance from the property initializer, so the != checks against it
         * go through DataSet's equals rather than identity.
         */
        @JvmField val DEFAULT_DATA_SET: DataSet = DataSet()
        @JvmField val DEFAULT_ITEM_RESULTS: List<SearchConditionItemResult> = emptyList()

        fun with(block: Builder.() -> Unit): SearchConditionItemResponse {
            return SearchConditionItemResponse().copy(block)
        }

        @JvmStatic
        fun decode(bytes: ByteArray): SearchConditionItemResponse {
            return protoUnmarshal(bytes)
        }

        /**
         * Locals start at their defaults, so absent tags leave those fields unset; the loop
         * returns only when readTag yields 0.
         */
        override fun protoUnmarshal(unmarshal: Unmarshaller): SearchConditionItemResponse {
            var dataSet = DataSet()
            var itemResults: List<SearchConditionItemResult> = emptyList()
            var expire = 0L
            while (true) {
                when (unmarshal.readTag()) {
                    0 -> return Builder()
                        .expire(expire)
                        .dataSet(dataSet)
                        .itemResults(itemResults)
                        .unknownFields(unmarshal.unknownFields())
                        .build()
                    // For tags 8 and 18, each occurrence replaces the earlier value instead of
                    // merging with it, so the last one read wins.
                    8 -> expire = unmarshal.readInt64()
                    18 -> dataSet = unmarshal.readMessage(DataSet)
                    // The list read so far is passed in and replaced by the result, so field 3 may
                    // appear any number of times.
                    26 -> itemResults = unmarshal.readRepeatedMessage(itemResults, SearchConditionItemResult, true)
                    else -> unmarshal.unknownField()
                }
            }
        }
    }
}
