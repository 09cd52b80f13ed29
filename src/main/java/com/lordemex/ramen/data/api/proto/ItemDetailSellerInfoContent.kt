/*
 * A protobuf message carrying an item id, a flag for whether a message can be sent, and a list of
 * banner messages, plus any unrecognised fields so they survive a round trip. Every instance is
 * filled in by Builder.build: directly, through with, copy or newBuilder, or by protoUnmarshal,
 * which reads the wire fields into locals and then hands them to a Builder. Encoding skips fields
 * that equal their defaults, and protoSizeImpl applies the same skip rule, so the two must be
 * changed together.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ItemDetailSellerInfoContent : Message<ItemDetailSellerInfoContent>, Serializable {

    var itemId: String = ""
        private set
    var canSendMessage: Boolean = false
        private set
    var banners: List<ItemDetailServiceBannerContent> = emptyList()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    class Builder {
        var itemId: String = DEFAULT_ITEM_ID
        var canSendMessage: Boolean = DEFAULT_CAN_SEND_MESSAGE
        var banners: List<ItemDetailServiceBannerContent> = DEFAULT_BANNERS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the field to its default rather than leaving the previous value.
         */
        fun itemId(itemId: String?) = apply { this.itemId = itemId ?: DEFAULT_ITEM_ID }
        fun canSendMessage(canSendMessage: Boolean?) = apply { this.canSendMessage = canSendMessage ?: DEFAULT_CAN_SEND_MESSAGE }
        fun banners(banners: List<ItemDetailServiceBannerContent>?) = apply { this.banners = banners ?: DEFAULT_BANNERS }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): ItemDetailSellerInfoContent {
            val content = ItemDetailSellerInfoContent()
            content.itemId = itemId
            content.canSendMessage = canSendMessage
            content.banners = banners
            content.unknownFields = unknownFields
            return content
        }
    }

    companion object : Message.Companion<ItemDetailSellerInfoContent> {

        const val DEFAULT_CAN_SEND_MESSAGE = false
        @JvmField
        val DEFAULT_BANNERS = emptyList<ItemDetailServiceBannerContent>()
        @JvmField
        var DEFAULT_ITEM_ID = ""

        /**
         * Starts from a fresh instance, so any field the block does not set keeps its default.
         */
        fun with(block: Builder.() -> Unit) = ItemDetailSellerInfoContent().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailSellerInfoContent {
            var itemId: String = ""
            var canSendMessage: Boolean = false
            var banners: List<ItemDetailServiceBannerContent> = emptyList()

            // Each tag is (field number << 3) | wire type, so field 1 as a length-delimited string
            // gives 1<<3|2 = 10 and field 2 as a varint gives 2<<3|0 = 16. Reading stops when
            // readTag returns 0, and any other tag is routed to unknownField.
            loop@ while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> break@loop
                    // If a scalar tag appears more than once, the last value read wins.
                    10 -> itemId = protoUnmarshal.readString()
                    16 -> canSendMessage = protoUnmarshal.readBool()
                    // The list read so far is passed in and replaced by the result, so each tag 26
                    // record builds on the earlier ones.
                    26 -> banners = protoUnmarshal.readRepeatedMessage(banners, ItemDetailServiceBannerContent, true)
                    else -> protoUnmarshal.unknownField()
                }
            }

            // The unknown fields collected during the loop are attached here, so encoding this
            // instance writes them out again.
            return Builder()
                .itemId(itemId)
                .canSendMessage(canSendMessage)
                .banners(banners)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }

        @JvmStatic
        fun decode(arr: ByteArray): ItemDetailSellerInfoContent = ItemDetailSellerInfoContent.protoUnmarshal(arr)}

    /**
     * Starts from newBuilder, so fields the block leaves alone keep this instance's values.
     */
    fun copy(block: ItemDetailSellerInfoContent.Builder.() -> Unit): ItemDetailSellerInfoContent = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Unknown fields take part in equality, so two messages with the same known fields but
     * different extra data are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is ItemDetailSellerInfoContent &&
                itemId == other.itemId &&
                canSendMessage == other.canSendMessage &&
                banners == other.banners &&
                unknownFields == other.unknownFields
    }

    fun newBuilder() = Builder()
        .itemId(itemId)
        .canSendMessage(canSendMessage)
        .banners(banners)
        .unknownFields(unknownFields)

    override operator fun plus(other: ItemDetailSellerInfoContent?): ItemDetailSellerInfoContent = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailSellerInfoContent = Companion.protoUnmarshal(protoUnmarshal)

    override val protoSize: Int
        get() = protoSizeImpl()

    fun ItemDetailSellerInfoContent.protoMarshalImpl(protoMarshal: Marshaller) {
        // Default values are omitted, so a false canSendMessage produces no bytes and decodes back
        // as false.
        if (itemId != DEFAULT_ITEM_ID) {
            protoMarshal.writeTag(10).writeString(itemId)
        }
        if (canSendMessage != DEFAULT_CAN_SEND_MESSAGE) {
            protoMarshal.writeTag(16).writeBool(canSendMessage)
        }
        if (banners.isNotEmpty()) {
            for(element in banners) {
                // Each banner is written as its own tag 26 record, one per element.
                protoMarshal.writeTag(26).writeMessage(element)
            }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Scalar fields come from the other message; repeated fields and unknown fields are concatenated.
    fun ItemDetailSellerInfoContent.protoMergeImpl(other: ItemDetailSellerInfoContent?): ItemDetailSellerInfoContent {
        val current = this
        // A null other returns this instance unchanged.
        return other?.copy {
            banners = current.banners + other.banners
            unknownFields = current.unknownFields + other.unknownFields
        } ?: this
    }

    fun ItemDetailSellerInfoContent.protoSizeImpl(): Int {
        var protoSize = 0
        if (itemId != DEFAULT_ITEM_ID) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(itemId)
        }
        if (canSendMessage != DEFAULT_CAN_SEND_MESSAGE) {
            protoSize += Sizer.tagSize(2) + Sizer.boolSize(canSendMessage)
        }
        if (banners.isNotEmpty()) {
            // Every element carries its own tag, so two banners add 2 * tagSize(3) plus the size
            // of each message.
            protoSize += (Sizer.tagSize(3) * banners.size) + banners.sumBy { Sizer.messageSize(it) }
        }
        // Unknown fields are always counted, and an empty map adds 0.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    override fun hashCode(): Int {
        // The fields are combined in the same set that equals compares, which keeps hashCode
        // consistent with equals.
        var result = itemId.hashCode()
        result = result * 31 + canSendMessage.hashCode()
        result = result * 31 + banners.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

}
