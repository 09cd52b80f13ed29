/*
 * Defines a protobuf message with a string activity and two string-to-string maps, extra and
 * hiddenInfo. Each map pair travels on the wire as a small nested entry message. Values can only
 * be set through a Builder, reached by with, copy or newBuilder. Encoding runs from protoMarshal
 * to protoMarshalImpl, which writes each set field in field order and then any kept unknown
 * fields; protoSizeImpl must count exactly those bytes. Decoding runs through the companion
 * protoUnmarshal, which reads tags until tag 0 and passes the collected values to a Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import java.util.HashMap
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class TodoIntent : Message<TodoIntent>, Serializable {
    /**
     * Field 1 on the wire. The setter is private, so only Builder.build, a nested class that can
     * reach it, assigns a value.
     */
    var activity: String = ""
        private set
    /**
     * Field 2, sent as repeated ExtraEntry messages. An empty map is not written at all.
     */
    var extra: Map<String, String> = emptyMap()
        private set
    /**
     * Field 10, sent as repeated HiddenInfoEntry messages under tag 82.
     */
    var hiddenInfo: Map<String, String> = emptyMap()
        private set

    /**
     * Holds fields read from input whose tags this class does not handle. They are kept so that
     * re-encoding writes them back after the known fields.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Recomputed on every read rather than cached, and it must agree with the bytes
     * protoMarshalImpl writes.
     */
    override val protoSize: Int
        get() = protoSizeImpl()
    /**
     * Merging with null returns this unchanged; protoMergeImpl shows how the fields combine.
     */
    override operator fun plus(other: TodoIntent?): TodoIntent = protoMergeImpl(other)
    override fun protoMarshal(): ByteArray = super.protoMarshal()
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * A plain alias for protoMarshal and the counterpart of the companion decode.
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Equality needs all four fields to match, unknown fields included. A decoded message that
     * carries unknown tags is therefore not equal to one built by hand with the same known values.
     */
    override fun equals(other: Any?): Boolean =
        other is TodoIntent && activity == other.activity && extra == other.extra && hiddenInfo == other.hiddenInfo && unknownFields == other.unknownFields

    /**
     * Mixes the same four fields as equals with the multiply-by-31 step, so equal messages get
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = activity.hashCode()
        result = 31 * result + extra.hashCode()
        result = 31 * result + hiddenInfo.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Writes full wire tags: 10 is field 1 with the length-delimited wire type 2, since (1 shl 3)
     * or 2 is 10. An activity equal to DEFAULT_ACTIVITY is left out, so decoding gives back the
     * default.
     */
    fun TodoIntent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (activity != DEFAULT_ACTIVITY) {
            protoMarshal.writeTag(10).writeString(activity)
        }
        // Map fields are written as repeated key/value entry messages
        if (extra.isNotEmpty()) {
            // Tag 18 is (2 shl 3) or 2. The lambda wraps each map pair in an ExtraEntry so it can
            // be written as a nested message.
            protoMarshal.writeMap(18, extra, { key: String, value: String ->
                ExtraEntry.Builder().also {
                    it.key(key)
                    it.value(value)
                }.build()
            })
        }
        if (hiddenInfo.isNotEmpty()) {
            // Tag 82 is (10 shl 3) or 2, which is field 10 written as length-delimited entries.
            protoMarshal.writeMap(82, hiddenInfo, { key: String, value: String ->
                HiddenInfoEntry.Builder().also {
                    it.key(key)
                    it.value(value)
                }.build()
            })
        }
        // Unknown fields are written last, after every known field.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Starts from other, so activity is taken from other as it stands. Each map becomes this map
     * plus other's, and other's value wins on a shared key. For example, extra {a=1, b=2} merged
     * with {b=3} gives {a=1, b=3}. A null other returns this.
     */
    fun TodoIntent.protoMergeImpl(other: TodoIntent?): TodoIntent = other?.copy {
        extra = this@protoMergeImpl.extra + other.extra
        hiddenInfo = this@protoMergeImpl.hiddenInfo + other.hiddenInfo
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Sizer.tagSize takes field numbers rather than full tags: 1, 2 and 10 here match tags 10, 18
     * and 82 in protoMarshalImpl. The default and empty checks must stay the same in both methods,
     * or the reported size will not match the written bytes.
     */
    fun TodoIntent.protoSizeImpl(): Int {
        var size = 0
        if (activity != DEFAULT_ACTIVITY) {
            size += Sizer.tagSize(1) + Sizer.stringSize(activity)
        }
        if (extra.isNotEmpty()) {
            size += Sizer.mapSize(2, extra, { key: String, value: String ->
                ExtraEntry.Builder().also {
                    it.key(key)
                    it.value(value)
                }.build()
            })
        }
        if (hiddenInfo.isNotEmpty()) {
            size += Sizer.mapSize(10, hiddenInfo, { key: String, value: String ->
                HiddenInfoEntry.Builder().also {
                    it.key(key)
                    it.value(value)
                }.build()
            })
        }
        var unknownSize = 0
        // Each unknown field reports its own encoded size, and these are added on top of the known
        // fields.
        for ((_, field) in unknownFields) {
            unknownSize += field.size()
        }
        return size + unknownSize
    }

    /**
     * Carries one pair of the extra map as its own message, with key as field 1 and value as field
     * 2. It also implements Map.Entry, so it reads like a map entry.
     */
    class ExtraEntry : Message<ExtraEntry>, Serializable, Map.Entry<String, String> {
        override var key: String = ""
            private set
        override var value: String = ""
            private set

        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        override val protoSize: Int
            get() = protoSizeImpl()
        override operator fun plus(other: ExtraEntry?): ExtraEntry = protoMergeImpl(other)
        override fun protoMarshal(): ByteArray = super.protoMarshal()
        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        fun encode(): ByteArray = protoMarshal()

        override fun equals(other: Any?): Boolean =
            other is ExtraEntry && key == other.key && value == other.value && unknownFields == other.unknownFields

        override fun hashCode(): Int {
            var result = key.hashCode()
            result = 31 * result + value.hashCode()
            result = 31 * result + unknownFields.hashCode()
            return result
        }

        fun ExtraEntry.protoMarshalImpl(protoMarshal: Marshaller) {
            if (key != DEFAULT_KEY) {
                protoMarshal.writeTag(10).writeString(key)
            }
            if (value != DEFAULT_VALUE) {
                protoMarshal.writeTag(18).writeString(value)
            }
            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        /**
         * Key and value come from other, and only unknown fields are combined. On a shared field
         * number, other's entry wins.
         */
        fun ExtraEntry.protoMergeImpl(other: ExtraEntry?): ExtraEntry = other?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

        /**
         * Must match protoMarshalImpl: field numbers 1 and 2 stand for tags 10 and 18.
         */
        fun ExtraEntry.protoSizeImpl(): Int {
            var size = 0
            if (key != DEFAULT_KEY) {
                size += Sizer.tagSize(1) + Sizer.stringSize(key)
            }
            if (value != DEFAULT_VALUE) {
                size += Sizer.tagSize(2) + Sizer.stringSize(value)
            }
            var unknownSize = 0
            for ((_, field) in unknownFields) {
                unknownSize += field.size()
            }
            return size + unknownSize
        }

        override fun protoUnmarshal(inputStream: InputStream): ExtraEntry = super.protoUnmarshal(inputStream)

        override fun protoUnmarshal(arr: ByteArray): ExtraEntry = super.protoUnmarshal(arr)

        /**
         * Routes to the companion, which builds and returns a new ExtraEntry instead of filling
         * this one.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ExtraEntry = Companion.protoUnmarshal(protoUnmarshal)

        /**
         * Returns a new entry from a Builder seeded with this entry's values; this entry itself is
         * not changed.
         */
        fun copy(block: Builder.() -> Unit): ExtraEntry = newBuilder().apply(block).build()

        fun newBuilder() = Builder()
            .key(key)
            .value(value)
            .unknownFields(unknownFields)

        /**
         * The setters accept null and store the default instead, so build never stores null.
         */
        class Builder {
            var key: String = DEFAULT_KEY
            fun key(key: String?) = apply { this.key = key ?: DEFAULT_KEY }

            var value: String = DEFAULT_VALUE
            fun value(value: String?) = apply { this.value = value ?: DEFAULT_VALUE }

            var unknownFields: Map<Int, UnknownField> = emptyMap()
            fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

            fun build() = ExtraEntry().also {
                it.key = key
                it.value = value
                it.unknownFields = unknownFields
            }
        }

        companion object : Message.Companion<ExtraEntry> {
            @JvmField
            var DEFAULT_KEY: String = ""
            @JvmField
            var DEFAULT_VALUE: String = ""

            /**
             * Starts from a blank entry, so any field the block leaves alone keeps its default.
             */
            fun with(block: Builder.() -> Unit): ExtraEntry = ExtraEntry().copy(block)

            @JvmStatic
            fun decode(arr: ByteArray): ExtraEntry = protoUnmarshal(arr)

            override fun protoUnmarshal(arr: ByteArray): ExtraEntry = super.protoUnmarshal(arr)

            /**
             * When a tag repeats, the later value overwrites the earlier one, so the last key or
             * value read wins. Any other tag goes to unknownField, and the collected unknown
             * fields are placed in the built entry.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ExtraEntry {
                var key = ""
                var value = ""
                while (true) {
                    when (protoUnmarshal.readTag()) {
                        // Tag 0 marks the end of the message
                        0 -> return Builder()
                            .key(key)
                            .value(value)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                        10 -> key = protoUnmarshal.readString()
                        18 -> value = protoUnmarshal.readString()
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }
    }

    /**
     * Returns a new message from a Builder seeded with this message's fields; the block changes
     * only what it sets.
     */
    fun copy(block: Builder.() -> Unit): TodoIntent = newBuilder().apply(block).build()

    /**
     * Null arguments fall back to the DEFAULT_ values, so a built message never holds null fields.
     */
    class Builder {
        var activity: String = DEFAULT_ACTIVITY
        fun activity(activity: String?) = apply { this.activity = activity ?: DEFAULT_ACTIVITY }

        var extra: Map<String, String> = DEFAULT_EXTRA
        fun extra(extra: Map<String, String>?) = apply { this.extra = extra ?: DEFAULT_EXTRA }

        var hiddenInfo: Map<String, String> = DEFAULT_HIDDEN_INFO
        fun hiddenInfo(hiddenInfo: Map<String, String>?) = apply { this.hiddenInfo = hiddenInfo ?: DEFAULT_HIDDEN_INFO }

        var unknownFields: Map<Int, UnknownField> = emptyMap()
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        // The maps are stored as given, with no copy made here.
        fun build() = TodoIntent().also {
            it.activity = activity
            it.extra = extra
            it.hiddenInfo = hiddenInfo
            it.unknownFields = unknownFields
        }
    }

    /**
     * Seeds a Builder with every current value, unknown fields included. Both copy and
     * protoMergeImpl depend on this.
     */
    fun newBuilder() = Builder()
        .activity(activity)
        .extra(extra)
        .hiddenInfo(hiddenInfo)
        .unknownFields(unknownFields)

    override fun protoUnmarshal(inputStream: InputStream): TodoIntent = super.protoUnmarshal(inputStream)

    override fun protoUnmarshal(arr: ByteArray): TodoIntent = super.protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): TodoIntent = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Has the same layout as ExtraEntry: key as field 1 and value as field 2. It carries the pairs
     * of the hiddenInfo map.
     */
    class HiddenInfoEntry : Message<TodoIntent.HiddenInfoEntry>, Serializable, Map.Entry<String, String> {
        override var key: String = ""
            private set
        override var value: String = ""
            private set

        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        override val protoSize: Int
            get() = protoSizeImpl()
        override operator fun plus(other: TodoIntent.HiddenInfoEntry?): TodoIntent.HiddenInfoEntry =
            protoMergeImpl(other)

        override fun protoMarshal(): ByteArray = super.protoMarshal()
        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        fun encode(): ByteArray = protoMarshal()

        override fun equals(other: Any?): Boolean =
            other is HiddenInfoEntry && key == other.key && value == other.value && unknownFields == other.unknownFields

        override fun hashCode(): Int {
            var result = key.hashCode()
            result = 31 * result + value.hashCode()
            result = 31 * result + unknownFields.hashCode()
            return result
        }

        fun TodoIntent.HiddenInfoEntry.protoMarshalImpl(protoMarshal: Marshaller) {
            if (key != DEFAULT_KEY) {
                protoMarshal.writeTag(10).writeString(key)
            }
            if (value != DEFAULT_VALUE) {
                protoMarshal.writeTag(18).writeString(value)
            }
            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        // As in ExtraEntry, key and value are taken from other, and only unknown fields are
        // combined.
        fun TodoIntent.HiddenInfoEntry.protoMergeImpl(other: TodoIntent.HiddenInfoEntry?): TodoIntent.HiddenInfoEntry =
            other?.copy {
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            } ?: this

        fun TodoIntent.HiddenInfoEntry.protoSizeImpl(): Int {
            var size = 0
            if (key != DEFAULT_KEY) {
                size += Sizer.tagSize(1) + Sizer.stringSize(key)
            }
            if (value != DEFAULT_VALUE) {
                size += Sizer.tagSize(2) + Sizer.stringSize(value)
            }
            var unknownSize = 0
            for ((_, field) in unknownFields) {
                unknownSize += field.size()
            }
            return size + unknownSize
        }

        override fun protoUnmarshal(inputStream: InputStream): TodoIntent.HiddenInfoEntry =
            super.protoUnmarshal(inputStream)

        override fun protoUnmarshal(arr: ByteArray): TodoIntent.HiddenInfoEntry = super.protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): TodoIntent.HiddenInfoEntry =
            Companion.protoUnmarshal(protoUnmarshal)

        fun copy(block: Builder.() -> Unit): TodoIntent.HiddenInfoEntry = newBuilder().apply(block).build()

        fun newBuilder() = Builder()
            .key(key)
            .value(value)
            .unknownFields(unknownFields)

        // Null arguments become the defaults, as in ExtraEntry.Builder.
        class Builder {
            var key: String = DEFAULT_KEY
            fun key(key: String?) = apply { this.key = key ?: DEFAULT_KEY }

            var value: String = DEFAULT_VALUE
            fun value(value: String?) = apply { this.value = value ?: DEFAULT_VALUE }

            var unknownFields: Map<Int, UnknownField> = emptyMap()
            fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

            fun build() = TodoIntent.HiddenInfoEntry().also {
                it.key = key
                it.value = value
                it.unknownFields = unknownFields
            }
        }

        companion object : Message.Companion<TodoIntent.HiddenInfoEntry> {
            @JvmField
            var DEFAULT_KEY: String = ""
            @JvmField
            var DEFAULT_VALUE: String = ""

            /**
             * Starts from a blank entry, so anything the block leaves unset keeps its default.
             */
            fun with(block: Builder.() -> Unit): TodoIntent.HiddenInfoEntry =
                HiddenInfoEntry().copy(block)

            @JvmStatic
            fun decode(arr: ByteArray): TodoIntent.HiddenInfoEntry = protoUnmarshal(arr)

            override fun protoUnmarshal(arr: ByteArray): TodoIntent.HiddenInfoEntry = super.protoUnmarshal(arr)

            /**
             * The last tag 10 or 18 read wins, and every other tag is kept as an unknown field.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): TodoIntent.HiddenInfoEntry {
                var key = ""
                var value = ""
                while (true) {
                    when (protoUnmarshal.readTag()) {
                        // Tag 0 marks the end of the message
                        0 -> return Builder()
                            .key(key)
                            .value(value)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                        10 -> key = protoUnmarshal.readString()
                        18 -> value = protoUnmarshal.readString()
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }
        }
    }

    companion object : Message.Companion<TodoIntent> {
        /**
         * It is a var, so assigning it changes the default used in three places together: the
         * Builder's starting value, the null fallback, and the skip checks in marshal and size.
         */
        @JvmField
        var DEFAULT_ACTIVITY: String = ""
        @JvmField
        val DEFAULT_EXTRA: Map<String, String> = emptyMap()
        @JvmField
        val DEFAULT_HIDDEN_INFO: Map<String, String> = emptyMap()

        fun with(block: Builder.() -> Unit) = TodoIntent().copy(block)

        /**
         * Counterpart of encode.
         */
        @JvmStatic
        fun decode(arr: ByteArray): TodoIntent = protoUnmarshal(arr)

        override fun protoUnmarshal(arr: ByteArray): TodoIntent = super.protoUnmarshal(arr)

        /**
         * Each tag 18 or 82 carries one map entry. readMap receives the map so far and its result
         * replaces it, so entries build up across repeated tags. Tag 10 overwrites activity, so
         * the last one read wins. At tag 0 both maps are copied into new java.util.HashMap
         * instances before the message is built.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): TodoIntent {
            var extra: Map<String, String> = emptyMap()
            var hiddenInfo: Map<String, String> = emptyMap()
            var activity = ""
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Tag 0 marks the end of the message
                    0 -> return Builder()
                        .activity(activity)
                        .extra(HashMap(extra))
                        .hiddenInfo(HashMap(hiddenInfo))
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> activity = protoUnmarshal.readString()
                    18 -> extra = protoUnmarshal.readMap(extra, ExtraEntry.Companion, true)
                    82 -> hiddenInfo = protoUnmarshal.readMap(hiddenInfo, HiddenInfoEntry.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
