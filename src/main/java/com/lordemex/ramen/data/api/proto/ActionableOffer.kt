/*
 * Holds one offer on an item as a protobuf message with six scalar fields, plus any unknown fields
 * kept from decoding. Outside code cannot set fields on an instance directly; every value passes
 * through the nested Builder, and copy, newBuilder and with produce changed instances. Decoding
 * reads tags into locals and builds the message only when tag 0 arrives. Encoding and sizing skip
 * every field equal to its default, so a default value and an absent field produce the same bytes.
 * The plus operator merges two messages.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * ActionableOffer represents an actionable offer on an item
 */
class ActionableOffer : Message<ActionableOffer>, Serializable {
    /**
     * Item id that the offer belongs to
     */
    var itemId: String = DEFAULT_ITEM_ID
        /**
         * Setters are private so values change only through Builder.build or the class's own
         * methods.
         */
        private set
    /**
     * User ID of the seller for the item
     */
    var sellerId: Long = DEFAULT_SELLER_ID
        private set
    /**
     * User ID of the buyer for the offer
     */
    var buyerId: Long = DEFAULT_BUYER_ID
        private set
    /**
     * The offer price in cents
     */
    var offerPriceInCents: Long = DEFAULT_OFFER_PRICE_IN_CENTS
        private set
    /**
     * Image URL of the item for the offer
     */
    var imageUrl: String = DEFAULT_IMAGE_URL
        private set
    /**
     * Expiry time stamp
     */
    var expireAtTimeStamp: Long = DEFAULT_EXPIRE_AT_TIME_STAMP
        private set
    /**
     * Unknown fields while decoding the message.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    companion object : Message.Companion<ActionableOffer> {
        /**
         * Starts from an all-default instance and applies the block to a Builder seeded from it.
         */
        fun with(block: Builder.() -> Unit) = ActionableOffer().copy(block)

