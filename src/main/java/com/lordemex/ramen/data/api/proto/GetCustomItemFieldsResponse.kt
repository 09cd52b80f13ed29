/*
 * Holds a protobuf-style response made of two string-keyed maps, a nested TreeDetail message, a
 * boolean flag and any unrecognised wire fields, and converts it to and from bytes through the
 * panpanini Marshaller, Unmarshaller and Sizer. Callers cannot assign properties directly, so new
 * instances come from Builder; newBuilder and copy pass an existing instance through a Builder to
 * produce modified copies. Encoding skips any property equal to its companion default, and
 * protoSizeImpl applies the same checks so the computed size matches the bytes written. Each map
 * entry travels as its own small message, FieldsEntry or ValuesEntry, with the key as field 1 and
 * the value as field 2.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Every property setter is private, so outside code gets a different value only by building a new
 * instance through Builder, copy, with or plus.
 */
public class GetCustomItemFieldsResponse : Message<GetCustomItemFieldsResponse>, Serializable {
    public var fields: Map<String, CustomItemField> = mapOf()
        private set

    public var values: Map<String, CustomItemValue> = mapOf()
        private set

    public var treeDetail: TreeDetail = TreeDetail()
        private set

    public var shouldHideMetadata: Boolean = false
        private set

    /**
     * Holds wire fields whose tags this class does not recognise; they are passed to
     * writeUnknownFields when marshalling, so they are written out again rather than dropped after
     * a decode.
     */
    public var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * Recomputed on every read by walking all properties; nothing is cached, so repeated reads
     * repeat the work.
     */
    public override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Seeds a Builder with every current property, unknown fields included, which is what lets
     * copy change only the properties its action touches.
     */
    public fun newBuilder(): Builder = Builder().fields(fields).values(values).treeDetail(treeDetail).shouldHideMetadata(shouldHideMetadata).unknownFields(unknownFields)

    public fun copy(builderAction: Builder.() -> Unit): GetCustomItemFieldsResponse = newBuilder().apply(builderAction).build()

    public fun encode(): ByteArray = protoMarshal()

    /**
     * Merge operator; protoMergeImpl decides which side wins on conflicts, and a null right-hand
     * side returns this unchanged.
     */
    public override operator fun plus(other: GetCustomItemFieldsResponse?): GetCustomItemFieldsResponse = protoMergeImpl(other)

    public override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetCustomItemFieldsResponse = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Structural equality over all five properties, unknown fields included, so two messages
     * differing only in unrecognised wire data are not equal.
     */
    public override fun equals(other: Any?): Boolean = other is GetCustomItemFieldsResponse &&
            fields == other.fields &&
            values == other.values &&
            treeDetail == other.treeDetail &&
            shouldHideMetadata == other.shouldHideMetadata &&
            unknownFields == other.unknownFields

