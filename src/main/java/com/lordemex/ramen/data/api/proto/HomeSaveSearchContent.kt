/*
 * Holds a title and a list of SavedSearchSuggestion messages, and converts them to and from
 * protobuf wire form. protoMarshalImpl writes field 1 (title) and one field 2 entry per item,
 * skipping default values. protoSizeImpl applies the same skip rules, so its count matches the
 * written bytes. The companion's protoUnmarshal reads tags until 0 and assembles the result
 * through Builder, keeping unrecognised fields in unknownFields. copy, with and plus all build new
 * instances through newBuilder or Builder rather than changing an existing one.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeSaveSearchContent(

    val title: String = "",

    val items: List<SavedSearchSuggestion> = emptyList(),

    val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message<HomeSaveSearchContent>, Serializable {

    /**
     * title, items and unknown fields are compared.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is HomeSaveSearchContent) return false
        return (title == other.title &&
            items == other.items &&
            unknownFields == other.unknownFields)
    }

    override fun hashCode(): Int {
        // Combines the same three fields that equals compares, using the usual 31 multiplier, so
        // equal messages hash alike.
        var result = title.hashCode()
        result = result * 31 + items.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder()
        .title(title)
        .items(items)
        .unknownFields(unknownFields)

    fun encode(): ByteArray = protoMarshal()

    override fun protoMarshal() = super<Message>.protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    /**
     * Seeds a builder with this message's current values, lets block overwrite any of them, and
     * returns a new instance; this object is left unchanged.
     */
    fun copy(block: Builder.() -> Unit): HomeSaveSearchContent {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    override fun plus(other: HomeSaveSearchContent?) = protoMergeImpl(this, other)

    class Builder {

        var title: String = DEFAULT_TITLE

        var items: List<SavedSearchSuggestion> = DEFAULT_ITEMS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // A null title falls back to DEFAULT_TITLE, so a built message never holds null.
        fun title(title: String?) = apply { this.title = title ?: DEFAULT_TITLE }

        fun items(items: List<SavedSearchSuggestion>?) = apply { this.items = items ?: DEFAULT_ITEMS }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build() = HomeSaveSearchContent(title = title, items = items, unknownFields = unknownFields)
    }

    override val protoSize
        get() = protoSizeImpl(this)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = HomeSaveSearchContent.protoUnmarshal(protoUnmarshal)

    override fun protoUnmarshal(arr: ByteArray) = super<Message>.protoUnmarshal(arr)

    override fun protoUnmarshal(inputStream: InputStream) = super<Message>.protoUnmarshal(inputStream)

    fun protoMarshalImpl(value: HomeSaveSearchContent, protoMarshal: Marshaller) {
        val _title = value.title
        if (_title != DEFAULT_TITLE) {
            // Tag 10 is field 1 with the length-delimited wire type ((1 shl 3) or 2); a title
            // equal to the default is left out of the output.
            protoMarshal.writeTag(10).writeString(_title)
        }
        val _items = value.items
        if (_items.isNotEmpty()) {
            for (x in _items) {
                // Each item gets its own tag 18 (field 2, length-delimited), so a list of three
                // items writes the tag three times.
                protoMarshal.writeTag(18).writeMessage(x)
            }
        }
        val unknownFields = value.unknownFields
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Scalars are taken from other; repeated and unknown fields are concatenated.
    fun protoMergeImpl(value: HomeSaveSearchContent, other: HomeSaveSearchContent?): HomeSaveSearchContent {
        if (other == null) return value
        // Starting from other means its title wins even when empty: merging title "a" with title
        // "" gives "". Items keep value's entries first; for unknownFields, a key present in both
        // maps keeps other's entry.
        return other.copy {
            items = value.items + other.items
            unknownFields = value.unknownFields + other.unknownFields
        }
    }

    fun protoSizeImpl(value: HomeSaveSearchContent): Int {
        var protoSize = 0
        val _title = value.title
        if (_title != DEFAULT_TITLE) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(_title)
        }
        val _items = value.items
        if (_items.isNotEmpty()) {
            // One tag per item plus each item's message size, mirroring the loop in
            // protoMarshalImpl.
            protoSize += Sizer.tagSize(2) * _items.size + _items.map { Sizer.messageSize(it) }.sum()
        }
        value.unknownFields.forEach { (_, u) ->
            protoSize += u.size()
        }
        return protoSize
    }

    companion object : Message.Companion<HomeSaveSearchContent> {

        @JvmField var DEFAULT_TITLE = ""

        @JvmField val DEFAULT_ITEMS: List<SavedSearchSuggestion> = emptyList()

        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray) =
            HomeSaveSearchContent.protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): HomeSaveSearchContent = HomeSaveSearchContent().copy(block)

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeSaveSearchContent {
            var title = ""
            var items: List<SavedSearchSuggestion> = emptyList()
            while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    // Tag 0 ends the loop; the title and items read so far, plus the
                    // unmarshaller's collected unknown fields, become the result.
                    0 -> return Builder().title(title).items(items).unknownFields(protoUnmarshal.unknownFields()).build()
                    // If tag 10 appears more than once, the last string read replaces earlier
                    // ones.
                    10 -> title = protoUnmarshal.readString()
                    18 -> items = protoUnmarshal.readRepeatedMessage(items,
                            SavedSearchSuggestion.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

}
