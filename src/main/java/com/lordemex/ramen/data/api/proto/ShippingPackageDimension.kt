/*
 * Carries a unit and three float measurements as an immutable protobuf message. Values reach an
 * instance only through Builder: with() starts from defaults, copy() and newBuilder() start from
 * an existing message, and decode() fills a Builder from the tags it reads. protoMarshalImpl
 * writes each field only when it differs from its default, and protoSizeImpl checks the same four
 * conditions so the size it reports equals the bytes written. Fields the decoder does not
 * recognise are held in unknownFields and emitted again when encoding.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ShippingPackageDimension : Message<ShippingPackageDimension>, Serializable {
    /**
     * Built the same way as DEFAULT_UNIT: the unit whose numeric value is 0.
     */
    var unit: ShippingDimensionUnit = ShippingDimensionUnit.fromValue(0)
        private set

    var length: Float = DEFAULT_LENGTH
        private set

    var width: Float = DEFAULT_WIDTH
        private set

    var height: Float = DEFAULT_HEIGHT
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun encode(): ByteArray {
        return protoMarshal()
    }

    /**
     * Returns a new message; the receiver keeps its values because only Builder can set them.
     */
    fun copy(block: Builder.() -> Unit): ShippingPackageDimension {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    override operator fun plus(other: ShippingPackageDimension?): ShippingPackageDimension {
        return protoMergeImpl(other)
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    fun ShippingPackageDimension.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 8 is field 1 with wire type 0 (varint), because an enum is written as its numeric
        // value; the unit with value 0 is never written.
        if (unit != DEFAULT_UNIT) {
            protoMarshal.writeTag(8).writeEnum(unit)
        }
        if (length != DEFAULT_LENGTH) {
            // Floats use wire type 5 (fixed 32-bit): length, width and height are fields 2, 3 and
            // 4, which gives tags (2 shl 3) or 5 = 21, then 29 and 37. A dimension of 0.0F, or
            // -0.0F, which compares equal to it, is omitted and decodes as 0.0F.
            protoMarshal.writeTag(21).writeFloat(length)
        }
        if (width != DEFAULT_WIDTH) {
            protoMarshal.writeTag(29).writeFloat(width)
        }
        if (height != DEFAULT_HEIGHT) {
            protoMarshal.writeTag(37).writeFloat(height)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Returns a copy of the other message with its unknown fields merged, or this message if there is none
    fun ShippingPackageDimension.protoMergeImpl(other: ShippingPackageDimension?): ShippingPackageDimension =
        other?.copy {
            // Every known field is taken from other, even ones it leaves at default, so a 10 by 5
            // by 2 box merged with one that only sets height 4 yields length 0, width 0 and height
            // 4. Unknown fields are the union of both maps, and other's entries replace this
            // message's on the same key.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingPackageDimension {
        return ShippingPackageDimension.protoUnmarshal(protoUnmarshal)
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun ShippingPackageDimension.protoSizeImpl(): Int {
        var size = 0
        if (unit != DEFAULT_UNIT) {
            // Sizer gets field numbers here, not tag values. For example, unit 0 with length 10,
            // width 5 and height 2 gives three fields of 1 tag byte plus 4 float bytes each, so 15
            // bytes, plus the sizes of any unknown fields.
            size += Sizer.tagSize(1)
            size += Sizer.enumSize(unit)
        }
        if (length != DEFAULT_LENGTH) {
            size += Sizer.tagSize(2)
            size += Sizer.floatSize(length)
        }
        if (width != DEFAULT_WIDTH) {
            size += Sizer.tagSize(3)
            size += Sizer.floatSize(width)
        }
        if (height != DEFAULT_HEIGHT) {
            size += Sizer.tagSize(4)
            size += Sizer.floatSize(height)
        }
        size += unknownFields.values.sumBy(UnknownField::size)
        return size
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ShippingPackageDimension) return false
        return unit == other.unit &&
            length == other.length &&
            width == other.width &&
            height == other.height &&
            unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        // Folds the same five values that equals compares, in the same order, multiplying by 31 at
        // each step.
        var result = unit.hashCode()
        result = 31 * result + length.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder {
        return Builder()
            .unit(unit)
            .length(length)
            .width(width)
            .height(height)
            .unknownFields(unknownFields)
    }

    class Builder {
        var unit: ShippingDimensionUnit = DEFAULT_UNIT
        var length: Float = DEFAULT_LENGTH
        var width: Float = DEFAULT_WIDTH
        var height: Float = DEFAULT_HEIGHT
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Passing null restores the default instead of keeping the current value; the same holds
         * for each float setter below.
         */
        fun unit(unit: ShippingDimensionUnit?) = apply {
            this.unit = unit ?: DEFAULT_UNIT
        }

        fun length(length: Float?) = apply {
            this.length = length ?: DEFAULT_LENGTH
        }

        fun width(width: Float?) = apply {
            this.width = width ?: DEFAULT_WIDTH
        }

        fun height(height: Float?) = apply {
            this.height = height ?: DEFAULT_HEIGHT
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        /**
         * The nested class can use the outer class's private setters, which is how values reach an
         * instance.
         */
        fun build() = ShippingPackageDimension().also {
            it.unit = unit
            it.length = length
            it.width = width
            it.height = height
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<ShippingPackageDimension> {
        /**
         * Exposed as a static method so Java callers can decode without the Companion qualifier.
         */
        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)

        /**
         * Starts from an all-default message, so fields that block leaves alone keep their
         * defaults.
         */
        fun with(block: Builder.() -> Unit): ShippingPackageDimension {
            return ShippingPackageDimension().copy(block)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingPackageDimension {
            var unit: ShippingDimensionUnit = ShippingDimensionUnit.fromValue(0)
            var length: Float = DEFAULT_LENGTH
            var width: Float = DEFAULT_WIDTH
            var height: Float = DEFAULT_HEIGHT
            while (true) {
                // Reading stops at tag 0, which returns the built message, and a repeated tag
                // overwrites the earlier value. readEnum is handed ShippingDimensionUnit's
                // companion to turn the number into a unit. Unrecognised tags are passed to
                // unknownField() and gathered through unknownFields() at the end.
                when (protoUnmarshal.readTag()) {
                    0 -> return ShippingPackageDimension.Builder()
                        .unit(unit)
                        .length(length)
                        .width(width)
                        .height(height)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    8 -> unit = protoUnmarshal.readEnum(ShippingDimensionUnit)
                    21 -> length = protoUnmarshal.readFloat()
                    29 -> width = protoUnmarshal.readFloat()
                    37 -> height = protoUnmarshal.readFloat()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Zero is the default for every field here; a field equal to its default is neither
         * written nor counted in protoSize.
         */
        @JvmField
        val DEFAULT_UNIT = ShippingDimensionUnit.fromValue(0)
        @JvmField
        val DEFAULT_LENGTH: Float = 0.0F
        @JvmField
        val DEFAULT_WIDTH: Float = 0.0F
        @JvmField
        val DEFAULT_HEIGHT: Float = 0.0F
    }
}
