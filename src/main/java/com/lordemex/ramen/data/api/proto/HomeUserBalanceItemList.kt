/*
 * Holds an immutable protobuf message with two balance items, an asset item, a goals item, a
 * display flag, a type selector and any fields this code does not recognize. Outside code cannot
 * assign the fields directly; new values come through Builder, whether reached from newBuilder,
 * copy, the companion's with or decoding. protoSize and protoMarshal both skip any field equal to
 * its companion default, so the size they report matches what is written. Decoding reads tags
 * until it sees 0 and then builds the result, and plus merges two messages with the argument's
 * scalar fields winning.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeUserBalanceItemList : Message<HomeUserBalanceItemList>, Serializable {
    /**
     * Starts as a fresh empty instance; only build reassigns it.
     */
    var mainItem: HomeUserBalanceItem = HomeUserBalanceItem()
        private set
    var subItem: HomeUserBalanceItem = HomeUserBalanceItem()
        private set
    var assetItem: HomeOwnedItemsAssetItem = HomeOwnedItemsAssetItem()
        private set
    var displaysAssetItem: Boolean = false
        private set
    var itemType: Type = Type.fromValue(0)
        private set
    var goalsItem: HomeUserGoalsItem = HomeUserGoalsItem()
        private set
    /**
     * Fields read from the wire under tags this class does not handle, kept so they survive a
     * decode and re-encode.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * A null argument returns this same instance, so callers can chain plus without null checks.
     */
    override operator fun plus(other: HomeUserBalanceItemList?): HomeUserBalanceItemList = protoMergeImpl(other)

    // Merges into a copy of the other message; without one this message is returned unchanged
    fun HomeUserBalanceItemList.protoMergeImpl(other: HomeUserBalanceItemList?): HomeUserBalanceItemList =
        other?.copy {
            // The block leaves displaysAssetItem and itemType alone, so the merged result takes
            // both from other. The nested messages are combined with their own plus, with this
            // message's value on the left.
            mainItem = this@protoMergeImpl.mainItem + other.mainItem
            subItem = this@protoMergeImpl.subItem + other.subItem
            assetItem = this@protoMergeImpl.assetItem + other.assetItem
            goalsItem = this@protoMergeImpl.goalsItem + other.goalsItem
            // Map plus lets other's entry replace this message's entry when both have the same
            // key.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    fun encode(): ByteArray = protoMarshal()

    /**
     * Seeds a Builder with every current value, applies the block and builds a new instance,
     * leaving this one unchanged.
     */
    fun copy(block: Builder.() -> Unit): HomeUserBalanceItemList = newBuilder().apply(block).build()

    fun newBuilder(): Builder = Builder()
        .mainItem(mainItem)
        .subItem(subItem)
        .assetItem(assetItem)
        .displaysAssetItem(displaysAssetItem)
        .itemType(itemType)
        .goalsItem(goalsItem)
        .unknownFields(unknownFields)

    override val protoSize: Int
        get() = protoSizeImpl()

    fun HomeUserBalanceItemList.protoSizeImpl(): Int {
        var protoSize = 0
        // Each check here must match the same check in protoMarshalImpl, or the reported size will
        // not match the bytes written.
        if (mainItem != DEFAULT_MAIN_ITEM) {
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(mainItem)
        }
        if (subItem != DEFAULT_SUB_ITEM) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(subItem)
        }
        if (assetItem != DEFAULT_ASSET_ITEM) {
            protoSize += Sizer.tagSize(3) + Sizer.messageSize(assetItem)
        }
        if (displaysAssetItem != DEFAULT_DISPLAYS_ASSET_ITEM) {
            // With only displaysAssetItem set to true, protobuf varint rules give a total of 1 + 1
            // = 2 bytes.
            protoSize += Sizer.tagSize(4) + Sizer.boolSize(displaysAssetItem)
        }
        if (itemType != DEFAULT_ITEM_TYPE) {
            protoSize += Sizer.tagSize(5) + Sizer.enumSize(itemType)
        }
        if (goalsItem != DEFAULT_GOALS_ITEM) {
            protoSize += Sizer.tagSize(6) + Sizer.messageSize(goalsItem)
        }
        // Unknown fields are always counted, since they have no default to compare against.
        protoSize += unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun HomeUserBalanceItemList.protoMarshalImpl(protoMarshal: Marshaller) {
        if (mainItem != DEFAULT_MAIN_ITEM) {
            // 10 is field 1 shifted left by 3 and or-ed with wire type 2 (length-delimited); 18,
            // 26 and 50 follow the same rule for fields 2, 3 and 6.
            protoMarshal.writeTag(10).writeMessage(mainItem)
        }
        if (subItem != DEFAULT_SUB_ITEM) {
            protoMarshal.writeTag(18).writeMessage(subItem)
        }
        if (assetItem != DEFAULT_ASSET_ITEM) {
            protoMarshal.writeTag(26).writeMessage(assetItem)
        }
        if (displaysAssetItem != DEFAULT_DISPLAYS_ASSET_ITEM) {
            // 32 is field 4 with wire type 0 (varint), and 40 below is field 5 with the same wire
            // type. A false flag writes nothing.
            protoMarshal.writeTag(32).writeBool(displaysAssetItem)
        }
        if (itemType != DEFAULT_ITEM_TYPE) {
            protoMarshal.writeTag(40).writeEnum(itemType)
        }
        if (goalsItem != DEFAULT_GOALS_ITEM) {
            protoMarshal.writeTag(50).writeMessage(goalsItem)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Ignores this instance and decodes a fresh message through the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeUserBalanceItemList =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Compares every field, including unknown fields, so two messages that differ only in
     * unrecognized data are not equal.
     */
    override fun equals(other: Any?): Boolean =
        other is HomeUserBalanceItemList &&
            mainItem == other.mainItem &&
            subItem == other.subItem &&
            assetItem == other.assetItem &&
            displaysAssetItem == other.displaysAssetItem &&
            itemType == other.itemType &&
            goalsItem == other.goalsItem &&
            unknownFields == other.unknownFields

    /**
     * Folds the same seven fields that equals compares, multiplying by 31 at each step, so equal
     * messages hash alike.
     */
    override fun hashCode(): Int {
        var result = mainItem.hashCode()
        result = 31 * result + subItem.hashCode()
        result = 31 * result + assetItem.hashCode()
        result = 31 * result + displaysAssetItem.hashCode()
        result = 31 * result + itemType.hashCode()
        result = 31 * result + goalsItem.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    enum class Type(override val value: Int) : Message.Enum {
        NO_TYPE(0),
        BALANCE(1),
        ASSET(2),
        GOALS(3);

        companion object : Message.Enum.Companion<Type> {
            @JvmStatic
            override fun fromValue(value: Int): Type = when (value) {
                1 -> BALANCE
                2 -> ASSET
                3 -> GOALS
                else -> NO_TYPE
            }

            @JvmStatic
            fun fromName(name: String): Type = when (name) {
                "BALANCE" -> BALANCE
                "ASSET" -> ASSET
                "GOALS" -> GOALS
                else -> NO_TYPE
            }
        }

        /**
         * Returns the constant name, such as "GOALS", rather than the wire number.
         */
        override fun toString(): String = name
    }

    class Builder {
        var mainItem: HomeUserBalanceItem = HomeUserBalanceItemList.DEFAULT_MAIN_ITEM
        var subItem: HomeUserBalanceItem = HomeUserBalanceItemList.DEFAULT_SUB_ITEM
        var assetItem: HomeOwnedItemsAssetItem = HomeUserBalanceItemList.DEFAULT_ASSET_ITEM
        var displaysAssetItem: Boolean = HomeUserBalanceItemList.DEFAULT_DISPLAYS_ASSET_ITEM
        var itemType: Type = HomeUserBalanceItemList.DEFAULT_ITEM_TYPE
        var goalsItem: HomeUserGoalsItem = HomeUserBalanceItemList.DEFAULT_GOALS_ITEM
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the field to its default instead of leaving the earlier value,
         * which the setters below also do.
         */
        fun mainItem(mainItem: HomeUserBalanceItem?): Builder = apply { this.mainItem = mainItem ?: HomeUserBalanceItemList.DEFAULT_MAIN_ITEM }
        fun subItem(subItem: HomeUserBalanceItem?): Builder = apply { this.subItem = subItem ?: HomeUserBalanceItemList.DEFAULT_SUB_ITEM }
        fun assetItem(assetItem: HomeOwnedItemsAssetItem?): Builder = apply { this.assetItem = assetItem ?: HomeUserBalanceItemList.DEFAULT_ASSET_ITEM }
        fun displaysAssetItem(displaysAssetItem: Boolean?): Builder = apply { this.displaysAssetItem = displaysAssetItem ?: HomeUserBalanceItemList.DEFAULT_DISPLAYS_ASSET_ITEM }
        fun itemType(itemType: Type?): Builder = apply { this.itemType = itemType ?: HomeUserBalanceItemList.DEFAULT_ITEM_TYPE }
        fun goalsItem(goalsItem: HomeUserGoalsItem?): Builder = apply { this.goalsItem = goalsItem ?: HomeUserBalanceItemList.DEFAULT_GOALS_ITEM }
        /**
         * No null fallback here; the map is replaced whole, not merged.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

        /**
         * The only place the instance's privately settable fields are assigned.
         */
        fun build(): HomeUserBalanceItemList = HomeUserBalanceItemList().apply {
            mainItem = this@Builder.mainItem
            subItem = this@Builder.subItem
            assetItem = this@Builder.assetItem
            displaysAssetItem = this@Builder.displaysAssetItem
            itemType = this@Builder.itemType
            goalsItem = this@Builder.goalsItem
            unknownFields = this@Builder.unknownFields
        }
    }

    companion object : Message.Companion<HomeUserBalanceItemList> {
        /**
         * These shared defaults serve as the "unset" markers that protoSizeImpl and
         * protoMarshalImpl compare against before writing.
         */
        @JvmField
        val DEFAULT_MAIN_ITEM = HomeUserBalanceItem()
        @JvmField
        val DEFAULT_SUB_ITEM = HomeUserBalanceItem()
        @JvmField
        val DEFAULT_ASSET_ITEM = HomeOwnedItemsAssetItem()
        @JvmField
        val DEFAULT_DISPLAYS_ASSET_ITEM: Boolean = false
        @JvmField
        val DEFAULT_ITEM_TYPE = Type.fromValue(0)
        @JvmField
        val DEFAULT_GOALS_ITEM = HomeUserGoalsItem()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeUserBalanceItemList {
            // Each local starts empty and keeps that value if its tag never appears.
            var mainItem: HomeUserBalanceItem = HomeUserBalanceItem()
            var subItem: HomeUserBalanceItem = HomeUserBalanceItem()
            var assetItem: HomeOwnedItemsAssetItem = HomeOwnedItemsAssetItem()
            var displaysAssetItem: Boolean = false
            var itemType: Type = Type.fromValue(0)
            var goalsItem: HomeUserGoalsItem = HomeUserGoalsItem()

            loop@ while (true) {
                // A tag of 0 marks the end of input, which is the loop's only normal exit.
                // Whatever unknownFields() reports is passed to the builder.
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .mainItem(mainItem)
                        .subItem(subItem)
                        .assetItem(assetItem)
                        .displaysAssetItem(displaysAssetItem)
                        .itemType(itemType)
                        .goalsItem(goalsItem)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // If a tag repeats, the later message replaces the earlier one rather than
                    // merging with it.
                    10 -> mainItem = protoUnmarshal.readMessage(HomeUserBalanceItem)
                    18 -> subItem = protoUnmarshal.readMessage(HomeUserBalanceItem)
                    26 -> assetItem = protoUnmarshal.readMessage(HomeOwnedItemsAssetItem)
                    32 -> displaysAssetItem = protoUnmarshal.readBool()
                    40 -> itemType = protoUnmarshal.readEnum(Type)
                    50 -> goalsItem = protoUnmarshal.readMessage(HomeUserGoalsItem)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Starts from an all-default instance, so any field the block does not set keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): HomeUserBalanceItemList = HomeUserBalanceItemList().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): HomeUserBalanceItemList = protoUnmarshal(arr)
    }
}
