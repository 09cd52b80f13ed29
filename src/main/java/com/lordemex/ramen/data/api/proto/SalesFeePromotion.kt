/*
 * Holds a protobuf message with a string in field 1 and an int32 in field 2, and reads and writes
 * it through pbandk's Marshaller and Unmarshaller. A field equal to its default is left out of
 * both the size count and the written bytes. Fields the reader does not recognise are kept in
 * unknownFields and written back out after the known ones. The Builder takes nullable values and
 * turns a null into the default.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Message
import pbandk.Marshaller
import pbandk.Unmarshaller

data class SalesFeePromotion(
    val expireDate: String = DEFAULT_EXPIRE_DATE,
    val remainingNumber: Int = DEFAULT_REMAINING_NUMBER,
    val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : Message<SalesFeePromotion>, Serializable {
    constructor(expireDate: String, remainingNumber: Int) : this(expireDate, remainingNumber, emptyMap())

    override operator fun plus(other: SalesFeePromotion?) = protoMergeImpl(this, other)

    /**
     * Computed once when the instance is built. Because every field is a val, the value cannot
     * drift from the field contents.
     */
    override val protoSize: Int = protoSizeImpl(this)

    override fun protoMarshal(marshaller: pbandk.Marshaller) = protoMarshalImpl(this, marshaller)

    companion object : Message.Companion<SalesFeePromotion> {

        const val DEFAULT_REMAINING_NUMBER: Int = 0

        @JvmField
        val DEFAULT_EXPIRE_DATE: String = ""

        override fun protoUnmarshal(protoUnmarshal: pbandk.Unmarshaller): SalesFeePromotion {
            var expireDate = DEFAULT_EXPIRE_DATE
            var remainingNumber = DEFAULT_REMAINING_NUMBER

            while (true) {
                // Each tag packs the field number with the wire type: 10 is field 1,
                // length-delimited (1 shl 3 or 2), and 16 is field 2, varint (2 shl 3 or 0). A tag
                // of 0 ends the loop and builds the message.
                when (protoUnmarshal.readTag()) {
                    0 -> return SalesFeePromotion(expireDate, remainingNumber, protoUnmarshal.unknownFields())
                    10 -> expireDate = protoUnmarshal.readString()
                    // If a field number repeats in the input, the later value overwrites the
                    // earlier one.
                    16 -> remainingNumber = protoUnmarshal.readInt32()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray): SalesFeePromotion = protoUnmarshal(arr)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = SalesFeePromotion.protoUnmarshal(protoUnmarshal)

    fun protoSizeImpl(message: SalesFeePromotion): Int {
        return run {
            var protoSize = 0
            // For example, expireDate "abc" adds 1 tag byte, 1 length byte and 3 data bytes, for 5
            // in total.
            if (message.expireDate != com.lordemex.ramen.data.api.proto.SalesFeePromotion.Companion.DEFAULT_EXPIRE_DATE) protoSize += pbandk.Sizer.tagSize(1) + pbandk.Sizer.stringSize(message.expireDate)
            // A remainingNumber of 5 adds 2 bytes. A negative int32 is sign-extended to a 10-byte
            // varint.
            if (message.remainingNumber != com.lordemex.ramen.data.api.proto.SalesFeePromotion.Companion.DEFAULT_REMAINING_NUMBER) protoSize += pbandk.Sizer.tagSize(2) + pbandk.Sizer.int32Size(message.remainingNumber)
            message.unknownFields.forEach { (_, v) -> protoSize += v.size() }
            protoSize
        }
    }

    fun protoMarshalImpl(message: SalesFeePromotion, protoMarshal: Marshaller) {
        run {
            // Each check here must match its counterpart in protoSizeImpl, or protoSize will not
            // equal the number of bytes written.
            if (message.expireDate != com.lordemex.ramen.data.api.proto.SalesFeePromotion.Companion.DEFAULT_EXPIRE_DATE) protoMarshal.writeTag(10).writeString(message.expireDate)
            if (message.remainingNumber != com.lordemex.ramen.data.api.proto.SalesFeePromotion.Companion.DEFAULT_REMAINING_NUMBER) protoMarshal.writeTag(16).writeInt32(message.remainingNumber)
            if (message.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(message.unknownFields)
        }
    }

    /**
     * Known fields come wholly from other, even where other holds defaults. Only unknown fields are
     * combined, and on a shared field number the entry from other wins. A null other returns base.
     */
    fun protoMergeImpl(base: SalesFeePromotion, other: SalesFeePromotion?): SalesFeePromotion {
        return other?.copy(unknownFields = base.unknownFields + other.unknownFields) ?: base
    }

    fun encode(): ByteArray = protoMarshal()

    /**
     * Copies every field, including unknownFields, so calling build() without changes gives a
     * message equal to this one.
     */
    fun newBuilder() = Builder()
        .expireDate(expireDate)
        .remainingNumber(remainingNumber)
        .unknownFields(unknownFields)

    class Builder {
        var expireDate: String = DEFAULT_EXPIRE_DATE
        var remainingNumber: Int = DEFAULT_REMAINING_NUMBER
        var unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()

        // A null resets to the default, so field 1 is then left out when the message is encoded.
        fun expireDate(expireDate: String?) = apply { this.expireDate = expireDate ?: DEFAULT_EXPIRE_DATE }
        fun remainingNumber(remainingNumber: Int?) = apply { this.remainingNumber = remainingNumber ?: DEFAULT_REMAINING_NUMBER }
        fun unknownFields(unknownFields: Map<Int, pbandk.UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build() = SalesFeePromotion(
            expireDate,
            remainingNumber,
            unknownFields
        )
    }
}
