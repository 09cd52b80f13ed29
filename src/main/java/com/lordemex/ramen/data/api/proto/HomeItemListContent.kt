/*
 * Holds a protobuf message describing a home-screen item list, with a title, search criteria,
 * three enums, a start key, a reload interval, item ids and a subtitle. Bytes are decoded by the
 * companion's tag loop into a Builder, which produces an instance. The instance writes itself back
 * through protoMarshalImpl, and protoSizeImpl computes the matching byte count. Every setter is
 * private, so values change only through a Builder, via copy, with, newBuilder or plus, and each
 * of these returns a new instance. Any field still equal to its companion DEFAULT_ value is left
 * out of the output.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Instances are read-only from outside, and two instances are equal only when every field,
 * including unknownFields, matches.
 */
class HomeItemListContent : Message<HomeItemListContent>, Serializable {

    var title: String = ""
        private set

    var criteria: SearchCriteria = SearchCriteria()
        private set

    /**
     * fromValue(0) resolves to NO_TYPE, so a freshly built or empty message has no type.
     */
    var type: Type = Type.fromValue(0)
        private set

    var style: Style = Style.fromValue(0)
        private set

    var startKey: String = ""
        private set

    var reloadInterval: Int = 0
        private set

    var itemStyle: ItemStyle = ItemStyle.fromValue(0)
        private set

    var itemIds: List<String> = emptyList()
        private set

    var subtitle: String = ""
        private set

    /**
     * Holds fields that the decoder did not recognise, taken from the unmarshaller, and
     * protoMarshalImpl writes them back out so they survive a decode followed by an encode.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Runs protoSizeImpl again on every read, because no size is cached on the instance.
     */
    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * The DEFAULT_ values below serve three purposes: they are the Builder's starting values, the
     * fallbacks when a Builder setter gets null, and the values that marshalling and sizing skip.
     */
    companion object : Message.Companion<HomeItemListContent> {

        @JvmField
        var DEFAULT_TITLE = ""

        @JvmField
        val DEFAULT_CRITERIA = SearchCriteria()

        @JvmField
        val DEFAULT_TYPE: Type = Type.fromValue(0)

        @JvmField
        val DEFAULT_STYLE: Style = Style.fromValue(0)

        @JvmField
        var DEFAULT_START_KEY = ""

        @JvmField
        val DEFAULT_RELOAD_INTERVAL = 0

        @JvmField
        val DEFAULT_ITEM_STYLE: ItemStyle = ItemStyle.fromValue(0)

        @JvmField
        val DEFAULT_ITEM_IDS: List<String> = emptyList()

        @JvmField
        var DEFAULT_SUBTITLE = ""

        // Passes the bytes to the byte-array overload of protoUnmarshal that comes with
        // Message.Companion, which then reaches the Unmarshaller version below.
        @JvmStatic
        fun decode(arr: ByteArray): HomeItemListContent = protoUnmarshal(arr)

        // Each local starts at its default, and every matching tag overwrites it, so a repeated
        // singular field keeps its last value. A second criteria entry, for example, replaces the
        // first rather than merging with it.
        override fun protoUnmarshal(unmarshaller: Unmarshaller): HomeItemListContent {
            var title = ""
            var criteria = SearchCriteria()
            var type = Type.fromValue(0)
            var style = Style.fromValue(0)
            var startKey = ""
            var reloadInterval = 0
            var itemStyle = ItemStyle.fromValue(0)
            var itemIds: List<String> = emptyList()
            var subtitle = ""

            while (true) {
                // Tags are matched as whole wire values, (field number shl 3) or wire type. For
                // example, field 1 with wire type 2 gives 10, field 3 with wire type 0 gives 24,
                // and field 10 with wire type 2 gives 82.
                val tag = unmarshaller.readTag()
                // A tag of 0 marks the end of the input
                when (tag) {
                    // The unknown fields that the else branch skipped and collected are attached
                    // to the result here, together with the decoded values.
                    0 -> return Builder()
                            .title(title)
                            .criteria(criteria)
                            .type(type)
                            .style(style)
                            .startKey(startKey)
                            .reloadInterval(reloadInterval)
                            .itemStyle(itemStyle)
                            .itemIds(itemIds)
                            .subtitle(subtitle)
                            .unknownFields(unmarshaller.unknownFields())
                            .build()
                    10 -> title = unmarshaller.readString()
                    18 -> criteria = unmarshaller.readMessage(SearchCriteria.Companion)
                    // An enum number missing from Type maps to NO_TYPE through fromValue, so a
                    // value this code does not know decodes as the default.
                    24 -> type = unmarshaller.readEnum(Type.Companion)
                    32 -> style = unmarshaller.readEnum(Style.Companion)
                    42 -> startKey = unmarshaller.readString()
                    // Field 6 is a varint, which is why its tag is 48, that is (6 shl 3) or 0.
                    48 -> reloadInterval = unmarshaller.readInt32()
                    56 -> itemStyle = unmarshaller.readEnum(ItemStyle.Companion)
                    // The list read so far is handed to readRepeated together with the string
                    // reader, so every tag-82 entry feeds the same itemIds list rather than
                    // starting a new one.
                    82 -> itemIds = unmarshaller.readRepeated(itemIds,
                            true,
                            unmarshaller::readString)
                    90 -> subtitle = unmarshaller.readString()
                    else -> unmarshaller.unknownField()
                }
            }
        }

        // Starts from an all-default instance and applies block to its Builder. For example, with
        // { title = "x" } gives a message whose other fields are all defaults.
        fun with(block: Builder.() -> Unit): HomeItemListContent =
                HomeItemListContent().copy(block)
    }

