/*
 * Holds a protobuf-style response made of a list of item ids, a nested DataSet, two string-keyed
 * maps (pageViews with Long values, suggestPrices with Int values) and a remainingCount, and
 * converts it to and from bytes. Values are set only through the nested Builder, which newBuilder,
 * copy and with fill in before calling build. Encoding and size calculation walk the same fields
 * in the same order and skip any field at its default, so protoSizeImpl must stay in step with
 * protoMarshalImpl. Decoding reads tags from an Unmarshaller until tag 0 and keeps unrecognised
 * fields so they are written back out. Each map travels as repeated entry messages, PageViewsEntry
 * or SuggestPricesEntry, with the key in field 1 and the value in field 2.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Every property has a private setter, so code outside only reads values, and a changed response
 * is always a new instance built by a Builder.
 */
class GetPriceDropItemsResponse : Message<GetPriceDropItemsResponse>, Serializable {
    var itemIds: List<String> = listOf()
        private set
    var dataSet: DataSet = DataSet()
        private set
    var pageViews: Map<String, Long> = mapOf()
        private set
    var suggestPrices: Map<String, Int> = mapOf()
        private set
    var remainingCount: Int = 0
        private set
    /**
     * Holds fields read under tags the decoder does not handle, keyed by Int; they are written
     * back on encode and counted in protoSize.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * Wire form of one pageViews pair: a string key in field 1 and an int64 value in field 2, also
     * usable as a Map.Entry.
     */
    class PageViewsEntry : Message<PageViewsEntry>, Serializable, Map.Entry<String, Long> {
        override var key: String = ""
            private set
        override var value: Long = 0L
            private set
        var unknownFields: Map<Int, UnknownField> = mapOf()
            private set

        override fun equals(other: Any?) = other is PageViewsEntry &&
            key == other.key &&
            value == other.value &&
            unknownFields == other.unknownFields

        /**
         * Folds key, value and unknownFields with the multiplier 31, over the same fields equals
         * compares, so equal entries hash alike.
         */
        override fun hashCode() =
            31 * (
                31 * (
                    key.hashCode()
                ) + value.hashCode()
            ) + unknownFields.hashCode()

        override val protoSize: Int
            get() = protoSizeImpl()

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PageViewsEntry =
            Companion.protoUnmarshal(protoUnmarshal)

        override operator fun plus(other: PageViewsEntry?): PageViewsEntry = protoMergeImpl(other)

        fun encode(): ByteArray = protoMarshal()

        fun newBuilder() = Builder()
            .key(key)
            .value(value)
            .unknownFields(unknownFields)

        /**
         * Makes a new entry from this one's values with block applied; this entry stays as it was
         * because its setters are private.
         */
        fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

