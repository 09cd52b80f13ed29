/*
 * Defines a protobuf message that holds an item id string (field 1), a nested Error message (field
 * 2) and any unrecognised fields kept from decoding. The companion's protoUnmarshal reads tags
 * until it reaches 0, then assembles the result through Builder. Sizing and encoding skip every
 * field that equals its default. Outside code cannot assign the properties directly, so changes go
 * through newBuilder or copy, which build a fresh instance.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class CartTransactionFailure : Message<CartTransactionFailure>, Serializable {
    var itemId: String = ""
        private set

    var error: Error = Error()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    companion object : Message.Companion<CartTransactionFailure> {
        @JvmField
        val DEFAULT_ERROR: Error = Error()
        @JvmField
        val DEFAULT_ITEM_ID: String = ""

        fun with(block: Builder.() -> Unit): CartTransactionFailure = CartTransactionFailure().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): CartTransactionFailure = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CartTransactionFailure {
            var itemId = ""
            var error = Error()
            while(true) {
                when(protoUnmarshal.readTag()) {
                    // Tag 0 means the input is exhausted, so the fields read so far and the
                    // unmarshaller's collected unknown fields form the result.
                    0 -> return Builder().itemId(itemId).error(error).unknownFields(protoUnmarshal.unknownFields()).build()
                    // Tag 10 is field 1 with the length-delimited wire type (1 shl 3 or 2), and
                    // tag 18 below is field 2 likewise.
                    10 -> itemId = protoUnmarshal.readString()
                    18 -> error = protoUnmarshal.readMessage(Error.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * Unknown fields take part in equality, so two messages with the same known fields but
     * different unknown fields are unequal.
     */
    override fun equals(other: Any?) : Boolean = other is CartTransactionFailure && itemId == other.itemId && error == other.error && unknownFields == other.unknownFields

    override fun hashCode() : Int = (itemId.hashCode()*31 + error.hashCode())*31 + unknownFields.hashCode()

    override operator fun plus(other: CartTransactionFailure?): CartTransactionFailure = protoMergeImpl(other)

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CartTransactionFailure = Companion.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = protoMarshal()

    /**
     * A null other returns this unchanged. Otherwise the copy starts from the other message, so
     * its item id replaces ours even when empty, while the errors are merged.
     */
    fun CartTransactionFailure.protoMergeImpl(plus: CartTransactionFailure?): CartTransactionFailure = plus?.copy {
        error = this@protoMergeImpl.error?.plus(plus.error) ?: plus.error
            // With Map plus, an entry from the other message wins when both have the same field
            // number.
            unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this

    fun CartTransactionFailure.protoSizeImpl(): Int {
        var protoSize = 0
        // Default values are left out, so an empty item id adds 0 bytes.
        if (itemId != DEFAULT_ITEM_ID) {
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.stringSize(itemId)
        }
        if (error != DEFAULT_ERROR) {
            protoSize += Sizer.tagSize(2)
            protoSize += Sizer.messageSize(error)
        }
        unknownFields.forEach { protoSize += it.value.size() }
        return protoSize
    }

    /**
     * Write order and conditions must mirror protoSizeImpl, or the computed size will not match
     * the bytes written.
     */
    fun CartTransactionFailure.protoMarshalImpl(protoMarshal: Marshaller) {
        if (itemId != DEFAULT_ITEM_ID) {
            protoMarshal.writeTag(10).writeString(itemId)
        }
        if (error != DEFAULT_ERROR) {
            protoMarshal.writeTag(18).writeMessage(error)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun newBuilder(): Builder {
        return Builder().itemId(itemId).error(error).unknownFields(unknownFields)
    }

    fun copy(block: Builder.() -> Unit): CartTransactionFailure = newBuilder().apply(block).build()

    class Builder {
        var itemId: String = DEFAULT_ITEM_ID

        var error: Error = DEFAULT_ERROR

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Passing null resets the field to its default instead of failing.
        fun itemId(itemId: String?) = apply { this.itemId = itemId ?: DEFAULT_ITEM_ID }

        fun error(error: Error?) = apply { this.error = error ?: DEFAULT_ERROR }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        // Builder can set the private setters because it is nested inside the class.
        fun build(): CartTransactionFailure {
            val failure = CartTransactionFailure()
            failure.itemId = itemId
            failure.error = error
            failure.unknownFields = unknownFields
            return failure
        }
    }
}
