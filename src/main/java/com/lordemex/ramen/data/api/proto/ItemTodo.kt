package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ItemTodo: Message<ItemTodo>, Serializable {

    val itemId: String
        get() = this.itemId_

    val todoLists: List<Todo>
        get() = this.todoLists_

    /**
     * Backing field assigned only by Builder.build; the empty string is the default and is left
     * out of the encoded bytes.
     */
    private var itemId_: String = DEFAULT_ITEM_ID

    private var todoLists_: List<Todo> = DEFAULT_TODO_LISTS

    /**
     * Holds the fields the decoder skipped, keyed by field number; Builder.build can assign it
     * because a nested class can reach the private setter.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    companion object : Message.Companion<ItemTodo> {

        @JvmField
        val DEFAULT_ITEM_ID: String = ""

        @JvmField
        val DEFAULT_TODO_LISTS: List<Todo> = listOf()

        /**
         * Starts from an all-default instance, so any property the block leaves alone keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): ItemTodo {
            return ItemTodo().copy(block)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray): ItemTodo = protoUnmarshal(arr)

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemTodo {
            var itemId: String = DEFAULT_ITEM_ID
            var todoLists: List<Todo> = DEFAULT_TODO_LISTS
            // Reads one tag per pass; a tag of 0 is treated as the end of the message and builds
            // the result from whatever was collected.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return ItemTodo.Builder()
                        .itemId(itemId)
                        .todoLists(
                            todoLists
                        )
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // Tag 10 is field 1 with the length-delimited wire type ((1 shl 3) or 2); a
                    // later occurrence overwrites an earlier one.
                    10 -> itemId = protoUnmarshal.readString()
                    // Tag 18 is field 2, length-delimited; the list read so far is passed in and
                    // the returned list replaces it.
                    18 -> todoLists = protoUnmarshal.readRepeatedMessage(todoLists, Todo, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    override fun equals(other: Any?): Boolean {
        if (other is ItemTodo) {
            return (itemId == other.itemId) && (todoLists == other.todoLists) && (unknownFields == other.unknownFields)
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        var result = itemId.hashCode()
        result = result * 31 + todoLists.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    fun ItemTodo.protoMarshalImpl(protoMarshal: Marshaller) {
        // Default values are skipped, so encoding a message with an empty itemId and decoding it
        // again yields the empty default.
        if (itemId_ != ItemTodo.DEFAULT_ITEM_ID) {
            protoMarshal.writeTag(10).writeString(itemId_)
        }
        if (todoLists_.isNotEmpty()) {
            todoLists_.forEach { data ->
                protoMarshal.writeTag(18).writeMessage(data)
            }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemTodo {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    override operator fun plus(message: ItemTodo?): ItemTodo {
        return protoMergeImpl(message)
    }

    // Takes the other message's fields; repeated and unknown fields are appended to this message's.
    fun ItemTodo.protoMergeImpl(message: ItemTodo?): ItemTodo {
        // A null argument returns this instance unchanged. Otherwise the result starts from
        // message, so itemId is message's even when it is empty, and lists concatenate, e.g. [a]
        // with [b] gives [a, b].
        return if (message != null) {
            message.copy {
                this.todoLists = this@protoMergeImpl.todoLists_ + message.todoLists_
                // When both maps hold the same field number, Map plus keeps message's entry.
                this.unknownFields = this@protoMergeImpl.unknownFields + message.unknownFields
            }
        } else {
            this
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun ItemTodo.protoSizeImpl(): Int {
        @Suppress("NAME_SHADOWING")
        var size = 0
        if (this.itemId_ != ItemTodo.DEFAULT_ITEM_ID) {
            size += Sizer.tagSize(1) + Sizer.stringSize(this.itemId_)
        }
        if (this.todoLists_.isNotEmpty()) {
            size += Sizer.tagSize(2) * todoLists_.size + todoLists_.map { todoLists_item ->
                Sizer.messageSize(todoLists_item)
            }.sum()
        }
        this.unknownFields.forEach { entry ->
            size += entry.value.size()
        }
        return size
    }

    fun newBuilder(): Builder {
        return ItemTodo.Builder()
            .itemId(itemId_)
            .todoLists(todoLists_)
            .unknownFields(unknownFields)
    }

    /**
     * The block edits a Builder prefilled from this instance; build returns a new object and this
     * one keeps its values.
     */
    fun copy(block: Builder.() -> Unit): ItemTodo {
        val builder = newBuilder()
        block(builder)
        return builder.build()
    }

    class Builder {
        var itemId: String = DEFAULT_ITEM_ID

        var todoLists: List<Todo> = DEFAULT_TODO_LISTS

        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * A null argument resets to the default rather than keeping the previous value.
         */
        fun itemId(itemId: String?): Builder {
            if (itemId != null) {
                this.itemId = itemId
            } else {
                this.itemId = DEFAULT_ITEM_ID
            }
            return this
        }

        fun todoLists(todoLists: List<Todo>?): Builder {
            if (todoLists != null) {
                this.todoLists = todoLists
            } else {
                this.todoLists = DEFAULT_TODO_LISTS
            }
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): ItemTodo {
            val result = ItemTodo()
            result.itemId_ = itemId
            result.todoLists_ = todoLists
            result.unknownFields = unknownFields
            return result
        }
    }
}