        /**
         * Writes only non-default fields, so an empty key and a zero value are left out and a
         * reader fills them back in as defaults. Tag 10 is field 1 with wire type 2
         * (length-delimited) and tag 16 is field 2 with wire type 0 (varint).
         */
        fun PageViewsEntry.protoMarshalImpl(protoMarshal: Marshaller) {
            if (key != DEFAULT_KEY) {
                protoMarshal.writeTag(10).writeString(key)
            }
            if (value != DEFAULT_VALUE) {
                protoMarshal.writeTag(16).writeInt64(value)
            }
            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        /**
         * Key and value come from other and the unknown fields are unioned. On a shared Int key
         * other's unknown field wins, because Map plus lets right-hand pairs replace left-hand
         * ones. A null other returns this unchanged.
         */
        fun PageViewsEntry.protoMergeImpl(other: PageViewsEntry?): PageViewsEntry = other?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

        /**
         * Must count exactly what protoMarshalImpl writes. Sizer takes the field numbers 1 and 2
         * here, while the marshaller takes the full tags 10 and 16.
         */
        fun PageViewsEntry.protoSizeImpl(): Int {
            var protoSize = 0
            if (key != DEFAULT_KEY) {
                protoSize += Sizer.tagSize(1) + Sizer.stringSize(key)
            }
            if (value != DEFAULT_VALUE) {
                protoSize += Sizer.tagSize(2) + Sizer.int64Size(value)
            }
            protoSize += unknownFields.entries.sumBy { it.value.size() }
            return protoSize
        }

        companion object : Message.Companion<PageViewsEntry> {
            @JvmField
            var DEFAULT_KEY = ""
            const val DEFAULT_VALUE = 0L

            @JvmStatic
            fun decode(arr: ByteArray) = PageViewsEntry.protoUnmarshal(arr)

            /**
             * Reads tags until readTag yields 0, which ends the message. A repeated key or value
             * tag overwrites the earlier value, so the last occurrence wins, and any other tag
             * goes to unknownField so that it is kept.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PageViewsEntry {
                var key = ""
                var value = 0L

                while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder()
                            .key(key)
                            .value(value)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                        10 -> key = protoUnmarshal.readString()
                        16 -> value = protoUnmarshal.readInt64()
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }

            /**
             * Starts from an all-default entry and applies block. For example, with { key = "a";
             * value = 3L } gives an entry that encodes both fields.
             */
            fun with(block: Builder.() -> Unit) = PageViewsEntry().copy(block)
        }

        class Builder {
            /** See [PageViewsEntry.key]. */
            var key: String = DEFAULT_KEY

            /** See [PageViewsEntry.value]. */
            var value: Long = DEFAULT_VALUE

            /** See [PageViewsEntry.unknownFields]. */
            var unknownFields: Map<Int, UnknownField> = mapOf()

            /**
             * A null argument resets the field to its default rather than keeping the value set
             * before.
             */
            fun key(key: String?) = apply { this.key = key ?: DEFAULT_KEY }

            fun value(value: Long?) = apply { this.value = value ?: DEFAULT_VALUE }

            fun unknownFields(unknownFields: Map<Int, UnknownField>) =
                apply { this.unknownFields = unknownFields }

            fun build(): PageViewsEntry {
                val entry = PageViewsEntry()
                entry.key = key
                entry.value = value
                entry.unknownFields = unknownFields
                return entry
            }
        }
    }

    /**
     * Same layout as PageViewsEntry, except that the value is an int32, written with writeInt32
     * and sized with int32Size.
     */
    class SuggestPricesEntry : Message<SuggestPricesEntry>, Serializable, Map.Entry<String, Int> {
        override var key: String = ""
            private set
        override var value: Int = 0
            private set
        var unknownFields: Map<Int, UnknownField> = mapOf()
            private set

        override fun equals(other: Any?) = other is SuggestPricesEntry &&
            key == other.key &&
            value == other.value &&
            unknownFields == other.unknownFields

        override fun hashCode() =
            31 * (
                31 * (
                    key.hashCode()
                ) + value.hashCode()
            ) + unknownFields.hashCode()

        override val protoSize: Int
            get() = protoSizeImpl()

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SuggestPricesEntry =
            Companion.protoUnmarshal(protoUnmarshal)

        override operator fun plus(other: SuggestPricesEntry?): SuggestPricesEntry = protoMergeImpl(other)

        fun encode(): ByteArray = protoMarshal()

        fun newBuilder() = Builder()
            .key(key)
            .value(value)
            .unknownFields(unknownFields)

        fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