    /**
     * Combines the same five properties as equals, in the same order, with the usual
     * multiply-by-31 scheme, keeping hashCode consistent with equals.
     */
    public override fun hashCode(): Int {
        var result = fields.hashCode()
        result = result * 31 + values.hashCode()
        result = result * 31 + treeDetail.hashCode()
        result = result * 31 + shouldHideMetadata.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Tags combine field number and wire type as (field shl 3) or type: 10, 18 and 26 are fields 1
     * to 3 as length-delimited (type 2), and 32 is field 4 as a varint (type 0), for example (3
     * shl 3) or 2 = 26. Each property is written only when it differs from its default, so an
     * all-default message produces no bytes apart from unknown fields.
     */
    public fun GetCustomItemFieldsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (fields.isNotEmpty()) {
            // The lambda turns each key/value pair into a FieldsEntry, the message form in which
            // one map entry is written under tag 10.
            protoMarshal.writeMap(10, fields, { key, value -> FieldsEntry.Builder().key(key).`value`(value).build() })
        }
        if (values.isNotEmpty()) {
            protoMarshal.writeMap(18, values, { key, value -> ValuesEntry.Builder().key(key).`value`(value).build() })
        }
        // Compared with equals, so a TreeDetail equal to a freshly constructed one is omitted just
        // like the default instance itself.
        if (treeDetail != DEFAULT_TREE_DETAIL) {
            protoMarshal.writeTag(26).writeMessage(treeDetail)
        }
        if (shouldHideMetadata != DEFAULT_SHOULD_HIDE_METADATA) {
            protoMarshal.writeTag(32).writeBool(shouldHideMetadata)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Returns a copy of the other message with the maps, tree detail and unknown fields merged in
    public fun GetCustomItemFieldsResponse.protoMergeImpl(other: GetCustomItemFieldsResponse?): GetCustomItemFieldsResponse = other?.copy {
        // Kotlin map plus lets the right-hand map win on duplicate keys, so other's entries
        // replace this one's: merging {a=X} with {a=Y, b=Z} yields {a=Y, b=Z}. shouldHideMetadata
        // is not assigned here, so the result keeps other's flag because the copy starts from
        // other.
        fields = this@protoMergeImpl.fields + other.fields
        values = this@protoMergeImpl.values + other.values
        // The nested message is combined through TreeDetail's own plus with this side on the left,
        // rather than being replaced outright.
        treeDetail = this@protoMergeImpl.treeDetail?.plus(other.treeDetail) ?: treeDetail
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Mirrors protoMarshalImpl check for check, but Sizer takes plain field numbers 1 to 4 where
     * the marshaller takes full tags 10, 18, 26 and 32; editing one method without the other makes
     * protoSize disagree with the encoded length.
     */
    public fun GetCustomItemFieldsResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (fields.isNotEmpty()) {
            protoSize += Sizer.mapSize(1, fields, { key, value -> FieldsEntry.Builder().key(key).`value`(value).build() })
        }
        if (values.isNotEmpty()) {
            protoSize += Sizer.mapSize(2, values, { key, value -> ValuesEntry.Builder().key(key).`value`(value).build() })
        }
        if (treeDetail != DEFAULT_TREE_DETAIL) {
            protoSize += Sizer.tagSize(3) + Sizer.messageSize(treeDetail)
        }
        if (shouldHideMetadata != DEFAULT_SHOULD_HIDE_METADATA) {
            protoSize += Sizer.tagSize(4) + Sizer.boolSize(shouldHideMetadata)
        }
        // Added unconditionally; an empty unknownFields map contributes zero.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    /**
     * Mutable staging object; each setter returns the builder so calls chain, and build moves the
     * staged values into a new message through its private setters.
     */
    public class Builder {
        public var fields: Map<String, CustomItemField> = DEFAULT_FIELDS

        public var values: Map<String, CustomItemValue> = DEFAULT_VALUES

        public var treeDetail: TreeDetail = DEFAULT_TREE_DETAIL

        public var shouldHideMetadata: Boolean = DEFAULT_SHOULD_HIDE_METADATA

        public var unknownFields: Map<Int, UnknownField> = mapOf()

        public constructor()

        /**
         * A null argument resets the property to its companion default, so passing null clears a
         * value rather than leaving the previous one in place.
         */
        public fun fields(fields: Map<String, CustomItemField>?): Builder = apply { this.fields =
                fields ?: DEFAULT_FIELDS }

        public fun values(values: Map<String, CustomItemValue>?): Builder = apply { this.values =
                values ?: DEFAULT_VALUES }

        public fun treeDetail(treeDetail: TreeDetail?): Builder = apply { this.treeDetail =
                treeDetail ?: DEFAULT_TREE_DETAIL }

        public fun shouldHideMetadata(shouldHideMetadata: Boolean?): Builder = apply { this.shouldHideMetadata =
                shouldHideMetadata ?: DEFAULT_SHOULD_HIDE_METADATA }

        /**
         * Unlike the other setters this one takes a non-null map, so there is no null fallback.
         */
        public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields =
                unknownFields }

        /**
         * Assigns the staged maps by reference, without copying them into new maps.
         */
        public fun build(): GetCustomItemFieldsResponse {
            val response = GetCustomItemFieldsResponse()
            response.fields = fields
            response.values = values
            response.treeDetail = treeDetail
            response.shouldHideMetadata = shouldHideMetadata
            response.unknownFields = unknownFields
            return response
        }
    }

    /**
     * Wire form of one entry of the fields map, also usable as a Map.Entry; key is field 1 and
     * value field 2 inside the entry message.
     */
    public class FieldsEntry : Message<FieldsEntry>,
            Serializable,
            Map.Entry<String, CustomItemField> {
        public override var key: String = ""
            private set

        public override var `value`: CustomItemField = CustomItemField()
            private set

        public var unknownFields: Map<Int, UnknownField> = mapOf()
            private set

        public override val protoSize: Int
            get() = protoSizeImpl()

        public fun newBuilder(): Builder = Builder().key(key).`value`(`value`).unknownFields(unknownFields)

        public fun copy(builderAction: Builder.() -> Unit): FieldsEntry = newBuilder().apply(builderAction).build()

        public fun encode(): ByteArray = protoMarshal()

        public override operator fun plus(other: FieldsEntry?): FieldsEntry = protoMergeImpl(other)

        public override fun protoMarshal(marshaller: Marshaller) {
            protoMarshalImpl(marshaller)
        }

        public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FieldsEntry = Companion.protoUnmarshal(protoUnmarshal)

        public override fun equals(other: Any?): Boolean = other is FieldsEntry &&
                key == other.key &&
                `value` == other.`value` &&
                unknownFields == other.unknownFields

        public override fun hashCode(): Int {
            var result = key.hashCode()
            result = result * 31 + `value`.hashCode()
            result = result * 31 + unknownFields.hashCode()
            return result
        }

        public fun FieldsEntry.protoMarshalImpl(protoMarshal: Marshaller) {
            if (key != DEFAULT_KEY) {
                protoMarshal.writeTag(10).writeString(key)
            }
            if (`value` != DEFAULT_VALUE) {
                protoMarshal.writeTag(18).writeMessage(`value`)
            }
            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        /**
         * The merged entry keeps other's key, since copy starts from other and key is not
         * reassigned; the values combine through CustomItemField's plus with this side on the
         * left.
         */
        public fun FieldsEntry.protoMergeImpl(other: FieldsEntry?): FieldsEntry = other?.copy {
            `value` = this@protoMergeImpl.`value`?.plus(other.`value`) ?: `value`
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

        /**
         * Same default-skipping rule as protoMarshalImpl, so an entry with an empty key and a
         * default value sizes to its unknown fields alone.
         */
        public fun FieldsEntry.protoSizeImpl(): Int {
            var protoSize = 0
            if (key != DEFAULT_KEY) {
                protoSize += Sizer.tagSize(1) + Sizer.stringSize(key)
            }
            if (`value` != DEFAULT_VALUE) {
                protoSize += Sizer.tagSize(2) + Sizer.messageSize(`value`)
            }
            protoSize += unknownFields.entries.sumBy { it.value.size() }
            return protoSize
        }

        public class Builder {
            public var `key`: String = DEFAULT_KEY

            public var `value`: CustomItemField = DEFAULT_VALUE

            public var unknownFields: Map<Int, UnknownField> = mapOf()

            public constructor()

            public fun key(key: String?): Builder = apply { this.key = key ?: DEFAULT_KEY }

            public fun `value`(`value`: CustomItemField?): Builder = apply { this.`value` =
                    `value` ?: DEFAULT_VALUE }

            public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields =
                    unknownFields }

            public fun build(): FieldsEntry {
                val entry = FieldsEntry()
                entry.key = key
                entry.`value` = `value`
                entry.unknownFields = unknownFields
                return entry
            }
        }

        public companion object : Message.Companion<FieldsEntry> {
            @JvmField
            public var DEFAULT_KEY: String = ""

            @JvmField
            public val DEFAULT_VALUE: CustomItemField = CustomItemField()

            /**
             * Reads tags until readTag returns 0, which this loop treats as the end of the
             * message. A repeated tag overwrites the earlier value instead of merging, so the last
             * occurrence wins. Any other tag goes to unknownField, and the collected unknown
             * fields are attached when the entry is built.
             */
            public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FieldsEntry {
                var key: String = ""
                var `value`: CustomItemField = CustomItemField()
                while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder().key(key).`value`(`value`).unknownFields(protoUnmarshal.unknownFields()).build()
                        10 -> key = protoUnmarshal.readString()
                        18 -> `value` = protoUnmarshal.readMessage(CustomItemField)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }

            /**
             * Starts from an all-default entry and applies the action through copy.
             */
            public fun with(builderAction: Builder.() -> Unit): FieldsEntry = FieldsEntry().copy(builderAction)

            @JvmStatic
            public fun decode(arr: ByteArray): FieldsEntry = protoUnmarshal(arr)
        }
    }

    /**
     * Same structure and wire layout as FieldsEntry, except that the value is a CustomItemValue.
     */
    public class ValuesEntry : Message<ValuesEntry>,
            Serializable,
            Map.Entry<String, CustomItemValue> {
        public override var key: String = ""
            private set

        public override var `value`: CustomItemValue = CustomItemValue()
            private set

        public var unknownFields: Map<Int, UnknownField> = mapOf()
            private set

        public override val protoSize: Int
            get() = protoSizeImpl()

        public fun newBuilder(): Builder = Builder().key(key).`value`(`value`).unknownFields(unknownFields)

        public fun copy(builderAction: Builder.() -> Unit): ValuesEntry = newBuilder().apply(builderAction).build()

        public fun encode(): ByteArray = protoMarshal()

        public override operator fun plus(other: ValuesEntry?): ValuesEntry = protoMergeImpl(other)

        public override fun protoMarshal(marshaller: Marshaller) {
            protoMarshalImpl(marshaller)
        }

        public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ValuesEntry = Companion.protoUnmarshal(protoUnmarshal)

        public override fun equals(other: Any?): Boolean = other is ValuesEntry &&
                key == other.key &&
                `value` == other.`value` &&
                unknownFields == other.unknownFields

        public override fun hashCode(): Int {
            var result = key.hashCode()
            result = result * 31 + `value`.hashCode()
            result = result * 31 + unknownFields.hashCode()
            return result
        }

        public fun ValuesEntry.protoMarshalImpl(protoMarshal: Marshaller) {
            if (key != DEFAULT_KEY) {
                protoMarshal.writeTag(10).writeString(key)
            }
            if (`value` != DEFAULT_VALUE) {
                protoMarshal.writeTag(18).writeMessage(`value`)
            }
            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        /**
         * As in FieldsEntry, the key comes from other and the values combine through
         * CustomItemValue's plus with this side on the left.
         */
        public fun ValuesEntry.protoMergeImpl(other: ValuesEntry?): ValuesEntry = other?.copy {
            `value` = this@protoMergeImpl.`value`?.plus(other.`value`) ?: `value`
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

        public fun ValuesEntry.protoSizeImpl(): Int {
            var protoSize = 0
            if (key != DEFAULT_KEY) {
                protoSize += Sizer.tagSize(1) + Sizer.stringSize(key)
            }
            if (`value` != DEFAULT_VALUE) {
                protoSize += Sizer.tagSize(2) + Sizer.messageSize(`value`)
            }
            protoSize += unknownFields.entries.sumBy { it.value.size() }
            return protoSize
        }

        public class Builder {
            public var `key`: String = DEFAULT_KEY

            public var `value`: CustomItemValue = DEFAULT_VALUE

            public var unknownFields: Map<Int, UnknownField> = mapOf()

            public constructor()

            public fun key(key: String?): Builder = apply { this.key = key ?: DEFAULT_KEY }

            public fun `value`(`value`: CustomItemValue?): Builder = apply { this.`value` =
                    `value` ?: DEFAULT_VALUE }

            public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields =
                    unknownFields }

            public fun build(): ValuesEntry {
                val entry = ValuesEntry()
                entry.key = key
                entry.`value` = `value`
                entry.unknownFields = unknownFields
                return entry
            }
        }

        public companion object : Message.Companion<ValuesEntry> {
            @JvmField
            public var DEFAULT_KEY: String = ""

            @JvmField
            public val DEFAULT_VALUE: CustomItemValue = CustomItemValue()

            /**
             * Same tag loop as FieldsEntry: 10 reads the key string, 18 the nested
             * CustomItemValue, and 0 ends the read.
             */
            public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ValuesEntry {
                var key: String = ""
                var `value`: CustomItemValue = CustomItemValue()
                while (true) {
                    when (protoUnmarshal.readTag()) {
                        0 -> return Builder().key(key).`value`(`value`).unknownFields(protoUnmarshal.unknownFields()).build()
                        10 -> key = protoUnmarshal.readString()
                        18 -> `value` = protoUnmarshal.readMessage(CustomItemValue)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            }

            public fun with(builderAction: Builder.() -> Unit): ValuesEntry = ValuesEntry().copy(builderAction)

            @JvmStatic
            public fun decode(arr: ByteArray): ValuesEntry = protoUnmarshal(arr)
        }
    }

    /**
     * The DEFAULT_ constants are what marshalling and sizing compare against and what Builder
     * falls back to on null, so changing one alters both which values are left off the wire and
     * what null means to Builder.
     */
    public companion object : Message.Companion<GetCustomItemFieldsResponse> {
        @JvmField
        public val DEFAULT_FIELDS: Map<String, CustomItemField> = mapOf()

        @JvmField
        public val DEFAULT_VALUES: Map<String, CustomItemValue> = mapOf()

        @JvmField
        public val DEFAULT_TREE_DETAIL: TreeDetail = TreeDetail()

        @JvmField
        public val DEFAULT_SHOULD_HIDE_METADATA: Boolean = false

        /**
         * Starts every property at its default, so any field absent from the input stays default;
         * readMap is given the map read so far and its result replaces it.
         */
        public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetCustomItemFieldsResponse {
            var fields: Map<String, CustomItemField> = mapOf()
            var values: Map<String, CustomItemValue> = mapOf()
            var treeDetail: TreeDetail = TreeDetail()
            var shouldHideMetadata: Boolean = false
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Both maps are copied into new HashMap instances before building, so the
                    // message holds its own map objects rather than the ones readMap returned.
                    0 -> return Builder().fields(HashMap(fields))
                        .values(HashMap(values))
                        .treeDetail(treeDetail)
                        .shouldHideMetadata(shouldHideMetadata)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> fields = protoUnmarshal.readMap(fields, FieldsEntry, true)
                    18 -> values = protoUnmarshal.readMap(values, ValuesEntry, true)
                    // A repeated tag 26 replaces the earlier TreeDetail rather than merging with
                    // it, and a repeated tag 32 likewise keeps only the last flag.
                    26 -> treeDetail = protoUnmarshal.readMessage(TreeDetail)
                    32 -> shouldHideMetadata = protoUnmarshal.readBool()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Starts from an all-default message and applies the action through copy.
         */
        public fun with(builderAction: Builder.() -> Unit): GetCustomItemFieldsResponse = GetCustomItemFieldsResponse().copy(builderAction)

        @JvmStatic
        public fun decode(arr: ByteArray): GetCustomItemFieldsResponse = protoUnmarshal(arr)
    }
}
