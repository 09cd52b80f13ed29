package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetTodosByItemIDsResponse : Message<GetTodosByItemIDsResponse>, Serializable {

    var itemTodos: List<ItemTodo> = emptyList()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override operator fun plus(other: GetTodosByItemIDsResponse?): GetTodosByItemIDsResponse {
        return protoMergeImpl(this, other)
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    /**
     * Ignores this instance's contents and returns a new message read by the companion decoder.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetTodosByItemIDsResponse {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    fun newBuilder(): Builder {
        return Builder().itemTodos(itemTodos).unknownFields(unknownFields)
    }

    override fun equals(other: Any?): Boolean {
        return other is GetTodosByItemIDsResponse && itemTodos == other.itemTodos && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        return itemTodos.hashCode() * 31 + unknownFields.hashCode()
    }

    fun protoMarshalImpl(message: GetTodosByItemIDsResponse, protoMarshal: Marshaller) {
        if (message.itemTodos.isNotEmpty()) {
            for (todo in message.itemTodos) {
                protoMarshal.writeTag(10).writeMessage(todo)
            }
        }
        if (message.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(message.unknownFields)
        }
    }

    fun protoMergeImpl(message: GetTodosByItemIDsResponse, other: GetTodosByItemIDsResponse?): GetTodosByItemIDsResponse {
        return other?.copy {
            itemTodos = message.itemTodos + other.itemTodos
            unknownFields = message.unknownFields + other.unknownFields
        } ?: message
    }

    fun protoSizeImpl(message: GetTodosByItemIDsResponse): Int {
        var protoSize = 0
        if (message.itemTodos.isNotEmpty()) {
            protoSize += Sizer.tagSize(1) * message.itemTodos.size + message.itemTodos.sumBy { Sizer.messageSize(it) }
        }
        protoSize += message.unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    class Builder {
        var itemTodos: List<ItemTodo> = DEFAULT_ITEM_TODOS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun itemTodos(itemTodos: List<ItemTodo>?): Builder {
            // A null argument falls back to the shared empty default, so the built message never
            // holds a null list.
            this.itemTodos = itemTodos ?: DEFAULT_ITEM_TODOS
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): GetTodosByItemIDsResponse {
            val response = GetTodosByItemIDsResponse()
            response.itemTodos = itemTodos
            response.unknownFields = unknownFields
            return response
        }
    }

    companion object : Message.Companion<GetTodosByItemIDsResponse> {
        @JvmField val DEFAULT_ITEM_TODOS: List<ItemTodo> = emptyList()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetTodosByItemIDsResponse {
            var itemTodos: List<ItemTodo> = emptyList()

            while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    // A tag of 0 ends decoding. Unknown fields collected during the loop are
                    // attached only at this point.
                    0 -> return Builder().itemTodos(itemTodos).unknownFields(protoUnmarshal.unknownFields()).build()
                    10 -> {
                        itemTodos = protoUnmarshal.readRepeatedMessage(itemTodos, ItemTodo, true)
                    }
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray): GetTodosByItemIDsResponse = protoUnmarshal(arr)

        /**
         * Starts from an empty message, so the block sets fields on top of the defaults.
         */
        fun with(block: Builder.() -> Unit) = GetTodosByItemIDsResponse().copy(block)
    }
}