        fun SuggestPricesEntry.protoMarshalImpl(protoMarshal: Marshaller) {
            if (key != DEFAULT_KEY) {
                protoMarshal.writeTag(10).writeString(key)
            }
            if (value != DEFAULT_VALUE) {
                protoMarshal.writeTag(16).writeInt32(value)
            }
            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        fun SuggestPricesEntry.protoMergeImpl(other: SuggestPricesEntry?): SuggestPricesEntry = other?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

        fun SuggestPricesEntry.protoSizeImpl(): Int {
            var protoSize = 0
            if (key != DEFAULT_KEY) {
                protoSize += Sizer.tagSize(1) + Sizer.stringSize(key)
            }
            if (value != DEFAULT_VALUE) {
                protoSize += Sizer.tagSize(2) + Sizer.int32Size(value)
            }
            protoSize += unknownFields.entries.sumBy { it.value.size() }
            return protoSize
        }

        companion object : Message.Companion<SuggestPricesEntry> {
            @JvmField
            var DEFAULT_KEY = ""
            const val DEFAULT_VALUE = 0

            @JvmStatic
            fun decode(arr: ByteArray) = SuggestPricesEntry.protoUnmarshal(arr)

            /**
             * Same loop as the PageViewsEntry decoder, except that tag 16 is read as an int32.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SuggestPricesEntry {
                var key = ""
                var value = 0

                while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder()
                            .key(key)
                            .value(value)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                        10 -> key = protoUnmarshal.readString()
                        16 -> value = protoUnmarshal.readInt32()
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }

            fun with(block: Builder.() -> Unit) = SuggestPricesEntry().copy(block)
        }

        class Builder {
            /** See [SuggestPricesEntry.key]. */
            var key: String = DEFAULT_KEY

            /** See [SuggestPricesEntry.value]. */
            var value: Int = DEFAULT_VALUE

            /** See [SuggestPricesEntry.unknownFields]. */
            var unknownFields: Map<Int, UnknownField> = mapOf()

            fun key(key: String?) = apply { this.key = key ?: DEFAULT_KEY }

            fun value(value: Int?) = apply { this.value = value ?: DEFAULT_VALUE }

            fun unknownFields(unknownFields: Map<Int, UnknownField>) =
                apply { this.unknownFields = unknownFields }

            fun build(): SuggestPricesEntry {
                val entry = SuggestPricesEntry()
                entry.key = key
                entry.value = value
                entry.unknownFields = unknownFields
                return entry
            }
        }
    }

    /**
     * Compares all six properties, so two responses that differ only in unknown fields are not
     * equal.
     */
    override fun equals(other: Any?) = other is GetPriceDropItemsResponse &&
        itemIds == other.itemIds &&
        dataSet == other.dataSet &&
        pageViews == other.pageViews &&
        suggestPrices == other.suggestPrices &&
        remainingCount == other.remainingCount &&
        unknownFields == other.unknownFields

    /**
     * Nested 31-multiplier fold over the six properties that equals compares, in declaration
     * order.
     */
    override fun hashCode() =
        31 * (
            31 * (
                31 * (
                    31 * (
                        31 * (
                            itemIds.hashCode()
                        ) + dataSet.hashCode()
                    ) + pageViews.hashCode()
                ) + suggestPrices.hashCode()
            ) + remainingCount.hashCode()
        ) + unknownFields.hashCode()

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetPriceDropItemsResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(other: GetPriceDropItemsResponse?): GetPriceDropItemsResponse = protoMergeImpl(other)

    fun encode(): ByteArray = protoMarshal()

