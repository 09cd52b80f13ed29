/*
 * Encodes and decodes a protobuf-style message whose only known field is field 1, a map from Long
 * to ItemFeed. Fields it does not recognise are kept as unknown fields and written back out. On
 * the wire each map pair is a nested ItemFeedsEntry message, with the key as field 1 (tag 8,
 * varint) and the ItemFeed as field 2 (tag 18, length-delimited). Instances change only through a
 * Builder: copy and newBuilder seed one from the current values, and build returns a new instance.
 * Decoding runs through the companion objects, which read tags until a 0 tag and then build the
 * result.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable
import java.util.HashMap

class ItemFeedsResponse : Message<ItemFeedsResponse>, Serializable {
    /**
     * Setters are private, so after build this map and unknownFields change only by making a new
     * instance through a Builder.
     */
    var itemFeeds: Map<Long, ItemFeed> = emptyMap()
        private set
    /**
     * Holds fields read with tags other than 10; protoMarshalImpl passes them back to
     * writeUnknownFields and protoSizeImpl counts them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemFeedsResponse {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    override fun plus(other: ItemFeedsResponse?): ItemFeedsResponse = protoMergeImpl(other)

    override val protoSize: Int
        get() = protoSizeImpl()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Leaves this instance untouched. The block edits a Builder seeded with the current maps, and
     * build assigns those same map references to the new instance unless the block replaces them.
     */
    fun copy(block: Builder.() -> Unit): ItemFeedsResponse {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun newBuilder(): Builder {
        return Builder().itemFeeds(itemFeeds).unknownFields(unknownFields)
    }

    class Builder {
        var itemFeeds: Map<Long, ItemFeed> = DEFAULT_ITEM_FEEDS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Passing null resets the field to the empty default map instead of keeping the previous
         * value.
         */
        fun itemFeeds(itemFeeds: Map<Long, ItemFeed>?): Builder {
            this.itemFeeds = itemFeeds ?: DEFAULT_ITEM_FEEDS
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): ItemFeedsResponse {
            val response = ItemFeedsResponse()
            response.itemFeeds = itemFeeds
            response.unknownFields = unknownFields
            return response
        }
    }

    /**
     * Two responses are equal only when the feed maps and the unknown fields both match, so a
     * decoded message carrying extra unknown fields is not equal to one without them.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ItemFeedsResponse) return false
        return this.itemFeeds == other.itemFeeds && this.unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var hc = itemFeeds.hashCode()
        hc = hc * 31 + unknownFields.hashCode()
        return hc
    }

    /**
     * Writes nothing for an empty feed map, so a response with no feeds and no unknown fields
     * makes no marshaller calls at all.
     */
    fun ItemFeedsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 10 is field 1 with wire type 2 (length-delimited), the form protobuf uses for map
        // entries.
        if (itemFeeds.isNotEmpty()) {
            // each map pair is written as a nested entry message
            protoMarshal.writeMap(10, itemFeeds) { key, value ->
                ItemFeedsEntry.Builder()
                        .key(key)
                        .value(value)
                        .build()
            }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Entries and unknown fields of other are added on top of this message's own.
    fun ItemFeedsResponse.protoMergeImpl(other: ItemFeedsResponse?): ItemFeedsResponse = if (other == null) this else copy {
        // Kotlin map plus lets the right side win. For a key present in both messages, the
        // ItemFeed from other replaces this one whole instead of being merged, and unknown fields
        // with the same number behave the same way. Example: {1: a, 2: b} merged with {2: c} gives
        // {1: a, 2: c}.
        itemFeeds = this.itemFeeds + other.itemFeeds
        unknownFields = this.unknownFields + other.unknownFields
    }

    fun ItemFeedsResponse.protoSizeImpl(): Int {
        var itemFeedsSize = 0
        if (itemFeeds.isNotEmpty()) {
            // Sizer takes the field number 1 here, where writeMap was given the full tag 10; both
            // name the same field. The lambda builds the same entry messages as protoMarshalImpl,
            // so the size matches what is written.
            itemFeedsSize += Sizer.mapSize(1, itemFeeds) { key, value ->
                ItemFeedsEntry.Builder()
                        .key(key)
                        .value(value)
                        .build()
            }
        }
        var protoSizetotal = 0
        protoSizetotal += itemFeedsSize

        for (value in unknownFields.values) {
            protoSizetotal += value.size()
        }
        return protoSizetotal
    }

    /**
     * Represents one map pair as its own message. It is created for each pair during marshalling
     * and sizing, and read back during decoding.
     */
    class ItemFeedsEntry : Message<ItemFeedsEntry>, Serializable, Map.Entry<Long, ItemFeed> {
        override var key: Long = 0L
            private set
        override var value: ItemFeed = ItemFeed()
            private set
        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        override fun protoMarshal(marshaller: Marshaller) {
            protoMarshalImpl(marshaller)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemFeedsEntry {
            return Companion.protoUnmarshal(protoUnmarshal)
        }

        override fun plus(other: ItemFeedsEntry?): ItemFeedsEntry = protoMergeImpl(other)

        override val protoSize: Int
            get() = protoSizeImpl()

        fun encode(): ByteArray = protoMarshal()

        fun copy(block: Builder.() -> Unit): ItemFeedsEntry {
            val builder = newBuilder()
            builder.block()
            return builder.build()
        }

        fun newBuilder(): Builder {
            return Builder().key(key).value(value).unknownFields(unknownFields)
        }

        class Builder {
            var key: Long = DEFAULT_KEY
            var value: ItemFeed = DEFAULT_VALUE
            var unknownFields: Map<Int, UnknownField> = emptyMap()

            /**
             * Null maps to DEFAULT_KEY, which is 0. protoMarshalImpl also treats 0 as absent.
             */
            fun key(key: Long?): Builder {
                this.key = key ?: DEFAULT_KEY
                return this
            }

            fun value(value: ItemFeed?): Builder {
                this.value = value ?: DEFAULT_VALUE
                return this
            }

            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
                this.unknownFields = unknownFields
                return this
            }

            fun build(): ItemFeedsEntry {
                val entry = ItemFeedsEntry()
                entry.key = key
                entry.value = value
                entry.unknownFields = unknownFields
                return entry
            }
        }

        override fun equals(other: Any?): Boolean {
            if (other !is ItemFeedsEntry) return false
            return this.key == other.key
                    && this.value == other.value
                    && this.unknownFields == other.unknownFields
        }

        override fun hashCode(): Int {
            var hc = key.hashCode()
            hc = hc * 31 + value.hashCode()
            hc = hc * 31 + unknownFields.hashCode()
            return hc
        }

        fun ItemFeedsEntry.protoMarshalImpl(protoMarshal: Marshaller) {
            // Fields equal to their defaults are skipped. Decoding starts from those same
            // defaults, so a skipped field comes back with the same value; a key of 0 writes no
            // bytes for field 1.
            if (key != DEFAULT_KEY) {
                protoMarshal.writeTag(8).writeInt64(key)
            }
            // The check compares the value against DEFAULT_VALUE, a fresh ItemFeed(), using
            // ItemFeed equality. Any ItemFeed equal to an empty one is therefore left out.
            if (value != DEFAULT_VALUE) {
                protoMarshal.writeTag(18).writeMessage(value)
            }
            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        // The key of other wins; the values and unknown fields are merged into this entry's own.
        fun ItemFeedsEntry.protoMergeImpl(other: ItemFeedsEntry?): ItemFeedsEntry = other?.copy {
            value = this@protoMergeImpl.value?.plus(other.value) ?: value
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

        fun ItemFeedsEntry.protoSizeImpl(): Int {
            var protoSizetotal = 0
            if (key != DEFAULT_KEY) {
                // Field number 1 here matches tag 8 in protoMarshalImpl (field 1, varint), and
                // field 2 below matches tag 18 (field 2, length-delimited).
                protoSizetotal += Sizer.tagSize(1) + Sizer.int64Size(key)
            }
            if (value != DEFAULT_VALUE) {
                protoSizetotal += Sizer.tagSize(2) + Sizer.messageSize(value)
            }
            for (unknownField in unknownFields.values) {
                protoSizetotal += unknownField.size()
            }
            return protoSizetotal
        }

        companion object : Message.Companion<ItemFeedsEntry> {
            override fun protoUnmarshal(arr: ByteArray): ItemFeedsEntry {
                return super.protoUnmarshal(arr)
            }

            @JvmStatic
            fun decode(arr: ByteArray): ItemFeedsEntry = protoUnmarshal(arr)

            /**
             * Starts from an entry with key 0 and an empty ItemFeed, so anything the block leaves
             * unset keeps those defaults.
             */
            fun with(block: ItemFeedsEntry.Builder.() -> Unit): ItemFeedsEntry {
                return ItemFeedsEntry().copy(block)
            }

            @JvmField
            val DEFAULT_KEY: Long = 0
            @JvmField
            val DEFAULT_VALUE: ItemFeed = ItemFeed()

            /**
             * Reads tags in a loop. Tag 0 is never a valid field tag; it ends the message and
             * builds the entry from whatever key and value were seen.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemFeedsEntry {
                var key: Long = DEFAULT_KEY
                var value: ItemFeed = ItemFeed()
                while (true) {
                    val protoUnmarshalTag = protoUnmarshal.readTag()
                    when (protoUnmarshalTag) {
                        0 -> return Builder()
                                .key(key)
                                .value(value)
                                .unknownFields(protoUnmarshal.unknownFields())
                                .build()
                        // If field 1 or field 2 appears more than once, the later read overwrites
                        // the earlier one; two ItemFeed values are not merged here.
                        8 -> key = protoUnmarshal.readInt64()
                        18 -> value = protoUnmarshal.readMessage(ItemFeed.Companion)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }
    }

    companion object : Message.Companion<ItemFeedsResponse> {
        override fun protoUnmarshal(arr: ByteArray): ItemFeedsResponse {
            return super.protoUnmarshal(arr)
        }

        @JvmStatic
        fun decode(arr: ByteArray): ItemFeedsResponse = protoUnmarshal(arr)

        /**
         * Like ItemFeedsEntry.with, this starts from an empty response, so an unset map stays
         * empty.
         */
        fun with(block: ItemFeedsResponse.Builder.() -> Unit): ItemFeedsResponse {
            return ItemFeedsResponse().copy(block)
        }

        @JvmField
        val DEFAULT_ITEM_FEEDS: Map<Long, ItemFeed> = emptyMap()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemFeedsResponse {
            // Begins empty, so a message with no field 1 decodes to the empty default map.
            var itemFeeds: Map<Long, ItemFeed> = DEFAULT_ITEM_FEEDS
            while (true) {
                val protoUnmarshalTag = protoUnmarshal.readTag()
                when (protoUnmarshalTag) {
                    // Copies the decoded entries into a new java.util.HashMap, so the built
                    // message holds its own map instance rather than the one readMap returned.
                    0 -> return Builder()
                            .itemFeeds(HashMap(itemFeeds))
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    // The map read so far is handed back to readMap and replaced by its result, so
                    // each field-1 record is read against what came before. Any other tag goes to
                    // unknownField, so it can be collected by unknownFields() at the end.
                    10 -> itemFeeds = protoUnmarshal.readMap(itemFeeds,
                            ItemFeedsEntry.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
