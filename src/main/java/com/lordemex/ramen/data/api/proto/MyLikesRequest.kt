/*
 * Defines a protobuf-style message with three scalar fields (an enum status, an Int and a Long)
 * plus a map of unrecognized fields, serialized through the panpanini
 * Marshaller/Unmarshaller/Sizer API. Instances are read-only from outside; new values come from a
 * Builder, reached via newBuilder, copy or the companion's with. Encoding writes only fields that
 * differ from their defaults, and protoSizeImpl must apply the same checks so the computed size
 * matches the bytes written. Decoding reads tags until it gets 0, keeping the last value seen for
 * each known field and handing every other tag to the unmarshaller as an unknown field.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

@Suppress("EnumEntryName", "UNUSED_PARAMETER")
class MyLikesRequest() : Message<MyLikesRequest>, Serializable {
    var itemStatus: ItemStatus = DEFAULT_ITEM_STATUS
        private set

    var maxItemsNum: Int = DEFAULT_MAX_ITEMS_NUM
        private set

    var pageId: Long = DEFAULT_PAGE_ID
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun plus(message: MyLikesRequest?): MyLikesRequest {
        return protoMergeImpl(message)
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoUnmarshal(unmarshaller: Unmarshaller): MyLikesRequest {
        return Companion.protoUnmarshal(unmarshaller)
    }

    fun newBuilder(): Builder = Builder()
        .itemStatus(itemStatus)
        .maxItemsNum(maxItemsNum)
        .pageId(pageId)
        .unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit): MyLikesRequest {
        return newBuilder().apply(block).build()
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    /**
     * Combines the four fields with the usual multiply-by-31 scheme, matching the fields that
     * equals compares.
     */
    override fun hashCode(): Int {
        return ((itemStatus.hashCode() * 31 + maxItemsNum.hashCode()) * 31 +
                pageId.hashCode()) * 31 + unknownFields.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is MyLikesRequest) return false
        return itemStatus == other.itemStatus &&
                maxItemsNum == other.maxItemsNum &&
                pageId == other.pageId &&
                unknownFields == other.unknownFields
    }

    /**
     * Each tag is the field number shifted left by three, with wire type 0 (varint): field 2 gives
     * 2*8+0 = 16. Because default values are skipped, an all-default message with no unknown
     * fields encodes to zero bytes.
     */
    fun MyLikesRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (itemStatus != DEFAULT_ITEM_STATUS) {
            protoMarshal.writeTag(8).writeEnum(itemStatus)
        }
        if (maxItemsNum != DEFAULT_MAX_ITEMS_NUM) {
            protoMarshal.writeTag(16).writeInt32(maxItemsNum)
        }
        if (pageId != DEFAULT_PAGE_ID) {
            protoMarshal.writeTag(24).writeInt64(pageId)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Only the unknown fields of both messages are merged.
    fun MyLikesRequest.protoMergeImpl(other: MyLikesRequest?): MyLikesRequest {
        // With a non-null argument, the result keeps the argument's three known fields. Its
        // unknown fields are this map plus the argument's, and on a shared key the argument's
        // entry wins. A null argument returns this instance unchanged.
        return other?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    /**
     * Must test the same conditions as protoMarshalImpl; tagSize takes the field number (1, 2, 3),
     * not the encoded tag (8, 16, 24).
     */
    fun MyLikesRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (itemStatus != DEFAULT_ITEM_STATUS) {
            protoSize += Sizer.tagSize(1) + Sizer.enumSize(itemStatus)
        }
        if (maxItemsNum != DEFAULT_MAX_ITEMS_NUM) {
            protoSize += Sizer.tagSize(2) + Sizer.int32Size(maxItemsNum)
        }
        if (pageId != DEFAULT_PAGE_ID) {
            protoSize += Sizer.tagSize(3) + Sizer.int64Size(pageId)
        }
        // Each unknown field reports its own encoded size, which is added as is.
        for (entry in unknownFields.entries) {
            protoSize += entry.value.size()
        }
        return protoSize
    }

    /**
     * value is the number written on the wire, and fromValue maps it back.
     */
    enum class ItemStatus(override val value: Int) : Message.Enum {
        UNDEFINED(0),
        ALL(1),
        ON_SALE(2),
        SOLD_OUT(3),
        PRICE_DROP(4),
        LOW_TO_HIGH(5),
        LIMITED_TIME_OFFER(6);

        override fun toString(): String = when (this) {
            UNDEFINED -> "UNDEFINED"
            ALL -> "ALL"
            ON_SALE -> "ON_SALE"
            SOLD_OUT -> "SOLD_OUT"
            PRICE_DROP -> "PRICE_DROP"
            LOW_TO_HIGH -> "LOW_TO_HIGH"
            LIMITED_TIME_OFFER -> "LIMITED_TIME_OFFER"
        }

        companion object : Message.Enum.Companion<ItemStatus> {
            @JvmStatic
            override fun fromValue(value: Int): ItemStatus = when (value) {
                0 -> UNDEFINED
                1 -> ALL
                2 -> ON_SALE
                3 -> SOLD_OUT
                4 -> PRICE_DROP
                5 -> LOW_TO_HIGH
                6 -> LIMITED_TIME_OFFER
                else -> UNDEFINED
            }

            @JvmStatic
            fun fromName(name: String): ItemStatus = when (name) {
                "UNDEFINED" -> UNDEFINED
                "ALL" -> ALL
                "ON_SALE" -> ON_SALE
                "SOLD_OUT" -> SOLD_OUT
                "PRICE_DROP" -> PRICE_DROP
                "LOW_TO_HIGH" -> LOW_TO_HIGH
                "LIMITED_TIME_OFFER" -> LIMITED_TIME_OFFER
                else -> UNDEFINED
            }
        }
    }

    companion object : Message.Companion<MyLikesRequest> {
        @JvmStatic
        fun decode(arr: ByteArray): MyLikesRequest {
            return protoUnmarshal(arr)
        }

        /**
         * Starts from an all-default instance, so any field the block leaves unset keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): MyLikesRequest {
            return MyLikesRequest().copy(block)
        }

        override fun protoUnmarshal(unmarshaller: Unmarshaller): MyLikesRequest {
            // Locals start at the defaults, so fields missing from the input decode as defaults.
            var status: ItemStatus = DEFAULT_ITEM_STATUS
            var i = DEFAULT_MAX_ITEMS_NUM
            var l = DEFAULT_PAGE_ID

            while (true) {
                val tag = unmarshaller.readTag()
                if (tag == 0) {
                    // A tag of 0 marks the end of the input; the unknown fields collected so far
                    // are attached to the result.
                    return Builder()
                        .itemStatus(status)
                        .maxItemsNum(i)
                        .pageId(l)
                        .unknownFields(unmarshaller.unknownFields())
                        .build()
                }
                when (tag) {
                    // Only these varint tags (8, 16, 24) are recognized; a known field number
                    // arriving with another wire type goes to unknownField.
                    1 * 8 + 0 -> status = unmarshaller.readEnum(ItemStatus)
                    2 * 8 + 0 -> i = unmarshaller.readInt32()
                    3 * 8 + 0 -> l = unmarshaller.readInt64()
                    else -> unmarshaller.unknownField()
                }
            }
        }

        @JvmField
        val DEFAULT_ITEM_STATUS: ItemStatus = ItemStatus.UNDEFINED

        const val DEFAULT_MAX_ITEMS_NUM: Int = 0

        const val DEFAULT_PAGE_ID: Long = 0
    }

    class Builder() {
        var itemStatus: ItemStatus = DEFAULT_ITEM_STATUS

        var maxItemsNum: Int = DEFAULT_MAX_ITEMS_NUM

        var pageId: Long = DEFAULT_PAGE_ID

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Each call returns a new message, so reusing the builder never changes earlier results.
         */
        fun build() = MyLikesRequest().also { message ->
            message.itemStatus = itemStatus
            message.maxItemsNum = maxItemsNum
            message.pageId = pageId
            message.unknownFields = unknownFields
        }

        /**
         * Passing null resets the field to its default instead of keeping the previous value.
         */
        fun itemStatus(itemStatus: ItemStatus?): Builder = apply {
            this.itemStatus = itemStatus ?: DEFAULT_ITEM_STATUS
        }

        fun maxItemsNum(maxItemsNum: Int?): Builder = apply {
            this.maxItemsNum = maxItemsNum ?: DEFAULT_MAX_ITEMS_NUM
        }

        fun pageId(pageId: Long?): Builder = apply {
            this.pageId = pageId ?: DEFAULT_PAGE_ID
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }
    }
}
