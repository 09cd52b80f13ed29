/*
 * Represents a protobuf message holding repeated MyTransactionsComponent entries (field 1) plus
 * any unrecognised fields. Instances are only assembled by the Builder, reached through decode,
 * with or copy. protoMarshalImpl writes each component under its own tag, and protoSizeImpl must
 * count the same bytes. The plus operator concatenates component lists into a new instance.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class MyTransactionsLayout : Message<MyTransactionsLayout>, Serializable {
    /**
     * The private setter leaves Builder.build as the only place these fields are assigned.
     */
    var components: List<MyTransactionsComponent> = emptyList()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(layout: MyTransactionsLayout?): MyTransactionsLayout = protoMergeImpl(layout)

    /**
     * Unknown fields are part of equality, and hashCode combines the same two fields.
     */
    override fun equals(other: Any?): Boolean = (other is MyTransactionsLayout &&
            this.components == other.components &&
            this.unknownFields == other.unknownFields)

    override fun hashCode(): Int {
        var result = components.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder().components(components).unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit): MyTransactionsLayout = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    fun MyTransactionsLayout.protoMarshalImpl(protoMarshal: Marshaller) {
        if (components.isNotEmpty()) {
            // Tag 10 is field 1 with wire type 2; every component is written as its own
            // tag-plus-message record, and an empty list writes nothing.
            components.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Merges this message with other: repeated fields are concatenated.
    fun MyTransactionsLayout.protoMergeImpl(other: MyTransactionsLayout?): MyTransactionsLayout = other?.copy {
        // When other is null the merge returns this; otherwise this message's components come
        // first, followed by other's.
        components = this@protoMergeImpl.components + other.components
        // On a duplicate key, other's unknown field replaces this one's.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun MyTransactionsLayout.protoSizeImpl(): Int {
        var protoSize = 0
        if (components.isNotEmpty()) {
            // For three components of 4 bytes each, this adds 3 * tagSize(1) + 12, matching what
            // protoMarshalImpl writes.
            protoSize += (Sizer.tagSize(1) * components.size) + components.sumBy { Sizer.messageSize(it) }
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    class Builder() {
        var components: List<MyTransactionsComponent> = DEFAULT_COMPONENTS
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Null falls back to the empty default list.
         */
        fun components(components: List<MyTransactionsComponent>?) = apply {
            this.components = components ?: DEFAULT_COMPONENTS
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        /**
         * Returns a new instance on every call, so a Builder can be reused to build several
         * messages.
         */
        fun build() = MyTransactionsLayout().also {
            it.components = components
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<MyTransactionsLayout> {
        @JvmField
        val DEFAULT_COMPONENTS: List<MyTransactionsComponent> = listOf()

        /**
         * Applies the block to a Builder that starts from an empty message.
         */
        fun with(block: Builder.() -> Unit) = MyTransactionsLayout().copy(block)

        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray) = protoUnmarshal(arr)

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): MyTransactionsLayout {
            var components: List<MyTransactionsComponent> = DEFAULT_COMPONENTS
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends reading, and the components plus collected unknown fields
                    // are handed to the Builder.
                    0 -> return Builder().components(components).unknownFields(protoUnmarshal.unknownFields()).build()
                    // The accumulated list is passed back in, so components from separate tag 10
                    // records are all kept.
                    10 -> components = protoUnmarshal.readRepeatedMessage(components, MyTransactionsComponent.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
