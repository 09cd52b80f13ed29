/*
 * Holds a protobuf message with an enum kind, a nested AttributedString, an image URL and a list
 * of int32 ids, plus any unrecognised fields kept from decoding. Outside code cannot assign its
 * fields. Every change goes through Builder, reached via newBuilder, copy or the companion's with,
 * and build returns a fresh object. The companion's protoUnmarshal reads tags into locals and then
 * builds the result. protoMarshalImpl writes only non-default fields, and protoSizeImpl must count
 * them under exactly the same conditions so the size matches the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class OrderStatusCtaContent : Message<OrderStatusCtaContent>, Serializable {

    /**
     * Entries the decoder could not match to a known tag; they are written back by
     * protoMarshalImpl and counted in protoSizeImpl, so unrecognised data survives a decode and
     * re-encode.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set
    var kind: OrderStatusCtaContent.Kind = OrderStatusCtaContent.Kind.fromValue(0)
        private set
    var message: AttributedString = AttributedString()
        private set
    var imageUrl: String = ""
        private set
    var availableShippingClassIds: List<Int> = emptyList()
        private set

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoMarshal(protoMarshal: Marshaller) {
        protoMarshalImpl(protoMarshal)
    }

    override operator fun plus(values: OrderStatusCtaContent?): OrderStatusCtaContent {
        return protoMergeImpl(values)
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * The receiver's own fields play no part; a new instance is decoded through the companion.
     */
    override fun protoUnmarshal(unmarshaller: Unmarshaller): OrderStatusCtaContent = Companion.protoUnmarshal(unmarshaller)

    /**
     * The builder starts from this instance's values, so the block only needs to set the fields it
     * changes, and this instance is left as it was.
     */
    fun copy(block: Builder.() -> Unit): OrderStatusCtaContent {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        if (other is OrderStatusCtaContent) {
            // unknownFields takes part too, so two instances that differ only in unrecognised data
            // are not equal.
            return kind == other.kind && message == other.message && imageUrl == other.imageUrl && availableShippingClassIds == other.availableShippingClassIds && unknownFields == other.unknownFields
        }
        return false
    }

    override fun hashCode(): Int {
        // Uses the same five fields as equals, with the usual 31 multiplier, so equal instances
        // hash alike.
        var result = kind.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + availableShippingClassIds.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): OrderStatusCtaContent.Builder = OrderStatusCtaContent.Builder().kind(this.kind)
        .message(this.message)
        .imageUrl(this.imageUrl)
        .availableShippingClassIds(this.availableShippingClassIds)
        .unknownFields(this.unknownFields)

    fun OrderStatusCtaContent.protoMarshalImpl(protoMarshal: Marshaller) {
        // Each tag is the field number shifted left by three plus the wire type: 8 is field 1 as a
        // varint, 18, 26 and 34 are fields 2, 3 and 4 length-delimited.
        if (this.kind != DEFAULT_KIND) {
            protoMarshal.writeTag(8).writeEnum(this.kind)
        }
        if (this.message != DEFAULT_MESSAGE) {
            protoMarshal.writeTag(18).writeMessage(this.message)
        }
        if (this.imageUrl != DEFAULT_IMAGE_URL) {
            protoMarshal.writeTag(26).writeString(this.imageUrl)
        }
        if (this.availableShippingClassIds.isNotEmpty()) {
            // The ids go out packed under one length-delimited tag; an empty list writes nothing
            // at all.
            protoMarshal.writeTag(34).writePackedRepeated(this.availableShippingClassIds, { Sizer.int32Size(it) }, { protoMarshal.writeInt32(it) })
        }
        if (this.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(this.unknownFields)
        }
    }

    // The merged message is built from the other message's builder.
    fun OrderStatusCtaContent.protoMergeImpl(values: OrderStatusCtaContent?): OrderStatusCtaContent =
            if (values != null) values.copy {
                // Kind and imageUrl come from values unchanged, even when they hold defaults. Only
                // message, the id list and unknownFields are combined. If plus yields null, the
                // builder keeps its own message, which is values.message.
                message = this@protoMergeImpl.message.plus(values.message) ?: this.message
                // The lists are concatenated in order, e.g. [1, 2] merged with [3] gives [1, 2,
                // 3].
                availableShippingClassIds = this@protoMergeImpl.availableShippingClassIds + values.availableShippingClassIds
                // On a key present in both maps, the entry from values replaces this one.
                unknownFields = this@protoMergeImpl.unknownFields + values.unknownFields
            } else{
                this
            }

    fun OrderStatusCtaContent.protoSizeImpl(): Int {
        var protoSize = 0
        if (this.kind != DEFAULT_KIND) {
            protoSize += Sizer.tagSize(1) + Sizer.enumSize(this.kind)
        }
        if (this.message != DEFAULT_MESSAGE) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(this.message)
        }
        if (this.imageUrl != DEFAULT_IMAGE_URL) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(this.imageUrl)
        }
        if (this.availableShippingClassIds.isNotEmpty()) {
            protoSize += Sizer.tagSize(4) + Sizer.packedRepeatedSize(this.availableShippingClassIds, { Sizer.int32Size(it) })
        }
        // Unknown fields are always added, each contributing its own size(); an empty map adds 0.
        protoSize += this.unknownFields.entries.fold(0) { a, b -> a + b.value.size() }
        return protoSize
    }

    enum class Kind(override val value: Int) : Message.Enum {
        KIND_UNKNOWN(0),
        KIND_INVITE(1),
        KIND_UPGRADE_TO_PACK_AND_SHIP(2),
        KIND_REMOVE_LISTING(3),
        KIND_PURCHASE_WARRANTY(4);

        override fun toString(): String = name

        companion object : Message.Enum.Companion<Kind> {
            @JvmStatic
            override fun fromValue(value: Int): Kind = when (value) {
                0 -> KIND_UNKNOWN
                1 -> KIND_INVITE
                2 -> KIND_UPGRADE_TO_PACK_AND_SHIP
                3 -> KIND_REMOVE_LISTING
                4 -> KIND_PURCHASE_WARRANTY
                else -> KIND_UNKNOWN
            }

            @JvmStatic
            fun fromName(name: String): Kind = when (name) {
                "KIND_UNKNOWN" -> KIND_UNKNOWN
                "KIND_INVITE" -> KIND_INVITE
                "KIND_UPGRADE_TO_PACK_AND_SHIP" -> KIND_UPGRADE_TO_PACK_AND_SHIP
                "KIND_REMOVE_LISTING" -> KIND_REMOVE_LISTING
                "KIND_PURCHASE_WARRANTY" -> KIND_PURCHASE_WARRANTY
                else -> KIND_UNKNOWN
            }
        }
    }

    class Builder {

        var kind: OrderStatusCtaContent.Kind = DEFAULT_KIND
        var message: AttributedString = DEFAULT_MESSAGE
        var imageUrl: String = DEFAULT_IMAGE_URL
        var availableShippingClassIds: List<Int> = DEFAULT_AVAILABLE_SHIPPING_CLASS_IDS
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * A null argument resets the field to its default rather than leaving it unchanged; the
         * same holds for the next three setters.
         */
        fun kind(kind: OrderStatusCtaContent.Kind?) = apply { this.kind = kind ?: DEFAULT_KIND }
        fun message(message: AttributedString?) = apply { this.message = message ?: DEFAULT_MESSAGE }
        fun imageUrl(imageUrl: String?) = apply { this.imageUrl = imageUrl ?: DEFAULT_IMAGE_URL }
        fun availableShippingClassIds(availableShippingClassIds: List<Int>?) = apply {
            this.availableShippingClassIds = availableShippingClassIds ?: DEFAULT_AVAILABLE_SHIPPING_CLASS_IDS
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): OrderStatusCtaContent {
            // A new instance is filled through the private setters, which this nested class can
            // reach, so the Builder's later edits never touch objects already built.
            val content = OrderStatusCtaContent()
            content.kind = kind
            content.message = message
            content.imageUrl = imageUrl
            content.availableShippingClassIds = availableShippingClassIds
            content.unknownFields = unknownFields
            return content
        }
    }

    companion object : Message.Companion<OrderStatusCtaContent> {
        @JvmField
        val DEFAULT_KIND = OrderStatusCtaContent.Kind.fromValue(0)
        @JvmField
        val DEFAULT_MESSAGE = AttributedString()
        @JvmField
        val DEFAULT_AVAILABLE_SHIPPING_CLASS_IDS = emptyList<Int>()
        @JvmField
        val DEFAULT_IMAGE_URL = ""

        /**
         * Starts from an all-default instance, so any field the block does not set keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): OrderStatusCtaContent = OrderStatusCtaContent().copy(block = block)

        @JvmStatic
        fun decode(arr: ByteArray): OrderStatusCtaContent = protoUnmarshal(arr = arr)

        override fun protoUnmarshal(unmarshaller: Unmarshaller): OrderStatusCtaContent {
            var kind: OrderStatusCtaContent.Kind = OrderStatusCtaContent.Kind.fromValue(0)
            var message: AttributedString = AttributedString()
            var imageUrl: String = ""
            var availableShippingClassIds: List<Int> = emptyList()

            while (true) {
                when (unmarshaller.readTag()) {
                    // A tag of 0 ends the loop; the fields read so far and the unknown fields the
                    // unmarshaller collected form the result.
                    0 -> return OrderStatusCtaContent.Builder()
                            .kind(kind)
                            .message(message)
                            .imageUrl(imageUrl)
                            .availableShippingClassIds(availableShippingClassIds)
                            .unknownFields(unmarshaller.unknownFields())
                            .build()
                    // If a tag appears more than once, the last value read overwrites earlier ones
                    // for these three fields.
                    8 -> kind = unmarshaller.readEnum(Kind)
                    18 -> message = unmarshaller.readMessage(AttributedString)
                    26 -> imageUrl = unmarshaller.readString()
                    // 32 is field 4 sent as a single varint and 34 the packed form, so both
                    // encodings are accepted. The list read so far is passed in with each call.
                    32, 34 -> availableShippingClassIds = unmarshaller.readRepeated(availableShippingClassIds, false, { unmarshaller.readInt32() })
                    else -> unmarshaller.unknownField()
                }
            }
        }
    }
}
