/*
 * Carries a list of string ids as a protobuf message with a repeated field 1, and keeps
 * unrecognised fields for re-encoding. Instances are filled only through Builder.build, and copy
 * and newBuilder start from the current values. Each id is written with its own tag. protoSize
 * counts one tag per id, so it matches the marshalled bytes. The companion reads tags until the
 * end marker before building the result.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class FeaturedPageListResponse : Message<FeaturedPageListResponse>, Serializable {

    var ids: List<String> = emptyList()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun FeaturedPageListResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (ids.isNotEmpty()) {
            // Each element gets its own tag 10 (field 1, length-delimited), so ["a","b"] writes
            // the tag twice; an empty list writes nothing.
            ids.forEach { element ->
                protoMarshal.writeTag(10).writeString(element)
            }
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override operator fun plus(other: FeaturedPageListResponse?): FeaturedPageListResponse = protoMergeImpl(other)

    // Joins the ids and unknown fields of both messages
    fun FeaturedPageListResponse.protoMergeImpl(other: FeaturedPageListResponse?): FeaturedPageListResponse {
        // Merging concatenates the lists with this message's ids first and keeps duplicates, so
        // ["a"] + ["b","c"] gives ["a","b","c"]. A null other returns this.
        return other?.let {
            it.copy {
                ids = this@protoMergeImpl.ids + other.ids
                // When both messages have an unknown field under the same key, other's entry
                // replaces this one.
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            }
        } ?: this
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun FeaturedPageListResponse.protoSizeImpl(): Int {
        var size = 0

        if (ids.isNotEmpty()) {
            // Counts one tag per id plus each string's size; for three ids this is 3 * tagSize(1)
            // plus the three stringSize values.
            size += Sizer.tagSize(1) * ids.size + ids.sumBy(Sizer::stringSize)
        }

        for ((_, value) in unknownFields) {
            size += value.size()
        }

        return size
    }

    fun copy(block: Builder.() -> Unit): FeaturedPageListResponse = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun protoUnmarshal(unmarshaller: Unmarshaller): FeaturedPageListResponse = Companion.protoUnmarshal(unmarshaller)

    fun newBuilder(): Builder = Builder().ids(ids).unknownFields(unknownFields)

    override fun equals(other: Any?): Boolean =
        other is FeaturedPageListResponse && ids == other.ids && unknownFields == other.unknownFields

    /**
     * Uses the same two properties as equals, so equal responses hash alike.
     */
    override fun hashCode(): Int = ids.hashCode() * 31 + unknownFields.hashCode()

    class Builder {

        var ids: List<String> = DEFAULT_IDS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Passing null resets the list to DEFAULT_IDS instead of storing null.
        fun ids(ids: List<String>?) = apply {
            this.ids = ids ?: DEFAULT_IDS
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        fun build(): FeaturedPageListResponse {
            val response = FeaturedPageListResponse()
            response.ids = ids
            response.unknownFields = unknownFields
            return response
        }
    }

    companion object : Message.Companion<FeaturedPageListResponse> {
        @JvmField
        val DEFAULT_IDS: List<String> = emptyList()

        @JvmStatic
        fun decode(arr: ByteArray): FeaturedPageListResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(unmarshaller: Unmarshaller): FeaturedPageListResponse {
            var ids: List<String> = emptyList()

            while (true) {
                when (unmarshaller.readTag()) {
                    // A zero tag ends the loop, and the unknown fields the unmarshaller collected
                    // are attached to the built response.
                    0 -> return Builder().ids(ids).unknownFields(unmarshaller.unknownFields()).build()
                    // The list read so far is passed in, and the list returned replaces it.
                    10 -> ids = unmarshaller.readRepeated(ids, true, unmarshaller::readString)
                    else -> unmarshaller.unknownField()
                }
            }
        }

        /**
         * Starts from an empty response, so the ids are empty unless the block sets them.
         */
        fun with(block: Builder.() -> Unit) = FeaturedPageListResponse().copy(block)
    }
}
