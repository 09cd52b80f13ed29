/*
 * Holds two integer amounts as an immutable protobuf message and converts it to and from the wire
 * format through the panpanini Marshaller and Unmarshaller. Instances are filled only through
 * Builder, whose build writes the privately settable fields; copy and the companion's with run a
 * Builder block over the current or a default instance. Encoding writes a field only when it
 * differs from its default, and protoSizeImpl repeats those checks to predict the byte count.
 * Decoding in the companion reads tags until it meets tag 0 and keeps unrecognised fields, so
 * re-encoding carries them along.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.InputStream
import java.io.Serializable

class UpdateCardVerificationRequest : Message<UpdateCardVerificationRequest>, Serializable {

    var amount1: Int = 0
        private set

    var amount2: Int = 0
        private set

    /**
     * Fields read under tags this class does not know, keyed by field number; they are written
     * back as they are on encode and counted by protoSizeImpl.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set


    /**
     * Starts from a Builder preloaded with this instance's values, so the block only sets what
     * changes; the receiver itself is left as it was.
     */
    fun copy(block: Builder.() -> Unit): UpdateCardVerificationRequest = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean =
            other is UpdateCardVerificationRequest &&
                    amount1 == other.amount1 && amount2 == other.amount2 &&
                    unknownFields == other.unknownFields


    override val protoSize: Int get() = protoSizeImpl(this)

    /**
     * Combines the same three properties that equals compares, with multiplier 31, so equal
     * messages get equal hashes.
     */
    override fun hashCode(): Int {
        var result = amount1.hashCode()
        result = result * 31 + amount2.hashCode()
        return result * 31 + unknownFields.hashCode()
    }


    fun newBuilder(): Builder = Builder().amount1(amount1).amount2(amount2).unknownFields(unknownFields)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    fun protoMarshalImpl(message: UpdateCardVerificationRequest, protoMarshal: Marshaller) {
        // Tag 8 is field 1 with wire type 0 (varint), since 1 << 3 | 0 = 8, and tag 16 is field 2
        // the same way; a zero amount is omitted, and decoding then falls back to 0.
        if (message.amount1 != DEFAULT_AMOUNT1) protoMarshal.writeTag(8).writeInt32(message.amount1)
        if (message.amount2 != DEFAULT_AMOUNT2) protoMarshal.writeTag(16).writeInt32(message.amount2)
        if (message.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(message.unknownFields)
    }

    /**
     * Takes request's amounts as they are, even when 0, and joins both unknown-field maps with
     * request's entry winning on a shared key; a null request returns this message itself.
     */
    fun protoMergeImpl(message: UpdateCardVerificationRequest, request: UpdateCardVerificationRequest?): UpdateCardVerificationRequest { return request?.copy { unknownFields = message.unknownFields + request.unknownFields } ?: message }

    fun protoSizeImpl(message: UpdateCardVerificationRequest): Int {
        var protoSize = 0
        // Must test the same conditions as protoMarshalImpl so the size matches the bytes written;
        // for amount1 = 5 and amount2 = 0 only tagSize(1) plus int32Size(5) is counted.
        if (message.amount1 != DEFAULT_AMOUNT1) protoSize += Sizer.tagSize(1) + Sizer.int32Size(message.amount1)
        if (message.amount2 != DEFAULT_AMOUNT2) protoSize += Sizer.tagSize(2) + Sizer.int32Size(message.amount2)
        message.unknownFields.forEach { (_, v) -> protoSize += v.size() }
        return protoSize
    }

    override fun protoUnmarshal(inputStream: InputStream): UpdateCardVerificationRequest = super.protoUnmarshal(inputStream)

    override operator fun plus(request: UpdateCardVerificationRequest?): UpdateCardVerificationRequest = protoMergeImpl(this, request)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(arr: ByteArray): UpdateCardVerificationRequest = super.protoUnmarshal(arr)

    /**
     * The decoding loop lives in the companion, so both entry points share it.
     */
    override fun protoUnmarshal(unmarshaller: Unmarshaller): UpdateCardVerificationRequest = Companion.protoUnmarshal(unmarshaller)

    class Builder {
        var amount1: Int = DEFAULT_AMOUNT1
        var amount2: Int = DEFAULT_AMOUNT2
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun amount1(amount1: Int?): Builder {
            // A null argument resets the field to its default rather than being stored.
            this.amount1 = amount1 ?: DEFAULT_AMOUNT1
            return this
        }

        fun amount2(amount2: Int?): Builder {
            this.amount2 = amount2 ?: DEFAULT_AMOUNT2
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }


        fun build(): UpdateCardVerificationRequest {
            // The private setters are reachable here because Builder is nested inside the message
            // class.
            val result = UpdateCardVerificationRequest()
            result.amount1 = this.amount1
            result.amount2 = this.amount2
            result.unknownFields = this.unknownFields
            return result
        }
    }

    companion object : Message.Companion<UpdateCardVerificationRequest> {
        @JvmField
        val DEFAULT_AMOUNT1 = 0
        @JvmField
        val DEFAULT_AMOUNT2 = 0

        @JvmStatic
        fun decode(arr: ByteArray): UpdateCardVerificationRequest = protoUnmarshal(arr)

        override fun protoUnmarshal(arr: ByteArray): UpdateCardVerificationRequest = super.protoUnmarshal(arr)

        override fun protoUnmarshal(unmarshaller: Unmarshaller): UpdateCardVerificationRequest {
            var amount1 = 0
            var amount2 = 0
            // Runs until readTag gives 0, which ends the message; a repeated tag overwrites the
            // earlier value, so the last one wins, and any other tag goes to unknownField to be
            // kept.
            while (true) {
                when (unmarshaller.readTag()) {
                    8 -> amount1 = unmarshaller.readInt32()
                    16 -> amount2 = unmarshaller.readInt32()
                    0 -> return Builder().amount1(amount1).amount2(amount2).unknownFields(unmarshaller.unknownFields()).build()
                    else -> unmarshaller.unknownField()
                }
            }
        }

        /**
         * Every field the block does not set keeps its default.
         */
        fun with(block: Builder.() -> Unit): UpdateCardVerificationRequest = UpdateCardVerificationRequest().copy(block)
    }
}