    /**
     * Seeds a Builder with every current property, unknown fields included, so copy starts from an
     * exact duplicate.
     */
    fun newBuilder() = Builder()
        .itemIds(itemIds)
        .dataSet(dataSet)
        .pageViews(pageViews)
        .suggestPrices(suggestPrices)
        .remainingCount(remainingCount)
        .unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    /**
     * Writes fields in field-number order 1 to 5, then the unknown fields, and skips each one when
     * it is empty or at its default. itemIds emits one tag 10 record per id, so two ids give two
     * tag-plus-string records.
     */
    fun GetPriceDropItemsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (itemIds.isNotEmpty()) {
            itemIds.forEach { protoMarshal.writeTag(10).writeString(it) }
        }
        // dataSet is compared with DEFAULT_DATA_SET and is left out when equal to it.
        if (dataSet != DEFAULT_DATA_SET) {
            protoMarshal.writeTag(18).writeMessage(dataSet)
        }
        if (pageViews.isNotEmpty()) {
            // Each map pair is wrapped in a PageViewsEntry and written under tag 26 (field 3,
            // length-delimited), the usual protobuf encoding of a map field.
            protoMarshal.writeMap(26, pageViews) { key, value ->
                PageViewsEntry.Builder().key(key).value(value).build()
            }
        }
        if (suggestPrices.isNotEmpty()) {
            protoMarshal.writeMap(34, suggestPrices) { key, value ->
                SuggestPricesEntry.Builder().key(key).value(value).build()
            }
        }
        // A zero remainingCount is not written. The decoder starts from 0 when tag 40 is absent,
        // so the value still survives a round trip.
        if (remainingCount != DEFAULT_REMAINING_COUNT) {
            protoMarshal.writeTag(40).writeInt32(remainingCount)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Scalars come from other; repeated fields, maps and the nested message combine both sides.
    fun GetPriceDropItemsResponse.protoMergeImpl(other: GetPriceDropItemsResponse?): GetPriceDropItemsResponse = other?.copy {
        // The lists are concatenated with no deduplication. For example, ["a"] merged with
        // ["b","a"] gives ["a","b","a"].
        itemIds = this@protoMergeImpl.itemIds + other.itemIds
        dataSet = this@protoMergeImpl.dataSet?.plus(other.dataSet) ?: dataSet
        // Map plus keeps this response's keys but takes other's value for any duplicate key. For
        // example, {x=1} + {x=5, y=2} gives {x=5, y=2}.
        pageViews = this@protoMergeImpl.pageViews + other.pageViews
        suggestPrices = this@protoMergeImpl.suggestPrices + other.suggestPrices
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Mirrors protoMarshalImpl field by field. A field added to one side and not the other makes
     * the reported size differ from the encoded bytes.
     */
    fun GetPriceDropItemsResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (itemIds.isNotEmpty()) {
            // Each id costs its own tag. For example, three ids add three times tagSize(1) plus
            // the three string sizes.
            protoSize += (Sizer.tagSize(1) * itemIds.size) + itemIds.sumBy { Sizer.stringSize(it) }
        }
        if (dataSet != DEFAULT_DATA_SET) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(dataSet)
        }
        if (pageViews.isNotEmpty()) {
            // mapSize gets field number 3 and the same entry builder as the marshal side, so it
            // sizes the same entries that are written.
            protoSize += Sizer.mapSize(3, pageViews) { key, value ->
                PageViewsEntry.Builder().key(key).value(value).build()
            }
        }
        if (suggestPrices.isNotEmpty()) {
            protoSize += Sizer.mapSize(4, suggestPrices) { key, value ->
                SuggestPricesEntry.Builder().key(key).value(value).build()
            }
        }
        if (remainingCount != DEFAULT_REMAINING_COUNT) {
            protoSize += Sizer.tagSize(5) + Sizer.int32Size(remainingCount)
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    companion object : Message.Companion<GetPriceDropItemsResponse> {
        @JvmField
        val DEFAULT_ITEM_IDS = listOf<String>()

        @JvmField
        val DEFAULT_DATA_SET = DataSet()

        @JvmField
        val DEFAULT_PAGE_VIEWS = mapOf<String, Long>()

        @JvmField
        val DEFAULT_SUGGEST_PRICES = mapOf<String, Int>()

        const val DEFAULT_REMAINING_COUNT = 0

        @JvmStatic
        fun decode(arr: ByteArray) = GetPriceDropItemsResponse.protoUnmarshal(arr)

        /**
         * Every field starts at its default, and each tag then overwrites or extends it. Tag 0
         * marks the end and builds the result with the unknown fields collected along the way.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetPriceDropItemsResponse {
            var itemIds: List<String> = listOf()
            var dataSet = DataSet()
            var pageViews: Map<String, Long> = mapOf()
            var suggestPrices: Map<String, Int> = mapOf()
            var remainingCount = 0

            while (true) {
                when (protoUnmarshal.readTag()) {
                    // The decoded maps are copied into new java.util.HashMap instances before they
                    // are stored.
                    0 -> return Builder()
                        .itemIds(itemIds)
                        .dataSet(dataSet)
                        .pageViews(HashMap(pageViews))
                        .suggestPrices(HashMap(suggestPrices))
                        .remainingCount(remainingCount)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // The list read so far is passed in, and the returned list replaces it.
                    10 -> itemIds = protoUnmarshal.readRepeated(itemIds, true, protoUnmarshal::readString)
                    // A second tag 18 replaces the DataSet read earlier instead of merging with
                    // it.
                    18 -> dataSet = protoUnmarshal.readMessage(DataSet)
                    // As with itemIds, the map read so far is passed in and the returned map
                    // replaces it.
                    26 -> pageViews = protoUnmarshal.readMap(pageViews, PageViewsEntry, true)
                    34 -> suggestPrices = protoUnmarshal.readMap(suggestPrices, SuggestPricesEntry, true)
                    // A later tag 40 overwrites any earlier remainingCount.
                    40 -> remainingCount = protoUnmarshal.readInt32()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Builds from a default response. For example, with { remainingCount = 2 } yields a
         * response whose only non-default field is remainingCount.
         */
        fun with(block: Builder.() -> Unit) = GetPriceDropItemsResponse().copy(block)
    }

    /**
     * Mutable holder for all six properties that starts at the companion defaults. Its
     * setter-style methods return the Builder itself, so calls chain.
     */
    class Builder {
        /** See [GetPriceDropItemsResponse.itemIds]. */
        var itemIds: List<String> = DEFAULT_ITEM_IDS

        /** See [GetPriceDropItemsResponse.dataSet]. */
        var dataSet: DataSet = DEFAULT_DATA_SET

        /** See [GetPriceDropItemsResponse.pageViews]. */
        var pageViews: Map<String, Long> = DEFAULT_PAGE_VIEWS

        /** See [GetPriceDropItemsResponse.suggestPrices]. */
        var suggestPrices: Map<String, Int> = DEFAULT_SUGGEST_PRICES

        /** See [GetPriceDropItemsResponse.remainingCount]. */
        var remainingCount: Int = DEFAULT_REMAINING_COUNT

        /** See [GetPriceDropItemsResponse.unknownFields]. */
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Passing null restores the default empty list instead of keeping the value set before.
         */
        fun itemIds(itemIds: List<String>?) = apply { this.itemIds = itemIds ?: DEFAULT_ITEM_IDS }

        fun dataSet(dataSet: DataSet?) = apply { this.dataSet = dataSet ?: DEFAULT_DATA_SET }

        fun pageViews(pageViews: Map<String, Long>?) = apply { this.pageViews = pageViews ?: DEFAULT_PAGE_VIEWS }

        fun suggestPrices(suggestPrices: Map<String, Int>?) =
            apply { this.suggestPrices = suggestPrices ?: DEFAULT_SUGGEST_PRICES }

        fun remainingCount(remainingCount: Int?) =
            apply { this.remainingCount = remainingCount ?: DEFAULT_REMAINING_COUNT }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) =
            apply { this.unknownFields = unknownFields }

        /**
         * Assigns the Builder's references directly, so the built response shares the lists and
         * maps passed in rather than copying them.
         */
        fun build(): GetPriceDropItemsResponse {
            val response = GetPriceDropItemsResponse()
            response.itemIds = itemIds
            response.dataSet = dataSet
            response.pageViews = pageViews
            response.suggestPrices = suggestPrices
            response.remainingCount = remainingCount
            response.unknownFields = unknownFields
            return response
        }
    }
}
