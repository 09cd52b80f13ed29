/*
 * Holds one protobuf message with a maximum price, a reason enum, repeated item IDs, a nested
 * AttributedString message and any fields the decoder did not recognise. The properties have
 * private setters, so new values come only from Builder, through copy, newBuilder, with or
 * decoding. Encoding writes only the fields that differ from their defaults, and protoSize adds up
 * the same fields so that it matches. Decoding reads tags until it gets 0, then passes the values
 * it collected through Builder.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class CipError : Message<CipError>, Serializable {

    /**
     * Field number 1. A value of 0 equals the default, so it is never encoded.
     */
    var requiredMaxPrice: Int = 0
        private set
    /**
     * fromValue(0) gives UNKNOWN, which is also DEFAULT_REASON.
     */
    var reason: CipErrorReason = CipErrorReason.fromValue(0)
        private set
    var itemIds: List<String> = listOf()
        private set
    var message: AttributedString = AttributedString()
        private set
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * Unrecognised input does not fail: fromName("X") and fromValue(7) both return UNKNOWN.
     */
    enum class CipErrorReason private constructor(override val value: Int) : Message.Enum {
        UNKNOWN(0),
        CIP_REQUIRED(1),
        CIP_REVIEW_IN_PROGRESS(2);

        override fun toString(): String {
            return name
        }

        companion object : Message.Enum.Companion<CipErrorReason> {
            @JvmStatic
            fun fromName(name: String): CipErrorReason {
                return when (name) {
                    "UNKNOWN" -> UNKNOWN
                    "CIP_REQUIRED" -> CIP_REQUIRED
                    "CIP_REVIEW_IN_PROGRESS" -> CIP_REVIEW_IN_PROGRESS
                    else -> UNKNOWN
                }
            }

            @JvmStatic
            override fun fromValue(value: Int): CipErrorReason {
                return when (value) {
                    0 -> UNKNOWN
                    1 -> CIP_REQUIRED
                    2 -> CIP_REVIEW_IN_PROGRESS
                    else -> UNKNOWN
                }
            }
        }
    }

    /**
     * Merging with null returns this instance unchanged.
     */
    override operator fun plus(other: CipError?): CipError {
        return protoMergeImpl(other)
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CipError {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    // Tags are written as (field number << 3) | wire type.
    fun CipError.protoMarshalImpl(protoMarshal: Marshaller) {
        // As a worked tag, field 1 with varint wire type 0 gives (1 << 3) | 0 = 8, and field 3
        // with length-delimited wire type 2 gives (3 << 3) | 2 = 26.
        if (requiredMaxPrice != DEFAULT_REQUIRED_MAX_PRICE) {
            protoMarshal.writeTag(8).writeInt32(requiredMaxPrice)
        }
        if (reason != DEFAULT_REASON) {
            protoMarshal.writeTag(16).writeEnum(reason)
        }
        if (!itemIds.isEmpty()) {
            // Each ID gets its own tag 26 and is written in list order. Empty strings are still
            // written.
            itemIds.forEach { protoMarshal.writeTag(26).writeString(it) }
        }
        if (message != DEFAULT_MESSAGE) {
            protoMarshal.writeTag(34).writeMessage(message)
        }
        if (!unknownFields.isEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * This must skip the same default fields as protoMarshalImpl, or the reported size will not
     * match the written bytes.
     */
    fun CipError.protoSizeImpl(): Int {
        var size = 0
        if (requiredMaxPrice != DEFAULT_REQUIRED_MAX_PRICE) {
            size += Sizer.tagSize(1) + Sizer.int32Size(requiredMaxPrice)
        }
        if (reason != DEFAULT_REASON) {
            size += Sizer.tagSize(2) + Sizer.enumSize(reason)
        }
        if (!itemIds.isEmpty()) {
            // There is one tag per element, because each ID is written with its own tag. Three IDs
            // count three tags.
            size += Sizer.tagSize(3) * itemIds.size
            itemIds.forEach { size += Sizer.stringSize(it) }
        }
        if (message != DEFAULT_MESSAGE) {
            size += Sizer.tagSize(4) + Sizer.messageSize(message)
        }
        // An empty unknownFields map adds 0 here.
        size += this.unknownFields.values.sumBy { it.size() }
        return size
    }

    /**
     * The result starts as a copy of other, so requiredMaxPrice and reason come from other alone.
     * Item IDs are joined with this list first, so [a] merged with [b] gives [a, b]. The messages
     * are combined with AttributedString's plus. When both unknown-field maps have the same key,
     * the entry from other replaces this one.
     */
    fun CipError.protoMergeImpl(other: CipError?): CipError {
        other ?: return this
        return other.copy {
            this.itemIds = (this@protoMergeImpl.itemIds + other.itemIds)
            this.message = this@protoMergeImpl.message?.plus(other.message) ?: this.message
            this.unknownFields = (this@protoMergeImpl.unknownFields + other.unknownFields)
        }
    }

    /**
     * The builder starts from this instance's values and builds a new instance, so the receiver is
     * never changed.
     */
    fun copy(block: Builder.() -> Unit): CipError {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun newBuilder(): Builder {
        return Builder()
            .requiredMaxPrice(requiredMaxPrice)
            .reason(reason)
            .itemIds(itemIds)
            .message(message)
            .unknownFields(this.unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is CipError) return false
        return requiredMaxPrice == other.requiredMaxPrice
            && reason == other.reason
            && itemIds == other.itemIds
            && message == other.message
            && unknownFields == other.unknownFields
    }

    /**
     * Uses the same five fields as equals, so equal instances give equal hashes.
     */
    override fun hashCode(): Int {
        var result = requiredMaxPrice.hashCode()
        result = result * 31 + reason.hashCode()
        result = result * 31 + itemIds.hashCode()
        result = result * 31 + message.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    class Builder {
        var requiredMaxPrice: Int = DEFAULT_REQUIRED_MAX_PRICE
        var reason: CipErrorReason = DEFAULT_REASON
        var itemIds: List<String> = DEFAULT_ITEM_IDS
        var message: AttributedString = DEFAULT_MESSAGE
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Each setter turns null into the field's default and returns the builder so calls can be
         * chained.
         */
        fun requiredMaxPrice(requiredMaxPrice: Int?): Builder {
            this.requiredMaxPrice = requiredMaxPrice ?: DEFAULT_REQUIRED_MAX_PRICE
            return this
        }

        fun reason(reason: CipErrorReason?): Builder {
            this.reason = reason ?: DEFAULT_REASON
            return this
        }

        fun itemIds(itemIds: List<String>?): Builder {
            this.itemIds = itemIds ?: DEFAULT_ITEM_IDS
            return this
        }

        fun message(message: AttributedString?): Builder {
            this.message = message ?: DEFAULT_MESSAGE
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): CipError {
            // The private setters can be reached here because Builder is nested inside CipError.
            return CipError().apply {
                this.requiredMaxPrice = this@Builder.requiredMaxPrice
                this.reason = this@Builder.reason
                this.itemIds = this@Builder.itemIds
                this.message = this@Builder.message
                this.unknownFields = this@Builder.unknownFields
            }
        }
    }

    companion object : Message.Companion<CipError> {
        @JvmField
        val DEFAULT_REQUIRED_MAX_PRICE: Int = 0

        @JvmField
        val DEFAULT_REASON: CipErrorReason = CipErrorReason.fromValue(0)

        @JvmField
        val DEFAULT_ITEM_IDS: List<String> = listOf()

        @JvmField
        val DEFAULT_MESSAGE: AttributedString = AttributedString()

        /**
         * Starts from an instance with every field at its default.
         */
        fun with(block: Builder.() -> Unit): CipError {
            return CipError().copy(block)
        }

        @JvmStatic
        infix fun decode(arr: ByteArray): CipError {
            return protoUnmarshal(arr)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CipError {
            var requiredMaxPrice = 0
            var reason: CipErrorReason = CipErrorReason.fromValue(0)
            var itemIds: List<String> = listOf()
            var message: AttributedString = AttributedString()

            while (true) {
                // A tag of 0 marks the end of input.
                when (protoUnmarshal.readTag()) {
                    0 -> break
                    // If a scalar tag appears more than once, the last value read wins.
                    8 -> requiredMaxPrice = protoUnmarshal.readInt32()
                    16 -> reason = protoUnmarshal.readEnum(CipErrorReason.Companion)
                    // Each occurrence is added to the list collected so far.
                    26 -> itemIds = protoUnmarshal.readRepeated(itemIds, true, protoUnmarshal::readString)
                    // A later occurrence replaces the earlier message rather than merging with it.
                    34 -> message = protoUnmarshal.readMessage(AttributedString.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }

            // The unknown tags skipped by unknownField() are collected by the unmarshaller and
            // attached to the result here.
            return Builder()
                .requiredMaxPrice(requiredMaxPrice)
                .reason(reason)
                .itemIds(itemIds)
                .message(message)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }
    }
}
