/*
 * Represents a protobuf message with a repeated string field of item IDs (field 1), a nested
 * DataSet message (field 2) and preserved unknown fields, and converts it to and from the wire
 * format with the jp.co.panpanini runtime. Outside code cannot set fields directly; values flow
 * through Builder, reached from copy, newBuilder, with, or the companion's decoder.
 * protoMarshalImpl and protoSizeImpl apply the same rules about which fields are emitted, so the
 * reported size matches the bytes written. Merging through plus concatenates IDs, merges the
 * DataSet and combines unknown fields.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class ItemsResponse : Message<ItemsResponse>, Serializable {
    var itemIds: List<String> = emptyList()
        private set
    var dataSet: DataSet = DataSet()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun copy(block: Builder.() -> Unit): ItemsResponse = newBuilder().also(block).build()

    class Builder {
        var itemIds: List<String> = DEFAULT_ITEM_IDS
        var dataSet: DataSet = DEFAULT_DATA_SET
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun itemIds(itemIds: List<String>?): Builder {
            this.itemIds = itemIds ?: DEFAULT_ITEM_IDS
            return this
        }

        fun dataSet(dataSet: DataSet?): Builder {
            // Null is replaced by the shared default DataSet, the same value marshalling compares
            // against when deciding whether to emit field 2.
            this.dataSet = dataSet ?: DEFAULT_DATA_SET
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): ItemsResponse {
            val response = ItemsResponse()
            response.itemIds = itemIds
            response.dataSet = dataSet
            response.unknownFields = unknownFields
            return response
        }
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun newBuilder(): Builder = Builder().itemIds(itemIds).dataSet(dataSet).unknownFields(unknownFields)

    override fun plus(response: ItemsResponse?): ItemsResponse = protoMergeImpl(response)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemsResponse = Companion.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean =
        other is ItemsResponse && itemIds == other.itemIds && dataSet == other.dataSet && unknownFields == other.unknownFields

    /**
     * The nested multipliers give (ids*31 + dataSet)*31 + unknown, covering the same three fields
     * that equals compares.
     */
    override fun hashCode(): Int = (itemIds.hashCode() * 31 + dataSet.hashCode()) * 31 + unknownFields.hashCode()

    @Suppress("UNUSED_PARAMETER")
    fun ItemsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (itemIds.isNotEmpty()) {
            // Tag 10 is field 1 with wire type 2; each ID becomes its own record, and an empty
            // list writes nothing.
            itemIds.forEach { protoMarshal.writeTag(10).writeString(it) }
        }

        // A DataSet equal to the default is omitted, and decoding then rebuilds it as a fresh
        // DataSet(), so this field is never written with default content.
        if (dataSet != DEFAULT_DATA_SET) {
            protoMarshal.writeTag(18).writeMessage(dataSet)
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun ItemsResponse.protoMergeImpl(response: ItemsResponse?): ItemsResponse {
        if (response == null) {
            return this
        } else {
            return copy {
                itemIds += response.itemIds
                // Merges the nested DataSet through its plus; the elvis keeps the current value
                // should plus return null.
                dataSet = dataSet.plus(response.dataSet) ?: dataSet
                // With Kotlin map plus, on a shared key the incoming response's unknown field
                // replaces this one.
                unknownFields += response.unknownFields
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun ItemsResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (itemIds.isNotEmpty()) protoSize += itemIds.sumBy { protoSize_ -> Sizer.tagSize(1) + Sizer.stringSize(protoSize_) }
        // Uses the same default check as protoMarshalImpl, so an omitted DataSet adds no bytes
        // here either.
        if (dataSet != DEFAULT_DATA_SET) protoSize += Sizer.tagSize(2) + Sizer.messageSize(dataSet)
        protoSize += unknownFields.map { (_, value) -> value.size() }.sum()
        return protoSize
    }

    companion object : Message.Companion<ItemsResponse> {
        @JvmField
        val DEFAULT_ITEM_IDS: List<String> = emptyList()

        @JvmField
        val DEFAULT_DATA_SET: DataSet = DataSet()

        @JvmStatic
        fun decode(arr: ByteArray): ItemsResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemsResponse {
            var itemIds_: List<String> = emptyList()
            var dataSet_: DataSet = DataSet()

            // Tag 0 marks the end of the input
            loop@ while (true) {
                when (protoUnmarshal.readTag()) {
                    10 -> itemIds_ = protoUnmarshal.readRepeated(itemIds_, true, protoUnmarshal::readString)
                    // Tag 18 is field 2 with wire type 2; if it appears more than once, the last
                    // record read replaces earlier ones rather than merging with them.
                    18 -> dataSet_ = protoUnmarshal.readMessage(DataSet)
                    0 -> break@loop
                    else -> protoUnmarshal.unknownField()
                }
            }

            return Builder()
                    .itemIds(itemIds_)
                    .dataSet(dataSet_)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
        }

        fun with(block: Builder.() -> Unit): ItemsResponse = ItemsResponse().copy(block)
    }
}
