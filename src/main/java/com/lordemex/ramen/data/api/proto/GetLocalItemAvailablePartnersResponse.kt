/*
 * Defines a protobuf message with one repeated sub-message list of available partners (field 1)
 * plus any unrecognized fields. Encoding, sizing, merging and decoding follow the same pattern as
 * the two-list response, with the promotions field absent. A Builder is the only path that sets
 * the privately set properties, used by decode, copy, with and merge alike.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetLocalItemAvailablePartnersResponse : Message<GetLocalItemAvailablePartnersResponse>, Serializable {
    var availablePartners: List<LocalDeliveryPartner> = emptyList()
        private set
    /**
     * Holds fields read during decoding whose tag matched nothing known. Encoding writes them back
     * so they survive a round trip.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetLocalItemAvailablePartnersResponse = Companion.protoUnmarshal(protoUnmarshal)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun encode(): ByteArray = protoMarshal()

    override val protoSize: Int
        get() = protoSizeImpl()

    fun newBuilder(): Builder = Builder()
        .availablePartners(availablePartners)
        .unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit): GetLocalItemAvailablePartnersResponse = newBuilder()
        .apply(block)
        .build()

    /**
     * Concatenates the partner lists instead of replacing them. A null other yields this instance
     * itself.
     */
    override operator fun plus(other: GetLocalItemAvailablePartnersResponse?): GetLocalItemAvailablePartnersResponse = protoMergeImpl(other)

    override fun equals(other: Any?): Boolean =
        (other is GetLocalItemAvailablePartnersResponse
                && availablePartners == other.availablePartners
                && unknownFields == other.unknownFields)

    /**
     * Mixes the two fields in equals order: 31 * partnersHash + unknownHash.
     */
    override fun hashCode(): Int = 31 * availablePartners.hashCode() + unknownFields.hashCode()

    /**
     * Tag 10 is field 1 with the length-delimited wire type (1 shl 3 or 2). A separate tag
     * precedes every element, and an empty list emits nothing.
     */
    fun GetLocalItemAvailablePartnersResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (availablePartners.isNotEmpty()) {
            availablePartners.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Builds on other's values, then sets every field. For example, this [A, B] and other [C] give
     * [A, B, C]. On duplicate unknown field numbers, other's entry replaces this one's.
     */
    fun GetLocalItemAvailablePartnersResponse.protoMergeImpl(other: GetLocalItemAvailablePartnersResponse?): GetLocalItemAvailablePartnersResponse =
        other?.copy {
            availablePartners = this@protoMergeImpl.availablePartners + other.availablePartners
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    /**
     * Must stay in step with protoMarshalImpl: one field-1 tag per element plus that element's
     * message size, then the sizes of all unknown fields.
     */
    fun GetLocalItemAvailablePartnersResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (availablePartners.isNotEmpty()) {
            protoSize += (Sizer.tagSize(1) * availablePartners.size) + availablePartners.sumOf { Sizer.messageSize(it) }
        }
        protoSize += unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    companion object : Message.Companion<GetLocalItemAvailablePartnersResponse> {
        @JvmField
        val DEFAULT_AVAILABLE_PARTNERS = emptyList<LocalDeliveryPartner>()

        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray): GetLocalItemAvailablePartnersResponse = protoUnmarshal(arr)

        /**
         * Any field the block does not set stays at its empty default.
         */
        fun with(block: GetLocalItemAvailablePartnersResponse.Builder.() -> Unit): GetLocalItemAvailablePartnersResponse = GetLocalItemAvailablePartnersResponse().copy(block)

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetLocalItemAvailablePartnersResponse {
            var availablePartners: List<LocalDeliveryPartner> = emptyList()
            while (true) {
                // tag 10: availablePartners (field 1)
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .availablePartners(availablePartners)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> availablePartners = protoUnmarshal.readRepeatedMessage(availablePartners, LocalDeliveryPartner.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    class Builder {
        var availablePartners: List<LocalDeliveryPartner> = DEFAULT_AVAILABLE_PARTNERS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Null is replaced by the empty default list, so a built message never holds a null list.
         */
        fun availablePartners(value: List<LocalDeliveryPartner>?) = apply { this.availablePartners = value ?: DEFAULT_AVAILABLE_PARTNERS }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
        /**
         * Builder is nested in the message class, which lets it assign the private setters
         * directly.
         */
        fun build(): GetLocalItemAvailablePartnersResponse {
            val response = GetLocalItemAvailablePartnersResponse()
            response.availablePartners = availablePartners
            response.unknownFields = unknownFields
            return response
        }
    }
}
