/*
 * Holds one protobuf-encoded shipping suggestion and converts it to and from bytes. Decoding reads
 * tags into local variables in the companion's protoUnmarshal and then assembles the object
 * through Builder. Encoding and sizing both skip any field that still holds its DEFAULT_ value,
 * and both use the same field order, so protoSize matches the bytes protoMarshalImpl writes.
 * Properties are read-only from outside, so every change goes through copy, newBuilder or the
 * companion's with. Tags the decoder does not recognise are kept in unknownFields, written back on
 * encode, and counted in equality.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Instances are filled only by Builder.build, because every setter is private.
 */
class ShippingSuggestionResponse : Message<ShippingSuggestionResponse>, Serializable {
    var selectableShippingClassIds: List<Int> = emptyList()
        private set
    var shippingPayerId: ShippingPayer.Id = ShippingPayer.Id.fromValue(0)
        private set
    var allowedCarriers: List<ShippingCarrierID> = emptyList()
        private set
    var shippingPayerDisplayText: String = ""
        private set
    var shippingPriceShown: Boolean = false
        private set
    var isSoyoSuggested: Boolean = false
        private set
    /**
     * Keyed by field number; holds entries for tags that protoUnmarshal did not match, so
     * re-encoding does not drop them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * The DEFAULT_ constants serve two purposes: they are Builder's starting values, and they are
     * the values that marshal and size treat as absent.
     */
    companion object : Message.Companion<ShippingSuggestionResponse> {

        @JvmField
        val DEFAULT_IS_SOYO_SUGGESTED: Boolean = false

        @JvmField
        val DEFAULT_SHIPPING_PRICE_SHOWN: Boolean = false

        @JvmField
        val DEFAULT_SELECTABLE_SHIPPING_CLASS_IDS: List<Int> = emptyList()

        @JvmField
        val DEFAULT_SHIPPING_PAYER_ID: ShippingPayer.Id = ShippingPayer.Id.fromValue(0)

        @JvmField
        val DEFAULT_ALLOWED_CARRIERS: List<ShippingCarrierID> = emptyList()

        @JvmField
        val DEFAULT_SHIPPING_PAYER_DISPLAY_TEXT: String = ""

        /**
         * Starts from an all-default instance and applies block to a builder. For example, with {
         * isSoyoSuggested = true } yields a message where only field 6 would be encoded.
         */
        inline fun with(block: Builder.() -> Unit): ShippingSuggestionResponse =
            ShippingSuggestionResponse().copy(block)

        override fun protoUnmarshal(unmarshal: Unmarshaller): ShippingSuggestionResponse {
            var selectableShippingClassIds: List<Int> = listOf()
            var shippingPayerId: ShippingPayer.Id = ShippingPayer.Id.fromValue(0)
            var allowedCarriers: List<ShippingCarrierID> = listOf()
            var shippingPayerDisplayText: String = ""
            var shippingPriceShown: Boolean = false
            var isSoyoSuggested: Boolean = false
            // Each tag is (field number << 3) | wire type, and the loop ends when readTag returns
            // 0.
            while (true) {
                when (unmarshal.readTag()) {
                    0 -> break
                    // Tag 8 is the one-value-per-tag varint form and tag 10 is the packed
                    // length-delimited form of field 1, so either encoding decodes. Passing the
                    // current list lets repeated occurrences accumulate.
                    8, 10 -> selectableShippingClassIds =
                        unmarshal.readRepeated(selectableShippingClassIds, false, unmarshal::readInt32)
                    16 -> shippingPayerId = unmarshal.readEnum(ShippingPayer.Id)
                    // Tags 24 and 26 are the unpacked and packed forms of field 3, and values
                    // append to allowedCarriers across occurrences.
                    24, 26 -> allowedCarriers = unmarshal.readRepeatedEnum(allowedCarriers, ShippingCarrierID)
                    34 -> shippingPayerDisplayText = unmarshal.readString()
                    40 -> shippingPriceShown = unmarshal.readBool()
                    48 -> isSoyoSuggested = unmarshal.readBool()
                    else -> unmarshal.unknownField()
                }
            }
            return Builder()
                .selectableShippingClassIds(selectableShippingClassIds)
                .shippingPayerId(shippingPayerId)
                .allowedCarriers(allowedCarriers)
                .shippingPayerDisplayText(shippingPayerDisplayText)
                .shippingPriceShown(shippingPriceShown)
                .isSoyoSuggested(isSoyoSuggested)
                .unknownFields(unmarshal.unknownFields())
                .build()
        }

        /**
         * JvmStatic exposes this to Java as a static method on the class.
         */
        @kotlin.jvm.JvmStatic
        fun decode(arr: ByteArray): ShippingSuggestionResponse = protoUnmarshal(arr)
    }

