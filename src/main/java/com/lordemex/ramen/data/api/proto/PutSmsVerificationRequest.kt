/*
 * Holds a protobuf request with one string, phoneNumber, in field 1 plus any unknown fields, and
 * converts it to and from the wire format. Values are set only through Builder: fresh via with, or
 * seeded from an instance via newBuilder and copy. The companion's protoUnmarshal decodes,
 * protoMarshalImpl encodes, and protoSizeImpl counts the same bytes, since both skip a phone
 * number equal to DEFAULT_PHONE_NUMBER.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * PutSmsVerificationRequest
 */
class PutSmsVerificationRequest : Message<PutSmsVerificationRequest>, Serializable {
    /** SMS送信先の電話番号 */
    var phoneNumber: String = DEFAULT_PHONE_NUMBER
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    class Builder {
        var phoneNumber: String = DEFAULT_PHONE_NUMBER
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /** SMS送信先の電話番号 */
        fun phoneNumber(phoneNumber: String?) = apply {
            // A null argument maps to DEFAULT_PHONE_NUMBER, so a built instance never holds null.
            this.phoneNumber = phoneNumber ?: DEFAULT_PHONE_NUMBER
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        /** Build a new instance. */
        fun build() = PutSmsVerificationRequest().also {
            it.phoneNumber = phoneNumber
            it.unknownFields = unknownFields
        }
    }

    fun copy(block: Builder.() -> Unit): PutSmsVerificationRequest = newBuilder().also(block).build()

    fun newBuilder(): Builder = Builder().also {
        it.phoneNumber(phoneNumber)
        it.unknownFields(unknownFields)
    }

    override operator fun plus(other: PutSmsVerificationRequest?): PutSmsVerificationRequest = protoMergeImpl(other)

    companion object : Message.Companion<PutSmsVerificationRequest> {
        // Encoding and sizing compare against this value each time they run, so a phone number
        // equal to it is left out of the output.
        @JvmField var DEFAULT_PHONE_NUMBER: String = ""

        /** Decode a [PutSmsVerificationRequest] from the [arr]. */
        @JvmStatic
        fun decode(arr: ByteArray): PutSmsVerificationRequest = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PutSmsVerificationRequest {
            // If field 1 never appears the phone number keeps this starting value; if it appears
            // more than once, each readString overwrites the last, so the final one wins.
            var phoneNumber = ""
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Tag 0 ends decoding and builds the result; tag 10 is field 1 with the
                    // length-delimited wire type, and other tags go to unknownField.
                    0 -> return Builder().phoneNumber(phoneNumber).unknownFields(protoUnmarshal.unknownFields()).build()
                    10 -> phoneNumber = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /** Build a new instance. */
        fun with(block: Builder.() -> Unit): PutSmsVerificationRequest = Builder().also(block).build()
    }

    /** Encode the current instance to a byte array. */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Ignores this instance's contents and returns a new message decoded by the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PutSmsVerificationRequest = Companion.protoUnmarshal(protoUnmarshal)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override val protoSize: Int
        get() = protoSizeImpl()

    fun PutSmsVerificationRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // Skipping the default keeps the output in step with protoSizeImpl, which applies the same
        // test.
        if (phoneNumber != DEFAULT_PHONE_NUMBER) {
            protoMarshal.writeTag(10).writeString(phoneNumber)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Only the unknown fields are merged; the phone number comes from the other message.
    fun PutSmsVerificationRequest.protoMergeImpl(other: PutSmsVerificationRequest?): PutSmsVerificationRequest =
            other?.copy {
                // A null other returns this as is; in the combined unknown-field map, an entry of
                // other replaces one of this with the same field number.
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            } ?: this

    fun PutSmsVerificationRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (phoneNumber != DEFAULT_PHONE_NUMBER) {
            // Adds field 1's tag size and the string's size only when the encoder would write
            // them.
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(phoneNumber)
        }
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    override fun equals(other: Any?): Boolean =
            other is PutSmsVerificationRequest &&
                    other.phoneNumber == phoneNumber &&
                    other.unknownFields == unknownFields

    /**
     * Uses the same two properties equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int = 31 * phoneNumber.hashCode() + unknownFields.hashCode()
}
