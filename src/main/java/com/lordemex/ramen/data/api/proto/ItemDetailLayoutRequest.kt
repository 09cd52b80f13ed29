/*
 * Wraps a single Pagination message as a request for the item detail layout, using the same
 * Builder, copy, decode and encode pattern as ItemDetailLayout. Encoding writes pagination only
 * when it differs from DEFAULT_PAGINATION, and protoSizeImpl uses the same test so its size
 * matches the written bytes. Unrecognized fields read while decoding are kept and written back on
 * encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ItemDetailLayoutRequest : Message<ItemDetailLayoutRequest>, Serializable {
    var pagination: Pagination = Pagination()
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set
    
    fun copy(block: Builder.() -> Unit): ItemDetailLayoutRequest = newBuilder().apply(block).build()
    override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(marshaller)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailLayoutRequest = ItemDetailLayoutRequest.protoUnmarshal(protoUnmarshal)
    override val protoSize: Int get() = protoSizeImpl()
    override operator fun plus(other: ItemDetailLayoutRequest?): ItemDetailLayoutRequest = protoMergeImpl(other)
    fun newBuilder(): Builder = Builder()
        .pagination(pagination)
        .unknownFields(unknownFields)
    fun encode(): ByteArray = protoMarshal()

    class Builder {
        var pagination: Pagination = DEFAULT_PAGINATION
        var unknownFields: Map<Int, UnknownField> = mapOf()

        // Passing null resets pagination to the shared default instance.
        fun pagination(pagination: Pagination?) = apply { this.pagination = pagination ?: DEFAULT_PAGINATION }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build() = ItemDetailLayoutRequest().also {
            it.pagination = pagination
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<ItemDetailLayoutRequest> {
        @JvmField
        val DEFAULT_PAGINATION = Pagination()

        @JvmStatic fun decode(arr: ByteArray): ItemDetailLayoutRequest = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): ItemDetailLayoutRequest = ItemDetailLayoutRequest().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailLayoutRequest {
            var pagination = Pagination()
            // Reads tags until 0 marks the end. A repeated tag 10 replaces the pagination read
            // before it, and any other tag goes to the unmarshaller's unknown-field store.
            while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    0 -> return Builder()
                        .pagination(pagination)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> pagination = protoUnmarshal.readMessage(Pagination)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    // Tag 10 is field 1 with the length-delimited wire type
    fun ItemDetailLayoutRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // A default pagination is left out of the bytes, and decoding then supplies a fresh
        // Pagination in its place.
        if (pagination != DEFAULT_PAGINATION) {
            protoMarshal.writeTag(10).writeMessage(pagination)
        }
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    /**
     * Starts from other and sets pagination to this one merged with other's through plus. The
     * unknown-field maps are joined, with other's entries winning on equal field numbers. A null
     * other returns this unchanged.
     */
    fun ItemDetailLayoutRequest.protoMergeImpl(other: ItemDetailLayoutRequest?): ItemDetailLayoutRequest = other?.copy {
        pagination = this@protoMergeImpl.pagination?.plus(other.pagination) ?: pagination
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun ItemDetailLayoutRequest.protoSizeImpl(): Int {
        var size = 0

        if (pagination != DEFAULT_PAGINATION) {
            // Adds the tag size plus the message size for field 1, under the same condition
            // protoMarshalImpl uses to write it.
            size += Sizer.tagSize(1) + Sizer.messageSize(pagination)
        }
        return size + unknownFields.map { it.value.size() }.sum()
    }

    /**
     * pagination and unknown fields are compared.
     */
    override fun equals(other: Any?): Boolean = this === other || (other is ItemDetailLayoutRequest && 
        this.pagination == other.pagination &&
        this.unknownFields == other.unknownFields)

    override fun hashCode(): Int {
        // Hashes the two fields that equals compares, so equal requests share a hash.
        var hash = pagination.hashCode()
        hash = 31 * hash + unknownFields.hashCode()
        return hash
    }
}
