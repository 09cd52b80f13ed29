/*
 * Holds a protobuf-style message with a repeated string field (field 1), a nested SearchCriteria
 * (field 2), and any unrecognised fields kept from decoding. Callers cannot assign the properties
 * directly; changes go through Builder, reached from copy, with or newBuilder. encode writes the
 * fields through protoMarshalImpl, and protoSizeImpl must count the same bytes. decode reads tags
 * in the companion's protoUnmarshal and builds the result through Builder, and plus merges two
 * messages.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeFreeItemRewardContent : Message<HomeFreeItemRewardContent>, Serializable {

    /**
     * The private setters leave Builder.build as the only place that assigns these properties.
     */
    var itemIds: List<String> = emptyList()
        private set
    var criteria: SearchCriteria = SearchCriteria()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun equals(other: Any?): Boolean =
        other is HomeFreeItemRewardContent && itemIds == other.itemIds && criteria == other.criteria && unknownFields == other.unknownFields

    /**
     * Combines the same three properties that equals compares, so equal messages get equal hashes.
     */
    override fun hashCode(): Int {
        var result = itemIds.hashCode()
        result = result * 31 + criteria.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun copy(block: Builder.() -> Unit): HomeFreeItemRewardContent = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    fun newBuilder(): Builder = Builder().itemIds(itemIds)
        .criteria(criteria)
        .unknownFields(unknownFields)

    class Builder {

        var itemIds: List<String> = DEFAULT_ITEM_IDS
        var criteria: SearchCriteria = DEFAULT_CRITERIA
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): HomeFreeItemRewardContent = HomeFreeItemRewardContent().also {
            it.itemIds = itemIds
            it.criteria = criteria
            it.unknownFields = unknownFields
        }

        // A null argument falls back to the default, so the builder never holds null.
        fun itemIds(value: List<String>?): Builder = apply { itemIds = value ?: DEFAULT_ITEM_IDS }

        fun criteria(value: SearchCriteria?): Builder = apply { criteria = value ?: DEFAULT_CRITERIA }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder =
            apply { this.unknownFields = unknownFields }
    }

    override operator fun plus(other: HomeFreeItemRewardContent?): HomeFreeItemRewardContent = protoMergeImpl(other)

    /**
     * A null other returns this unchanged. Otherwise the lists are concatenated (["a"] plus ["b"]
     * gives ["a","b"]) and the criteria are merged with SearchCriteria.plus. The unknown-field
     * maps are joined, with entries from other replacing those with the same key.
     */
    fun HomeFreeItemRewardContent.protoMergeImpl(other: HomeFreeItemRewardContent?): HomeFreeItemRewardContent {
        other?.let {
            return copy {
                itemIds += other.itemIds
                criteria = criteria?.plus(other.criteria) ?: criteria
                unknownFields += other.unknownFields
            }
        }
        return this
    }

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun HomeFreeItemRewardContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (itemIds.isNotEmpty()) {
            itemIds.forEach {
                // Tag 10 is field 1 with length-delimited wire type (1 shl 3 or 2). Every string
                // gets its own tag and value.
                protoMarshal.writeTag(10).writeString(it)
            }
        }
        // Criteria equal to the default are skipped, and decoding then falls back to a default
        // instance.
        if (criteria != DEFAULT_CRITERIA) {
            protoMarshal.writeTag(18).writeMessage(criteria)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun HomeFreeItemRewardContent.protoSizeImpl(): Int {
        var size = 0
        if (itemIds.isNotEmpty()) {
            // Must match the bytes written by protoMarshalImpl, with one tag per string. For two
            // strings of stringSize 4 and a tag size of 1, this gives 2 + 8 = 10.
            size += Sizer.tagSize(1) * itemIds.size + itemIds.sumBy { Sizer.stringSize(it) }
        }
        if (criteria != DEFAULT_CRITERIA) {
            size += Sizer.tagSize(2) + Sizer.messageSize(criteria)
        }
        // An empty map adds 0 here.
        size += unknownFields.entries.sumBy { it.value.size() }
        return size
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeFreeItemRewardContent =
        Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<HomeFreeItemRewardContent> {

        @JvmField
        val DEFAULT_ITEM_IDS: List<String> = emptyList()

        @JvmField
        val DEFAULT_CRITERIA: SearchCriteria = SearchCriteria()

        fun with(block: Builder.() -> Unit): HomeFreeItemRewardContent = HomeFreeItemRewardContent().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeFreeItemRewardContent {
            var itemIds: List<String> = emptyList()
            var criteria: SearchCriteria = SearchCriteria()
            // Reads tags until readTag yields 0.
            while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    0 -> break
                    // A repeated field 1 accumulates into the existing list instead of replacing
                    // it.
                    10 -> itemIds = protoUnmarshal.readRepeated(itemIds, true, protoUnmarshal::readString)
                    // A later field 2 replaces an earlier one rather than merging with it.
                    18 -> criteria = protoUnmarshal.readMessage(SearchCriteria)
                    else -> protoUnmarshal.unknownField()
                }
            }
            // Fields skipped by unknownField are collected from the unmarshaller and kept for
            // re-encoding.
            return Builder().itemIds(itemIds)
                .criteria(criteria)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }

        @JvmStatic
        fun decode(arr: ByteArray): HomeFreeItemRewardContent = protoUnmarshal(arr)
    }
}
