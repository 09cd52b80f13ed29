/*
 * Holds a single access-token string as a protobuf message and converts it to and from wire bytes
 * through the jp.co.panpanini Marshaller and Unmarshaller. Values are set only through Builder,
 * whose build() fills the privately settable properties; copy, with and newBuilder all go through
 * it. Decoding reads tags until tag 0 and keeps any unrecognized fields so that encoding writes
 * them back. Encoding and protoSize both skip the token when it equals DEFAULT_ACCESS_TOKEN, so
 * those two methods must stay in step.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class LordemexTokenResponse : Message<LordemexTokenResponse>, Serializable {

    /**
     * The private setter means only Builder.build assigns the token; callers change it through
     * copy or newBuilder.
     */
    var accessToken: String = ""
        private set

    /**
     * Fields whose tags this class does not handle, kept from decoding so that re-encoding
     * preserves them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    constructor() {
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LordemexTokenResponse {
        return LordemexTokenResponse.protoUnmarshal(protoUnmarshal)
    }

    /**
     * Starts from a builder preloaded with this message's values, so the block only sets what
     * changes; this instance keeps its own values.
     */
    fun copy(block: LordemexTokenResponse.Builder.() -> Unit): LordemexTokenResponse {
        val builder = newBuilder()
        block(builder)
        return builder.build()
    }

    fun newBuilder(): Builder {
        return Builder()
            .accessToken(accessToken)
            .unknownFields(unknownFields)
    }

    /**
     * Compares the token and the retained unknown fields, so two messages with the same token but
     * different unknown data are unequal; hashCode combines the same two values to stay consistent
     * with this.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is LordemexTokenResponse) return false
        return accessToken == other.accessToken && unknownFields == other.unknownFields
    }

    override fun hashCode() = accessToken.hashCode() * 31 + unknownFields.hashCode()

    /**
     * [Builder] to facilitate building [LordemexTokenResponse].
     */
    class Builder {

        var accessToken: String = DEFAULT_ACCESS_TOKEN

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun accessToken(accessToken: String?): Builder {
            // A null token becomes the default instead of failing.
            this.accessToken = accessToken ?: DEFAULT_ACCESS_TOKEN
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): LordemexTokenResponse {
            val _r = LordemexTokenResponse()
            _r.accessToken = this.accessToken
            _r.unknownFields = this.unknownFields
            return _r
        }
    }

    /**
     * Singleton [Message.Companion] implementation.
     */
    companion object : Message.Companion<LordemexTokenResponse> {

        /**
         * Both protoMarshalImpl and protoSizeImpl compare against this value to decide whether the
         * token is written.
         */
        @JvmField var DEFAULT_ACCESS_TOKEN: String = ""

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LordemexTokenResponse {
            // Only the last value is kept, so if field 1 appears twice the later occurrence wins.
            var _access_token = ""
            while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    // Tag 0 is treated as the end of input; the collected token and the unknown
                    // fields gathered by the unmarshaller become the result.
                    0 -> return Builder()
                        .accessToken(_access_token)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // Tag 10 is field 1 with wire type 2, that is (1 shl 3) or 2, the
                    // length-delimited form used for strings.
                    10 -> _access_token = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Build and return a new [LordemexTokenResponse] using the builder pattern.
         */
        fun with(block: Builder.() -> Unit): LordemexTokenResponse = LordemexTokenResponse().copy(block)

        /**
         * Decode and return a [LordemexTokenResponse] from a [ByteArray].
         */
        @JvmStatic
        fun decode(arr: ByteArray): LordemexTokenResponse {
            return protoUnmarshal(arr)
        }
    }

    /**
     * Encodes this [LordemexTokenResponse] as a [ByteArray].
     */
    fun encode(): ByteArray {
        return protoMarshal()
    }

    override operator fun plus(other: LordemexTokenResponse?): LordemexTokenResponse {
        return protoMergeImpl(other)
    }

    fun LordemexTokenResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // A token equal to the default is left out, so a default message with no unknown fields
        // encodes to zero bytes.
        if (accessToken != DEFAULT_ACCESS_TOKEN) {
            protoMarshal.writeTag(10).writeString(accessToken)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun LordemexTokenResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (accessToken != DEFAULT_ACCESS_TOKEN) {
            // This must use the same condition as protoMarshalImpl; field number 1 here matches
            // tag 10 written there.
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(accessToken)
        }
        unknownFields.values.forEach {
            protoSize += it.size()
        }
        return protoSize
    }

    // Returns a copy of [other] built through its builder, or this message when [other] is null.
    fun LordemexTokenResponse.protoMergeImpl(other: LordemexTokenResponse?): LordemexTokenResponse {
        return other?.copy {
            // Map plus keeps the entries from both messages; for a key present in both, the entry
            // from other replaces this one.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }
}
