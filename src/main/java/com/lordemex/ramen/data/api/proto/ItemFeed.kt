/*
 * Holds one feed section as an immutable protobuf-style message and converts it to and from the
 * wire format through the Marshaller, Unmarshaller and Sizer helpers. Decoding in the companion
 * reads tags into local variables and passes them to a Builder, whose build() is the only path
 * that sets the privately settable properties. Encoding and size calculation walk the fields in
 * the same order and skip every field equal to its default, so the two must change together. copy,
 * newBuilder and plus all go through the Builder. Merging concatenates repeated and unknown fields
 * and combines nested messages with their own plus.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ItemFeed : Message<ItemFeed>, Serializable {
    var activitySectionId: Long = 0
        private set
    var title: String = ""
        private set
    var style: Style = Style.fromValue(0)
        private set
    var itemIds: List<String> = emptyList()
        private set
    var dataSet: DataSet = DataSet()
        private set
    var criteria: SearchCriteria = SearchCriteria()
        private set
    /**
     * Keeps fields the decoder did not recognise, so encoding writes them back and protoSize
     * counts them; equality and merging include them too.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    companion object : Message.Companion<ItemFeed> {
        @JvmField val DEFAULT_ACTIVITY_SECTION_ID: Long = 0
        @JvmField var DEFAULT_TITLE: String = ""
        @JvmField val DEFAULT_STYLE: Style = Style.fromValue(0)
        @JvmField val DEFAULT_ITEM_IDS: List<String> = emptyList()
        @JvmField val DEFAULT_DATA_SET: DataSet = DataSet()
        @JvmField val DEFAULT_CRITERIA: SearchCriteria = SearchCriteria()

        @JvmStatic
        fun decode(arr: ByteArray): ItemFeed = protoUnmarshal(arr)

        /**
         * Starts from an all-default instance, so any property the block does not set keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): ItemFeed = ItemFeed().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemFeed {
            var activitySectionId: Long = DEFAULT_ACTIVITY_SECTION_ID
            var itemIds: List<String> = DEFAULT_ITEM_IDS
            var title: String = DEFAULT_TITLE
            var style: Style = DEFAULT_STYLE
            var dataSet: DataSet = DEFAULT_DATA_SET
            var criteria: SearchCriteria = DEFAULT_CRITERIA

            var lastTag: Int
            // Each tag is field number times 8 plus wire type, so 34 = 4 * 8 + 2 is field 4,
            // length-delimited. A tag of 0 ends the loop. If a scalar tag appears twice, the later
            // value overwrites the earlier one.
            while (protoUnmarshal.readTag().also { lastTag = it } != 0) {
                when (lastTag) {
                    10 -> title = protoUnmarshal.readString()
                    16 -> style = protoUnmarshal.readEnum(Style)
                    24 -> activitySectionId = protoUnmarshal.readInt64()
                    // The list gathered so far is passed back in on each occurrence of tag 34, so
                    // repeated entries accumulate instead of replacing each other.
                    34 -> itemIds = protoUnmarshal.readRepeated(itemIds, true, protoUnmarshal::readString)
                    50 -> dataSet = protoUnmarshal.readMessage(DataSet)
                    58 -> criteria = protoUnmarshal.readMessage(SearchCriteria)
                    else -> protoUnmarshal.unknownField()
                }
            }
            // Values go through the Builder because the properties only have private setters.
            // Fields never seen on the wire stay at their defaults.
            val newBuilder = Builder()
            newBuilder.title(title)
            newBuilder.style(style)
            newBuilder.activitySectionId(activitySectionId)
            newBuilder.itemIds(itemIds)
            newBuilder.dataSet(dataSet)
            newBuilder.criteria(criteria)
            // The else branch's unknownField() stashes each unmatched tag, and this collects them
            // once the loop has ended.
            newBuilder.unknownFields(protoUnmarshal.unknownFields())
            return newBuilder.build()
        }
    }

    /**
     * Copies every current field into a fresh Builder before running block, so the original
     * message is left unchanged.
     */
    fun copy(block: Builder.() -> Unit): ItemFeed =
            newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Fields equal to their defaults are not written, so a default ItemFeed with no unknown fields
     * encodes to zero bytes. Tags here must match those in the decoder.
     */
    fun ItemFeed.protoMarshalImpl(protoMarshal: Marshaller) {
        if (title != DEFAULT_TITLE) {
            protoMarshal.writeTag(10)
            protoMarshal.writeString(title)
        }
        if (style != DEFAULT_STYLE) {
            protoMarshal.writeTag(16)
            protoMarshal.writeEnum(style)
        }
        if (activitySectionId != DEFAULT_ACTIVITY_SECTION_ID) {
            protoMarshal.writeTag(24)
            protoMarshal.writeInt64(activitySectionId)
        }
        // Each id gets its own tag 34 followed by the string, not one packed block.
        if (itemIds.isNotEmpty()) {
            itemIds.forEach {
                protoMarshal.writeTag(34)
                protoMarshal.writeString(it)
            }
        }
        if (dataSet != DEFAULT_DATA_SET) {
            protoMarshal.writeTag(50)
            protoMarshal.writeMessage(dataSet)
        }
        if (criteria != DEFAULT_CRITERIA) {
            protoMarshal.writeTag(58)
            protoMarshal.writeMessage(criteria)
        }
        // Unknown fields are written after all known ones.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Mirrors protoMarshalImpl and must skip exactly the same defaults. Sizer takes the field
     * number rather than the full tag, so tagSize(1) corresponds to tag 10. The size is recomputed
     * on every read of protoSize.
     */
    fun ItemFeed.protoSizeImpl(): Int {
        var protoSize = 0
        if (title != DEFAULT_TITLE) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(title)
        }
        if (style != DEFAULT_STYLE) {
            protoSize += Sizer.tagSize(2) + Sizer.enumSize(style)
        }
        if (activitySectionId != DEFAULT_ACTIVITY_SECTION_ID) {
            protoSize += Sizer.tagSize(3) + Sizer.int64Size(activitySectionId)
        }
        if (itemIds.isNotEmpty()) {
            // Each element pays its own tag, so three ids cost three times tagSize(4) plus the
            // size of each string.
            protoSize += Sizer.tagSize(4) * itemIds.size + itemIds.sumBy { Sizer.stringSize(it) }
        }
        if (dataSet != DEFAULT_DATA_SET) {
            protoSize += Sizer.tagSize(6) + Sizer.messageSize(dataSet)
        }
        if (criteria != DEFAULT_CRITERIA) {
            protoSize += Sizer.tagSize(7) + Sizer.messageSize(criteria)
        }
        for (value in unknownFields.values) {
            protoSize += value.size()
        }
        return protoSize
    }

    // The builder inside copy starts from other, so this message's fields are read through this@protoMergeImpl
    fun ItemFeed.protoMergeImpl(other: ItemFeed?): ItemFeed = other?.copy {
        // Repeated values are concatenated with this message's entries first. title, style and
        // activitySectionId are not reassigned, so the values from other win.
        itemIds = this@protoMergeImpl.itemIds + other.itemIds
        // Nested messages are merged with their own plus operators.
        dataSet = this@protoMergeImpl.dataSet + other.dataSet
        criteria = this@protoMergeImpl.criteria + other.criteria
        // For keys present in both maps, the entry from other replaces this message's entry.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Compares every field including unknownFields. A new field must be added here, in hashCode
     * and in newBuilder to keep them consistent.
     */
    override fun equals(other: Any?): Boolean =
            other is ItemFeed &&
                    title == other.title &&
                    style == other.style &&
                    activitySectionId == other.activitySectionId &&
                    itemIds == other.itemIds &&
                    dataSet == other.dataSet &&
                    criteria == other.criteria &&
                    unknownFields == other.unknownFields


    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + activitySectionId.hashCode()
        result = 31 * result + itemIds.hashCode()
        result = 31 * result + dataSet.hashCode()
        result = 31 * result + criteria.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }


    fun newBuilder(): ItemFeed.Builder =
            Builder()
                    .title(title)
                    .style(style)
                    .activitySectionId(activitySectionId)
                    .itemIds(itemIds)
                    .dataSet(dataSet)
                    .criteria(criteria)
                    .unknownFields(unknownFields)

    /**
     * Passing null returns this message unchanged.
     */
    override operator fun plus(other: ItemFeed?): ItemFeed = protoMergeImpl(other)


    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemFeed =
            Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Every nullable setter substitutes the field's default for null and returns the same Builder,
     * so calls can be chained.
     */
    class Builder {
        var activitySectionId: Long = DEFAULT_ACTIVITY_SECTION_ID
        var title: String = DEFAULT_TITLE
        var style: Style = DEFAULT_STYLE
        var itemIds: List<String> = DEFAULT_ITEM_IDS
        var dataSet: DataSet = DEFAULT_DATA_SET
        var criteria: SearchCriteria = DEFAULT_CRITERIA
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun activitySectionId(activitySectionId: Long?): Builder =
                this.also { this.activitySectionId = activitySectionId ?: DEFAULT_ACTIVITY_SECTION_ID }

        fun title(title: String?): Builder =
                this.also { this.title = title ?: DEFAULT_TITLE }

        fun style(style: Style?): Builder =
                this.also { this.style = style ?: DEFAULT_STYLE }

        fun itemIds(itemIds: List<String>?): Builder =
                this.also { this.itemIds = itemIds ?: DEFAULT_ITEM_IDS }

        fun dataSet(dataSet: DataSet?): Builder = this.also {
            this.dataSet = dataSet ?: DEFAULT_DATA_SET
        }

        fun criteria(criteria: SearchCriteria?): Builder = this.also {
            this.criteria = criteria ?: DEFAULT_CRITERIA
        }

        // Unlike the other setters, this takes a non-null map and stores it as given.
        fun unknownFields(unknownFields: Map<Int, UnknownField>) =
                this.also { this.unknownFields = unknownFields }

        // Assigning the private setters works here because Builder is nested inside ItemFeed.
        fun build(): ItemFeed = ItemFeed().also {
            it.title = title
            it.style = style
            it.activitySectionId = activitySectionId
            it.itemIds = itemIds
            it.dataSet = dataSet
            it.criteria = criteria
            it.unknownFields = unknownFields
        }
    }

    /**
     * value is the number carried on the wire, and fromValue maps it back to a constant.
     */
    enum class Style private constructor(override val value: Int) : Message.Enum {
        NO_STYLE(0),
        HORIZONTAL(1),
        GRID(2);

        override fun toString(): String = this.name

        companion object : Message.Enum.Companion<Style> {
            /**
             * Any number other than 1 or 2 maps to NO_STYLE, so an unrecognised value such as 5
             * decodes as NO_STYLE instead of failing.
             */
            @JvmStatic
            override fun fromValue(value: Int): Style = when (value) {
                1 -> HORIZONTAL
                2 -> GRID
                else -> NO_STYLE
            }

            /**
             * Matching is exact and case-sensitive, so "grid" yields NO_STYLE.
             */
            @JvmStatic
            fun fromName(name: String): Style = when (name) {
                "HORIZONTAL" -> HORIZONTAL
                "GRID" -> GRID
                else -> NO_STYLE
            }
        }
    }

}
