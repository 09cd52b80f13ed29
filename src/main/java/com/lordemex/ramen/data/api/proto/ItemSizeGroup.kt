/*
 * ItemSizeGroup is a protobuf-style message with four fields: id (1), the repeated int32 sizeIds
 * (2), name (3) and displayOrder (4). Its properties have private setters, so values are set only
 * through Builder, whose build() fills a fresh instance. Encoding runs through protoMarshalImpl,
 * which writes only non-default fields, and protoSizeImpl, which must count exactly those same
 * bytes. Decoding reads tags in a loop in the companion protoUnmarshal until tag 0. The plus
 * operator merges two messages.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ItemSizeGroup : Message<ItemSizeGroup>, Serializable {
    var id: Int = 0
    private set

    var sizeIds: List<Int> = emptyList()
    private set

    var name: String = ""
    private set

    var displayOrder: Int = 0
    private set

    /**
     * Holds fields whose tags the decoder did not recognise, so that protoMarshalImpl writes them
     * back out and they survive a decode and encode round trip.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

    /**
     * Starts from newBuilder(), which is preloaded with this instance's values, so the block only
     * changes the fields it assigns. The receiver is left unchanged.
     */
    fun copy(block: Builder.() -> Unit): ItemSizeGroup = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        return other is ItemSizeGroup &&
                id == other.id &&
                sizeIds == other.sizeIds &&
                name == other.name &&
                displayOrder == other.displayOrder &&
                unknownFields == other.unknownFields
    }

    override val protoSize: Int get() = protoSizeImpl(this)

    /**
     * Combines the same five fields that equals compares, so instances that are equal hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + sizeIds.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + displayOrder.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder() = Builder()
        .id(id)
        .sizeIds(sizeIds)
        .name(name)
        .displayOrder(displayOrder)
        .unknownFields(unknownFields)

    override fun protoMarshal(): ByteArray {
        return super.protoMarshal()
    }

    override fun protoMarshal(marshaller: Marshaller) {

        protoMarshalImpl(this, marshaller)
    }

    override fun protoUnmarshal(arr: ByteArray): ItemSizeGroup {
        return super.protoUnmarshal(arr)
    }

    /**
     * Ignores the receiver's values and returns the new instance that the companion decoder
     * builds.
     */
    override fun protoUnmarshal(unmarshaller: Unmarshaller): ItemSizeGroup {
        return Companion.protoUnmarshal(unmarshaller)
    }

    override operator fun plus(other: ItemSizeGroup?): ItemSizeGroup = protoMergeImpl(this, other)

    class Builder {
        var id = DEFAULT_ID
        var sizeIds: List<Int> = DEFAULT_SIZE_IDS
        var name: String = DEFAULT_NAME
        var displayOrder = DEFAULT_DISPLAY_ORDER
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // A null argument resets the field to its default instead of keeping the previous value.
        fun id(default: Int?): Builder {
            id = default ?: DEFAULT_ID
            return this
        }

        fun sizeIds(default: List<Int>?): Builder {
            sizeIds = default ?: DEFAULT_SIZE_IDS
            return this
        }

        fun name(default: String?): Builder {
            name = default ?: DEFAULT_NAME
            return this
        }

        fun displayOrder(default: Int?): Builder {
            displayOrder = default ?: DEFAULT_DISPLAY_ORDER
            return this
        }

        fun unknownFields(packetFields: Map<Int, UnknownField>): Builder {
            unknownFields = packetFields
            return this
        }

        // Builder is nested in ItemSizeGroup, so it can reach the private setters that outside
        // code cannot.
        fun build(): ItemSizeGroup {
            val instance = ItemSizeGroup()

            instance.id = id
            instance.sizeIds = sizeIds
            instance.name = name
            instance.displayOrder = displayOrder
            instance.unknownFields = unknownFields

            return instance
        }
    }

    companion object : Message.Companion<ItemSizeGroup> {
        @JvmStatic
        fun decode(bs: ByteArray): ItemSizeGroup = protoUnmarshal(bs)

        /**
         * Starts from an all-default instance, so any field the block leaves alone keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): ItemSizeGroup = ItemSizeGroup().copy(block)

        override fun protoUnmarshal(unmarshaller: Unmarshaller): ItemSizeGroup {
            var id = DEFAULT_ID
            var sizeIds = DEFAULT_SIZE_IDS
            var name = ""
            var displayOrder = DEFAULT_DISPLAY_ORDER

            // Each tag is the field number shifted left three bits, OR'd with the wire type. For
            // example, 8 is field 1 as a varint, 26 is field 3 length-delimited, and a tag of 0
            // ends the loop and builds the result.
            while (true) {
                when (unmarshaller.readTag()) {
                    0 -> return Builder().id(id).sizeIds(sizeIds).name(name).displayOrder(displayOrder)
                        .unknownFields(unmarshaller.unknownFields()).build()
                    8 -> id = unmarshaller.readInt32()
                    // Tag 16 is an unpacked element and tag 18 is a packed block. Passing the
                    // current sizeIds in lets repeated occurrences accumulate rather than replace
                    // each other.
                    16, 18 -> sizeIds = unmarshaller.readRepeated(sizeIds, false, unmarshaller::readInt32)
                    26 -> name = unmarshaller.readString()
                    32 -> displayOrder = unmarshaller.readInt32()
                    else -> unmarshaller.unknownField()
                }
            }
        }

        override fun protoUnmarshal(arr: ByteArray): ItemSizeGroup {
            return super.protoUnmarshal(arr)
        }

        @JvmField
        val DEFAULT_ID: Int = 0

        @JvmField
        val DEFAULT_SIZE_IDS: List<Int> = emptyList()

        @JvmField
        var DEFAULT_NAME = ""

        @JvmField
        val DEFAULT_DISPLAY_ORDER: Int = 0
    }

    fun protoSizeImpl(group: ItemSizeGroup): Int {


        var size = 0
        // Every condition here mirrors one in protoMarshalImpl. For example, id = 5 adds one tag
        // byte plus one varint byte, so 2 bytes in total.
        if (group.id != DEFAULT_ID) size += Sizer.tagSize(1) + Sizer.int32Size(group.id)
        if (group.sizeIds.isNotEmpty()) size += Sizer.tagSize(2) + Sizer.packedRepeatedSize(group.sizeIds,
            Sizer::int32Size)
        if (group.name != DEFAULT_NAME) size += Sizer.tagSize(3) + Sizer.stringSize(group.name)
        if (group.displayOrder != DEFAULT_DISPLAY_ORDER) size += Sizer.tagSize(4) + Sizer.int32Size(group.displayOrder)

        var unknownFieldsSize = 0
        group.unknownFields.forEach { unknownFieldsSize += it.value.size() }
        size += unknownFieldsSize

        return size
    }

    fun protoMarshalImpl(group: ItemSizeGroup, marshaller: Marshaller) {

        if (group.id != DEFAULT_ID) { marshaller.writeTag(8).writeInt32(group.id) }
        // Always writes the packed form under tag 18, even when the list was decoded from unpacked
        // tag-16 entries.
        if (group.sizeIds.isNotEmpty()) { marshaller.writeTag(18).writePackedRepeated(group.sizeIds, Sizer::int32Size, marshaller::writeInt32) }
        if (group.name != DEFAULT_NAME) { marshaller.writeTag(26).writeString(group.name) }
        if (group.displayOrder != DEFAULT_DISPLAY_ORDER) { marshaller.writeTag(32).writeInt32(group.displayOrder) }
        if (group.unknownFields.isNotEmpty()) { marshaller.writeUnknownFields(group.unknownFields) }
    }

    fun protoMergeImpl(group: ItemSizeGroup, other: ItemSizeGroup?): ItemSizeGroup {

        // A null other leaves the receiver as the result. Otherwise the result starts from other,
        // so its id, name and displayOrder win even when they are default values.
        other ?: return group
        return other.copy {
            // The lists are concatenated with the receiver's list first: [1, 2] merged with [3]
            // gives [1, 2, 3]. For unknownFields, other's entries replace the receiver's entries
            // on duplicate keys.
            sizeIds = group.sizeIds + other.sizeIds
            unknownFields = group.unknownFields + other.unknownFields
        }
    }

}
