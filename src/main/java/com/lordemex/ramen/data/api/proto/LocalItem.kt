/*
 * Holds an immutable protobuf message with a string item id (field 1), a packed repeated int32
 * list (field 2), an int32 (field 3) and any unknown fields. Because the properties have private
 * setters, values are set through Builder, via newBuilder/copy or the companion's with and
 * protoUnmarshal. Encoding writes a field only when it differs from its default, and protoSizeImpl
 * repeats those same checks. Decoding reads tags until a zero tag, then builds the result.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class LocalItem : Message<LocalItem>, Serializable {
    var itemId: String = ""
        private set
    var localDeliveryPartnerIds: List<Int> = emptyList()
        private set
    var optInSaving: Int = 0
        private set
    /**
     * Holds fields that protoUnmarshal read but no branch matched; they are written back on
     * encode.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Runs block on a builder prefilled with this message's values, so only fields set in block
     * change and this instance is untouched.
     */
    fun copy(block: Builder.() -> Unit): LocalItem {
        return newBuilder().apply(block).build()
    }

    override fun plus(other: LocalItem?): LocalItem {
        return protoMergeImpl(other)
    }

    // The builder starts from `other`, so this message's values are read through this@protoMergeImpl.
    fun LocalItem.protoMergeImpl(other: LocalItem?): LocalItem {
        // A null other returns this itself. Otherwise itemId and optInSaving come from other, and
        // the lists are concatenated with this message's entries first: [1, 2] + [3] gives [1, 2,
        // 3]. On duplicate unknown-field keys, other's entry wins.
        return other?.copy {
            localDeliveryPartnerIds = this@protoMergeImpl.localDeliveryPartnerIds + other.localDeliveryPartnerIds
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    fun newBuilder(): Builder {
        return Builder()
            .itemId(itemId)
            .localDeliveryPartnerIds(localDeliveryPartnerIds)
            .optInSaving(optInSaving)
            .unknownFields(unknownFields)
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    fun LocalItem.protoMarshalImpl(protoMarshal: Marshaller) {
        if (itemId != DEFAULT_ITEM_ID){
            // Tag 0x0a is field 1 with wire type 2 (length-delimited).
            protoMarshal.writeTag(0x0a).writeString(itemId)
        }
        if (localDeliveryPartnerIds.isNotEmpty()) {
            // Tag 0x12 is field 2 with wire type 2: all ids go in one length-prefixed block of
            // int32 varints.
            protoMarshal.writeTag(0x12)
                .writePackedRepeated(localDeliveryPartnerIds, Sizer::int32Size, protoMarshal::writeInt32)
        }
        if (optInSaving != DEFAULT_OPT_IN_SAVING){
            // Tag 0x18 is field 3 as a varint.
            protoMarshal.writeTag(0x18).writeInt32(optInSaving)
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalItem {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun LocalItem.protoSizeImpl(): Int {
        var protoSize = 0

        // These checks match protoMarshalImpl, so the result equals the number of bytes written.
        if (itemId != DEFAULT_ITEM_ID) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(itemId)
        }

        if (localDeliveryPartnerIds.isNotEmpty()) {
            protoSize += Sizer.tagSize(2) + Sizer.packedRepeatedSize(localDeliveryPartnerIds, Sizer::int32Size)
        }

        if (optInSaving != DEFAULT_OPT_IN_SAVING) {
            protoSize += Sizer.tagSize(3) + Sizer.int32Size(optInSaving)
        }

        var unknownSize = 0
        for ((_, value) in unknownFields) {
            unknownSize += value.size()
        }
        return protoSize + unknownSize
    }

    override fun equals(other: Any?): Boolean {
        return other is LocalItem &&
            itemId == other.itemId &&
            localDeliveryPartnerIds == other.localDeliveryPartnerIds &&
            optInSaving == other.optInSaving &&
            unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        // Combines the fields with the usual 31 multiplier, so messages that are equal under
        // equals get equal hashes.
        return ((itemId.hashCode() * 31 + localDeliveryPartnerIds.hashCode()) * 31 +
            optInSaving.hashCode()) * 31 + unknownFields.hashCode()
    }

    class Builder {
        var itemId: String = DEFAULT_ITEM_ID
	    var localDeliveryPartnerIds: List<Int> = DEFAULT_LOCAL_DELIVERY_PARTNER_IDS
	    var optInSaving: Int = DEFAULT_OPT_IN_SAVING
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the field to its default instead of keeping the previous value.
         */
        fun itemId(value: String?): Builder {
            this.itemId = value ?: DEFAULT_ITEM_ID
            return this
        }
	    fun localDeliveryPartnerIds(value: List<Int>?): Builder {
            this.localDeliveryPartnerIds = value ?: DEFAULT_LOCAL_DELIVERY_PARTNER_IDS
            return this
        }
	    fun optInSaving(value: Int?): Builder {
            this.optInSaving = value ?: DEFAULT_OPT_IN_SAVING
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Each call makes a new LocalItem that holds the builder's current list and map
         * references.
         */
        fun build(): LocalItem {
            val item = LocalItem()
            item.itemId = itemId
            item.localDeliveryPartnerIds = localDeliveryPartnerIds
            item.optInSaving = optInSaving
            item.unknownFields = unknownFields
            return item
        }
    }

    companion object : Message.Companion<LocalItem> {
        const val DEFAULT_ITEM_ID = ""
	@JvmField val DEFAULT_LOCAL_DELIVERY_PARTNER_IDS: List<Int> = emptyList()
	const val DEFAULT_OPT_IN_SAVING = 0

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LocalItem {
            // Fields absent from the input keep these defaults, and a repeated field 1 or 3
            // overwrites the earlier value.
            var itemId: String = DEFAULT_ITEM_ID
            var localDeliveryPartnerIds: List<Int> = DEFAULT_LOCAL_DELIVERY_PARTNER_IDS
            var optInSaving: Int = DEFAULT_OPT_IN_SAVING

            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A zero tag ends the loop and returns the message.
                    0x00 -> return Builder().itemId(itemId).localDeliveryPartnerIds(localDeliveryPartnerIds).optInSaving(optInSaving).unknownFields(protoUnmarshal.unknownFields()).build()

                    0x0a -> itemId = protoUnmarshal.readString()

                    // Field 2 is accepted both packed (0x12) and as single varints (0x10), and the
                    // list read so far is passed in.
                    0x12, 0x10 -> localDeliveryPartnerIds = protoUnmarshal.readRepeated(localDeliveryPartnerIds, false, protoUnmarshal::readInt32)

                    0x18 -> optInSaving = protoUnmarshal.readInt32()

                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Starts from an all-default LocalItem.
         */
        fun with(block: Builder.() -> Unit): LocalItem {
            return LocalItem().copy(block)
        }

        @JvmStatic
        fun decode(arr: ByteArray): LocalItem {
            return protoUnmarshal(arr)
        }
    }
}
