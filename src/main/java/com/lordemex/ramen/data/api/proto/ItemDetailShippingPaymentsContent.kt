/*
 * Immutable protobuf message holding an item id string, a repeated list of banner messages and any
 * unknown fields kept from decoding. Instances come from Builder, whose build() fills the private
 * backing fields of a fresh default instance; newBuilder and copy load an existing instance's
 * values into a Builder so changed copies can be made. Marshalling writes field 1 with tag 10 and
 * each banner with tag 18, skipping default values, and protoSizeImpl must skip exactly the same
 * cases. The companion decodes by reading tags until tag 0, then builds the result.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ItemDetailShippingPaymentsContent : Message<ItemDetailShippingPaymentsContent>, Serializable {
    val itemId: String
        get() = `_itemId`
    val shippingBanners: List<ItemDetailServiceBannerContent>
        get() = `_shippingBanners`
    val unknownFields: Map<Int, UnknownField>
        get() = `_unknownFields`

    private var `_itemId`: String
    private var `_shippingBanners`: List<ItemDetailServiceBannerContent>
    private var `_unknownFields`: Map<Int, UnknownField>

    constructor() {
         `_itemId` = ""
         `_shippingBanners` = listOf()
         `_unknownFields` = mapOf()
    }

    fun copy(block: ItemDetailShippingPaymentsContent.Builder.() -> Unit): ItemDetailShippingPaymentsContent {
        return newBuilder().apply(block).build()
    }

    /**
     * A null argument returns this instance unchanged.
     */
    override fun plus(content: ItemDetailShippingPaymentsContent?): ItemDetailShippingPaymentsContent = protoMergeImpl(this, content)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override val protoSize: Int
        get() = protoSizeImpl(this)

    fun newBuilder() = Builder()
            .itemId(`_itemId`)
            .shippingBanners(`_shippingBanners`)
            .unknownFields(`_unknownFields`)

    fun encode() = protoMarshal()

    /**
     * Unknown fields take part in equality, so two messages with the same known fields but
     * different preserved unknown data are not equal.
     */
    override fun equals(other: Any?) = other is ItemDetailShippingPaymentsContent &&
            `_itemId` == other.`_itemId` &&
            `_shippingBanners` == other.`_shippingBanners` &&
            `_unknownFields` == other.`_unknownFields`

    override fun hashCode(): Int {
        var hash = `_itemId`.hashCode()
        hash = (31 * hash + `_shippingBanners`.hashCode())
        hash = (31 * hash + `_unknownFields`.hashCode())
        return hash
    }

    fun protoSizeImpl(target: ItemDetailShippingPaymentsContent): Int {
        var size = 0
        // An empty item id is neither sized nor written, matching the check in protoMarshalImpl;
        // changing one check without the other would make protoSize disagree with the encoded
        // bytes.
        if (target.`_itemId` != DEFAULT_ITEM_ID) {
            size += Sizer.tagSize(1)
            size += Sizer.stringSize(target.`_itemId`)
        }
        if (target.`_shippingBanners`.isNotEmpty()) {
            // Each element gets its own tag, so three banners add three tag sizes plus the
            // messageSize of each banner.
            size += Sizer.tagSize(2) * target.`_shippingBanners`.size
            for (element in target.`_shippingBanners`) {
                size += Sizer.messageSize(element)
            }
        }
        // Unknown fields count with their stored size, since protoMarshalImpl writes them back
        // out.
        target.`_unknownFields`.values.toList().forEach {
            size += it.size()
        }
        return size
    }

    /**
     * The copy starts from other, so other's itemId wins even when it is empty, while the banner
     * lists and unknown fields are concatenated with target's entries first; for a duplicate
     * unknown-field key, other's entry replaces target's.
     */
    fun protoMergeImpl(
            target: ItemDetailShippingPaymentsContent,
            other: ItemDetailShippingPaymentsContent?
    ): ItemDetailShippingPaymentsContent = when (other) {
        null -> {
            target
        }
        else -> {
            other.copy {
                shippingBanners = target.`_shippingBanners` + other.`_shippingBanners`
                unknownFields = target.`_unknownFields` + other.`_unknownFields`
            } ?: target
        }
    }

    fun protoMarshalImpl(
            target: ItemDetailShippingPaymentsContent,
            protoMarshal: Marshaller
    ) {
        if (target.`_itemId` != DEFAULT_ITEM_ID) {
            // 10 is field 1 shifted left three bits with wire type 2 (length-delimited); 18 below
            // is field 2 with the same wire type.
            protoMarshal.writeTag(10).writeString(target.`_itemId`)
        }
        if (target.`_shippingBanners`.isNotEmpty()) {
            for (element in target.`_shippingBanners`) {
                protoMarshal.writeTag(18).writeMessage(element)
            }
        }
        if (target.`_unknownFields`.isNotEmpty()) {
            protoMarshal.writeUnknownFields(target.`_unknownFields`)
        }
    }

    companion object : Message.Companion<ItemDetailShippingPaymentsContent> {
        @JvmField
        var DEFAULT_ITEM_ID = ""
        @JvmField
        val DEFAULT_SHIPPING_BANNERS = listOf<ItemDetailServiceBannerContent>()

        fun with(block: Builder.() -> Unit) = ItemDetailShippingPaymentsContent().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailShippingPaymentsContent {
            // Locals start at the defaults, so a field absent from the input decodes as an empty
            // string or empty list.
            var decoded__itemId = ""
            var decoded__shippingBanners: List<ItemDetailServiceBannerContent> = listOf()
            while (true) {
                // Tag 0 marks the end of the input.
                when (protoUnmarshal.readTag()) {
                    // The unknown fields gathered by the unmarshaller during the loop are attached
                    // here.
                    0 -> return Builder()
                            .itemId(decoded__itemId)
                            .shippingBanners(decoded__shippingBanners)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    // If tag 10 appears more than once, the last value read wins.
                    0xa -> decoded__itemId = protoUnmarshal.readString()
                    // The list decoded so far is passed in, so banners spread over several tag-18
                    // entries are appended to it.
                    0x12 -> decoded__shippingBanners = protoUnmarshal.readRepeatedMessage(
                            decoded__shippingBanners,
                            ItemDetailServiceBannerContent.Companion,
                            true
                    )
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)
    }

    @Suppress("unused")
    class Builder {
        var itemId: String
        var shippingBanners: List<ItemDetailServiceBannerContent>
        var unknownFields: Map<Int, UnknownField>

        constructor() {
            itemId = DEFAULT_ITEM_ID
            shippingBanners = DEFAULT_SHIPPING_BANNERS
            unknownFields = mapOf()
        }

        /**
         * Null falls back to the default, so the builder's fields never hold null.
         */
        fun itemId(itemId: String?) = apply { this.itemId = itemId ?: DEFAULT_ITEM_ID }

        fun shippingBanners(shippingBanners: List<ItemDetailServiceBannerContent>?) = apply { this.shippingBanners = shippingBanners ?: DEFAULT_SHIPPING_BANNERS }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * The builder's current values are assigned directly to the new instance's backing fields.
         */
        fun build() = ItemDetailShippingPaymentsContent().also {
            it.`_itemId` = itemId
            it.`_shippingBanners` = shippingBanners
            it.`_unknownFields` = unknownFields
        }
    }
}
