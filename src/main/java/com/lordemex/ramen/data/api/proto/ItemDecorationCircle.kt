/*
 * Holds a single image URL as a protocol buffer message and converts it to and from the wire
 * format. Decoding in the companion reads tags until readTag returns 0, collects the URL and any
 * unrecognised fields, then hands them to a Builder. Encoding writes only non-default values,
 * followed by the preserved unknown fields. Instances change only through Builder, copy or the
 * companion's with, since the property setters are private.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class ItemDecorationCircle : Message<ItemDecorationCircle>, Serializable {

    /**
     * Empty string is both the default and the absent value: it is not written on encode, so an
     * empty URL and a missing field decode the same.
     */
    var imageUrl: String = ""
        private set

    /**
     * Raw fields whose tags the decoder did not recognise, kept so that re-encoding passes them
     * through unchanged.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override operator fun plus(other: ItemDecorationCircle?): ItemDecorationCircle {
        return protoMergeImpl(other)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDecorationCircle {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun equals(other: Any?): Boolean {
        // Unknown fields take part in equality, so two messages with the same URL but different
        // preserved fields are unequal; hashCode mixes the same two values.
        return other is ItemDecorationCircle && imageUrl == other.imageUrl && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        return imageUrl.hashCode() * 31 + unknownFields.hashCode()
    }

    fun ItemDecorationCircle.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 10 is field 1 with the length-delimited wire type: (1 shl 3) or 2 = 10.
        if (imageUrl != DEFAULT_IMAGE_URL) protoMarshal.writeTag(10).writeString(imageUrl)
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // The other message's fields win; only the unknown fields are combined.
    fun ItemDecorationCircle.protoMergeImpl(other: ItemDecorationCircle?): ItemDecorationCircle {
        if (other == null) return this
        // On a key present in both maps, Map plus keeps the other message's unknown field.
        return other.copy { it.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields }
    }

    fun ItemDecorationCircle.protoSizeImpl(): Int {
        var protoSize = 0
        // Sizer.tagSize takes the field number 1, not the full tag 10 that protoMarshalImpl
        // writes.
        if (imageUrl != DEFAULT_IMAGE_URL) protoSize += Sizer.tagSize(1) + Sizer.stringSize(imageUrl)
        var unknownSize = 0
        for (entry in unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        return protoSize + unknownSize
    }

    fun copy(block: (ItemDecorationCircle.Builder) -> Unit): ItemDecorationCircle {
        val builder = newBuilder()
        block.invoke(builder)
        return builder.build()
    }

    fun newBuilder(): ItemDecorationCircle.Builder = ItemDecorationCircle.Builder()
            .imageUrl(this@ItemDecorationCircle.imageUrl)
            .unknownFields(this@ItemDecorationCircle.unknownFields)

    fun encode(): ByteArray = this.protoMarshal()

    class Builder {
        var imageUrl: String = ""
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun imageUrl(imageUrl: String?) = apply { this.imageUrl = imageUrl ?: "" }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): ItemDecorationCircle = ItemDecorationCircle().apply {
            this.imageUrl = this@Builder.imageUrl
            this.unknownFields = this@Builder.unknownFields
        }
    }

    companion object : Message.Companion<ItemDecorationCircle> {

        @JvmField val DEFAULT_IMAGE_URL = ""

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemDecorationCircle {
            var imageUrl: String = DEFAULT_IMAGE_URL
            loop@ while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    0 -> break@loop
                    10 -> imageUrl = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
            return ItemDecorationCircle.Builder()
                    .imageUrl(imageUrl)
                    .unknownFields(protoUnmarshal.unknownFields()).build()
        }

        @JvmStatic
        fun decode(arr: ByteArray): ItemDecorationCircle = protoUnmarshal(arr)

        fun with(block: ItemDecorationCircle.Builder.() -> Unit) = ItemDecorationCircle().copy(block)
    }
}
