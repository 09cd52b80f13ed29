/*
 * Defines a protobuf message for a paged collection-items response. It holds a list of pages, and
 * each page carries a status enum, repeated item messages and a string-to-int price map, with each
 * map pair sent on the wire as a PricesEntry message. Decoding goes through each companion's
 * protoUnmarshal, which reads tags in a loop, gathers fields into locals and hands them to a
 * Builder when the reader yields tag 0. Encoding and sizing walk the same fields in field-number
 * order and skip defaults and empties. Setters are private, so copy, with and plus all build a new
 * instance from a Builder seeded with the current values, and unrecognized tags are kept in
 * unknownFields and written back out.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import java.util.HashMap
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Top-level message whose only state is pages (field 1) and unknownFields, and equals and hashCode
 * cover exactly those two.
 */
class GetCollectionItemsResponse : Message<GetCollectionItemsResponse>, Serializable {

    companion object : Message.Companion<GetCollectionItemsResponse> {
        @JvmStatic
        fun decode(arr: ByteArray): GetCollectionItemsResponse = protoUnmarshal(arr)

        /**
         * Starts from an all-default instance, so any property the block leaves alone keeps its
         * default; for example, with { } gives empty pages and no unknown fields.
         */
        fun with(block: (Builder.() -> Unit)) = GetCollectionItemsResponse().copy(block)

        /**
         * Shared empty list that the property and the Builder fall back to whenever pages is
         * absent or null.
         */
        @JvmField val DEFAULT_PAGES = emptyList<Page>()

        /**
         * Loops until readTag yields 0, which ends the message. Each tag is (field number shl 3)
         * or wire type, so 10 = (1 shl 3) or 2 is field 1, length-delimited.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetCollectionItemsResponse {
            var pages: List<Page> = emptyList()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder().pages(pages).unknownFields(protoUnmarshal.unknownFields()).build()
                    // Passes in the list read so far, so several tag-10 records accumulate into
                    // one list in input order instead of replacing it.
                    10 -> pages = protoUnmarshal.readRepeatedMessage(pages, Page, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * The private setter means only Builder.build assigns this, so a built instance never changes
     * afterwards.
     */
    var pages: List<Page> = DEFAULT_PAGES
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Ignores this instance's state and returns a fresh message decoded by the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

    override fun equals(other: Any?) =
            other is GetCollectionItemsResponse && this.pages == other.pages && this.unknownFields == other.unknownFields

    /**
     * Combines hashes with multiplier 31 over the same fields equals compares; a pages hash h1 and
     * an unknownFields hash h2 give h1 * 31 + h2.
     */
    override fun hashCode(): Int {
        var result = pages.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Backs the + operator; a null other returns this message unchanged.
     */
    override fun plus(other: GetCollectionItemsResponse?) =
            protoMergeImpl(other)

    /**
     * The block edits a Builder seeded from this message, and build returns a new instance. Lists
     * and maps are handed over by reference, not copied.
     */
    fun copy(block: Builder.() -> Unit): GetCollectionItemsResponse {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }
    fun encode() = protoMarshal()

    inline fun newBuilder() = Builder().pages(pages).unknownFields(unknownFields)

    /**
     * Writes one tag-10 record per page in list order, then replays retained unknown fields after
     * the known ones. An empty list writes nothing for field 1.
     */
    fun GetCollectionItemsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (pages.isNotEmpty()) {
            for (_v in pages) {
                protoMarshal.writeTag(10).writeMessage(_v)
            }
        }
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Repeated fields and unknown fields are concatenated; the rest comes from the other message.
    fun GetCollectionItemsResponse.protoMergeImpl(other: GetCollectionItemsResponse?): GetCollectionItemsResponse =
            other?.copy {
                // List plus keeps this message's pages first, so [A] + [B, C] gives [A, B, C].
                pages = this@protoMergeImpl.pages + other.pages
                // With map plus, the other message's entry wins when both hold the same field
                // number.
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            } ?: this

    fun GetCollectionItemsResponse.protoSizeImpl(): Int {
        var size = 0
        if (pages.isNotEmpty()) {
            // Each page costs one tag plus its message size, and field 1's tag 10 fits in one
            // varint byte. Three pages with message sizes 5, 7 and 9 therefore add 3 + 21 = 24.
            size += Sizer.tagSize(1) * pages.size + pages.sumBy { _v -> Sizer.messageSize(_v) }
        }
        var unknownFieldSize = 0
        for ((_, field) in unknownFields) {
            unknownFieldSize += field.size()
        }
        size += unknownFieldSize
        return size
    }

    /**
     * Mutable staging object. Reassigning its fields after build does not touch instances already
     * built, because build copies the current references.
     */
    class Builder {
        var pages: List<Page> = DEFAULT_PAGES
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Null resets to DEFAULT_PAGES, so the built message never holds a null list.
         */
        fun pages(pages: List<Page>?): Builder {
            this.pages = pages ?: DEFAULT_PAGES
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): GetCollectionItemsResponse {
            val response = GetCollectionItemsResponse()
            response.pages = this.pages
            response.unknownFields = this.unknownFields
            return response
        }

    }

    /**
     * One page, with status in field 1 (varint) and items and prices in fields 2 and 3 (both
     * length-delimited).
     */
    class Page : Message<Page>, Serializable {

        companion object : Message.Companion<Page> {
            @JvmStatic
            fun decode(arr: ByteArray): Page = protoUnmarshal(arr)

            fun with(block: (Builder.() -> Unit)) = Page().copy(block)

            /**
             * Status value 0 is the default, so a page with that status writes no field 1 and
             * still reads back equal.
             */
            @JvmField val DEFAULT_STATUS = CollectionItemStatus.fromValue(0)
            @JvmField val DEFAULT_ITEMS = emptyList<SkuItemDetail>()
            @JvmField val DEFAULT_PRICES = emptyMap<String, Int>()

            /**
             * Tag 8 = (1 shl 3) or 0 is field 1 varint, 18 is field 2 length-delimited and 26 is
             * field 3 length-delimited.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Page {
                var status = Page.DEFAULT_STATUS
                var items: List<SkuItemDetail> = emptyList()
                var prices: Map<String, Int> = emptyMap()
                while (true) {
                    when (protoUnmarshal.readTag()) {
                        // Copies the prices read so far into a new HashMap before building, so the
                        // page holds its own map instance.
                        0 -> return Builder().status(status).items(items).prices(HashMap(prices))
                                .unknownFields(protoUnmarshal.unknownFields()).build()
                        8 -> status = protoUnmarshal.readEnum(CollectionItemStatus)
                        18 -> items = protoUnmarshal.readRepeatedMessage(items, SkuItemDetail, true)
                        // Each tag-26 record is one PricesEntry, and readMap adds it to the map
                        // built so far, so several records fill one map.
                        26 -> prices = protoUnmarshal.readMap(prices, Page.PricesEntry, true)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }

        var status: CollectionItemStatus = Page.DEFAULT_STATUS
            private set

        var items: List<SkuItemDetail> = Page.DEFAULT_ITEMS
            private set

        var prices: Map<String, Int> = Page.DEFAULT_PRICES
            private set

        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        override val protoSize: Int
            get() = protoSizeImpl()

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

        override fun equals(other: Any?) =
                other is Page &&
                this.status == other.status &&
                this.items == other.items &&
                this.prices == other.prices &&
                this.unknownFields == other.unknownFields

        override fun hashCode(): Int {
            var result = status.hashCode()
            result = result * 31 + items.hashCode()
            result = result * 31 + prices.hashCode()
            result = result * 31 + unknownFields.hashCode()
            return result
        }

        override fun plus(other: Page?) =
                protoMergeImpl(other)

        fun copy(block: Builder.() -> Unit): Page {
            val builder = newBuilder()
            builder.block()
            return builder.build()
        }
        fun encode() = protoMarshal()

        inline fun newBuilder() = Builder().status(status).items(items).prices(prices).unknownFields(unknownFields)

        /**
         * Writes status only when it is non-default, then one tag-18 record per item, then the
         * price map through writeMap. writeMap turns each pair into a PricesEntry message under
         * field 3.
         */
        fun Page.protoMarshalImpl(protoMarshal: Marshaller) {
            if (status != Page.DEFAULT_STATUS) {
                protoMarshal.writeTag(8).writeEnum(status)
            }
            if (items.isNotEmpty()) {
                for (_v in items) {
                    protoMarshal.writeTag(18).writeMessage(_v)
                }
            }
            if (prices.isNotEmpty()) {
                protoMarshal.writeMap(26, prices) { key, value ->
                    PricesEntry.Builder().key(key).value(value).build()
                }
            }
            if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
        }

        // Repeated, map and unknown fields are concatenated; the rest comes from the other message.
        fun Page.protoMergeImpl(other: Page?): Page =
                other?.copy {
                    items = this@protoMergeImpl.items + other.items
                    // On a key present in both pages the other page's price wins, so {a=1} + {a=2,
                    // b=3} gives {a=2, b=3}.
                    prices = this@protoMergeImpl.prices + other.prices
                    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
                } ?: this

        fun Page.protoSizeImpl(): Int {
            var size = 0
            if (status != Page.DEFAULT_STATUS) {
                // Uses field number 1, matching the tag 8 that protoMarshalImpl writes for status.
                size += Sizer.tagSize(1) + Sizer.enumSize(status)
            }
            if (items.isNotEmpty()) {
                size += Sizer.tagSize(2) * items.size + items.sumBy { _v -> Sizer.messageSize(_v) }
            }
            if (prices.isNotEmpty()) {
                // Mirrors the writing path by building a PricesEntry for each pair before sizing
                // it.
                size += Sizer.mapSize(3, prices) { key, value ->
                    PricesEntry.Builder().key(key).value(value).build()
                }
            }
            var unknownFieldSize = 0
            for ((_, field) in unknownFields) {
                unknownFieldSize += field.size()
            }
            size += unknownFieldSize
            return size
        }

        /**
         * Wire form of one price pair, with the key as a field 1 string (tag 10) and the value as
         * a field 2 uint32 (tag 16). Implementing Map.Entry lets an entry stand in for a map pair
         * directly.
         */
        class PricesEntry : Message<PricesEntry>, Serializable, Map.Entry<String, Int> {

            companion object : Message.Companion<PricesEntry> {
                @JvmStatic
                fun decode(arr: ByteArray): PricesEntry = protoUnmarshal(arr)

                fun with(block: (Builder.() -> Unit)) = PricesEntry().copy(block)

                @JvmField val DEFAULT_VALUE = 0
                @JvmField val DEFAULT_KEY = ""

                /**
                 * Fields missing from the input keep their defaults, so an entry with no tag 16
                 * reads back with value 0.
                 */
                override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PricesEntry {
                    var key = PricesEntry.DEFAULT_KEY
                    var value = PricesEntry.DEFAULT_VALUE
                    while (true) {
                        when (protoUnmarshal.readTag()) {
                            0 -> return Builder().key(key).value(value)
                                    .unknownFields(protoUnmarshal.unknownFields()).build()
                            10 -> key = protoUnmarshal.readString()
                            16 -> value = protoUnmarshal.readUInt32()
                            else -> protoUnmarshal.unknownField()
                        }
                    }
                }
            }

            override var key: String = PricesEntry.DEFAULT_KEY
                private set
            override var value: Int = PricesEntry.DEFAULT_VALUE
                private set

            var unknownFields: Map<Int, UnknownField> = emptyMap()
                private set

            override val protoSize: Int
                get() = protoSizeImpl()

            override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

            override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

            override fun equals(other: Any?) =
                    other is PricesEntry &&
                    this.key == other.key &&
                    this.value == other.value &&
                    this.unknownFields == other.unknownFields

            override fun hashCode(): Int {
                var result = key.hashCode()
                result = result * 31 + value.hashCode()
                result = result * 31 + unknownFields.hashCode()
                return result
            }

            override fun plus(other: PricesEntry?) =
                    protoMergeImpl(other)

            fun copy(block: Builder.() -> Unit): PricesEntry {
                val builder = newBuilder()
                builder.block()
                return builder.build()
            }
            fun encode() = protoMarshal()

            inline fun newBuilder() = Builder().key(key).value(value).unknownFields(unknownFields)

            fun PricesEntry.protoMarshalImpl(protoMarshal: Marshaller) {
                // Fields equal to their defaults are left out, so an entry holding only default
                // key and value encodes to just its unknown fields.
                if (key != PricesEntry.DEFAULT_KEY) {
                    protoMarshal.writeTag(10).writeString(key)
                }
                if (value != PricesEntry.DEFAULT_VALUE) {
                    protoMarshal.writeTag(16).writeUInt32(value)
                }
                if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
            }

            // Unknown fields are concatenated; key and value come from the other entry.
            fun PricesEntry.protoMergeImpl(other: PricesEntry?): PricesEntry =
                    other?.copy {
                        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
                    } ?: this

            fun PricesEntry.protoSizeImpl(): Int {
                var size = 0
                if (key != PricesEntry.DEFAULT_KEY) {
                    // Sizes each field under the same condition marshalling writes it. Value 5
                    // adds one tag byte plus a one-byte varint, 2 in total.
                    size += Sizer.tagSize(1) + Sizer.stringSize(key)
                }
                if (value != PricesEntry.DEFAULT_VALUE) {
                    size += Sizer.tagSize(2) + Sizer.uInt32Size(value)
                }
                var unknownFieldSize = 0
                for ((_, field) in unknownFields) {
                    unknownFieldSize += field.size()
                }
                size += unknownFieldSize
                return size
            }

            /**
             * Null key or value falls back to the matching default, so build never stores null.
             */
            class Builder {
                var key: String = PricesEntry.DEFAULT_KEY
                var value: Int = PricesEntry.DEFAULT_VALUE
                var unknownFields: Map<Int, UnknownField> = emptyMap()

                fun key(key: String?): Builder {
                    this.key = key ?: PricesEntry.DEFAULT_KEY
                    return this
                }

                fun value(value: Int?): Builder {
                    this.value = value ?: PricesEntry.DEFAULT_VALUE
                    return this
                }

                fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
                    this.unknownFields = unknownFields
                    return this
                }

                fun build(): PricesEntry {
                    val entry = PricesEntry()
                    entry.key = key
                    entry.value = value
                    entry.unknownFields = unknownFields
                    return entry
                }
            }

        }

        /**
         * Every setter except unknownFields maps null to the matching Page default.
         */
        class Builder {
            var status: CollectionItemStatus = Page.DEFAULT_STATUS
            var items: List<SkuItemDetail> = Page.DEFAULT_ITEMS
            var prices: Map<String, Int> = Page.DEFAULT_PRICES
            var unknownFields: Map<Int, UnknownField> = emptyMap()

            fun status(status: CollectionItemStatus?): Builder {
                this.status = status ?: Page.DEFAULT_STATUS
                return this
            }

            fun items(items: List<SkuItemDetail>?): Builder {
                this.items = items ?: Page.DEFAULT_ITEMS
                return this
            }

            fun prices(prices: Map<String, Int>?): Builder {
                this.prices = prices ?: Page.DEFAULT_PRICES
                return this
            }

            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
                this.unknownFields = unknownFields
                return this
            }

            /**
             * Assigns the builder's references directly, so a prices map passed here is shared,
             * unlike on the decode path, which copies it.
             */
            fun build(): Page {
                val page = Page()
                page.status = this.status
                page.items = this.items
                page.prices = this.prices
                page.unknownFields = this.unknownFields
                return page
            }

        }

    }

}
