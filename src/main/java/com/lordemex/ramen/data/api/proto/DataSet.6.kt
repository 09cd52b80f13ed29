package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class DataSet : Message<DataSet>, Serializable {
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Entry of a string-keyed map of FreeItemReward, encoded as a message with key as field 1 and
     * value as field 2; implementing Map.Entry lets decoded entries stand in for map pairs.
     */
    class FreeItemRewardsEntry : Message<FreeItemRewardsEntry>, Serializable, Map.Entry<String, FreeItemReward> {
        final override var key: String = ""
            private set

        final override var value: FreeItemReward = FreeItemReward()
            private set

        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        override val protoSize: Int
            get() = protoSizeImpl()

        fun newBuilder(): Builder {
            return Builder()
                .key(key)
                .value(value)
                .unknownFields(unknownFields)
        }

        fun copy(block: Builder.() -> Unit): FreeItemRewardsEntry {
            val builder = newBuilder()
            block(builder)
            return builder.build()
        }

        fun encode(): ByteArray {
            return protoMarshal()
        }

        override fun equals(other: Any?): Boolean {
            return other is FreeItemRewardsEntry && key == other.key && value == other.value
        }

        override fun hashCode(): Int {
            return (key.hashCode() * 31 + value.hashCode()) * 31 + unknownFields.hashCode()
        }

        override operator fun plus(other: FreeItemRewardsEntry?): FreeItemRewardsEntry {
            return protoMergeImpl(other)
        }

        override fun protoMarshal(marshaller: Marshaller) {
            protoMarshalImpl(marshaller)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FreeItemRewardsEntry {
            return Companion.protoUnmarshal(protoUnmarshal)
        }

        /**
         * Fields equal to their defaults are skipped, so an entry with an empty key and a default
         * value encodes to zero bytes plus any unknown fields.
         */
        fun FreeItemRewardsEntry.protoMarshalImpl(protoMarshal: Marshaller) {
            if (key != DEFAULT_KEY) {
                // Tag 10 is field 1 with wire type 2 (1 shl 3 or 2), the length-delimited type
                // used for strings.
                protoMarshal.writeTag(10).writeString(key)
            }
            if (value != DEFAULT_VALUE) {
                // Tag 18 is field 2 with wire type 2 (2 shl 3 or 2), since an embedded message is
                // also length-delimited.
                protoMarshal.writeTag(18).writeMessage(value)
            }
            if (unknownFields.isNotEmpty()) {
                // Unknown fields kept from decoding are written back, so an unchanged round trip
                // does not drop data the schema here does not know.
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        fun FreeItemRewardsEntry.protoMergeImpl(other: FreeItemRewardsEntry?): FreeItemRewardsEntry {
            // Only the value and the unknown fields are merged; the key stays the other entry's.
            return other?.copy {
                value = value?.plus(other.value) ?: value
                unknownFields = unknownFields + other.unknownFields
            } ?: this
        }

        /**
         * Must apply the same default checks as protoMarshalImpl, or the reported size will not
         * match the bytes written.
         */
        fun FreeItemRewardsEntry.protoSizeImpl(): Int {
            var protoSize = 0
            if (key != DEFAULT_KEY) {
                // Sizer takes the field number here, not the full tag that writeTag takes; tag 1
                // fits in one byte.
                protoSize += Sizer.tagSize(1) + Sizer.stringSize(key)
            }
            if (value != DEFAULT_VALUE) {
                protoSize += Sizer.tagSize(2) + Sizer.messageSize(value)
            }
            // Unknown fields are counted by their stored size whether or not the map is empty,
            // which adds 0 when it is.
            protoSize += unknownFields.entries.sumBy { it.value.size() }
            return protoSize
        }

        class Builder {
            var key: String = DEFAULT_KEY

            var value: FreeItemReward = DEFAULT_VALUE

            var unknownFields: Map<Int, UnknownField> = emptyMap()

            /**
             * A null argument falls back to the default instead of being rejected.
             */
            fun key(key: String?) = apply { this.key = key ?: DEFAULT_KEY }

            fun value(value: FreeItemReward?) = apply { this.value = value ?: DEFAULT_VALUE }

            fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

            /**
             * The setters on the entry are private, so this is the only way besides decoding to
             * give an entry non-default contents.
             */
            fun build(): FreeItemRewardsEntry {
                val entry = FreeItemRewardsEntry()
                entry.key = key
                entry.value = value
                entry.unknownFields = unknownFields
                return entry
            }
        }

        companion object Companion : Message.Companion<FreeItemRewardsEntry> {
            const val DEFAULT_KEY: String = ""

            @JvmField
            val DEFAULT_VALUE: FreeItemReward = FreeItemReward()

            @JvmStatic
            fun decode(arr: ByteArray): FreeItemRewardsEntry {
                return protoUnmarshal(arr)
            }

            /**
             * Starts from defaults, so an empty array decodes to an entry equal to a freshly built
             * one.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FreeItemRewardsEntry {
                var key = ""

                var value = FreeItemReward()

                while (true) {
                    // Tag 10 is field 1 (key), tag 18 is field 2 (value); 0 marks the end of input.
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder()
                            .key(key)
                            .value(value)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                        // A repeated key field overwrites the earlier one.
                        10 -> key = protoUnmarshal.readString()
                        // A repeated value field replaces the earlier message instead of merging
                        // into it.
                        18 -> value = protoUnmarshal.readMessage<FreeItemReward>(FreeItemReward)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }

            /**
             * Applies the block to a default entry; fields the block does not set keep their
             * defaults.
             */
            fun with(block: Builder.() -> Unit): FreeItemRewardsEntry {
                return FreeItemRewardsEntry().copy(block)
            }
        }
    }

    /**
     * Entry of a string-keyed map of SkuItem, with the same field layout and default handling as
     * FreeItemRewardsEntry.
     */
    class SkuItemsEntry : Message<SkuItemsEntry>, Serializable, Map.Entry<String, SkuItem> {
        final override var key: String = ""
            private set

        final override var value: SkuItem = SkuItem()
            private set

        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        override val protoSize: Int
            get() = protoSizeImpl()

        fun newBuilder(): Builder {
            return Builder()
                .key(key)
                .value(value)
                .unknownFields(unknownFields)
        }

        fun copy(block: Builder.() -> Unit): SkuItemsEntry {
            val builder = newBuilder()
            block(builder)
            return builder.build()
        }

        fun encode(): ByteArray {
            return protoMarshal()
        }

        override fun equals(other: Any?): Boolean {
            return other is SkuItemsEntry && key == other.key && value == other.value
        }

        override fun hashCode(): Int {
            return (key.hashCode() * 31 + value.hashCode()) * 31 + unknownFields.hashCode()
        }

        override operator fun plus(other: SkuItemsEntry?): SkuItemsEntry {
            return protoMergeImpl(other)
        }

        override fun protoMarshal(marshaller: Marshaller) {
            protoMarshalImpl(marshaller)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SkuItemsEntry {
            return Companion.protoUnmarshal(protoUnmarshal)
        }

        /**
         * Default key and value are not written; tags 10 and 18 are fields 1 and 2 as
         * length-delimited.
         */
        fun SkuItemsEntry.protoMarshalImpl(protoMarshal: Marshaller) {
            if (key != DEFAULT_KEY) {
                protoMarshal.writeTag(10).writeString(key)
            }
            if (value != DEFAULT_VALUE) {
                protoMarshal.writeTag(18).writeMessage(value)
            }
            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        fun SkuItemsEntry.protoMergeImpl(other: SkuItemsEntry?): SkuItemsEntry {
            // Only the value and the unknown fields are merged; the key stays the other entry's.
            return other?.copy {
                value = value?.plus(other.value) ?: value
                unknownFields = unknownFields + other.unknownFields
            } ?: this
        }

        /**
         * Must skip the same defaults as protoMarshalImpl so the size matches the encoded bytes.
         */
        fun SkuItemsEntry.protoSizeImpl(): Int {
            var protoSize = 0
            if (key != DEFAULT_KEY) {
                protoSize += Sizer.tagSize(1) + Sizer.stringSize(key)
            }
            if (value != DEFAULT_VALUE) {
                protoSize += Sizer.tagSize(2) + Sizer.messageSize(value)
            }
            protoSize += unknownFields.entries.sumBy { it.value.size() }
            return protoSize
        }

        class Builder {
            var key: String = DEFAULT_KEY

            var value: SkuItem = DEFAULT_VALUE

            var unknownFields: Map<Int, UnknownField> = emptyMap()

            fun key(key: String?) = apply { this.key = key ?: DEFAULT_KEY }

            fun value(value: SkuItem?) = apply { this.value = value ?: DEFAULT_VALUE }

            fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

            fun build(): SkuItemsEntry {
                val entry = SkuItemsEntry()
                entry.key = key
                entry.value = value
                entry.unknownFields = unknownFields
                return entry
            }
        }

        companion object Companion : Message.Companion<SkuItemsEntry> {
            const val DEFAULT_KEY: String = ""

            @JvmField
            val DEFAULT_VALUE: SkuItem = SkuItem()

            @JvmStatic
            fun decode(arr: ByteArray): SkuItemsEntry {
                return protoUnmarshal(arr)
            }

            /**
             * Empty input yields the default entry; a later key or value overrides an earlier one,
             * and other tags are kept as unknown fields.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SkuItemsEntry {
                var key = ""

                var value = SkuItem()

                while (true) {
                    // Tag 10 is field 1 (key), tag 18 is field 2 (value); 0 marks the end of input.
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder()
                            .key(key)
                            .value(value)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                        10 -> key = protoUnmarshal.readString()
                        18 -> value = protoUnmarshal.readMessage<SkuItem>(SkuItem)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }

            fun with(block: Builder.() -> Unit): SkuItemsEntry {
                return SkuItemsEntry().copy(block)
            }
        }
    }
}
