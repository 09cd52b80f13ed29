/*
 * Holds a cart checkout item as a protobuf message with two string fields, id and checksum, plus
 * any unrecognized fields kept from decoding. Instances come from Builder, either directly,
 * through copy on an existing message or through the companion's with, and the private setters
 * keep a built message unchanged. Encoding goes through protoMarshalImpl, which writes only fields
 * that differ from their defaults, and protoSizeImpl makes the same checks. Decoding reads tags in
 * a loop until tag 0, then passes the collected values to a Builder.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class CartCheckoutOpenRequestItem : Message<CartCheckoutOpenRequestItem>, Serializable {
    var id: String = ""
        private set
    var checksum: String = ""
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    class Builder {
        var id: String = CartCheckoutOpenRequestItem.DEFAULT_ID
        var checksum: String = CartCheckoutOpenRequestItem.DEFAULT_CHECKSUM
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument resets the field to its default rather than storing null, so a built
         * message never holds a null id.
         */
        fun id(value: String?) = apply { this.id = value ?: CartCheckoutOpenRequestItem.DEFAULT_ID }

        fun checksum(value: String?) =
                apply { this.checksum = value ?: CartCheckoutOpenRequestItem.DEFAULT_CHECKSUM }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): CartCheckoutOpenRequestItem {
            val item = CartCheckoutOpenRequestItem()
            item.id = id
            item.checksum = checksum
            item.unknownFields = unknownFields
            return item
        }
    }

    /**
     * The Builder starts with this message's values, so any field the block leaves alone carries
     * over, and the receiver itself stays unchanged.
     */
    fun copy(block: Builder.() -> Unit): CartCheckoutOpenRequestItem {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun newBuilder(): Builder = Builder().id(id).checksum(checksum).unknownFields(unknownFields)

    fun encode(): ByteArray = protoMarshal()

    // Unknown fields are part of both equality and the hash
    override fun equals(other: Any?): Boolean =
            other is CartCheckoutOpenRequestItem && id == other.id && checksum == other.checksum &&
                    unknownFields == other.unknownFields

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + checksum.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    override operator fun plus(other: CartCheckoutOpenRequestItem?): CartCheckoutOpenRequestItem = protoMergeImpl(other)

    /**
     * Fields of other replace this message's fields. Unknown fields are combined, and other's
     * entry wins when both hold the same field number. A null other returns this unchanged.
     */
    fun CartCheckoutOpenRequestItem.protoMergeImpl(other: CartCheckoutOpenRequestItem?): CartCheckoutOpenRequestItem =
            other?.copy { unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields } ?: this

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun CartCheckoutOpenRequestItem.protoMarshalImpl(protoMarshal: Marshaller) {
        // A field equal to its default is skipped, so an empty id writes nothing and decodes back
        // as the default. Tag 10 is field 1 with the length-delimited wire type, and 18 is field
        // 2.
        if (id != DEFAULT_ID) {
            protoMarshal.writeTag(10).writeString(id)
        }
        if (checksum != DEFAULT_CHECKSUM) {
            protoMarshal.writeTag(18).writeString(checksum)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override val protoSize: Int
        get() = this.protoSizeImpl()

    fun CartCheckoutOpenRequestItem.protoSizeImpl(): Int {
        var size = 0
        if (id != DEFAULT_ID) {
            // These default checks match the marshaller's, so the computed size matches the bytes
            // actually written.
            size += Sizer.tagSize(1) + Sizer.stringSize(id)
        }
        if (checksum != DEFAULT_CHECKSUM) {
            size += Sizer.tagSize(2) + Sizer.stringSize(checksum)
        }
        var unknownSize = 0
        for (entry in unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        return size + unknownSize
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CartCheckoutOpenRequestItem =
            Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<CartCheckoutOpenRequestItem> {
        @JvmField
        var DEFAULT_ID: String = ""
        @JvmField
        var DEFAULT_CHECKSUM: String = ""

        @JvmStatic
        fun decode(arr: ByteArray): CartCheckoutOpenRequestItem = CartCheckoutOpenRequestItem.protoUnmarshal(arr)

        fun with(block: CartCheckoutOpenRequestItem.Builder.() -> Unit) =
                CartCheckoutOpenRequestItem().copy(block)

        // The loop reads tags until readTag returns 0. A field that appears twice keeps its last
        // value, and the unmarshaller collects unrecognized tags and attaches them to the built
        // message.
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CartCheckoutOpenRequestItem {
            var id = ""
            var checksum = ""

            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return CartCheckoutOpenRequestItem.Builder().id(id).checksum(checksum)
                            .unknownFields(protoUnmarshal.unknownFields()).build()
                    10 -> id = protoUnmarshal.readString()
                    18 -> checksum = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
