/*
 * Holds a protobuf message of four integer fields, written with a Marshaller and read back from an
 * Unmarshaller. Instances are only filled through Builder.build, because every property has a
 * private setter, and copy, with and the companion's decoder all go through a Builder. Encoding
 * skips any field still equal to its DEFAULT_ constant, and protoSizeImpl counts fields by the
 * same rule. Decoding puts skipped fields back to those defaults, so a round trip gives an equal
 * message. Tags the decoder does not know are kept in unknownFields and written back out on
 * encode.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class PromotionSalesFeeRightResponse : Message<PromotionSalesFeeRightResponse>, Serializable {
    /** 権利ID */
    var id: Int = DEFAULT_ID
        private set
    var numMaxItems: Int = DEFAULT_NUM_MAX_ITEMS
        private set
    var expired: Long = DEFAULT_EXPIRED
        private set
    /** 権利が発行された日時 */
    var created: Long = DEFAULT_CREATED
        private set
    /**
     * Fields read from the wire whose tag matched no known field, keyed by number and kept so that
     * re-encoding does not drop them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Seeds a Builder with this message's current values and lets block override some of them,
     * then builds a new message; this instance is not changed.
     */
    fun copy(block: Builder.() -> Unit): PromotionSalesFeeRightResponse {
        return newBuilder().apply(block).build()
    }

    override operator fun plus(other: PromotionSalesFeeRightResponse?): PromotionSalesFeeRightResponse {
        return protoMergeImpl(other)
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PromotionSalesFeeRightResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = protoMarshal()

    /**
     * Carries every value, unknownFields included, so building it with no changes gives a message
     * equal to this one.
     */
    fun newBuilder() = Builder()
        .id(id)
        .numMaxItems(numMaxItems)
        .expired(expired)
        .created(created)
        .unknownFields(unknownFields)

    override fun equals(other: Any?): Boolean {
        return other is PromotionSalesFeeRightResponse &&
            id == other.id &&
            numMaxItems == other.numMaxItems &&
            expired == other.expired &&
            created == other.created &&
            unknownFields == other.unknownFields
    }

    /**
     * Mixes the same five values that equals compares, so equal messages also hash alike.
     */
    override fun hashCode(): Int {
        return (((id.hashCode() * 31 + numMaxItems.hashCode()) * 31 +
            expired.hashCode()) * 31 + created.hashCode()) * 31 +
            unknownFields.hashCode()
    }

    fun PromotionSalesFeeRightResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // Each tag is the field number shifted left three bits plus wire type 0 for varint; for
        // example, id is (1 shl 3) or 0 = 8. A field equal to its default is not written at all.
        if (id != DEFAULT_ID) protoMarshal.writeTag(8).writeInt32(id)
        if (numMaxItems != DEFAULT_NUM_MAX_ITEMS) protoMarshal.writeTag(16).writeInt32(numMaxItems)
        if (expired != DEFAULT_EXPIRED) protoMarshal.writeTag(24).writeInt64(expired)
        if (created != DEFAULT_CREATED) protoMarshal.writeTag(32).writeInt64(created)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Takes the other message's fields and combines both sets of unknown fields.
    fun PromotionSalesFeeRightResponse.protoMergeImpl(other: PromotionSalesFeeRightResponse?): PromotionSalesFeeRightResponse =
        other?.copy {
            // Every scalar field comes from other. When both maps share a key, the entry from
            // other wins: {5: a} + {5: b, 6: c} gives {5: b, 6: c}. A null other returns this
            // unchanged.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    fun PromotionSalesFeeRightResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (id != DEFAULT_ID) protoSize += Sizer.tagSize(1) + Sizer.int32Size(id)
        if (numMaxItems != DEFAULT_NUM_MAX_ITEMS) protoSize += Sizer.tagSize(2) + Sizer.int32Size(numMaxItems)
        if (expired != DEFAULT_EXPIRED) protoSize += Sizer.tagSize(3) + Sizer.int64Size(expired)
        if (created != DEFAULT_CREATED) protoSize += Sizer.tagSize(4) + Sizer.int64Size(created)
        // Unknown fields add their own stored size. The checks above must match protoMarshalImpl,
        // or protoSize will differ from the number of bytes written.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    class Builder() {
        /** 権利ID */
        var id: Int = DEFAULT_ID
        var numMaxItems: Int = DEFAULT_NUM_MAX_ITEMS
        var expired: Long = DEFAULT_EXPIRED
        /** 権利が発行された日時 */
        var created: Long = DEFAULT_CREATED

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /** 権利ID */
        fun id(id: Int?) = apply { this.id = id ?: DEFAULT_ID }
        /**
         * Passing null to any of these setters resets the field to its default instead of keeping
         * the earlier value.
         */
        fun numMaxItems(numMaxItems: Int?) = apply { this.numMaxItems = numMaxItems ?: DEFAULT_NUM_MAX_ITEMS }
        fun expired(expired: Long?) = apply { this.expired = expired ?: DEFAULT_EXPIRED }
        /** 権利が発行された日時 */
        fun created(created: Long?) = apply { this.created = created ?: DEFAULT_CREATED }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * Assigns through the message's private setters, which this nested class is allowed to
         * reach.
         */
        fun build(): PromotionSalesFeeRightResponse {
            val message = PromotionSalesFeeRightResponse()
            message.id = id
            message.numMaxItems = numMaxItems
            message.expired = expired
            message.created = created
            message.unknownFields = unknownFields
            return message
        }
    }

    companion object : Message.Companion<PromotionSalesFeeRightResponse> {
        const val DEFAULT_ID = 0

        const val DEFAULT_NUM_MAX_ITEMS = 0

        const val DEFAULT_EXPIRED = 0L

        const val DEFAULT_CREATED = 0L

        @JvmStatic
        fun decode(arr: ByteArray): PromotionSalesFeeRightResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PromotionSalesFeeRightResponse {
            var id: Int = DEFAULT_ID
            var numMaxItems: Int = DEFAULT_NUM_MAX_ITEMS
            var expired: Long = DEFAULT_EXPIRED
            var created: Long = DEFAULT_CREATED
            // Loops until readTag returns 0 and only then builds. If a tag appears twice, the last
            // value read wins.
            while (true) {
                // Tags other than 8, 16, 24 and 32 go to unknownField, which stores them so the
                // built message can carry them.
                when (protoUnmarshal.readTag()) {
                    0 -> return PromotionSalesFeeRightResponse.Builder().id(id)
                            .numMaxItems(numMaxItems)
                            .expired(expired)
                            .created(created)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    8 -> id = protoUnmarshal.readInt32()
                    16 -> numMaxItems = protoUnmarshal.readInt32()
                    24 -> expired = protoUnmarshal.readInt64()
                    32 -> created = protoUnmarshal.readInt64()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Starts from an all-default message, so any field that block does not set keeps its
         * DEFAULT_ constant.
         */
        fun with(block: Builder.() -> Unit): PromotionSalesFeeRightResponse {
            return PromotionSalesFeeRightResponse().copy(block)
        }
    }
}
