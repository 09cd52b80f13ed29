/*
 * Holds one Token in protobuf field 1, plus any fields it does not recognise, and converts it to
 * and from the protobuf wire format. Its properties change only through Builder.build, which is
 * reached by copy, by with, or by the companion decoder once it reads a 0 tag. Sizing and
 * marshalling both skip a token equal to DEFAULT_TOKEN, and they must stay in step so that the
 * written length matches protoSize.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class RefreshTokenResponse : Message<RefreshTokenResponse>, Serializable {
    var token: Token = Token()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override fun equals(other: Any?): Boolean = other is RefreshTokenResponse && token == other.token && unknownFields == other.unknownFields

    override fun hashCode(): Int = 31 * token.hashCode() + unknownFields.hashCode()

    fun copy(block: Builder.() -> Unit): RefreshTokenResponse = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    fun newBuilder(): Builder = Builder().token(token).unknownFields(unknownFields)

    override operator fun plus(response: RefreshTokenResponse?): RefreshTokenResponse = protoMergeImpl(this, response)

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RefreshTokenResponse = Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<RefreshTokenResponse> {
        @JvmField
        val DEFAULT_TOKEN: Token = Token()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RefreshTokenResponse {
            var _value = Token()

            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Tag 10 is field 1 with the length-delimited wire type ((1 << 3) | 2). A
                    // later occurrence replaces the earlier token instead of merging with it.
                    10 -> _value = protoUnmarshal.readMessage(Token.Companion)
                    // A tag of 0 ends the loop, and the unknown fields collected during the read
                    // are taken from the unmarshaller.
                    0 -> return Builder().token(_value).unknownFields(protoUnmarshal.unknownFields()).build()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        fun with(block: Builder.() -> Unit): RefreshTokenResponse = RefreshTokenResponse().copy { block() }

        @JvmStatic
        fun decode(arr: ByteArray): RefreshTokenResponse = protoUnmarshal(arr)
    }

    /**
     * This copies other, so other's values form the base. It then sets the token to the merge of
     * both tokens and the unknown fields to the map union, where other wins on a duplicate field
     * number. A null other returns response unchanged.
     */
    fun protoMergeImpl(response: RefreshTokenResponse, other: RefreshTokenResponse?): RefreshTokenResponse = other?.copy {
        token = response.token?.plus(other.token) ?: token
        unknownFields = response.unknownFields + other.unknownFields
    } ?: response

    fun protoSizeImpl(response: RefreshTokenResponse): Int {
        var _size = 0
        // A default token adds nothing here, which matches protoMarshalImpl because it omits the
        // token too.
        if (response.token != DEFAULT_TOKEN) _size += Sizer.tagSize(1) + Sizer.messageSize(response.token)
        _size += response.unknownFields.entries.sumBy { it.value.size() }
        return _size
    }

    fun protoMarshalImpl(response: RefreshTokenResponse, protoMarshal: Marshaller) {
        with(protoMarshal) {
            if (response.token != DEFAULT_TOKEN) writeTag(10).writeMessage(response.token)
            if (response.unknownFields.isNotEmpty()) {
                writeUnknownFields(response.unknownFields)
            }
        }
    }

    class Builder {
        var token: Token = DEFAULT_TOKEN

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Null falls back to DEFAULT_TOKEN, so built and decoded instances never hold a null
         * token.
         */
        fun token(token: Token?) = apply { this.token = token ?: DEFAULT_TOKEN }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): RefreshTokenResponse {
            val response = RefreshTokenResponse()
            response.token = token
            response.unknownFields = unknownFields
            return response
        }
    }
}
