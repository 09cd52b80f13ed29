/*
 * Defines a protobuf message holding two repeated sub-message lists, available partners (field 1)
 * and promotions (field 2), plus any unrecognized fields. Encoding walks both lists in field order
 * and writes each element under its tag. protoSizeImpl must count exactly what protoMarshalImpl
 * writes. Decoding collects list elements in a loop and hands them to Builder, the only place the
 * privately set properties are filled. Instances are changed only by copying through a Builder, so
 * a built object's lists are not reassigned afterwards.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetLocalAvailablePartnersResponse : Message<GetLocalAvailablePartnersResponse>, Serializable {
    var availablePartners: List<LocalDeliveryPartner> = emptyList()
        private set
    var promotions: List<LocalPromotion> = emptyList()
        private set
    /**
     * Fields read during decoding whose tag matched no known field, kept by number so that
     * encoding the object again writes them back out.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetLocalAvailablePartnersResponse = Companion.protoUnmarshal(protoUnmarshal)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun encode(): ByteArray = protoMarshal()

    override val protoSize: Int
        get() = protoSizeImpl()

    fun newBuilder(): Builder = Builder()
        .availablePartners(availablePartners)
        .promotions(promotions)
        .unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit): GetLocalAvailablePartnersResponse = newBuilder()
        .apply(block)
        .build()

    /**
     * Merging follows protobuf rules for repeated fields: the lists are concatenated rather than
     * replaced.
     */
    override operator fun plus(other: GetLocalAvailablePartnersResponse?): GetLocalAvailablePartnersResponse = protoMergeImpl(other)

    override fun equals(other: Any?): Boolean =
        (other is GetLocalAvailablePartnersResponse
                && availablePartners == other.availablePartners
                && promotions == other.promotions
                && unknownFields == other.unknownFields)

    /**
     * Combines the three fields in the order equals compares them: 31 * (31 * partnersHash +
     * promotionsHash) + unknownHash.
     */
    override fun hashCode(): Int = 31 * (31 * availablePartners.hashCode() + promotions.hashCode()) + unknownFields.hashCode()

    /**
     * Tag 10 is field 1 and tag 18 is field 2, both length-delimited (field number shifted left 3,
     * wire type 2). Each list element gets its own tag, and empty lists write nothing.
     */
    fun GetLocalAvailablePartnersResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (availablePartners.isNotEmpty()) {
            availablePartners.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        }
        if (promotions.isNotEmpty()) {
            promotions.forEach { protoMarshal.writeTag(18).writeMessage(it) }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Copies from other's builder, then overwrites every field. For example, this [A] and other
     * [B] give partners [A, B]. In the unknownFields map, other's entry wins when both have the
     * same number. A null other returns this unchanged.
     */
    fun GetLocalAvailablePartnersResponse.protoMergeImpl(other: GetLocalAvailablePartnersResponse?): GetLocalAvailablePartnersResponse =
        other?.copy {
            availablePartners = this@protoMergeImpl.availablePartners + other.availablePartners
            promotions = this@protoMergeImpl.promotions + other.promotions
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    /**
     * Counts one field-1 or field-2 tag per element plus each element's message size, matching the
     * per-element tags written in protoMarshalImpl. An empty unknownFields map adds 0.
     */
    fun GetLocalAvailablePartnersResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (availablePartners.isNotEmpty()) {
            protoSize += (Sizer.tagSize(1) * availablePartners.size) + availablePartners.sumOf { Sizer.messageSize(it) }
        }
        if (promotions.isNotEmpty()) {
            protoSize += (Sizer.tagSize(2) * promotions.size) + promotions.sumOf { Sizer.messageSize(it) }
        }
        protoSize += unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    companion object : Message.Companion<GetLocalAvailablePartnersResponse> {
        @JvmField
        val DEFAULT_AVAILABLE_PARTNERS = emptyList<LocalDeliveryPartner>()
        @JvmField
        val DEFAULT_PROMOTIONS = emptyList<LocalPromotion>()

        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray): GetLocalAvailablePartnersResponse = protoUnmarshal(arr)

        /**
         * Starts from an empty instance, so any field the block leaves alone stays an empty list.
         */
        fun with(block: GetLocalAvailablePartnersResponse.Builder.() -> Unit): GetLocalAvailablePartnersResponse = GetLocalAvailablePartnersResponse().copy(block)

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetLocalAvailablePartnersResponse {
            var availablePartners: List<LocalDeliveryPartner> = emptyList()
            var promotions: List<LocalPromotion> = emptyList()
            while (true) {
                // tag 10: availablePartners (field 1), tag 18: promotions (field 2)
                when (protoUnmarshal.readTag()) {
                    // Tag 0 ends the loop. Unknown fields gathered by the else branch are attached
                    // only here.
                    0 -> return Builder()
                        .availablePartners(availablePartners)
                        .promotions(promotions)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> availablePartners = protoUnmarshal.readRepeatedMessage(availablePartners, LocalDeliveryPartner.Companion, true)
                    18 -> promotions = protoUnmarshal.readRepeatedMessage(promotions, LocalPromotion.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    class Builder {
        var availablePartners: List<LocalDeliveryPartner> = DEFAULT_AVAILABLE_PARTNERS

        var promotions: List<LocalPromotion> = DEFAULT_PROMOTIONS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument falls back to the empty default list instead of storing null.
         */
        fun availablePartners(value: List<LocalDeliveryPartner>?) = apply { this.availablePartners = value ?: DEFAULT_AVAILABLE_PARTNERS }
        fun promotions(value: List<LocalPromotion>?) = apply { this.promotions = value ?: DEFAULT_PROMOTIONS }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
        /**
         * Can assign the private setters because Builder is nested inside the message class.
         */
        fun build(): GetLocalAvailablePartnersResponse {
            val response = GetLocalAvailablePartnersResponse()
            response.availablePartners = availablePartners
            response.promotions = promotions
            response.unknownFields = unknownFields
            return response
        }
    }
}
