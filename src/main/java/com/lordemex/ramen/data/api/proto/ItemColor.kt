/*
 * Holds a color record (an integer id, a name and a hex code string) as protobuf fields 1 to 3 and
 * converts it to and from wire bytes. protoUnmarshal reads tags until it meets 0, then passes the
 * values and any unrecognized fields through Builder. protoMarshalImpl and protoSizeImpl both skip
 * any field equal to its default, so an all-default color encodes only its unknown fields. The
 * class exposes no public setters: changes go through newBuilder, copy or with, each producing a
 * fresh instance.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ItemColor : Message<ItemColor>, Serializable {

    var id: Int = 0
        private set
    var name: String = ""
        private set
    var hexCode: String = ""
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    companion object : Message.Companion<ItemColor> {
        @JvmField
        val DEFAULT_ID: Int = 0
        @JvmField
        var DEFAULT_NAME: String = ""
        @JvmField
        var DEFAULT_HEX_CODE: String = ""

        fun with(block: Builder.() -> Unit) = ItemColor().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): ItemColor = protoUnmarshal(arr)

        override fun protoUnmarshal(unmarshaller: Unmarshaller): ItemColor {
            var id = 0
            var name = ""
            var hexCode = ""
            loop@ while (true) {
                // Tags combine field number and wire type as number shl 3 or type. Here 8 is field
                // 1 as a varint, and 18 and 26 are fields 2 and 3 as length-delimited strings. A
                // repeated tag overwrites the earlier value, so the last one read wins.
                when (unmarshaller.readTag()) {
                    0 -> break@loop
                    8 -> id = unmarshaller.readInt32()
                    18 -> name = unmarshaller.readString()
                    26 -> hexCode = unmarshaller.readString()
                    else -> unmarshaller.unknownField()
                }
            }
            return Builder()
                .id(id)
                .name(name)
                .hexCode(hexCode)
                .unknownFields(unmarshaller.unknownFields())
                .build()
        }
    }

    fun copy(block: Builder.() -> Unit): ItemColor = newBuilder().apply(block).build()

    override val protoSize: Int
        get() = protoSizeImpl()

    fun ItemColor.protoSizeImpl(): Int {
        var size = 0
        // Each clause must match its write in protoMarshalImpl so that protoSize equals the
        // encoded length. A default value such as id 0 or an empty name contributes no bytes.
        if (id != DEFAULT_ID) {
            val tagSize = Sizer.tagSize(1)
            val dataSize = Sizer.int32Size(id)
            size += tagSize + dataSize
        }
        if (name != DEFAULT_NAME) {
            val tagSize = Sizer.tagSize(2)
            val dataSize = Sizer.stringSize(name)
            size += tagSize + dataSize
        }
        if (hexCode != DEFAULT_HEX_CODE) {
            val tagSize = Sizer.tagSize(3)
            val dataSize = Sizer.stringSize(hexCode)
            size += tagSize + dataSize
        }
        for (it in unknownFields) {
            size += it.value.size()
        }
        return size
    }

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?) =
        other is ItemColor && id == other.id && name == other.name && hexCode == other.hexCode && unknownFields == other.unknownFields

    override fun hashCode(): Int {
        var hash = 0
        hash = hash * 31 + id.hashCode()
        hash = hash * 31 + name.hashCode()
        hash = hash * 31 + hexCode.hashCode()
        hash = hash * 31 + unknownFields.hashCode()
        return hash
    }

    fun newBuilder() = Builder().id(id).name(name).hexCode(hexCode).unknownFields(unknownFields)

    override operator fun plus(other: ItemColor?): ItemColor = protoMergeImpl(other)

    // The block runs on the builder of other, so this message's fields are read through this@protoMergeImpl.
    fun ItemColor.protoMergeImpl(other: ItemColor?): ItemColor = other?.copy {
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    class Builder {
        var id: Int = DEFAULT_ID
        var name: String = DEFAULT_NAME
        var hexCode: String = DEFAULT_HEX_CODE
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument stores the default, and name and hexCode below do the same.
         */
        fun id(id: Int?): Builder {
            this.id = id ?: DEFAULT_ID
            return this
        }

        fun name(name: String?): Builder {
            this.name = name ?: DEFAULT_NAME
            return this
        }

        fun hexCode(hexCode: String?): Builder {
            this.hexCode = hexCode ?: DEFAULT_HEX_CODE
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) =
            this.also { it.unknownFields = unknownFields }

        /**
         * Builder is nested in ItemColor, so it can use the private setters. Every instance from
         * decode, with and copy gets its field values here.
         */
        fun build() = ItemColor().also {
            it.id = id
            it.name = name
            it.hexCode = hexCode
            it.unknownFields = unknownFields
        }
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    fun ItemColor.protoMarshalImpl(marshaller: Marshaller) {
        if (id != DEFAULT_ID) marshaller.writeTag(8).writeInt32(id)
        if (name != DEFAULT_NAME) marshaller.writeTag(18).writeString(name)
        if (hexCode != DEFAULT_HEX_CODE) marshaller.writeTag(26).writeString(hexCode)
        if (unknownFields.isNotEmpty()) marshaller.writeUnknownFields(unknownFields)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemColor =
        Companion.protoUnmarshal(protoUnmarshal)
}