    /**
     * Each constant carries the number written on the wire by writeEnum and read back by
     * fromValue.
     */
    enum class Type(override val value: Int) : Message.Enum {
        NO_TYPE(0),
        SEARCH(1),
        NEW_LISTINGS(2),
        MY_LIKES(3),
        NEW_SELLER_ITEMS(4),
        RECENT_VIEW(5),
        RECENT_SEARCH(6),
        FREE_ITEM_REWARD(7),
        FEATURED(8),
        RECENTLY_SOLD_LIQUIDITY(9),
        NEW_LISTINGS_LIQUIDITY(10),
        PERSONALIZED_SEARCH(11),
        PERSONALIZED_TIMELINE(12),
        CROSS_SELL(13),
        RECENT_VIEW_SERVER(14),
        NEW_ARRIVALS_FOR_YOU(15);

        override fun toString(): String = name

        companion object : Message.Enum.Companion<Type> {

            @JvmStatic
            override fun fromValue(value: Int): Type =
                    when (value) {
                        0 -> NO_TYPE
                        1 -> SEARCH
                        2 -> NEW_LISTINGS
                        3 -> MY_LIKES
                        4 -> NEW_SELLER_ITEMS
                        5 -> RECENT_VIEW
                        6 -> RECENT_SEARCH
                        7 -> FREE_ITEM_REWARD
                        8 -> FEATURED
                        9 -> RECENTLY_SOLD_LIQUIDITY
                        10 -> NEW_LISTINGS_LIQUIDITY
                        11 -> PERSONALIZED_SEARCH
                        12 -> PERSONALIZED_TIMELINE
                        13 -> CROSS_SELL
                        14 -> RECENT_VIEW_SERVER
                        15 -> NEW_ARRIVALS_FOR_YOU
                        else -> NO_TYPE
                    }

            @JvmStatic
            fun fromName(name: String): Type =
                    when (name) {
                        "NO_TYPE" -> NO_TYPE
                        "NEW_LISTINGS" -> NEW_LISTINGS
                        "MY_LIKES" -> MY_LIKES
                        "NEW_SELLER_ITEMS" -> NEW_SELLER_ITEMS
                        "RECENT_VIEW" -> RECENT_VIEW
                        "RECENT_SEARCH" -> RECENT_SEARCH
                        "FREE_ITEM_REWARD" -> FREE_ITEM_REWARD
                        "FEATURED" -> FEATURED
                        "RECENTLY_SOLD_LIQUIDITY" -> RECENTLY_SOLD_LIQUIDITY
                        "NEW_LISTINGS_LIQUIDITY" -> NEW_LISTINGS_LIQUIDITY
                        "PERSONALIZED_SEARCH" -> PERSONALIZED_SEARCH
                        "PERSONALIZED_TIMELINE" -> PERSONALIZED_TIMELINE
                        "CROSS_SELL" -> CROSS_SELL
                        "RECENT_VIEW_SERVER" -> RECENT_VIEW_SERVER
                        "NEW_ARRIVALS_FOR_YOU" -> NEW_ARRIVALS_FOR_YOU
                        "SEARCH" -> SEARCH
                        else -> NO_TYPE
                    }
        }
    }

