/*
 * Models a protobuf message with a string id (field 1), an int32 amount (field 2), a string
 * signature (field 3), and any unrecognised fields it received. Outside code cannot set the
 * properties. New instances come from Builder, from newBuilder/copy, or from the companion's
 * protoUnmarshal, which reads tags until it gets 0. Marshalling and sizing leave out any field
 * equal to its default, so such a field decodes back to that same default. Merging with plus keeps
 * the other message's fields and combines the unknown fields of both.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class SalesTax : Message<SalesTax>, Serializable {

    /**
     * Only Builder.build assigns these properties, so an instance cannot be changed after it is
     * built.
     */
    var id: String = ""
        private set

    var amount: Int = 0
        private set

    var signature: String = ""
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    companion object : Message.Companion<SalesTax> {

        const val DEFAULT_AMOUNT: Int = 0

        /**
         * Builder and the marshal and size checks read these defaults to decide which fields to
         * leave out.
         */
        @JvmField
        var DEFAULT_ID: String = ""

        @JvmField
        var DEFAULT_SIGNATURE: String = ""

        override fun protoUnmarshal(u: Unmarshaller): SalesTax {
            var amount: Int = DEFAULT_AMOUNT
            var id: String = ""
            var signature: String = ""
            while (true) {
                // A tag holds the field number shifted left by three, plus the wire type: id is
                // 1<<3|2 = 10, amount is 2<<3|0 = 16, and signature is 3<<3|2 = 26.
                val tag = u.readTag()
                if (tag == 0) break
                when (tag) {
                    10 -> id = u.readString()
                    16 -> amount = u.readInt32()
                    26 -> signature = u.readString()
                    else -> u.unknownField()
                }
            }
            return Builder()
                .id(id)
                .amount(amount)
                .signature(signature)
                .unknownFields(u.unknownFields())
                .build()
        }

        @JvmStatic
        fun decode(bytes: ByteArray) = SalesTax.protoUnmarshal(bytes)

        /**
         * The result starts from an all-default instance and then applies builderAction.
         */
        fun with(builderAction: Builder.() -> Unit) = SalesTax().copy(builderAction)
    }

    fun encode(): ByteArray = protoMarshal()

    class Builder {

        var id: String = DEFAULT_ID

        var amount: Int = DEFAULT_AMOUNT

        var signature: String = DEFAULT_SIGNATURE

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // A null argument resets the field to its default rather than leaving it as it was.
        fun id(id: String?) = apply { this.id = id ?: DEFAULT_ID }

        fun amount(amount: Int?) = apply { this.amount = amount ?: DEFAULT_AMOUNT }

        fun signature(signature: String?) = apply { this.signature = signature ?: DEFAULT_SIGNATURE }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) =
            apply { this.unknownFields = unknownFields }

        fun build(): SalesTax = SalesTax().also {
            it.id = this.id
            it.amount = this.amount
            it.signature = this.signature
            it.unknownFields = this.unknownFields
        }
    }

    fun newBuilder(): Builder = Builder()
        .id(this.id)
        .amount(this.amount)
        .signature(this.signature)
        .unknownFields(this.unknownFields)

    fun copy(builderAction: Builder.() -> Unit) = newBuilder().apply(builderAction).build()

    override fun equals(other: Any?): Boolean =
        other is SalesTax && id == other.id && amount == other.amount && signature == other.signature && unknownFields == other.unknownFields

    override fun hashCode(): Int =
        ((id.hashCode() * 31 + amount.hashCode()) * 31 + signature.hashCode()) * 31 + unknownFields.hashCode()

    override fun protoMarshal(m: Marshaller) = protoMarshalImpl(m)

    fun SalesTax.protoMarshalImpl(m: Marshaller) {
        if (id != DEFAULT_ID) m.writeTag(10).writeString(id)
        if (amount != DEFAULT_AMOUNT) m.writeTag(16).writeInt32(amount)
        if (signature != DEFAULT_SIGNATURE) m.writeTag(26).writeString(signature)
        // Unknown fields are written after the known ones.
        if (unknownFields.isNotEmpty()) m.writeUnknownFields(unknownFields)
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun SalesTax.protoSizeImpl(): Int {
        var protoSize = 0
        // Every branch here mirrors a condition in protoMarshalImpl, so protoSize matches the
        // number of bytes written.
        if (id != DEFAULT_ID) protoSize += Sizer.tagSize(1) + Sizer.stringSize(id)
        if (amount != DEFAULT_AMOUNT) protoSize += Sizer.tagSize(2) + Sizer.int32Size(amount)
        if (signature != DEFAULT_SIGNATURE) protoSize += Sizer.tagSize(3) + Sizer.stringSize(signature)
        // An empty map adds 0 to the size.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    override operator fun plus(other: SalesTax?): SalesTax = protoMergeImpl(other)

    // The other message wins; a null other leaves this one unchanged.
    fun SalesTax.protoMergeImpl(other: SalesTax?): SalesTax = other?.copy {
        // If both messages hold the same unknown field number, the entry from other is kept.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    override fun protoUnmarshal(u: Unmarshaller): SalesTax = Companion.protoUnmarshal(u)
}
