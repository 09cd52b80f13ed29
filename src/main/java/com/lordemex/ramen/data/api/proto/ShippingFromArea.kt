/*
 * Holds a shipping origin area with an integer id and a name, and converts it to and from protobuf
 * wire bytes. Decoding collects the fields into locals and builds the message through Builder.
 * Encoding and size calculation both leave out fields still at their defaults but keep unknown
 * fields carried over from decoding. Setters are private, so copy and newBuilder produce new
 * messages instead of changing existing ones.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ShippingFromArea : Message<ShippingFromArea>, Serializable {

    companion object : Message.Companion<ShippingFromArea> {

        const val DEFAULT_ID = 0
        @JvmField
        var DEFAULT_NAME = ""

        @JvmStatic
        fun decode(arr: ByteArray): ShippingFromArea = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit) = ShippingFromArea().copy(block)

        /**
         * Loops until readTag returns 0. Tag 8 is field 1 as a varint and tag 18 is field 2
         * length-delimited. Missing fields keep their defaults, a repeated field keeps its last
         * value, and any other tag goes to unknownField.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingFromArea {
            var id = DEFAULT_ID
            var name = ""

            loop@ while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> break@loop
                    8 -> id = protoUnmarshal.readInt32()
                    18 -> name = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }

            // Unknown fields are collected only after the loop, so the built message carries
            // everything skipped during reading.
            return Builder()
                .id(id)
                .name(name)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }
    }

    class Builder {
        var id: Int = DEFAULT_ID
        var name: String = DEFAULT_NAME
        var unknownFields = emptyMap<Int, UnknownField>()

        /**
         * Null input falls back to the field's default. Each setter returns the builder for
         * chaining.
         */
        fun id(id: Int?) = apply { this.id = id ?: DEFAULT_ID }
        fun name(name: String?) = apply { this.name = name ?: DEFAULT_NAME }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * Each call returns a new instance. Only this method assigns the private setters of a
         * message.
         */
        fun build() = ShippingFromArea().also { msg ->
            msg.id = id
            msg.name = name
            msg.unknownFields = unknownFields
        }
    }

    var id: Int = DEFAULT_ID
        private set
    var name: String = ""
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun encode() = protoMarshal()

    override fun equals(other: Any?) =
        (other is ShippingFromArea)
            && id == other.id
            && name == other.name
            && unknownFields == other.unknownFields

    /**
     * For example, id 1, name "" and no unknown fields give (1*31+0)*31+0 = 961.
     */
    override fun hashCode() = ((id.hashCode()
        * 31 + name.hashCode())
        * 31 + unknownFields.hashCode()
        )

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingFromArea = Companion.protoUnmarshal(protoUnmarshal)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override val protoSize: Int
        get() = protoSizeImpl()

    override operator fun plus(other: ShippingFromArea?) = protoMergeImpl(other)

    fun newBuilder(): Builder {
        val builder = Builder()
        builder.id(id)
        builder.name(name)
        builder.unknownFields(unknownFields)
        return builder
    }

    /**
     * Seeds the builder with this message's values, so the block changes only what it sets and
     * this instance is untouched.
     */
    fun copy(block: Builder.() -> Unit): ShippingFromArea {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun ShippingFromArea.protoMarshalImpl(protoMarshal: Marshaller) {
        // Fields equal to their defaults write nothing, so a default message with no unknown
        // fields encodes to zero bytes.
        if (id != DEFAULT_ID) protoMarshal.writeTag(8).writeInt32(id)
        if (name != DEFAULT_NAME) protoMarshal.writeTag(18).writeString(name)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    fun ShippingFromArea.protoSizeImpl(): Int {
        var size = 0
        // Uses the same default checks and field numbers as protoMarshalImpl, so protoSize matches
        // the encoded length only while both stay in step.
        if (id != DEFAULT_ID) size += Sizer.tagSize(1) + Sizer.int32Size(id)
        if (name != DEFAULT_NAME) size += Sizer.tagSize(2) + Sizer.stringSize(name)
        for (field in unknownFields.values) size += field.size()
        return size
    }

    // Returns a copy of the other message with its unknown fields merged in, or this one if there is none.
    fun ShippingFromArea.protoMergeImpl(area: ShippingFromArea?): ShippingFromArea = area?.copy {
        // The id and name come from the other message. For keys present in both maps, the other
        // message's unknown field wins.
        unknownFields = this@protoMergeImpl.unknownFields + area.unknownFields
    } ?: this

}
