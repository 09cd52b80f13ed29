/*
 * Defines a protobuf-style message for a shipping quote with five scalar fields and two
 * string-to-int maps, plus two nested entry messages used to put those maps on the wire.
 * Properties have private setters, so values change only through Builder; copy, with and the merge
 * operator all go through newBuilder and build. Encoding walks the fields in number order and
 * skips any value equal to its default, and protoSizeImpl repeats the same checks so the computed
 * size matches the written bytes. Decoding reads tags until the reader returns 0, keeps the last
 * value seen for each scalar, and stores unrecognised tags as unknown fields that are written back
 * out on re-encode.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.IOException
import java.io.Serializable

/**
 * Serializable lets instances pass through Java serialization. Equality and hashing cover every
 * field, including unknownFields, so two quotes that differ only in preserved unknown data are not
 * equal.
 */
class ShippingQuote : Message<ShippingQuote>, Serializable {

    var shippingClassId: Int = DEFAULT_SHIPPING_CLASS_ID
        private set
    var baseFee: Int = DEFAULT_BASE_FEE
        private set
    var totalFee: Int = DEFAULT_TOTAL_FEE
        private set
    /**
     * Map fields default to an empty map rather than null, and an empty map is what the encoder
     * treats as absent.
     */
    var extraFees: Map<String, Int> = emptyMap()
        private set
    var isLocal: Boolean = DEFAULT_IS_LOCAL
        private set
    var generatedAt: Long = DEFAULT_GENERATED_AT
        private set
    var discounts: Map<String, Int> = emptyMap()
        private set
    /**
     * Holds fields read from the wire under tags this message does not define, keyed by Int. They
     * are re-emitted after all known fields when encoding.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Mutable staging object whose setters return the builder so calls chain. build copies the
     * current values into a fresh ShippingQuote, so reassigning builder fields afterwards does not
     * affect quotes already built.
     */
    class Builder {
        var shippingClassId: Int = DEFAULT_SHIPPING_CLASS_ID
        var baseFee: Int = DEFAULT_BASE_FEE
        var totalFee: Int = DEFAULT_TOTAL_FEE
        var extraFees: Map<String, Int> = DEFAULT_EXTRA_FEES
        var isLocal: Boolean = DEFAULT_IS_LOCAL
        var generatedAt: Long = DEFAULT_GENERATED_AT
        var discounts: Map<String, Int> = DEFAULT_DISCOUNTS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Passing null resets the field to its default instead of failing, so nullable values can
         * be forwarded directly. Each nullable setter below follows the same rule.
         */
        fun shippingClassId(shippingClassId: Int?): Builder = apply {
            this.shippingClassId = shippingClassId ?: DEFAULT_SHIPPING_CLASS_ID
        }

        fun baseFee(baseFee: Int?): Builder = apply {
            this.baseFee = baseFee ?: DEFAULT_BASE_FEE
        }

        fun totalFee(totalFee: Int?): Builder = apply {
            this.totalFee = totalFee ?: DEFAULT_TOTAL_FEE
        }

        fun extraFees(extraFees: Map<String, Int>?): Builder = apply {
            this.extraFees = extraFees ?: DEFAULT_EXTRA_FEES
        }

        fun isLocal(isLocal: Boolean?): Builder = apply {
            this.isLocal = isLocal ?: DEFAULT_IS_LOCAL
        }

        fun generatedAt(generatedAt: Long?): Builder = apply {
            this.generatedAt = generatedAt ?: DEFAULT_GENERATED_AT
        }

        fun discounts(discounts: Map<String, Int>?): Builder = apply {
            this.discounts = discounts ?: DEFAULT_DISCOUNTS
        }

        /**
         * Unlike the other setters, this one does not accept null, so there is no default to fall
         * back to.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

        /**
         * Uses the no-argument constructor and then assigns through the private setters, which
         * this nested class can reach. The map instances are stored as given, not copied.
         */
        fun build(): ShippingQuote = ShippingQuote().apply {
            this.shippingClassId = this@Builder.shippingClassId
            this.baseFee = this@Builder.baseFee
            this.totalFee = this@Builder.totalFee
            this.extraFees = this@Builder.extraFees
            this.isLocal = this@Builder.isLocal
            this.generatedAt = this@Builder.generatedAt
            this.discounts = this@Builder.discounts
            this.unknownFields = this@Builder.unknownFields
        }
    }

