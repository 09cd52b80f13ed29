/*
 * Holds a grid's title, the ordered item ids it shows and their pagination, and converts them to
 * and from the protobuf wire format. Decoding runs through the companion's tag loop, which
 * collects each field in local variables and then hands them to a Builder. Encoding and size
 * computation both skip fields still at their defaults, so the two must stay in step. Instances
 * cannot be changed from outside: newBuilder, copy and with all produce a fresh object. Merging
 * with plus concatenates ids and combines pagination and unknown fields.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ItemGridContent : Message<ItemGridContent>, Serializable {

    /**
     * Title in string format
     */
    var title: String = ""
        private set

    /**
     * All item ids to show in the grid.
     */
    var itemIds: List<String> = emptyList()
        private set

    /**
     * Pagination information for the itemIds list
     */
    var pagination: Pagination = Pagination()
        private set

    /**
     * Holds fields the decoder did not recognise; they are passed to writeUnknownFields on encode
     * and counted in protoSizeImpl.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * All four fields take part, so two messages with the same known values but different
     * unrecognised fields are not equal; hashCode mixes the same four fields with 31 to stay
     * consistent with this.
     */
    override fun equals(other: Any?): Boolean =
        other is ItemGridContent && title == other.title && itemIds == other.itemIds && pagination == other.pagination && unknownFields == other.unknownFields

    override fun hashCode(): Int =
        ((title.hashCode() * 31 + itemIds.hashCode()) * 31 + pagination.hashCode()) * 31 + unknownFields.hashCode()

    override operator fun plus(other: ItemGridContent?): ItemGridContent = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Ignores this instance's values and returns a newly decoded message from the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemGridContent = Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<ItemGridContent> {

        @JvmField
        val DEFAULT_TITLE: String = ""
        @JvmField
        val DEFAULT_ITEM_IDS: List<String> = listOf()
        @JvmField
        val DEFAULT_PAGINATION: Pagination = Pagination()

        /**
         * Decodes a byte array into an instance of the message.
         *
         * @param arr The encoded [Message]
         * @return The decoded message.
         */
        @JvmStatic
        fun decode(arr: ByteArray): ItemGridContent = protoUnmarshal(arr)

        // Starts from an all-default message, so any field the block leaves unset keeps its
        // default.
        fun with(block: Builder.() -> Unit) = ItemGridContent().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemGridContent {
            var title = ""
            var itemIds: List<String> = emptyList()
            var pagination = Pagination()

            while (true) {
                // A tag is field number * 8 + wire type, so 10, 18 and 26 are fields 1, 2 and 3
                // with the length-delimited type 2; a tag of 0 ends the loop and builds the
                // result.
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .title(title)
                        .itemIds(itemIds)
                        .pagination(pagination)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> title = protoUnmarshal.readString()
                    // The list gathered so far is passed in with each field 2 tag, because every
                    // id arrives under its own tag.
                    18 -> itemIds = protoUnmarshal.readRepeated(itemIds, true, protoUnmarshal::readString)
                    // If field 3 appears more than once, the later message replaces the earlier
                    // one here.
                    26 -> pagination = protoUnmarshal.readMessage(Pagination.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * Writes the fields that differ from their defaults to [protoMarshal].
     */
    fun ItemGridContent.protoMarshalImpl(protoMarshal: Marshaller) {
        // A title equal to DEFAULT_TITLE is left out, and decoding then restores that same
        // default.
        if (title != DEFAULT_TITLE) {
            protoMarshal.writeTag(10).writeString(title)
        }
        if (!itemIds.isEmpty()) {
            // Ids are written one tag 18 per id, so two ids give tag, id, tag, id; protoSizeImpl
            // counts one tag per id to match.
            itemIds.forEach { protoMarshal.writeTag(18).writeString(it) }
        }
        if (pagination != DEFAULT_PAGINATION) {
            protoMarshal.writeTag(26).writeMessage(pagination)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Appends the other message's values to this message's values
    fun ItemGridContent.protoMergeImpl(plus: ItemGridContent?): ItemGridContent = plus?.copy {
        // A null plus returns this unchanged; otherwise the copy starts from plus, so plus's title
        // wins, and ids are this message's followed by plus's, e.g. [a] + [b, c] gives [a, b, c].
        itemIds = this@protoMergeImpl.itemIds + plus.itemIds
        pagination = this@protoMergeImpl.pagination + plus.pagination
        // Where both maps share a key, the entry from plus replaces this message's.
        unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this

    fun ItemGridContent.protoSizeImpl(): Int {
        var protoSize = 0
        if (title != DEFAULT_TITLE) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(title)
        }
        if (itemIds.isNotEmpty()) {
            // Each id carries its own tag, so three ids add three tag sizes plus the three string
            // sizes.
            protoSize += (Sizer.tagSize(2) * itemIds.size) + itemIds.sumBy(Sizer::stringSize)
        }
        if (pagination != DEFAULT_PAGINATION) {
            protoSize += Sizer.tagSize(3) + Sizer.messageSize(pagination)
        }
        // Unknown fields add to the size.
        protoSize += unknownFields.values.sumBy(UnknownField::size)
        // Must count exactly what protoMarshalImpl writes, field by field, including the same
        // default checks.
        return protoSize
    }

    /**
     * Seeds a builder with this message's values and builds a new instance; this one is not
     * modified.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    fun newBuilder() = Builder()
        .title(title)
        .itemIds(itemIds)
        .pagination(pagination)
        .unknownFields(unknownFields)

    @Suppress("NAME_SHADOWING")
    class Builder {

        var title: String = DEFAULT_TITLE
        var itemIds: List<String> = DEFAULT_ITEM_IDS
        var pagination: Pagination = DEFAULT_PAGINATION
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Title in string format
         */
        fun title(title: String?): Builder = apply { this.title = title ?: DEFAULT_TITLE }

        /**
         * All item ids to show in the grid.
         */
        fun itemIds(itemIds: List<String>?): Builder = apply { this.itemIds = itemIds ?: DEFAULT_ITEM_IDS }

        /**
         * Pagination information for the itemIds list
         */
        fun pagination(pagination: Pagination?): Builder = apply { this.pagination = pagination ?: DEFAULT_PAGINATION }

        // Takes a non-null map, so unlike the other setters there is no fallback to a default.
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): ItemGridContent {
            // Setting the private setters works here because Builder is nested inside the class;
            // each build returns a new object holding the given lists and maps.
            val content = ItemGridContent()
            content.title = title
            content.itemIds = itemIds
            content.pagination = pagination
            content.unknownFields = unknownFields
            return content
        }
    }
}
