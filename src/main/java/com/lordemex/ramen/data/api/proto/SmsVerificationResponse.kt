/*
 * Holds a single SmsVerification as protobuf field 1 and converts the response to and from wire
 * bytes. Callers cannot set the fields directly: copy, with and the Companion decoder all go
 * through Builder, which is the only code that sets the private setters. protoMarshalImpl and
 * protoSizeImpl skip the field under the same test against DEFAULT_SMS_VERIFICATION, so the
 * computed size matches what is written. Fields the decoder does not recognise are kept in
 * unknownFields and written back out when marshalling.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.InputStream
import java.io.Serializable

class SmsVerificationResponse : Message<SmsVerificationResponse>, Serializable {
    var smsVerification: SmsVerification = SmsVerification()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Starts a Builder from this message's current values, applies block to it and builds a new
     * instance, so this instance keeps its values.
     */
    fun copy(block: Builder.() -> Unit): SmsVerificationResponse = newBuilder().also(block).build()
    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean =
        (other is SmsVerificationResponse && smsVerification == other.smsVerification && unknownFields == other.unknownFields)

    override val protoSize: Int get() = protoSizeImpl(this)

    override fun hashCode(): Int {
        // Combines the same two fields that equals compares, using multiplier 31, so equal
        // messages always produce equal hashes.
        var result = smsVerification.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder()
        .smsVerification(smsVerification).unknownFields(unknownFields)

    override operator fun plus(other: SmsVerificationResponse?): SmsVerificationResponse = protoMergeImpl(this, other)
    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    fun protoMarshalImpl(message: SmsVerificationResponse, protoMarshal: Marshaller) {
        // A field equal to the default is left out entirely, so a default response with no unknown
        // fields encodes to an empty array.
        if (message.smsVerification != DEFAULT_SMS_VERIFICATION) {
            // Tag 10 is field 1 with the length-delimited wire type ((1 shl 3) or 2), which
            // protobuf uses for embedded messages.
            protoMarshal.writeTag(10).writeMessage(message.smsVerification)
        }
        if (message.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(message.unknownFields)
        }
    }

    // Merges on top of the other message; falls back to the given message when there is nothing to merge
    fun protoMergeImpl(message: SmsVerificationResponse, other: SmsVerificationResponse?): SmsVerificationResponse =
        other?.copy {
            // The builder starts from other, and the nested messages are merged with message's
            // value on the left; the elvis falls back to other's value.
            this.smsVerification = message.smsVerification.plus(other.smsVerification) ?: this.smsVerification
            // With map addition, other's entry wins when both messages hold an unknown field with
            // the same number.
            this.unknownFields = message.unknownFields + other.unknownFields
        } ?: message

    fun protoSizeImpl(message: SmsVerificationResponse): Int {
        var protoSize = 0
        if (message.smsVerification != DEFAULT_SMS_VERIFICATION) {
            // tagSize takes the field number 1, while the marshaller above writes the
            // already-encoded tag 10.
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.messageSize(message.smsVerification)
        }
        // Unknown fields are counted without an emptiness check, because an empty map adds 0.
        protoSize += message.unknownFields.values.sumBy { it.size() }
        return protoSize
    }

    override fun protoUnmarshal(inputStream: InputStream): SmsVerificationResponse =
        super.protoUnmarshal(inputStream)

    override fun protoUnmarshal(arr: ByteArray): SmsVerificationResponse = super.protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SmsVerificationResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    class Builder {
        var smsVerification: SmsVerification = DEFAULT_SMS_VERIFICATION
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): SmsVerificationResponse = SmsVerificationResponse()
            .also { it.smsVerification = smsVerification }
            .also { it.unknownFields = unknownFields }

        // A null argument resets the field to the shared default instance instead of storing null.
        fun smsVerification(smsVerification: SmsVerification?): Builder =
            apply { this.smsVerification = smsVerification ?: DEFAULT_SMS_VERIFICATION }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder =
            apply { this.unknownFields = unknownFields }
    }

    companion object : Message.Companion<SmsVerificationResponse> {

        /**
         * This shared default is the value the marshaller and sizer compare against to decide
         * whether to skip the field, and Builder falls back to it.
         */
        @JvmField
        val DEFAULT_SMS_VERIFICATION: SmsVerification = SmsVerification()

        @JvmStatic
        fun decode(encoded: ByteArray): SmsVerificationResponse = Companion.protoUnmarshal(encoded)
        override fun protoUnmarshal(arr: ByteArray): SmsVerificationResponse = super.protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): SmsVerificationResponse = SmsVerificationResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): SmsVerificationResponse {
            // Decoding starts from a fresh default, and if tag 10 appears more than once, the
            // later message replaces the earlier one instead of being merged with it.
            var smsVerification: SmsVerification = SmsVerification()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends the loop, and the decoded value and the unmarshaller's
                    // unknown fields are assembled through Builder.
                    0 -> return Builder()
                        .smsVerification(smsVerification)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> smsVerification = protoUnmarshal.readMessage(SmsVerification)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
