/*
 * Holds an item detail response as one protobuf message: a single DataSet, nine repeated lists of
 * content messages, and any fields the decoder did not recognise. Outside code cannot change an
 * instance, because every property setter is private. Values come either from the companion's
 * protoUnmarshal, which reads tags into temporaries and passes them to a Builder, or from copy and
 * with, which start a Builder from existing or empty values and apply a caller's block. Encoding
 * runs through protoMarshalImpl and protoSizeImpl, which must list the same fields under the same
 * conditions so the computed size matches the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.IOException
import java.io.Serializable

/**
 * Property values are set only in Builder.build. equals and hashCode both cover all eleven
 * properties.
 */
class ItemDetailContents : Message<ItemDetailContents>, Serializable {
    /**
     * Field 1. It is not written when it equals DEFAULT_DATA_SET, and decoding starts from a fresh
     * DataSet(), so an unset data set survives a round trip.
     */
    var dataSet: DataSet = DataSet()
        private set

    /**
     * Field 2. Each list element is written as its own tagged, length-delimited entry rather than
     * as one packed block.
     */
    var itemListContents: List<ItemListContent> = emptyList()
        private set

    var itemDetailsContents: List<ItemDetailItemDetailsContent> = emptyList()
        private set

    var criteriaListContents: List<CriteriaListContent> = emptyList()
        private set

    var serviceBannerContents: List<ItemDetailServiceBannerContent> = emptyList()
        private set

    var ctaBannerContents: List<ItemDetailCTABannerContent> = emptyList()
        private set

    var sellerInfoContents: List<ItemDetailSellerInfoContent> = emptyList()
        private set

    /**
     * Field 9. No property uses field number 8, so a field-8 entry in the input ends up in
     * unknownFields.
     */
    var dividerContents: List<ItemDetailDividerContent> = emptyList()
        private set

    var shippingPaymentsContents: List<ItemDetailShippingPaymentsContent> = emptyList()
        private set

    var itemPriceCTAContents: List<ItemDetailItemPriceCTAContent> = emptyList()
        private set

