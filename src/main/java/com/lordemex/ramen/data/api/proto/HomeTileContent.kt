/*
 * Holds a protobuf message with a style enum, an attributed-string title, a repeated list of tiles
 * and any unknown fields carried through from decoding. Properties have private setters, so values
 * are set only through Builder, reached via newBuilder, copy or the companion's with. Encoding
 * skips fields that equal their defaults, and protoSize follows the same rules so that sizes match
 * the written bytes. The companion reads tags until it gets 0 and then builds the result. plus
 * merges two messages.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class HomeTileContent : Message<HomeTileContent>, Serializable {
    var style: Style = Style.fromValue(0)
        private set
    var title: AttributedString = AttributedString()
        private set
    var tiles: List<HomeTile> = emptyList()
        private set
    var unknownFields: @JvmSuppressWildcards Map<Int, UnknownField> = emptyMap()
        private set

    enum class Style : Message.Enum {
        STYLE_UNKNOWN,
        STANDARD,
        EXTENDED;

        /**
         * The wire value is the ordinal, so it matches fromValue's 0, 1, 2 mapping only while the
         * declaration order stays STYLE_UNKNOWN, STANDARD, EXTENDED.
         */
        override val value: Int
            get() = ordinal

        override fun toString(): String = name

        companion object : Message.Enum.Companion<Style> {
            /**
             * Numbers outside 0 to 2 do not throw: fromValue(5), for example, gives STYLE_UNKNOWN.
             */
            @JvmStatic
            override fun fromValue(value: Int): Style = when (value) {
                0 -> STYLE_UNKNOWN
                1 -> STANDARD
                2 -> EXTENDED
                else -> STYLE_UNKNOWN
            }

            @JvmStatic
            fun fromName(name: String): Style = when (name) {
                "STYLE_UNKNOWN" -> STYLE_UNKNOWN
                "STANDARD" -> STANDARD
                "EXTENDED" -> EXTENDED
                else -> STYLE_UNKNOWN
            }
        }

    }

    fun newBuilder(): Builder = Builder().style(style).title(title).tiles(tiles).unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit): HomeTileContent = newBuilder().also(block).build()

    /**
     * Each tag is field number shifted left 3, OR the wire type: 8 is field 1 as a varint, while
     * 18 and 26 are fields 2 and 3 as length-delimited. Every tile gets its own tag 26 entry, so
     * the list is written unpacked.
     */
    fun HomeTileContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (style != DEFAULT_STYLE) {
            protoMarshal.writeTag(8).writeEnum(style)
        }
        if (title != DEFAULT_TITLE) {
            protoMarshal.writeTag(18).writeMessage(title)
        }
        if (tiles.isNotEmpty()) {
            tiles.forEach {
                protoMarshal.writeTag(26).writeMessage(it)
            }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(unmarshaller: Unmarshaller): HomeTileContent = Companion.protoUnmarshal(unmarshaller)

    // The merged result is built from the other message's builder
    fun HomeTileContent.protoMergeImpl(content: HomeTileContent?): HomeTileContent {
        // A null argument leaves the receiver unchanged.
        if (content == null) return this
        // The result starts from content, so content's style always wins, even when it is the
        // default. Titles are merged with AttributedString's plus. Tiles are joined with the
        // receiver's list first. In the unknown-field maps, content's entries replace the
        // receiver's entries that share a key.
        return content.copy {
            title = (this@protoMergeImpl.title + content.title) ?: title
            tiles = this@protoMergeImpl.tiles + content.tiles
            unknownFields = this@protoMergeImpl.unknownFields + content.unknownFields
        }
    }

    override fun plus(content: HomeTileContent?): HomeTileContent = protoMergeImpl(content)

    override val protoSize: Int
        get() = protoSizeImpl()

    fun HomeTileContent.protoSizeImpl(): Int = with (Sizer) {
        var size = 0

        if (style != DEFAULT_STYLE) size += tagSize(1) + enumSize(style)

        if (title != DEFAULT_TITLE) size += tagSize(2) + messageSize(title)

        // One tag per tile, matching the marshal loop: two tiles add tagSize(3) twice plus both
        // message sizes.
        if (tiles.isNotEmpty()) size += tagSize(3) * tiles.size + tiles.sumBy {
            messageSize(it)
        }

        // Unknown fields are counted by their own size(), with no separate tag size added here.
        size += unknownFields.map { it.value.size() }.sum()

        size
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeTileContent) return false
        if (style != other.style) return false
        if (title != other.title) return false
        if (tiles != other.tiles) return false
        if (unknownFields != other.unknownFields) return false

        return true
    }

    /**
     * Combines the same four fields that equals compares, with a multiplier of 31, so equal
     * messages hash alike.
     */
    override fun hashCode(): Int = (((style.hashCode() * 31 + title.hashCode()) * 31 + tiles.hashCode()) * 31 + unknownFields.hashCode())

    /**
     * Setters that take null store the matching default instead. unknownFields cannot be null.
     */
    class Builder {
        var style: Style = DEFAULT_STYLE
        var title: AttributedString = DEFAULT_TITLE
        var tiles: List<HomeTile> = DEFAULT_TILES
        var unknownFields: Map<Int, UnknownField> = emptyMap()
        // Can assign the private setters because Builder is nested inside HomeTileContent.
        fun build(): HomeTileContent = HomeTileContent().apply {
            style = this@Builder.style
            title = this@Builder.title
            tiles = this@Builder.tiles
            unknownFields = this@Builder.unknownFields
        }

        fun style(style: Style?): Builder {
            this.style = style ?: DEFAULT_STYLE
            return this
        }

        fun title(title: AttributedString?): Builder {
            this.title = title ?: DEFAULT_TITLE
            return this
        }

        fun tiles(tiles: List<HomeTile>?): Builder {
            this.tiles = tiles ?: DEFAULT_TILES
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

    }

    companion object : Message.Companion<HomeTileContent> {
        @JvmField
        val DEFAULT_STYLE: Style = Style.fromValue(0)

        @JvmField
        val DEFAULT_TITLE: AttributedString = AttributedString()

        @JvmField
        val DEFAULT_TILES: List<HomeTile> = emptyList()

        /**
         * Starts from an all-default instance and applies the block to its builder.
         */
        fun with(block: Builder.() -> Unit): HomeTileContent = HomeTileContent().copy(block)

        override fun protoUnmarshal(unmarshaller: Unmarshaller): HomeTileContent {
            var style: Style = Style.fromValue(0)
            var title: AttributedString = AttributedString()
            var tiles: List<HomeTile> = emptyList()
            // Reading tag 0 ends the loop and returns the result. Any other tag is passed to
            // unknownField, and the unmarshaller hands those fields back when the message is
            // built.
            while (true) {
                when (unmarshaller.readTag()) {
                    0 -> {
                        return Builder().style(style).title(title).tiles(tiles).unknownFields(unmarshaller.unknownFields()).build()
                    }
                    8 -> style = unmarshaller.readEnum(Style)
                    18 -> title = unmarshaller.readMessage(AttributedString)
                    // The list read so far is passed in, so tiles from several tag 26 entries are
                    // kept together.
                    26 -> tiles = unmarshaller.readRepeatedMessage(tiles, HomeTile, true)
                    else -> unmarshaller.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(data: ByteArray): HomeTileContent = this.protoUnmarshal(data)

    }

    fun encode(): ByteArray = protoMarshal()
}
