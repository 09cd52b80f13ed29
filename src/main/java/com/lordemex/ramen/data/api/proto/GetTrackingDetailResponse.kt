/*
 * Holds one tracking-detail response as an immutable protobuf message with five fields: two nested
 * messages and three strings, plus any unrecognised fields kept so they survive re-encoding.
 * Instances come only from Builder, either directly, through copy or with, or from the companion's
 * tag loop that reads the wire format; build is the only place the private setters are assigned.
 * protoMarshalImpl and protoSizeImpl walk the same fields in field-number order and skip any field
 * equal to its default, so the two must change together. The plus operator merges two messages by
 * copying the right-hand one and folding in the left-hand nested messages and unknown fields.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.Unmarshaller

class GetTrackingDetailResponse : Message<GetTrackingDetailResponse>, Serializable {
    /**
     * newBuilder preloads every current value, so the block only needs to set what changes, and
     * the receiver keeps its own values.
     */
    fun copy(block: GetTrackingDetailResponse.Builder.() -> kotlin.Unit): GetTrackingDetailResponse = newBuilder().apply(block).build()

    /**
     * Compares the same six properties that hashCode mixes, unknown fields included, so two
     * messages that differ only in an unrecognised field are unequal.
     */
    override fun equals(other: Any?): Boolean = other is GetTrackingDetailResponse && contents == other.contents && orderId == other.orderId && buyerId == other.buyerId && sellerId == other.sellerId && self == other.self && unknownFields == other.unknownFields

    override fun hashCode(): Int {
        // Standard 31-multiplier mix; Int overflow simply wraps around.
        var result: Int = contents.hashCode()
        result = result * 31 + orderId.hashCode()
        result = result * 31 + buyerId.hashCode()
        result = result * 31 + sellerId.hashCode()
        result = result * 31 + self.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    var contents: com.lordemex.ramen.data.api.proto.TrackingDetailContents = com.lordemex.ramen.data.api.proto.TrackingDetailContents()
        private set

    var orderId: String = ""
        private set

    var buyerId: String = ""
        private set

    var sellerId: String = ""
        private set

    var self: com.lordemex.ramen.data.api.proto.UserSelf = com.lordemex.ramen.data.api.proto.UserSelf()
        private set

    var unknownFields: Map<Int, jp.co.panpanini.UnknownField> = emptyMap()
        private set

    fun newBuilder(): GetTrackingDetailResponse.Builder = Builder()
            .contents(contents)
            .orderId(orderId)
            .buyerId(buyerId)
            .sellerId(sellerId)
            .self(self)
            .unknownFields(unknownFields)

    fun encode(): ByteArray = protoMarshal()

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * A null right-hand side returns this message unchanged.
     */
    override operator fun plus(other: GetTrackingDetailResponse?): GetTrackingDetailResponse = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Ignores the receiver's values and decodes a fresh message through the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetTrackingDetailResponse = Companion.protoUnmarshal(protoUnmarshal)

    fun GetTrackingDetailResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // A field equal to its default is omitted, so an orderId of "" writes nothing and still
        // reads back as "". Each tag is (field number << 3) | 2, the length-delimited wire type:
        // field 1 gives 10 and field 5 gives 42.
        if (contents != DEFAULT_CONTENTS) {
            protoMarshal.writeTag(10).writeMessage(contents)
        }
        if (orderId != DEFAULT_ORDER_ID) {
            protoMarshal.writeTag(18).writeString(orderId)
        }
        if (buyerId != DEFAULT_BUYER_ID) {
            protoMarshal.writeTag(26).writeString(buyerId)
        }
        if (sellerId != DEFAULT_SELLER_ID) {
            protoMarshal.writeTag(34).writeString(sellerId)
        }
        if (self != DEFAULT_SELF) {
            protoMarshal.writeTag(42).writeMessage(self)
        }
        // Unknown fields are written last, after all known fields.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // The builder starts from other's values; nested messages are merged through their own plus.
    fun GetTrackingDetailResponse.protoMergeImpl(other: GetTrackingDetailResponse?): GetTrackingDetailResponse = other?.copy {
        // The scalar strings keep other's values, while each nested message is combined with this
        // side as the receiver of plus.
        contents = this@protoMergeImpl.contents?.plus(other.contents) ?: contents
        self = this@protoMergeImpl.self?.plus(other.self) ?: self
        // Map plus lets other's entry replace this one's when both carry the same field number.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Keeps the same conditions as protoMarshalImpl so the total matches the bytes it writes;
     * Sizer.tagSize takes the bare field number (1), not the full tag (10).
     */
    fun GetTrackingDetailResponse.protoSizeImpl(): Int {
        var size = 0
        if (contents != DEFAULT_CONTENTS) {
            size += Sizer.tagSize(1)
            size += Sizer.messageSize(contents)
        }
        if (orderId != DEFAULT_ORDER_ID) {
            size += Sizer.tagSize(2)
            size += Sizer.stringSize(orderId)
        }
        if (buyerId != DEFAULT_BUYER_ID) {
            size += Sizer.tagSize(3)
            size += Sizer.stringSize(buyerId)
        }
        if (sellerId != DEFAULT_SELLER_ID) {
            size += Sizer.tagSize(4)
            size += Sizer.stringSize(sellerId)
        }
        if (self != DEFAULT_SELF) {
            size += Sizer.tagSize(5)
            size += Sizer.messageSize(self)
        }
        // Each stored unknown field reports its own encoded size.
        for (entry in unknownFields.entries) {
            size += entry.value.size()
        }
        return size
    }

    /**
     * Mutable staging area in which every property starts at its companion default.
     */
    class Builder {
        var contents: com.lordemex.ramen.data.api.proto.TrackingDetailContents = DEFAULT_CONTENTS

        var orderId: String = DEFAULT_ORDER_ID

        var buyerId: String = DEFAULT_BUYER_ID

        var sellerId: String = DEFAULT_SELLER_ID

        var self: com.lordemex.ramen.data.api.proto.UserSelf = DEFAULT_SELF

        var unknownFields: Map<Int, jp.co.panpanini.UnknownField> = emptyMap()

        /**
         * A null argument falls back to the default, so Builder().contents(null) leaves an empty
         * TrackingDetailContents.
         */
        fun contents(contents: com.lordemex.ramen.data.api.proto.TrackingDetailContents?): GetTrackingDetailResponse.Builder = apply { this.contents = contents ?: DEFAULT_CONTENTS }

        fun orderId(orderId: String?): GetTrackingDetailResponse.Builder = apply { this.orderId = orderId ?: DEFAULT_ORDER_ID }

        fun buyerId(buyerId: String?): GetTrackingDetailResponse.Builder = apply { this.buyerId = buyerId ?: DEFAULT_BUYER_ID }

        fun sellerId(sellerId: String?): GetTrackingDetailResponse.Builder = apply { this.sellerId = sellerId ?: DEFAULT_SELLER_ID }

        fun self(self: com.lordemex.ramen.data.api.proto.UserSelf?): GetTrackingDetailResponse.Builder = apply { this.self = self ?: DEFAULT_SELF }

        fun unknownFields(unknownFields: Map<Int, jp.co.panpanini.UnknownField>): GetTrackingDetailResponse.Builder = apply { this.unknownFields = unknownFields }

        /**
         * The private setters are reachable here because Builder is nested inside the message
         * class.
         */
        fun build(): GetTrackingDetailResponse = GetTrackingDetailResponse().also { response ->
            response.contents = contents
            response.orderId = orderId
            response.buyerId = buyerId
            response.sellerId = sellerId
            response.self = self
            response.unknownFields = unknownFields
        }
    }

    companion object: Message.Companion<GetTrackingDetailResponse> {
        /**
         * Fields are compared to these defaults with equals, so any nested message equal to an
         * empty one counts as default and is skipped when encoding.
         */
        @JvmField
        val DEFAULT_CONTENTS: com.lordemex.ramen.data.api.proto.TrackingDetailContents = com.lordemex.ramen.data.api.proto.TrackingDetailContents()

        @JvmField
        val DEFAULT_ORDER_ID: String = ""

        @JvmField
        val DEFAULT_BUYER_ID: String = ""

        @JvmField
        val DEFAULT_SELLER_ID: String = ""

        @JvmField
        val DEFAULT_SELF: com.lordemex.ramen.data.api.proto.UserSelf = com.lordemex.ramen.data.api.proto.UserSelf()

        /**
         * Starts from an all-default message, so the block only sets the fields it needs.
         */
        fun with(block: GetTrackingDetailResponse.Builder.() -> kotlin.Unit): GetTrackingDetailResponse = GetTrackingDetailResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetTrackingDetailResponse {
            var contents = com.lordemex.ramen.data.api.proto.TrackingDetailContents()
            var self = com.lordemex.ramen.data.api.proto.UserSelf()
            var orderId = ""
            var buyerId = ""
            var sellerId = ""
            // Reads tags until readTag returns 0, the end of input. A tag seen twice keeps only
            // its last value, and a repeated nested message replaces the earlier one rather than
            // merging with it.
            while (true) {
                // Any tag other than the five known ones is passed to unknownField, and the
                // entries collected that way are attached when tag 0 builds the result.
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                            .contents(contents)
                            .orderId(orderId)
                            .buyerId(buyerId)
                            .sellerId(sellerId)
                            .self(self)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    10 -> contents = protoUnmarshal.readMessage(com.lordemex.ramen.data.api.proto.TrackingDetailContents.Companion)
                    18 -> orderId = protoUnmarshal.readString()
                    26 -> buyerId = protoUnmarshal.readString()
                    34 -> sellerId = protoUnmarshal.readString()
                    42 -> self = protoUnmarshal.readMessage(com.lordemex.ramen.data.api.proto.UserSelf.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray): GetTrackingDetailResponse = protoUnmarshal(arr)
    }
}
