/*
 * Models a protobuf message holding two floats, height and width, plus unrecognized fields, and
 * converts it to and from bytes. Callers can only read the properties, so changes go through
 * Builder via newBuilder, copy or with, and build writes the builder's values into a new instance.
 * protoMarshalImpl writes each non-zero float after its tag, and protoSizeImpl computes the byte
 * count of that same output. The companion's protoUnmarshal reads tags until the input ends and
 * then builds the result.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PhotoAspectRatio : Message<PhotoAspectRatio>, Serializable {
    var height: Float = DEFAULT_HEIGHT
        private set
    var width: Float = DEFAULT_WIDTH
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun newBuilder(): Builder = Builder()
        .height(height)
        .width(width)
        .unknownFields(unknownFields)

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PhotoAspectRatio = Companion.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = this.protoMarshal()

    fun copy(block: Builder.() -> Unit): PhotoAspectRatio = this.newBuilder().apply(block).build()

    override operator fun plus(other: PhotoAspectRatio?): PhotoAspectRatio = protoMergeImpl(this, other)

    override fun equals(other: Any?): Boolean = other is PhotoAspectRatio && height == other.height && width == other.width && unknownFields == other.unknownFields

    override fun hashCode(): Int {
        var result = height.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun protoMarshalImpl(target: PhotoAspectRatio, protoMarshal: Marshaller) {
        // Tags 13 and 21 are fields 1 and 2 with wire type 5, a fixed 32-bit value: (1 shl 3) or 5
        // = 13, and (2 shl 3) or 5 = 21. A float equal to 0.0F is skipped, so height 1.5 with
        // width 0 writes only tag 13 and its value.
        if (target.height != DEFAULT_HEIGHT) protoMarshal.writeTag(13).writeFloat(target.height)
        if (target.width != DEFAULT_WIDTH) protoMarshal.writeTag(21).writeFloat(target.width)
        if (target.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(target.unknownFields)
    }

    fun protoSizeImpl(target: PhotoAspectRatio): Int {
        var protoSize = 0
        // Each field that is present costs a one-byte key plus a four-byte float. Height 1.5 and
        // width 2 therefore give 5 + 5 = 10 bytes, before any unknown fields are added.
        if (target.height != DEFAULT_HEIGHT) protoSize += Sizer.tagSize(1) + Sizer.floatSize(target.height)
        if (target.width != DEFAULT_WIDTH) protoSize += Sizer.tagSize(2) + Sizer.floatSize(target.width)
        target.unknownFields.forEach { (_, u) -> protoSize += u.size() }
        return protoSize
    }

    /**
     * A null message returns target. Otherwise the result keeps height and width from message and
     * only combines the unknown-field maps, where message's entries replace target's entries with
     * the same field number.
     */
    fun protoMergeImpl(target: PhotoAspectRatio, message: PhotoAspectRatio?): PhotoAspectRatio {
        return message?.copy {
            this.unknownFields = target.unknownFields + message.unknownFields
        } ?: target
    }

    class Builder internal constructor() {
        var height: Float = DEFAULT_HEIGHT

        var width: Float = DEFAULT_WIDTH

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Null falls back to the 0.0F default, so passing null or 0.0F builds equal messages.
         */
        fun height(height: Float?) = apply { this.height = height ?: DEFAULT_HEIGHT }

        fun width(width: Float?) = apply { this.width = width ?: DEFAULT_WIDTH }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): PhotoAspectRatio {
            return PhotoAspectRatio().also { m ->
                m.height = this.height
                m.width = this.width
                m.unknownFields = this.unknownFields
            }
        }
    }

    companion object : Message.Companion<PhotoAspectRatio> {
        @JvmField
        val DEFAULT_HEIGHT: Float  = 0.0F
        @JvmField
        val DEFAULT_WIDTH: Float  = 0.0F

        @JvmStatic
        fun decode(arr: ByteArray): PhotoAspectRatio = PhotoAspectRatio.protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): PhotoAspectRatio = PhotoAspectRatio().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PhotoAspectRatio {
            // The locals start at 0.0F, so a field absent from the input decodes as its default.
            var height: Float = 0.0F
            var width: Float = 0.0F
            // A tag of 0 means the input is exhausted. Unmatched tags go to unknownField and are
            // gathered by unknownFields after the loop.
            loop@ while (true) {
                val tag = protoUnmarshal.readTag()
                if (tag == 0) break@loop
                when (tag) {
                    13 -> height = protoUnmarshal.readFloat()
                    21 -> width = protoUnmarshal.readFloat()
                    else -> protoUnmarshal.unknownField()
                }
            }
            return Builder().height(height).width(width).unknownFields(protoUnmarshal.unknownFields()).build()
        }
    }
}
