/*
 * Carries one push-token string and any unrecognised fields, encoded and decoded as protobuf
 * through the jp.co.panpanini runtime. The companion's protoUnmarshal collects values and builds
 * the message through with and Builder. protoMarshalImpl and protoSizeImpl both leave out a token
 * equal to DEFAULT_PUSH_TOKEN, so the two must stay in step.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class AnonymousPushTokenRequest : Message<AnonymousPushTokenRequest>, Serializable {
    var pushToken: String = DEFAULT_PUSH_TOKEN
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override fun equals(other: Any?): Boolean =
            other is AnonymousPushTokenRequest && pushToken == other.pushToken && unknownFields == other.unknownFields

    override fun hashCode(): Int {
        var hash = pushToken.hashCode()
        hash = hash * 31 + unknownFields.hashCode()
        return hash
    }

    fun encode(): ByteArray = protoMarshal()

    override val protoSize: Int
        get() = protoSizeImpl()

    override operator fun plus(other: AnonymousPushTokenRequest?): AnonymousPushTokenRequest = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AnonymousPushTokenRequest =
            AnonymousPushTokenRequest.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<AnonymousPushTokenRequest> {
        @JvmField
        var DEFAULT_PUSH_TOKEN: String = ""

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): AnonymousPushTokenRequest {
            var pushToken: String = ""
            // Tag 10 is field 1 with the length-delimited wire type, which matches tagSize(1) in
            // protoSizeImpl. A repeated tag keeps the last token, other tags are stored through
            // unknownField(), and tag 0 ends the loop.
            while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    10 -> pushToken = protoUnmarshal.readString()
                    // This with is the companion function below, so the collected token and
                    // unknown fields pass through Builder.build.
                    0 -> return with {
                        this.pushToken = pushToken
                        this.unknownFields = protoUnmarshal.unknownFields()
                    }
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray): AnonymousPushTokenRequest =
                AnonymousPushTokenRequest.protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): AnonymousPushTokenRequest {
            val builder = AnonymousPushTokenRequest().newBuilder()
            builder.block()
            return builder.build()
        }
    }

    fun AnonymousPushTokenRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // An empty token is not written, so a default message with no unknown fields writes
        // nothing, and decoding that gives pushToken "" again.
        if (this.pushToken != AnonymousPushTokenRequest.DEFAULT_PUSH_TOKEN) {
            protoMarshal.writeTag(10).writeString(pushToken)
        }
        if (this.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(this.unknownFields)
        }
    }

    fun AnonymousPushTokenRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (this.pushToken != AnonymousPushTokenRequest.DEFAULT_PUSH_TOKEN) {
            var size = 0
            size += Sizer.tagSize(1) + Sizer.stringSize(this.pushToken)
            protoSize += size
        }
        // Each unknown field adds its own size, so the total matches what protoMarshalImpl writes.
        this.unknownFields.forEach { (_, unknownField) -> protoSize += unknownField.size() }
        return protoSize
    }

    /**
     * Here it is this message, bound by let. A null request returns this; otherwise the token
     * comes from request, and the two unknown-field maps are joined with request's entries winning
     * on an equal key.
     */
    fun AnonymousPushTokenRequest.protoMergeImpl(request: AnonymousPushTokenRequest?): AnonymousPushTokenRequest {
        return this.let {
            request
                    ?.copy { unknownFields = it.unknownFields + request.unknownFields } ?: this
        }
    }

    fun copy(block: Builder.() -> Unit): AnonymousPushTokenRequest {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun newBuilder() =
            Builder().pushToken(pushToken).unknownFields(unknownFields)

    class Builder {
        var pushToken: String = DEFAULT_PUSH_TOKEN
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun build(): AnonymousPushTokenRequest = AnonymousPushTokenRequest().apply {
            this.pushToken = this@Builder.pushToken
            this.unknownFields = this@Builder.unknownFields
        }

        // Null maps to DEFAULT_PUSH_TOKEN, so build never sets a null token.
        fun pushToken(pushToken: String?): Builder {
            this.pushToken = pushToken ?: DEFAULT_PUSH_TOKEN
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }
    }
}
