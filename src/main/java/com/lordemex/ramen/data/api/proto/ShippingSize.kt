/*
 * Holds a package size as three whole-inch dimensions and converts it to and from protobuf bytes
 * in the proto3 style, where a field equal to its default of 0 is not written. Values are set only
 * through Builder, reached either by copy, which seeds a builder from the current values, or by
 * with, which starts from defaults. Marshalling goes through protoMarshalImpl, and protoSize asks
 * protoSizeImpl for the byte count of the same fields under the same checks. Decoding reads tags
 * until tag 0 and then builds through Builder. Fields the decoder does not handle are kept in
 * unknownFields and written back out when marshalling, so they survive a round trip.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class ShippingSize :
    Message<ShippingSize>,
    Serializable
{
    var widthInches: Int = DEFAULT_WIDTH_INCHES
        private set
    var heightInches: Int = DEFAULT_HEIGHT_INCHES
        private set
    var lengthInches: Int = DEFAULT_LENGTH_INCHES
        private set
    // Fields from the wire whose tags this class does not handle; equals and hashCode include
    // them, so two sizes with the same dimensions but different leftovers are not equal.
    var unknownFields: Map<Int, jp.co.panpanini.UnknownField> = kotlin.collections.emptyMap()
        private set
    override val protoSize: Int
        get() = protoSizeImpl()
    // The builder starts with every current value, so the block only needs to set what changes,
    // and the receiver itself is left as it was.
    fun copy(block: Builder.() -> Unit): ShippingSize = newBuilder().apply(block).build()
    fun encode(): ByteArray = this.protoMarshal()
    override fun equals(other: Any?): Boolean = other is ShippingSize &&
        widthInches == other.widthInches &&
        heightInches == other.heightInches &&
        lengthInches == other.lengthInches &&
        unknownFields == other.unknownFields
    // Combines the four fields with a multiply-by-31 chain in the same order that equals compares
    // them, so equal sizes hash equally.
    override fun hashCode(): Int {
        var result = widthInches.hashCode()
        result = result * 31 + heightInches.hashCode()
        result = result * 31 + lengthInches.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }
    fun newBuilder(): Builder = Builder().widthInches(widthInches).heightInches(heightInches).lengthInches(lengthInches).unknownFields(unknownFields)
    override operator fun plus(other: ShippingSize?): ShippingSize = protoMergeImpl(other)
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingSize = Companion.protoUnmarshal(protoUnmarshal)
    // Null returns this unchanged; otherwise all three dimensions come from plus, even ones left
    // at 0, so a width of 5 merged with a plus whose width is 0 gives 0, while unknown fields are
    // joined with plus winning on shared keys.
    fun ShippingSize.protoMergeImpl(plus: ShippingSize?): ShippingSize = plus?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
        } ?: this
    // Mirrors the checks in protoMarshalImpl so the count matches what is written; for example a
    // width of 10 alone costs one tag byte and one varint byte, 2 in all.
    fun ShippingSize.protoSizeImpl(): Int {
        var protoSize = 0
        if (widthInches != DEFAULT_WIDTH_INCHES) {
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.int32Size(widthInches)
        }
        if (heightInches != DEFAULT_HEIGHT_INCHES) {
            protoSize += Sizer.tagSize(2)
            protoSize += Sizer.int32Size(heightInches)
        }
        if (lengthInches != DEFAULT_LENGTH_INCHES) {
            protoSize += Sizer.tagSize(3)
            protoSize += Sizer.int32Size(lengthInches)
        }
        unknownFields.values.forEach { protoSize += it.size() }
        return protoSize        
    }
    // Tags 8, 16 and 24 are fields 1 to 3 with the varint wire type.
    fun ShippingSize.protoMarshalImpl(protoMarshal: jp.co.panpanini.Marshaller) {
        // A dimension of 0 is never written, so on decoding an absent field and an explicit 0 read
        // back the same.
        if (widthInches != DEFAULT_WIDTH_INCHES) {
            protoMarshal.writeTag(8).writeInt32(widthInches)
        }
        if (heightInches != DEFAULT_HEIGHT_INCHES) {
            protoMarshal.writeTag(16).writeInt32(heightInches)
        }
        if (lengthInches != DEFAULT_LENGTH_INCHES) {
            protoMarshal.writeTag(24).writeInt32(lengthInches)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    companion object :
        Message.Companion<ShippingSize>
    {
        /**
         * Decode falls back on these values for absent fields, and size and marshal compare
         * against them to leave a field out.
         */
        const val DEFAULT_WIDTH_INCHES: Int = 0
        const val DEFAULT_HEIGHT_INCHES: Int = 0
        const val DEFAULT_LENGTH_INCHES: Int = 0
        @JvmStatic
        fun decode(arr: ByteArray): ShippingSize = protoUnmarshal(arr)
        fun with(block: Builder.() -> Unit): ShippingSize = ShippingSize().copy(block)

        override fun protoUnmarshal(protoUnmarshal: jp.co.panpanini.Unmarshaller): ShippingSize {
            // Locals start at the defaults, so any field missing from the input ends as 0; the
            // nullable type only passes through to the Builder setters, which also map null to the
            // default.
            var widthInches: Int?
            var heightInches: Int?
            var lengthInches: Int?
            widthInches = DEFAULT_WIDTH_INCHES
            heightInches = DEFAULT_HEIGHT_INCHES
            lengthInches = DEFAULT_LENGTH_INCHES
            
            // The loop's only exit is tag 0; a field seen twice keeps the last value read.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> {
                        return Builder()
                        .widthInches(widthInches)
                        .heightInches(heightInches)
                        .lengthInches(lengthInches)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    }
                    8 -> {
                        widthInches = protoUnmarshal.readInt32()
                    }
                    16 -> {
                        heightInches = protoUnmarshal.readInt32()
                    }
                    24 -> {
                        lengthInches = protoUnmarshal.readInt32()
                    }
                    else -> {
                        // Unrecognised tags go to the unmarshaller, and whatever it gathered is
                        // attached through unknownFields() when tag 0 arrives.
                        protoUnmarshal.unknownField()
                    }
                }
            }
        }
    }
    class Builder {
        var widthInches: Int = DEFAULT_WIDTH_INCHES
        var heightInches: Int = DEFAULT_HEIGHT_INCHES
        var lengthInches: Int = DEFAULT_LENGTH_INCHES
        var unknownFields: Map<Int, jp.co.panpanini.UnknownField> = kotlin.collections.emptyMap()
        fun widthInches(`value`: Int?): Builder = apply {
            this.widthInches = value ?: DEFAULT_WIDTH_INCHES
        }
        fun heightInches(`value`: Int?): Builder = apply {
            this.heightInches = value ?: DEFAULT_HEIGHT_INCHES
        }
        fun lengthInches(`value`: Int?): Builder = apply {
            this.lengthInches = value ?: DEFAULT_LENGTH_INCHES
        }
        fun unknownFields(unknownFields: Map<Int, jp.co.panpanini.UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }
        /**
         * Copies every staged value into a fresh instance, so later changes to the builder's
         * dimensions do not reach a message already built.
         */
        fun build(): ShippingSize = ShippingSize().let {
            it.widthInches = this@Builder.widthInches
            it.heightInches = this@Builder.heightInches
            it.lengthInches = this@Builder.lengthInches
            it.unknownFields = this@Builder.unknownFields
            it
        }
    }
}
