/*
 * A protobuf-style message for a banner that holds an enum kind, attributed text, a button, a
 * colour enum and a string item id. It also keeps unknown fields so they can be written back out.
 * Properties have private setters, so instances come only from the nested Builder, reached through
 * with, copy or newBuilder. Encoding goes from protoMarshal to protoMarshalImpl, and protoSizeImpl
 * repeats the same default checks so the reported size matches the bytes. Decoding is the
 * companion's tag loop, which ends by building through the Builder.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class ItemDetailCTABannerContent : Message<ItemDetailCTABannerContent>, Serializable {

    /**
     * Type.fromValue(0) gives TYPE_UNKNOWN, which equals DEFAULT_TYPE, so a fresh instance writes
     * nothing for this field.
     */
    var type: Type = Type.fromValue(0)
        private set

    var message: AttributedString = AttributedString()
        private set

    var cta: DesignSystem.Button = DesignSystem.Button()
        private set

    /**
     * Built the same way as DEFAULT_BACKGROUND_COLOR, so an untouched instance skips this field
     * when marshalled and sized.
     */
    var backgroundColor: DesignSystem.Color = DesignSystem.Color.fromValue(0)
        private set

    var itemId: String = ""
        private set

    /**
     * Holds input that protoUnmarshal did not recognise. protoMarshalImpl writes it back, and
     * protoSizeImpl counts it.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * A mutable staging object whose fields start at the companion defaults. Each setter returns
     * this so calls can be chained, as newBuilder and protoUnmarshal do.
     */
    public class Builder {
        public var type: Type = DEFAULT_TYPE
        public var message: AttributedString = DEFAULT_MESSAGE
        public var cta: DesignSystem.Button = DEFAULT_CTA
        public var backgroundColor: DesignSystem.Color = DEFAULT_BACKGROUND_COLOR
        public var itemId: String = DEFAULT_ITEM_ID
        public var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Sets the value for [ItemDetailCTABannerContent.type]. Pass null to reset its value to default.
         */
        public fun type(type: Type?): Builder {
            // A null argument falls back to the default instead of being stored, so the built
            // message never holds null.
            this.type = type ?: DEFAULT_TYPE
            return this
        }

        /**
         * Sets the value for [ItemDetailCTABannerContent.message]. Pass null to reset its value to default.
         */
        public fun message(message: AttributedString?): Builder {
            this.message = message ?: DEFAULT_MESSAGE
            return this
        }

        /**
         * Sets the value for [ItemDetailCTABannerContent.cta]. Pass null to reset its value to default.
         */
        public fun cta(button: DesignSystem.Button?): Builder {
            this.cta = button ?: DEFAULT_CTA
            return this
        }

        /**
         * Sets the value for [ItemDetailCTABannerContent.backgroundColor]. Pass null to reset its value to default.
         */
        public fun backgroundColor(color: DesignSystem.Color?): Builder {
            this.backgroundColor = color ?: DEFAULT_BACKGROUND_COLOR
            return this
        }

        /**
         * Sets the value for [ItemDetailCTABannerContent.itemId]. Pass null to reset its value to default.
         */
        public fun itemId(itemId: String?): Builder {
            this.itemId = itemId ?: DEFAULT_ITEM_ID
            return this
        }

        /**
         * Sets the value for [ItemDetailCTABannerContent.unknownFields].
         */
        public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Returns an immutable instance of [ItemDetailCTABannerContent].
         */
        public fun build(): ItemDetailCTABannerContent {
            // The Builder can assign the message's private setters because it is nested. Changing
            // the builder after build() reassigns only the builder's own vars, not the returned
            // object's.
            val struct = ItemDetailCTABannerContent()
            struct.type = this.type
            struct.message = this.message
            struct.cta = this.cta
            struct.backgroundColor = this.backgroundColor
            struct.itemId = this.itemId
            struct.unknownFields = this.unknownFields
            return struct
        }
    }

    /**
     * Starts from newBuilder, so any field the block leaves alone keeps this instance's value. The
     * receiver itself is never changed.
     */
    public fun copy(block: Builder.() -> Unit): ItemDetailCTABannerContent {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    public fun encode(): ByteArray {
        return this.protoMarshal()
    }

    public override fun equals(other: Any?): Boolean {
        // Compares all six fields, including unknownFields, so two messages that differ only in
        // unrecognised input are not equal.
        return other is ItemDetailCTABannerContent && this.type == other.type && this.message == other.message && this.cta == other.cta && this.backgroundColor == other.backgroundColor && this.itemId == other.itemId && this.unknownFields == other.unknownFields
    }

    public override val protoSize: Int get() {
        return protoSizeImpl()
    }

    public override fun hashCode(): Int {
        // Combines the same six fields as equals with the usual 31 multiplier, keeping hashCode
        // consistent with equals.
        var result = type.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + cta.hashCode()
        result = 31 * result + backgroundColor.hashCode()
        result = 31 * result + itemId.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    public fun newBuilder(): Builder {
        // None of these values is null, so each setter simply assigns and never falls back to its
        // default.
        return Builder().type(type).message(message).cta(cta).backgroundColor(backgroundColor).itemId(itemId).unknownFields(unknownFields)
    }

    public override fun protoMarshal(): ByteArray {
        return super.protoMarshal()
    }

    public override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    /**
     * Writes fields in field-number order and skips any that equal their default. A message with
     * all defaults and no unknown fields therefore encodes to an empty array.
     */
    public fun ItemDetailCTABannerContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (this.type != DEFAULT_TYPE) {
            // 8 is field 1 shifted left by three bits with wire type 0 (varint): 1<<3|0.
            protoMarshal.writeTag(8).writeEnum(this.type)
        }
        if (this.message != DEFAULT_MESSAGE) {
            // 18 is field 2 with wire type 2 (length-delimited): 2<<3|2. The cta tag 26 is 3<<3|2
            // in the same way.
            protoMarshal.writeTag(18).writeMessage(this.message)
        }
        if (this.cta != DEFAULT_CTA) {
            protoMarshal.writeTag(26).writeMessage(this.cta)
        }
        if (this.backgroundColor != DEFAULT_BACKGROUND_COLOR) {
            // 32 is field 4 with wire type 0: 4<<3|0.
            protoMarshal.writeTag(32).writeEnum(this.backgroundColor)
        }
        if (this.itemId != DEFAULT_ITEM_ID) {
            // 82 is field 10 with wire type 2: 10<<3|2 = 80+2.
            protoMarshal.writeTag(82).writeString(this.itemId)
        }
        if (this.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(this.unknownFields)
        }
    }

    /**
     * If the argument is null, the receiver is returned unchanged. Otherwise the builder starts
     * from plus's values, so a bare `message` or `cta` inside the block means plus's value.
     */
    public fun ItemDetailCTABannerContent.protoMergeImpl(plus: ItemDetailCTABannerContent?): ItemDetailCTABannerContent {
        // Scalars come from the other message; nested messages and unknown fields are merged
        return plus?.copy {
            message = this@protoMergeImpl.message.plus(plus.message) ?: message
            cta = this@protoMergeImpl.cta.plus(plus.cta) ?: cta
            // With Kotlin's map plus, entries from plus replace the receiver's entries when keys
            // collide.
            unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
        } ?: this
    }

    /**
     * Uses the same conditions as protoMarshalImpl, so the size equals the marshalled length.
     * Sizer.tagSize takes the field numbers 1, 2, 3, 4 and 10, not the combined tags written by
     * protoMarshalImpl.
     */
    public fun ItemDetailCTABannerContent.protoSizeImpl(): Int {
        var size = 0
        if (this.type != DEFAULT_TYPE) {
            size += Sizer.tagSize(1)
            size += Sizer.enumSize(this.type)
        }
        if (this.message != DEFAULT_MESSAGE) {
            size += Sizer.tagSize(2)
            size += Sizer.messageSize(this.message)
        }
        if (this.cta != DEFAULT_CTA) {
            size += Sizer.tagSize(3)
            size += Sizer.messageSize(this.cta)
        }
        if (this.backgroundColor != DEFAULT_BACKGROUND_COLOR) {
            size += Sizer.tagSize(4)
            size += Sizer.enumSize(this.backgroundColor)
        }
        if (this.itemId != DEFAULT_ITEM_ID) {
            size += Sizer.tagSize(10)
            size += Sizer.stringSize(this.itemId)
        }
        // Each unknown field supplies its own encoded size.
        this.unknownFields.forEach { (_, field) ->
            size += field.size()
        }
        return size
    }

    /**
     * Lets callers write a + b, which merges b into a through protoMergeImpl.
     */
    public override operator fun plus(other: ItemDetailCTABannerContent?): ItemDetailCTABannerContent {
        return this.protoMergeImpl(other)
    }

    public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailCTABannerContent {
        // Ignores the receiver's contents and decodes a fresh message through the companion.
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    /**
     * value is the number sent on the wire, and fromValue maps it back.
     */
    public enum class Type(
        public override val value: Int,
    ) : Message.Enum {
        TYPE_UNKNOWN(0),
        TYPE_SELL_SIMILAR_ITEM(1),
        TYPE_REQUEST_AUTHENTICATE(2),
        TYPE_REQUEST_LORDEMEX_NOW(3),
        TYPE_BUY_NOW(4);

        public override fun toString(): String = name

        public companion object : Message.Enum.Companion<Type> {
            @JvmStatic
            public override fun fromValue(`value`: Int): Type = when (value) {
                0 -> TYPE_UNKNOWN
                1 -> TYPE_SELL_SIMILAR_ITEM
                2 -> TYPE_REQUEST_AUTHENTICATE
                3 -> TYPE_REQUEST_LORDEMEX_NOW
                4 -> TYPE_BUY_NOW
                else -> TYPE_UNKNOWN
            }

            @JvmStatic
            public fun fromName(`name`: String): Type = when (name) {
                "TYPE_UNKNOWN" -> TYPE_UNKNOWN
                "TYPE_SELL_SIMILAR_ITEM" -> TYPE_SELL_SIMILAR_ITEM
                "TYPE_REQUEST_AUTHENTICATE" -> TYPE_REQUEST_AUTHENTICATE
                "TYPE_REQUEST_LORDEMEX_NOW" -> TYPE_REQUEST_LORDEMEX_NOW
                "TYPE_BUY_NOW" -> TYPE_BUY_NOW
                else -> TYPE_UNKNOWN
            }
        }
    }

    /**
     * These defaults are the Builder's starting values and also the baseline that marshal and size
     * compare against to decide which fields to skip.
     */
    public companion object : Message.Companion<ItemDetailCTABannerContent> {
        @JvmField
        public val DEFAULT_TYPE: Type = Type.fromValue(0)

        @JvmField
        public val DEFAULT_MESSAGE: AttributedString = AttributedString()

        @JvmField
        public val DEFAULT_CTA: DesignSystem.Button = DesignSystem.Button()

        @JvmField
        public val DEFAULT_BACKGROUND_COLOR: DesignSystem.Color = DesignSystem.Color.fromValue(0)

        @JvmField
        public val DEFAULT_ITEM_ID: String = ""

        /**
         * Builds from an all-default instance, so only the fields the block sets differ from the
         * defaults.
         */
        public fun with(block: Builder.() -> Unit): ItemDetailCTABannerContent = ItemDetailCTABannerContent().copy(block)

        @JvmStatic
        public fun decode(arr: ByteArray): ItemDetailCTABannerContent {
            return protoUnmarshal(arr)
        }

        public override fun protoUnmarshal(arr: ByteArray): ItemDetailCTABannerContent {
            return super.protoUnmarshal(arr)
        }

        public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailCTABannerContent {
            // Each local starts at its default, so a field missing from the input stays at its
            // default. If a tag repeats, the later value replaces the earlier one, and nested
            // messages are replaced rather than merged.
            var type: Type = Type.fromValue(0)
            var message: AttributedString = AttributedString()
            var cta: DesignSystem.Button = DesignSystem.Button()
            var backgroundColor: DesignSystem.Color = DesignSystem.Color.fromValue(0)
            var itemId: String = ""
            while (true) {
                // A tag this loop does not match is handed to unknownField, which keeps it for the
                // unknownFields read when the loop finishes.
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 means the input is exhausted. The message is then built from the
                    // locals together with the unknown fields the unmarshaller gathered.
                    0 -> return Builder().type(type).message(message).cta(cta).backgroundColor(backgroundColor).itemId(itemId).unknownFields(protoUnmarshal.unknownFields()).build()
                    8 -> type = protoUnmarshal.readEnum(Type)
                    18 -> message = protoUnmarshal.readMessage<AttributedString>(AttributedString)
                    26 -> cta = protoUnmarshal.readMessage<DesignSystem.Button>(DesignSystem.Button)
                    32 -> backgroundColor = protoUnmarshal.readEnum(DesignSystem.Color)
                    82 -> itemId = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
