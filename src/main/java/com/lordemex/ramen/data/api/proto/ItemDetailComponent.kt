/*
 * Holds one item-detail component (a kind, an index and an id) and converts it to and from the
 * protobuf wire format using the jp.co.panpanini Marshaller, Unmarshaller and Sizer. Its
 * properties are set only through Builder.build, and newBuilder seeds a builder from an existing
 * message, so copy, with and plus derive new messages and leave the old one unchanged.
 * protoSizeImpl must apply the same default checks as protoMarshalImpl so that the computed size
 * matches the bytes written. Tags this class does not handle are kept in unknownFields on decode
 * and written back on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ItemDetailComponent : Message<ItemDetailComponent>, Serializable {

    /**
     * Starts as KIND_UNKNOWN, the value fromValue gives for 0. That is also DEFAULT_KIND, so a
     * fresh message writes no kind field.
     */
    var kind: Kind = Kind.fromValue(0)
        private set

    var index: Int = 0
        private set

    var id: String = ""
        private set

    /**
     * Raw fields read under tags this class does not handle, keyed by field number. They take part
     * in equals and are written back unchanged by protoMarshalImpl.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    @Suppress("ComplexCondition", "ComplexMethod", "LongMethod")

    override fun equals(other: Any?): Boolean {
        return other is ItemDetailComponent &&
            kind == other.kind &&
            index == other.index &&
            id == other.id &&
            unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        // Combines the same four properties that equals compares, using factor 31, so equal
        // messages get equal hashes.
        var result = kind.hashCode()
        result = result * 31 + index.hashCode()
        result = result * 31 + id.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    class Builder {

        var kind: Kind = DEFAULT_KIND

        var index: Int = DEFAULT_INDEX

        var id: String = DEFAULT_ID

        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun build(): ItemDetailComponent = ItemDetailComponent().also {
            it.kind = this.kind
            it.index = this.index
            it.id = this.id
            it.unknownFields = this.unknownFields
        }

        /**
         * Passing null resets the field to its default instead of keeping the previous value;
         * index and id behave the same way.
         */
        fun kind(kind: Kind?) = apply { this.kind = kind ?: DEFAULT_KIND }

        fun index(index: Int?) = apply { this.index = index ?: DEFAULT_INDEX }

        fun id(id: String?) = apply { this.id = id ?: DEFAULT_ID }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun ItemDetailComponent.protoMarshalImpl(protoMarshal: Marshaller) {
        // A field equal to its default is left out, so a message holding only defaults and no
        // unknown fields writes no bytes. Tag 8 is field 1 shifted left by 3 with wire type 0
        // (varint).
        if (kind != DEFAULT_KIND) {
            protoMarshal.writeTag(8).writeEnum(kind)
        }

        if (index != DEFAULT_INDEX) {
            protoMarshal.writeTag(16).writeInt32(index)
        }

        // Tag 26 is field 3 with wire type 2, a length-prefixed string: 3 shl 3 or 2 = 26.
        if (id != DEFAULT_ID) {
            protoMarshal.writeTag(26).writeString(id)
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }

    }

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Each condition here must match the one in protoMarshalImpl; if they differ, the reported
     * size stops matching the bytes actually written.
     */
    fun ItemDetailComponent.protoSizeImpl(): Int {
        var size = 0

        if (kind != DEFAULT_KIND) {
            size += Sizer.tagSize(1) + Sizer.enumSize(kind)
        }

        if (index != DEFAULT_INDEX) {
            size += Sizer.tagSize(2) + Sizer.int32Size(index)
        }

        if (id != DEFAULT_ID) {
            size += Sizer.tagSize(3) + Sizer.stringSize(id)
        }
        // Each unknown field reports its own encoded size, and that size is added as is.
        unknownFields.forEach { size += it.value.size() }

        return size
    }

    /**
     * The builder starts from the current values, so a copy block only needs to set the fields it
     * changes.
     */
    fun newBuilder(): Builder = Builder()
        .kind(kind)
        .index(index)
        .id(id)
        .unknownFields(unknownFields)

    override operator fun plus(other: ItemDetailComponent?) = protoMergeImpl(other)

    // Returns a copy of [other] carrying both sets of unknown fields, or this message when [other] is null.
    fun ItemDetailComponent.protoMergeImpl(other: ItemDetailComponent?): ItemDetailComponent = other?.copy {
        // When a key is present in both maps, Kotlin's map plus keeps the value from other.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

    fun copy(block: ItemDetailComponent.Builder.() -> Unit) = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    enum class Kind(override val value: Int) : Message.Enum {

        KIND_UNKNOWN(0),

        KIND_ITEM_LIST(1),

        KIND_ITEM_DETAILS(2),

        KIND_CRITERIA_LIST(3),

        KIND_SERVICE_BANNER(4),

        KIND_CTA_BANNER(5),

        KIND_SELLER_INFO(6),

        KIND_ITEM_PRICE_CTA(7),

        KIND_DIVIDER(8),

        KIND_SHIPPING_PAYMENTS(9);

        override fun toString(): String = name

        companion object : Message.Enum.Companion<Kind> {

            @JvmStatic
            override fun fromValue(value: Int) = when (value) {
                0 -> KIND_UNKNOWN
                1 -> KIND_ITEM_LIST
                2 -> KIND_ITEM_DETAILS
                3 -> KIND_CRITERIA_LIST
                4 -> KIND_SERVICE_BANNER
                5 -> KIND_CTA_BANNER
                6 -> KIND_SELLER_INFO
                7 -> KIND_ITEM_PRICE_CTA
                8 -> KIND_DIVIDER
                9 -> KIND_SHIPPING_PAYMENTS
                else -> KIND_UNKNOWN
            }

            /**
             * Matches only the exact constant name, case-sensitive. Any other string gives
             * KIND_UNKNOWN instead of throwing, unlike the enum's valueOf.
             */
            @JvmStatic
            fun fromName(name: String): Kind = when (name) {
                "KIND_UNKNOWN" -> KIND_UNKNOWN
                "KIND_ITEM_LIST" -> KIND_ITEM_LIST
                "KIND_ITEM_DETAILS" -> KIND_ITEM_DETAILS
                "KIND_CRITERIA_LIST" -> KIND_CRITERIA_LIST
                "KIND_SERVICE_BANNER" -> KIND_SERVICE_BANNER
                "KIND_CTA_BANNER" -> KIND_CTA_BANNER
                "KIND_SELLER_INFO" -> KIND_SELLER_INFO
                "KIND_ITEM_PRICE_CTA" -> KIND_ITEM_PRICE_CTA
                "KIND_DIVIDER" -> KIND_DIVIDER
                "KIND_SHIPPING_PAYMENTS" -> KIND_SHIPPING_PAYMENTS
                else -> KIND_UNKNOWN
            }
        }
    }

    companion object : Message.Companion<ItemDetailComponent> {

        @JvmField
        val DEFAULT_KIND = Kind.KIND_UNKNOWN

        const val DEFAULT_INDEX = 0

        @JvmField
        var DEFAULT_ID: String = ""

        @JvmStatic
        fun decode(arr: ByteArray): ItemDetailComponent = protoUnmarshal(arr)

        /**
         * Builds from a fresh default message, so any field the block does not set keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit) = ItemDetailComponent().copy(block = block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailComponent {
            // The locals start at the defaults, so a field missing from the input decodes to its
            // default value.
            var kind: Kind = Kind.fromValue(0)
            var index: Int = 0
            var id: String = ""
            while (true) {
                val tag = protoUnmarshal.readTag()
                // A tag of 0 is taken as the end of the message and stops the loop.
                if (tag == 0) break
                when (tag) {
                    // If a tag appears more than once, each read overwrites the local, so the last
                    // value wins.
                    8 -> kind = protoUnmarshal.readEnum(Kind)
                    16 -> index = protoUnmarshal.readInt32()
                    26 -> id = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
            // Unknown tags were handed to unknownField() inside the loop, and unknownFields()
            // supplies them to the new message.
            return Builder().kind(kind).index(index).id(id).unknownFields(protoUnmarshal.unknownFields()).build()
        }
    }

}
