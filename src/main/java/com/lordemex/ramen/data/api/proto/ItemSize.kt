/*
 * Defines a protobuf message with an int id (field 1), a string name (field 2) and any fields the
 * decoder did not recognize. New instances come from the Builder, which is reached through with,
 * newBuilder or copy, or filled by the companion's decoder. Encoding writes only non-default
 * fields followed by the retained unknown fields. protoSizeImpl applies the same rule so its size
 * matches the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ItemSize : Message<ItemSize>, Serializable {
    var id: Int = ItemSize.DEFAULT_ID
        private set
    var name: String = ItemSize.DEFAULT_NAME
        private set
    /**
     * Keeps undecoded fields keyed by field number so they survive a decode and re-encode.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    class Builder {
        var id: Int = ItemSize.DEFAULT_ID
        
        var name: String = ItemSize.DEFAULT_NAME
        
        var unknownFields: Map<Int, UnknownField> = emptyMap()
        
        /**
         * A null argument resets the field to its default, so id(null) gives 0.
         */
        fun id(id: Int?): Builder {
            this.id = id ?: DEFAULT_ID
            return this
        }
        
        fun name(name: String?): Builder {
            this.name = name ?: DEFAULT_NAME
            return this
        }
        
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }
        
        fun build(): ItemSize {
            val message = ItemSize()
            message.id = this.id
            message.name = this.name
            message.unknownFields = this.unknownFields
            return message
        }
    }

    fun newBuilder(): Builder {
        return ItemSize.Builder().id(this.id).name(this.name).unknownFields(this.unknownFields)
    }

    /**
     * Starts from this message's values, lets the block override some of them and returns a new
     * instance without altering this one.
     */
    fun copy(block: Builder.() -> Unit): ItemSize {
        return newBuilder()
            .apply(block)
            .build()
    }

    // MARK: - Marshall
    fun encode(): ByteArray {
        return protoMarshal()
    }

    override fun protoUnmarshal(inputStream: InputStream): ItemSize {
        return super.protoUnmarshal(inputStream)
    }

    override fun protoUnmarshal(bs: ByteArray): ItemSize {
        return super.protoUnmarshal(bs)
    }
    override fun protoMarshal(): ByteArray {
        return super.protoMarshal()
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemSize {
        return ItemSize.protoUnmarshal(protoUnmarshal)
    }


    /**
     * A message with id 0, an empty name and no unknown fields encodes to zero bytes. Tag 0x08 is
     * field 1 with varint wire type, and 0x12 is field 2 with length-delimited wire type.
     */
    fun protoMarshalImpl(item: ItemSize, protoMarshal: Marshaller) {
        if (item.id != DEFAULT_ID) {
            protoMarshal.writeTag(0x08).writeInt32(item.id)
        }
        if (item.name != DEFAULT_NAME) {
            protoMarshal.writeTag(0x12).writeString(item.name)
        }
        if (item.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(item.unknownFields)
        }
    }

    // MARK: - ProtoSize
    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * Must keep the same skip-default checks as protoMarshalImpl. For example, id 5 adds 1 tag
     * byte plus 1 varint byte, giving 2.
     */
    fun protoSizeImpl(item: ItemSize): Int {
        var size = 0
        if (item.id != DEFAULT_ID) {
            size += Sizer.tagSize(1) + Sizer.int32Size(item.id)
        }
        if (item.name != DEFAULT_NAME) {
            size += Sizer.tagSize(2) + Sizer.stringSize(item.name)
        }
        item.unknownFields.toList().forEach {
            size += it.second.size()
        }
        return size
    }


    // MARK: - Merge
    override operator fun plus(other: ItemSize?): ItemSize {
        return protoMergeImpl(this, other)
    }

    /**
     * Field values come from other, while unknown fields are combined with other's entry winning
     * on a duplicate key. A null other returns item unchanged.
     */
    fun protoMergeImpl(item: ItemSize, other: ItemSize?): ItemSize {
        return other?.copy { unknownFields = item.unknownFields + (other.unknownFields) } ?: item
    }

    // MARK: - equals
    override fun equals(other: Any?): Boolean {
        return other is ItemSize
                && id == other.id
                && name == other.name
                && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        return (id.hashCode() * 31 + (name.hashCode())) * 31 + unknownFields.hashCode()
    }

    companion object : Message.Companion<ItemSize> {

        // MARK: - Unmarshall
        @JvmStatic
        fun decode(arr: ByteArray): ItemSize {
            return protoUnmarshal(arr)
        }

        fun with(block: Builder.() -> Unit): ItemSize {
            return ItemSize().newBuilder()
                .apply(block)
                .build()
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemSize {
            var id: Int = 0
            var name: String = ""
            // Reads until readTag yields 0, which builds the result. A repeated tag overwrites the
            // earlier value, so the last occurrence wins.
            loop@ while (true) {
                val readTag = protoUnmarshal.readTag()
                when (readTag) {
                    0 -> {
                        return Builder().id(id).name(name).unknownFields(protoUnmarshal.unknownFields()).build()
                    }
                    0x08 -> {
                        id = protoUnmarshal.readInt32()
                    }
                    0x12 -> {
                        name = protoUnmarshal.readString()
                    }
                    else -> {
                        // Unrecognized tags go to the unmarshaller, and its unknownFields() is
                        // read at build time, so these fields are kept rather than dropped.
                        protoUnmarshal.unknownField()
                    }
                }
            }
        }
        const val DEFAULT_ID: Int = 0

        @JvmField
        var DEFAULT_NAME: String = ""
    }

}
