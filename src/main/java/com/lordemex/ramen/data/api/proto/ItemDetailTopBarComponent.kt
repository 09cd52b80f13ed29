/*
 * Defines a protobuf message for an item-detail top bar with two nested enums and a Builder,
 * encoded and decoded through the panpanini Marshaller/Unmarshaller API. Instances are immutable
 * from outside: every change goes through newBuilder or copy, which seed a Builder from the
 * current fields and then build a fresh instance. Encoding writes only the fields that differ from
 * the companion DEFAULT_ constants, and protoSizeImpl applies the same tests, so the two must stay
 * in step. Decoding reads tags until tag 0, keeps the last value seen for each singular field, and
 * passes unrecognized tags to the Unmarshaller's unknown-field store.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Implements the library's Message contract; two instances are equal when all six fields and the
 * unknown-field map are equal.
 */
class ItemDetailTopBarComponent : Message<ItemDetailTopBarComponent>, Serializable {
    val menuActions: List<ItemDetailTopBarComponent.MenuAction> get() = _menuActions
    val itemId: String get() = _itemId
    val photosBannerStatus: ItemDetailTopBarComponent.PhotosBannerStatus get() = _photosBannerStatus
    val shareUrl: String get() = _shareUrl
    val sellItem: SellItem get() = _sellItem
    val searchCriteria: SearchCriteria get() = _searchCriteria

    val unknownFields: Map<Int, UnknownField>
        get() = _unknownFields
    /**
     * Recomputed on every read rather than cached, so it always reflects the current fields.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Backing fields are written only by Builder.build; their initial values must equal the
     * companion defaults so that a new instance encodes to zero bytes.
     */
    private var _menuActions: List<ItemDetailTopBarComponent.MenuAction> = emptyList()
    private var _itemId: String = ""
    private var _photosBannerStatus: ItemDetailTopBarComponent.PhotosBannerStatus = ItemDetailTopBarComponent.PhotosBannerStatus.fromValue(0)
    private var _shareUrl: String = ""
    private var _sellItem: SellItem = SellItem()
    private var _searchCriteria: SearchCriteria = SearchCriteria()
    private var _unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Because newBuilder copies every field first, the block only needs to set the fields that
     * change; this instance is left untouched.
     */
    fun copy(block: Builder.() -> Unit): ItemDetailTopBarComponent {
        val builder = this.newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        return other is ItemDetailTopBarComponent &&
            menuActions == other.menuActions &&
            itemId == other.itemId &&
            photosBannerStatus == other.photosBannerStatus &&
            shareUrl == other.shareUrl &&
            sellItem == other.sellItem &&
            searchCriteria == other.searchCriteria &&
            unknownFields == other.unknownFields
    }

