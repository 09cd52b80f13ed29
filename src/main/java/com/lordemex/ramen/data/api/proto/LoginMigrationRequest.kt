/*
 * Models the login migration request with three string fields, numbered 1, 3 and 4 on the wire,
 * plus unknown fields kept from decoding, and converts it to and from protobuf bytes. Setters are
 * private, so values come in only through Builder.build(), reached via with, copy, newBuilder or
 * the decoder. Encoding, sizing and decoding each list the same three fields with matching tags
 * and the same empty-string defaults. Adding a field means changing all three places, plus equals,
 * hashCode, newBuilder and Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class LoginMigrationRequest : Message<LoginMigrationRequest>, Serializable {
    var uuid: String = ""
        private set
    var lordemexRefreshToken: String = ""
        private set
    var ivCert: String = ""
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    infix override operator fun plus(other: LoginMigrationRequest?): LoginMigrationRequest = protoMergeImpl(other)
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LoginMigrationRequest = Companion.protoUnmarshal(protoUnmarshal)
    fun encode(): ByteArray = protoMarshal()

    override val protoSize: Int
        get() = protoSizeImpl()

    fun copy(block: Builder.() -> Unit): LoginMigrationRequest = newBuilder().apply(block).build()

    override fun equals(other: Any?): Boolean = if (other !is LoginMigrationRequest) false else {
        uuid == other.uuid &&
        lordemexRefreshToken == other.lordemexRefreshToken &&
        ivCert == other.ivCert &&
        unknownFields == other.unknownFields
    }

    /**
     * Folds each field in with the multiplier 31 and covers the same four values that equals
     * compares, so equal messages hash alike.
     */
    override fun hashCode(): Int {
        var hc = uuid.hashCode()
        hc = hc * 31 + lordemexRefreshToken.hashCode()
        hc = hc * 31 + ivCert.hashCode()
        hc = hc * 31 + unknownFields.hashCode()
        return hc
    }

    fun newBuilder(): Builder = Builder()
        .uuid(uuid)
        .lordemexRefreshToken(lordemexRefreshToken)
        .ivCert(ivCert)
        .unknownFields(unknownFields)

    fun LoginMigrationRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // tags are field number << 3 | 2 (length-delimited)
        if (uuid != DEFAULT_UUID) {
            protoMarshal.writeTag(10).writeString(uuid)
        }
        // Field 3 gives tag (3 << 3) | 2 = 26 and field 4 gives 34; no field 2 is written, and
        // empty strings are skipped so they cost no bytes.
        if (lordemexRefreshToken != DEFAULT_LORDEMEX_REFRESH_TOKEN) {
            protoMarshal.writeTag(26).writeString(lordemexRefreshToken)
        }
        if (ivCert != DEFAULT_IV_CERT) {
            protoMarshal.writeTag(34).writeString(ivCert)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Each term is zero when its field is empty, matching the skips in protoMarshalImpl; tagSize
     * takes the field number (1, 3, 4), not the tag value.
     */
    fun LoginMigrationRequest.protoSizeImpl(): Int =
        (if (uuid != DEFAULT_UUID) {
            Sizer.tagSize(1) + Sizer.stringSize(uuid)
        } else 0) + (if (lordemexRefreshToken != DEFAULT_LORDEMEX_REFRESH_TOKEN) {
            Sizer.tagSize(3) + Sizer.stringSize(lordemexRefreshToken)
        } else 0) + (if (ivCert != DEFAULT_IV_CERT) {
            Sizer.tagSize(4) + Sizer.stringSize(ivCert)
        } else 0) + unknownFields.values.sumBy(UnknownField::size)

    /**
     * A null other returns this. Otherwise all three strings come from other even when they are
     * empty, and other's unknown fields replace this one's for a shared field number.
     */
    fun LoginMigrationRequest.protoMergeImpl(other: LoginMigrationRequest?): LoginMigrationRequest = other?.copy {
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    class Builder {
        var uuid: String = DEFAULT_UUID
        var lordemexRefreshToken: String = DEFAULT_LORDEMEX_REFRESH_TOKEN
        var ivCert: String = DEFAULT_IV_CERT
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Each setter maps null to its empty default.
         */
        fun uuid(uuid: String?) = apply { this.uuid = uuid ?: DEFAULT_UUID }
        fun lordemexRefreshToken(lordemexRefreshToken: String?) = apply { this.lordemexRefreshToken = lordemexRefreshToken ?: DEFAULT_LORDEMEX_REFRESH_TOKEN }
        fun ivCert(ivCert: String?) = apply { this.ivCert = ivCert ?: DEFAULT_IV_CERT }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
        /**
         * Fills a fresh instance through the private setters, which only code inside the class can
         * call.
         */
        fun build(): LoginMigrationRequest = LoginMigrationRequest().also {
            it.uuid = uuid
            it.lordemexRefreshToken = lordemexRefreshToken
            it.ivCert = ivCert
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<LoginMigrationRequest> {
        @JvmField
        val DEFAULT_UUID: String = ""
        @JvmField
        val DEFAULT_LORDEMEX_REFRESH_TOKEN: String = ""
        @JvmField
        val DEFAULT_IV_CERT: String = ""

        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray): LoginMigrationRequest = protoUnmarshal(arr)
        fun with(block: Builder.() -> Unit): LoginMigrationRequest = LoginMigrationRequest().copy(block)

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LoginMigrationRequest = protoUnmarshal.run {
            val result = LoginMigrationRequest.Builder()
            var tag = readTag()
            loop@ while (tag != 0) {
                when (tag) {
                    10 -> result.uuid = readString()
                    26 -> result.lordemexRefreshToken = readString()
                    34 -> result.ivCert = readString()
                    else -> unknownField()
                }
                tag = readTag()
            }
            result.unknownFields(unknownFields()).build()
        }
    }
}
