/*
 * Holds a longitude and latitude pair as an immutable protobuf message and converts it to and from
 * the binary wire format. Values are set only through Builder, which is reached through
 * newBuilder, copy, the companion's with, or decoding, because the properties have private
 * setters. Encoding skips a coordinate that equals its 0.0 default and then writes any unknown
 * fields kept from decoding. protoSize must count exactly the bytes protoMarshalImpl writes.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class Location : Message<Location>, Serializable {
    /**
     * The private setter means only Builder.build assigns this, so a Location does not change
     * after it is built.
     */
    var longitide: Double = DEFAULT_LONGITIDE
        private set
    var latitude: Double = DEFAULT_LATITUDE
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun encode(): ByteArray = protoMarshal()

    override val protoSize: Int get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Location = Location.protoUnmarshal(protoUnmarshal)

    override operator fun plus(other: Location?): Location = protoMergeImpl(other)

    fun newBuilder(): Builder = Builder()
        .longitide(longitide)
        .latitude(latitude)
        .unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit): Location = newBuilder().apply(block).build()

    override fun equals(other: Any?): Boolean =
        other is Location &&
            longitide == other.longitide &&
            latitude == other.latitude &&
            unknownFields == other.unknownFields

    override fun hashCode(): Int =
        (longitide.hashCode() * 31 + latitude.hashCode()) * 31 + unknownFields.hashCode()

    /**
     * Makes the same default checks as protoMarshalImpl. A coordinate that is still 0.0 adds
     * nothing. Otherwise it adds one tag byte plus the eight bytes of a 64-bit double, so latitude
     * 35.6 on its own gives 9.
     */
    fun Location.protoSizeImpl(): Int {
        var size = 0
        if (longitide != DEFAULT_LONGITIDE) {
            size += Sizer.tagSize(1)
            size += Sizer.doubleSize(longitide)
        }
        if (latitude != DEFAULT_LATITUDE) {
            size += Sizer.tagSize(2)
            size += Sizer.doubleSize(latitude)
        }
        for (field in unknownFields.entries) {
            size += field.value.size()
        }
        return size
    }

    fun Location.protoMarshalImpl(protoMarshal: Marshaller) {
        // A tag packs the field number and wire type as number*8 + type: 9 is field 1 and 17 is
        // field 2, both with type 1 (64-bit). A value of -0.0 compares equal to 0.0 here, so it is
        // not written and decodes back as 0.0.
        if (longitide != DEFAULT_LONGITIDE) {
            protoMarshal.writeTag(9).writeDouble(longitide)
        }
        if (latitude != DEFAULT_LATITUDE) {
            protoMarshal.writeTag(17).writeDouble(latitude)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Takes the other message and combines this message's unknown fields with its own.
    fun Location.protoMergeImpl(other: Location?): Location = other?.copy {
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    companion object : Message.Companion<Location> {
        const val DEFAULT_LONGITIDE: Double = 0.0
        const val DEFAULT_LATITUDE: Double = 0.0

        fun with(block: Builder.() -> Unit): Location = Location().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): Location = protoUnmarshal(arr)

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Location {
            var longitide: Double = 0.0
            var latitude: Double = 0.0
            while (true) {
                // A readTag result of 0 marks the end of input and is the only exit from the loop.
                // Any other unlisted tag goes to unknownField, and those fields come back through
                // unknownFields(). If a tag appears twice, the later value overwrites the earlier
                // one.
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .longitide(longitide)
                        .latitude(latitude)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    9 -> longitide = protoUnmarshal.readDouble()
                    17 -> latitude = protoUnmarshal.readDouble()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * Its public properties are what copy and with blocks assign. The fluent setters turn a null
     * argument into the field's default, so latitude(null) stores 0.0.
     */
    class Builder {
        var longitide: Double = DEFAULT_LONGITIDE
        var latitude: Double = DEFAULT_LATITUDE
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun longitide(longitide: Double?): Builder {
            this.longitide = longitide ?: DEFAULT_LONGITIDE
            return this
        }

        fun latitude(latitude: Double?): Builder {
            this.latitude = latitude ?: DEFAULT_LATITUDE
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): Location {
            val location = Location()
            location.longitide = longitide
            location.latitude = latitude
            location.unknownFields = unknownFields
            return location
        }
    }
}
