/*
 * Defines an immutable protobuf message whose fields can only be set through its nested Builder,
 * together with the binary encoding and decoding for it. Encoding writes each field only when it
 * differs from its companion default, and protoSizeImpl adds up the same fields in the same way,
 * so the two must change together. Decoding reads tags until the reader returns 0, collects values
 * in local variables and then hands them to a Builder. Merging with plus, copying and newBuilder
 * all go through the Builder, so each result is a new instance and the receiver is left as it was.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class CustomBrowseElement : Message<CustomBrowseElement>, Serializable {

    /**
     * Every property has a private setter, so after build() a message can only be changed by
     * making a new one through Builder, copy or plus.
     */
    var title: String = ""
        private set

    var subtitle: String = ""
        private set

    var imageUrl: String = ""
        private set

    var soldCount: Int = 0
        private set

    var soldDesc: String = ""
        private set

    /**
     * Defaults to an empty FacetConfig rather than null, so the marshal, size and merge code can
     * use it without null checks.
     */
    var facetConfig: FacetConfig = FacetConfig()
        private set

    var baseValueID: String = ""
        private set

    var sellCTAMessage: String = ""
        private set
    var isOwnedItem: Boolean = false
        private set
    var isWantedItem: Boolean = false
        private set
    var skuID: String = ""
        private set
    var isTradeInEligible: Boolean = false
        private set
    var iconImageUrl: String = ""
        private set
    /**
     * Repeated field: decoding appends each occurrence of tag 114 to this list, and encoding
     * writes one tag per element.
     */
    var itemIds: List<String> = emptyList()
        private set

    /**
     * If this [CustomBrowseElement] was decoded, then any fields that did not match any defined field
     * can be looked up here by their field number.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Computed again on every read by walking all fields, with no cached value.
     */
    override val protoSize: Int get() = protoSizeImpl()

    /**
     * Compares all fourteen fields plus unknownFields, so two messages with the same known values
     * but different unrecognised data are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is CustomBrowseElement) {
            return title == other.title &&
                    subtitle == other.subtitle &&
                    imageUrl == other.imageUrl &&
                    soldCount == other.soldCount &&
                    soldDesc == other.soldDesc &&
                    facetConfig == other.facetConfig &&
                    baseValueID == other.baseValueID &&
                    sellCTAMessage == other.sellCTAMessage &&
                    isOwnedItem == other.isOwnedItem &&
                    isWantedItem == other.isWantedItem &&
                    skuID == other.skuID &&
                    isTradeInEligible == other.isTradeInEligible &&
                    iconImageUrl == other.iconImageUrl &&
                    itemIds == other.itemIds &&
                    unknownFields == other.unknownFields
        }

        return false
    }

    /**
     * Uses the same fields as equals in the same order, folding each into the running value with
     * the usual 31 multiplier so that equal messages give equal hashes.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + soldCount.hashCode()
        result = 31 * result + soldDesc.hashCode()
        result = 31 * result + facetConfig.hashCode()
        result = 31 * result + baseValueID.hashCode()
        result = 31 * result + sellCTAMessage.hashCode()
        result = 31 * result + isOwnedItem.hashCode()
        result = 31 * result + isWantedItem.hashCode()
        result = 31 * result + skuID.hashCode()
        result = 31 * result + isTradeInEligible.hashCode()
        result = 31 * result + iconImageUrl.hashCode()
        result = 31 * result + itemIds.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Merge operator: a null argument gives back this instance unchanged; otherwise see
     * protoMergeImpl.
     */
    override operator fun plus(element: CustomBrowseElement?) = protoMergeImpl(element)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Ignores the receiver's current values and decodes a fresh message through the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Starts a Builder from the current values, lets the block change some of them and builds a
     * new instance; the receiver is not modified.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    /**
     * Uses the no-argument protoMarshal provided by the Message interface, which in turn calls
     * protoMarshalImpl below.
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Copies every field, unknownFields included, so a build() with no changes gives a message
     * equal to this one.
     */
    fun newBuilder() = Builder()
        .title(title)
        .subtitle(subtitle)
        .imageUrl(imageUrl)
        .soldCount(soldCount)
        .soldDesc(soldDesc)
        .facetConfig(facetConfig)
        .baseValueID(baseValueID)
        .sellCTAMessage(sellCTAMessage)
        .isOwnedItem(isOwnedItem)
        .isWantedItem(isWantedItem)
        .skuID(skuID)
        .isTradeInEligible(isTradeInEligible)
        .iconImageUrl(iconImageUrl)
        .itemIds(itemIds)
        .unknownFields(unknownFields)

    /**
     * Each tag is the field number shifted left by three plus the wire type, e.g. title is field 1
     * with length-delimited type 2: 1*8+2 = 10. Fields equal to their default are skipped, so an
     * all-default message encodes to zero bytes.
     */
    fun CustomBrowseElement.protoMarshalImpl(protoMarshal: Marshaller) {
        if (title != DEFAULT_TITLE) protoMarshal.writeTag(10).writeString(title)
        if (subtitle != DEFAULT_SUBTITLE) protoMarshal.writeTag(18).writeString(subtitle)
        if (imageUrl != DEFAULT_IMAGE_URL) protoMarshal.writeTag(26).writeString(imageUrl)
        // Varint wire type 0: field 4 gives 4*8+0 = 32.
        if (soldCount != DEFAULT_SOLD_COUNT) protoMarshal.writeTag(32).writeInt32(soldCount)
        if (soldDesc != DEFAULT_SOLD_DESC) protoMarshal.writeTag(42).writeString(soldDesc)
        // Nested message, field 6 length-delimited: 6*8+2 = 50; it is written only when it differs
        // from an empty FacetConfig according to FacetConfig's equals.
        if (facetConfig != DEFAULT_FACET_CONFIG) protoMarshal.writeTag(50)
            .writeMessage(facetConfig)
        if (baseValueID != DEFAULT_BASE_VALUE_I_D) protoMarshal.writeTag(58)
            .writeString(baseValueID)
        if (sellCTAMessage != DEFAULT_SELL_C_T_A_MESSAGE) protoMarshal.writeTag(66)
            .writeString(sellCTAMessage)
        if (isOwnedItem != DEFAULT_IS_OWNED_ITEM) protoMarshal.writeTag(72).writeBool(isOwnedItem)
        if (isWantedItem != DEFAULT_IS_WANTED_ITEM) protoMarshal.writeTag(80)
            .writeBool(isWantedItem)
        if (skuID != DEFAULT_SKU_I_D) protoMarshal.writeTag(90).writeString(skuID)
        if (isTradeInEligible != DEFAULT_IS_TRADE_IN_ELIGIBLE) protoMarshal.writeTag(96)
            .writeBool(isTradeInEligible)
        if (iconImageUrl != DEFAULT_ICON_IMAGE_URL) protoMarshal.writeTag(106)
            .writeString(iconImageUrl)
        // Not packed: each element gets its own tag 114 (14*8+2), so three IDs produce three
        // tagged strings in list order.
        if (itemIds.isNotEmpty()) itemIds.forEach { value: String ->
            protoMarshal.writeTag(114).writeString(
                value
            )
        }
        // Unrecognised fields from decoding are written after all known fields, so unknown data
        // survives a decode and encode round trip.
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Scalars come from the other message; the nested message, repeated and unknown fields are combined.
    fun CustomBrowseElement.protoMergeImpl(other: CustomBrowseElement?): CustomBrowseElement {
        val message = this
        // copy starts from the other message's values, and the block then overrides only the three
        // combined fields.
        return other?.copy {
            facetConfig = message.facetConfig?.plus(other.facetConfig) ?: facetConfig
            // The receiver's IDs come first, so ["a"] + ["b"] gives ["a", "b"]; duplicates are
            // kept.
            itemIds = message.itemIds + other.itemIds
            // Map plus keeps both key sets, and where both messages hold the same field number the
            // other message's entry wins.
            unknownFields = message.unknownFields + other.unknownFields
        } ?: this
    }

    /**
     * Has to skip exactly the fields protoMarshalImpl skips, or the computed size will not match
     * the bytes written.
     */
    fun CustomBrowseElement.protoSizeImpl(): Int {
        var size = 0
        // tagSize takes the field number rather than the full tag, since the sizer derives the tag
        // bytes from it.
        if (title != DEFAULT_TITLE) size += Sizer.tagSize(1) + Sizer.stringSize(title)
        if (subtitle != DEFAULT_SUBTITLE) size += Sizer.tagSize(2) + Sizer.stringSize(subtitle)
        if (imageUrl != DEFAULT_IMAGE_URL) size += Sizer.tagSize(3) + Sizer.stringSize(imageUrl)
        if (soldCount != DEFAULT_SOLD_COUNT) size += Sizer.tagSize(4) + Sizer.int32Size(soldCount)
        if (soldDesc != DEFAULT_SOLD_DESC) size += Sizer.tagSize(5) + Sizer.stringSize(soldDesc)
        if (facetConfig != DEFAULT_FACET_CONFIG) size += Sizer.tagSize(6) + Sizer.messageSize(facetConfig)
        if (baseValueID != DEFAULT_BASE_VALUE_I_D) size += Sizer.tagSize(7) + Sizer.stringSize(baseValueID)
        if (sellCTAMessage != DEFAULT_SELL_C_T_A_MESSAGE) size += Sizer.tagSize(8) + Sizer.stringSize(
            sellCTAMessage
        )
        if (isOwnedItem != DEFAULT_IS_OWNED_ITEM) size += Sizer.tagSize(9) + Sizer.boolSize(isOwnedItem)
        if (isWantedItem != DEFAULT_IS_WANTED_ITEM) size += Sizer.tagSize(10) + Sizer.boolSize(isWantedItem)
        if (skuID != DEFAULT_SKU_I_D) size += Sizer.tagSize(11) + Sizer.stringSize(skuID)
        if (isTradeInEligible != DEFAULT_IS_TRADE_IN_ELIGIBLE) size += Sizer.tagSize(12) + Sizer.boolSize(
            isTradeInEligible
        )
        if (iconImageUrl != DEFAULT_ICON_IMAGE_URL) size += Sizer.tagSize(13) + Sizer.stringSize(iconImageUrl)
        // A tag is counted for every element: for field 14 the tag 114 is below 128 and fits in
        // one varint byte, so two IDs add 2 bytes of tags plus the two string sizes.
        if (itemIds.isNotEmpty()) size += Sizer.tagSize(14) * itemIds.size +
                itemIds.map { Sizer.stringSize(it) }.sum()
        // Each unknown field reports its own encoded size, which is added without a separate tag
        // term.
        unknownFields.forEach { size += it.value.size() }
        return size
    }

    /**
     * Mutable staging area: its properties start at the companion defaults, and nothing reaches a
     * message until build().
     */
    class Builder {
        var title: String = DEFAULT_TITLE
        var subtitle: String = DEFAULT_SUBTITLE
        var imageUrl: String = DEFAULT_IMAGE_URL
        var soldCount: Int = DEFAULT_SOLD_COUNT
        var soldDesc: String = DEFAULT_SOLD_DESC
        var facetConfig: FacetConfig = DEFAULT_FACET_CONFIG
        var baseValueID: String = DEFAULT_BASE_VALUE_I_D
        var sellCTAMessage: String = DEFAULT_SELL_C_T_A_MESSAGE
        var isOwnedItem: Boolean = DEFAULT_IS_OWNED_ITEM
        var isWantedItem: Boolean = DEFAULT_IS_WANTED_ITEM
        var skuID: String = DEFAULT_SKU_I_D
        var isTradeInEligible: Boolean = DEFAULT_IS_TRADE_IN_ELIGIBLE
        var iconImageUrl: String = DEFAULT_ICON_IMAGE_URL
        var itemIds: List<String> = DEFAULT_ITEM_IDS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the field to its default instead of leaving the earlier value, so
         * newBuilder() followed by title(null) clears the title.
         */
        fun title(title: String?) = apply { this.title = title ?: DEFAULT_TITLE }

        fun subtitle(subtitle: String?) = apply { this.subtitle = subtitle ?: DEFAULT_SUBTITLE }

        fun imageUrl(imageUrl: String?) = apply { this.imageUrl = imageUrl ?: DEFAULT_IMAGE_URL }

        fun soldCount(soldCount: Int?) = apply { this.soldCount = soldCount ?: DEFAULT_SOLD_COUNT }

        fun soldDesc(soldDesc: String?) = apply { this.soldDesc = soldDesc ?: DEFAULT_SOLD_DESC }

        fun facetConfig(facetConfig: FacetConfig?) = apply {
            this.facetConfig = facetConfig ?: DEFAULT_FACET_CONFIG
        }

        fun baseValueID(baseValueID: String?) = apply {
            this.baseValueID = baseValueID ?: DEFAULT_BASE_VALUE_I_D
        }

        fun sellCTAMessage(sellCTAMessage: String?) = apply {
            this.sellCTAMessage = sellCTAMessage ?: DEFAULT_SELL_C_T_A_MESSAGE
        }

        fun isOwnedItem(isOwnedItem: Boolean?) = apply {
            this.isOwnedItem = isOwnedItem ?: DEFAULT_IS_OWNED_ITEM
        }

        fun isWantedItem(isWantedItem: Boolean?) = apply {
            this.isWantedItem = isWantedItem ?: DEFAULT_IS_WANTED_ITEM
        }

        fun skuID(skuID: String?) = apply { this.skuID = skuID ?: DEFAULT_SKU_I_D }

        fun isTradeInEligible(isTradeInEligible: Boolean?) = apply {
            this.isTradeInEligible = isTradeInEligible ?: DEFAULT_IS_TRADE_IN_ELIGIBLE
        }

        fun iconImageUrl(iconImageUrl: String?) = apply {
            this.iconImageUrl = iconImageUrl ?: DEFAULT_ICON_IMAGE_URL
        }

        fun itemIds(itemIds: List<String>?) = apply { this.itemIds = itemIds ?: DEFAULT_ITEM_IDS }

        /**
         * Unlike the field setters this takes a non-null map and applies no default.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        /**
         * Each call makes a new message, so one Builder can build several independent instances.
         */
        fun build() = CustomBrowseElement().also { message: CustomBrowseElement ->
            message.title = title
            message.subtitle = subtitle
            message.imageUrl = imageUrl
            message.soldCount = soldCount
            message.soldDesc = soldDesc
            message.facetConfig = facetConfig
            message.baseValueID = baseValueID
            message.sellCTAMessage = sellCTAMessage
            message.isOwnedItem = isOwnedItem
            message.isWantedItem = isWantedItem
            message.skuID = skuID
            message.isTradeInEligible = isTradeInEligible
            message.iconImageUrl = iconImageUrl
            message.itemIds = itemIds
            message.unknownFields = unknownFields
        }
    }

    /**
     * Serves as the Message.Companion that readMessage and decode use to make instances of this
     * type.
     */
    companion object : Message.Companion<CustomBrowseElement> {
        @JvmStatic
        fun decode(arr: ByteArray): CustomBrowseElement = Companion.protoUnmarshal(arr)

        /**
         * Marshal and size compare each field against these values, so a field equal to its value
         * here is left out of the output.
         */
        @JvmField
        var DEFAULT_TITLE = ""
        @JvmField
        var DEFAULT_SUBTITLE = ""
        @JvmField
        var DEFAULT_IMAGE_URL = ""
        @JvmField
        val DEFAULT_SOLD_COUNT = 0
        @JvmField
        var DEFAULT_SOLD_DESC = ""
        @JvmField
        val DEFAULT_FACET_CONFIG = FacetConfig()
        @JvmField
        var DEFAULT_BASE_VALUE_I_D = ""
        @JvmField
        var DEFAULT_SELL_C_T_A_MESSAGE = ""
        @JvmField
        val DEFAULT_IS_OWNED_ITEM = false
        @JvmField
        val DEFAULT_IS_WANTED_ITEM = false
        @JvmField
        var DEFAULT_SKU_I_D = ""
        @JvmField
        val DEFAULT_IS_TRADE_IN_ELIGIBLE = false
        @JvmField
        var DEFAULT_ICON_IMAGE_URL = ""
        @JvmField
        val DEFAULT_ITEM_IDS = emptyList<String>()

        /**
         * Unlike copy on an instance, this starts from an all-default message.
         */
        fun with(block: Builder.() -> Unit): CustomBrowseElement = CustomBrowseElement().copy(block)

        /**
         * Local variables start at the same values as the defaults, so any field missing from the
         * input keeps its default.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CustomBrowseElement {
            var facetConfig = FacetConfig()
            var itemIds: List<String> = emptyList()
            var soldCount = 0
            var isWantedItem = false
            var isTradeInEligible = false
            var title = ""
            var subtitle = ""
            var imageUrl = ""
            var soldDesc = ""
            var baseValueID = ""
            var sellCTAMessage = ""
            var skuID = ""
            var iconImageUrl = ""
            var isOwnedItem = false
            // Reads one tag per pass; tags that match no case go to unknownField(), which the
            // reader keeps for the unknownFields() call on the end branch.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // readTag returns 0 once the input is used up, and only then is the message
                    // built, carrying along the unknown fields gathered so far.
                    0 -> return Builder()
                        .title(title)
                        .subtitle(subtitle)
                        .imageUrl(imageUrl)
                        .soldCount(soldCount)
                        .soldDesc(soldDesc)
                        .facetConfig(facetConfig)
                        .baseValueID(baseValueID)
                        .sellCTAMessage(sellCTAMessage)
                        .isOwnedItem(isOwnedItem)
                        .isWantedItem(isWantedItem)
                        .skuID(skuID)
                        .isTradeInEligible(isTradeInEligible)
                        .iconImageUrl(iconImageUrl)
                        .itemIds(itemIds)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // If a scalar field appears more than once, each read overwrites the last, so
                    // the final occurrence wins.
                    10 -> title = protoUnmarshal.readString()
                    18 -> subtitle = protoUnmarshal.readString()
                    26 -> imageUrl = protoUnmarshal.readString()
                    32 -> soldCount = protoUnmarshal.readInt32()
                    42 -> soldDesc = protoUnmarshal.readString()
                    // Each occurrence replaces the earlier nested value instead of merging with
                    // it.
                    50 -> facetConfig = protoUnmarshal.readMessage(FacetConfig.Companion)
                    58 -> baseValueID = protoUnmarshal.readString()
                    66 -> sellCTAMessage = protoUnmarshal.readString()
                    72 -> isOwnedItem = protoUnmarshal.readBool()
                    80 -> isWantedItem = protoUnmarshal.readBool()
                    90 -> skuID = protoUnmarshal.readString()
                    96 -> isTradeInEligible = protoUnmarshal.readBool()
                    106 -> iconImageUrl = protoUnmarshal.readString()
                    // Passes the list built so far, so repeated occurrences of tag 114 add to the
                    // list instead of replacing it.
                    114 -> itemIds = protoUnmarshal.readRepeated(itemIds, true, protoUnmarshal::readString)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
