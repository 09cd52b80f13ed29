/*
 * Holds a protobuf message made of a title string and a repeated list of HomeSearchKeywordItem
 * entries named items, encoded and decoded with the jp.co.panpanini Marshaller and Unmarshaller.
 * Builder is the only path that fills a new instance: copy and newBuilder seed it from an existing
 * value, and with seeds it from defaults. Encoding skips an empty title and an empty list and
 * appends any kept unknown fields. protoSize must apply the same skipping rules to report the
 * encoded length. The companion's protoUnmarshal reads tags until the end, then passes the
 * collected values and the unmarshaller's unknown fields to Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

@Suppress("DANGEROUS_CHARACTERS")
class HomePopularItemAveragePriceContent : Message<HomePopularItemAveragePriceContent>, Serializable {

    var title: String = ""
        internal set
    var items: List<HomeSearchKeywordItem> = emptyList()
        internal set
    /**
     * Unrecognised wire fields keyed by field number, carried along so that encoding the message
     * again reproduces them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        internal set

    /**
     * The receiver is never modified. The action edits a builder preloaded with this instance's
     * values, and build returns a separate object.
     */
    fun copy(action: Builder.() -> Unit): HomePopularItemAveragePriceContent = newBuilder().apply(action).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean =
            other is HomePopularItemAveragePriceContent && title == other.title && items == other.items && unknownFields == other.unknownFields

    /**
     * Multiplies by 31 between fields in the same order that equals checks them, which keeps equal
     * values hashing alike.
     */
    override fun hashCode(): Int = (title.hashCode() * 31 + items.hashCode()) * 31 + unknownFields.hashCode()

    fun newBuilder(): Builder = Builder()
            .title(title)
            .items(items)
            .unknownFields(unknownFields)

    class Builder {
        var title: String = DEFAULT_TITLE
        var items: List<HomeSearchKeywordItem> = DEFAULT_ITEMS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Null maps to DEFAULT_TITLE, so the built message always carries a non-null string.
        fun title(title: String?) = apply { this.title = title ?: DEFAULT_TITLE }

        fun items(items: List<HomeSearchKeywordItem>?) = apply { this.items = items ?: DEFAULT_ITEMS }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): HomePopularItemAveragePriceContent = HomePopularItemAveragePriceContent().apply {
            this.title = this@Builder.title
            this.items = this@Builder.items
            this.unknownFields = this@Builder.unknownFields
        }
    }

    override fun protoMarshal(marshaller: Marshaller) {
        // Tag 10 stands for field 1 with wire type 2. A title equal to the default is omitted,
        // since decoding fills in the same empty string anyway.
        if (title != DEFAULT_TITLE) marshaller.writeTag(10).writeString(title)
        // Writes one tag 18 record per item, so three items produce three field-2 records, and an
        // empty list produces none.
        if (items.isNotEmpty()) for (o in items) {
            marshaller.writeTag(18).writeMessage(o)
        }
        if (unknownFields.isNotEmpty()) marshaller.writeUnknownFields(unknownFields)
    }

    override fun protoUnmarshal(unmarshaller: Unmarshaller): HomePopularItemAveragePriceContent =
            Companion.protoUnmarshal(unmarshaller)

    override val protoSize: Int
        get() {
            var __size = 0
            run {
                // Follows the same test as protoMarshal, so the count covers exactly the bytes
                // that will be written.
                if (title != DEFAULT_TITLE) __size += Sizer.tagSize(1) + Sizer.stringSize(title)
            }
            if (items.isNotEmpty()) for (o in items) {
                __size += Sizer.tagSize(2) + Sizer.messageSize(o)
            }
            run {
                // Each unknown field reports its own encoded size, and here they are added with no
                // emptiness check.
                for ((_, value) in unknownFields) {
                    __size += value.size()
                }
            }
            return __size
        }

    /**
     * The result keeps other's title. The items are this list followed by other's, and where both
     * maps hold the same field number, other's unknown field wins. For example, items [x, y] plus
     * [z] gives [x, y, z]. With a null other, this is returned as is.
     */
    override operator fun plus(other: HomePopularItemAveragePriceContent?): HomePopularItemAveragePriceContent = other?.let {
        it.copy {
            items = this@HomePopularItemAveragePriceContent.items + other.items
            unknownFields = this@HomePopularItemAveragePriceContent.unknownFields + other.unknownFields
        }
    } ?: this

    companion object : Message.Companion<HomePopularItemAveragePriceContent> {
        @JvmField
        val DEFAULT_TITLE: String = ""
        @JvmField
        val DEFAULT_ITEMS: List<HomeSearchKeywordItem> = emptyList()

        /**
         * Begins from a default instance, so fields the action leaves alone stay empty.
         */
        fun with(action: Builder.() -> Unit): HomePopularItemAveragePriceContent = HomePopularItemAveragePriceContent().copy(action)

        @JvmStatic
        fun decode(arr: ByteArray): HomePopularItemAveragePriceContent = protoUnmarshal(arr)

        override fun protoUnmarshal(unmarshaller: Unmarshaller): HomePopularItemAveragePriceContent {
            var title: String = ""
            var items: List<HomeSearchKeywordItem> = emptyList()

            // Tag 0 ends the input; 10 and 18 are fields 1 and 2.
            while (true) {
                when (unmarshaller.readTag()) {
                    0 -> break
                    10 -> {
                        // A later field-1 record replaces an earlier one, so the last title in the
                        // input is kept.
                        title = unmarshaller.readString()
                    }
                    18 -> {
                        // The current list is handed back in, so item records anywhere in the
                        // input add up in arrival order instead of replacing one another.
                        items = unmarshaller.readRepeatedMessage(items, HomeSearchKeywordItem, true)
                    }
                    else -> {
                        unmarshaller.unknownField()
                    }
                }
            }

            return Builder().title(title).items(items).unknownFields(unmarshaller.unknownFields()).build()
        }
    }

}
