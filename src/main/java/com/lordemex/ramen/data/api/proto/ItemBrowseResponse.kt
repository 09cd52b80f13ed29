/*
 * Carries a repeated list of QuerySuggest messages as protobuf field 1 and converts it to and from
 * wire bytes. decode and protoUnmarshal read tags until a tag of 0 appears, gathering suggestions
 * and keeping unrecognized fields, then hand both to Builder. encode goes through protoMarshal to
 * protoMarshalImpl, which writes one tag 10 per suggestion and then the unknown fields. Outside
 * code cannot set fields directly: every change goes through newBuilder, copy or with, which build
 * a fresh instance, and plus merges two messages into a new one.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ItemBrowseResponse : Message<ItemBrowseResponse>, Serializable {

    var searchCriterias: List<QuerySuggest> = emptyList()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    companion object : Message.Companion<ItemBrowseResponse> {
        @JvmField
        val DEFAULT_SEARCH_CRITERIAS: List<QuerySuggest> = emptyList()

        fun with(block: Builder.() -> Unit) = ItemBrowseResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): ItemBrowseResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(unmarshaller: Unmarshaller): ItemBrowseResponse {
            var searchCriterias: List<QuerySuggest> = emptyList()
            loop@ while (true) {
                // Tag 10 is field 1 with the length-delimited wire type (1 shl 3 or 2). Each
                // occurrence passes the list gathered so far to readRepeatedMessage and keeps its
                // result, so suggestions accumulate in input order. Any other tag goes to
                // unknownField, and whatever unknownFields() returns afterwards is stored on the
                // message.
                when (unmarshaller.readTag()) {
                    0 -> break@loop
                    10 -> searchCriterias = unmarshaller.readRepeatedMessage(
                        searchCriterias,
                        QuerySuggest,
                        true
                    )
                    else -> unmarshaller.unknownField()
                }
            }
            return Builder()
                .searchCriterias(searchCriterias)
                .unknownFields(unmarshaller.unknownFields())
                .build()
        }
    }

    fun copy(block: Builder.() -> Unit): ItemBrowseResponse = newBuilder().apply(block).build()

    override val protoSize: Int
        get() = protoSizeImpl()

    fun ItemBrowseResponse.protoSizeImpl(): Int {
        var size = 0
        // Mirrors protoMarshalImpl: each element costs its own messageSize plus one field-1 tag.
        // For example, two suggestions of messageSize 7 and 9 add 16 plus twice tagSize(1), and an
        // empty list adds nothing.
        if (!searchCriterias.isEmpty()) {
            val repeatedSize = 0
            val dataSize = searchCriterias.sumBy { Sizer.messageSize(it) }
            val tagsSize = searchCriterias.size * Sizer.tagSize(1)
            size += dataSize + tagsSize + repeatedSize
        }
        for (it in unknownFields) {
            size += it.value.size()
        }
        return size
    }

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?) = other is ItemBrowseResponse && searchCriterias == other.searchCriterias && unknownFields == other.unknownFields

    override fun hashCode(): Int {
        var hash = 0
        hash = hash * 31 + searchCriterias.hashCode()
        hash = hash * 31 + unknownFields.hashCode()
        return hash
    }

    fun newBuilder() = Builder().searchCriterias(searchCriterias).unknownFields(unknownFields)

    override operator fun plus(other: ItemBrowseResponse?): ItemBrowseResponse = protoMergeImpl(other)

    // The block runs on the builder of other, so this message's fields are read through this@protoMergeImpl.
    fun ItemBrowseResponse.protoMergeImpl(other: ItemBrowseResponse?): ItemBrowseResponse = other?.copy {
        // The lists concatenate with this message's suggestions first. For unknown fields,
        // Map.plus lets other's entry win on a shared key. A null other returns this unchanged.
        searchCriterias = this@protoMergeImpl.searchCriterias + other.searchCriterias
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    class Builder {
        var searchCriterias: List<QuerySuggest> = DEFAULT_SEARCH_CRITERIAS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun searchCriterias(searchCriterias: List<QuerySuggest>?): Builder {
            this.searchCriterias = searchCriterias ?: DEFAULT_SEARCH_CRITERIAS
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) =
            this.also { it.unknownFields = unknownFields }

        fun build() = ItemBrowseResponse().also {
            it.searchCriterias = searchCriterias
            it.unknownFields = unknownFields
        }
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    fun ItemBrowseResponse.protoMarshalImpl(marshaller: Marshaller) {
        if (!searchCriterias.isEmpty()) searchCriterias.forEach { marshaller.writeTag(10).writeMessage(it) }
        if (unknownFields.isNotEmpty()) marshaller.writeUnknownFields(unknownFields)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemBrowseResponse =
        Companion.protoUnmarshal(protoUnmarshal)
}
