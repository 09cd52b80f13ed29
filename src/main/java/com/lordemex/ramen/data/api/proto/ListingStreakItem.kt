/*
 * Holds one protobuf message of four string fields and a nested SearchCriteria, readable from
 * outside but set only through Builder, and converts it to and from the wire format with the
 * jp.co.panpanini runtime. copy and newBuilder both route edits through Builder, whose setters
 * turn null into the field's default. Encoding writes a field only when it differs from its
 * default, and protoSizeImpl repeats exactly those checks so the computed size matches the bytes
 * written. Decoding in the companion reads tags until it sees 0, then passes the gathered values
 * and the reader's unknown fields to Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ListingStreakItem : Message<ListingStreakItem>, Serializable {
    var criteria: SearchCriteria = SearchCriteria()
        private set

    var imageUrl: String = ""
        private set

    var itemName: String = ""
        private set

    var numSoldItems: String = ""
        private set

    var titleSoldItems: String = ""
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * Starts from newBuilder, so any field the block leaves alone keeps this instance's value; a
     * new object is returned and the receiver is not changed.
     */
    fun copy(block: Builder.() -> Unit): ListingStreakItem =
        newBuilder().apply(block).build()

    fun encode() = protoMarshal()

    /**
     * The five declared fields and unknownFields are compared here.
     */
    override fun equals(other: Any?): Boolean =
        other is ListingStreakItem && numSoldItems == other.numSoldItems && titleSoldItems == other.titleSoldItems && imageUrl == other.imageUrl && itemName == other.itemName && criteria == other.criteria && unknownFields == other.unknownFields

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Mixes the same six values that equals compares, so equal messages always produce equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = numSoldItems.hashCode()
        result = 31 * result + titleSoldItems.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + itemName.hashCode()
        result = 31 * result + criteria.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder() =
        ListingStreakItem.Builder().numSoldItems(numSoldItems).titleSoldItems(titleSoldItems).imageUrl(imageUrl).itemName(itemName).criteria(criteria).unknownFields(unknownFields)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    /**
     * Each tag is the field number shifted left by 3, ORed with wire type 2 (length-delimited),
     * e.g. field 1 gives 8|2 = 10 and field 5 gives 40|2 = 42. A field equal to its default is not
     * written, so after decoding it is indistinguishable from one that was never set.
     */
    fun ListingStreakItem.protoMarshalImpl(protoMarshal: Marshaller) {
        if (numSoldItems != DEFAULT_NUM_SOLD_ITEMS) {
            protoMarshal.writeTag(10).writeString(numSoldItems)
        }
        if (titleSoldItems != DEFAULT_TITLE_SOLD_ITEMS) {
            protoMarshal.writeTag(18).writeString(titleSoldItems)
        }
        if (imageUrl != DEFAULT_IMAGE_URL) {
            protoMarshal.writeTag(26).writeString(imageUrl)
        }
        if (itemName != DEFAULT_ITEM_NAME) {
            protoMarshal.writeTag(34).writeString(itemName)
        }
        if (criteria != DEFAULT_CRITERIA) {
            protoMarshal.writeTag(42).writeMessage(criteria)
        }
        if (!unknownFields.isEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * A null argument returns this unchanged; otherwise plus's string fields win, criteria is
     * combined with this instance's criteria on the left, and the unknown-field maps are joined
     * with plus's entries replacing any with the same key.
     */
    fun ListingStreakItem.protoMergeImpl(plus: ListingStreakItem?): ListingStreakItem =
        plus?.copy {
            criteria = this@protoMergeImpl.criteria?.plus(plus.criteria) ?: criteria
            unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
        } ?: this

    /**
     * Must stay in step with protoMarshalImpl. Sizer.tagSize takes the bare field number (1 to 5),
     * while the marshaller writes the full tag (10 to 42).
     */
    fun ListingStreakItem.protoSizeImpl(): Int {
        var protoSize = 0
        if (numSoldItems != DEFAULT_NUM_SOLD_ITEMS) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(numSoldItems)
        }
        if (titleSoldItems != DEFAULT_TITLE_SOLD_ITEMS) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(titleSoldItems)
        }
        if (imageUrl != DEFAULT_IMAGE_URL) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(imageUrl)
        }
        if (itemName != DEFAULT_ITEM_NAME) {
            protoSize += Sizer.tagSize(4) + Sizer.stringSize(itemName)
        }
        if (criteria != DEFAULT_CRITERIA) {
            protoSize += Sizer.tagSize(5) + Sizer.messageSize(criteria)
        }
        // Each unknown field reports its own encoded size, so its tag is not added separately
        // here.
        for (unknownField in unknownFields.values) {
            protoSize += unknownField.size()
        }
        return protoSize
    }

    override fun protoUnmarshal(inputStream: InputStream): ListingStreakItem = super.protoUnmarshal(inputStream)

    override operator fun plus(other: ListingStreakItem?): ListingStreakItem = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(arr: ByteArray): ListingStreakItem = super.protoUnmarshal(arr)

    /**
     * Ignores the receiver's values and decodes a fresh message through the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ListingStreakItem = Companion.protoUnmarshal(protoUnmarshal)

    class Builder {
        // These defaults match the companion constants, so building a new Builder without changes
        // yields the default message.
        var criteria: SearchCriteria = ListingStreakItem.DEFAULT_CRITERIA
        var imageUrl: String = ListingStreakItem.DEFAULT_IMAGE_URL
        var itemName: String = ListingStreakItem.DEFAULT_ITEM_NAME
        var numSoldItems: String = ListingStreakItem.DEFAULT_NUM_SOLD_ITEMS
        var titleSoldItems: String = ListingStreakItem.DEFAULT_TITLE_SOLD_ITEMS
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun build(): ListingStreakItem {
            val listingStreakItem = ListingStreakItem()
            listingStreakItem.numSoldItems = numSoldItems
            listingStreakItem.titleSoldItems = titleSoldItems
            listingStreakItem.imageUrl = imageUrl
            listingStreakItem.itemName = itemName
            listingStreakItem.criteria = criteria
            listingStreakItem.unknownFields = unknownFields
            return listingStreakItem
        }

        // Passing null restores the default instead of storing null; the same holds for each
        // string setter below.
        fun criteria(criteria: SearchCriteria?): Builder = apply {
            this.criteria = criteria ?: ListingStreakItem.DEFAULT_CRITERIA
        }

        fun imageUrl(imageUrl: String?): Builder = apply {
            this.imageUrl = imageUrl ?: ListingStreakItem.DEFAULT_IMAGE_URL
        }

        fun itemName(itemName: String?): Builder = apply {
            this.itemName = itemName ?: ListingStreakItem.DEFAULT_ITEM_NAME
        }

        fun numSoldItems(numSoldItems: String?): Builder = apply {
            this.numSoldItems = numSoldItems ?: ListingStreakItem.DEFAULT_NUM_SOLD_ITEMS
        }

        fun titleSoldItems(titleSoldItems: String?): Builder = apply {
            this.titleSoldItems = titleSoldItems ?: ListingStreakItem.DEFAULT_TITLE_SOLD_ITEMS
        }

        // Stores the given map as it is, with no null fallback.
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<ListingStreakItem> {
        @JvmField
        val DEFAULT_NUM_SOLD_ITEMS: String = ""
        @JvmField
        val DEFAULT_TITLE_SOLD_ITEMS: String = ""
        @JvmField
        val DEFAULT_IMAGE_URL: String = ""
        @JvmField
        val DEFAULT_ITEM_NAME: String = ""
        /**
         * protoMarshalImpl and protoSizeImpl compare against this instance with !=, so a criteria
         * equal to it is left off the wire.
         */
        @JvmField
        val DEFAULT_CRITERIA: SearchCriteria = SearchCriteria()

        /**
         * Static entry point for Java callers; it forwards to the byte-array protoUnmarshal.
         */
        @JvmStatic
        fun decode(arr: ByteArray): ListingStreakItem = protoUnmarshal(arr)

        override fun protoUnmarshal(arr: ByteArray): ListingStreakItem = super.protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ListingStreakItem {
            var numSoldItems: String = DEFAULT_NUM_SOLD_ITEMS
            var titleSoldItems: String = DEFAULT_TITLE_SOLD_ITEMS
            var imageUrl: String = DEFAULT_IMAGE_URL
            var itemName: String = DEFAULT_ITEM_NAME
            var criteria: SearchCriteria = SearchCriteria()
            while (true) {
                val tag = protoUnmarshal.readTag()
                // Tag 0 marks the end of the input
                when (tag) {
                    // The reader's unknown fields go into the builder, so protoMarshalImpl can
                    // write them out again on re-encode.
                    0 -> return ListingStreakItem.Builder().numSoldItems(numSoldItems).titleSoldItems(titleSoldItems).imageUrl(imageUrl).itemName(itemName).criteria(criteria).unknownFields(protoUnmarshal.unknownFields()).build()
                    // If a tag appears more than once, each read overwrites the previous value, so
                    // the last occurrence wins.
                    10 -> numSoldItems = protoUnmarshal.readString()
                    18 -> titleSoldItems = protoUnmarshal.readString()
                    26 -> imageUrl = protoUnmarshal.readString()
                    34 -> itemName = protoUnmarshal.readString()
                    // A repeated criteria field replaces the earlier one; it is not merged into
                    // it.
                    42 -> criteria = protoUnmarshal.readMessage(SearchCriteria.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Applies the block to a default instance, so any field the block does not set keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): ListingStreakItem = ListingStreakItem().copy(block)
    }
}
