/*
 * Holds a promotion made of two 32-bit integers, partnerId and deliveryPrice, and converts it to
 * and from protocol buffer wire format. The companion's protoUnmarshal reads tags into locals and
 * builds the result through Builder. protoMarshalImpl writes only non-zero fields, and
 * protoSizeImpl counts the same fields so that the two agree. Instances do not change after build;
 * copy, with and plus each return a new one.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class LocalPromotion : Message<LocalPromotion>, Serializable {

    var partnerId: Int = 0
        private set

    var deliveryPrice: Int = 0
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    companion object : Message.Companion<LocalPromotion> {

        @JvmField
        val DEFAULT_PARTNER_ID = 0

        @JvmField
        val DEFAULT_DELIVERY_PRICE = 0

        /**
         * Tag 0x8 is (1 << 3) | 0, field 1 as a varint, and 0x10 is (2 << 3) | 0 = 16, field 2. A
         * tag of 0 ends the loop and builds the result, and if a tag repeats, its last value wins.
         * Any other tag goes to unknownField() and comes back through unknownFields().
         */
        override fun protoUnmarshal(unmarshaller: Unmarshaller): LocalPromotion {
            var partnerId: Int = 0
            var deliveryPrice: Int = 0

            while (true) {
                when (unmarshaller.readTag()) {
                    0 -> return Builder().partnerId(
                            partnerId).deliveryPrice(
                            deliveryPrice).unknownFields(
                            unmarshaller.unknownFields()).build()
                    0x8 -> partnerId = unmarshaller.readInt32()
                    0x10 -> deliveryPrice = unmarshaller.readInt32()

                    else -> unmarshaller.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray) = LocalPromotion.protoUnmarshal(arr)

        fun with(block: LocalPromotion.Builder.() -> Unit): LocalPromotion {
            return LocalPromotion().copy(block)
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun LocalPromotion.protoSizeImpl(): Int {
        var protoSize = 0

        // Zero is the default, so a promotion with partnerId 0, deliveryPrice 0 and no unknown
        // fields has protoSize 0 and encodes to nothing.
        if (partnerId != DEFAULT_PARTNER_ID) {
            protoSize += Sizer.tagSize(
                    1) + Sizer.int32Size(partnerId)
        }

        if (deliveryPrice != DEFAULT_DELIVERY_PRICE) {
            protoSize += Sizer.tagSize(
                    2) + Sizer.int32Size(deliveryPrice)
        }

        for ((_, value) in unknownFields) {
            protoSize += value.size()
        }

        return protoSize
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    fun LocalPromotion.protoMarshalImpl(marshaller: Marshaller) {
        // These conditions must mirror those in protoSizeImpl, or the reported size will differ
        // from the bytes written.
        if (partnerId != DEFAULT_PARTNER_ID) {
            marshaller.writeTag(
                    0x8).writeInt32(partnerId)
        }

        if (deliveryPrice != DEFAULT_DELIVERY_PRICE) {
            marshaller.writeTag(
                    0x10).writeInt32(deliveryPrice)
        }

        if (unknownFields.isNotEmpty()) {
            marshaller.writeUnknownFields(unknownFields)
        }
    }

    override fun protoUnmarshal(unmarshaller: Unmarshaller): LocalPromotion {
        return LocalPromotion.protoUnmarshal(unmarshaller)
    }

    override operator fun plus(promotion: LocalPromotion?): LocalPromotion {
        return protoMergeImpl(promotion)
    }

    // The merged result is built from a copy of the given message; a null argument returns this message.
    fun LocalPromotion.protoMergeImpl(promotion: LocalPromotion?): LocalPromotion {
        if (promotion == null) return this

        // Both integers are taken from the argument as they are, even when they are 0. Merging a
        // promotion with partnerId 5 and an argument with partnerId 0 therefore gives 0. Unknown
        // fields are combined, and the argument's entries win on duplicate keys.
        return promotion.copy {
            unknownFields = this@protoMergeImpl.unknownFields + promotion.unknownFields
        }
    }

    /**
     * Includes unknownFields, so retained unknown data affects equality and, through hashCode,
     * hashing.
     */
    override fun equals(other: Any?): Boolean {
        return other is LocalPromotion &&
                partnerId == other.partnerId &&
                deliveryPrice == other.deliveryPrice &&
                unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        return (partnerId.hashCode() * 31 + deliveryPrice.hashCode()) * 31 + unknownFields.hashCode()
    }

    class Builder {

        var partnerId: Int = DEFAULT_PARTNER_ID

        var deliveryPrice: Int = DEFAULT_DELIVERY_PRICE

        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Null becomes the default 0, so a built message cannot tell an unset field from one set
         * to 0.
         */
        fun partnerId(partnerId: Int?) = apply {
            this.partnerId = partnerId
                    ?: DEFAULT_PARTNER_ID
        }

        fun deliveryPrice(deliveryPrice: Int?) = apply {
            this.deliveryPrice = deliveryPrice
                    ?: DEFAULT_DELIVERY_PRICE
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        fun build(): LocalPromotion {
            val promotion = LocalPromotion()
            promotion.partnerId = partnerId
            promotion.deliveryPrice = deliveryPrice
            promotion.unknownFields = unknownFields
            return promotion
        }
    }

    /**
     * Starts from this message's values, applies the block and returns a new instance, leaving
     * this one unchanged.
     */
    fun copy(block: LocalPromotion.Builder.() -> Unit): LocalPromotion {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode() = protoMarshal()

    fun newBuilder() = LocalPromotion.Builder().partnerId(
            this.partnerId).deliveryPrice(
            this.deliveryPrice).unknownFields(
            this.unknownFields)


}
