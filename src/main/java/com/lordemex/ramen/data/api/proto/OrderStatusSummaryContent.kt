/*
 * Holds a protobuf message with a title, a repeated list of item id strings, a nested
 * AttributedString and any unrecognized fields, and converts it to and from wire format.
 * Companion.protoUnmarshal reads tags into locals and hands them to a Builder. protoMarshalImpl
 * and protoSizeImpl write and measure the same non-default fields in the same order. Instances
 * change only through copy or the Builder, which build new objects, and plus merges two instances
 * into a new one.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class OrderStatusSummaryContent : Message<OrderStatusSummaryContent>, Serializable {
    var title: String = ""
        private set
    var itemIds: List<String> = emptyList()
        private set
    var soldTimeText: AttributedString = AttributedString()
        private set
    /**
     * Fields with unrecognized tags, carried through merge, marshal, size and equality so they
     * survive a decode and re-encode.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override operator fun plus(other: OrderStatusSummaryContent?) = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(unmarshaller: Unmarshaller): OrderStatusSummaryContent =
        Companion.protoUnmarshal(unmarshaller)

    override val protoSize: Int
        get() = protoSizeImpl()

    fun encode() = protoMarshal()

    /**
     * Returns this when other is null. Otherwise it starts from a copy of other, so other's title
     * wins even when empty. It appends other's item ids after this one's and merges soldTimeText
     * through AttributedString's plus. On duplicate keys, other's unknown fields replace this
     * one's.
     */
    fun OrderStatusSummaryContent.protoMergeImpl(other: OrderStatusSummaryContent?): OrderStatusSummaryContent = other?.copy {
        it.itemIds = this@protoMergeImpl.itemIds + other.itemIds
        it.soldTimeText = this@protoMergeImpl.soldTimeText?.plus(other.soldTimeText) ?: it.soldTimeText
        it.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun OrderStatusSummaryContent.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tags 10, 18 and 26 are fields 1, 2 and 3 with the length-delimited wire type.
        // Default-valued fields are skipped, so a default instance with no unknown fields encodes
        // to no bytes.
        if (title != DEFAULT_TITLE) protoMarshal.writeTag(10).writeString(title)
        // Each id gets its own tag, so two ids write tag 18 twice.
        if (itemIds.isNotEmpty()) itemIds.forEach { protoMarshal.writeTag(18).writeString(it) }
        if (soldTimeText != DEFAULT_SOLD_TIME_TEXT) protoMarshal.writeTag(26).writeMessage(soldTimeText)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    fun OrderStatusSummaryContent.protoSizeImpl(): Int {
        var protoSize = 0
        // Must count exactly what protoMarshalImpl writes, using the same default checks.
        if (title != DEFAULT_TITLE) protoSize += Sizer.tagSize(1) + Sizer.stringSize(title)
        if (itemIds.isNotEmpty()) {
            var itemIdsSize = 0
            itemIds.forEach { itemIdsSize += Sizer.stringSize(it) }
            // One tag per element, matching the per-item writeTag in marshal: three ids cost three
            // tag sizes plus their three string sizes.
            protoSize += (Sizer.tagSize(2) * itemIds.size) + itemIdsSize
        }
        if (soldTimeText != DEFAULT_SOLD_TIME_TEXT) protoSize += Sizer.tagSize(3) + Sizer.messageSize(soldTimeText)
        unknownFields.entries.forEach { protoSize += it.value.size() }
        return protoSize
    }

    fun copy(block: (Builder) -> Unit) = newBuilder().apply(block).build()
    fun newBuilder() = Builder().title(title).itemIds(itemIds).soldTimeText(soldTimeText).unknownFields(unknownFields)
    class Builder {
        var title: String = DEFAULT_TITLE
        var itemIds: List<String> = DEFAULT_ITEM_IDS
        var soldTimeText: AttributedString = DEFAULT_SOLD_TIME_TEXT
        var unknownFields: Map<Int, UnknownField> = mapOf()

        // A null argument resets the field to its default rather than keeping the previous value.
        fun title(title: String?) = apply { this.title = title ?: DEFAULT_TITLE }
        fun itemIds(itemIds: List<String>?) = apply { this.itemIds = itemIds ?: DEFAULT_ITEM_IDS }
        fun soldTimeText(soldTimeText: AttributedString?) = apply { this.soldTimeText = soldTimeText ?: DEFAULT_SOLD_TIME_TEXT }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
        fun build() = OrderStatusSummaryContent().also {
            it.title = title
            it.itemIds = itemIds
            it.soldTimeText = soldTimeText
            it.unknownFields = unknownFields
        }
    }
    override fun equals(other: Any?) = other is OrderStatusSummaryContent &&
        title == other.title &&
        itemIds == other.itemIds &&
        soldTimeText == other.soldTimeText &&
        unknownFields == other.unknownFields
    override fun hashCode() = ((title.hashCode() * 31 + itemIds.hashCode()) * 31 + soldTimeText.hashCode()) * 31 +
        unknownFields.hashCode()
    companion object : Message.Companion<OrderStatusSummaryContent> {
        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)
        fun with(block: (Builder) -> Unit) = OrderStatusSummaryContent().copy(block)

        override fun protoUnmarshal(unmarshaller: Unmarshaller): OrderStatusSummaryContent {
            var title = ""
            var itemIds: List<String> = emptyList()
            var soldTimeText = AttributedString()
            while (true) {
                when (unmarshaller.readTag()) {
                    // A zero tag ends the loop and builds the result from the last values read.
                    // Tags not matched below are collected by unknownField and returned here.
                    0 -> return Builder().title(title).itemIds(itemIds).soldTimeText(soldTimeText)
                        .unknownFields(unmarshaller.unknownFields()).build()
                    // A later tag 10 or 26 replaces the earlier value, while tag 18 passes the ids
                    // read so far into readRepeated.
                    10 -> title = unmarshaller.readString()
                    18 -> itemIds = unmarshaller.readRepeated(itemIds, true, unmarshaller::readString)
                    26 -> soldTimeText = unmarshaller.readMessage(AttributedString.Companion)
                    else -> unmarshaller.unknownField()
                }
            }
        }

        @JvmField
        var DEFAULT_TITLE: String = ""
        @JvmField
        val DEFAULT_ITEM_IDS: List<String> = emptyList()
        @JvmField
        val DEFAULT_SOLD_TIME_TEXT: AttributedString = AttributedString()
    }
}
