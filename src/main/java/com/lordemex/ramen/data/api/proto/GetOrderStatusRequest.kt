/*
 * Defines a protobuf message with one string field (field 1) plus any unknown fields, encoded,
 * decoded and sized through the runtime's Marshaller, Unmarshaller and Sizer. Properties can only
 * be set inside the class, so every change goes through Builder, reached via newBuilder, copy or
 * the companion's with, and build returns a new instance. Decoding reads tags until it reaches 0,
 * then assembles the result through the Builder. Encoding and sizing both skip an itemId equal to
 * its default, so the computed size matches the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetOrderStatusRequest : Message<GetOrderStatusRequest>, Serializable {

    var itemId: String = ""
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override operator fun plus(other: GetOrderStatusRequest?): GetOrderStatusRequest = protoMergeImpl(other)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * The receiver's own values are ignored; the result comes entirely from the companion's
     * decoder.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetOrderStatusRequest = Companion.protoUnmarshal(protoUnmarshal)

    fun copy(block: Builder.() -> Unit): GetOrderStatusRequest = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Copies both fields, so building without changes gives a message equal to this one.
     */
    fun newBuilder(): Builder = Builder().itemId(itemId).unknownFields(unknownFields)

    override fun equals(other: Any?): Boolean =
            other is GetOrderStatusRequest &&
            itemId == other.itemId &&
            unknownFields == other.unknownFields

    /**
     * Uses the same two fields as equals, keeping equal messages at equal hash codes.
     */
    override fun hashCode(): Int =
            ((itemId.hashCode()))
                    .let { it * 31 + unknownFields.hashCode() }

    fun GetOrderStatusRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 10 is field 1 with wire type 2 (length-delimited): (1 shl 3) or 2 = 10.
        if (this.itemId != DEFAULT_ITEM_ID) protoMarshal.writeTag(10).writeString(this.itemId)
        if (!this.unknownFields.isEmpty()) protoMarshal.writeUnknownFields(this.unknownFields)
    }

    // Merging keeps the other message, with both unknown-field maps combined on top of it.
    fun GetOrderStatusRequest.protoMergeImpl(other: GetOrderStatusRequest?): GetOrderStatusRequest =
            other?.copy { unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields } ?: this

    fun GetOrderStatusRequest.protoSizeImpl(): Int {
        var protoSize = 0
        // tagSize(1) sizes the same field-1 tag that protoMarshalImpl writes as 10.
        if (this.itemId != DEFAULT_ITEM_ID) protoSize += Sizer.tagSize(1) + Sizer.stringSize(this.itemId)
        protoSize += this.unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    class Builder internal constructor() {
        var itemId: String = DEFAULT_ITEM_ID
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun build(): GetOrderStatusRequest =
                GetOrderStatusRequest()
                        .apply { this.itemId = this@Builder.itemId }
                        .apply { this.unknownFields = this@Builder.unknownFields }

        /**
         * Null is replaced by the default, so the builder's itemId is never null.
         */
        fun itemId(itemId: String?): Builder =
                apply { this.itemId = itemId ?: DEFAULT_ITEM_ID }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder =
                apply { this.unknownFields = unknownFields }
    }

    companion object : Message.Companion<GetOrderStatusRequest> {
        /**
         * This is the value treated as absent by encoding and sizing and substituted for null in
         * the builder.
         */
        @JvmField
        var DEFAULT_ITEM_ID: String = ""

        /**
         * Starts from an empty instance, so fields the block leaves unset keep their defaults.
         */
        fun with(block: Builder.() -> Unit): GetOrderStatusRequest = GetOrderStatusRequest().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): GetOrderStatusRequest = protoUnmarshal(arr)

        override fun protoUnmarshal(arr: ByteArray): GetOrderStatusRequest =
                super.protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetOrderStatusRequest {
            var itemId = ""
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Tag 0 ends the loop; unknown fields gathered during the loop are attached to
                    // the result.
                    0 -> return Builder()
                                .itemId(itemId)
                                .unknownFields(protoUnmarshal.unknownFields())
                                .build()
                    // If field 1 appears more than once, the later value overwrites the earlier
                    // one.
                    10 -> itemId = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