    /**
     * newBuilder seeds every current value, so block changes only what it assigns, and build
     * returns a new instance rather than altering this one.
     */
    inline fun copy(block: Builder.() -> Unit): ShippingSuggestionResponse = newBuilder().apply(block).build()
    fun encode(): ByteArray = protoMarshal()
    /**
     * Recomputed on every access; nothing is cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    override fun equals(other: Any?): Boolean =
        other is ShippingSuggestionResponse &&
            selectableShippingClassIds == other.selectableShippingClassIds &&
            shippingPayerId == other.shippingPayerId &&
            allowedCarriers == other.allowedCarriers &&
            shippingPayerDisplayText == other.shippingPayerDisplayText &&
            shippingPriceShown == other.shippingPriceShown &&
            isSoyoSuggested == other.isSoyoSuggested &&
            unknownFields == other.unknownFields

    /**
     * Uses the usual 31-multiplier combination over the same seven properties equals compares, so
     * equal messages hash alike.
     */
    override fun hashCode(): Int {
        var result = selectableShippingClassIds.hashCode()
        result = 31 * result + shippingPayerId.hashCode()
        result = 31 * result + allowedCarriers.hashCode()
        result = 31 * result + shippingPayerDisplayText.hashCode()
        result = 31 * result + shippingPriceShown.hashCode()
        result = 31 * result + isSoyoSuggested.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun ShippingSuggestionResponse.protoSizeImpl(): Int {
        var protoSize = 0
        this.let { message ->
            if (message.selectableShippingClassIds.isNotEmpty()) {
                // A packed list costs one tag for the whole list. For example, ids [1,2,3] add
                // tagSize(1) once plus the packed body.
                protoSize += Sizer.tagSize(1) + Sizer.packedRepeatedSize(message.selectableShippingClassIds, Sizer::int32Size)
            }
            // A payer id equal to fromValue(0) is left out entirely. Decoding an absent field
            // gives the same default, so the value survives a round trip.
            if (message.shippingPayerId != DEFAULT_SHIPPING_PAYER_ID) {
                protoSize += Sizer.tagSize(2) + Sizer.enumSize(message.shippingPayerId)
            }
            if (message.allowedCarriers.isNotEmpty()) {
                // Carriers are written unpacked, so the tag is counted once per element. For
                // example, 3 carriers add 3 × tagSize(3) plus the sum of their enum sizes.
                protoSize += Sizer.tagSize(3) * message.allowedCarriers.size + message.allowedCarriers.fold(0) { acc, v -> acc + Sizer.enumSize(v) }
            }
            if (message.shippingPayerDisplayText != DEFAULT_SHIPPING_PAYER_DISPLAY_TEXT) {
                protoSize += Sizer.tagSize(4) + Sizer.stringSize(message.shippingPayerDisplayText)
            }
            if (message.shippingPriceShown != DEFAULT_SHIPPING_PRICE_SHOWN) {
                protoSize += Sizer.tagSize(5) + Sizer.boolSize(message.shippingPriceShown)
            }
            if (message.isSoyoSuggested != DEFAULT_IS_SOYO_SUGGESTED) {
                protoSize += Sizer.tagSize(6) + Sizer.boolSize(message.isSoyoSuggested)
            }
        }
        // Adds the retained unknown fields, which protoMarshalImpl writes after the known ones.
        protoSize += unknownFields.map { (_, field) -> field.size() }.sum()
        return protoSize
    }

    override fun protoMarshal(protoMarshal: Marshaller) = protoMarshalImpl(protoMarshal)
    fun ShippingSuggestionResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        this.let { message ->
            if (message.selectableShippingClassIds.isNotEmpty()) {
                // Tag 10 is field 1 with wire type 2, which is the packed form that
                // packedRepeatedSize measures.
                protoMarshal
                    .writeTag(10)
                    .writePackedRepeated(message.selectableShippingClassIds, Sizer::int32Size, protoMarshal::writeInt32)
            }
            if (message.shippingPayerId != DEFAULT_SHIPPING_PAYER_ID) {
                protoMarshal
                    .writeTag(16)
                    .writeEnum(message.shippingPayerId)
            }
            if (message.allowedCarriers.isNotEmpty()) {
                // Each carrier gets its own tag 24, matching the per-element count in
                // protoSizeImpl.
                message.allowedCarriers.forEach { v ->
                    protoMarshal
                        .writeTag(24)
                        .writeEnum(v)
                }
            }
            if (message.shippingPayerDisplayText != DEFAULT_SHIPPING_PAYER_DISPLAY_TEXT) {
                protoMarshal
                    .writeTag(34)
                    .writeString(message.shippingPayerDisplayText)
            }
            if (message.shippingPriceShown != DEFAULT_SHIPPING_PRICE_SHOWN) {
                protoMarshal
                    .writeTag(40)
                    .writeBool(message.shippingPriceShown)
            }
            if (message.isSoyoSuggested != DEFAULT_IS_SOYO_SUGGESTED) {
                protoMarshal
                    .writeTag(48)
                    .writeBool(message.isSoyoSuggested)
            }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Delegates to the companion, so the receiver's current contents play no part in the result.
     */
    override fun protoUnmarshal(unmarshal: Unmarshaller) = Companion.protoUnmarshal(unmarshal)
    override operator fun plus(response: ShippingSuggestionResponse?): ShippingSuggestionResponse = protoMergeImpl(response)
    /**
     * The copy starts from response, so its scalar fields win, while lists concatenate this first.
     * For example, ids [1,2] + [3] gives [1,2,3]. In the unknownFields map, response's entries
     * replace this one's for the same field number. A null response returns this unchanged.
     */
    fun ShippingSuggestionResponse.protoMergeImpl(response: ShippingSuggestionResponse?): ShippingSuggestionResponse = response?.copy {
        selectableShippingClassIds = this@protoMergeImpl.selectableShippingClassIds + response.selectableShippingClassIds
        allowedCarriers = this@protoMergeImpl.allowedCarriers + response.allowedCarriers
        unknownFields = this@protoMergeImpl.unknownFields + response.unknownFields
    } ?: this

    /**
     * Carries over every property, including unknownFields, so copy keeps unrecognised data.
     */
    fun newBuilder(): Builder = Builder()
        .selectableShippingClassIds(selectableShippingClassIds)
        .shippingPayerId(shippingPayerId)
        .allowedCarriers(allowedCarriers)
        .shippingPayerDisplayText(shippingPayerDisplayText)
        .shippingPriceShown(shippingPriceShown)
        .isSoyoSuggested(isSoyoSuggested)
        .unknownFields(unknownFields)

    /**
     * A mutable staging area whose chained setters return the builder itself. It can be reused,
     * because each build call creates a new message.
     */
    class Builder {
        var selectableShippingClassIds: List<Int> = DEFAULT_SELECTABLE_SHIPPING_CLASS_IDS
        var shippingPayerId: ShippingPayer.Id = DEFAULT_SHIPPING_PAYER_ID
        var allowedCarriers: List<ShippingCarrierID> = DEFAULT_ALLOWED_CARRIERS
        var shippingPayerDisplayText: String = DEFAULT_SHIPPING_PAYER_DISPLAY_TEXT
        var shippingPriceShown: Boolean = DEFAULT_SHIPPING_PRICE_SHOWN
        var isSoyoSuggested: Boolean = DEFAULT_IS_SOYO_SUGGESTED
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): ShippingSuggestionResponse {
            val response = ShippingSuggestionResponse()
            response.selectableShippingClassIds = selectableShippingClassIds
            response.shippingPayerId = shippingPayerId
            response.allowedCarriers = allowedCarriers
            response.shippingPayerDisplayText = shippingPayerDisplayText
            response.shippingPriceShown = shippingPriceShown
            response.isSoyoSuggested = isSoyoSuggested
            response.unknownFields = unknownFields
            return response
        }

        // The setters here map null to the field's default, so a builder never holds null for
        // these properties.
        fun selectableShippingClassIds(selectableShippingClassIds: List<Int>?) = apply {
            this.selectableShippingClassIds = selectableShippingClassIds ?: DEFAULT_SELECTABLE_SHIPPING_CLASS_IDS
        }

        fun shippingPayerId(shippingPayerId: ShippingPayer.Id?) = apply {
            this.shippingPayerId = shippingPayerId ?: DEFAULT_SHIPPING_PAYER_ID
        }

        fun allowedCarriers(allowedCarriers: List<ShippingCarrierID>?) = apply {
            this.allowedCarriers = allowedCarriers ?: DEFAULT_ALLOWED_CARRIERS
        }

        fun shippingPayerDisplayText(shippingPayerDisplayText: String?) = apply {
            this.shippingPayerDisplayText = shippingPayerDisplayText ?: DEFAULT_SHIPPING_PAYER_DISPLAY_TEXT
        }

        fun shippingPriceShown(shippingPriceShown: Boolean?) = apply {
            this.shippingPriceShown = shippingPriceShown ?: DEFAULT_SHIPPING_PRICE_SHOWN
        }

        fun isSoyoSuggested(isSoyoSuggested: Boolean?) = apply {
            this.isSoyoSuggested = isSoyoSuggested ?: DEFAULT_IS_SOYO_SUGGESTED
        }

        // Unlike the other setters, this one takes no null and assigns the map as given.
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }
    }
}
