/*
 * Holds a title, a SearchCriteria message, a list of item id strings, a location string and any
 * unrecognized fields, and converts them to and from protobuf wire bytes. Values are set only
 * through Builder. newBuilder and copy seed it from an existing instance, and the companion's with
 * starts from all defaults. Encoding and sizing skip every field equal to its default, so
 * protoSizeImpl counts what protoMarshalImpl writes. Decoding falls back to those same defaults
 * for fields that are absent.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class HomeLocalDeliveryContent : Message<HomeLocalDeliveryContent>, Serializable {

    /**
     * Field 1. It is not written on encode while it equals DEFAULT_TITLE.
     */
    var title: String = ""
        private set
    /**
     * Field 2, a nested message. It is compared with DEFAULT_CRITERIA using equals to decide
     * whether to write it.
     */
    var criteria: SearchCriteria = SearchCriteria()
        private set
    /**
     * Field 3, repeated. Each id becomes its own entry with tag 26.
     */
    var itemIds: List<String> = emptyList()
        private set
    /**
     * Field 4. Like title, it is skipped on encode while it equals its default.
     */
    var location: String = ""
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun newBuilder() = Builder()
        .title(title)
        .criteria(criteria)
        .itemIds(itemIds)
        .location(location)
        .unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit): HomeLocalDeliveryContent = newBuilder()
        .apply(block).
        build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean =
        other is HomeLocalDeliveryContent &&
            title == other.title &&
            criteria == other.criteria &&
            itemIds == other.itemIds &&
            location == other.location &&
            unknownFields == other.unknownFields

    /**
     * Combines the five fields with the multiplier 31, in the same order that equals compares
     * them.
     */
    override fun hashCode(): Int =
        (((title.hashCode() * 31 + criteria.hashCode()) * 31 + itemIds.hashCode()) * 31 + location.hashCode()) *
            31 + unknownFields.hashCode()

    override operator fun plus(other: HomeLocalDeliveryContent?): HomeLocalDeliveryContent = protoMergeImpl(other)

    /**
     * Each tag is the field number shifted left by 3 with wire type 2, giving 10, 18, 26 and 34
     * for fields 1 to 4. Fields are written in field-number order, with unknown fields last.
     */
    fun HomeLocalDeliveryContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (title != DEFAULT_TITLE) {
            protoMarshal.writeTag(10).writeString(title)
        }
        if (criteria != DEFAULT_CRITERIA) {
            protoMarshal.writeTag(18).writeMessage(criteria)
        }
        if (itemIds.isNotEmpty()) {
            for (itemId in itemIds) {
                protoMarshal.writeTag(26).writeString(itemId)
            }
        }
        if (location != DEFAULT_LOCATION) {
            protoMarshal.writeTag(34).writeString(location)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * A null other returns this. Otherwise the result starts from other's values, so other's title
     * and location replace this object's, even when other's are the defaults. The criteria are
     * combined with SearchCriteria's plus, this object's on the left. Item id lists are joined
     * with this object's first, so ["a"] plus ["b", "c"] gives ["a", "b", "c"]. Other's unknown
     * fields override entries from this object with the same field number.
     */
    fun HomeLocalDeliveryContent.protoMergeImpl(other: HomeLocalDeliveryContent?): HomeLocalDeliveryContent =
        other?.copy {
            criteria = this@protoMergeImpl.criteria?.plus(other.criteria) ?: criteria
            itemIds = this@protoMergeImpl.itemIds + other.itemIds
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    /**
     * Each branch mirrors one branch of protoMarshalImpl. Two item ids, for example, add 2 ×
     * tagSize(3) plus both string sizes. A field added to one method needs a matching branch in
     * the other, or protoSize will not match the encoded length.
     */
    fun HomeLocalDeliveryContent.protoSizeImpl(): Int {
        var protoSize = 0
        if (title != DEFAULT_TITLE) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(title)
        }
        if (criteria != DEFAULT_CRITERIA) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(criteria)
        }
        if (itemIds.isNotEmpty()) {
            protoSize += (Sizer.tagSize(3) * itemIds.size) + itemIds.sumBy(Sizer::stringSize)
        }
        if (location != DEFAULT_LOCATION) {
            protoSize += Sizer.tagSize(4) + Sizer.stringSize(location)
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    /**
     * Builder starts from these defaults and falls back to them on null, and the marshal and size
     * code compares fields against them.
     */
    companion object : Message.Companion<HomeLocalDeliveryContent> {
        @JvmField
        val DEFAULT_TITLE = ""
        @JvmField
        val DEFAULT_CRITERIA = SearchCriteria()
        @JvmField
        val DEFAULT_ITEM_IDS = emptyList<String>()
        @JvmField
        val DEFAULT_LOCATION = ""

        @JvmStatic
        fun decode(arr: ByteArray): HomeLocalDeliveryContent = protoUnmarshal(arr)

        /**
         * Applies block to a Builder holding only defaults. For example, with { title = "x" }
         * gives content whose other fields are all at their defaults.
         */
        fun with(block: Builder.() -> Unit) = HomeLocalDeliveryContent().copy(block)

        /**
         * Tags 10, 18 and 34 overwrite their local, so if one appears twice the last value read is
         * kept. Tag 26 appends each string to itemIds. Unrecognized tags go to unknownField. Tag 0
         * ends the input, and any field not seen keeps its initial value when the locals are
         * passed to Builder.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeLocalDeliveryContent {
            var title: String = ""
            var criteria: SearchCriteria = SearchCriteria()
            var itemIds: List<String> = emptyList()
            var location: String = ""

            loop@while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .title(title)
                        .criteria(criteria)
                        .itemIds(itemIds)
                        .location(location)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> title = protoUnmarshal.readString()
                    18 -> criteria = protoUnmarshal.readMessage(SearchCriteria)
                    26 -> itemIds = protoUnmarshal.readRepeated(itemIds, true, protoUnmarshal::readString)
                    34 -> location = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeLocalDeliveryContent = Companion.protoUnmarshal(protoUnmarshal)

    class Builder {

        var title: String = DEFAULT_TITLE
        var criteria: SearchCriteria = DEFAULT_CRITERIA
        var itemIds: List<String> = DEFAULT_ITEM_IDS
        var location: String = DEFAULT_LOCATION
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Each setter accepts null and stores the matching default instead, so fields stay
        // non-null even when a caller passes null.
        fun title(title: String?): Builder = apply {
            this.title = title ?: DEFAULT_TITLE
        }

        fun criteria(criteria: SearchCriteria?): Builder = apply {
            this.criteria = criteria ?: DEFAULT_CRITERIA
        }

        fun itemIds(itemIds: List<String>?): Builder = apply {
            this.itemIds = itemIds ?: DEFAULT_ITEM_IDS
        }

        fun location(location: String?): Builder = apply {
            this.location = location ?: DEFAULT_LOCATION
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }

        // The only place the private setters are written, so an instance cannot change after it is
        // built.
        fun build(): HomeLocalDeliveryContent {
            val content = HomeLocalDeliveryContent()
            content.title = title
            content.criteria = criteria
            content.itemIds = itemIds
            content.location = location
            content.unknownFields = unknownFields
            return content
        }
    }
}
