package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ItemTodoRequest: Message<ItemTodoRequest>, Serializable {

    val actionLabel: Todo.ActionLabel
        get() = this.actionLabel_

    val itemIds: List<String>
        get() = this.itemIds_

    private var actionLabel_: Todo.ActionLabel = DEFAULT_ACTION_LABEL

    private var itemIds_: List<String> = DEFAULT_ITEM_IDS

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    companion object : Message.Companion<ItemTodoRequest> {

        /**
         * The label from value 0 is the default; encoding never writes it, so it is also what a
         * decode yields when field 1 is absent.
         */
        @JvmField
        val DEFAULT_ACTION_LABEL: Todo.ActionLabel = Todo.ActionLabel.fromValue(0)

        @JvmField
        val DEFAULT_ITEM_IDS: List<String> = listOf()

        fun with(block: Builder.() -> Unit): ItemTodoRequest {
            return ItemTodoRequest().copy(block)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray): ItemTodoRequest = protoUnmarshal(arr)

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemTodoRequest {
            var actionLabel: Todo.ActionLabel = DEFAULT_ACTION_LABEL
            var itemIds: List<String> = DEFAULT_ITEM_IDS
            while (true) {
                // Loops until a tag of 0, which is treated as the end of the message, then builds
                // the request from the collected values.
                when (protoUnmarshal.readTag()) {
                    0 -> return ItemTodoRequest.Builder()
                        .actionLabel(actionLabel)
                        .itemIds(
                            itemIds
                        )
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    8 -> actionLabel = protoUnmarshal.readEnum(Todo.ActionLabel)
                    // Tag 18 is field 2, length-delimited; the list collected so far is passed in
                    // and the returned list replaces itemIds.
                    18 -> itemIds = protoUnmarshal.readRepeated(
                        itemIds,
                        true,
                        protoUnmarshal::readString
                    )
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    /**
     * unknownFields takes part in equality, so two requests with the same label and ids differ if
     * one kept extra decoded data.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ItemTodoRequest) {
            return (actionLabel == other.actionLabel) && (itemIds == other.itemIds) && (unknownFields == other.unknownFields)
        } else {
            return false
        }
    }

    override fun hashCode(): Int {
        // Combines the same three properties that equals compares with a multiplier of 31, so
        // equal requests hash alike.
        var result = actionLabel.hashCode()
        result = result * 31 + itemIds.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    fun ItemTodoRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // Compares against the default label rather than the number 0; a label equal to the
        // default is left out of the bytes.
        if (actionLabel_ != ItemTodoRequest.DEFAULT_ACTION_LABEL) {
            protoMarshal.writeTag(8).writeEnum(actionLabel_)
        }
        if (itemIds_.isNotEmpty()) {
            // Each id is written as its own tag 18 plus string, so ids ["a", "b"] produce two
            // field-2 entries in that order.
            itemIds_.forEach { data ->
                protoMarshal.writeTag(18).writeString(data)
            }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemTodoRequest {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    override operator fun plus(message: ItemTodoRequest?): ItemTodoRequest {
        return protoMergeImpl(message)
    }

    // Takes the other message's fields; repeated and unknown fields are appended to this message's.
    fun ItemTodoRequest.protoMergeImpl(message: ItemTodoRequest?): ItemTodoRequest {
        // A null argument returns this instance. Otherwise actionLabel comes from message even
        // when it is the default, and ids concatenate, e.g. ["x"] with ["y"] gives ["x", "y"].
        return if (message != null) {
            message.copy {
                this.itemIds = this@protoMergeImpl.itemIds_ + message.itemIds_
                // When both maps share a field number, Map plus keeps message's entry.
                this.unknownFields = this@protoMergeImpl.unknownFields + message.unknownFields
            }
        } else {
            this
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun ItemTodoRequest.protoSizeImpl(): Int {
        @Suppress("NAME_SHADOWING")
        var size = 0
        if (this.actionLabel_ != ItemTodoRequest.DEFAULT_ACTION_LABEL) {
            // tagSize(1) pairs with tag 8 here and tagSize(2) below pairs with tag 18, matching
            // the skip conditions in protoMarshalImpl.
            size += Sizer.tagSize(1) + Sizer.enumSize(this.actionLabel_)
        }
        if (this.itemIds_.isNotEmpty()) {
            // Each id pays for its own tag, so two ids cost 2 × tagSize(2) plus both string sizes.
            size += Sizer.tagSize(2) * itemIds_.size + itemIds_.map { itemIds_item ->
                Sizer.stringSize(itemIds_item)
            }.sum()
        }
        // Each retained unknown field reports its own size, which is added whether or not any
        // known field is set.
        this.unknownFields.forEach { entry ->
            size += entry.value.size()
        }
        return size
    }

    fun newBuilder(): Builder {
        return ItemTodoRequest.Builder()
            .actionLabel(actionLabel_)
            .itemIds(itemIds_)
            .unknownFields(unknownFields)
    }

    fun copy(block: Builder.() -> Unit): ItemTodoRequest {
        val builder = newBuilder()
        block(builder)
        return builder.build()
    }

    class Builder {
        var actionLabel: Todo.ActionLabel = DEFAULT_ACTION_LABEL

        var itemIds: List<String> = DEFAULT_ITEM_IDS

        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Null falls back to the default label instead of keeping the earlier value.
         */
        fun actionLabel(actionLabel: Todo.ActionLabel?): Builder {
            if (actionLabel != null) {
                this.actionLabel = actionLabel
            } else {
                this.actionLabel = DEFAULT_ACTION_LABEL
            }
            return this
        }

        fun itemIds(itemIds: List<String>?): Builder {
            if (itemIds != null) {
                this.itemIds = itemIds
            } else {
                this.itemIds = DEFAULT_ITEM_IDS
            }
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Assigns the private backing fields directly, which the nested class is allowed to do;
         * the new instance gets these values in place of its defaults.
         */
        fun build(): ItemTodoRequest {
            val result = ItemTodoRequest()
            result.actionLabel_ = actionLabel
            result.itemIds_ = itemIds
            result.unknownFields = unknownFields
            return result
        }
    }
}
