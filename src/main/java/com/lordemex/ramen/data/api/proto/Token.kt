/*
 * Holds an access token, a refresh token and a 64-bit expirationDate as a protobuf message whose
 * properties have private setters, so values enter only through Builder.build, reached from
 * newBuilder, copy, with, plus and the companion's protoUnmarshal. protoMarshalImpl writes each
 * field that differs from its DEFAULT constant, the two strings length-delimited and
 * expirationDate as a varint, then the unknown fields kept from decoding; protoSizeImpl counts the
 * same pieces. The companion's reader loop fills locals until tag 0 and passes them, with the
 * unmarshaller's unknown fields, to the Builder.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

// Message Classes ///////////////////////////////////////////////////////////////////////

public class Token : Message<Token>, Serializable {

    // Field Data ///////////////////////////////////////////////////////////////////////

    public var accessToken: String = DEFAULT_ACCESS_TOKEN
        /**
         * Only build() assigns these, so a Token does not change after creation; a different
         * accessToken comes from copy { accessToken = ... }.
         */
        private set
    public var refreshToken: String = DEFAULT_REFRESH_TOKEN
        private set
    public var expirationDate: Long = DEFAULT_EXPIRATION_DATE
        private set

    // Other Data ///////////////////////////////////////////////////////////////////////

    /**
     * A map of field numbers to unknown fields.
     *
     * These hold fields which exist in the binary data being decoded but not in the message
     * definition. They are written back out unchanged when the message is marshalled.
     */
    public var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    // Builder //////////////////////////////////////////////////////////////////////////

    public class Builder {

        // Constructor ///////////////////////////////////////////////////////////////////

        internal constructor()

        // Data //////////////////////////////////////////////////////////////////////////

        public var accessToken: String = DEFAULT_ACCESS_TOKEN
        public var refreshToken: String = DEFAULT_REFRESH_TOKEN
        public var expirationDate: Long = DEFAULT_EXPIRATION_DATE

        /**
         * Unknown fields, keyed by field number, carried into the built message unchanged.
         */
        public var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Builder Methods ///////////////////////////////////////////////////////////////

        public fun build(): Token = Token().also {
            it.accessToken = accessToken
            it.refreshToken = refreshToken
            it.expirationDate = expirationDate
            it.unknownFields = unknownFields
        }

        /**
         * Null maps to DEFAULT_ACCESS_TOKEN, so accessToken(null) and
         * accessToken(DEFAULT_ACCESS_TOKEN) build equal tokens and the property stays non-null.
         */
        public fun accessToken(accessToken: String?): Builder = apply {
            this.accessToken = accessToken ?: DEFAULT_ACCESS_TOKEN
        }

        public fun refreshToken(refreshToken: String?): Builder = apply {
            this.refreshToken = refreshToken ?: DEFAULT_REFRESH_TOKEN
        }

        public fun expirationDate(expirationDate: Long?): Builder = apply {
            this.expirationDate = expirationDate ?: DEFAULT_EXPIRATION_DATE
        }

        /**
         * Unknown fields, keyed by field number, carried into the built message unchanged.
         */
        public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = unknownFields
        }
    }

    // Copy Methods /////////////////////////////////////////////////////////////////////////////

    public fun newBuilder(): Builder = Builder()
        .accessToken(accessToken)
        .refreshToken(refreshToken)
        .expirationDate(expirationDate)
        .unknownFields(unknownFields)

    /**
     * copy { expirationDate = 10L } returns a new Token carrying both strings and the unknown
     * fields of this one, which stays as it was.
     */
    public fun copy(block: Builder.() -> Unit): Token =
        newBuilder().apply(block).build()

    // Message Methods ///////////////////////////////////////////////////////////////////

    override val protoSize: Int get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Token =
        Companion.protoUnmarshal(protoUnmarshal)

    // Operators ////////////////////////////////////////////////////////////////////////////

    override operator fun plus(other: Token?): Token = protoMergeImpl(other)

    // Methods ///////////////////////////////////////////////////////////////////////////

    public fun encode(): ByteArray = protoMarshal()

    // Equality Methods //////////////////////////////////////////////////////////////////

    override fun equals(other: Any?): Boolean = other is Token &&
        accessToken == other.accessToken &&
        refreshToken == other.refreshToken &&
        expirationDate == other.expirationDate &&
        unknownFields == other.unknownFields

    // Hash Methods //////////////////////////////////////////////////////////////////////

    override fun hashCode(): Int {
        // Mixes the four values equals compares, with 31 as the multiplier, so equal tokens hash
        // alike; two tokens that differ only in unknown fields are unequal.
        var result = accessToken.hashCode()
        result = 31 * result + refreshToken.hashCode()
        result = 31 * result + expirationDate.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    // Implementation Methods ////////////////////////////////////////////////////////////

    public fun Token.protoMarshalImpl(protoMarshal: Marshaller) {
        // 10 is field 1 with wire type 2 (1 shl 3 or 2), the length-delimited type that carries a
        // string; 18 is field 2 the same way, and 24 is field 3 as a varint.
        if (accessToken != DEFAULT_ACCESS_TOKEN) {
            protoMarshal.writeTag(10).writeString(accessToken)
        }
        if (refreshToken != DEFAULT_REFRESH_TOKEN) {
            protoMarshal.writeTag(18).writeString(refreshToken)
        }
        if (expirationDate != DEFAULT_EXPIRATION_DATE) {
            protoMarshal.writeTag(24).writeInt64(expirationDate)
        }
        // Unknown fields are written after the known ones, so fields read but not understood
        // travel on when the token is encoded again.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Takes the fields of the given message; unknown fields are combined inside the copy.
    public fun Token.protoMergeImpl(other: Token?): Token =
        other?.copy {
            // Both strings and expirationDate come from other even when they hold defaults, so
            // merging with a default token gives default values. The map sum keeps this token's
            // unknown fields and lets other's win for a shared field number; a null other yields
            // this.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    /**
     * Counts the same fields protoMarshalImpl writes; if a condition here and one there differ,
     * protoSize no longer matches the encoded bytes.
     */
    public fun Token.protoSizeImpl(): Int {
        var protoSize = 0
        if (accessToken != DEFAULT_ACCESS_TOKEN) {
            // By protobuf's wire format, accessToken "abc" takes one tag byte, one length byte and
            // three data bytes, 5 in all; 200 ASCII characters need a two-byte length.
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(accessToken)
        }
        if (refreshToken != DEFAULT_REFRESH_TOKEN) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(refreshToken)
        }
        if (expirationDate != DEFAULT_EXPIRATION_DATE) {
            protoSize += Sizer.tagSize(3) + Sizer.int64Size(expirationDate)
        }
        protoSize += unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    // Companion Object //////////////////////////////////////////////////////////////////////////

    public companion object : Message.Companion<Token> {

        // Constants /////////////////////////////////////////////////////////////////////

        @JvmField
        public val DEFAULT_ACCESS_TOKEN: String = ""
        @JvmField
        public val DEFAULT_REFRESH_TOKEN: String = ""
        public const val DEFAULT_EXPIRATION_DATE: Long = 0L

        // Message Methods ////////////////////////////////////////////////////////////////

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Token {
            // Start at the same values as the DEFAULT constants, so a field absent from the input
            // decodes to its default and is skipped again on encoding.
            var accessToken = ""
            var refreshToken = ""
            var expirationDate = 0L

            // Unmarshal the data using the provided Unmarshaller instance.
            while (true) {
                // readTag returns full tags; tag 0 ends the loop, since field numbers start at 1,
                // and any unlisted tag goes to unknownField(), with the unknownFields() read
                // afterwards attached to the built Token.
                when (protoUnmarshal.readTag()) {
                    0 -> break
                    // A repeated tag overwrites the earlier value, so the last occurrence wins.
                    10 -> accessToken = protoUnmarshal.readString()
                    18 -> refreshToken = protoUnmarshal.readString()
                    24 -> expirationDate = protoUnmarshal.readInt64()
                    else -> protoUnmarshal.unknownField()
                }
            }

            // Return an instance of Token.
            return Builder()
                .accessToken(accessToken)
                .refreshToken(refreshToken)
                .expirationDate(expirationDate)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }

        // Aliases //////////////////////////////////////////////////////////////////////

        @JvmStatic
        public fun decode(arr: ByteArray): Token = protoUnmarshal(arr)

        /**
         * Starts from an all-default Token, so with { accessToken = "a" } leaves refreshToken and
         * expirationDate at their defaults.
         */
        public fun with(block: Builder.() -> Unit): Token = Token().copy(block)
    }
}