    /**
     * Uses the usual 31-multiplier fold over the same fields, in the same order, that equals
     * compares.
     */
    override fun hashCode(): Int {
        var result = menuActions.hashCode()
        result = result * 31 + itemId.hashCode()
        result = result * 31 + photosBannerStatus.hashCode()
        result = result * 31 + shareUrl.hashCode()
        result = result * 31 + sellItem.hashCode()
        result = result * 31 + searchCriteria.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun newBuilder() = Builder()
        .menuActions(_menuActions)
        .itemId(_itemId)
        .photosBannerStatus(_photosBannerStatus)
        .shareUrl(_shareUrl)
        .sellItem(_sellItem)
        .searchCriteria(_searchCriteria)
        .unknownFields(_unknownFields)

    /**
     * a + null returns a unchanged, through the elvis fallback in protoMergeImpl.
     */
    override operator fun plus(other: ItemDetailTopBarComponent?): ItemDetailTopBarComponent = protoMergeImpl(other)

    // Scalars are taken from the other message; repeated fields, nested messages and unknown fields are combined.
    fun ItemDetailTopBarComponent.protoMergeImpl(other: ItemDetailTopBarComponent?): ItemDetailTopBarComponent {
        // The builder starts from other, so an itemId or shareUrl left at "" in other still
        // replaces a non-empty value in this.
        return other?.copy {
            // The lists are concatenated, with this first: [SHARE] merged with [REPORT] gives
            // [SHARE, REPORT], and duplicates are kept.
            menuActions = this@protoMergeImpl.menuActions + other.menuActions
            sellItem = this@protoMergeImpl.sellItem.plus(other.sellItem) ?: sellItem
            searchCriteria = this@protoMergeImpl.searchCriteria.plus(other.searchCriteria) ?: searchCriteria
            // Map addition lets other's entry win when both messages hold the same field number.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    fun ItemDetailTopBarComponent.protoSizeImpl(): Int {
        var size = 0
        if (menuActions.isNotEmpty()) {

            // Menu actions are sized unpacked, with one tag per element, to match
            // protoMarshalImpl; under varint sizing, [SHARE, REPORT] costs 1+1 for the tags plus
            // 1+1 for the values, 4 bytes.
            size += Sizer.tagSize(1) * menuActions.size
            for (i in menuActions) {
                size += Sizer.enumSize(i)
            }
        }
        // Each singular field counts only when it differs from its default, which mirrors the skip
        // rule in protoMarshalImpl.
        if (itemId != DEFAULT_ITEM_ID) {

            size += Sizer.tagSize(2)
            size += Sizer.stringSize(itemId)
        }
        if (photosBannerStatus != DEFAULT_PHOTOS_BANNER_STATUS) {

            size += Sizer.tagSize(3)
            size += Sizer.enumSize(photosBannerStatus)
        }
        if (shareUrl != DEFAULT_SHARE_URL) {

            size += Sizer.tagSize(10)
            size += Sizer.stringSize(shareUrl)
        }
        // Relies on SellItem equality, so a nested message equal to an empty SellItem() is omitted
        // entirely.
        if (sellItem != DEFAULT_SELL_ITEM) {

            size += Sizer.tagSize(11)
            size += Sizer.messageSize(sellItem)
        }
        if (searchCriteria != DEFAULT_SEARCH_CRITERIA) {

            size += Sizer.tagSize(12)
            size += Sizer.messageSize(searchCriteria)
        }
        // Unknown fields are sized by their own stored encoding and always included.
        for (unknown in unknownFields.values) {
            size += unknown.size()
        }
        return size
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Each tag constant is (field number shl 3) or wire type, for example (10 shl 3) or 2 = 82 for
     * shareUrl, so field numbers here must agree with protoSizeImpl and the decoder.
     */
    fun ItemDetailTopBarComponent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (menuActions.isNotEmpty()) {
            for (i in menuActions) {
                // Writes tag 8 (field 1, varint) before every element; the [SHARE, REPORT] example
                // yields bytes 08 01 08 02.
                protoMarshal.writeTag(8).writeEnum(i)
            }
        }
        if (itemId != DEFAULT_ITEM_ID) {
            protoMarshal.writeTag(18).writeString(itemId)
        }
        if (photosBannerStatus != DEFAULT_PHOTOS_BANNER_STATUS) {
            protoMarshal.writeTag(24).writeEnum(photosBannerStatus)
        }
        if (shareUrl != DEFAULT_SHARE_URL) {
            protoMarshal.writeTag(82).writeString(shareUrl)
        }
        if (sellItem != DEFAULT_SELL_ITEM) {
            protoMarshal.writeTag(90).writeMessage(sellItem)
        }
        if (searchCriteria != DEFAULT_SEARCH_CRITERIA) {
            protoMarshal.writeTag(98).writeMessage(searchCriteria)
        }
        // Unknown fields are written after the known ones, so an unrecognized field survives a
        // decode and re-encode.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailTopBarComponent = Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<ItemDetailTopBarComponent> {

        // These constants are the reference values for the skip tests in encoding and sizing, and
        // the fallbacks for the Builder's null-accepting setters.
        @JvmField
        val DEFAULT_MENU_ACTIONS: List<ItemDetailTopBarComponent.MenuAction> = emptyList()
        const val DEFAULT_ITEM_ID: String = ""
        @JvmField
        val DEFAULT_PHOTOS_BANNER_STATUS = ItemDetailTopBarComponent.PhotosBannerStatus.fromValue(0)
        const val DEFAULT_SHARE_URL: String = ""
        @JvmField
        val DEFAULT_SELL_ITEM: SellItem = SellItem()
        @JvmField
        val DEFAULT_SEARCH_CRITERIA: SearchCriteria = SearchCriteria()

        // Starts from an all-default instance, so any field the block does not set keeps its
        // default.
        fun with(block: Builder.() -> Unit) = ItemDetailTopBarComponent().copy(block)

        // Local variables start at the defaults, so a field missing from the input decodes to its
        // default, the same value encoding would have skipped.
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailTopBarComponent {
            var menuActions: List<ItemDetailTopBarComponent.MenuAction> = emptyList()
            var itemId: String = ""
            var photosBannerStatus: ItemDetailTopBarComponent.PhotosBannerStatus = ItemDetailTopBarComponent.PhotosBannerStatus.fromValue(0)
            var shareUrl: String = ""
            var sellItem: SellItem = SellItem()
            var searchCriteria: SearchCriteria = SearchCriteria()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends the loop; the unknown fields gathered while reading are
                    // attached to the result.
                    0 -> return Builder()
                        .menuActions(menuActions)
                        .itemId(itemId)
                        .photosBannerStatus(photosBannerStatus)
                        .shareUrl(shareUrl)
                        .sellItem(sellItem)
                        .searchCriteria(searchCriteria)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // Accepts both wire forms of field 1: tag 8 is a single varint and tag 10 is a
                    // length-delimited packed run; the list read so far is passed in.
                    8, 10 -> menuActions = protoUnmarshal.readRepeatedEnum(menuActions, ItemDetailTopBarComponent.MenuAction)
                    // A repeated singular field is assigned again, so the last occurrence wins.
                    18 -> itemId = protoUnmarshal.readString()
                    24 -> photosBannerStatus = protoUnmarshal.readEnum(ItemDetailTopBarComponent.PhotosBannerStatus)
                    82 -> shareUrl = protoUnmarshal.readString()
                    // A second occurrence of field 11 replaces the earlier SellItem instead of
                    // merging with it; the same holds for field 12 below.
                    90 -> sellItem = protoUnmarshal.readMessage(SellItem)
                    98 -> searchCriteria = protoUnmarshal.readMessage(SearchCriteria)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        // Exposed as a static method for Java callers; it decodes a whole byte array into a new
        // instance.
        @JvmStatic
        fun decode(arr: ByteArray): ItemDetailTopBarComponent = protoUnmarshal(arr)
    }

    /**
     * Each constant carries the integer written on the wire, which fromValue maps back.
     */
    enum class MenuAction(override val value: Int) : Message.Enum {
        MENUACTION_UNKNOWN(0),
        MENUACTION_SHARE(1),
        MENUACTION_REPORT(2),
        MENUACTION_SELL_SIMILAR_ITEM(3),
        MENUACTION_MESSAGE_SELLER(4),
        MENUACTION_TOGGLE_FOLLOW_SELLER(5),
        MENUACTION_ORDER_STATUS(6),
        MENUACTION_GET_HELP(7),
        MENUACTION_GET_NOTIFIED(8),
        MENUACTION_RESELL(9),
        MENUACTION_SEE_SELLER(10),
        MENUACTION_TOGGLE_ACTIVATE(11),
        MENUACTION_DELETE(12),
        MENUACTION_RELIST(13);

        /**
         * Returns the constant name, the same string that fromName accepts.
         */
        override fun toString(): String = name

        companion object : Message.Enum.Companion<ItemDetailTopBarComponent.MenuAction> {

            /**
             * Any unrecognized name, including an empty string, maps to MENUACTION_UNKNOWN instead
             * of throwing.
             */
            @JvmStatic
            fun fromName(name: String): ItemDetailTopBarComponent.MenuAction = when (name) {
                "MENUACTION_MESSAGE_SELLER" -> MENUACTION_MESSAGE_SELLER
                "MENUACTION_GET_HELP" -> MENUACTION_GET_HELP
                "MENUACTION_TOGGLE_FOLLOW_SELLER" -> MENUACTION_TOGGLE_FOLLOW_SELLER
                "MENUACTION_GET_NOTIFIED" -> MENUACTION_GET_NOTIFIED
                "MENUACTION_TOGGLE_ACTIVATE" -> MENUACTION_TOGGLE_ACTIVATE
                "MENUACTION_DELETE" -> MENUACTION_DELETE
                "MENUACTION_RELIST" -> MENUACTION_RELIST
                "MENUACTION_REPORT" -> MENUACTION_REPORT
                "MENUACTION_RESELL" -> MENUACTION_RESELL
                "MENUACTION_SEE_SELLER" -> MENUACTION_SEE_SELLER
                "MENUACTION_ORDER_STATUS" -> MENUACTION_ORDER_STATUS
                "MENUACTION_SHARE" -> MENUACTION_SHARE
                "MENUACTION_SELL_SIMILAR_ITEM" -> MENUACTION_SELL_SIMILAR_ITEM
                "MENUACTION_UNKNOWN" -> MENUACTION_UNKNOWN
                else -> MENUACTION_UNKNOWN
            }

            @JvmStatic
            override fun fromValue(value: Int): ItemDetailTopBarComponent.MenuAction = when (value) {
                0 -> MENUACTION_UNKNOWN
                1 -> MENUACTION_SHARE
                2 -> MENUACTION_REPORT
                3 -> MENUACTION_SELL_SIMILAR_ITEM
                4 -> MENUACTION_MESSAGE_SELLER
                5 -> MENUACTION_TOGGLE_FOLLOW_SELLER
                6 -> MENUACTION_ORDER_STATUS
                7 -> MENUACTION_GET_HELP
                8 -> MENUACTION_GET_NOTIFIED
                9 -> MENUACTION_RESELL
                10 -> MENUACTION_SEE_SELLER
                11 -> MENUACTION_TOGGLE_ACTIVATE
                12 -> MENUACTION_DELETE
                13 -> MENUACTION_RELIST
                else -> MENUACTION_UNKNOWN
            }
        }
    }

    /**
     * Value 0 is also this field's default, so PHOTOSBANNERSTATUS_NONE is never written by
     * protoMarshalImpl.
     */
    enum class PhotosBannerStatus(override val value: Int) : Message.Enum {
        PHOTOSBANNERSTATUS_NONE(0),
        PHOTOSBANNERSTATUS_PURCHASED(1),
        PHOTOSBANNERSTATUS_SOLD(2),
        PHOTOSBANNERSTATUS_INACTIVE(3),
        PHOTOSBANNERSTATUS_AUTHENTICATION_PENDING(4);

        override fun toString(): String = name

        companion object : Message.Enum.Companion<ItemDetailTopBarComponent.PhotosBannerStatus> {

            @JvmStatic
            fun fromName(name: String): ItemDetailTopBarComponent.PhotosBannerStatus = when (name) {
                "PHOTOSBANNERSTATUS_AUTHENTICATION_PENDING" -> PHOTOSBANNERSTATUS_AUTHENTICATION_PENDING
                "PHOTOSBANNERSTATUS_PURCHASED" -> PHOTOSBANNERSTATUS_PURCHASED
                "PHOTOSBANNERSTATUS_INACTIVE" -> PHOTOSBANNERSTATUS_INACTIVE
                "PHOTOSBANNERSTATUS_NONE" -> PHOTOSBANNERSTATUS_NONE
                "PHOTOSBANNERSTATUS_SOLD" -> PHOTOSBANNERSTATUS_SOLD
                else -> PHOTOSBANNERSTATUS_NONE
            }

            @JvmStatic
            override fun fromValue(value: Int): ItemDetailTopBarComponent.PhotosBannerStatus = when (value) {
                0 -> PHOTOSBANNERSTATUS_NONE
                1 -> PHOTOSBANNERSTATUS_PURCHASED
                2 -> PHOTOSBANNERSTATUS_SOLD
                3 -> PHOTOSBANNERSTATUS_INACTIVE
                4 -> PHOTOSBANNERSTATUS_AUTHENTICATION_PENDING
                else -> PHOTOSBANNERSTATUS_NONE
            }
        }
    }

    /**
     * Holds mutable copies of the message fields; build may be called repeatedly, and each call
     * creates a new instance.
     */
    class Builder {
        var menuActions: List<ItemDetailTopBarComponent.MenuAction> = ItemDetailTopBarComponent.DEFAULT_MENU_ACTIONS
        var itemId: String = ItemDetailTopBarComponent.DEFAULT_ITEM_ID
        var photosBannerStatus: ItemDetailTopBarComponent.PhotosBannerStatus = ItemDetailTopBarComponent.DEFAULT_PHOTOS_BANNER_STATUS
        var shareUrl: String = ItemDetailTopBarComponent.DEFAULT_SHARE_URL
        var sellItem: SellItem = ItemDetailTopBarComponent.DEFAULT_SELL_ITEM
        var searchCriteria: SearchCriteria = ItemDetailTopBarComponent.DEFAULT_SEARCH_CRITERIA
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Each setter returns the builder for chaining, and a null argument resets that field to
         * its companion default.
         */
        fun menuActions(value: List<ItemDetailTopBarComponent.MenuAction>?) = apply { this.menuActions = value ?: ItemDetailTopBarComponent.DEFAULT_MENU_ACTIONS }
        fun itemId(value: String?) = apply { this.itemId = value ?: ItemDetailTopBarComponent.DEFAULT_ITEM_ID }
        fun photosBannerStatus(value: ItemDetailTopBarComponent.PhotosBannerStatus?) = apply { this.photosBannerStatus = value ?: ItemDetailTopBarComponent.DEFAULT_PHOTOS_BANNER_STATUS }
        fun shareUrl(value: String?) = apply { this.shareUrl = value ?: ItemDetailTopBarComponent.DEFAULT_SHARE_URL }
        fun sellItem(value: SellItem?) = apply { this.sellItem = value ?: ItemDetailTopBarComponent.DEFAULT_SELL_ITEM }
        fun searchCriteria(value: SearchCriteria?) = apply { this.searchCriteria = value ?: ItemDetailTopBarComponent.DEFAULT_SEARCH_CRITERIA }
        /**
         * Takes a non-null map only; passing emptyMap() clears any unknown fields carried over by
         * newBuilder.
         */
        fun unknownFields(value: Map<Int, UnknownField>) = apply { this.unknownFields = value }

        /**
         * Assigns the message's private backing fields directly, which is possible because Builder
         * is nested in the message class.
         */
        fun build(): ItemDetailTopBarComponent {
            val component = ItemDetailTopBarComponent()
            component._menuActions = menuActions
            component._itemId = itemId
            component._photosBannerStatus = photosBannerStatus
            component._shareUrl = shareUrl
            component._sellItem = sellItem
            component._searchCriteria = searchCriteria
            component._unknownFields = unknownFields
            return component
        }
    }
}
