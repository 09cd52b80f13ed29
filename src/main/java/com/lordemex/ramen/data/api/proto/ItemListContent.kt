/*
 * Holds a protobuf message made of a title, a display style, two repeated string id lists and a
 * nested SearchCriteria, and converts it to and from the wire format. Values are set only inside
 * Builder.build, so callers change a message through copy or newBuilder, which start from its
 * current fields. Marshalling in protoMarshalImpl and sizing in protoSizeImpl both skip fields
 * equal to their defaults. The companion's protoUnmarshal reads tags until tag 0, and it keeps
 * unrecognised fields so that they are written out again. The plus operator merges two messages.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ItemListContent : Message<ItemListContent>, java.io.Serializable {

    /**
     * Every property below is assigned only in Builder.build, so from outside an instance cannot
     * change once it is built.
     */
    var title: String =DEFAULT_TITLE
        private set
    var style: Style = DEFAULT_STYLE
        private set
    var itemIds: List<String> =DEFAULT_ITEM_IDS
        private set
    var likedItemIds: List<String> =DEFAULT_LIKED_ITEM_IDS
        private set
    var searchCriteria: SearchCriteria =DEFAULT_SEARCH_CRITERIA
        private set
    /**
     * Holds fields the decoder did not recognise, keyed by field number, so marshalling and sizing
     * still include them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Seeds a Builder with every current value, so a copy block changes only the fields it sets.
     */
    fun newBuilder(): Builder {
        return Builder()
            .title(title)
            .style(style)
            .itemIds(itemIds)
            .likedItemIds(likedItemIds)
            .searchCriteria(searchCriteria)
            .unknownFields(unknownFields)
    }

    /**
     * The receiver is left untouched, and the result is a new instance built from the changed
     * Builder.
     */
    fun copy(block: Builder.() -> Unit): ItemListContent {
        return newBuilder().also(block).build()
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    /**
     * Unknown fields take part in the comparison, so two messages that differ only in unrecognised
     * data are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ItemListContent) {
            return title == other.title &&
            style == other.style &&
            itemIds == other.itemIds &&
            likedItemIds == other.likedItemIds &&
            searchCriteria == other.searchCriteria &&
            unknownFields == other.unknownFields
        }
        return false
    }

    /**
     * Folds the same six fields that equals compares, using the multiplier 31 in declaration
     * order, so equal messages hash alike.
     */
    override fun hashCode(): Int {
        return (((((title.hashCode() * 31 +
                    style.hashCode()) * 31 +
                    itemIds.hashCode()) * 31 +
                    likedItemIds.hashCode()) * 31 +
                    searchCriteria.hashCode()) * 31) +
                    unknownFields.hashCode()
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    override operator fun plus(other: ItemListContent?): ItemListContent {
        return protoMergeImpl(this, other)
    }

    override val protoSize: Int get() {
        return protoSizeImpl(this)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemListContent {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    /**
     * Tags are (field number << 3) | wire type. For example, 26 = 3 << 3 | 2 marks a
     * length-delimited string in field 3, and 16 = 2 << 3 | 0 marks the varint enum in field 2.
     */
    fun protoMarshalImpl(receiver: ItemListContent, protoMarshal: Marshaller) {
        if (receiver.title != DEFAULT_TITLE) {
            protoMarshal.writeTag(10).writeString(receiver.title)
        }
        if (receiver.style != DEFAULT_STYLE) {
            protoMarshal.writeTag(16).writeEnum(receiver.style)
        }
        if (receiver.itemIds.isNotEmpty()) {
            // Each id gets its own tag, so ["a", "b"] writes tag 26 twice.
            for (itemId in receiver.itemIds) {
                protoMarshal.writeTag(26).writeString(itemId)
            }
        }
        if (receiver.likedItemIds.isNotEmpty()) {
            for (likedItemId in receiver.likedItemIds) {
                protoMarshal.writeTag(34).writeString(likedItemId)
            }
        }
        // The check uses equals, so a SearchCriteria that was set but equals the default is not
        // written.
        if (receiver.searchCriteria != DEFAULT_SEARCH_CRITERIA) {
            protoMarshal.writeTag(42).writeMessage(receiver.searchCriteria)
        }
        if (receiver.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(receiver.unknownFields)
        }
    }

    // Repeated and unknown fields are concatenated; the nested message is merged.
    fun protoMergeImpl(receiver: ItemListContent, other: ItemListContent?): ItemListContent {
        // A null other returns the receiver unchanged. Because the copy starts from other, title
        // and style take other's values. In the map sum, other's entry wins when both hold the
        // same field number.
        return other?.copy {
            itemIds = receiver.itemIds + other.itemIds
            likedItemIds = receiver.likedItemIds + other.likedItemIds
            searchCriteria = receiver.searchCriteria?.plus(other.searchCriteria) ?: searchCriteria
            unknownFields = receiver.unknownFields + other.unknownFields
        } ?: receiver
    }

    /**
     * This must keep the same skip conditions as protoMarshalImpl; otherwise the predicted size
     * would not match the bytes actually written.
     */
    fun protoSizeImpl(receiver: ItemListContent): Int {
        var protoSize = 0
        if (receiver.title != DEFAULT_TITLE) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(receiver.title)
        }
        if (receiver.style != DEFAULT_STYLE) {
            protoSize += Sizer.tagSize(2) + Sizer.enumSize(receiver.style)
        }
        if (receiver.itemIds.isNotEmpty()) {
            var itemIdsSize = 0
            for (itemId in receiver.itemIds) {
                itemIdsSize += Sizer.stringSize(itemId)
            }
            // The tag is paid once per element, so two item ids cost tagSize(3) * 2 plus the two
            // stringSize results.
            protoSize += Sizer.tagSize(3) * receiver.itemIds.size + itemIdsSize
        }
        if (receiver.likedItemIds.isNotEmpty()) {
            var likedItemIdsSize = 0
            for (likedItemId in receiver.likedItemIds) {
                likedItemIdsSize += Sizer.stringSize(likedItemId)
            }
            protoSize += Sizer.tagSize(4) * receiver.likedItemIds.size + likedItemIdsSize
        }
        if (receiver.searchCriteria != DEFAULT_SEARCH_CRITERIA) {
            protoSize += Sizer.tagSize(5) + Sizer.messageSize(receiver.searchCriteria)
        }
        // Unknown fields are always written when present, so their sizes are added without any
        // default check.
        var unknownFieldsSize = 0
        for (entry in receiver.unknownFields.entries) {
            unknownFieldsSize += entry.value.size()
        }
        return protoSize + unknownFieldsSize
    }

    /**
     * The value is the number sent on the wire, and fromValue maps it back to a constant.
     */
    enum class Style(override val value: Int) : Message.Enum {
        NO_STYLE(0),
        VERTICAL(1),
        HORIZONTAL(2),
        GRID(3),
        ;

        override fun toString(): String {
            return name
        }

        companion object : Message.Enum.Companion<Style> {
            /**
             * Any unlisted number, such as 7, falls back to NO_STYLE. Because that is the default,
             * such a value is then left out when the message is encoded again.
             */
            @JvmStatic
            override fun fromValue(value: Int): ItemListContent.Style {
                return when(value) {
                    0 -> NO_STYLE
                    1 -> VERTICAL
                    2 -> HORIZONTAL
                    3 -> GRID
                    else -> NO_STYLE
                }
            }

            /**
             * The match is exact and case-sensitive, so "grid" or any other unknown string gives
             * NO_STYLE.
             */
            @JvmStatic
            fun fromName(name: String) = when (name) {
                "NO_STYLE" -> NO_STYLE
                "VERTICAL" -> VERTICAL
                "HORIZONTAL" -> HORIZONTAL
                "GRID" -> GRID
                else -> NO_STYLE
            }
        }
    }

    /**
     * Collects field values through public vars or chainable setters; each setter returns the same
     * Builder.
     */
    class Builder {
        var title: String =DEFAULT_TITLE

        var style: Style = DEFAULT_STYLE

        var itemIds: List<String> =DEFAULT_ITEM_IDS

        var likedItemIds: List<String> =DEFAULT_LIKED_ITEM_IDS

        var searchCriteria: SearchCriteria =DEFAULT_SEARCH_CRITERIA

        var unknownFields: Map<Int, UnknownField> = emptyMap()


        /**
         * Passing null resets the field to its default, and the other nullable setters below do
         * the same.
         */
        fun title(title: String?): Builder = apply { this.title = title ?: DEFAULT_TITLE }

        fun style(style: Style?): Builder = apply { this.style = style ?: DEFAULT_STYLE }

        fun itemIds(itemIds: List<String>?): Builder = apply { this.itemIds = itemIds ?: DEFAULT_ITEM_IDS }

        fun likedItemIds(likedItemIds: List<String>?): Builder = apply { this.likedItemIds = likedItemIds ?: DEFAULT_LIKED_ITEM_IDS }

        fun searchCriteria(searchCriteria: SearchCriteria?): Builder = apply { this.searchCriteria = searchCriteria ?: DEFAULT_SEARCH_CRITERIA }

        /**
         * Unlike the other setters, this one takes a non-null map and has no default fallback.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

        fun build(): ItemListContent {
            return ItemListContent().also {
                it.title = title
                it.style = style
                it.itemIds = itemIds
                it.likedItemIds = likedItemIds
                it.searchCriteria = searchCriteria
                it.unknownFields = unknownFields
            }
        }
    }

    companion object: Message.Companion<ItemListContent> {
        @JvmField
        var DEFAULT_TITLE: String = ""

        @JvmField
        val DEFAULT_STYLE: ItemListContent.Style = ItemListContent.Style.NO_STYLE

        @JvmField
        val DEFAULT_ITEM_IDS: List<String> = emptyList<String>()

        @JvmField
        val DEFAULT_LIKED_ITEM_IDS: List<String> = emptyList<String>()

        @JvmField
        val DEFAULT_SEARCH_CRITERIA: SearchCriteria = SearchCriteria()


        /**
         * Starts from an all-default instance, so any field the block does not set keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): ItemListContent {
            return ItemListContent().copy(block)
        }

        /**
         * Delegates to the companion's byte-array protoUnmarshal overload.
         */
        @JvmStatic
        fun decode(arr: ByteArray): ItemListContent {
            return protoUnmarshal(arr)
        }

        /**
         * Values gather in locals until tag 0 is read; 0 is never a valid field tag and marks the
         * end of input.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemListContent {
            var titleRef: String =DEFAULT_TITLE
            var styleRef: Style = DEFAULT_STYLE
            var itemIdsRef: List<String> =DEFAULT_ITEM_IDS
            var likedItemIdsRef: List<String> =DEFAULT_LIKED_ITEM_IDS
            var searchCriteriaRef: SearchCriteria =DEFAULT_SEARCH_CRITERIA
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .title(titleRef)
                        .style(styleRef)
                        .itemIds(itemIdsRef)
                        .likedItemIds(likedItemIdsRef)
                        .searchCriteria(searchCriteriaRef)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // When a scalar field appears more than once, the last occurrence wins.
                    10 -> titleRef = protoUnmarshal.readString()
                    16 -> styleRef = protoUnmarshal.readEnum(Style)
                    // The list read so far is passed in and replaced by the result, so ids split
                    // across several tag-26 records build up in one list.
                    26 -> itemIdsRef = protoUnmarshal.readRepeated(itemIdsRef, true, protoUnmarshal::readString)
                    34 -> likedItemIdsRef = protoUnmarshal.readRepeated(likedItemIdsRef, true, protoUnmarshal::readString)
                    // A second field-5 record replaces the earlier SearchCriteria instead of
                    // merging with it.
                    42 -> searchCriteriaRef = protoUnmarshal.readMessage(SearchCriteria)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
