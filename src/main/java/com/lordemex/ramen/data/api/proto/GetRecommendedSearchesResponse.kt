/*
 * Holds a protobuf message whose only known field, number 1, is a repeated list of SearchCriteria,
 * alongside any unrecognised fields kept by field number. Outside code cannot change an instance
 * because the setters are private. New values come from Builder, reached through copy, newBuilder
 * or the companion's with. Bytes enter through the companion's protoUnmarshal loop and leave
 * through protoMarshalImpl, while protoSizeImpl counts the same tags and payloads that the
 * marshaller writes. plus merges two messages.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetRecommendedSearchesResponse : Message<GetRecommendedSearchesResponse>, Serializable {

    /** Field 1 - recommendations. **/
    var recommendations: List<SearchCriteria> = emptyList()
        /**
         * Only Builder.build assigns this, so change a message by building a new one through copy.
         */
        private set

    /** Unknown Fields. **/
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        /**
         * Filled from the Unmarshaller when decoding and handed back to the marshaller on encode,
         * so unrecognised fields survive a decode and encode round trip.
         */
        private set

    override fun equals(other: Any?): Boolean {
        // List equality is order-sensitive, so the same recommendations in a different order make
        // two messages unequal.
        return other is GetRecommendedSearchesResponse && recommendations == other.recommendations && unknownFields == other.unknownFields
    }

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override fun hashCode(): Int {
        return recommendations.hashCode() * 31 + unknownFields.hashCode()
    }

    override operator fun plus(other: GetRecommendedSearchesResponse?): GetRecommendedSearchesResponse {
        return protoMergeImpl(this, other)
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetRecommendedSearchesResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    /** Builder copier. **/
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    /**
     * Seeds the Builder with the current values, so a copy block changes only what it assigns.
     */
    fun newBuilder(): Builder = Builder().recommendations(recommendations).unknownFields(unknownFields)

    fun encode(): ByteArray = protoMarshal()

    fun protoMarshalImpl(instance: GetRecommendedSearchesResponse, protoMarshal: Marshaller) {
        if (instance.recommendations.isNotEmpty()) {
            // Tag 10 is field 1 with wire type 2, since (1 shl 3) or 2 = 10. Each element gets its
            // own tag, and an empty list writes nothing.
            for (vRecommendations in instance.recommendations) protoMarshal.writeTag(10).writeMessage(vRecommendations)
        }

        if (instance.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(instance.unknownFields)
    }

    // Repeated fields are concatenated; unknown fields of other override those of instance.
    fun protoMergeImpl(instance: GetRecommendedSearchesResponse, other: GetRecommendedSearchesResponse?): GetRecommendedSearchesResponse {
        // Merging [a] with [b] gives [a, b]. If both messages hold unknown field 5, the entry from
        // other wins because Map plus keeps the right-hand value. A null other returns this same
        // instance, not a copy.
        return other?.copy {
            recommendations = instance.recommendations + other.recommendations
            unknownFields = instance.unknownFields + other.unknownFields
        } ?: instance
    }

    fun protoSizeImpl(instance: GetRecommendedSearchesResponse): Int {
        var protoSize = 0

        if (instance.recommendations.isNotEmpty()) {
            // One tag per element matches the marshal loop, so three recommendations count
            // tagSize(1) three times.
            protoSize += Sizer.tagSize(1) * instance.recommendations.size
            protoSize += instance.recommendations.fold(0) { acc, v -> acc + Sizer.messageSize(v) }
        }

        protoSize += instance.unknownFields.entries.fold(0) { acc, v -> acc + v.value.size() }

        return protoSize
    }

    /** Message Builder. **/
    class Builder {

        /** Field 1. @see recommendations */
        var recommendations: List<SearchCriteria> = DEFAULT_RECOMMENDATIONS

        /** Unknown fields. **/
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun recommendations(value: List<SearchCriteria>?): Builder {
            // A null argument falls back to the empty default, so the built field is never null.
            recommendations = value ?: DEFAULT_RECOMMENDATIONS
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build() = GetRecommendedSearchesResponse().also {
            it.recommendations = recommendations
            it.unknownFields = unknownFields
        }
    }

    /** Companion object. **/
    companion object : Message.Companion<GetRecommendedSearchesResponse> {

        @JvmField
        val DEFAULT_RECOMMENDATIONS: List<SearchCriteria> = emptyList()

        fun with(block: Builder.() -> Unit) = GetRecommendedSearchesResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): GetRecommendedSearchesResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetRecommendedSearchesResponse {
            var recommendations: List<SearchCriteria> = emptyList()

            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Tag 0 ends the loop. Fields collected by earlier unknownField calls are
                    // fetched only at this point.
                    0 -> return Builder().recommendations(recommendations).unknownFields(protoUnmarshal.unknownFields()).build()
                    // Passing the list read so far lets repeated occurrences of tag 10 accumulate
                    // instead of replacing earlier entries.
                    10 -> recommendations = protoUnmarshal.readRepeatedMessage(recommendations, SearchCriteria.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

    }

}
