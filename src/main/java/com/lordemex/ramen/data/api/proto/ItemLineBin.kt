/*
 * Holds two protobuf messages built on the jp.co.panpanini runtime: a line of items with a title,
 * "more" text and search criteria, and the nested Item it repeats. Decoding runs through the
 * companion's protoUnmarshal, which reads tags until it gets 0, gathers the fields into locals and
 * passes them to a Builder. Encoding and sizing both skip any field that equals its default, so
 * protoSize must follow the same rules as protoMarshalImpl. Properties have private setters, so
 * changes go through copy, with, plus or the Builder, each of which produces a fresh instance.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ItemLineBin: Message<ItemLineBin>, Serializable {
    /**
     * One entry of the line, with fields 1 to 3 (title, imageUrl, criteria) plus any fields the
     * decoder did not recognise.
     */
    class Item: Message<Item>, Serializable {
        var title: String = ""; private set
        var imageUrl: String = ""; private set
        var criteria: SearchCriteria = SearchCriteria(); private set
        /**
         * Keeps unrecognised tags from decoding so that re-encoding writes them back out.
         */
        var unknownFields: Map<Int, UnknownField> = emptyMap(); private set

        fun encode() = protoMarshal()

        override operator fun plus(other: Item?) = protoMergeImpl(other)

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        override val protoSize: Int
            get() = protoSizeImpl()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

        /**
         * Compares every field, unknownFields included, so two items whose unrecognised fields
         * differ are not equal.
         */
        override fun equals(other: Any?): Boolean {
            if (other !is Item) return false
            return true
                    && title == other.title
                    && imageUrl == other.imageUrl
                    && criteria == other.criteria
                    && unknownFields == other.unknownFields
        }

        /**
         * Uses the same fields as equals and folds them with 31, so equal items hash alike.
         */
        override fun hashCode(): Int {
            var result = title.hashCode()
            result = result * 31 + imageUrl.hashCode()
            result = result * 31 + criteria.hashCode()
            result = result * 31 + unknownFields.hashCode()
            return result
        }

        /**
         * Used by copy, so a copy begins as a field-for-field duplicate, unknown fields included.
         */
        fun newBuilder() = Builder().title(title).imageUrl(imageUrl).criteria(criteria).unknownFields(unknownFields)

        /**
         * Must mirror protoMarshalImpl: a field that is skipped there adds nothing here, so an
         * Item with all defaults and no unknown fields has size 0.
         */
        fun Item.protoSizeImpl(): Int {
            var protoSizeImpl = 0
            if (title != DEFAULT_TITLE) {
                protoSizeImpl += Sizer.tagSize(1) + Sizer.stringSize(title)
            }
            if (imageUrl != DEFAULT_IMAGE_URL) {
                protoSizeImpl += Sizer.tagSize(2) + Sizer.stringSize(imageUrl)
            }
            if (criteria != DEFAULT_CRITERIA) {
                protoSizeImpl += Sizer.tagSize(3) + Sizer.messageSize(criteria)
            }
            for (field in unknownFields) {
                protoSizeImpl += field.value.size()
            }
            return protoSizeImpl
        }

        // Scalars take the other's value; message and unknown fields are combined with this one's.
        fun Item.protoMergeImpl(other: Item?): Item = other?.copy {
            // For example, if this.criteria is A and other.criteria is B, the result holds A + B,
            // while the title is simply other's title.
            criteria = this@protoMergeImpl.criteria?.plus(other.criteria) ?: criteria
            // Kotlin's map plus lets other's entry win when both maps hold the same field number.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

        /**
         * Each tag is the field number shifted left by three, ORed with wire type 2
         * (length-delimited), so field 1 gives 10, field 2 gives 18 and field 3 gives 26.
         */
        fun Item.protoMarshalImpl(protoMarshal: Marshaller) {
            if (title != DEFAULT_TITLE) {
                protoMarshal.writeTag(10).writeString(title)
            }
            if (imageUrl != DEFAULT_IMAGE_URL) {
                protoMarshal.writeTag(18).writeString(imageUrl)
            }
            if (criteria != DEFAULT_CRITERIA) {
                protoMarshal.writeTag(26).writeMessage(criteria)
            }
            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        companion object : Message.Companion<Item> {
            @JvmField var DEFAULT_TITLE = ""
            @JvmField var DEFAULT_IMAGE_URL = ""
            @JvmField val DEFAULT_CRITERIA = SearchCriteria()

            fun with(block: Builder.() -> Unit) = Item().copy(block)

            @JvmStatic fun decode(arr: ByteArray) = protoUnmarshal(arr)

            /**
             * A field that never appears keeps its empty default. A repeated scalar tag overwrites
             * the earlier value, so the last one wins.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Item {
                var title = ""
                var imageUrl = ""
                var criteria = SearchCriteria()
                loop@while (true) {
                    when (protoUnmarshal.readTag()) {
                        10 -> title = protoUnmarshal.readString()
                        18 -> imageUrl = protoUnmarshal.readString()
                        26 -> criteria = protoUnmarshal.readMessage(SearchCriteria)
                        // readTag returning 0 ends the loop, and with it the message.
                        0 -> break@loop
                        else -> protoUnmarshal.unknownField()
                    }
                }
                return Builder().title(title).imageUrl(imageUrl).criteria(criteria)
                        .unknownFields(protoUnmarshal.unknownFields()).build()
            }
        }

        class Builder {
            var title: String = DEFAULT_TITLE
            var imageUrl: String = DEFAULT_IMAGE_URL
            var criteria: SearchCriteria = DEFAULT_CRITERIA
            var unknownFields: Map<Int, UnknownField> = emptyMap()

            /**
             * A null argument falls back to the default, so the built Item never holds null
             * fields.
             */
            fun title(v: String?) = this.also { it.title = v ?: DEFAULT_TITLE }
            fun imageUrl(v: String?) = this.also { it.imageUrl = v ?: DEFAULT_IMAGE_URL }
            fun criteria(v: SearchCriteria?) = this.also { it.criteria = v ?: DEFAULT_CRITERIA }
            fun unknownFields(unknownFields: Map<Int, UnknownField>) = this
                    .also { it.unknownFields = unknownFields }

            /**
             * Writes into a new Item, so the Builder can be reused without changing items it has
             * already built.
             */
            fun build() = Item().also {
                it.title = title
                it.imageUrl = imageUrl
                it.criteria = criteria
                it.unknownFields = unknownFields
            }
        }

        /**
         * Starts from this item's values, applies block to the Builder and builds a new Item,
         * leaving this one unchanged.
         */
        fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()
    }

    /**
     * Outer message: field 1 title, field 2 repeated Item, field 3 textMore, field 4 criteriaMore.
     */
    var title: String = ""; private set
    var items: List<Item> = emptyList(); private set
    var textMore: String = ""; private set
    var criteriaMore: SearchCriteria = SearchCriteria(); private set
    var unknownFields: Map<Int, UnknownField> = emptyMap(); private set

    fun encode() = protoMarshal()

    override operator fun plus(other: ItemLineBin?) = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Lists compare element by element with Item.equals, so order matters.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ItemLineBin) return false
        return true
                && title == other.title
                && items == other.items
                && textMore == other.textMore
                && criteriaMore == other.criteriaMore
                && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = result * 31 + items.hashCode()
        result = result * 31 + textMore.hashCode()
        result = result * 31 + criteriaMore.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Copies the same list reference for items into the Builder, so copy shares it until the block
     * replaces it.
     */
    fun newBuilder() = Builder().title(title).items(items).textMore(textMore).criteriaMore(criteriaMore)
            .unknownFields(unknownFields)

    fun ItemLineBin.protoSizeImpl(): Int {
        var protoSizeImpl = 0
        if (title != DEFAULT_TITLE) {
            protoSizeImpl += Sizer.tagSize(1) + Sizer.stringSize(title)
        }
        if (items.isNotEmpty()) {
            // Each element carries its own tag. Three items cost 3 × tagSize(2) plus the sum of
            // their message sizes.
            protoSizeImpl += items.size * Sizer.tagSize(2) + items.sumBy {
                Sizer.messageSize(it)
            }
        }
        if (textMore != DEFAULT_TEXT_MORE) {
            protoSizeImpl += Sizer.tagSize(3) + Sizer.stringSize(textMore)
        }
        if (criteriaMore != DEFAULT_CRITERIA_MORE) {
            protoSizeImpl += Sizer.tagSize(4) + Sizer.messageSize(criteriaMore)
        }
        for (field in unknownFields) {
            protoSizeImpl += field.value.size()
        }
        return protoSizeImpl
    }

    // Scalars take the other's value; repeated, message and unknown fields are combined with this one's.
    fun ItemLineBin.protoMergeImpl(other: ItemLineBin?): ItemLineBin = other?.copy {
        // Repeated items are concatenated: [a] merged with [b] gives [a, b], with this message's
        // items first.
        items = this@protoMergeImpl.items + other.items
        criteriaMore = this@protoMergeImpl.criteriaMore?.plus(other.criteriaMore) ?: criteriaMore
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Tags follow the same rule as in Item: 10, 18, 26 and 34 are fields 1 to 4 with wire type 2.
     */
    fun ItemLineBin.protoMarshalImpl(protoMarshal: Marshaller) {
        if (title != DEFAULT_TITLE) {
            protoMarshal.writeTag(10).writeString(title)
        }
        if (items.isNotEmpty()) {
            // Writes one tag-18 record per element, in list order, and decoding reads them back in
            // that order.
            for (e in items) {
                protoMarshal.writeTag(18).writeMessage(e)
            }
        }
        if (textMore != DEFAULT_TEXT_MORE) {
            protoMarshal.writeTag(26).writeString(textMore)
        }
        if (criteriaMore != DEFAULT_CRITERIA_MORE) {
            protoMarshal.writeTag(34).writeMessage(criteriaMore)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    companion object : Message.Companion<ItemLineBin> {
        @JvmField var DEFAULT_TITLE = ""
        @JvmField val DEFAULT_ITEMS: List<Item> = emptyList()
        @JvmField var DEFAULT_TEXT_MORE = ""
        @JvmField val DEFAULT_CRITERIA_MORE = SearchCriteria()

        fun with(block: Builder.() -> Unit) = ItemLineBin().copy(block)

        @JvmStatic fun decode(arr: ByteArray) = protoUnmarshal(arr)

        /**
         * Fields absent from the input stay empty, so an empty byte array decodes to a message
         * equal to ItemLineBin().
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemLineBin {
            var title = ""
            var items: List<Item> = emptyList()
            var textMore = ""
            var criteriaMore = SearchCriteria()
            loop@while (true) {
                when (protoUnmarshal.readTag()) {
                    10 -> title = protoUnmarshal.readString()
                    // Passes in the list built so far, together with the Item companion as the
                    // element decoder.
                    18 -> items = protoUnmarshal.readRepeatedMessage(items, Item, true)
                    26 -> textMore = protoUnmarshal.readString()
                    34 -> criteriaMore = protoUnmarshal.readMessage(SearchCriteria)
                    0 -> break@loop
                    else -> protoUnmarshal.unknownField()
                }
            }
            // unknownFields() is called after the loop, so it sees every tag that went to the else
            // branch.
            return Builder().title(title).items(items).textMore(textMore).criteriaMore(criteriaMore)
                    .unknownFields(protoUnmarshal.unknownFields()).build()
        }
    }

    class Builder {
        var title: String = DEFAULT_TITLE
        var items: List<Item> = DEFAULT_ITEMS
        var textMore: String = DEFAULT_TEXT_MORE
        var criteriaMore: SearchCriteria = DEFAULT_CRITERIA_MORE
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun title(v: String?) = this.also { it.title = v ?: DEFAULT_TITLE }
        /**
         * A null list becomes the shared empty DEFAULT_ITEMS rather than null.
         */
        fun items(v: List<Item>?) = this.also { it.items = v ?: DEFAULT_ITEMS }
        fun textMore(v: String?) = this.also { it.textMore = v ?: DEFAULT_TEXT_MORE }
        fun criteriaMore(v: SearchCriteria?) = this
                .also { it.criteriaMore = v ?: DEFAULT_CRITERIA_MORE }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = this.also { it.unknownFields = unknownFields }

        /**
         * Assigns all five fields, so build() yields a complete message even when no setter was
         * called.
         */
        fun build() = ItemLineBin().also {
            it.title = title
            it.items = items
            it.textMore = textMore
            it.criteriaMore = criteriaMore
            it.unknownFields = unknownFields
        }
    }

    /**
     * with() on the companion calls this on a fresh ItemLineBin(), so its block starts from all
     * defaults.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()
}
