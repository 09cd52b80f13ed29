/*
 * Holds a single access-token string as a protobuf message and converts it to and from the wire
 * format through the jp.co.panpanini Marshaller and Unmarshaller. Instances are built through the
 * nested Builder, whose build() writes the privately set fields; copy() and the companion's with()
 * run a caller block against a Builder seeded from existing values. Encoding, size calculation and
 * decoding treat the empty string as "absent", so an empty token is never written and decodes back
 * to empty. Tags the decoder does not recognise are kept in unknownFields and written out again on
 * encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class FacebookVerificationRequest : Message<FacebookVerificationRequest>, Serializable {

    var facebookAccessToken: String
        private set

    /**
     * Fields read from the wire under unrecognised tags, keyed by field number; they take part in
     * equals, hashCode, size and encoding.
     */
    var unknownFields: Map<Int, UnknownField>
        private set
    override val protoSize: Int
        get() = protoSizeImpl(this)

    constructor() {
        facebookAccessToken = ""
        unknownFields = mapOf()
    }

    /**
     * Seeds a Builder with this instance's current values, so copy() only overrides what its block
     * changes.
     */
    fun newBuilder(): Builder = Builder().facebookAccessToken(facebookAccessToken).unknownFields(unknownFields)


    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    fun encode(): ByteArray = protoMarshal()

    override fun protoUnmarshal(arr: ByteArray): FacebookVerificationRequest = super.protoUnmarshal(arr)

    override fun protoUnmarshal(inputStream: InputStream): FacebookVerificationRequest =
            super.protoUnmarshal(inputStream)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FacebookVerificationRequest =
            Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Merging keeps the token of the right-hand message; on a null right-hand side this message is
     * returned unchanged.
     */
    override operator fun plus(request: FacebookVerificationRequest?): FacebookVerificationRequest =
            protoMergeImpl(this, request)

    /**
     * Leaves this instance untouched and returns a new one built from the edited Builder.
     */
    fun copy(block: FacebookVerificationRequest.Builder.() -> Unit): FacebookVerificationRequest {
        val b = newBuilder()
        block(b)
        return b.build()
    }



    override fun equals(other: Any?): Boolean = other is FacebookVerificationRequest
            && facebookAccessToken == other.facebookAccessToken
            && unknownFields == other.unknownFields


    /**
     * Combines the two fields with the usual multiplier 31, so two requests that are equal under
     * equals() get the same hash.
     */
    override fun hashCode(): Int {
        var hash = facebookAccessToken.hashCode()
        hash = 31 * hash + unknownFields.hashCode()
        return hash
    }

    fun protoMarshalImpl(message: FacebookVerificationRequest, protoMarshal: Marshaller) {
        // optional string facebook_access_token = 1
        if (message.facebookAccessToken != DEFAULT_FACEBOOK_ACCESS_TOKEN) {
            // Tag 10 is field number 1 shifted left by 3 with wire type 2 (length-delimited): (1
            // << 3) | 2 = 10.
            protoMarshal.writeTag(10).writeString(message.facebookAccessToken)
        }


        if (message.unknownFields.isNotEmpty())
            protoMarshal.writeUnknownFields(message.unknownFields)
    }

    companion object : Message.Companion<FacebookVerificationRequest> {

        @JvmField
        val DEFAULT_FACEBOOK_ACCESS_TOKEN: String = ""

        @JvmStatic
        fun decode(arr: ByteArray): FacebookVerificationRequest {
            return protoUnmarshal(arr)
        }

        fun with(block: FacebookVerificationRequest.Builder.() -> Unit): FacebookVerificationRequest {
            return FacebookVerificationRequest().copy(block)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): FacebookVerificationRequest {
            var facebookAccessToken = ""


            // Reads tags until readTag() returns 0, which ends the message; a repeated tag 10
            // overwrites the earlier value, so the last one wins.
            LOOP@ while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> {
                        return FacebookVerificationRequest.Builder()
                                .facebookAccessToken(facebookAccessToken)
                                .unknownFields(protoUnmarshal.unknownFields())
                                .build()
                    }
                    10 -> facebookAccessToken = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    fun protoSizeImpl(message: FacebookVerificationRequest): Int {
        var protoSize = 0

        // optional string facebook_access_token = 1
        if (message.facebookAccessToken != DEFAULT_FACEBOOK_ACCESS_TOKEN) {
            // Must match protoMarshalImpl exactly, including skipping the default token, or the
            // reported size will not match the encoded bytes.
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(message.facebookAccessToken)
        }

        for (value in message.unknownFields.values)
            protoSize += value.size()
        return protoSize
    }

    fun protoMergeImpl(base: FacebookVerificationRequest,
                               request: FacebookVerificationRequest?): FacebookVerificationRequest {
        // On duplicate keys, Map plus keeps the value from request.unknownFields, so the
        // right-hand side wins.
        return request?.copy {
            unknownFields = base.unknownFields + request.unknownFields
        } ?: base

    }

    class Builder {
        var facebookAccessToken: String
        var unknownFields: Map<Int, UnknownField>

        constructor() {
            facebookAccessToken = DEFAULT_FACEBOOK_ACCESS_TOKEN
            unknownFields = mapOf()
        }

        fun build(): FacebookVerificationRequest {
            val request = FacebookVerificationRequest()
            request.facebookAccessToken = facebookAccessToken
            request.unknownFields = unknownFields
            return request
        }

        fun facebookAccessToken(facebookAccessToken: String?): Builder {
            // A null token is stored as the default empty string, so the built message never holds
            // null.
            this.facebookAccessToken = facebookAccessToken ?: DEFAULT_FACEBOOK_ACCESS_TOKEN
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }
    }
}
