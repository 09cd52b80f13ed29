/*
 * Models a protobuf message holding one map field, which maps Int keys to ShippingOptionDetail
 * values, and its nested map-entry message, using the jp.co.panpanini Message runtime. Each class
 * builds its instances through a Builder, writes fields through protoMarshalImpl and computes the
 * matching byte count in protoSizeImpl. It reads back in its companion's tag loop and merges
 * through plus. Fields equal to their defaults are skipped on write, so an empty response encodes
 * to just its unknown fields. Unknown fields are kept on read and written back out, so data from
 * newer schemas survives a round trip.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Instances are immutable; changes go through copy or newBuilder, which produce a new instance.
 */
class ShippingOptionDetailsResponse(

    val shippingOptionDetails: Map<Int, ShippingOptionDetail> = DEFAULT_SHIPPING_OPTION_DETAILS,

    val unknownFields: Map<Int, UnknownField> = emptyMap()

) : Message<ShippingOptionDetailsResponse>, Serializable {
    /** Builder for [ShippingOptionDetailsResponse] */
    class Builder {
        var shippingOptionDetails: Map<Int, ShippingOptionDetail> = DEFAULT_SHIPPING_OPTION_DETAILS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): ShippingOptionDetailsResponse = ShippingOptionDetailsResponse(
                shippingOptionDetails = shippingOptionDetails,
            unknownFields = unknownFields
        )

        /**
         * Passing null resets the map to the empty default rather than storing null, so the built
         * message never holds a null map.
         */
        fun shippingOptionDetails(shippingOptionDetails: Map<Int, ShippingOptionDetail>?): Builder = apply { this.shippingOptionDetails = shippingOptionDetails ?: DEFAULT_SHIPPING_OPTION_DETAILS }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

    }

    /** Create a copy of [ShippingOptionDetailsResponse], optionally overwriting some of the values */
    fun copy(block: Builder.() -> Unit): ShippingOptionDetailsResponse =
        newBuilder().also(block).build()

    /** Create a builder which is initialized with the values of this [ShippingOptionDetailsResponse] */
    fun newBuilder(): Builder = Builder().shippingOptionDetails(shippingOptionDetails).unknownFields(unknownFields)

    /**
     * Merges another response into this one, and a null argument returns this instance unchanged.
     */
    override operator fun plus(http1Response: ShippingOptionDetailsResponse?): ShippingOptionDetailsResponse =
        protoMergeImpl(this, http1Response)

    override fun protoMarshal(protoMarshal: Marshaller) {
        protoMarshalImpl(this, protoMarshal)
    }

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingOptionDetailsResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * Equality and hashing cover both the map and the unknown fields, so two responses that differ
     * only in retained unknown data are not equal.
     */
    override fun equals(other: Any?): Boolean = other is ShippingOptionDetailsResponse &&
            shippingOptionDetails.equals(other.shippingOptionDetails) &&
            unknownFields.equals(other.unknownFields)

    /**
     * For example, with a map hash of 5 and an unknown-fields hash of 7, the result is 31 * 5 + 7
     * = 162.
     */
    override fun hashCode(): Int {
        var result = shippingOptionDetails.hashCode()
        val m31 = 31 * result
        result = m31 + unknownFields.hashCode()
        return result
    }

    fun encode(): ByteArray = protoMarshal()

    fun protoMarshalImpl(http1Response: ShippingOptionDetailsResponse, protoMarshal: Marshaller) {
        with(http1Response) {
                            // Tag 10 is field 1 with wire type 2 (length-delimited), which is (1
                            // << 3) | 2. Each map pair is wrapped in a ShippingOptionDetailsEntry
                            // so it is written as an embedded entry message.
                            if(shippingOptionDetails.isNotEmpty()) protoMarshal.writeMap(10, shippingOptionDetails) { key, value -> ShippingOptionDetailsEntry.Builder().key(key).value(value).build() }
            if(http1Response.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(http1Response.unknownFields)
        }
    }

    fun protoMergeImpl(http1Response: ShippingOptionDetailsResponse, other: ShippingOptionDetailsResponse?): ShippingOptionDetailsResponse =
            if(other == null) http1Response else http1Response.copy {
                    // Map addition lets the other response's entry win for any key present in
                    // both, and keys found in only one side are kept. A merged value is replaced
                    // whole, not merged field by field.
                    shippingOptionDetails = shippingOptionDetails + other.shippingOptionDetails
                    unknownFields = unknownFields + other.unknownFields
        }

    fun protoSizeImpl(http1Response: ShippingOptionDetailsResponse): Int = with(http1Response) {
                    // Must agree byte-for-byte with protoMarshalImpl. Here mapSize takes the field
                    // number 1, not the full tag 10 that writeMap receives, and builds the same
                    // entry wrappers.
                    0 + (if(shippingOptionDetails.isNotEmpty()) Sizer.mapSize(1, shippingOptionDetails){ key, value -> ShippingOptionDetailsEntry.Builder().key(key).value(value).build() } else 0) + http1Response.unknownFields.entries.sumBy { (tag, value) -> value.size() }
    }

    companion object: Message.Companion<ShippingOptionDetailsResponse> {
        @JvmField
        val DEFAULT_SHIPPING_OPTION_DETAILS: Map<Int, ShippingOptionDetail> = emptyMap()

        override fun protoUnmarshal(arr: ByteArray): ShippingOptionDetailsResponse = super.protoUnmarshal(arr)

        /**
         * Reads tags until a tag of 0, which marks the end of the message in protobuf. Tags other
         * than 10 are handed to reader.unknownField() so the reader can retain them for
         * unknownFields().
         */
        override fun protoUnmarshal(reader: Unmarshaller): ShippingOptionDetailsResponse {
                                        var shippingOptionDetails: Map<Int, ShippingOptionDetail> = emptyMap()
                    while (true) {
                val tag = reader.readTag()
                when (tag) {
            // The current map is passed back in, so repeated occurrences of field 1 add to it; a
            // later entry with the same key replaces the earlier one.
            10 -> shippingOptionDetails = reader.readMap(shippingOptionDetails, ShippingOptionDetailsEntry.Companion, true)
            // The decoded map is copied into a new HashMap before it is stored in the message.
            0 -> return Builder().shippingOptionDetails(HashMap(shippingOptionDetails!!)).unknownFields(reader.unknownFields()).build()
            else -> reader.unknownField()
        }
            }
        }

        fun decode(arr: ByteArray): ShippingOptionDetailsResponse = protoUnmarshal(arr)

        /**
         * Starts from an all-default response, so any field the block leaves unset keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): ShippingOptionDetailsResponse = ShippingOptionDetailsResponse().copy(block)
    }

    /**
     * Implements Map.Entry so a key/value pair can be marshalled as a standalone protobuf message,
     * as the protobuf map encoding requires.
     */
    class ShippingOptionDetailsEntry(

    override val key: Int = DEFAULT_KEY,

    override val value: ShippingOptionDetail = DEFAULT_VALUE,

    val unknownFields: Map<Int, UnknownField> = emptyMap()

) : Message<ShippingOptionDetailsEntry>, Serializable, Map.Entry<Int, ShippingOptionDetail> {

    /** Builder for [ShippingOptionDetailsEntry] */
    class Builder {
        var key: Int = DEFAULT_KEY
        var value: ShippingOptionDetail = DEFAULT_VALUE
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): ShippingOptionDetailsEntry = ShippingOptionDetailsEntry(
                key = key,
            value = value,
            unknownFields = unknownFields
        )

        /**
         * A null key or value falls back to the companion default, which is 0 for the key and an
         * empty ShippingOptionDetail for the value.
         */
        fun key(key: Int?): Builder = apply { this.key = key ?: DEFAULT_KEY }

        fun value(http1ResponseShippingOptionDetail: ShippingOptionDetail?): Builder = apply { this.value = http1ResponseShippingOptionDetail ?: DEFAULT_VALUE }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }

    }

    /** Create a copy of [ShippingOptionDetailsResponse.ShippingOptionDetailsEntry], optionally overwriting some of the values */
    fun copy(block: Builder.() -> Unit): ShippingOptionDetailsEntry =
        newBuilder().also(block).build()

    /** Create a builder which is initialized with the values of this [ShippingOptionDetailsResponse.ShippingOptionDetailsEntry] */
    fun newBuilder(): Builder = Builder().key(key).value(value).unknownFields(unknownFields)

    /**
     * Merging keeps this entry's key and merges only the value and the unknown fields.
     */
    override operator fun plus(shippingOptionDetailsEntry: ShippingOptionDetailsEntry?): ShippingOptionDetailsEntry =
        protoMergeImpl(this, shippingOptionDetailsEntry)

    override fun protoMarshal(protoMarshal: Marshaller) {
        protoMarshalImpl(this, protoMarshal)
    }

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingOptionDetailsEntry =
        Companion.protoUnmarshal(protoUnmarshal)

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override fun equals(other: Any?): Boolean = other is ShippingOptionDetailsEntry &&
            key.equals(other.key) && value.equals(other.value) && unknownFields.equals(other.unknownFields)

    /**
     * The result is (31 * keyHash + valueHash) * 31 + unknownHash; for example, key 2 with hashes
     * 4 and 1 gives (62 + 4) * 31 + 1 = 2047.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        var m31 = 31 * result
        m31 += value.hashCode()
        m31 *= 31
        val m312 = m31 + unknownFields.hashCode()
        result = m312
        return result
    }

    fun encode(): ByteArray = protoMarshal()

    fun protoMarshalImpl(shippingOptionDetailsEntry: ShippingOptionDetailsEntry, protoMarshal: Marshaller) {
        with(shippingOptionDetailsEntry) {
                            // Tag 8 is field 1 as a varint, and tag 18 is field 2
                            // length-delimited. A key of 0 or a value equal to DEFAULT_VALUE is
                            // not written, and the reader restores it from the defaults.
                            if(key != DEFAULT_KEY) protoMarshal.writeTag(8).writeInt32(key)
            if(value != DEFAULT_VALUE) protoMarshal.writeTag(18).writeMessage(value)
            if(shippingOptionDetailsEntry.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(shippingOptionDetailsEntry.unknownFields)
        }
    }

    fun protoMergeImpl(shippingOptionDetailsEntry: ShippingOptionDetailsEntry, other: ShippingOptionDetailsEntry?): ShippingOptionDetailsEntry =
            if(other == null) shippingOptionDetailsEntry else shippingOptionDetailsEntry.copy {
                                    // The value is merged by ShippingOptionDetail's own plus
                                    // rather than replaced.
                                    value = value?.plus(other.value) ?: value
                    unknownFields = unknownFields + other.unknownFields
        }

    fun protoSizeImpl(shippingOptionDetailsEntry: ShippingOptionDetailsEntry): Int = with(shippingOptionDetailsEntry) {
                    // The size of each field counts only when its write condition in
                    // protoMarshalImpl holds, so the two methods must change together.
                    0 + (if(key != DEFAULT_KEY) Sizer.tagSize(1) + Sizer.int32Size(key) else 0) + (if(value != DEFAULT_VALUE) Sizer.tagSize(2) + Sizer.messageSize(value) else 0) + shippingOptionDetailsEntry.unknownFields.entries.sumBy { (tag, value) -> value.size() }
    }

    companion object: Message.Companion<ShippingOptionDetailsEntry> {
        @JvmField
        val DEFAULT_KEY: Int = 0
        /**
         * Shared default instance that both the write-skipping check and the Builder's null
         * fallback compare against.
         */
        @JvmField
        val DEFAULT_VALUE: ShippingOptionDetail = ShippingOptionDetail()

        override fun protoUnmarshal(arr: ByteArray): ShippingOptionDetailsEntry = super.protoUnmarshal(arr)

        /**
         * Missing fields keep their defaults, so an entry with no bytes decodes to key 0 and an
         * empty ShippingOptionDetail.
         */
        override fun protoUnmarshal(reader: Unmarshaller): ShippingOptionDetailsEntry {
                                                            var key: Int = DEFAULT_KEY
                        var value: ShippingOptionDetail = ShippingOptionDetail()
                        while (true) {
                val tag = reader.readTag()
                when (tag) {
            8 -> key = reader.readInt32()
            // If field 2 appears more than once, the last occurrence replaces the earlier value
            // rather than merging with it.
            18 -> value = reader.readMessage(ShippingOptionDetail.Companion)
            0 -> return Builder().key(key).value(value).unknownFields(reader.unknownFields()).build()
            else -> reader.unknownField()
        }
            }
        }

        fun decode(arr: ByteArray): ShippingOptionDetailsEntry = protoUnmarshal(arr)

        /**
         * Builds from an all-default entry and applies the block to a fresh Builder.
         */
        fun with(block: Builder.() -> Unit): ShippingOptionDetailsEntry = ShippingOptionDetailsEntry().copy(block)
    }
}

}