    /**
     * Holds entries whose tags none of the cases in protoUnmarshal match, keyed as the
     * unmarshaller reports them. They are written back after all known fields, so they survive a
     * decode and re-encode.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Recomputed on every access by walking all fields; nothing is cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Starts from newBuilder, so every field the block does not touch keeps this instance's value.
     * This instance itself is left unchanged.
     */
    fun copy(block: Builder.() -> Unit): ItemDetailContents {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    /**
     * Seeds the Builder with every current value, unknownFields included, so nothing is dropped
     * when the message is rebuilt.
     */
    fun newBuilder(): Builder =
            Builder().dataSet(dataSet).itemListContents(itemListContents).itemDetailsContents(itemDetailsContents).criteriaListContents(criteriaListContents).serviceBannerContents(serviceBannerContents).ctaBannerContents(ctaBannerContents).sellerInfoContents(sellerInfoContents).dividerContents(dividerContents).shippingPaymentsContents(shippingPaymentsContents).itemPriceCTAContents(itemPriceCTAContents).unknownFields(unknownFields)

    /**
     * Delegates to the Message interface's no-argument protoMarshal.
     */
    fun encode(): ByteArray = protoMarshal()

    override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(marshaller)

    /**
     * Ignores this instance's values and decodes a new message through the companion.
     */
    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailContents = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Each tag is the field number shifted left three bits, with wire type 2 (length-delimited) in
     * the low bits; field 9 gives 9*8+2 = 74. Fields are written in field-number order. Any change
     * here needs the matching change in protoSizeImpl.
     */
    fun ItemDetailContents.protoMarshalImpl(protoMarshal: Marshaller) {
        if (dataSet != DEFAULT_DATA_SET) protoMarshal.writeTag(10).writeMessage(dataSet)
        // The isNotEmpty check only skips a loop that would do nothing; an empty list writes
        // nothing either way.
        if (itemListContents.isNotEmpty()) itemListContents.forEach { protoMarshal.writeTag(18).writeMessage(it) }
        if (itemDetailsContents.isNotEmpty()) itemDetailsContents.forEach { protoMarshal.writeTag(26).writeMessage(it) }
        if (criteriaListContents.isNotEmpty()) criteriaListContents.forEach { protoMarshal.writeTag(34).writeMessage(it) }
        if (serviceBannerContents.isNotEmpty()) serviceBannerContents.forEach { protoMarshal.writeTag(42).writeMessage(it) }
        if (ctaBannerContents.isNotEmpty()) ctaBannerContents.forEach { protoMarshal.writeTag(50).writeMessage(it) }
        if (sellerInfoContents.isNotEmpty()) sellerInfoContents.forEach { protoMarshal.writeTag(58).writeMessage(it) }
        if (dividerContents.isNotEmpty()) dividerContents.forEach { protoMarshal.writeTag(74).writeMessage(it) }
        if (shippingPaymentsContents.isNotEmpty()) shippingPaymentsContents.forEach { protoMarshal.writeTag(82).writeMessage(it) }
        if (itemPriceCTAContents.isNotEmpty()) itemPriceCTAContents.forEach { protoMarshal.writeTag(90).writeMessage(it) }
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Repeated fields are concatenated, the data set is merged, unknown fields are combined
    fun ItemDetailContents.protoMergeImpl(other: ItemDetailContents?): ItemDetailContents = other?.copy {
        // The builder starts from other's values, so each assignment below decides the result.
        // Lists keep this instance's elements before other's: [a] merged with [b, c] gives [a, b,
        // c]. For unknownFields, Map plus lets other's entry win when both maps share a key. A
        // null other skips the block and returns this instance.
        dataSet = this@protoMergeImpl.dataSet?.plus(other.dataSet) ?: dataSet
        itemListContents = this@protoMergeImpl.itemListContents + other.itemListContents
        itemDetailsContents = this@protoMergeImpl.itemDetailsContents + other.itemDetailsContents
        criteriaListContents = this@protoMergeImpl.criteriaListContents + other.criteriaListContents
        serviceBannerContents = this@protoMergeImpl.serviceBannerContents + other.serviceBannerContents
        ctaBannerContents = this@protoMergeImpl.ctaBannerContents + other.ctaBannerContents
        sellerInfoContents = this@protoMergeImpl.sellerInfoContents + other.sellerInfoContents
        dividerContents = this@protoMergeImpl.dividerContents + other.dividerContents
        shippingPaymentsContents = this@protoMergeImpl.shippingPaymentsContents + other.shippingPaymentsContents
        itemPriceCTAContents = this@protoMergeImpl.itemPriceCTAContents + other.itemPriceCTAContents
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Mirrors protoMarshalImpl field by field. For three itemListContents entries, the tag part is
     * tagSize(2) * 3. Tag 18 fits in one varint byte, so that adds 3 bytes on top of the three
     * message sizes.
     */
    fun ItemDetailContents.protoSizeImpl(): Int {
        var protoSize = 0
        if (dataSet != DEFAULT_DATA_SET) protoSize += Sizer.tagSize(1) + Sizer.messageSize(dataSet)
        if (itemListContents.isNotEmpty()) protoSize += (Sizer.tagSize(2) * itemListContents.size) + itemListContents.sumBy { Sizer.messageSize(it) }
        if (itemDetailsContents.isNotEmpty()) protoSize += (Sizer.tagSize(3) * itemDetailsContents.size) + itemDetailsContents.sumBy { Sizer.messageSize(it) }
        if (criteriaListContents.isNotEmpty()) protoSize += (Sizer.tagSize(4) * criteriaListContents.size) + criteriaListContents.sumBy { Sizer.messageSize(it) }
        if (serviceBannerContents.isNotEmpty()) protoSize += (Sizer.tagSize(5) * serviceBannerContents.size) + serviceBannerContents.sumBy { Sizer.messageSize(it) }
        if (ctaBannerContents.isNotEmpty()) protoSize += (Sizer.tagSize(6) * ctaBannerContents.size) + ctaBannerContents.sumBy { Sizer.messageSize(it) }
        if (sellerInfoContents.isNotEmpty()) protoSize += (Sizer.tagSize(7) * sellerInfoContents.size) + sellerInfoContents.sumBy { Sizer.messageSize(it) }
        if (dividerContents.isNotEmpty()) protoSize += (Sizer.tagSize(9) * dividerContents.size) + dividerContents.sumBy { Sizer.messageSize(it) }
        if (shippingPaymentsContents.isNotEmpty()) protoSize += (Sizer.tagSize(10) * shippingPaymentsContents.size) + shippingPaymentsContents.sumBy { Sizer.messageSize(it) }
        if (itemPriceCTAContents.isNotEmpty()) protoSize += (Sizer.tagSize(11) * itemPriceCTAContents.size) + itemPriceCTAContents.sumBy { Sizer.messageSize(it) }
        // Unknown fields are always summed, each adding its own size(); an empty map adds 0.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    /**
     * Implementing Message.Companion lets this object be passed to readMessage or
     * readRepeatedMessage, the same way DataSet and the list element types are passed in
     * protoUnmarshal below.
     */
    companion object : Message.Companion<ItemDetailContents> {
        /**
         * These are the defaults a Builder starts from and falls back to when a setter is given
         * null.
         */
        @JvmField
        val DEFAULT_DATA_SET: DataSet = DataSet()

        @JvmField
        val DEFAULT_ITEM_LIST_CONTENTS: List<ItemListContent> = emptyList()

        @JvmField
        val DEFAULT_ITEM_DETAILS_CONTENTS: List<ItemDetailItemDetailsContent> = emptyList()

        @JvmField
        val DEFAULT_CRITERIA_LIST_CONTENTS: List<CriteriaListContent> = emptyList()

        @JvmField
        val DEFAULT_SERVICE_BANNER_CONTENTS: List<ItemDetailServiceBannerContent> = emptyList()

        @JvmField
        val DEFAULT_CTA_BANNER_CONTENTS: List<ItemDetailCTABannerContent> = emptyList()

        @JvmField
        val DEFAULT_SELLER_INFO_CONTENTS: List<ItemDetailSellerInfoContent> = emptyList()

        @JvmField
        val DEFAULT_DIVIDER_CONTENTS: List<ItemDetailDividerContent> = emptyList()

        @JvmField
        val DEFAULT_SHIPPING_PAYMENTS_CONTENTS: List<ItemDetailShippingPaymentsContent> = emptyList()

        @JvmField
        val DEFAULT_ITEM_PRICE_C_T_A_CONTENTS: List<ItemDetailItemPriceCTAContent> = emptyList()

        /**
         * Delegates to the byte-array protoUnmarshal that Message.Companion supplies; an
         * IOException from reading reaches the caller.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray): ItemDetailContents = protoUnmarshal(arr)

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailContents {
            // The temporaries start at the same defaults Builder uses, so a field absent from the
            // input ends up at its default.
            var _tmpDataSet: DataSet = DataSet()
            var _tmpItemListContents: List<ItemListContent> = emptyList()
            var _tmpItemDetailsContents: List<ItemDetailItemDetailsContent> = emptyList()
            var _tmpCriteriaListContents: List<CriteriaListContent> = emptyList()
            var _tmpServiceBannerContents: List<ItemDetailServiceBannerContent> = emptyList()
            var _tmpCtaBannerContents: List<ItemDetailCTABannerContent> = emptyList()
            var _tmpSellerInfoContents: List<ItemDetailSellerInfoContent> = emptyList()
            var _tmpDividerContents: List<ItemDetailDividerContent> = emptyList()
            var _tmpShippingPaymentsContents: List<ItemDetailShippingPaymentsContent> = emptyList()
            var _tmpItemPriceCTAContents: List<ItemDetailItemPriceCTAContent> = emptyList()
            // Reads one tag per pass. Tags are matched as whole numbers, so a known field number
            // sent with another wire type falls to else. For example, field 1 as a varint gives
            // tag 8, not 0x0A.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends decoding. unknownFields() is read only here, after every
                    // unmatched tag has gone through unknownField() in the else branch.
                    0 -> return Builder().dataSet(_tmpDataSet).itemListContents(_tmpItemListContents).itemDetailsContents(_tmpItemDetailsContents).criteriaListContents(_tmpCriteriaListContents).serviceBannerContents(_tmpServiceBannerContents).ctaBannerContents(_tmpCtaBannerContents).sellerInfoContents(_tmpSellerInfoContents).dividerContents(_tmpDividerContents).shippingPaymentsContents(_tmpShippingPaymentsContents).itemPriceCTAContents(_tmpItemPriceCTAContents).unknownFields(protoUnmarshal.unknownFields()).build()
                    // A second field-1 entry replaces the earlier value rather than merging with
                    // it.
                    0x0A -> _tmpDataSet = protoUnmarshal.readMessage(DataSet)
                    // The list gathered so far is passed in and the returned list is kept, so the
                    // same field may appear several times in the input.
                    0x12 -> _tmpItemListContents = protoUnmarshal.readRepeatedMessage(_tmpItemListContents, ItemListContent, true)
                    0x1A -> _tmpItemDetailsContents = protoUnmarshal.readRepeatedMessage(_tmpItemDetailsContents, ItemDetailItemDetailsContent, true)
                    0x22 -> _tmpCriteriaListContents = protoUnmarshal.readRepeatedMessage(_tmpCriteriaListContents, CriteriaListContent, true)
                    0x2A -> _tmpServiceBannerContents = protoUnmarshal.readRepeatedMessage(_tmpServiceBannerContents, ItemDetailServiceBannerContent, true)
                    0x32 -> _tmpCtaBannerContents = protoUnmarshal.readRepeatedMessage(_tmpCtaBannerContents, ItemDetailCTABannerContent, true)
                    0x3A -> _tmpSellerInfoContents = protoUnmarshal.readRepeatedMessage(_tmpSellerInfoContents, ItemDetailSellerInfoContent, true)
                    0x4A -> _tmpDividerContents = protoUnmarshal.readRepeatedMessage(_tmpDividerContents, ItemDetailDividerContent, true)
                    0x52 -> _tmpShippingPaymentsContents = protoUnmarshal.readRepeatedMessage(_tmpShippingPaymentsContents, ItemDetailShippingPaymentsContent, true)
                    0x5A -> _tmpItemPriceCTAContents = protoUnmarshal.readRepeatedMessage(_tmpItemPriceCTAContents, ItemDetailItemPriceCTAContent, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Builds from an empty instance, so only the fields set in the block differ from their
         * defaults.
         */
        fun with(block: Builder.() -> Unit): ItemDetailContents = ItemDetailContents().copy(block)
    }

    /**
     * Delegates to protoMergeImpl, so a + null returns a.
     */
    override operator fun plus(other: ItemDetailContents?): ItemDetailContents = protoMergeImpl(other)

    /**
     * unknownFields is compared too, so two messages that differ only in unrecognised data are not
     * equal.
     */
    override fun equals(other: Any?): Boolean = other is ItemDetailContents && dataSet == other.dataSet && itemListContents == other.itemListContents && itemDetailsContents == other.itemDetailsContents && criteriaListContents == other.criteriaListContents && serviceBannerContents == other.serviceBannerContents && ctaBannerContents == other.ctaBannerContents && sellerInfoContents == other.sellerInfoContents && dividerContents == other.dividerContents && shippingPaymentsContents == other.shippingPaymentsContents && itemPriceCTAContents == other.itemPriceCTAContents && unknownFields == other.unknownFields

    /**
     * Combines the same eleven properties as equals, using the multiply-by-31 step, so equal
     * messages always hash alike.
     */
    override fun hashCode(): Int {
        var result = dataSet.hashCode()
        result = result * 31 + itemListContents.hashCode()
        result = result * 31 + itemDetailsContents.hashCode()
        result = result * 31 + criteriaListContents.hashCode()
        result = result * 31 + serviceBannerContents.hashCode()
        result = result * 31 + ctaBannerContents.hashCode()
        result = result * 31 + sellerInfoContents.hashCode()
        result = result * 31 + dividerContents.hashCode()
        result = result * 31 + shippingPaymentsContents.hashCode()
        result = result * 31 + itemPriceCTAContents.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * The public vars can be set directly or through the chained setters, and build assigns them
     * into a new ItemDetailContents.
     */
    class Builder {
        var dataSet: DataSet = DEFAULT_DATA_SET

        var itemListContents: List<ItemListContent> = DEFAULT_ITEM_LIST_CONTENTS

        var itemDetailsContents: List<ItemDetailItemDetailsContent> = DEFAULT_ITEM_DETAILS_CONTENTS

        var criteriaListContents: List<CriteriaListContent> = DEFAULT_CRITERIA_LIST_CONTENTS

        var serviceBannerContents: List<ItemDetailServiceBannerContent> = DEFAULT_SERVICE_BANNER_CONTENTS

        var ctaBannerContents: List<ItemDetailCTABannerContent> = DEFAULT_CTA_BANNER_CONTENTS

        var sellerInfoContents: List<ItemDetailSellerInfoContent> = DEFAULT_SELLER_INFO_CONTENTS

        var dividerContents: List<ItemDetailDividerContent> = DEFAULT_DIVIDER_CONTENTS

        var shippingPaymentsContents: List<ItemDetailShippingPaymentsContent> = DEFAULT_SHIPPING_PAYMENTS_CONTENTS

        var itemPriceCTAContents: List<ItemDetailItemPriceCTAContent> = DEFAULT_ITEM_PRICE_C_T_A_CONTENTS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Null is replaced by the default rather than stored, so a built message never holds null
         * here.
         */
        fun dataSet(value: DataSet?): Builder = apply { this.dataSet = value ?: DEFAULT_DATA_SET }

        fun itemListContents(value: List<ItemListContent>?): Builder = apply { this.itemListContents = value ?: DEFAULT_ITEM_LIST_CONTENTS }

        fun itemDetailsContents(value: List<ItemDetailItemDetailsContent>?): Builder = apply { this.itemDetailsContents = value ?: DEFAULT_ITEM_DETAILS_CONTENTS }

        fun criteriaListContents(value: List<CriteriaListContent>?): Builder = apply { this.criteriaListContents = value ?: DEFAULT_CRITERIA_LIST_CONTENTS }

        fun serviceBannerContents(value: List<ItemDetailServiceBannerContent>?): Builder = apply { this.serviceBannerContents = value ?: DEFAULT_SERVICE_BANNER_CONTENTS }

        fun ctaBannerContents(value: List<ItemDetailCTABannerContent>?): Builder = apply { this.ctaBannerContents = value ?: DEFAULT_CTA_BANNER_CONTENTS }

        fun sellerInfoContents(value: List<ItemDetailSellerInfoContent>?): Builder = apply { this.sellerInfoContents = value ?: DEFAULT_SELLER_INFO_CONTENTS }

        fun dividerContents(value: List<ItemDetailDividerContent>?): Builder = apply { this.dividerContents = value ?: DEFAULT_DIVIDER_CONTENTS }

        fun shippingPaymentsContents(value: List<ItemDetailShippingPaymentsContent>?): Builder = apply { this.shippingPaymentsContents = value ?: DEFAULT_SHIPPING_PAYMENTS_CONTENTS }

        fun itemPriceCTAContents(value: List<ItemDetailItemPriceCTAContent>?): Builder = apply { this.itemPriceCTAContents = value ?: DEFAULT_ITEM_PRICE_C_T_A_CONTENTS }

        /**
         * Unlike the other setters, this one takes a non-null map and has no default to fall back
         * on.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

        /**
         * Each call yields a new instance through its private setters. The lists and map are
         * assigned by reference, not copied.
         */
        fun build(): ItemDetailContents {
            val contents = ItemDetailContents()
            contents.dataSet = dataSet
            contents.itemListContents = itemListContents
            contents.itemDetailsContents = itemDetailsContents
            contents.criteriaListContents = criteriaListContents
            contents.serviceBannerContents = serviceBannerContents
            contents.ctaBannerContents = ctaBannerContents
            contents.sellerInfoContents = sellerInfoContents
            contents.dividerContents = dividerContents
            contents.shippingPaymentsContents = shippingPaymentsContents
            contents.itemPriceCTAContents = itemPriceCTAContents
            contents.unknownFields = unknownFields
            return contents
        }
    }
}
