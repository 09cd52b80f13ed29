/*
 * Holds a title and a list of trending theme items, stored as search keyword items, and converts
 * it to and from protocol buffer bytes. Instances are produced only by the nested Builder, either
 * directly or through copy and with, and cannot be modified after build. Marshalling omits a title
 * equal to DEFAULT_TITLE, writes each theme under its own tag and appends unknown fields. The size
 * calculation follows those same rules, and decoding loops over tags until a 0 tag and then builds
 * the instance.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeTrendingThemeContent : Message<HomeTrendingThemeContent>, Serializable {
    var title: String = ""
        private set
    var themes: List<HomeSearchKeywordItem> = emptyList()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    class Builder {
        var title: String = DEFAULT_TITLE
        var themes: List<HomeSearchKeywordItem> = DEFAULT_THEMES
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Passing null resets the title to DEFAULT_TITLE instead of storing null.
         */
        fun title(title: String?): Builder {
            this.title = title ?: DEFAULT_TITLE
            return this
        }

        /**
         * Passing null resets the list to DEFAULT_THEMES, which is empty.
         */
        fun themes(themes: List<HomeSearchKeywordItem>?): Builder {
            this.themes = themes ?: DEFAULT_THEMES
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * A new instance is created on every call, so one Builder can produce several independent
         * objects.
         */
        fun build(): HomeTrendingThemeContent {
            val homeTrendingThemeContent = HomeTrendingThemeContent()
            homeTrendingThemeContent.title = title
            homeTrendingThemeContent.themes = themes
            homeTrendingThemeContent.unknownFields = unknownFields
            return homeTrendingThemeContent
        }
    }

    /**
     * Returns a new object built from this one's values as changed by block; this instance stays
     * as it was.
     */
    fun copy(block: Builder.() -> Unit): HomeTrendingThemeContent {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeTrendingThemeContent =
        Companion.protoUnmarshal(protoUnmarshal)

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    fun HomeTrendingThemeContent.protoMarshalImpl(protoMarshal: Marshaller) {
        // field 1, length-delimited
        if (title != DEFAULT_TITLE) {
            // Tag 10 means field 1, wire type 2, and a default title is not written because a
            // decoder falls back to the same value.
            protoMarshal.writeTag(10).writeString(title)
        }
        // field 2, repeated message
        if (themes.isNotEmpty()) {
            for (item in themes) {
                // Tag 18 means field 2, wire type 2, and it is written before every theme instead
                // of once for the list.
                protoMarshal.writeTag(18).writeMessage(item)
            }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun HomeTrendingThemeContent.protoSizeImpl(): Int {
        var size = 0
        if (title != DEFAULT_TITLE) {
            size += Sizer.tagSize(1) + Sizer.stringSize(title)
        }
        if (themes.isNotEmpty()) {
            // The tag size is multiplied by the item count because every theme carries its own
            // tag; for two themes that is 2 times tagSize(2) plus both message sizes.
            size += Sizer.tagSize(2) * themes.size + themes.sumBy { Sizer.messageSize(it) }
        }
        var sum = 0
        for (entry in unknownFields.entries) {
            sum += entry.value.size()
        }
        return size + sum
    }

    /**
     * The copy starts from other, so its title is kept. Themes become this list followed by
     * other's, and unknown fields from other override this one's on a shared key. A null other
     * leaves this as the result.
     */
    fun HomeTrendingThemeContent.protoMergeImpl(other: HomeTrendingThemeContent?): HomeTrendingThemeContent =
        other?.copy {
            themes = this@protoMergeImpl.themes + other.themes
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    override operator fun plus(other: HomeTrendingThemeContent?): HomeTrendingThemeContent = protoMergeImpl(other)

    override fun equals(other: Any?): Boolean =
        other is HomeTrendingThemeContent && title == other.title && themes == other.themes && unknownFields == other.unknownFields

    /**
     * Built from the same fields as equals, keeping the two consistent.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + themes.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder().title(title).themes(themes).unknownFields(unknownFields)

    companion object : Message.Companion<HomeTrendingThemeContent> {
        @JvmField
        var DEFAULT_TITLE: String = ""

        @JvmField
        val DEFAULT_THEMES: List<HomeSearchKeywordItem> = emptyList()

        @JvmStatic
        fun decode(arr: ByteArray): HomeTrendingThemeContent = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): HomeTrendingThemeContent = HomeTrendingThemeContent().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeTrendingThemeContent {
            var title = ""
            var themes: List<HomeSearchKeywordItem> = emptyList()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Reaching tag 0 ends the loop and returns the built instance together with
                    // the unknown fields collected during the read.
                    0 -> return Builder().title(title).themes(themes)
                        .unknownFields(protoUnmarshal.unknownFields()).build()
                    // A repeated field 1 overwrites the title, so the last value read is kept.
                    10 -> title = protoUnmarshal.readString()
                    // Each tag 18 passes the themes read so far into the read, so several tag 18
                    // entries add up to one list.
                    18 -> themes = protoUnmarshal.readRepeatedMessage(themes, HomeSearchKeywordItem.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
