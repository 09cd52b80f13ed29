/*
 * Carries a cart response (item ID strings, a DataSet and a bottom CartBanner) as a protobuf
 * message and converts it to and from wire bytes with the panpanini library. Only the nested
 * Builder can set the fields, so copy, merge and decoding all build through it. Nested messages
 * are encoded only when they differ, by equals, from the shared default instances in the
 * companion. protoSizeImpl must apply the same skip rules as protoMarshalImpl, or the computed
 * size will not match the written bytes.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class CartOpenResponse : Message<CartOpenResponse>, Serializable {
    var itemIds: List<String> = emptyList()
        private set
    var dataSet: DataSet = DataSet()
        private set
    var bottomBanner: CartBanner = CartBanner()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Nested messages are compared by their own equals, and unknown fields count too, so
     * unrecognised data alone makes two responses unequal.
     */
    override fun equals(other: Any?) = other is CartOpenResponse &&
            (itemIds == other.itemIds) &&
            (dataSet == other.dataSet) &&
            (bottomBanner == other.bottomBanner) &&
            (unknownFields == other.unknownFields)

    /**
     * Uses the same four fields as equals, in a fixed order with the usual 31 multiplier.
     */
    override fun hashCode(): Int {
        var result = itemIds.hashCode()
        result = result * 31 + dataSet.hashCode()
        result = result * 31 + bottomBanner.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override operator fun plus(other: CartOpenResponse?): CartOpenResponse = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CartOpenResponse = Companion.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = protoMarshal()

    /**
     * Starts from a Builder holding this message's values, so the original response is never
     * changed.
     */
    fun copy(block: Builder.() -> Unit): CartOpenResponse = newBuilder().apply(block).build()

    fun CartOpenResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (itemIds.isNotEmpty()) {
            for (value in itemIds) {
                protoMarshal.writeTag(10).writeString(value)
            }
        }
        // Skipping works by equality, not identity, so an explicitly set but empty DataSet is
        // omitted exactly like an unset one.
        if (dataSet != DEFAULT_DATA_SET) {
            // Tag 18 is field 2 and tag 26 is field 3, both length-delimited, matching the numbers
            // passed to tagSize in protoSizeImpl.
            protoMarshal.writeTag(18).writeMessage(dataSet)
        }
        if (bottomBanner != DEFAULT_BOTTOM_BANNER) {
            protoMarshal.writeTag(26).writeMessage(bottomBanner)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun CartOpenResponse.protoSizeImpl(): Int {
        var protoSize_ = 0
        if (itemIds.isNotEmpty()) {
            // Each ID is charged its own field-1 tag, since protoMarshalImpl writes one tag per ID
            // rather than a packed block.
            protoSize_ += Sizer.tagSize(1) * itemIds.size
            var itemIdsSize = 0
            itemIds.forEach {
                itemIdsSize += Sizer.stringSize(it)
            }
            protoSize_ += itemIdsSize
        }
        // These conditions must mirror the ones in protoMarshalImpl; a field counted here but not
        // written would make the reported size too large.
        if (dataSet != DEFAULT_DATA_SET) {
            protoSize_ += Sizer.tagSize(2) + Sizer.messageSize(dataSet)
        }
        if (bottomBanner != DEFAULT_BOTTOM_BANNER) {
            protoSize_ += Sizer.tagSize(3) + Sizer.messageSize(bottomBanner)
        }
        if (unknownFields.isNotEmpty()) {
            unknownFields.forEach { protoSize_ += it.value.size() }
        }
        return protoSize_
    }

    fun CartOpenResponse.protoMergeImpl(m: CartOpenResponse?): CartOpenResponse {
        // A null argument returns this same instance unchanged.
        if (m == null) return this
        return copy {
            // The lists are concatenated, so merging two responses with one ID each yields two
            // IDs, duplicates included.
            itemIds += m.itemIds
            // Nested messages merge through their own plus; if it yields null, the current value
            // is kept.
            dataSet = dataSet.plus(m.dataSet) ?: dataSet
            bottomBanner = bottomBanner.plus(m.bottomBanner) ?: bottomBanner
            unknownFields += m.unknownFields
        }
    }

    /**
     * Returns a {@code Builder} initialized with the same properties as this message.
     */
    fun newBuilder() = Builder()
            .itemIds(itemIds)
            .dataSet(dataSet)
            .bottomBanner(bottomBanner)
            .unknownFields(unknownFields)
    /**
     * Constructs messages through setters parameters.
     */
    class Builder {
        var itemIds: List<String> = DEFAULT_ITEM_IDS
        var dataSet: DataSet = DEFAULT_DATA_SET
        var bottomBanner: CartBanner = DEFAULT_BOTTOM_BANNER
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun itemIds(itemIds: List<String>?) = apply { this.itemIds = itemIds ?: DEFAULT_ITEM_IDS }

        // Null resets to the shared default, so the built response always has a non-null DataSet.
        fun dataSet(dataSet: DataSet?) = apply { this.dataSet = dataSet ?: DEFAULT_DATA_SET }

        fun bottomBanner(bottomBanner: CartBanner?) = apply { this.bottomBanner = bottomBanner ?: DEFAULT_BOTTOM_BANNER }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        // Assigns through the private setters, which this nested class can reach, on a new
        // response each call.
        fun build() = CartOpenResponse().also {
            it.itemIds = itemIds
            it.dataSet = dataSet
            it.bottomBanner = bottomBanner
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<CartOpenResponse> {
        @JvmField
        val DEFAULT_ITEM_IDS: List<String> = emptyList()
        @JvmField
        val DEFAULT_DATA_SET = DataSet()
        @JvmField
        val DEFAULT_BOTTOM_BANNER = CartBanner()

        /**
         * Constructs message through builder.
         */
        fun with(block: Builder.() -> Unit) = CartOpenResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): CartOpenResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(unmarshaller: Unmarshaller): CartOpenResponse {
            var _itemIds = DEFAULT_ITEM_IDS
            // Decoding starts from fresh empty instances rather than the shared defaults; because
            // skipping compares with equals, an absent field still encodes as absent.
            var _dataSet = DataSet()
            var _bottomBanner = CartBanner()

            loop@while (true) {
                val tag = unmarshaller.readTag()
                when (tag) {
                    10 -> _itemIds = unmarshaller.readRepeated(_itemIds, true, unmarshaller::readString)
                    // A later occurrence of field 2 replaces an earlier one instead of merging
                    // with it; the same holds for field 3.
                    18 -> _dataSet = unmarshaller.readMessage(DataSet)
                    26 -> _bottomBanner = unmarshaller.readMessage(CartBanner)
                    // A tag of 0 ends the loop, and unrecognised tags are handed to unknownField
                    // for unknownFields() to return later.
                    0 -> break@loop
                    else -> unmarshaller.unknownField()
                }
            }

            return Builder()
                    .itemIds(_itemIds)
                    .dataSet(_dataSet)
                    .bottomBanner(_bottomBanner)
                    .unknownFields(unmarshaller.unknownFields())
                    .build()
        }

    }

}
