/*
 * Carries a protobuf response listing LocalDeliveryPartner messages under field 1, and keeps
 * unrecognised fields so they are written back when the message is encoded again. Decoding runs
 * through the companion's protoUnmarshal, which fills a Builder. Encoding and sizing walk the same
 * list first and then the unknown fields. Only the nested Builder sets the properties, so a
 * changed value comes from copy or newBuilder rather than by changing an instance.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class GetLocalAutoOptInPartnersResponse : Message<GetLocalAutoOptInPartnersResponse>, Serializable {
    var autoOptInPartners: List<LocalDeliveryPartner> = emptyList()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun newBuilder(): Builder = Builder()
        .autoOptInPartners(autoOptInPartners)
        .unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    override operator fun plus(other: GetLocalAutoOptInPartnersResponse?) = protoMergeImpl(other)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetLocalAutoOptInPartnersResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean =
        other is GetLocalAutoOptInPartnersResponse && autoOptInPartners == other.autoOptInPartners && unknownFields == other.unknownFields

    override fun hashCode(): Int = autoOptInPartners.hashCode() * 31 + unknownFields.hashCode()

    fun GetLocalAutoOptInPartnersResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // field 1 (autoOptInPartners), length-delimited: tag 10
        if (autoOptInPartners.isNotEmpty()) {
            // Every partner becomes its own tag 10 record followed by its length-delimited bytes,
            // in list order.
            autoOptInPartners.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun GetLocalAutoOptInPartnersResponse.protoMergeImpl(
        other: GetLocalAutoOptInPartnersResponse?
    ): GetLocalAutoOptInPartnersResponse = other?.copy {
        // A null other returns this unchanged. Otherwise the result is built from other's copy,
        // and this one's partners come before other's. When both hold the same unknown field
        // number, other's entry replaces this one's.
        autoOptInPartners = this@protoMergeImpl.autoOptInPartners + other.autoOptInPartners
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun GetLocalAutoOptInPartnersResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (autoOptInPartners.isNotEmpty()) {
            // For example, two partners add 2 × tagSize(1) plus both message sizes. An empty list
            // adds nothing, which matches the marshaller skipping the field entirely.
            protoSize += (Sizer.tagSize(1) * autoOptInPartners.size) +
                autoOptInPartners.sumBy { Sizer.messageSize(it) }
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    class Builder {
        var autoOptInPartners: List<LocalDeliveryPartner> = DEFAULT_AUTO_OPT_IN_PARTNERS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null list falls back to the shared empty default, so build never stores null.
         */
        fun autoOptInPartners(autoOptInPartners: List<LocalDeliveryPartner>?): Builder = apply { this.autoOptInPartners = autoOptInPartners ?: DEFAULT_AUTO_OPT_IN_PARTNERS }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

        fun build(): GetLocalAutoOptInPartnersResponse = GetLocalAutoOptInPartnersResponse().also {
            it.autoOptInPartners = autoOptInPartners
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<GetLocalAutoOptInPartnersResponse> {
        @JvmField
        val DEFAULT_AUTO_OPT_IN_PARTNERS: List<LocalDeliveryPartner> = emptyList()

        fun with(block: Builder.() -> Unit) = GetLocalAutoOptInPartnersResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): GetLocalAutoOptInPartnersResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetLocalAutoOptInPartnersResponse {
            var autoOptInPartners: List<LocalDeliveryPartner> = emptyList()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Tag 0 marks the end of the input. Decoding stops here and passes the
                    // gathered partners and the Unmarshaller's saved unknown fields to the
                    // Builder.
                    0 -> return Builder()
                        .autoOptInPartners(autoOptInPartners)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // Repeated tag 10 records keep extending the list, so partners spread across
                    // the input all end up in one list in the order they appeared.
                    10 -> autoOptInPartners = protoUnmarshal.readRepeatedMessage(autoOptInPartners, LocalDeliveryPartner, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
