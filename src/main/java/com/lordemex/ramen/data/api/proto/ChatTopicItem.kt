/*
 * Holds one chat topic item as an immutable protocol buffer message and converts it to and from
 * the wire format. Decoding runs through the companion's protoUnmarshal, which reads tags until a
 * zero tag, keeps unrecognised fields and assembles the result through Builder. Encoding and size
 * calculation write or count only fields that differ from their defaults. Builder is how fields
 * are set for copies, merges and decoding, and its setters turn null arguments into defaults.
 * Unknown fields survive a decode-then-encode round trip and count toward equality, hashing, size
 * and merging.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Constructor defaults match the companion constants, so an item built with no arguments writes no
 * fields when encoded.
 */
class ChatTopicItem(
    val price: Long = DEFAULT_PRICE,
    val id: String = DEFAULT_ID,
    val name: String = DEFAULT_NAME,
    val photoUrl: String = DEFAULT_PHOTO_URL,
    val status: Item.Status = DEFAULT_STATUS,
    val guestId: String = DEFAULT_GUEST_ID,
    val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message<ChatTopicItem>, Serializable {

    /**
     * Carries every field, unknown fields included, into a fresh Builder so that copy changes only
     * what its block sets.
     */
    fun newBuilder() = Builder()
        .id(id)
        .name(name)
        .price(price)
        .photoUrl(photoUrl)
        .status(status)
        .guestId(guestId)
        .unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    // Unknown fields take part in equality.
    override fun equals(other: Any?): Boolean =
        other is ChatTopicItem &&
            id == other.id &&
            name == other.name &&
            price == other.price &&
            photoUrl == other.photoUrl &&
            status == other.status &&
            guestId == other.guestId &&
            unknownFields == other.unknownFields

    /**
     * Combines the same seven values as equals, using a multiplier of 31 at each step, so equal
     * items hash alike.
     */
    override fun hashCode(): Int =
        ((((((id.hashCode() * 31 + name.hashCode()) * 31 + price.hashCode()) * 31 +
            photoUrl.hashCode()) * 31 + status.hashCode()) * 31 + guestId.hashCode()) * 31 +
            unknownFields.hashCode())

    companion object : Message.Companion<ChatTopicItem> {

        const val DEFAULT_ID: String = ""

        const val DEFAULT_NAME: String = ""

        const val DEFAULT_PRICE: Long = 0L

        const val DEFAULT_PHOTO_URL: String = ""

        // An enum value cannot be a const, so the default status is a plain field, exposed
        // directly to Java, holding the Item.Status whose wire value is 0.
        @JvmField
        val DEFAULT_STATUS: Item.Status = Item.Status.fromValue(0)

        const val DEFAULT_GUEST_ID: String = ""

        // Each tag is the field number times eight plus the wire type. So 10 is field 1 and 26 is
        // field 3, both as length-delimited strings, while 32 is field 4 as a varint and 48 is
        // field 6 as an enum varint. Fields absent from the input keep their defaults, and when a
        // tag repeats, the later value overwrites the earlier one.
        override fun protoUnmarshal(reader: Unmarshaller): ChatTopicItem {
            var _id = DEFAULT_ID
            var _name = DEFAULT_NAME
            var _price = DEFAULT_PRICE
            var _photoUrl = DEFAULT_PHOTO_URL
            var _status = DEFAULT_STATUS
            var _guestId = DEFAULT_GUEST_ID

            while (true) {
                when (reader.readTag()) {
                    // A zero tag marks the end of input.
                    0 -> break
                    10 -> _id = reader.readString()
                    26 -> _name = reader.readString()
                    32 -> _price = reader.readInt64()
                    42 -> _photoUrl = reader.readString()
                    48 -> _status = reader.readEnum(Item.Status)
                    58 -> _guestId = reader.readString()
                    else -> reader.unknownField()
                }
            }

            // reader.unknownFields() hands over whatever unknownField() collected during the loop.
            return Builder()
                .id(_id)
                .name(_name)
                .price(_price)
                .photoUrl(_photoUrl)
                .status(_status)
                .guestId(_guestId)
                .unknownFields(reader.unknownFields())
                .build()
        }

        @JvmStatic
        fun decode(arr: ByteArray): ChatTopicItem = protoUnmarshal(arr)

        // Starts from an all-default item, so any field the block leaves alone stays at its
        // default.
        fun with(block: Builder.() -> Unit) = ChatTopicItem().copy(block)

    }

    fun encode() = protoMarshal()

    override fun protoMarshal(writer: Marshaller) = protoMarshalImpl(writer)

    /**
     * Each condition here must match the one in protoSizeImpl, or protoSize will disagree with the
     * number of bytes actually written.
     */
    fun ChatTopicItem.protoMarshalImpl(protoMarshal: Marshaller) {
        if (id != DEFAULT_ID) protoMarshal.writeTag(10).writeString(id)
        if (name != DEFAULT_NAME) protoMarshal.writeTag(26).writeString(name)
        if (price != DEFAULT_PRICE) protoMarshal.writeTag(32).writeInt64(price)
        if (photoUrl != DEFAULT_PHOTO_URL) protoMarshal.writeTag(42).writeString(photoUrl)
        if (status != DEFAULT_STATUS) protoMarshal.writeTag(48).writeEnum(status)
        if (guestId != DEFAULT_GUEST_ID) protoMarshal.writeTag(58).writeString(guestId)

        // Unknown fields are written after all known fields.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override fun protoUnmarshal(reader: Unmarshaller): ChatTopicItem = Companion.protoUnmarshal(reader)

    override fun plus(other: ChatTopicItem?): ChatTopicItem = protoMergeImpl(other)

    // Yields a copy of the other message with its unknown fields appended, or this one when there is none.
    fun ChatTopicItem.protoMergeImpl(other: ChatTopicItem?): ChatTopicItem = other?.copy {
        // Map addition keeps this message's unknown fields but lets the other's entry win when
        // both share a field number. Known fields come only from the other message, even where it
        // holds defaults.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Tag sizes are computed from bare field numbers, 1 and 3 to 7, not from the full tag values
     * used when marshalling.
     */
    fun ChatTopicItem.protoSizeImpl(): Int {
        var size = 0
        if (id != DEFAULT_ID) size += Sizer.tagSize(1) + Sizer.stringSize(id)
        if (name != DEFAULT_NAME) size += Sizer.tagSize(3) + Sizer.stringSize(name)
        if (price != DEFAULT_PRICE) size += Sizer.tagSize(4) + Sizer.int64Size(price)
        if (photoUrl != DEFAULT_PHOTO_URL) size += Sizer.tagSize(5) + Sizer.stringSize(photoUrl)
        if (status != DEFAULT_STATUS) size += Sizer.tagSize(6) + Sizer.enumSize(status)
        if (guestId != DEFAULT_GUEST_ID) size += Sizer.tagSize(7) + Sizer.stringSize(guestId)
        // Each unknown field reports its own encoded size, which is added as is.
        unknownFields.entries.forEach { size += it.value.size() }
        return size
    }

    /**
     * build() copies the current values into a new item, so one builder can keep being changed and
     * built again.
     */
    class Builder {

        var id: String = DEFAULT_ID

        var name: String = DEFAULT_NAME

        var price: Long = DEFAULT_PRICE

        var photoUrl: String = DEFAULT_PHOTO_URL

        var status: Item.Status = DEFAULT_STATUS

        var guestId: String = DEFAULT_GUEST_ID

        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Each setter returns the builder for chaining and replaces null with the field's default.
         */
        fun id(id: String?) = apply { this.id = id ?: DEFAULT_ID }

        fun name(name: String?) = apply { this.name = name ?: DEFAULT_NAME }

        fun price(price: Long?) = apply { this.price = price ?: DEFAULT_PRICE }

        fun photoUrl(photoUrl: String?) = apply { this.photoUrl = photoUrl ?: DEFAULT_PHOTO_URL }

        fun status(status: Item.Status?) = apply { this.status = status ?: DEFAULT_STATUS }

        fun guestId(guestId: String?) = apply { this.guestId = guestId ?: DEFAULT_GUEST_ID }

        /**
         * The map is stored as given, with no null fallback because the parameter is not nullable.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) =
            apply { this.unknownFields = unknownFields }

        fun build() = ChatTopicItem(
            id = id,
            name = name,
            price = price,
            photoUrl = photoUrl,
            status = status,
            guestId = guestId,
            unknownFields = unknownFields
        )
    }
}
