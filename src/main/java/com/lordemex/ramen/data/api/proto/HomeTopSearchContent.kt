/*
 * Holds a title plus a list of search keyword items and converts it to and from protocol buffer
 * bytes. Callers cannot set properties directly: the Builder collects values, build copies them
 * into a fresh instance, and copy or with start that Builder from an existing or empty instance.
 * Encoding writes the title only when it differs from DEFAULT_TITLE, then one tagged entry per
 * keyword, then any unknown fields. protoSizeImpl applies the same conditions so the computed size
 * matches what is written, and decoding reads tags until 0 and passes the collected values to a
 * Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeTopSearchContent : Message<HomeTopSearchContent>, Serializable {
    var title: String = ""
        private set
    var keywords: List<HomeSearchKeywordItem> = emptyList()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    class Builder {
        var title: String = DEFAULT_TITLE
        var keywords: List<HomeSearchKeywordItem> = DEFAULT_KEYWORDS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument falls back to DEFAULT_TITLE, so build never receives a null title.
         */
        fun title(title: String?): Builder {
            this.title = title ?: DEFAULT_TITLE
            return this
        }

        fun keywords(keywords: List<HomeSearchKeywordItem>?): Builder {
            this.keywords = keywords ?: DEFAULT_KEYWORDS
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Values are stored through the private setters, which this nested Builder can reach
         * because it is declared inside the class.
         */
        fun build(): HomeTopSearchContent {
            val homeTopSearchContent = HomeTopSearchContent()
            homeTopSearchContent.title = title
            homeTopSearchContent.keywords = keywords
            homeTopSearchContent.unknownFields = unknownFields
            return homeTopSearchContent
        }
    }

    /**
     * The receiver is not changed: a Builder preloaded with its current values is modified by
     * block and built into a new instance.
     */
    fun copy(block: Builder.() -> Unit): HomeTopSearchContent {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeTopSearchContent =
        Companion.protoUnmarshal(protoUnmarshal)

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    fun HomeTopSearchContent.protoMarshalImpl(protoMarshal: Marshaller) {
        // field 1, length-delimited
        if (title != DEFAULT_TITLE) {
            // Tag 10 is field 1 with wire type 2 (1 shl 3 or 2), and an empty title is left out
            // because decoding already defaults to it.
            protoMarshal.writeTag(10).writeString(title)
        }
        // field 2, repeated message
        if (keywords.isNotEmpty()) {
            for (item in keywords) {
                // Each item gets its own tag 18 (field 2, wire type 2), so three keywords produce
                // three tag-prefixed entries.
                protoMarshal.writeTag(18).writeMessage(item)
            }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun HomeTopSearchContent.protoSizeImpl(): Int {
        var size = 0
        if (title != DEFAULT_TITLE) {
            size += Sizer.tagSize(1) + Sizer.stringSize(title)
        }
        if (keywords.isNotEmpty()) {
            // The tag is counted once per item to match the marshaller; three keywords add three
            // times tagSize(2) plus the sum of their message sizes.
            size += Sizer.tagSize(2) * keywords.size + keywords.sumBy { Sizer.messageSize(it) }
        }
        var sum = 0
        for (entry in unknownFields.entries) {
            sum += entry.value.size()
        }
        return size + sum
    }

    /**
     * Merging builds on other, so other's title wins. Keywords are joined as this list followed by
     * other's, and on a duplicate unknown-field key the entry from other replaces this one. A null
     * other returns this.
     */
    fun HomeTopSearchContent.protoMergeImpl(other: HomeTopSearchContent?): HomeTopSearchContent =
        other?.copy {
            keywords = this@protoMergeImpl.keywords + other.keywords
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    override operator fun plus(other: HomeTopSearchContent?): HomeTopSearchContent = protoMergeImpl(other)

    override fun equals(other: Any?): Boolean =
        other is HomeTopSearchContent && title == other.title && keywords == other.keywords && unknownFields == other.unknownFields

    /**
     * Combines the same three fields that equals compares, so equal instances produce equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + keywords.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder().title(title).keywords(keywords).unknownFields(unknownFields)

    companion object : Message.Companion<HomeTopSearchContent> {
        @JvmField
        var DEFAULT_TITLE: String = ""

        @JvmField
        val DEFAULT_KEYWORDS: List<HomeSearchKeywordItem> = emptyList()

        @JvmStatic
        fun decode(arr: ByteArray): HomeTopSearchContent = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): HomeTopSearchContent = HomeTopSearchContent().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeTopSearchContent {
            var title = ""
            var keywords: List<HomeSearchKeywordItem> = emptyList()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends the loop and builds the result, attaching whatever unknown
                    // fields the unmarshaller has gathered.
                    0 -> return Builder().title(title).keywords(keywords)
                        .unknownFields(protoUnmarshal.unknownFields()).build()
                    // If field 1 appears more than once, the last string read replaces the earlier
                    // ones.
                    10 -> title = protoUnmarshal.readString()
                    // The list read so far is passed in each time, so repeated tag 18 entries
                    // accumulate instead of replacing each other.
                    18 -> keywords = protoUnmarshal.readRepeatedMessage(keywords, HomeSearchKeywordItem.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
