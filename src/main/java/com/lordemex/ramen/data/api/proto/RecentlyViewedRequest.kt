/*
 * Models a protobuf message with a repeated enum field 1 (status), two int32 fields 2 (limit) and
 * 3 (pageId), and a map of unknown fields that is kept and written back out. The setters are
 * private, so values are set through Builder, copy or with, and build() assigns them onto a fresh
 * instance. Encoding writes only non-default values, and protoSizeImpl applies the same skip
 * conditions, so the two must change together. Decoding reads tags until tag 0, then builds the
 * message. Merging with plus concatenates the lists and maps.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class RecentlyViewedRequest : Message<RecentlyViewedRequest>, Serializable {
    var status: List<Item.Status> = emptyList()
        private set
    var limit: Int = DEFAULT_LIMIT
        private set
    var pageId: Int = DEFAULT_PAGE_ID
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    fun RecentlyViewedRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (status.isNotEmpty()) {
            for (_item in status) {
                // Tag 8 is field 1 with varint wire type ((1 shl 3) or 0). Each element is written
                // unpacked with its own tag, so a list of 3 statuses emits 3 tags.
                protoMarshal.writeTag(8).writeEnum(_item)
            }
        }
        if (limit != DEFAULT_LIMIT) {
            // Tag 16 is field 2 as a varint ((2 shl 3) or 0). A limit of 0 equals the default and
            // is omitted.
            protoMarshal.writeTag(16).writeInt32(limit)
        }
        if (pageId != DEFAULT_PAGE_ID) {
            // Tag 24 is field 3 as a varint ((3 shl 3) or 0).
            protoMarshal.writeTag(24).writeInt32(pageId)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun RecentlyViewedRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (status.isNotEmpty()) {
            // The tag size is multiplied by the element count because the marshal loop writes one
            // tag per element rather than a packed block.
            val _itemTagSize = Sizer.tagSize(1) * status.size
            val _itemEnumsSize = status.sumBy { Sizer.enumSize(it) }
            protoSize += _itemTagSize + _itemEnumsSize
        }
        if (limit != DEFAULT_LIMIT) {
            protoSize += Sizer.tagSize(2) + Sizer.int32Size(limit)
        }
        if (pageId != DEFAULT_PAGE_ID) {
            protoSize += Sizer.tagSize(3) + Sizer.int32Size(pageId)
        }
        // Unknown fields add their own stored size, which matches what writeUnknownFields emits.
        for ((_, value) in unknownFields) {
            protoSize += value.size()
        }

        return protoSize
    }

    /**
     * Ignores this instance's values and decodes a new message through the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RecentlyViewedRequest = Companion.protoUnmarshal(protoUnmarshal)

    fun copy(block: Builder.() -> Unit): RecentlyViewedRequest {
        return newBuilder().also {
                block(it)
            }.build()
    }

    /**
     * Seeds a builder with every current value, so copy changes only what its block assigns.
     */
    fun newBuilder() = Builder().status(status).limit(limit).pageId(pageId).unknownFields(unknownFields)

    fun encode() = protoMarshal()

    infix override operator fun plus(other: RecentlyViewedRequest?): RecentlyViewedRequest = protoMergeImpl(other)

    fun RecentlyViewedRequest.protoMergeImpl(other: RecentlyViewedRequest?): RecentlyViewedRequest {
        // Starts from a copy of other, so other's limit and pageId win. A null other returns this
        // unchanged.
        return other?.copy {
            // The lists are concatenated with this first and other second. The map plus lets
            // other's entries replace entries with the same key.
            status = this@protoMergeImpl.status + other.status
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    override fun equals(other: Any?): Boolean {
        return when {
            other !is RecentlyViewedRequest -> false
            status != other.status -> false
            limit != other.limit -> false
            pageId != other.pageId -> false
            unknownFields != other.unknownFields -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + limit.hashCode()
        result = 31 * result + pageId.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    class Builder {
        var status: List<Item.Status> = DEFAULT_STATUS
        var limit: Int = DEFAULT_LIMIT
        var pageId: Int = DEFAULT_PAGE_ID
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): RecentlyViewedRequest {
            val request = RecentlyViewedRequest()
            request.status = status
            request.limit = limit
            request.pageId = pageId
            request.unknownFields = unknownFields
            return request
        }

        /**
         * Passing null resets the value to the default instead of storing null. limit and pageId
         * behave the same way.
         */
        fun status(status: List<Item.Status>?) = this.apply { this.status = status ?: DEFAULT_STATUS }

        fun limit(limit: Int?) = this.apply { this.limit = limit ?: DEFAULT_LIMIT }

        fun pageId(pageId: Int?) = this.apply { this.pageId = pageId ?: DEFAULT_PAGE_ID }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = this.apply { this.unknownFields = unknownFields }
    }

    companion object Companion : Message.Companion<RecentlyViewedRequest> {
        @JvmStatic
        fun decode(arr: ByteArray): RecentlyViewedRequest = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): RecentlyViewedRequest = RecentlyViewedRequest().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RecentlyViewedRequest {
            var status: List<Item.Status> = emptyList()
            var limit: Int = DEFAULT_LIMIT
            var pageId: Int = DEFAULT_PAGE_ID
            // Only tag 0 leaves this loop.
            while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    // A scalar seen more than once keeps its last value, because each read
                    // overwrites the local variable.
                    0 -> return with(RecentlyViewedRequest.Builder()) {
                        status(status)
                        limit(limit)
                        pageId(pageId)
                        unknownFields(protoUnmarshal.unknownFields())
                    }.build()
                    // field 1 arrives either unpacked (8) or packed (10)
                    8, 10 -> status = protoUnmarshal.readRepeatedEnum(status, Item.Status.Companion)
                    16 -> limit = protoUnmarshal.readInt32()
                    24 -> pageId = protoUnmarshal.readInt32()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmField
        val DEFAULT_STATUS: List<Item.Status> = emptyList()
        /**
         * With zero defaults, a zero limit or pageId is never encoded and decodes back as zero.
         */
        const val DEFAULT_LIMIT: Int = 0
        const val DEFAULT_PAGE_ID: Int = 0
    }
}
