/*
 * Represents a fee with a name, an amount and an id as a protobuf message, and converts it to and
 * from the wire format. Outside code cannot assign the fields; values come in only through
 * Builder, which copy, newBuilder, with and the decoder all use. Encoding and size calculation
 * both skip any field equal to its companion default, so such a field costs no bytes and decodes
 * back to the default. Tags the decoder does not recognise are kept in unknownFields and written
 * out again on encode, so they survive a decode and re-encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class QuadpayFee : Message<QuadpayFee>, Serializable {
    var name: String = ""
        private set

    var amount: Int = 0
        private set

    var uniqueId: String = ""
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * The copy starts from the argument's builder, so every known field comes from the argument,
     * defaults included: merging in a fee whose amount is 0 sets amount to 0 rather than keeping
     * this one's value. Where both maps of unknown fields share a key, the argument's entry
     * replaces this one's.
     */
    override operator fun plus(fee: QuadpayFee?): QuadpayFee = protoMergeImpl(fee)

    fun QuadpayFee.protoMergeImpl(fee: QuadpayFee?): QuadpayFee {
        if (fee == null) return this

        // The other message's fields win; unknown fields of both are kept
        return fee.copy {
            unknownFields = this@protoMergeImpl.unknownFields + fee.unknownFields
        } ?: this
    }

    /**
     * Starts from a builder holding this instance's values, so the block only needs to set the
     * fields it changes, and this instance itself is not modified.
     */
    fun copy(block: QuadpayFee.Builder.() -> Unit): QuadpayFee = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Must stay in step with protoMarshalImpl: a field counted here must be written there under
     * the same default check, or the reported size will not match the bytes written.
     */
    fun QuadpayFee.protoSizeImpl(): Int {
        val _hasNameSize = if (name != QuadpayFee.DEFAULT_NAME) {
            Sizer.tagSize(1) + Sizer.stringSize(name)
        } else {
            0
        }
        val _hasAmountSize = if (amount != QuadpayFee.DEFAULT_AMOUNT) {
            Sizer.tagSize(2) + Sizer.uInt32Size(amount)
        } else {
            0
        }
        val _hasUniqueIdSize = if (uniqueId != QuadpayFee.DEFAULT_UNIQUE_ID) {
            Sizer.tagSize(3) + Sizer.stringSize(uniqueId)
        } else {
            0
        }
        // Each unknown field adds the size it reports for itself.
        val transientSize = unknownFields.entries.fold(0) {
                acc, (_, unknownField) ->
            acc + unknownField.size()
        }
        return _hasNameSize + _hasAmountSize + _hasUniqueIdSize + transientSize
    }

    /**
     * Unknown fields take part, so two fees with equal known fields but different unrecognised
     * tags are not equal; hashCode combines the same four values.
     */
    override fun equals(other: Any?): Boolean = other is QuadpayFee
            && name == other.name
            && amount == other.amount
            && uniqueId == other.uniqueId
            && unknownFields == other.unknownFields

    override fun hashCode(): Int = ((name.hashCode() * 31 + amount.hashCode()) * 31 + uniqueId.hashCode()) * 31 + unknownFields.hashCode()

    fun newBuilder() = Builder().name(this.name).amount(this.amount).uniqueId(this.uniqueId).unknownFields(this.unknownFields)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun QuadpayFee.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tags are (field number << 3) | wire type
        if (name != QuadpayFee.DEFAULT_NAME) {
            // 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2.
            protoMarshal.writeTag(10).writeString(this.name)
        }
        if (amount != QuadpayFee.DEFAULT_AMOUNT) {
            // 16 is field 2 with wire type 0 (varint): (2 << 3) | 0.
            protoMarshal.writeTag(16).writeUInt32(this.amount)
        }
        if (uniqueId != QuadpayFee.DEFAULT_UNIQUE_ID) {
            // 26 is field 3, length-delimited: (3 << 3) | 2.
            protoMarshal.writeTag(26).writeString(this.uniqueId)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): QuadpayFee = Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<QuadpayFee> {
        const val DEFAULT_AMOUNT: Int = 0

        @JvmField
        var DEFAULT_NAME: String = ""

        @JvmField
        var DEFAULT_UNIQUE_ID: String = ""

        @JvmStatic
        fun decode(arr: ByteArray): QuadpayFee = protoUnmarshal(arr)

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): QuadpayFee {
            var name: String = ""
            var amount: Int = 0
            var uniqueId: String = ""

            // Loops until readTag gives 0, which ends the message and builds the result. A field
            // that appears more than once keeps the last value read. Any other tag is passed to
            // unknownField, and what was gathered is fetched through unknownFields() when the
            // result is built.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                            .name(name)
                            .amount(amount)
                            .uniqueId(uniqueId)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()

                    10 -> name = protoUnmarshal.readString()

                    16 -> amount = protoUnmarshal.readUInt32()

                    26 -> uniqueId = protoUnmarshal.readString()

                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        override fun protoUnmarshal(arr: ByteArray) = super.protoUnmarshal(arr)

        // Builds from an all-default instance, so any field the block leaves unset keeps its
        // default.
        fun with(block: Builder.() -> Unit): QuadpayFee = QuadpayFee().copy(block)
    }

    class Builder {
        var name: String = QuadpayFee.DEFAULT_NAME

        var amount: Int = QuadpayFee.DEFAULT_AMOUNT

        var uniqueId: String = QuadpayFee.DEFAULT_UNIQUE_ID

        /** Map of unknown fields in the object.  */
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * A null argument resets the field to its default instead of being stored; amount and
         * uniqueId behave the same way.
         */
        fun name(name: String?) = apply {
            this.name = name ?: QuadpayFee.DEFAULT_NAME
        }

        fun amount(amount: Int?) = apply {
            this.amount = amount ?: QuadpayFee.DEFAULT_AMOUNT
        }

        fun uniqueId(uniqueId: String?) = apply {
            this.uniqueId = uniqueId ?: QuadpayFee.DEFAULT_UNIQUE_ID
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        /**
         * Each call returns a new instance, so the builder can be changed and built again without
         * affecting fees built earlier.
         */
        fun build(): QuadpayFee {
            val fee = QuadpayFee()
            fee.name = name
            fee.amount = amount
            fee.uniqueId = uniqueId
            fee.unknownFields = unknownFields
            return fee
        }
    }
}