    enum class Style(override val value: Int) : Message.Enum {
        NO_STYLE(0),
        HORIZONTAL(1),
        GRID(2);

        override fun toString(): String = name

        companion object : Message.Enum.Companion<Style> {

            @JvmStatic
            override fun fromValue(value: Int): Style =
                    when (value) {
                        0 -> NO_STYLE
                        1 -> HORIZONTAL
                        2 -> GRID
                        else -> NO_STYLE
                    }

            @JvmStatic
            fun fromName(name: String): Style =
                    when (name) {
                        "NO_STYLE" -> NO_STYLE
                        "HORIZONTAL" -> HORIZONTAL
                        "GRID" -> GRID
                        else -> NO_STYLE
                    }
        }
    }

    enum class ItemStyle(override val value: Int) : Message.Enum {
        NO_ITEM_STYLE(0),
        SQUARE(1),
        POLAROID(2);

        override fun toString(): String = name

        companion object : Message.Enum.Companion<ItemStyle> {

            @JvmStatic
            override fun fromValue(value: Int): ItemStyle =
                    when (value) {
                        0 -> NO_ITEM_STYLE
                        1 -> SQUARE
                        2 -> POLAROID
                        else -> NO_ITEM_STYLE
                    }

            @JvmStatic
            fun fromName(name: String): ItemStyle =
                    when (name) {
                        "NO_ITEM_STYLE" -> NO_ITEM_STYLE
                        "SQUARE" -> SQUARE
                        "POLAROID" -> POLAROID
                        else -> NO_ITEM_STYLE
                    }
        }
    }

    /**
     * A mutable staging area for one message. Its fields start at the companion defaults, and each
     * fluent setter returns the same Builder so calls can be chained.
     */
    class Builder {
        var title: String = DEFAULT_TITLE

        var criteria: SearchCriteria = DEFAULT_CRITERIA

        var type: Type = DEFAULT_TYPE

        var style: Style = DEFAULT_STYLE

        var startKey: String = DEFAULT_START_KEY

        var reloadInterval: Int = DEFAULT_RELOAD_INTERVAL

        var itemStyle: ItemStyle = DEFAULT_ITEM_STYLE

        var itemIds: List<String> = DEFAULT_ITEM_IDS

        var subtitle: String = DEFAULT_SUBTITLE

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Builder is nested inside the message class, so it can reach the private setters. Each
         * call to build creates a new instance, and the lists and map are passed through as they
         * are rather than copied here.
         */
        fun build(): HomeItemListContent {
            val content = HomeItemListContent()
            content.title = title
            content.criteria = criteria
            content.type = type
            content.style = style
            content.startKey = startKey
            content.reloadInterval = reloadInterval
            content.itemStyle = itemStyle
            content.itemIds = itemIds
            content.subtitle = subtitle
            content.unknownFields = unknownFields
            return content
        }

        /**
         * Every nullable setter from here down maps null to its DEFAULT_ value, so a built message
         * never contains null.
         */
        fun subtitle(value: String?): Builder {
            this.subtitle = value ?: DEFAULT_SUBTITLE
            return this
        }

