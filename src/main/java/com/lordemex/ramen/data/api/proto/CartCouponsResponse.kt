/*
 * Holds one protobuf string field plus any unrecognised fields, and converts it to and from the
 * wire format through the jp.co.panpanini Marshaller and Unmarshaller. Decoding reads tags into a
 * local variable, then fills a Builder. Encoding writes the string only when it differs from the
 * default, then writes the unknown fields. Both properties have private setters, so they are set
 * only through Builder.build, and copy and plus return new instances instead of changing this one.
 * protoSizeImpl must count exactly what protoMarshalImpl writes.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class CartCouponsResponse : Message<CartCouponsResponse>, Serializable {

    var secondItemDiscountString: String = ""
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Seeds a Builder with this instance's values, so the block changes only what it assigns.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    companion object : Message.Companion<CartCouponsResponse> {

        @JvmField
        var DEFAULT_SECOND_ITEM_DISCOUNT_STRING: String = ""

        // Starts from a default instance, so any field the block leaves alone keeps its default.
        fun with(block: Builder.() -> Unit) = CartCouponsResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CartCouponsResponse {
            var secondItemDiscountString: String = ""

            while (true) {
                when (protoUnmarshal.readTag()) {
                    // The loop ends only on a tag of 0.
                    0 -> break
                    // 10 is field number 1 with wire type 2 (length-delimited), that is (1 shl 3)
                    // or 2; if the field appears twice, the last value wins.
                    10 -> secondItemDiscountString = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }

            // The reader collects the skipped fields during the loop, so they are fetched only
            // after it ends.
            return Builder()
                .secondItemDiscountString(secondItemDiscountString)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }

        @JvmStatic
        fun decode(arr: ByteArray): CartCouponsResponse = protoUnmarshal(arr)
    }

    fun encode(): ByteArray = protoMarshal()

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CartCouponsResponse = Companion.protoUnmarshal(protoUnmarshal)

    fun CartCouponsResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // A value equal to the default, such as an empty string, writes nothing, and decoding
        // those bytes gives the same default back.
        if (secondItemDiscountString != CartCouponsResponse.DEFAULT_SECOND_ITEM_DISCOUNT_STRING) {
            protoMarshal.writeTag(10).writeString(secondItemDiscountString)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override operator fun plus(other: CartCouponsResponse?): CartCouponsResponse = protoMergeImpl(other)

    // Merging returns a copy of the other message, with the unknown fields of both messages combined
    fun CartCouponsResponse.protoMergeImpl(other: CartCouponsResponse?): CartCouponsResponse = when {
        other == null -> this
        else -> other.copy {
            // With map plus, when both maps hold the same field number, the other message's entry
            // replaces this one's.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        }
    }

    override val protoSize: Int get() = protoSizeImpl()

    fun CartCouponsResponse.protoSizeImpl(): Int {
        var _pps = 0
        if (secondItemDiscountString != CartCouponsResponse.DEFAULT_SECOND_ITEM_DISCOUNT_STRING) {
            // Counts field 1's tag plus the length-prefixed string, matching what protoMarshalImpl
            // writes for tag 10.
            _pps += Sizer.tagSize(1) + Sizer.stringSize(secondItemDiscountString)
        }
        _pps += unknownFields.entries.sumBy { (_, field) ->
            field.size()
        }
        return _pps
    }

    // Equality and the hash both cover the message field and the unknown fields
    override fun equals(other: Any?): Boolean =
        other is CartCouponsResponse && secondItemDiscountString == other.secondItemDiscountString &&
            unknownFields == other.unknownFields

    override fun hashCode(): Int = secondItemDiscountString.hashCode() * 31 + unknownFields.hashCode()

    class Builder {
        var secondItemDiscountString: String = CartCouponsResponse.DEFAULT_SECOND_ITEM_DISCOUNT_STRING
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // A null argument falls back to the default instead of being stored.
        fun secondItemDiscountString(secondItemDiscountString: String?) = apply { this.secondItemDiscountString = secondItemDiscountString ?: CartCouponsResponse.DEFAULT_SECOND_ITEM_DISCOUNT_STRING }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        // Builder is nested, so it can use the private setters; build is how a filled instance
        // gets made.
        fun build() = CartCouponsResponse().also {
            it.secondItemDiscountString = secondItemDiscountString
            it.unknownFields = unknownFields
        }
    }

    fun newBuilder() =
        Builder().secondItemDiscountString(secondItemDiscountString).unknownFields(unknownFields)

}