    /**
     * Merges with other following protoMergeImpl. A null other returns this unchanged.
     */
    override operator fun plus(other: ShippingQuote?): ShippingQuote = protoMergeImpl(other)

    override fun equals(other: Any?): Boolean
            = other is ShippingQuote
            && shippingClassId == other.shippingClassId
            && baseFee == other.baseFee
            && totalFee == other.totalFee
            && extraFees == other.extraFees
            && isLocal == other.isLocal
            && generatedAt == other.generatedAt
            && discounts == other.discounts
            && unknownFields == other.unknownFields


    /**
     * Chains the field hashes with the usual multiply-by-31 step, in the same field order as
     * equals, so equal quotes give equal hashes.
     */
    override fun hashCode(): Int {
        var result = shippingClassId.hashCode()
        result = 31 * result + baseFee.hashCode()
        result = 31 * result + totalFee.hashCode()
        result = 31 * result + extraFees.hashCode()
        result = 31 * result + isLocal.hashCode()
        result = 31 * result + generatedAt.hashCode()
        result = 31 * result + discounts.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Seeds a builder with every current value. The nullable setters receive non-null values here,
     * so no field is reset to its default.
     */
    fun newBuilder(): Builder = Builder()
            .shippingClassId(shippingClassId)
            .baseFee(baseFee)
            .totalFee(totalFee)
            .extraFees(extraFees)
            .isLocal(isLocal)
            .generatedAt(generatedAt)
            .discounts(discounts)
            .unknownFields(unknownFields)

    /**
     * For example, quote.copy { totalFee = 700 } keeps every other field and returns a new
     * instance, leaving the receiver unchanged.
     */
    fun copy(block: Builder.() -> Unit): ShippingQuote = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Recomputed on every access rather than cached, because protoSizeImpl walks all fields each
     * time.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingQuote = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Tags 34 and 58 mark the maps as length-delimited fields 4 and 7, and the other tags are
     * varint fields 1, 2, 3, 5 and 6. A value equal to its default is skipped entirely, so a quote
     * whose only non-default field is totalFee = 500 writes just tag 24 followed by 500.
     */
    fun ShippingQuote.protoMarshalImpl(protoMarshal: Marshaller) {
        if (shippingClassId != DEFAULT_SHIPPING_CLASS_ID) {
            protoMarshal.writeTag(8).writeInt32(shippingClassId)
        }
        if (baseFee != DEFAULT_BASE_FEE) {
            protoMarshal.writeTag(16).writeInt32(baseFee)
        }
        if (totalFee != DEFAULT_TOTAL_FEE) {
            protoMarshal.writeTag(24).writeInt32(totalFee)
        }
        if (extraFees.isNotEmpty()) {
            // Each map pair is wrapped in an ExtraFeesEntry, so it is written as one nested
            // message per entry. The lambda turns a key and value into that message.
            protoMarshal.writeMap(34, extraFees, { key: String, value: Int ->
                ExtraFeesEntry.Builder().key(key).value(value).build()
            })
        }
        if (isLocal != DEFAULT_IS_LOCAL) {
            protoMarshal.writeTag(40).writeBool(isLocal)
        }
        if (generatedAt != DEFAULT_GENERATED_AT) {
            protoMarshal.writeTag(48).writeInt64(generatedAt)
        }
        if (discounts.isNotEmpty()) {
            protoMarshal.writeMap(58, discounts, { key: String, value: Int ->
                DiscountsEntry.Builder().key(key).value(value).build()
            })
        }
        // Unknown fields go last, after all known fields, whatever their position in the original
        // input.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Scalar fields are taken from [other]; map entries of both messages are combined.
    fun ShippingQuote.protoMergeImpl(other: ShippingQuote?): ShippingQuote = other?.copy {
        // Kotlin's map plus keeps keys from both sides and lets other's value win on a clash. For
        // example, this {"A": 1} merged with other {"A": 2, "B": 3} yields {"A": 2, "B": 3}.
        extraFees = this@protoMergeImpl.extraFees + other.extraFees
        discounts = this@protoMergeImpl.discounts + other.discounts
        // Unknown fields are combined the same way, so an unknown tag present in both messages
        // keeps other's value.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Must apply exactly the same skip conditions as protoMarshalImpl, or the size reported here
     * would disagree with the bytes actually written. For example, shippingClassId = 3 and
     * totalFee = 500 give tagSize(1) + int32Size(3) + tagSize(3) + int32Size(500) = 1 + 1 + 1 + 2
     * = 5 bytes under standard varint sizing.
     */
    fun ShippingQuote.protoSizeImpl(): Int {
        var protoSize = 0
        if (shippingClassId != DEFAULT_SHIPPING_CLASS_ID) {
            // Sizer.tagSize takes the bare field number, whereas the marshaller is given the
            // already-combined tag value (here 8).
            protoSize += Sizer.tagSize(1) + Sizer.int32Size(shippingClassId)
        }
        if (baseFee != DEFAULT_BASE_FEE) {
            protoSize += Sizer.tagSize(2) + Sizer.int32Size(baseFee)
        }
        if (totalFee != DEFAULT_TOTAL_FEE) {
            protoSize += Sizer.tagSize(3) + Sizer.int32Size(totalFee)
        }
        if (extraFees.isNotEmpty()) {
            protoSize += Sizer.mapSize(4, extraFees, { key: String, value: Int ->
                ExtraFeesEntry.Builder().key(key).value(value).build()
            })
        }
        if (isLocal != DEFAULT_IS_LOCAL) {
            protoSize += Sizer.tagSize(5) + Sizer.boolSize(isLocal)
        }
        if (generatedAt != DEFAULT_GENERATED_AT) {
            protoSize += Sizer.tagSize(6) + Sizer.int64Size(generatedAt)
        }
        if (discounts.isNotEmpty()) {
            protoSize += Sizer.mapSize(7, discounts, { key: String, value: Int ->
                DiscountsEntry.Builder().key(key).value(value).build()
            })
        }
        // Added unconditionally, since an empty map sums to 0.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }


    /**
     * One key/value pair of the extraFees map as its own message, with a string key in field 1 and
     * an int32 value in field 2. Implementing Map.Entry exposes key and value through the standard
     * entry interface.
     */
    class ExtraFeesEntry : Message<ExtraFeesEntry>, Serializable, Map.Entry<String, Int> {

        override var key: String = ""
            private set
        override var value: Int = 0
            private set
        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        /**
         * Follows the same null-to-default setter rule as the outer Builder.
         */
        class Builder {
            var key: String = DEFAULT_KEY
            var value: Int = DEFAULT_VALUE
            var unknownFields: Map<Int, UnknownField> = emptyMap()

            fun key(key: String?): Builder = apply {
                this.key = key ?: DEFAULT_KEY
            }

            fun value(value: Int?): Builder = apply {
                this.value = value ?: DEFAULT_VALUE
            }

            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

            fun build(): ExtraFeesEntry = ExtraFeesEntry().apply {
                this.key = this@Builder.key
                this.value = this@Builder.value
                this.unknownFields = this@Builder.unknownFields
            }
        }

        /**
         * Merging entries takes key and value from other and combines only their unknown fields. A
         * null other returns this.
         */
        override operator fun plus(other: ExtraFeesEntry?): ExtraFeesEntry = protoMergeImpl(other)

        override fun equals(other: Any?): Boolean
                = other is ExtraFeesEntry
                && key == other.key
                && value == other.value
                && unknownFields == other.unknownFields


        override fun hashCode(): Int {
            var result = key.hashCode()
            result = 31 * result + value.hashCode()
            result = 31 * result + unknownFields.hashCode()
            return result
        }

        fun newBuilder(): Builder = Builder()
                .key(key)
                .value(value)
                .unknownFields(unknownFields)

        fun copy(block: Builder.() -> Unit): ExtraFeesEntry = newBuilder().apply(block).build()

        fun encode(): ByteArray = protoMarshal()

        override val protoSize: Int
            get() = protoSizeImpl()

        override fun protoMarshal(marshaller: Marshaller) {
            protoMarshalImpl(marshaller)
        }

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ExtraFeesEntry = Companion.protoUnmarshal(protoUnmarshal)

        /**
         * Tag 10 is field 1, length-delimited, for the string key, and tag 16 is field 2 as a
         * varint. An empty key or a zero value is omitted, so the entry ("", 0) encodes to zero
         * bytes.
         */
        fun ExtraFeesEntry.protoMarshalImpl(protoMarshal: Marshaller) {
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

        fun ExtraFeesEntry.protoMergeImpl(other: ExtraFeesEntry?): ExtraFeesEntry = other?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

        /**
         * Mirrors the skip rules of protoMarshalImpl above, so the size matches what is written.
         */
        fun ExtraFeesEntry.protoSizeImpl(): Int {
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

        companion object : Message.Companion<ExtraFeesEntry> {

            @JvmField
            internal var DEFAULT_KEY: String = ""
            internal const val DEFAULT_VALUE: Int = 0

            @Throws(IOException::class)
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ExtraFeesEntry {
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

            /**
             * Static for Java callers. It decodes a whole byte array through the companion's
             * ByteArray overload of protoUnmarshal.
             */
            @JvmStatic
            @Throws(IOException::class)
            fun decode(arr: ByteArray): ExtraFeesEntry = ShippingQuote.ExtraFeesEntry.protoUnmarshal(arr)

            /**
             * Starts from an all-default entry, for example with { key = "fuel"; value = 150 }.
             */
            fun with(block: Builder.() -> Unit): ExtraFeesEntry = ExtraFeesEntry().copy(block)
        }
    }

    /**
     * Has the same layout and rules as ExtraFeesEntry but serves the discounts map, with a string
     * key in field 1 and an int32 value in field 2.
     */
    class DiscountsEntry : Message<DiscountsEntry>, Serializable, Map.Entry<String, Int> {

        override var key: String = ""
            private set
        override var value: Int = 0
            private set
        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        class Builder {
            var key: String = DEFAULT_KEY
            var value: Int = DEFAULT_VALUE
            var unknownFields: Map<Int, UnknownField> = emptyMap()

            fun key(key: String?): Builder = apply {
                this.key = key ?: DEFAULT_KEY
            }

            fun value(value: Int?): Builder = apply {
                this.value = value ?: DEFAULT_VALUE
            }

            fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

            fun build(): DiscountsEntry = DiscountsEntry().apply {
                this.key = this@Builder.key
                this.value = this@Builder.value
                this.unknownFields = this@Builder.unknownFields
            }
        }

        override operator fun plus(other: DiscountsEntry?): DiscountsEntry = protoMergeImpl(other)

        override fun equals(other: Any?): Boolean
                = other is DiscountsEntry
                && key == other.key
                && value == other.value
                && unknownFields == other.unknownFields


        override fun hashCode(): Int {
            var result = key.hashCode()
            result = 31 * result + value.hashCode()
            result = 31 * result + unknownFields.hashCode()
            return result
        }

        fun newBuilder(): Builder = Builder()
                .key(key)
                .value(value)
                .unknownFields(unknownFields)

        fun copy(block: Builder.() -> Unit): DiscountsEntry = newBuilder().apply(block).build()

        fun encode(): ByteArray = protoMarshal()

        override val protoSize: Int
            get() = protoSizeImpl()

        override fun protoMarshal(marshaller: Marshaller) {
            protoMarshalImpl(marshaller)
        }

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DiscountsEntry = Companion.protoUnmarshal(protoUnmarshal)

        /**
         * Omits an empty key and a zero value, just as ExtraFeesEntry does, so a default entry
         * writes nothing.
         */
        fun DiscountsEntry.protoMarshalImpl(protoMarshal: Marshaller) {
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

        /**
         * As with ExtraFeesEntry, key and value come from other, and only unknown fields are
         * combined.
         */
        fun DiscountsEntry.protoMergeImpl(other: DiscountsEntry?): DiscountsEntry = other?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

        fun DiscountsEntry.protoSizeImpl(): Int {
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

        companion object : Message.Companion<DiscountsEntry> {

            @JvmField
            internal var DEFAULT_KEY: String = ""
            internal const val DEFAULT_VALUE: Int = 0

            @Throws(IOException::class)
            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DiscountsEntry {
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

            @JvmStatic
            @Throws(IOException::class)
            fun decode(arr: ByteArray): DiscountsEntry = ShippingQuote.DiscountsEntry.protoUnmarshal(arr)

            /**
             * Builds from an all-default entry through copy, so unset fields stay "" and 0.
             */
            fun with(block: Builder.() -> Unit): DiscountsEntry = DiscountsEntry().copy(block)
        }
    }


    /**
     * These defaults are the values fields hold when absent from the wire, and the values the
     * encoder compares against to decide whether to write a field.
     */
    companion object : Message.Companion<ShippingQuote> {
        internal const val DEFAULT_SHIPPING_CLASS_ID: Int = 0
        internal const val DEFAULT_BASE_FEE: Int = 0
        internal const val DEFAULT_TOTAL_FEE: Int = 0
        /**
         * The map defaults are shared empty maps, and an empty map is never written.
         */
        @JvmField
        internal val DEFAULT_EXTRA_FEES: Map<String, Int> = emptyMap()
        internal const val DEFAULT_IS_LOCAL: Boolean = false
        internal const val DEFAULT_GENERATED_AT: Long = 0L
        @JvmField
        internal val DEFAULT_DISCOUNTS: Map<String, Int> = emptyMap()

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingQuote {
            var extraFees: Map<String, Int> = emptyMap()
            var discounts: Map<String, Int> = emptyMap()
            var shippingClassId = 0
            var isLocal = false
            var generatedAt = 0L
            var baseFee = 0
            var totalFee = 0
            while (true) {
                // Each tag is the field number shifted left by 3, combined with the wire type.
                when (protoUnmarshal.readTag()) {
                    // Both maps are copied into new HashMap instances before building, so the
                    // quote does not hold the map objects that came back from readMap.
                    0 -> return Builder()
                            .shippingClassId(shippingClassId)
                            .baseFee(baseFee)
                            .totalFee(totalFee)
                            .extraFees(HashMap(extraFees))
                            .isLocal(isLocal)
                            .generatedAt(generatedAt)
                            .discounts(HashMap(discounts))
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    // If a scalar tag appears more than once, the last occurrence wins, because
                    // each read simply reassigns the local.
                    8 -> shippingClassId = protoUnmarshal.readInt32()
                    16 -> baseFee = protoUnmarshal.readInt32()
                    24 -> totalFee = protoUnmarshal.readInt32()
                    // Passes the map read so far and keeps the returned one, so entries from
                    // repeated tag-34 fields can build up. Each entry is decoded through
                    // ExtraFeesEntry.Companion.
                    34 -> extraFees = protoUnmarshal.readMap(extraFees, ExtraFeesEntry.Companion, true)
                    40 -> isLocal = protoUnmarshal.readBool()
                    48 -> generatedAt = protoUnmarshal.readInt64()
                    // Uses the same pattern for discounts under tag 58 (field 7,
                    // length-delimited), with entries decoded through DiscountsEntry.Companion.
                    58 -> discounts = protoUnmarshal.readMap(discounts, DiscountsEntry.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Static for Java callers. It decodes a complete byte array through the companion's
         * ByteArray overload of protoUnmarshal.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray): ShippingQuote = ShippingQuote.protoUnmarshal(arr)

        /**
         * Starts from an all-default quote, for example with { totalFee = 500; isLocal = true },
         * and leaves every other field at its default.
         */
        fun with(block: Builder.() -> Unit): ShippingQuote = ShippingQuote().copy(block)
    }
}
