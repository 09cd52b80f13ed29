/*
 * Carries a price-drop update as a protobuf message with an int32 at field 1 and a bool at field
 * 2, and encodes and decodes it with the jp.co.panpanini marshalling library. Values are fixed
 * once built: Builder holds mutable copies, newBuilder and copy seed it from an existing instance,
 * and with starts from an all-default one. The companion's protoUnmarshal reads tags until 0,
 * collects unrecognised fields, and hands everything to Builder. protoMarshalImpl writes only the
 * fields that differ from their defaults, and protoSizeImpl applies the same test so the reported
 * size matches the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.InputStream
import java.io.Serializable

class UpdateItemPriceDropRequest: Message<UpdateItemPriceDropRequest>, Serializable {

    var droppedPrice: Int = DEFAULT_DROPPED_PRICE
        private set

    var isSuggestedPrice: Boolean = DEFAULT_IS_SUGGESTED_PRICE
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    fun copy(block: Builder.() -> Unit): UpdateItemPriceDropRequest {
        return newBuilder().apply(block).build()
    }

    companion object : Message.Companion<UpdateItemPriceDropRequest> {

        @JvmField
        val DEFAULT_DROPPED_PRICE = 0
        @JvmField
        val DEFAULT_IS_SUGGESTED_PRICE = false


        fun with(block: Builder.() -> Unit): UpdateItemPriceDropRequest {
            return UpdateItemPriceDropRequest().copy(block)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UpdateItemPriceDropRequest {
            // The locals start at the defaults, so a field absent from the input ends up as 0 or
            // false, which are the values the encoder omits.
            var droppedPrice = 0
            var isSuggestedPrice = false

            loop@ while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> break@loop
                    // Tag 8 is field 1 with varint wire type, (1 shl 3) or 0; tag 16 is field 2,
                    // (2 shl 3) or 0.
                    8 -> droppedPrice = protoUnmarshal.readInt32()
                    16 -> isSuggestedPrice = protoUnmarshal.readBool()
                    else -> protoUnmarshal.unknownField()
                }
            }

            return Builder()
                    .droppedPrice(droppedPrice)
                    .isSuggestedPrice(isSuggestedPrice)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
        }

        @JvmStatic
        fun decode(arr: ByteArray): UpdateItemPriceDropRequest = protoUnmarshal(arr)

    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    /**
     * Two instances are equal only when both known fields and the unknown-field maps match, so a
     * decoded message with extra fields differs from one built with the same price and flag.
     */
    override fun equals(other: Any?): Boolean =
            other is UpdateItemPriceDropRequest &&
                    droppedPrice == other.droppedPrice &&
                    isSuggestedPrice == other.isSuggestedPrice &&
                    unknownFields == other.unknownFields

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun hashCode(): Int {

        var result = droppedPrice.hashCode()
        result = 31 * result + isSuggestedPrice.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder {
        return Builder()
                .droppedPrice(droppedPrice)
                .isSuggestedPrice(isSuggestedPrice)
                .unknownFields(unknownFields)
    }

    override fun protoMarshal(): ByteArray {
        return super.protoMarshal()
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun UpdateItemPriceDropRequest.protoMarshalImpl(protoMarshal: Marshaller) {

        // A price of 0 or a false flag is not written; for example, droppedPrice 0 with
        // isSuggestedPrice false and no unknown fields encodes to no bytes at all.
        if (droppedPrice != DEFAULT_DROPPED_PRICE) {
            protoMarshal.writeTag(8).writeInt32(droppedPrice)
        }
        if (isSuggestedPrice != DEFAULT_IS_SUGGESTED_PRICE) {
            protoMarshal.writeTag(16).writeBool(isSuggestedPrice)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override fun plus(other: UpdateItemPriceDropRequest?): UpdateItemPriceDropRequest = protoMergeImpl(other)

    fun UpdateItemPriceDropRequest.protoMergeImpl(other: UpdateItemPriceDropRequest?): UpdateItemPriceDropRequest {

        // Known fields come from other as they are; unknown fields are the union, with other's
        // entries winning on duplicate keys, and a null other returns this.
        return other?.copy {
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    fun UpdateItemPriceDropRequest.protoSizeImpl(): Int {

        var size = 0
        if (droppedPrice != DEFAULT_DROPPED_PRICE) {
            // This takes field number 1, not tag value 8; for example, droppedPrice 150 needs a
            // one-byte tag plus a two-byte varint, three bytes in all.
            size += Sizer.tagSize(1) + Sizer.int32Size(droppedPrice)
        }
        if (isSuggestedPrice != DEFAULT_IS_SUGGESTED_PRICE) {
            size += Sizer.tagSize(2) + Sizer.boolSize(isSuggestedPrice)
        }

        unknownFields.forEach { size += it.value.size() }
        return size
    }

    override fun protoUnmarshal(inputStream: InputStream): UpdateItemPriceDropRequest {
        return super.protoUnmarshal(inputStream)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UpdateItemPriceDropRequest {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    override fun protoUnmarshal(arr: ByteArray): UpdateItemPriceDropRequest {
        return super.protoUnmarshal(arr)
    }

    class Builder {
        var droppedPrice = DEFAULT_DROPPED_PRICE
        var isSuggestedPrice = DEFAULT_IS_SUGGESTED_PRICE
        var unknownFields = mapOf<Int, UnknownField>()

        fun droppedPrice(droppedPrice: Int?) = apply { this.droppedPrice = droppedPrice ?: DEFAULT_DROPPED_PRICE }
        fun isSuggestedPrice(isSuggestedPrice: Boolean?) = apply { this.isSuggestedPrice = isSuggestedPrice ?: DEFAULT_IS_SUGGESTED_PRICE }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * Assigns through the private setters, which the nested Builder can reach; every path that
         * creates a populated instance ends here.
         */
        fun build() = UpdateItemPriceDropRequest().also {
            it.droppedPrice = this.droppedPrice

            it.isSuggestedPrice = this.isSuggestedPrice

            it.unknownFields = this.unknownFields
        }

    }
}
