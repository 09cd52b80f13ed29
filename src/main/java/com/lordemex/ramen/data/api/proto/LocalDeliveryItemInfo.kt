/*
 * Holds a protobuf message with two int32 fields (field 1 partnerId, field 2 deliveryPrice), one
 * bool field (field 3 isCorrectPriceApplied) and any unknown fields kept from decoding. Code
 * outside the class can only read the properties, so values are set through the nested Builder,
 * which newBuilder, copy, with and the decoder all use. Encoding skips every field that equals its
 * default, and the size calculation applies the same checks so that it matches the bytes written.
 * Decoding reads tags in a loop until tag 0 and then builds the instance.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class LocalDeliveryItemInfo : Message<LocalDeliveryItemInfo>, Serializable {
    /**
     * Only Builder.build assigns these private setters, so a built instance does not change
     * afterwards.
     */
    var partnerId: Int = DEFAULT_PARTNER_ID
        private set
    var deliveryPrice: Int = DEFAULT_DELIVERY_PRICE
        private set
    var isCorrectPriceApplied: Boolean = DEFAULT_IS_CORRECT_PRICE_APPLIED
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * If other is null this instance is returned unchanged; otherwise the three scalar values come
     * from other as they are, even when they are defaults.
     */
    override operator fun plus(other: LocalDeliveryItemInfo?): LocalDeliveryItemInfo = protoMergeImpl(other)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalDeliveryItemInfo = Companion.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = protoMarshal()

    fun newBuilder(): Builder = Builder()
        .partnerId(partnerId)
        .deliveryPrice(deliveryPrice)
        .isCorrectPriceApplied(isCorrectPriceApplied)
        .unknownFields(unknownFields)

    /**
     * Starts a Builder from the current values, runs block on it and builds a new instance, so the
     * receiver stays unchanged.
     */
    fun copy(block: Builder.() -> Unit): LocalDeliveryItemInfo = newBuilder().apply(block).build()

    override fun equals(other: Any?): Boolean {
        return other is LocalDeliveryItemInfo &&
            partnerId == other.partnerId &&
            deliveryPrice == other.deliveryPrice &&
            isCorrectPriceApplied == other.isCorrectPriceApplied &&
            unknownFields == other.unknownFields
    }

    /**
     * Combines the same four properties that equals compares, so equal messages get equal hash
     * codes.
     */
    override fun hashCode(): Int {
        var result = partnerId.hashCode()
        result = result * 31 + deliveryPrice.hashCode()
        result = result * 31 + isCorrectPriceApplied.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Each tag is the field number shifted left by three with wire type 0 (varint), so field 3
     * gives (3 << 3) | 0 = 24. A message whose values are all defaults and that has no unknown
     * fields writes no bytes.
     */
    fun LocalDeliveryItemInfo.protoMarshalImpl(protoMarshal: Marshaller) {
        if (partnerId != DEFAULT_PARTNER_ID) {
            protoMarshal.writeTag(8).writeInt32(partnerId)
        }
        if (deliveryPrice != DEFAULT_DELIVERY_PRICE) {
            protoMarshal.writeTag(16).writeInt32(deliveryPrice)
        }
        if (isCorrectPriceApplied != DEFAULT_IS_CORRECT_PRICE_APPLIED) {
            protoMarshal.writeTag(24).writeBool(isCorrectPriceApplied)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Merging takes the other message and combines both sets of unknown fields
    fun LocalDeliveryItemInfo.protoMergeImpl(other: LocalDeliveryItemInfo?): LocalDeliveryItemInfo = other?.copy {
        // On a key present in both maps, the entry from other wins because Map.plus lets the
        // right-hand map override the left.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Must keep the same default checks as protoMarshalImpl. Sizer.tagSize takes the field number
     * (1, 2, 3), not the full tag that writeTag receives.
     */
    fun LocalDeliveryItemInfo.protoSizeImpl(): Int {
        var protoSize = 0
        if (partnerId != DEFAULT_PARTNER_ID) {
            protoSize += Sizer.tagSize(1) + Sizer.int32Size(partnerId)
        }
        if (deliveryPrice != DEFAULT_DELIVERY_PRICE) {
            protoSize += Sizer.tagSize(2) + Sizer.int32Size(deliveryPrice)
        }
        if (isCorrectPriceApplied != DEFAULT_IS_CORRECT_PRICE_APPLIED) {
            protoSize += Sizer.tagSize(3) + Sizer.boolSize(isCorrectPriceApplied)
        }
        // Unknown fields count for whatever size each stored entry reports.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    class Builder {
        var partnerId: Int = DEFAULT_PARTNER_ID
        var deliveryPrice: Int = DEFAULT_DELIVERY_PRICE
        var isCorrectPriceApplied: Boolean = DEFAULT_IS_CORRECT_PRICE_APPLIED
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Passing null resets the value to its default instead of keeping the previous one.
         */
        fun partnerId(partnerId: Int?): Builder {
            this.partnerId = partnerId ?: DEFAULT_PARTNER_ID
            return this
        }

        fun deliveryPrice(deliveryPrice: Int?): Builder {
            this.deliveryPrice = deliveryPrice ?: DEFAULT_DELIVERY_PRICE
            return this
        }

        fun isCorrectPriceApplied(isCorrectPriceApplied: Boolean?): Builder {
            this.isCorrectPriceApplied = isCorrectPriceApplied ?: DEFAULT_IS_CORRECT_PRICE_APPLIED
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Creates an all-default instance and then overwrites it through the private setters.
         */
        fun build(): LocalDeliveryItemInfo = LocalDeliveryItemInfo().also {
            it.partnerId = partnerId
            it.deliveryPrice = deliveryPrice
            it.isCorrectPriceApplied = isCorrectPriceApplied
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<LocalDeliveryItemInfo> {
        @JvmField
        val DEFAULT_PARTNER_ID = 0

        @JvmField
        val DEFAULT_DELIVERY_PRICE = 0

        @JvmField
        val DEFAULT_IS_CORRECT_PRICE_APPLIED = false

        @JvmStatic
        fun decode(arr: ByteArray): LocalDeliveryItemInfo = protoUnmarshal(arr)

        /**
         * Starts from an all-default instance, so any field not set in block keeps its default.
         */
        fun with(block: Builder.() -> Unit): LocalDeliveryItemInfo = LocalDeliveryItemInfo().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalDeliveryItemInfo {
            // The locals start at the defaults, so a field missing from the input decodes as its
            // default.
            var partnerId = 0
            var deliveryPrice = 0
            var isCorrectPriceApplied = false
            while (true) {
                // Tags combine the field number with the wire type: 8 = field 1, 16 = field 2, 24 = field 3
                when (protoUnmarshal.readTag()) {
                    // Tag 0 ends the loop; the unknown fields collected by the else branch are
                    // attached here.
                    0 -> return Builder()
                        .partnerId(partnerId)
                        .deliveryPrice(deliveryPrice)
                        .isCorrectPriceApplied(isCorrectPriceApplied)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // If a tag appears more than once, the last value read replaces the earlier
                    // ones.
                    8 -> partnerId = protoUnmarshal.readInt32()
                    16 -> deliveryPrice = protoUnmarshal.readInt32()
                    24 -> isCorrectPriceApplied = protoUnmarshal.readBool()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