        /**
         * Static so Java callers can decode without going through Companion; delegates to the
         * ByteArray overload of protoUnmarshal.
         */
        @JvmStatic
        fun decode(arr: ByteArray): ActionableOffer = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ActionableOffer {
            // Locals start at the same values as the DEFAULT_ constants, so fields missing from
            // the input decode as defaults.
            var itemId = ""
            var sellerId = 0L
            var buyerId = 0L
            var offerPriceInCents = 0L
            var imageUrl = ""
            var expireAtTimeStamp = 0L
            // Read tagged fields until the end-of-message tag (0)
            while (true) {
                // Each tag is field number shifted left 3, OR wire type; 0 means the input is
                // exhausted. If a field appears twice, the later value overwrites the earlier one.
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .itemId(itemId)
                        .sellerId(sellerId)
                        .buyerId(buyerId)
                        .offerPriceInCents(offerPriceInCents)
                        .imageUrl(imageUrl)
                        .expireAtTimeStamp(expireAtTimeStamp)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // 10 is field 1 with wire type 2 (length-delimited): 1 shl 3 or 2 = 10. 50 is
                    // field 6 the same way, 6 shl 3 or 2. The other tags use wire type 0 (varint):
                    // 16, 24, 32 and 56 are fields 2, 3, 4 and 7.
                    10 -> itemId = protoUnmarshal.readString()
                    16 -> sellerId = protoUnmarshal.readInt64()
                    24 -> buyerId = protoUnmarshal.readInt64()
                    32 -> offerPriceInCents = protoUnmarshal.readInt64()
                    50 -> imageUrl = protoUnmarshal.readString()
                    // Any other tag goes to unknownField, and unknownFields() hands the collected
                    // entries to the builder on return.
                    56 -> expireAtTimeStamp = protoUnmarshal.readInt64()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        const val DEFAULT_ITEM_ID: String = ""
        const val DEFAULT_SELLER_ID: Long = 0L
        const val DEFAULT_BUYER_ID: Long = 0L
        const val DEFAULT_OFFER_PRICE_IN_CENTS: Long = 0L
        const val DEFAULT_IMAGE_URL: String = ""
        const val DEFAULT_EXPIRE_AT_TIME_STAMP: Long = 0L
    }

    /**
     * Copies every field, unknown fields included, so a built copy equals this message until the
     * block changes something.
     */
    fun newBuilder(): Builder = Builder()
        .itemId(itemId)
        .sellerId(sellerId)
        .buyerId(buyerId)
        .offerPriceInCents(offerPriceInCents)
        .imageUrl(imageUrl)
        .expireAtTimeStamp(expireAtTimeStamp)
        .unknownFields(unknownFields)

    /**
     * The receiver is never modified; the result is a new instance.
     */
    fun copy(block: Builder.() -> Unit): ActionableOffer = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Unknown fields take part in equality, so two offers with the same known values but different
     * leftover fields are unequal.
     */
    override fun equals(other: Any?): Boolean = other is ActionableOffer &&
            itemId == other.itemId &&
            sellerId == other.sellerId &&
            buyerId == other.buyerId &&
            offerPriceInCents == other.offerPriceInCents &&
            imageUrl == other.imageUrl &&
            expireAtTimeStamp == other.expireAtTimeStamp &&
            unknownFields == other.unknownFields

    /**
     * Combines the same seven values as equals, each step multiplying by 31, so equal messages
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = 31 * result + sellerId.hashCode()
        result = 31 * result + buyerId.hashCode()
        result = 31 * result + offerPriceInCents.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + expireAtTimeStamp.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    class Builder {
        var itemId: String = DEFAULT_ITEM_ID
        /**
         * Every setter maps null to the field's default, so a nullable source never leaves a null
         * in the message.
         */
        fun itemId(itemId: String?) = apply { this.itemId = itemId ?: DEFAULT_ITEM_ID }

        var sellerId: Long = DEFAULT_SELLER_ID
        fun sellerId(sellerId: Long?) = apply { this.sellerId = sellerId ?: DEFAULT_SELLER_ID }

        var buyerId: Long = DEFAULT_BUYER_ID
        fun buyerId(buyerId: Long?) = apply { this.buyerId = buyerId ?: DEFAULT_BUYER_ID }

        var offerPriceInCents: Long = DEFAULT_OFFER_PRICE_IN_CENTS
        fun offerPriceInCents(offerPriceInCents: Long?) = apply {
            this.offerPriceInCents = offerPriceInCents ?: DEFAULT_OFFER_PRICE_IN_CENTS
        }

        var imageUrl: String = DEFAULT_IMAGE_URL
        fun imageUrl(imageUrl: String?) = apply { this.imageUrl = imageUrl ?: DEFAULT_IMAGE_URL }

        var expireAtTimeStamp: Long = DEFAULT_EXPIRE_AT_TIME_STAMP
        fun expireAtTimeStamp(expireAtTimeStamp: Long?) = apply {
            this.expireAtTimeStamp = expireAtTimeStamp ?: DEFAULT_EXPIRE_AT_TIME_STAMP
        }

        var unknownFields: Map<Int, UnknownField> = emptyMap()
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        /**
         * this@Builder is needed because the message's properties have the same names and would
         * otherwise shadow the builder's. The private setters are reachable because Builder is
         * nested in the class.
         */
        fun build(): ActionableOffer = ActionableOffer().apply {
            itemId = this@Builder.itemId
            sellerId = this@Builder.sellerId
            buyerId = this@Builder.buyerId
            offerPriceInCents = this@Builder.offerPriceInCents
            imageUrl = this@Builder.imageUrl
            expireAtTimeStamp = this@Builder.expireAtTimeStamp
            unknownFields = this@Builder.unknownFields
        }
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ActionableOffer = Companion.protoUnmarshal(protoUnmarshal)

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Delegates to protoMergeImpl; a null argument returns this message.
     */
    override operator fun plus(other: ActionableOffer?): ActionableOffer = protoMergeImpl(other)

    /**
     * Writes fields in field-number order. Skipping defaults means a price of 0 writes nothing,
     * and decoding gives 0 back.
     */
    fun ActionableOffer.protoMarshalImpl(protoMarshal: Marshaller) {
        if (itemId != DEFAULT_ITEM_ID) {
            protoMarshal
                .writeTag(10)
                .writeString(itemId)
        }

        if (sellerId != DEFAULT_SELLER_ID) {
            protoMarshal
                .writeTag(16)
                .writeInt64(sellerId)
        }

        if (buyerId != DEFAULT_BUYER_ID) {
            protoMarshal
                .writeTag(24)
                .writeInt64(buyerId)
        }

        if (offerPriceInCents != DEFAULT_OFFER_PRICE_IN_CENTS) {
            protoMarshal
                .writeTag(32)
                .writeInt64(offerPriceInCents)
        }

        if (imageUrl != DEFAULT_IMAGE_URL) {
            protoMarshal
                .writeTag(50)
                .writeString(imageUrl)
        }

        if (expireAtTimeStamp != DEFAULT_EXPIRE_AT_TIME_STAMP) {
            protoMarshal
                .writeTag(56)
                .writeInt64(expireAtTimeStamp)
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Uses the same default checks as protoMarshalImpl, so protoSize matches the encoded length
     * only while the two stay in step. tagSize takes the field number (1, 2, 3, 4, 6, 7), not the
     * combined tag.
     */
    fun ActionableOffer.protoSizeImpl(): Int {
        var protoSize = 0
        if (itemId != DEFAULT_ITEM_ID) {
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.stringSize(itemId)
        }
        if (sellerId != DEFAULT_SELLER_ID) {
            protoSize += Sizer.tagSize(2)
            protoSize += Sizer.int64Size(sellerId)
        }
        if (buyerId != DEFAULT_BUYER_ID) {
            protoSize += Sizer.tagSize(3)
            protoSize += Sizer.int64Size(buyerId)
        }
        if (offerPriceInCents != DEFAULT_OFFER_PRICE_IN_CENTS) {
            protoSize += Sizer.tagSize(4)
            protoSize += Sizer.int64Size(offerPriceInCents)
        }
        if (imageUrl != DEFAULT_IMAGE_URL) {
            protoSize += Sizer.tagSize(6)
            protoSize += Sizer.stringSize(imageUrl)
        }
        if (expireAtTimeStamp != DEFAULT_EXPIRE_AT_TIME_STAMP) {
            protoSize += Sizer.tagSize(7)
            protoSize += Sizer.int64Size(expireAtTimeStamp)
        }

        // Each unknown field reports its own encoded size.
        protoSize += unknownFields.values.sumBy { it.size() }

        return protoSize
    }

    /**
     * Every known field comes from other, even where other holds a default. Only unknown fields
     * combine, and for duplicate keys the entry from other wins, following Map plus.
     */
    fun ActionableOffer.protoMergeImpl(other: ActionableOffer?): ActionableOffer {
        return other
            ?.copy { this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields }
            ?: this
    }
}
