/*
 * Represents a divider entry that has no fields of its own. Every tag read from the wire is kept
 * as an unknown field and written back as is, so the message's content, equality, hash and size
 * all come from unknownFields. It uses the same Builder, newBuilder, copy and plus pattern as
 * ItemDetailComponent, and its map is set only through Builder.build.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ItemDetailDividerContent : Message<ItemDetailDividerContent>, Serializable {

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    @Suppress("ComplexCondition", "ComplexMethod", "LongMethod")

    override fun equals(other: Any?): Boolean {
        // With no declared fields, two instances are equal exactly when their unknown-field maps
        // are equal, so any two empty instances are equal.
        return other is ItemDetailDividerContent && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = 0
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    class Builder {

        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun build(): ItemDetailDividerContent = ItemDetailDividerContent().also {
            it.unknownFields = this.unknownFields
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun ItemDetailDividerContent.protoMarshalImpl(protoMarshal: Marshaller) {
        // An instance with no unknown fields writes no bytes at all.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }

    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun ItemDetailDividerContent.protoSizeImpl(): Int {
        var size = 0

        // Must stay in step with protoMarshalImpl: the size is just the sum of the unknown fields'
        // own sizes, and 0 when there are none.
        unknownFields.forEach { size += it.value.size() }

        return size
    }

    fun newBuilder(): Builder = Builder()
        .unknownFields(unknownFields)

    override operator fun plus(other: ItemDetailDividerContent?) = protoMergeImpl(other)

    // Returns a copy of [other] carrying both sets of unknown fields, or this message when [other] is null.
    fun ItemDetailDividerContent.protoMergeImpl(other: ItemDetailDividerContent?): ItemDetailDividerContent =
        other?.copy {
            // When both maps hold the same key, Kotlin's map plus keeps the entry from other.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

    fun copy(block: ItemDetailDividerContent.Builder.() -> Unit) = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    companion object : Message.Companion<ItemDetailDividerContent> {

        @JvmStatic
        fun decode(arr: ByteArray): ItemDetailDividerContent = protoUnmarshal(arr)

        // Starts from an empty message, so the only thing the block can set is the unknown-field
        // map.
        fun with(block: Builder.() -> Unit) = ItemDetailDividerContent().copy(block = block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailDividerContent {
            while (true) {
                val tag = protoUnmarshal.readTag()
                if (tag == 0) break
                // The when has only an else branch, so every tag other than 0 is passed to
                // unknownField().
                when (tag) {
                    else -> protoUnmarshal.unknownField()
                }
            }
            return Builder().unknownFields(protoUnmarshal.unknownFields()).build()
        }
    }

}
