/*
 * Holds a four-field protobuf request (category id, sort order, offset, limit) and converts it to
 * and from the wire format through the Marshaller, Unmarshaller and Sizer. Instances are created
 * through the nested Builder, and only its build method can set the read-only properties. Encoding
 * and size calculation both skip any field equal to its default and then add the retained unknown
 * fields, so the two must test the same conditions. Decoding reads tags until it gets 0, keeps
 * recognised values in locals, records other tags as unknown fields and assembles the result
 * through the Builder.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class WaitlistRequest : Message<WaitlistRequest>, Serializable {
    var categoryId: Int = 0
        private set

    /**
     * Sort.fromValue(0) resolves to UNKNOWN, the same value as DEFAULT_SORT.
     */
    var sort: Sort = Sort.fromValue(0)
        private set

    var offset: Int = 0
        private set

    var limit: Int = 0
        private set

    /**
     * Keeps fields with tags this class does not recognise, so they are written back out again on
     * re-encoding.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Seeds a Builder with every current value, including unknown fields, so copy only changes
     * what its block sets.
     */
    fun newBuilder(): Builder =
        Builder()
            .categoryId(categoryId)
            .sort(sort)
            .offset(offset)
            .limit(limit)
            .unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit): WaitlistRequest = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override val protoSize: Int
        get() = protoSizeImpl()

    override operator fun plus(other: WaitlistRequest?): WaitlistRequest = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Ignores the receiver's values and returns a new message parsed by the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): WaitlistRequest = Companion.protoUnmarshal(protoUnmarshal)

    override fun equals(other: Any?): Boolean =
        other is WaitlistRequest &&
            categoryId == other.categoryId &&
            sort == other.sort &&
            offset == other.offset &&
            limit == other.limit &&
            unknownFields == other.unknownFields

    /**
     * Combines the same five properties that equals compares, with the usual 31 multiplier, so
     * equal messages hash alike.
     */
    override fun hashCode(): Int = ((((categoryId.hashCode() * 31 + sort.hashCode()) * 31 + offset.hashCode()) * 31 +
        limit.hashCode()) * 31 + unknownFields.hashCode())

    // Keeps the other message's fields and appends its unknown fields to them.
    fun WaitlistRequest.protoMergeImpl(other: WaitlistRequest?): WaitlistRequest =
        other?.copy {
            // With Map plus, an entry in the other map replaces one with the same key in this map.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    /**
     * Follows proto3 rules by omitting default values, so a request with all fields at zero and no
     * unknown fields encodes to an empty byte array.
     */
    fun WaitlistRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (this.categoryId != DEFAULT_CATEGORY_ID) {
            // Each tag is the field number shifted left by three with varint wire type 0, so field
            // 1 gives 8, field 2 gives 16, and so on.
            protoMarshal.writeTag(8).writeInt32(this.categoryId)
        }
        if (this.sort != DEFAULT_SORT) {
            protoMarshal.writeTag(16).writeEnum(this.sort)
        }
        if (this.offset != DEFAULT_OFFSET) {
            protoMarshal.writeTag(24).writeInt32(this.offset)
        }
        if (this.limit != DEFAULT_LIMIT) {
            protoMarshal.writeTag(32).writeInt32(this.limit)
        }
        if (this.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(this.unknownFields)
        }
    }

    /**
     * Must mirror protoSizeImpl's default checks in protoMarshalImpl exactly, or the reported size
     * will not match the bytes written.
     */
    fun WaitlistRequest.protoSizeImpl(): Int {
        var protoSize = 0

        if (this.categoryId != DEFAULT_CATEGORY_ID) {
            protoSize += Sizer.tagSize(1) + Sizer.int32Size(this.categoryId)
        }
        if (this.sort != DEFAULT_SORT) {
            protoSize += Sizer.tagSize(2) + Sizer.enumSize(this.sort)
        }
        if (this.offset != DEFAULT_OFFSET) {
            protoSize += Sizer.tagSize(3) + Sizer.int32Size(this.offset)
        }
        if (this.limit != DEFAULT_LIMIT) {
            protoSize += Sizer.tagSize(4) + Sizer.int32Size(this.limit)
        }

        // Each unknown field reports its own encoded size.
        for (field in this.unknownFields.entries) {
            protoSize += field.value.size()
        }

        return protoSize
    }

    enum class Sort(override val value: Int) : Message.Enum {
        UNKNOWN(0),
        RECENT(1),
        MOST(2),
        LEAST(3);

        override fun toString(): String = name

        companion object : Message.Enum.Companion<Sort> {
            /**
             * Returns [UNKNOWN] if the name could not be matched with known values.
             */
            @JvmStatic
            fun fromName(name: String): Sort = Sort.values().find { it.name == name } ?: UNKNOWN

            /**
             * Also maps any unlisted integer, such as 7, to UNKNOWN.
             */
            @JvmStatic
            override fun fromValue(intValue: Int): Sort = values().find { it.value == intValue } ?: UNKNOWN
        }

    }

    class Builder() {
        var categoryId: Int = DEFAULT_CATEGORY_ID

        var sort: Sort = DEFAULT_SORT

        var offset: Int = DEFAULT_OFFSET

        var limit: Int = DEFAULT_LIMIT

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the field to its default, so categoryId(null) leaves 0.
         */
        fun categoryId(value: Int?): Builder {
            categoryId = value ?: DEFAULT_CATEGORY_ID
            return this
        }

        fun sort(value: Sort?): Builder {
            sort = value ?: DEFAULT_SORT
            return this
        }

        fun offset(value: Int?): Builder {
            offset = value ?: DEFAULT_OFFSET
            return this
        }

        fun limit(value: Int?): Builder {
            limit = value ?: DEFAULT_LIMIT
            return this
        }

        fun unknownFields(value: Map<Int, UnknownField>): Builder {
            unknownFields = value
            return this
        }

        /**
         * Copies the values without checking them, so negative offsets or limits pass through
         * unchanged.
         */
        fun build(): WaitlistRequest {
            val request = WaitlistRequest()
            request.categoryId = categoryId
            request.sort = sort
            request.offset = offset
            request.limit = limit
            request.unknownFields = unknownFields
            return request
        }
    }

    companion object : Message.Companion<WaitlistRequest> {
        @JvmField
        val DEFAULT_CATEGORY_ID: Int = 0

        @JvmField
        val DEFAULT_LIMIT: Int = 0

        @JvmField
        val DEFAULT_OFFSET: Int = 0

        @JvmField
        val DEFAULT_SORT: Sort = Sort.fromValue(0)

        /**
         * Starts from an all-default instance, so fields the block leaves unset keep their
         * defaults.
         */
        fun with(block: Builder.() -> Unit): WaitlistRequest = WaitlistRequest().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): WaitlistRequest = protoUnmarshal(arr)

        /**
         * A tag that appears more than once overwrites the earlier value, so the last occurrence
         * wins.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): WaitlistRequest {
            var categoryID: Int = 0
            var sort: Sort = Sort.fromValue(0)
            var offsetID: Int = 0
            var limit: Int = 0

            loop@ while (true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 marks the end of the input, since no valid field has number 0.
                    0 -> break@loop
                    8 -> categoryID = protoUnmarshal.readInt32()
                    16 -> sort = protoUnmarshal.readEnum(Sort)
                    24 -> offsetID = protoUnmarshal.readInt32()
                    32 -> limit = protoUnmarshal.readInt32()
                    else -> protoUnmarshal.unknownField()
                }
            }

            // Routing the values through the Builder gives the same construction path as
            // hand-built messages.
            return Builder()
                .categoryId(categoryID)
                .sort(sort)
                .offset(offsetID)
                .limit(limit)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }
    }
}
