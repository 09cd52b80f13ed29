/*
 * Holds a repeated ItemTodo field (field 1) plus any preserved unknown fields as a protobuf
 * message, and converts it to and from the wire format with the jp.co.panpanini runtime. Setters
 * are private, so new values come only through Builder, reached from copy, newBuilder, with, or
 * the companion's decoder. protoMarshalImpl writes each entry under tag 10 and then the unknown
 * fields. protoSizeImpl mirrors that layout to report the encoded length.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class ItemTodoResponse : Message<ItemTodoResponse>, Serializable {
    var itemTodoLists: List<ItemTodo> = emptyList()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Returns a new instance built from newBuilder with block applied; this instance is left
     * unchanged.
     */
    fun copy(block: Builder.() -> Unit): ItemTodoResponse = newBuilder().also(block).build()

    class Builder {
        var itemTodoLists: List<ItemTodo> = DEFAULT_ITEM_TODO_LISTS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun itemTodoLists(itemTodoLists: List<ItemTodo>?): Builder {
            // A null list falls back to the shared empty default, so a built instance never holds
            // null here.
            this.itemTodoLists = itemTodoLists ?: DEFAULT_ITEM_TODO_LISTS
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): ItemTodoResponse {
            val response = ItemTodoResponse()
            response.itemTodoLists = itemTodoLists
            response.unknownFields = unknownFields
            return response
        }
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Seeds the builder with the current values, which is what lets copy change only the fields
     * block touches.
     */
    fun newBuilder(): Builder = Builder().itemTodoLists(itemTodoLists).unknownFields(unknownFields)

    override fun plus(response: ItemTodoResponse?): ItemTodoResponse = protoMergeImpl(response)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemTodoResponse = Companion.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean =
        other is ItemTodoResponse && itemTodoLists == other.itemTodoLists && unknownFields == other.unknownFields

    /**
     * Combines the same two fields that equals compares, using multiplier 31.
     */
    override fun hashCode(): Int = itemTodoLists.hashCode() * 31 + unknownFields.hashCode()

    @Suppress("UNUSED_PARAMETER")
    fun ItemTodoResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (itemTodoLists.isNotEmpty()) {
            // Tag 10 is field 1 with wire type 2 (length-delimited), written once per entry; an
            // empty list emits nothing.
            itemTodoLists.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun ItemTodoResponse.protoMergeImpl(response: ItemTodoResponse?): ItemTodoResponse {
        if (response == null) {
            return this
        } else {
            // Lists are concatenated, so merging [a] with [b] gives [a, b]; for unknownFields,
            // Kotlin map plus keeps the argument's entry when both maps share a key.
            return copy {
                itemTodoLists = itemTodoLists + response.itemTodoLists
                unknownFields = unknownFields + response.unknownFields
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun ItemTodoResponse.protoSizeImpl(): Int {
        var protoSize = 0
        // Each entry costs its own field-1 tag plus its message size, matching the per-entry
        // writes in protoMarshalImpl.
        if (itemTodoLists.isNotEmpty()) protoSize += itemTodoLists.sumBy { protoSize_ -> Sizer.tagSize(1) + Sizer.messageSize(protoSize_) }
        protoSize += unknownFields.map { (_, value) -> value.size() }.sum()
        return protoSize
    }

    companion object : Message.Companion<ItemTodoResponse> {
        @JvmField
        val DEFAULT_ITEM_TODO_LISTS: List<ItemTodo> = emptyList()

        @JvmStatic
        fun decode(arr: ByteArray): ItemTodoResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemTodoResponse {
            var itemTodoLists_: List<ItemTodo> = emptyList()

            // Tag 0 marks the end of the input
            loop@ while (true) {
                when (protoUnmarshal.readTag()) {
                    10 -> itemTodoLists_ = protoUnmarshal.readRepeatedMessage(itemTodoLists_, ItemTodo, true)
                    0 -> break@loop
                    else -> protoUnmarshal.unknownField()
                }
            }

            // Unknown fields gathered by the unmarshaller are fetched only after the loop ends,
            // and all values pass through Builder so null handling matches.
            return Builder()
                .itemTodoLists(itemTodoLists_)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }

        /**
         * Starts from an empty instance, so any field block leaves unset keeps its default.
         */
        fun with(block: Builder.() -> Unit): ItemTodoResponse = ItemTodoResponse().copy(block)
    }
}
