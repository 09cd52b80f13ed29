/*
 * Holds a protobuf message made of two maps keyed by Long, one to CustomItemField and one to
 * CustomItemValue, plus any fields the decoder did not recognise. On the wire, each map entry is a
 * nested FieldsEntry or ValuesEntry message, with the key as field 1 (int64) and the value as
 * field 2 (a sub-message). Properties have private setters, so instances are made through Builder,
 * copy or the companion's with and decode. Decoding loops over tags until it reads 0. Encoding,
 * sizing and merging all read the same three properties, so a new field has to be added to each of
 * them and to the Builder.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class CustomItemFieldsResponse : Message<CustomItemFieldsResponse>, Serializable {

    /**
     * Map for field 1; each entry is written as a FieldsEntry.
     */
    var fields: Map<Long, CustomItemField> = mapOf()
        private set

    /**
     * Map for field 2; each entry is written as a ValuesEntry.
     */
    var values: Map<Long, CustomItemValue> = mapOf()
        private set

    /**
     * Fields with tags that protoUnmarshal does not handle, keyed by Int, so that re-encoding
     * writes them back unchanged.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * Starts from a Builder preloaded with this message's three properties, so the block only has
     * to set what changes.
     */
    fun copy(block: Builder.() -> Unit): CustomItemFieldsResponse = newBuilder().apply(block).build()

    inline fun encode(): ByteArray = protoMarshal()

    /**
     * Compares all three properties, unknown fields included, so two messages that differ only in
     * unrecognised data are not equal.
     */
    override fun equals(other: Any?): Boolean = other is CustomItemFieldsResponse &&
            this.fields == other.fields &&
            this.values == other.values &&
            this.unknownFields == other.unknownFields

    /**
     * Has no backing field, so the size is recomputed on every read by walking both maps and the
     * unknown fields.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Combines the same three properties that equals compares, keeping hashCode consistent with
     * equals.
     */
    override fun hashCode(): Int = (fields.hashCode() * 31 + values.hashCode()) * 31 + unknownFields.hashCode()

    fun newBuilder(): Builder = Builder().fields(fields).values(values).unknownFields(unknownFields)

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CustomItemFieldsResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * A null argument returns this instance unchanged.
     */
    override infix fun plus(response: CustomItemFieldsResponse?): CustomItemFieldsResponse = protoMergeImpl(response)

    // Tags 10 and 18 are fields 1 and 2 with the length-delimited wire type.
    fun CustomItemFieldsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (fields.isNotEmpty()) {
            // The map is written as a sequence of entry messages, and the lambda wraps each key
            // and value pair in a FieldsEntry to do so.
            protoMarshal.writeMap(10, fields) { key, value ->
                val builder = FieldsEntry.Builder()
                builder.key(key)
                builder.value(value)
                builder.build()
            }
        }
        if (values.isNotEmpty()) {
            protoMarshal.writeMap(18, values) { key, value ->
                val builder = ValuesEntry.Builder()
                builder.key(key)
                builder.value(value)
                builder.build()
            }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Map.plus lets the right-hand side win on duplicate keys. For example, {1→a} merged with
     * {1→b, 2→c} gives {1→b, 2→c}. Values under a shared key are replaced, not merged with each
     * other.
     */
    fun CustomItemFieldsResponse.protoMergeImpl(other: CustomItemFieldsResponse?): CustomItemFieldsResponse =
        other?.let {
            copy {
                fields += other.fields
                values += other.values
                unknownFields += other.unknownFields
            }
        } ?: this

    fun CustomItemFieldsResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (fields.isNotEmpty()) {
            // Sizer takes the field number 1 here, while the marshaller above takes the raw tag
            // 10. Both refer to the same field.
            protoSize += Sizer.mapSize(1, fields) { key, value ->
                val builder = FieldsEntry.Builder()
                builder.key(key)
                builder.value(value)
                builder.build()
            }
        }
        if (values.isNotEmpty()) {
            protoSize += Sizer.mapSize(2, values) { key, value ->
                val builder = ValuesEntry.Builder()
                builder.key(key)
                builder.value(value)
                builder.build()
            }
        }
        // Unknown fields are counted apart from the mapped fields and added to the total at the
        // end.
        var unknownSize = 0
        for ((_, unknownField) in unknownFields) {
            unknownSize += unknownField.size()
        }
        return protoSize + unknownSize
    }

    companion object : Message.Companion<CustomItemFieldsResponse> {

        /**
         * Empty maps used as the Builder's starting values and as the fallback when a null map is
         * passed in.
         */
        @JvmField
        val DEFAULT_FIELDS: Map<Long, CustomItemField> = mapOf<Long, CustomItemField>()

        @JvmField
        val DEFAULT_VALUES: Map<Long, CustomItemValue> = mapOf<Long, CustomItemValue>()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CustomItemFieldsResponse {
            var fields: Map<Long, CustomItemField> = mapOf<Long, CustomItemField>()
            var values: Map<Long, CustomItemValue> = mapOf<Long, CustomItemValue>()
            // Reads one tag per pass until readTag returns 0. Any tag other than 10 or 18 is
            // passed to unknownField(), and the collected fields are fetched with unknownFields()
            // when building the result.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Both maps are copied into new HashMaps before building, so the message does
                    // not hold the map objects returned by readMap.
                    0 -> return Builder()
                            .fields(HashMap(fields))
                            .values(HashMap(values))
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()

                    // Passes in the map read so far and keeps the returned map, so each occurrence
                    // of tag 10 builds on what came before.
                    10 -> fields = protoUnmarshal.readMap(fields, FieldsEntry, true)
                    18 -> values = protoUnmarshal.readMap(values, ValuesEntry, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Applies the block to an empty message, so every property it does not set keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): CustomItemFieldsResponse = CustomItemFieldsResponse().copy(block)

        /**
         * Goes through the byte-array overload of protoUnmarshal inherited from Message.Companion.
         */
        @JvmStatic
        fun decode(arr: ByteArray): CustomItemFieldsResponse = protoUnmarshal(arr)

    }

    /**
     * Mutable holder used to build messages. Its public fields can also be assigned directly
     * inside copy and with blocks, as protoMergeImpl does.
     */
    class Builder {
        var fields: Map<Long, CustomItemField> = DEFAULT_FIELDS

        var values: Map<Long, CustomItemValue> = DEFAULT_VALUES

        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Creates a fresh instance and assigns the three properties. The map objects are shared,
         * not copied.
         */
        fun build(): CustomItemFieldsResponse = CustomItemFieldsResponse().also {
            it.fields = fields
            it.values = values
            it.unknownFields = unknownFields
        }

        /**
         * A null argument resets the map to the empty default rather than being stored.
         */
        fun fields(fields: Map<Long, CustomItemField>?): Builder = apply { this.fields = fields ?: DEFAULT_FIELDS }

        fun values(values: Map<Long, CustomItemValue>?): Builder = apply { this.values = values ?: DEFAULT_VALUES }

        /**
         * Unlike the map setters, this one takes a non-null map.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }
    }

    /**
     * One entry of the fields map, encoded as a message of its own. It also acts as a Map.Entry,
     * so it can be read like any map entry.
     */
    class FieldsEntry : Message<FieldsEntry>, Map.Entry<Long, CustomItemField>, Serializable {
        /**
         * Both key and value start at their defaults, which the encoder leaves out.
         */
        override var key: Long = 0L
            private set

        override var value: CustomItemField = CustomItemField()
            private set

        var unknownFields: Map<Int, UnknownField> = mapOf()
            private set

        fun copy(block: Builder.() -> Unit): FieldsEntry = newBuilder().apply(block).build()

        inline fun encode(): ByteArray = protoMarshal()

        /**
         * Takes unknown fields into account, like the outer message's equals.
         */
        override fun equals(other: Any?): Boolean =
                other is FieldsEntry && this.key == other.key && this.value == other.value &&
                        this.unknownFields == other.unknownFields

        override val protoSize: Int
            get() = protoSizeImpl()

        override fun hashCode(): Int = (key.hashCode() * 31 + value.hashCode()) * 31 + unknownFields.hashCode()

        /**
         * Copies key, value and unknown fields into a new Builder.
         */
        fun newBuilder(): Builder = Builder().key(key).value(value).unknownFields(unknownFields)

        override fun protoMarshal(marshaller: Marshaller) {
            protoMarshalImpl(marshaller)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FieldsEntry = Companion.protoUnmarshal(protoUnmarshal)

        override infix fun plus(entry: FieldsEntry?): FieldsEntry = protoMergeImpl(entry)

        /**
         * Tag 8 is field 1 shifted left three bits with varint wire type 0, (1<<3)|0. Tag 18 is
         * field 2 with length-delimited wire type 2, (2<<3)|2.
         */
        fun FieldsEntry.protoMarshalImpl(protoMarshal: Marshaller) {
            // Default values are skipped, so an entry with key 0 and a default value encodes to
            // nothing but its unknown fields.
            if (key != DEFAULT_KEY) {
                protoMarshal.writeTag(8).writeInt64(key)
            }
            // Compares with !=, so whether the value is skipped depends on how CustomItemField
            // defines equals.
            if (value != DEFAULT_VALUE) {
                protoMarshal.writeTag(18).writeMessage(value)
            }
            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        /**
         * The key always stays this entry's own key. The value is merged through CustomItemField's
         * plus, and unknown fields are combined, with the other entry winning on duplicate tags.
         */
        fun FieldsEntry.protoMergeImpl(other: FieldsEntry?): FieldsEntry =
                other?.let {
                    copy {
                        value = value?.plus(other.value) ?: value
                        unknownFields += other.unknownFields
                    }
                } ?: this

        /**
         * Follows the same skip rules as protoMarshalImpl, so the computed size matches the bytes
         * actually written.
         */
        fun FieldsEntry.protoSizeImpl(): Int {
            var protoSize = 0
            if (key != DEFAULT_KEY) {
                // For key 1, the tag takes one byte and the varint takes one byte, giving 2.
                protoSize += Sizer.tagSize(1) + Sizer.int64Size(key)
            }
            if (value != DEFAULT_VALUE) {
                protoSize += Sizer.tagSize(2) + Sizer.messageSize(value)
            }
            var unknownSize = 0
            for ((_, unknownField) in unknownFields) {
                unknownSize += unknownField.size()
            }
            return protoSize + unknownSize
        }

        companion object : Message.Companion<FieldsEntry> {

            @JvmField
            val DEFAULT_KEY: Long = 0L

            @JvmField
            val DEFAULT_VALUE: CustomItemField = CustomItemField()

            /**
             * Starts from the defaults, so a missing key or value decodes as 0 or as an empty
             * CustomItemField. If a tag repeats, the last occurrence wins.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FieldsEntry {
                var key: Long = 0L
                var value: CustomItemField = CustomItemField()
                while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder()
                                .key(key)
                                .value(value)
                                .unknownFields(protoUnmarshal.unknownFields())
                                .build()

                        8 -> key = protoUnmarshal.readInt64()
                        // Reads a length-delimited sub-message using CustomItemField's companion
                        // decoder.
                        18 -> value = protoUnmarshal.readMessage(CustomItemField.Companion)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }

            /**
             * Builds from an empty entry, so any part the block leaves unset keeps its default.
             */
            fun with(block: Builder.() -> Unit): FieldsEntry = FieldsEntry().copy(block)

            @JvmStatic
            fun decode(arr: ByteArray): FieldsEntry = protoUnmarshal(arr)

        }

        /**
         * Starts at DEFAULT_KEY and DEFAULT_VALUE. A null passed to either setter restores that
         * default.
         */
        class Builder {
            var key: Long = DEFAULT_KEY

            var value: CustomItemField = DEFAULT_VALUE

            var unknownFields: Map<Int, UnknownField> = mapOf()

            fun build(): FieldsEntry = FieldsEntry().also {
                it.key = key
                it.value = value
                it.unknownFields = unknownFields
            }

            fun key(key: Long?): Builder = apply { this.key = key ?: DEFAULT_KEY }

            fun value(value: CustomItemField?): Builder = apply { this.value = value ?: DEFAULT_VALUE }

            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder =
                    apply { this.unknownFields = unknownFields }
        }
    }

    /**
     * Has the same layout and rules as FieldsEntry, except that its value is a CustomItemValue. A
     * change to the encoding of one entry type usually has to be repeated in the other.
     */
    class ValuesEntry : Message<ValuesEntry>, Map.Entry<Long, CustomItemValue>, Serializable {
        override var key: Long = 0L
            private set

        override var value: CustomItemValue = CustomItemValue()
            private set

        var unknownFields: Map<Int, UnknownField> = mapOf()
            private set

        fun copy(block: Builder.() -> Unit): ValuesEntry = newBuilder().apply(block).build()

        inline fun encode(): ByteArray = protoMarshal()

        override fun equals(other: Any?): Boolean =
                other is ValuesEntry && this.key == other.key && this.value == other.value &&
                        this.unknownFields == other.unknownFields

        override val protoSize: Int
            get() = protoSizeImpl()

        override fun hashCode(): Int = (key.hashCode() * 31 + value.hashCode()) * 31 + unknownFields.hashCode()

        fun newBuilder(): Builder = Builder().key(key).value(value).unknownFields(unknownFields)

        override fun protoMarshal(marshaller: Marshaller) {
            protoMarshalImpl(marshaller)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ValuesEntry = Companion.protoUnmarshal(protoUnmarshal)

        override infix fun plus(entry: ValuesEntry?): ValuesEntry = protoMergeImpl(entry)

        /**
         * Writes the same tags as FieldsEntry: 8 for the int64 key and 18 for the value message,
         * each skipped when it holds its default.
         */
        fun ValuesEntry.protoMarshalImpl(protoMarshal: Marshaller) {
            if (key != DEFAULT_KEY) {
                protoMarshal.writeTag(8).writeInt64(key)
            }
            if (value != DEFAULT_VALUE) {
                protoMarshal.writeTag(18).writeMessage(value)
            }
            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        /**
         * Keeps this entry's key, merges the value through CustomItemValue's plus, and combines
         * unknown fields, with the other entry winning on duplicate tags.
         */
        fun ValuesEntry.protoMergeImpl(other: ValuesEntry?): ValuesEntry =
                other?.let {
                    copy {
                        value = value?.plus(other.value) ?: value
                        unknownFields += other.unknownFields
                    }
                } ?: this

        /**
         * Uses the same skip conditions as protoMarshalImpl, so the size and the encoded bytes
         * agree.
         */
        fun ValuesEntry.protoSizeImpl(): Int {
            var protoSize = 0
            if (key != DEFAULT_KEY) {
                protoSize += Sizer.tagSize(1) + Sizer.int64Size(key)
            }
            if (value != DEFAULT_VALUE) {
                protoSize += Sizer.tagSize(2) + Sizer.messageSize(value)
            }
            var unknownSize = 0
            for ((_, unknownField) in unknownFields) {
                unknownSize += unknownField.size()
            }
            return protoSize + unknownSize
        }

        companion object : Message.Companion<ValuesEntry> {

            @JvmField
            val DEFAULT_KEY: Long = 0L

            @JvmField
            val DEFAULT_VALUE: CustomItemValue = CustomItemValue()

            /**
             * Reads tag 8 as the key and tag 18 as a CustomItemValue. Any other tag is kept as an
             * unknown field until tag 0 ends the loop.
             */
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ValuesEntry {
                var key: Long = 0L
                var value: CustomItemValue = CustomItemValue()
                while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder()
                                .key(key)
                                .value(value)
                                .unknownFields(protoUnmarshal.unknownFields())
                                .build()

                        8 -> key = protoUnmarshal.readInt64()
                        18 -> value = protoUnmarshal.readMessage(CustomItemValue.Companion)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }

            fun with(block: Builder.() -> Unit): ValuesEntry = ValuesEntry().copy(block)

            @JvmStatic
            fun decode(arr: ByteArray): ValuesEntry = protoUnmarshal(arr)

        }

        /**
         * Builder for ValuesEntry, with the same null-to-default behaviour as the FieldsEntry
         * Builder.
         */
        class Builder {
            var key: Long = DEFAULT_KEY

            var value: CustomItemValue = DEFAULT_VALUE

            var unknownFields: Map<Int, UnknownField> = mapOf()

            fun build(): ValuesEntry = ValuesEntry().also {
                it.key = key
                it.value = value
                it.unknownFields = unknownFields
            }

            fun key(key: Long?): Builder = apply { this.key = key ?: DEFAULT_KEY }

            /**
             * A null value falls back to DEFAULT_VALUE, which the encoder then leaves out.
             */
            fun value(value: CustomItemValue?): Builder = apply { this.value = value ?: DEFAULT_VALUE }

            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder =
                    apply { this.unknownFields = unknownFields }
        }
    }
}
