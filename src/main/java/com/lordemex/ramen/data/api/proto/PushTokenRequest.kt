/*
 * Holds a two-field protobuf request, a push token string and a Platform value, written with a
 * Marshaller and read back from an Unmarshaller. Instances are only filled through Builder.build,
 * since every property has a private setter, and copy, with and the decoder all go through a
 * Builder. A field equal to its DEFAULT_ constant is neither written nor counted in protoSize, and
 * decoding restores it to that default. Tags the decoder does not recognize survive in
 * unknownFields and are written back on encode.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class PushTokenRequest : Message<PushTokenRequest>, Serializable {
    /** プッシュ通知用のトークン */
    var pushToken: String = DEFAULT_PUSH_TOKEN
        private set
    /** プラットフォーム */
    var platform: Platform = Platform.fromValue(0)
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    fun copy(block: Builder.() -> Unit): PushTokenRequest {
        return newBuilder().apply(block).build()
    }

    override operator fun plus(other: PushTokenRequest?): PushTokenRequest {
        return protoMergeImpl(other)
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PushTokenRequest =
        Companion.protoUnmarshal(protoUnmarshal)

    fun encode(): ByteArray = protoMarshal()

    /**
     * Copies all three values, so copy with an empty block gives an equal request.
     */
    fun newBuilder() = Builder().pushToken(pushToken).platform(platform).unknownFields(unknownFields)

    override fun equals(other: Any?): Boolean {
        return other is PushTokenRequest &&
            pushToken == other.pushToken &&
            platform == other.platform &&
            unknownFields == other.unknownFields
    }

    /**
     * Mixes the same three values that equals compares, so equal requests also hash alike.
     */
    override fun hashCode(): Int {
        return (pushToken.hashCode() * 31 + platform.hashCode()) * 31 + unknownFields.hashCode()
    }

    fun PushTokenRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tag 10 is field 1 with wire type 2 for length-delimited data, (1 shl 3) or 2. Tag 16 is
        // field 2 with wire type 0, and writeEnum writes it as a varint.
        if (pushToken != DEFAULT_PUSH_TOKEN) protoMarshal.writeTag(10).writeString(pushToken)
        if (platform != DEFAULT_PLATFORM) protoMarshal.writeTag(16).writeEnum(platform)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    // Takes the other message's fields and combines both sets of unknown fields.
    fun PushTokenRequest.protoMergeImpl(other: PushTokenRequest?): PushTokenRequest =
        other?.copy {
            // The token and the platform come from other. On a shared unknown-field key, the entry
            // from other wins. A null other returns this.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    fun PushTokenRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (pushToken != DEFAULT_PUSH_TOKEN) protoSize += Sizer.tagSize(1) + Sizer.stringSize(pushToken)
        if (platform != DEFAULT_PLATFORM) protoSize += Sizer.tagSize(2) + Sizer.enumSize(platform)
        // Must use the same default checks as protoMarshalImpl so that the size matches the bytes
        // written.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    class Builder() {
        /** プッシュ通知用のトークン */
        var pushToken: String = DEFAULT_PUSH_TOKEN
        /** プラットフォーム */
        var platform: Platform = DEFAULT_PLATFORM

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /** プッシュ通知用のトークン */
        fun pushToken(pushToken: String?) = apply { this.pushToken = pushToken ?: DEFAULT_PUSH_TOKEN }
        /** プラットフォーム */
        fun platform(platform: Platform?) = apply { this.platform = platform ?: DEFAULT_PLATFORM }

        /**
         * Stores the given map as it is. The pushToken and platform setters instead turn null into
         * their defaults.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): PushTokenRequest {
            val message = PushTokenRequest()
            message.pushToken = pushToken
            message.platform = platform
            message.unknownFields = unknownFields
            return message
        }
    }

    companion object : Message.Companion<PushTokenRequest> {
        const val DEFAULT_PUSH_TOKEN = ""

        @JvmField
        val DEFAULT_PLATFORM = Platform.fromValue(0)

        @JvmStatic
        fun decode(arr: ByteArray): PushTokenRequest = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PushTokenRequest {
            var pushToken: String = DEFAULT_PUSH_TOKEN
            var platform: Platform = Platform.fromValue(0)
            while (true) {
                // Reads tags until readTag returns 0, then builds. A repeated tag keeps the last
                // value read, and any other tag is stored through unknownField.
                when (protoUnmarshal.readTag()) {
                    0 -> return PushTokenRequest.Builder()
                            .pushToken(pushToken).platform(platform).unknownFields(protoUnmarshal.unknownFields()).build()
                    10 -> pushToken = protoUnmarshal.readString()
                    16 -> platform = protoUnmarshal.readEnum(Platform)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Begins from an all-default request, so any field that block leaves alone stays at its
         * default.
         */
        fun with(block: Builder.() -> Unit): PushTokenRequest {
            return PushTokenRequest().copy(block)
        }
    }
}
