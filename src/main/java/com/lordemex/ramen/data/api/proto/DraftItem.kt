/*
 * Defines a protobuf message with seven fields plus retained unknown fields, along with its binary
 * encoding, decoding, merging and sizing. Properties have private setters, so values are set only
 * through the nested Builder, which copy, with and the decoder all go through. The companion
 * decoder reads tagged fields into locals until a zero tag, then builds the message. Encoding and
 * sizing walk the same fields in the same order and skip any field equal to its default, so the
 * two must stay in step. The nested Type enum maps wire integers to constants and turns
 * unrecognised values into UNKNOWN.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class DraftItem : Message<DraftItem>, Serializable {

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    /**
     * Merges other onto this via protoMergeImpl; a null other returns this unchanged.
     */
    override operator fun plus(other: DraftItem?): DraftItem {
        return protoMergeImpl(other)
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun equals(o: Any?): Boolean {
        val other = o as? DraftItem ?: return false
        // Equality covers every field including unknownFields, so two messages that differ only in
        // retained unknown data are not equal.
        return this === other || (id == other.id &&
            sellItem == other.sellItem &&
            exhibitToken == other.exhibitToken &&
            created == other.created &&
            updated == other.updated &&
            draftItemId == other.draftItemId &&
            type == other.type &&
            unknownFields == other.unknownFields)
    }

    override fun hashCode(): Int {
        // Uses a 31-multiplier hash over exactly the fields equals compares, which keeps hashCode
        // consistent with equals.
        var result = id.hashCode()
        result = 31 * result + (sellItem.hashCode())
        result = 31 * result + (exhibitToken.hashCode())
        result = 31 * result + (created.hashCode())
        result = 31 * result + (updated.hashCode())
        result = 31 * result + (draftItemId.hashCode())
        result = 31 * result + (type.hashCode())
        result = 31 * result + (unknownFields.hashCode())
        return result
    }

    override fun protoUnmarshal(arr: ByteArray): DraftItem {
        return super.protoUnmarshal(arr)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DraftItem {
        // Delegates to the companion decoder, so the receiver's own field values play no part in
        // the result.
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    override fun protoUnmarshal(inputStream: InputStream) = super.protoUnmarshal(inputStream)

    override fun protoMarshal(): ByteArray {
        return super.protoMarshal()
    }

    fun encode() = protoMarshal()

    /**
     * Copies every field, unknown fields included, into a fresh Builder, so edits to the builder
     * never touch this instance.
     */
    fun newBuilder() = Builder().apply {
        id       = this@DraftItem.id
        sellItem = this@DraftItem.sellItem
        exhibitToken = this@DraftItem.exhibitToken
        created = this@DraftItem.created
        updated = this@DraftItem.updated
        draftItemId = this@DraftItem.draftItemId
        type = this@DraftItem.type
        unknownFields  = this@DraftItem.unknownFields
    }

    /**
     * Returns a new DraftItem with the block's edits applied; for example, copy { id = 5 } keeps
     * all other fields and changes only id.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    var unknownFields: Map<Int, UnknownField> = emptyMap(); private set

    var id: Int = 0; private set

    var sellItem: SellItem = SellItem(); private set

    var exhibitToken: String = ""; private set

    var created: Long  = 0L; private set

    var updated: Long  = 0L; private set

    var draftItemId: String  = ""; private set

    var type: Type  = Type.UNKNOWN; private set

    /**
     * Mutable staging area whose properties start at the companion defaults and are copied into a
     * DraftItem by build.
     */
    class Builder {
        var unknownFields: Map<Int, UnknownField> = emptyMap()
        var id = DEFAULT_ID
        var sellItem = DEFAULT_SELL_ITEM
        var exhibitToken = DEFAULT_EXHIBIT_TOKEN
        var created = DEFAULT_CREATED
        var updated = DEFAULT_UPDATED
        var draftItemId = DEFAULT_DRAFT_ITEM_ID
        var type = DEFAULT_TYPE

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
        /**
         * Each fluent setter treats null as a reset to the default, so id(null) leaves id at 0.
         */
        fun id(value: Int?)       = apply { id = value ?: DEFAULT_ID}
        fun sellItem(item: SellItem?) = apply { sellItem = item ?: DEFAULT_SELL_ITEM}
        fun exhibitToken(value: String?) = apply { exhibitToken = value ?: DEFAULT_EXHIBIT_TOKEN}
        fun created(value: Long?) = apply { created = value ?: DEFAULT_CREATED}
        fun updated(value: Long?) = apply { updated = value ?: DEFAULT_UPDATED}
        fun draftItemId(value: String?) = apply { draftItemId = value ?: DEFAULT_DRAFT_ITEM_ID}
        fun type(type: Type?) = apply { this.type = type ?: DEFAULT_TYPE }

        /**
         * build can assign the private setters because Builder is nested in DraftItem, and each
         * call yields a new instance.
         */
        fun build() = DraftItem().also {
            it.unknownFields = unknownFields
            it.id            = id
            it.sellItem  = sellItem
            it.exhibitToken = exhibitToken
            it.created = created
            it.updated = updated
            it.draftItemId = draftItemId
            it.type = type
        }
    }

    /**
     * These defaults are what the encoder and sizer compare against to decide which fields to
     * omit.
     */
    companion object : Message.Companion<DraftItem> {
        @JvmField
        val DEFAULT_ID = 0
        @JvmField
        val DEFAULT_SELL_ITEM = SellItem()
        @JvmField
        var DEFAULT_EXHIBIT_TOKEN = ""
        @JvmField
        val DEFAULT_CREATED = 0L
        @JvmField
        val DEFAULT_UPDATED = 0L
        @JvmField
        var DEFAULT_DRAFT_ITEM_ID = ""
        @JvmField
        val DEFAULT_TYPE = Type.UNKNOWN

        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)

        /**
         * Starts from an all-default message, so any field the block leaves alone keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit) = DraftItem().copy(block)

        /**
         * The locals start at the same defaults, so a field absent from the input decodes to its
         * default.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DraftItem {
            var id: Int = 0
            var sellItem: SellItem = SellItem()
            var exhibitToken: String = ""
            var created: Long  = 0L
            var updated: Long  = 0L
            var draftItemId: String  = ""
            var type: Type  = Type.UNKNOWN

            loop@while(true) {
                // Each tag is the field number shifted left three bits, ORed with the protobuf
                // wire type: 8 is field 1 as a varint, 18 is field 2 length-delimited (2*8+2), and
                // 56 is field 7 as a varint.
                when (protoUnmarshal.readTag()) {
                    8 -> id = protoUnmarshal.readInt32()
                    18 -> sellItem = protoUnmarshal.readMessage(SellItem)
                    26 -> exhibitToken = protoUnmarshal.readString()
                    32 -> created = protoUnmarshal.readInt64()
                    40 -> updated = protoUnmarshal.readInt64()
                    50 -> draftItemId = protoUnmarshal.readString()
                    56 -> type = protoUnmarshal.readEnum(Type)
                    // A zero tag ends the loop, and a later occurrence of the same tag overwrites
                    // the earlier value.
                    0 -> break@loop
                    else -> protoUnmarshal.unknownField()
                }
            }

            // Unrecognised tags were handed to unknownField(), and the collected result is read
            // back through unknownFields() here.
            return Builder().apply {
                this.id(id)
                this.sellItem(sellItem)
                this.exhibitToken(exhibitToken)
                this.created(created)
                this.updated(updated)
                this.draftItemId(draftItemId)
                this.type(type)
                this.unknownFields(protoUnmarshal.unknownFields())
            }.build()
        }
    }

    /**
     * Writes fields in field-number order, skipping any field equal to its default, then appends
     * the retained unknown fields. writeTag takes the full tag value, not the field number.
     */
    fun DraftItem.protoMarshalImpl(protoMarshal: Marshaller) {
        if (id != DEFAULT_ID) { protoMarshal.writeTag(8).writeInt32(id)
        }
        if (sellItem != DEFAULT_SELL_ITEM) { protoMarshal.writeTag(18).writeMessage(sellItem)
        }
        if (exhibitToken != DEFAULT_EXHIBIT_TOKEN) { protoMarshal.writeTag(26).writeString(exhibitToken)
        }
        if (created != DEFAULT_CREATED) { protoMarshal.writeTag(32).writeInt64(created)
        }
        if (updated != DEFAULT_UPDATED) { protoMarshal.writeTag(40).writeInt64(updated)
        }
        if (draftItemId != DEFAULT_DRAFT_ITEM_ID) { protoMarshal.writeTag(50).writeString(draftItemId)
        }
        if (type != DEFAULT_TYPE) { protoMarshal.writeTag(56).writeEnum(type)
        }
        if (!unknownFields.isEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Fields from other win, except two: sellItem is merged as this.sellItem + other.sellItem, and
     * unknownFields uses map + map, which keeps both sides and lets other's entry win on a
     * duplicate key.
     */
    fun DraftItem.protoMergeImpl(other: DraftItem?): DraftItem {
        return other?.copy {
            this.sellItem = this@protoMergeImpl.sellItem?.plus(other.sellItem) ?: this.sellItem
            this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    /**
     * Must skip exactly the fields protoMarshalImpl skips, or the size reported when this message
     * is embedded would not match the bytes written. tagSize takes the field number, for example 2
     * for sellItem, whereas the marshaller writes tag 18.
     */
    fun DraftItem.protoSizeImpl(): Int {
        var protoSize = 0

        if (id != DEFAULT_ID) {
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.int32Size(id)
        }

        if (sellItem != DEFAULT_SELL_ITEM) {
            protoSize += Sizer.tagSize(2)
            protoSize += Sizer.messageSize(sellItem)
        }

        if (exhibitToken != DEFAULT_EXHIBIT_TOKEN) {
            protoSize += Sizer.tagSize(3)
            protoSize += Sizer.stringSize(exhibitToken)
        }

        if (created != DEFAULT_CREATED) {
            protoSize += Sizer.tagSize(4)
            protoSize += Sizer.int64Size(created)
        }

        if (updated != DEFAULT_UPDATED) {
            protoSize += Sizer.tagSize(5)
            protoSize += Sizer.int64Size(updated)
        }

        if (draftItemId != DEFAULT_DRAFT_ITEM_ID) {
            protoSize += Sizer.tagSize(6)
            protoSize += Sizer.stringSize(draftItemId)
        }

        if (type != DEFAULT_TYPE) {
            protoSize += Sizer.tagSize(7)
            protoSize += Sizer.enumSize(type)
        }

        // Each retained unknown field adds its own encoded size.
        for ((_, u) in unknownFields) {
            protoSize += u.size()
        }

        return protoSize
    }

    /**
     * Wire values run from 0 to 2. Any other integer or name decodes to UNKNOWN rather than
     * failing, so the default also absorbs values this code does not recognise.
     */
    @Suppress("")
    enum class Type(override val value: Int): Message.Enum {
        UNKNOWN(0),
        USER(1),
        TEMPLATE(2),
        ;

        /**
         * Returns the constant's name, which is the same string fromName accepts.
         */
        override fun toString(): kotlin.String {
            return this.name
        }

        companion object: Message.Enum.Companion<Type> {
            @JvmStatic
            override fun fromValue(i: Int) = when(i) {
                0 -> Type.UNKNOWN
                1 -> Type.USER
                2 -> Type.TEMPLATE
                else -> Type.UNKNOWN
            }

            @JvmStatic
            fun fromName(name: String) = when(name) {
                "UNKNOWN" -> Type.UNKNOWN
                "USER" -> Type.USER
                "TEMPLATE" -> Type.TEMPLATE
                else -> Type.UNKNOWN
            }
        }
    }
}
