/*
 * Holds one phone-number string as a protobuf message and converts it to and from wire bytes.
 * protoMarshalImpl writes only non-default values, and protoSizeImpl computes the byte count by
 * the same rule, so the reported size matches what is written. Decoding runs the companion's tag
 * loop and builds the result through Builder. Builder also backs newBuilder, copy, with and the
 * plus merge, and each of these returns a new instance. Fields with unrecognized tags are kept in
 * unknownFields and written back on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * ユーザーのSMS認証情報の更新をする
 */
class UpdateSmsVerificationRequest constructor(
    val phoneNumber: String = "",

    val unknownFields: Map<Int, UnknownField> = emptyMap()
): Message<UpdateSmsVerificationRequest>, Serializable {

    override val protoSize: Int
        get() = protoSizeImpl()



    override fun protoMarshal(protoMarshal: Marshaller) {
        protoMarshalImpl(protoMarshal)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UpdateSmsVerificationRequest =
        Companion.protoUnmarshal(protoUnmarshal)

    override fun equals(other: Any?) = other is UpdateSmsVerificationRequest && 
        phoneNumber == other.phoneNumber &&
        unknownFields == other.unknownFields

    /**
     * The hash combines the same two fields that equals compares, using the factor 31, so equal
     * requests hash equally.
     */
    override fun hashCode(): Int = phoneNumber.hashCode() * 31 + unknownFields.hashCode()
    
    override operator fun plus(other: UpdateSmsVerificationRequest?): UpdateSmsVerificationRequest = 
        protoMergeImpl(other)

    fun newBuilder() = Builder()
        .phoneNumber(phoneNumber)
        .unknownFields(unknownFields)

    class Builder() {
        var phoneNumber: String = DEFAULT_PHONE_NUMBER
        fun phoneNumber(phoneNumber: String?): Builder {
            // A null argument falls back to the default empty string, so build never receives
            // null.
            this.phoneNumber = phoneNumber ?: DEFAULT_PHONE_NUMBER
            return this
        }

        var unknownFields: Map<Int, UnknownField> = emptyMap()
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build() = UpdateSmsVerificationRequest(
            phoneNumber = phoneNumber,
            unknownFields = unknownFields
        )
    }

    fun copy(block: Builder.() -> Unit)
        = newBuilder().also(block).build()

    fun encode(): ByteArray = protoMarshal()

    fun UpdateSmsVerificationRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 10 is field 1 with wire type 2 (length-delimited), that is (1 shl 3) or 2. An empty
        // number is skipped, so a default request with no unknown fields encodes to zero bytes.
        if (phoneNumber != DEFAULT_PHONE_NUMBER) {
            protoMarshal
                .writeTag(10)
                .writeString(phoneNumber)
        }
        if (!unknownFields.isEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun UpdateSmsVerificationRequest.protoSizeImpl(): Int {
        var protoSize = 0
        // This condition must stay identical to the one in protoMarshalImpl, or protoSize would
        // disagree with the bytes actually written.
        if (this.phoneNumber != DEFAULT_PHONE_NUMBER) {
            protoSize += 
                Sizer.tagSize(1) + 
                Sizer.stringSize(this.phoneNumber)
        }
        protoSize += this.unknownFields.entries.sumOf { (_, value) -> value.size() }
        return protoSize
    }

    fun UpdateSmsVerificationRequest.protoMergeImpl(
    other: UpdateSmsVerificationRequest?): UpdateSmsVerificationRequest {
        if (other == null) return this
        // The result starts from the other request's values
        return other.copy {
            // Unknown fields from both requests are combined, and on a duplicate field number the
            // entry from other replaces this one's.
            this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        }
    }



    companion object : Message.Companion<UpdateSmsVerificationRequest> {
        @JvmField
        var DEFAULT_PHONE_NUMBER: String = ""


        fun with(block: Builder.() -> Unit)
            = UpdateSmsVerificationRequest().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UpdateSmsVerificationRequest {
            var unmarshalledPhoneNumber = ""
            do {
                // readTag returns 0 at the end of input, which ends the loop. If tag 10 repeats,
                // the later value overwrites the earlier one. Any other tag is stored as an
                // unknown field.
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .phoneNumber(unmarshalledPhoneNumber)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> unmarshalledPhoneNumber = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            } while(true)
        }



        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)
    }
}
