/*
 * Holds four string fields and an AppleRealUserStatus enum as an immutable protobuf message and
 * converts it to and from the binary wire format. Values are set only through Builder, which is
 * reached through newBuilder, copy, the companion's with, or decoding, and the private setters
 * keep a built request fixed. Encoding writes only the fields that differ from their defaults (an
 * empty string, or the enum given by fromValue(0)), followed by any unknown fields kept from
 * decoding. protoSize has to agree with those bytes exactly. plus takes the argument's values and
 * joins the two unknown-field maps.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class LoginAppleRequest : Message<LoginAppleRequest>, Serializable {
    var authorizationCode: String = DEFAULT_AUTHORIZATION_CODE
        private set
    var name: String = DEFAULT_NAME
        private set
    var ivCert: String = DEFAULT_IV_CERT
        private set
    var realUserStatus: AppleRealUserStatus = AppleRealUserStatus.fromValue(0)
        private set
    var nonce: String = DEFAULT_NONCE
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun encode(): ByteArray = protoMarshal()

    override val protoSize: Int get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LoginAppleRequest =
        LoginAppleRequest.protoUnmarshal(protoUnmarshal)

    override operator fun plus(other: LoginAppleRequest?): LoginAppleRequest = protoMergeImpl(other)

    fun newBuilder(): Builder = Builder()
        .authorizationCode(authorizationCode)
        .name(name)
        .ivCert(ivCert)
        .realUserStatus(realUserStatus)
        .nonce(nonce)
        .unknownFields(unknownFields)

    fun copy(block: Builder.() -> Unit): LoginAppleRequest = newBuilder().apply(block).build()

    override fun equals(other: Any?): Boolean =
        other is LoginAppleRequest &&
            authorizationCode == other.authorizationCode &&
            name == other.name &&
            ivCert == other.ivCert &&
            realUserStatus == other.realUserStatus &&
            nonce == other.nonce &&
            unknownFields == other.unknownFields

    /**
     * Folds the same six values that equals compares, with multiplier 31, so requests that compare
     * equal hash equally; Int overflow simply wraps.
     */
    override fun hashCode(): Int =
        ((((authorizationCode.hashCode() * 31 + name.hashCode()) * 31 + ivCert.hashCode()) * 31 +
            realUserStatus.hashCode()) * 31 + nonce.hashCode()) * 31 + unknownFields.hashCode()

    /**
     * In the protobuf wire format, a non-empty string field takes a tag byte, a length varint and
     * its UTF-8 bytes, so nonce "abc" adds 1 + 1 + 3 = 5. The enum takes a tag plus its number as
     * a varint. Only fields that pass the default check count, matching protoMarshalImpl.
     */
    fun LoginAppleRequest.protoSizeImpl(): Int {
        var size = 0
        if (authorizationCode != DEFAULT_AUTHORIZATION_CODE) {
            size += Sizer.tagSize(1)
            size += Sizer.stringSize(authorizationCode)
        }
        if (name != DEFAULT_NAME) {
            size += Sizer.tagSize(2)
            size += Sizer.stringSize(name)
        }
        if (ivCert != DEFAULT_IV_CERT) {
            size += Sizer.tagSize(3)
            size += Sizer.stringSize(ivCert)
        }
        if (realUserStatus != DEFAULT_REAL_USER_STATUS) {
            size += Sizer.tagSize(4)
            size += Sizer.enumSize(realUserStatus)
        }
        if (nonce != DEFAULT_NONCE) {
            size += Sizer.tagSize(5)
            size += Sizer.stringSize(nonce)
        }
        for (field in unknownFields.entries) {
            size += field.value.size()
        }
        return size
    }

    fun LoginAppleRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tags are field number*8 + wire type. 10, 18, 26 and 42 are fields 1, 2, 3 and 5 with
        // type 2 (length-delimited), and 32 is field 4 with type 0 (varint) for the enum.
        if (authorizationCode != DEFAULT_AUTHORIZATION_CODE) {
            protoMarshal.writeTag(10).writeString(authorizationCode)
        }
        if (name != DEFAULT_NAME) {
            protoMarshal.writeTag(18).writeString(name)
        }
        if (ivCert != DEFAULT_IV_CERT) {
            protoMarshal.writeTag(26).writeString(ivCert)
        }
        if (realUserStatus != DEFAULT_REAL_USER_STATUS) {
            protoMarshal.writeTag(32).writeEnum(realUserStatus)
        }
        if (nonce != DEFAULT_NONCE) {
            protoMarshal.writeTag(42).writeString(nonce)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Takes the other message and combines this message's unknown fields with its own.
    fun LoginAppleRequest.protoMergeImpl(other: LoginAppleRequest?): LoginAppleRequest = other?.copy {
        // Where a key appears in both maps, Kotlin's Map plus keeps other's entry. A null other
        // returns this unchanged.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    companion object : Message.Companion<LoginAppleRequest> {
        /**
         * Because empty strings are the defaults, an empty value is never written and decodes back
         * as empty, so after a round trip empty and absent cannot be told apart.
         */
        const val DEFAULT_AUTHORIZATION_CODE: String = ""
        const val DEFAULT_NAME: String = ""
        const val DEFAULT_IV_CERT: String = ""
        @JvmField
        val DEFAULT_REAL_USER_STATUS: AppleRealUserStatus = AppleRealUserStatus.fromValue(0)
        const val DEFAULT_NONCE: String = ""

        fun with(block: Builder.() -> Unit): LoginAppleRequest = LoginAppleRequest().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): LoginAppleRequest = protoUnmarshal(arr)

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LoginAppleRequest {
            // The locals start at the defaults, so absent fields decode to them. If a tag repeats,
            // the last value read wins.
            var authorizationCode: String = ""
            var name: String = ""
            var ivCert: String = ""
            var realUserStatus: AppleRealUserStatus = AppleRealUserStatus.fromValue(0)
            var nonce: String = ""
            while (true) {
                // A readTag result of 0 ends the input and is the only exit. Any unlisted tag,
                // including a known field number sent with a different wire type, goes to
                // unknownField and comes back through unknownFields().
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder()
                        .authorizationCode(authorizationCode)
                        .name(name)
                        .ivCert(ivCert)
                        .realUserStatus(realUserStatus)
                        .nonce(nonce)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    10 -> authorizationCode = protoUnmarshal.readString()
                    18 -> name = protoUnmarshal.readString()
                    26 -> ivCert = protoUnmarshal.readString()
                    32 -> realUserStatus = protoUnmarshal.readEnum(AppleRealUserStatus)
                    42 -> nonce = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * Its public properties are what copy and with blocks assign. Each fluent setter turns null
     * into the field's default, so nonce(null) stores an empty string.
     */
    class Builder {
        var authorizationCode: String = DEFAULT_AUTHORIZATION_CODE
        var name: String = DEFAULT_NAME
        var ivCert: String = DEFAULT_IV_CERT
        var realUserStatus: AppleRealUserStatus = DEFAULT_REAL_USER_STATUS
        var nonce: String = DEFAULT_NONCE
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun authorizationCode(authorizationCode: String?): Builder {
            this.authorizationCode = authorizationCode ?: DEFAULT_AUTHORIZATION_CODE
            return this
        }

        fun name(name: String?): Builder {
            this.name = name ?: DEFAULT_NAME
            return this
        }

        fun ivCert(ivCert: String?): Builder {
            this.ivCert = ivCert ?: DEFAULT_IV_CERT
            return this
        }

        fun realUserStatus(realUserStatus: AppleRealUserStatus?): Builder {
            this.realUserStatus = realUserStatus ?: DEFAULT_REAL_USER_STATUS
            return this
        }

        fun nonce(nonce: String?): Builder {
            this.nonce = nonce ?: DEFAULT_NONCE
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        /**
         * Writes into a fresh instance through the private setters, which a nested class can
         * reach, so later assignments to Builder properties do not affect a request that is
         * already built.
         */
        fun build(): LoginAppleRequest {
            val request = LoginAppleRequest()
            request.authorizationCode = authorizationCode
            request.name = name
            request.ivCert = ivCert
            request.realUserStatus = realUserStatus
            request.nonce = nonce
            request.unknownFields = unknownFields
            return request
        }
    }
}
