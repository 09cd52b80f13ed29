/*
 * Models a protobuf message carrying an embedded layout (field 1), embedded contents (field 2) and
 * a string next (field 3), along with any unrecognised fields. Builder is the single path that
 * fills the privately settable properties, whether it is reached through copy, the companion's
 * with, or the companion's tag-reading decoder. protoMarshalImpl and protoSizeImpl skip every
 * field equal to its companion default, and the two must stay in step so the computed size matches
 * the written bytes. The plus operator merges the nested messages and the unknown-field maps.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ItemDetailResponse : Message<ItemDetailResponse>, Serializable {
    var layout: ItemDetailLayout = ItemDetailLayout()
        private set

    fun newBuilder(): Builder = Builder()
            .layout(layout)
            .contents(contents)
            .next(next)
            .unknownFields(unknownFields)

    /**
     * Runs block on a builder seeded with this message's values and returns a new instance,
     * leaving this one unchanged.
     */
    fun copy(block: Builder.() -> Unit): ItemDetailResponse = with(newBuilder()) {
        block()
        build()
    }

    var contents: ItemDetailContents = ItemDetailContents()
        private set

    var next: String = ""
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun encode(): ByteArray = protoMarshal()

    /**
     * Folds all four fields with multiplier 31, covering exactly the fields that equals compares.
     */
    override fun hashCode(): Int =
            ((layout.hashCode() * 31 + contents.hashCode()) * 31 + next.hashCode()) * 31 + unknownFields.hashCode()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailResponse
            = Companion.protoUnmarshal(protoUnmarshal)

    override fun protoUnmarshal(inputStream: InputStream): ItemDetailResponse
            = super.protoUnmarshal(inputStream)

    override operator fun plus(response: ItemDetailResponse?): ItemDetailResponse
            = protoMergeImpl(response)

    override val protoSize: Int
        get() = protoSizeImpl()

    fun ItemDetailResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 10 means field 1 with wire type 2, and tag 18 below means field 2 with the same wire
        // type.
        if (layout != DEFAULT_LAYOUT) {
            protoMarshal.writeTag(10).writeMessage(layout)
        }
        if (contents != DEFAULT_CONTENTS) {
            protoMarshal.writeTag(18).writeMessage(contents)
        }
        // Tag 26 is field 3 with wire type 2; next is written only when it differs from
        // DEFAULT_NEXT.
        if (next != DEFAULT_NEXT) {
            protoMarshal.writeTag(26).writeString(next)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Builds the merged result from the other message's builder; returns this when other is null
    fun ItemDetailResponse.protoMergeImpl(other: ItemDetailResponse?): ItemDetailResponse = other?.copy {
        // Because the block starts from other's builder and never assigns next, the merged result
        // carries other's next.
        layout = this@protoMergeImpl.layout?.plus(other.layout) ?: layout
        contents = this@protoMergeImpl.contents?.plus(other.contents) ?: contents
        // Both unknown-field maps are combined, and for duplicate field numbers the entry from
        // other replaces this one's.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun ItemDetailResponse.protoSizeImpl(): Int {
        var size = 0
        if (layout != DEFAULT_LAYOUT) {
            size += Sizer.tagSize(1) + Sizer.messageSize(layout)
        }
        if (contents != DEFAULT_CONTENTS) {
            size += Sizer.tagSize(2) + Sizer.messageSize(contents)
        }
        // Each field's size counts its tag plus its encoded length; for example, when only next is
        // set the total is tagSize(3) plus stringSize(next).
        if (next != DEFAULT_NEXT) {
            size += Sizer.tagSize(3) + Sizer.stringSize(next)
        }
        size += unknownFields.entries.sumBy { it.value.size() }
        return size
    }

    class Builder {
        var layout: ItemDetailLayout = DEFAULT_LAYOUT
        var contents: ItemDetailContents = DEFAULT_CONTENTS
        var next: String = DEFAULT_NEXT
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun layout(layout: ItemDetailLayout?) = apply { this.layout = layout ?: DEFAULT_LAYOUT }

        fun contents(contents: ItemDetailContents?) = apply { this.contents = contents ?: DEFAULT_CONTENTS }

        /**
         * A null next becomes DEFAULT_NEXT, so build never stores null.
         */
        fun next(next: String?) = apply { this.next = next ?: DEFAULT_NEXT }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        /**
         * Copies each builder value into a new instance, which is possible here because nested
         * classes can call the outer class's private setters.
         */
        fun build(): ItemDetailResponse = ItemDetailResponse().also {
            it.layout = layout
            it.contents = contents
            it.next = next
            it.unknownFields = unknownFields
        }
    }

    override fun equals(other: Any?): Boolean {
        if(other !is ItemDetailResponse) {
            return false
        }
        return layout == other.layout &&
                contents == other.contents &&
                next == other.next &&
                unknownFields == other.unknownFields &&
                true
    }

    companion object: Message.Companion<ItemDetailResponse> {
        @JvmField
        val DEFAULT_LAYOUT: ItemDetailLayout = ItemDetailLayout()

        @JvmField
        val DEFAULT_CONTENTS: ItemDetailContents = ItemDetailContents()

        @JvmField
        var DEFAULT_NEXT: String = ""

        fun with(block: Builder.() -> Unit): ItemDetailResponse = ItemDetailResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): ItemDetailResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDetailResponse {
            var layout: ItemDetailLayout = ItemDetailLayout()
            var contents: ItemDetailContents = ItemDetailContents()
            var next: String = ""
            // The loop ends only on tag 0, and at that point every value collected so far goes
            // through Builder along with the unknown fields the unmarshaller has gathered.
            while(true) {
                when(protoUnmarshal.readTag()) {
                    0 -> return Builder()
                            .layout(layout)
                            .contents(contents)
                            .next(next)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    10 -> layout = protoUnmarshal.readMessage(ItemDetailLayout)
                    18 -> contents = protoUnmarshal.readMessage(ItemDetailContents)
                    // If tag 26 occurs more than once, the last string read is the one kept.
                    26 -> next = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
