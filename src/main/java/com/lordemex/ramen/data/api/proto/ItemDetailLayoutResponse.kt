/*
 * Models a protobuf message with two embedded message fields, layout as field 1 and contents as
 * field 2, plus any fields the decoder did not recognise. Every instance is filled by
 * Builder.build, reached through copy, the companion's with, or the companion's decoder, which
 * reads tags in a loop and passes the collected values to a Builder. Encoding and size calculation
 * both skip fields equal to the companion defaults, so protoMarshalImpl and protoSizeImpl must
 * apply identical conditions. The plus operator merges two messages field by field.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ItemDetailLayoutResponse : Message<ItemDetailLayoutResponse>, Serializable {
    var layout: Layout = Layout()
        private set

    fun newBuilder(): Builder = Builder()
            .layout(layout)
            .contents(contents)
            .unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit): ItemDetailLayoutResponse = with(newBuilder()) {
        block()
        build()
    }

    var contents: Contents = Contents()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun encode(): ByteArray = protoMarshal()

    /**
     * Mixes the same three fields that equals compares, using multiplier 31, so messages that are
     * equal also hash equally.
     */
    override fun hashCode(): Int = (layout.hashCode() * 31 + contents.hashCode()) * 31 + unknownFields.hashCode()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailLayoutResponse
            = Companion.protoUnmarshal(protoUnmarshal)

    override fun protoUnmarshal(inputStream: InputStream): ItemDetailLayoutResponse
            = super.protoUnmarshal(inputStream)

    override operator fun plus(response: ItemDetailLayoutResponse?): ItemDetailLayoutResponse
            = protoMergeImpl(response)

    override val protoSize: Int
        get() = protoSizeImpl()

    fun ItemDetailLayoutResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 10 is field 1 with wire type 2 ((1 shl 3) or 2); a layout equal to a fresh Layout()
        // writes no bytes at all.
        if (layout != DEFAULT_LAYOUT) {
            protoMarshal.writeTag(10).writeMessage(layout)
        }
        if (contents != DEFAULT_CONTENTS) {
            protoMarshal.writeTag(18).writeMessage(contents)
        }
        // Unknown fields gathered while decoding are written after the known ones, so unrecognised
        // data survives a decode followed by an encode.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Builds the merged result from the other message's builder; returns this when other is null
    fun ItemDetailLayoutResponse.protoMergeImpl(other: ItemDetailLayoutResponse?): ItemDetailLayoutResponse = other?.copy {
        // The builder starts from other's values, and this line replaces other's layout with this
        // layout merged with other's layout through Layout's plus.
        layout = this@protoMergeImpl.layout?.plus(other.layout) ?: layout
        contents = this@protoMergeImpl.contents?.plus(other.contents) ?: contents
        // Map plus keeps keys from both maps; where a field number is in both, other's entry wins.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun ItemDetailLayoutResponse.protoSizeImpl(): Int {
        var size = 0
        // Example: with a default layout and non-default contents, size is tagSize(2) plus
        // messageSize(contents).
        if (layout != DEFAULT_LAYOUT) {
            size += Sizer.tagSize(1) + Sizer.messageSize(layout)
        }
        if (contents != DEFAULT_CONTENTS) {
            size += Sizer.tagSize(2) + Sizer.messageSize(contents)
        }
        size += unknownFields.entries.sumBy { it.value.size() }
        return size
    }

    class Builder {
        var layout: Layout = DEFAULT_LAYOUT
        var contents: Contents = DEFAULT_CONTENTS
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * A null argument resets the field to its default instead of storing null.
         */
        fun layout(layout: Layout?) = apply { this.layout = layout ?: DEFAULT_LAYOUT }

        fun contents(contents: Contents?) = apply { this.contents = contents ?: DEFAULT_CONTENTS }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        fun build(): ItemDetailLayoutResponse = ItemDetailLayoutResponse().also {
            it.layout = layout
            it.contents = contents
            it.unknownFields = unknownFields
        }
    }

    override fun equals(other: Any?): Boolean {
        if(other !is ItemDetailLayoutResponse) {
            return false
        }
        return layout == other.layout &&
                contents == other.contents &&
                unknownFields == other.unknownFields &&
                true
    }

    companion object: Message.Companion<ItemDetailLayoutResponse> {
        @JvmField
        val DEFAULT_LAYOUT: Layout = Layout()

        @JvmField
        val DEFAULT_CONTENTS: Contents = Contents()

        fun with(block: Builder.() -> Unit): ItemDetailLayoutResponse = ItemDetailLayoutResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): ItemDetailLayoutResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailLayoutResponse {
            var layout: Layout = Layout()
            var contents: Contents = Contents()
            // Fields whose tags never appear keep the fresh default instances created above.
            while(true) {
                when(protoUnmarshal.readTag()) {
                    0 -> return Builder()
                            .layout(layout)
                            .contents(contents)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    // A repeated tag replaces the earlier value rather than merging with it.
                    10 -> layout = protoUnmarshal.readMessage(Layout)
                    18 -> contents = protoUnmarshal.readMessage(Contents)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
