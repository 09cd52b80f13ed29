/*
 * Holds a shipping duration with an integer id, a name and minimum and maximum day counts, and
 * converts it to and from protobuf wire bytes. Decoding reads tagged fields into locals and passes
 * them through Builder to build an instance. Encoding and sizing both skip any field still at its
 * default and append the unknown fields kept from decoding. Properties have private setters, so
 * changes go through copy or newBuilder, which return a new message and leave the old one as it
 * was.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ShippingDuration : Message<ShippingDuration>, Serializable {

    companion object : Message.Companion<ShippingDuration> {

        const val DEFAULT_ID = 0
        @JvmField
        var DEFAULT_NAME = ""
        const val DEFAULT_MIN_DAYS = 0
        const val DEFAULT_MAX_DAYS = 0

        @JvmStatic
        fun decode(arr: ByteArray): ShippingDuration = protoUnmarshal(arr)

        /**
         * Applies the block to an all-default message, so any field the block does not set stays
         * at its default.
         */
        fun with(block: Builder.() -> Unit) = ShippingDuration().copy(block)

        /**
         * Reads tags until readTag returns 0. A field absent from the input keeps its default, and
         * a field that appears twice keeps its last value. Each tag is the field number shifted
         * left three bits plus the wire type: 8 is field 1 as a varint, 18 is field 2
         * length-delimited, and 24 and 32 are fields 3 and 4 as varints. Any other tag is handed
         * to unknownField.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingDuration {
            var id = DEFAULT_ID
            var name = ""
            var minDays = DEFAULT_MIN_DAYS
            var maxDays = DEFAULT_MAX_DAYS

            loop@ while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> break@loop
                    8 -> id = protoUnmarshal.readInt32()
                    18 -> name = protoUnmarshal.readString()
                    24 -> minDays = protoUnmarshal.readInt32()
                    32 -> maxDays = protoUnmarshal.readInt32()
                    else -> protoUnmarshal.unknownField()
                }
            }

            // Unknown fields are read from the unmarshaller only after the loop ends, so the
            // message gets all of them together with the known values.
            return Builder()
                .id(id)
                .name(name)
                .minDays(minDays)
                .maxDays(maxDays)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }
    }

    class Builder {
        var id: Int = DEFAULT_ID
        var name: String = DEFAULT_NAME
        var minDays: Int = DEFAULT_MIN_DAYS
        var maxDays: Int = DEFAULT_MAX_DAYS
        var unknownFields = emptyMap<Int, UnknownField>()

        /**
         * Each setter maps null to that field's default and returns the builder so calls can be
         * chained.
         */
        fun id(id: Int?) = apply { this.id = id ?: DEFAULT_ID }
        fun name(name: String?) = apply { this.name = name ?: DEFAULT_NAME }
        fun minDays(minDays: Int?) = apply { this.minDays = minDays ?: DEFAULT_MIN_DAYS }
        fun maxDays(maxDays: Int?) = apply { this.maxDays = maxDays ?: DEFAULT_MAX_DAYS }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * Builds a fresh instance on every call. Nested-class access to the private setters makes
         * this the only place in the class that assigns a message's fields.
         */
        fun build() = ShippingDuration().also { msg ->
            msg.id = id
            msg.name = name
            msg.minDays = minDays
            msg.maxDays = maxDays
            msg.unknownFields = unknownFields
        }
    }

    var id: Int = DEFAULT_ID
        private set
    var name: String = ""
        private set
    var minDays: Int = DEFAULT_MIN_DAYS
        private set
    var maxDays: Int = DEFAULT_MAX_DAYS
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun encode() = protoMarshal()

    override fun equals(other: Any?) =
        (other is ShippingDuration)
            && id == other.id
            && name == other.name
            && minDays == other.minDays
            && maxDays == other.maxDays
            && unknownFields == other.unknownFields

    /**
     * Folds the fields together with the factor 31. For example, id 1, name "" (hash 0), zero day
     * counts and no unknown fields (hash 0) give 31, then 961, then 29791, then 923521.
     */
    override fun hashCode() = ((((id.hashCode()
        * 31 + name.hashCode())
        * 31 + minDays.hashCode())
        * 31 + maxDays.hashCode())
        * 31 + unknownFields.hashCode()
        )

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingDuration = Companion.protoUnmarshal(protoUnmarshal)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override val protoSize: Int
        get() = protoSizeImpl()

    override operator fun plus(other: ShippingDuration?) = protoMergeImpl(other)

    fun newBuilder(): Builder {
        val builder = Builder()
        builder.id(id)
        builder.name(name)
        builder.minDays(minDays)
        builder.maxDays(maxDays)
        builder.unknownFields(unknownFields)
        return builder
    }

    /**
     * Starts from this message's current values, so the block only has to set what changes.
     */
    fun copy(block: Builder.() -> Unit): ShippingDuration {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun ShippingDuration.protoMarshalImpl(protoMarshal: Marshaller) {
        // A field equal to its default writes nothing, so id 0, an empty name, zero day counts and
        // no unknown fields encode to zero bytes.
        if (id != DEFAULT_ID) protoMarshal.writeTag(8).writeInt32(id)
        if (name != DEFAULT_NAME) protoMarshal.writeTag(18).writeString(name)
        if (minDays != DEFAULT_MIN_DAYS) protoMarshal.writeTag(24).writeInt32(minDays)
        if (maxDays != DEFAULT_MAX_DAYS) protoMarshal.writeTag(32).writeInt32(maxDays)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    fun ShippingDuration.protoSizeImpl(): Int {
        var size = 0
        // Uses the same default checks as protoMarshalImpl, with field numbers 1 to 4 matching
        // tags 8, 18, 24 and 32. The two methods must change together, or protoSize will disagree
        // with the bytes actually written.
        if (id != DEFAULT_ID) size += Sizer.tagSize(1) + Sizer.int32Size(id)
        if (name != DEFAULT_NAME) size += Sizer.tagSize(2) + Sizer.stringSize(name)
        if (minDays != DEFAULT_MIN_DAYS) size += Sizer.tagSize(3) + Sizer.int32Size(minDays)
        if (maxDays != DEFAULT_MAX_DAYS) size += Sizer.tagSize(4) + Sizer.int32Size(maxDays)
        for (field in unknownFields.values) size += field.size()
        return size
    }

    // Returns a copy of the other message with its unknown fields merged in, or this one if there is none.
    fun ShippingDuration.protoMergeImpl(duration: ShippingDuration?): ShippingDuration = duration?.copy {
        // Known fields come only from the other message. When both maps share a key, Map plus
        // keeps the other message's entry.
        unknownFields = this@protoMergeImpl.unknownFields + duration.unknownFields
    } ?: this

}