        fun itemIds(value: List<String>?): Builder {
            this.itemIds = value ?: DEFAULT_ITEM_IDS
            return this
        }

        fun itemStyle(value: ItemStyle?): Builder {
            this.itemStyle = value ?: DEFAULT_ITEM_STYLE
            return this
        }

        /**
         * A null reloadInterval becomes 0, which protoMarshalImpl then omits.
         */
        fun reloadInterval(value: Int?): Builder {
            this.reloadInterval = value ?: DEFAULT_RELOAD_INTERVAL
            return this
        }

        fun startKey(value: String?): Builder {
            this.startKey = value ?: DEFAULT_START_KEY
            return this
        }

        fun style(value: Style?): Builder {
            this.style = value ?: DEFAULT_STYLE
            return this
        }

        fun type(value: Type?): Builder {
            this.type = value ?: DEFAULT_TYPE
            return this
        }

        fun criteria(value: SearchCriteria?): Builder {
            this.criteria = value ?: DEFAULT_CRITERIA
            return this
        }

        fun title(value: String?): Builder {
            this.title = value ?: DEFAULT_TITLE
            return this
        }

        /**
         * Unlike the field setters, this one takes a non-null map and performs no substitution.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }
    }

    /**
     * Writes fields in ascending field-number order and skips each one equal to its default. Each
     * item id is written with its own tag 82, and any unknown fields follow at the end.
     */
    fun protoMarshalImpl(
            instance: HomeItemListContent,
            protoMarshal: Marshaller
    ) {
        if (instance.title != DEFAULT_TITLE)
            protoMarshal.writeTag(10).writeString(instance.title)

        if (instance.criteria != DEFAULT_CRITERIA)
            protoMarshal.writeTag(18).writeMessage(instance.criteria)

        if (instance.type != DEFAULT_TYPE)
            protoMarshal.writeTag(24).writeEnum(instance.type)

        if (instance.style != DEFAULT_STYLE)
            protoMarshal.writeTag(32).writeEnum(instance.style)

        if (instance.startKey != DEFAULT_START_KEY)
            protoMarshal.writeTag(42).writeString(instance.startKey)

        if (instance.reloadInterval != DEFAULT_RELOAD_INTERVAL)
            protoMarshal.writeTag(48).writeInt32(instance.reloadInterval)

        if (instance.itemStyle != DEFAULT_ITEM_STYLE)
            protoMarshal.writeTag(56).writeEnum(instance.itemStyle)

        if (!instance.itemIds.isEmpty())
            // A list such as ["a", "b"] produces two tag-plus-string pairs, and no single
            // length-prefixed block wraps them.
            instance.itemIds.forEach { protoMarshal.writeTag(82).writeString(it) }

        if (instance.subtitle != DEFAULT_SUBTITLE)
            protoMarshal.writeTag(90).writeString(instance.subtitle)

        if (!instance.unknownFields.isEmpty())
            protoMarshal.writeUnknownFields(instance.unknownFields)
    }

