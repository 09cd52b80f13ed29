/*
 * Holds a single string field, the refresh token, as protobuf field 1 plus any unrecognized
 * fields, and converts it to and from the wire format. Values can be set only inside the class:
 * Builder collects them and build() copies them in, while copy and newBuilder round-trip an
 * existing message through a Builder. Decoding walks tags in the companion's protoUnmarshal.
 * Encoding writes only non-default values, and protoSizeImpl applies the same skip rule so the
 * size matches the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class LoginMigrationPrepareResponse : Message<LoginMigrationPrepareResponse>, Serializable {
    var lordemexRefreshToken: String = ""
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    infix override operator fun plus(other: LoginMigrationPrepareResponse?): LoginMigrationPrepareResponse = protoMergeImpl(other)
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
    @Throws(IOException::class)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LoginMigrationPrepareResponse = Companion.protoUnmarshal(protoUnmarshal)
    fun encode(): ByteArray = protoMarshal()

    override val protoSize: Int
        get() = protoSizeImpl()

    fun copy(block: Builder.() -> Unit): LoginMigrationPrepareResponse = newBuilder().apply(block).build()

    override fun equals(other: Any?): Boolean = if (other !is LoginMigrationPrepareResponse) false else {
        lordemexRefreshToken == other.lordemexRefreshToken && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var hc = lordemexRefreshToken.hashCode()
        hc = hc * 31 + unknownFields.hashCode()
        return hc
    }

    fun newBuilder(): Builder = Builder()
        .lordemexRefreshToken(lordemexRefreshToken)
        .unknownFields(unknownFields)

    fun LoginMigrationPrepareResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // An empty token equals the default and is not written, so decoding such bytes gives back
        // the same empty string; tag 10 is (1 << 3) | 2.
        if (lordemexRefreshToken != DEFAULT_LORDEMEX_REFRESH_TOKEN) {
            // field 1, length-delimited
            protoMarshal.writeTag(10).writeString(lordemexRefreshToken)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Uses the same condition as protoMarshalImpl, so an empty token adds 0 bytes; otherwise it
     * counts the tag for field 1 plus the string's encoded size.
     */
    fun LoginMigrationPrepareResponse.protoSizeImpl(): Int =
        (if (lordemexRefreshToken != DEFAULT_LORDEMEX_REFRESH_TOKEN) {
            Sizer.tagSize(1) + Sizer.stringSize(lordemexRefreshToken)
        } else 0) + unknownFields.values.sumBy(UnknownField::size)

    /**
     * A null other returns this unchanged. Otherwise the token comes from other even when it is
     * empty, and map plus lets other's entries replace this one's for a shared field number.
     */
    fun LoginMigrationPrepareResponse.protoMergeImpl(other: LoginMigrationPrepareResponse?): LoginMigrationPrepareResponse = other?.copy {
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    class Builder {
        var lordemexRefreshToken: String = DEFAULT_LORDEMEX_REFRESH_TOKEN
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Null input falls back to the empty default, so build() never stores null.
         */
        fun lordemexRefreshToken(lordemexRefreshToken: String?) = apply { this.lordemexRefreshToken = lordemexRefreshToken ?: DEFAULT_LORDEMEX_REFRESH_TOKEN }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
        fun build(): LoginMigrationPrepareResponse = LoginMigrationPrepareResponse().also {
            it.lordemexRefreshToken = lordemexRefreshToken
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<LoginMigrationPrepareResponse> {
        @JvmField
        val DEFAULT_LORDEMEX_REFRESH_TOKEN: String = ""

        @JvmStatic
        @Throws(IOException::class)
        fun decode(arr: ByteArray): LoginMigrationPrepareResponse = protoUnmarshal(arr)
        fun with(block: Builder.() -> Unit): LoginMigrationPrepareResponse = LoginMigrationPrepareResponse().copy(block)

        @Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LoginMigrationPrepareResponse = protoUnmarshal.run {
            val result = LoginMigrationPrepareResponse.Builder()
            var tag = readTag()
            loop@ while (tag != 0) {
                when (tag) {
                    10 -> result.lordemexRefreshToken = readString()
                    else -> unknownField()
                }
                tag = readTag()
            }
            result.unknownFields(unknownFields()).build()
        }
    }
}
