/*
 * Wraps a list of LikeDetail messages and converts it to and from the protobuf wire format. The
 * companion reads tags until it sees 0, gathering every detail into one list, then builds the
 * result with the unrecognised fields the reader kept. Encoding writes each detail as its own
 * field 1 entry and the size calculation counts that same tag per element, so the two must change
 * together. New values come only through Builder, via copy, newBuilder or with.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ItemLikeDetailsResponse : Message<ItemLikeDetailsResponse>, Serializable {

    var details: List<LikeDetail> = emptyList()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Unrecognised fields take part, so equal details with different unknown fields are not equal;
     * hashCode uses the same two fields.
     */
    override fun equals(other: Any?): Boolean =
        other is ItemLikeDetailsResponse && details == other.details && unknownFields == other.unknownFields

    override fun hashCode(): Int = details.hashCode() * 31 + unknownFields.hashCode()

    override operator fun plus(other: ItemLikeDetailsResponse?): ItemLikeDetailsResponse = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Ignores this instance's values and returns a newly decoded message.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemLikeDetailsResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<ItemLikeDetailsResponse> {

        @JvmField
        val DEFAULT_DETAILS: List<LikeDetail> = listOf()

        /**
         * Decodes a byte array into an instance of the message.
         *
         * @param arr The encoded [Message]
         * @return The decoded message.
         */
        @JvmStatic
        fun decode(arr: ByteArray): ItemLikeDetailsResponse = protoUnmarshal(arr)

        // Starts from an empty response, so the block only has to set what it needs.
        fun with(block: Builder.() -> Unit) = ItemLikeDetailsResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemLikeDetailsResponse {
            var details: List<LikeDetail> = emptyList()

            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .details(details)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // Tag 10 is field 1 with the length-delimited wire type; the running list is
                    // passed in because each detail arrives under its own tag.
                    10 -> details = protoUnmarshal.readRepeatedMessage(details, LikeDetail.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * Writes the fields that differ from their defaults to [protoMarshal].
     */
    fun ItemLikeDetailsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (details.isNotEmpty()) {
            // Each detail gets its own tag 10 rather than one tag for the whole list.
            details.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Appends the other message's values to this message's values
    fun ItemLikeDetailsResponse.protoMergeImpl(plus: ItemLikeDetailsResponse?): ItemLikeDetailsResponse = plus?.copy {
        // A null plus returns this unchanged; otherwise this message's details come first, e.g.
        // [d1] + [d2] gives [d1, d2].
        details = this@protoMergeImpl.details + plus.details
        // Where both maps share a key, plus's entry wins.
        unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this

    fun ItemLikeDetailsResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (details.isNotEmpty()) {
            // Two details, for example, add two tag sizes plus the message size of each, matching
            // one tag per element in protoMarshalImpl.
            protoSize += (Sizer.tagSize(1) * details.size) + details.sumBy(Sizer::messageSize)
        }
        protoSize += unknownFields.values.sumBy(UnknownField::size)
        return protoSize
    }

    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    fun newBuilder() = Builder()
        .details(details)
        .unknownFields(unknownFields)

    @Suppress("NAME_SHADOWING")
    class Builder {

        var details: List<LikeDetail> = DEFAULT_DETAILS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Passing null resets the list to the empty DEFAULT_DETAILS.
        fun details(details: List<LikeDetail>?): Builder = apply { this.details = details ?: DEFAULT_DETAILS }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): ItemLikeDetailsResponse {
            // Builder is nested in the class, so it can reach the private setters; each call
            // returns a new response.
            val response = ItemLikeDetailsResponse()
            response.details = details
            response.unknownFields = unknownFields
            return response
        }
    }
}