    /**
     * Must skip exactly the same fields as protoMarshalImpl. If the two disagree, the size
     * reported for a message embedded in a parent will not match the bytes actually written.
     */
    fun protoSizeImpl(instance: HomeItemListContent): Int {
        var protoSize = 0

        if (instance.title != DEFAULT_TITLE)
            // Sizer.tagSize takes the field number, for example 1, while writeTag takes the full
            // tag, for example 10.
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(instance.title)

        if (instance.criteria != DEFAULT_CRITERIA)
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(instance.criteria)

        if (instance.type != DEFAULT_TYPE)
            protoSize += Sizer.tagSize(3) + Sizer.enumSize(instance.type)

        if (instance.style != DEFAULT_STYLE)
            protoSize += Sizer.tagSize(4) + Sizer.enumSize(instance.style)

        if (instance.startKey != DEFAULT_START_KEY)
            protoSize += Sizer.tagSize(5) + Sizer.stringSize(instance.startKey)

        if (instance.reloadInterval != DEFAULT_RELOAD_INTERVAL)
            protoSize += Sizer.tagSize(6) + Sizer.int32Size(instance.reloadInterval)

        if (instance.itemStyle != DEFAULT_ITEM_STYLE)
            protoSize += Sizer.tagSize(7) + Sizer.enumSize(instance.itemStyle)

        if (!instance.itemIds.isEmpty())
            // Each id adds its own tag. With three ids, the total is three times tagSize(10) plus
            // the sum of the three string sizes.
            protoSize += Sizer.tagSize(10) * instance.itemIds.size +
                    (instance.itemIds.map { Sizer.stringSize(it) }.sum())

        if (instance.subtitle != DEFAULT_SUBTITLE)
            protoSize += Sizer.tagSize(11) + Sizer.stringSize(instance.subtitle)

        // Runs even when the map is empty, since an empty sum adds 0.
        protoSize += instance.unknownFields.map { it.value.size() }.sum()
        return protoSize
    }

    // Scalar fields come from the other message; the message field and repeated/unknown fields are merged
    fun protoMergeImpl(instance: HomeItemListContent, other: HomeItemListContent?): HomeItemListContent =
            other?.copy {
                // A null other returns instance unchanged. itemIds and unknownFields are
                // concatenated with this instance's entries first, followed by those of other.
                this.criteria = instance.criteria?.plus(other.criteria) ?: this.criteria
                // Duplicates are kept. For example, instance ids [a] merged with other ids [a, b]
                // give [a, a, b].
                this.itemIds = instance.itemIds + other.itemIds
                this.unknownFields = instance.unknownFields + other.unknownFields
            } ?: instance

    /**
     * Relies on the Message interface's no-argument protoMarshal, which in turn reaches
     * protoMarshalImpl.
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Copies the current values into a new Builder, applies block, and builds a separate instance,
     * so the receiver is left unchanged.
     */
    fun copy(block: (Builder).() -> Unit): HomeItemListContent = newBuilder().apply(block).build()

    /**
     * A null other returns this unchanged, as protoMergeImpl shows.
     */
    override fun plus(other: HomeItemListContent?): HomeItemListContent = protoMergeImpl(this, other)

    /**
     * Mixes the same fields that equals compares, multiplying by 31 at each step, so equal
     * messages always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + criteria.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + startKey.hashCode()
        result = 31 * result + reloadInterval.hashCode()
        result = 31 * result + itemStyle.hashCode()
        result = 31 * result + itemIds.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean =
            other is HomeItemListContent && this.title == other.title &&
                    this.criteria == other.criteria && this.type == other.type &&
                    this.style == other.style && this.startKey == other.startKey &&
                    this.reloadInterval == other.reloadInterval && this.itemStyle == other.itemStyle &&
                    this.itemIds == other.itemIds && this.subtitle == other.subtitle &&
                    this.unknownFields == other.unknownFields

    /**
     * Each value goes through the setters' null-to-default mapping, which leaves it unchanged here
     * because no field is ever null.
     */
    fun newBuilder(): Builder = Builder()
            .title(this.title)
            .criteria(this.criteria)
            .type(this.type)
            .style(this.style)
            .startKey(this.startKey)
            .reloadInterval(this.reloadInterval)
            .itemStyle(this.itemStyle)
            .itemIds(this.itemIds)
            .subtitle(this.subtitle)
            .unknownFields(unknownFields)

    override fun protoMarshal(protoMarshal: Marshaller) =
            protoMarshalImpl(this, protoMarshal)

    /**
     * Decodes a new message through the companion without reading any of this instance's values.
     */
    override fun protoUnmarshal(unmarshaller: Unmarshaller): HomeItemListContent =
            com.lordemex.ramen.data.api.proto.HomeItemListContent.protoUnmarshal(unmarshaller)
}
