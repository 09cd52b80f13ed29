/*
 * Holds a registration reply as a protobuf message: a Token, a User, and any fields the decoder
 * did not recognise. Decoding reads tags until it gets a 0 tag, then hands the collected values to
 * Builder. Encoding and sizing both skip fields that still equal the shared defaults, so the two
 * must stay in step. After build, instances are not changed; copy, plus and with each make a new
 * object through Builder.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class RegisterResponse : Message<RegisterResponse>, Serializable {
    /**
     * The private setters are assigned only in Builder.build, so a built response is not changed
     * afterwards.
     */
    var token: Token = Token()
        private set
    var user: User = User()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    @Suppress("EXTENSION_SHADOWED_BY_MEMBER")
    override operator fun plus(response: RegisterResponse?): RegisterResponse =
            protoMergeImpl(this, response)

    /**
     * copy starts from a builder preloaded with the current fields, so block only needs to set
     * what differs.
     */
    fun copy(block: Builder.() -> Unit): RegisterResponse =
            newBuilder().apply(block).build()

    override fun protoMarshal(m: Marshaller) = protoMarshalImpl(this, m)

    fun encode(): ByteArray = protoMarshal()

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override fun protoUnmarshal(u: Unmarshaller): RegisterResponse = RegisterResponse.protoUnmarshal(u)

    override fun equals(other: Any?): Boolean =
            other is RegisterResponse && token == other.token && user == other.user && unknownFields == other.unknownFields

    override fun hashCode(): Int =
            (token.hashCode() * 31 + user.hashCode()) * 31 + unknownFields.hashCode()

    fun newBuilder(): Builder = Builder()
            .token(token)
            .user(user)
            .unknownFields(unknownFields)

    // Fields equal to their defaults are not written
    fun protoMarshalImpl(receiver: RegisterResponse, protoMarshal: Marshaller) {
        // Tag 10 is field 1 with the length-delimited wire type (1 shl 3 or 2); tag 18 is field 2
        // built the same way.
        if (receiver.token != DEFAULT_TOKEN) {
            protoMarshal.writeTag(10).writeMessage(receiver.token)
        }
        if (receiver.user != DEFAULT_USER) {
            protoMarshal.writeTag(18).writeMessage(receiver.user)
        }
        if (receiver.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(receiver.unknownFields)
        }
    }

    /**
     * The builder starts from other's values, then token and user become receiver merged with
     * other's via plus. In the unknown-field map, other's entries replace receiver's on equal
     * keys. A null other returns receiver itself.
     */
    fun protoMergeImpl(receiver: RegisterResponse, other: RegisterResponse?): RegisterResponse =
            other?.copy {
                token = receiver.token?.plus(other.token) ?: token
                user = receiver.user?.plus(other.user) ?: user
                unknownFields = receiver.unknownFields + other.unknownFields
            } ?: receiver

    fun protoSizeImpl(receiver: RegisterResponse): Int {
        var protoSize = 0
        // These default checks must match protoMarshalImpl, or protoSize would disagree with the
        // number of bytes written.
        if (receiver.token != DEFAULT_TOKEN) {
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(receiver.token)
        }
        if (receiver.user != DEFAULT_USER) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(receiver.user)
        }
        // Unknown fields are always counted; an empty map adds 0.
        protoSize += receiver.unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    companion object: Message.Companion<RegisterResponse> {

        @Suppress("OverridingDeprecatedMember", "DEPRECATION")
        @JvmStatic
        fun decode(arr: ByteArray): RegisterResponse = protoUnmarshal(arr)

        @JvmField
        val DEFAULT_TOKEN: Token = Token()

        @JvmField
        val DEFAULT_USER: User = User()

        override fun protoUnmarshal(u: Unmarshaller): RegisterResponse {
            var token: Token = Token()
            var user: User = User()
            // The loop exits only on tag 0. A repeated tag 10 or 18 keeps just the last message
            // read, and any other tag goes to u.unknownField.
            while (true) {
                when (u.readTag()) {
                    0 -> return Builder()
                            .token(token)
                            .user(user)
                            .unknownFields(u.unknownFields())
                            .build()
                    10 -> token = u.readMessage(Token)
                    18 -> user = u.readMessage(User)
                    else -> u.unknownField()
                }
            }
        }

        /**
         * The builder starts from an all-default response, so fields the block leaves unset keep
         * default Token and User values and an empty map.
         */
        fun with(block: RegisterResponse.Builder.() -> Unit): RegisterResponse =
                RegisterResponse().copy(block)
    }

    class Builder() {
        var token: Token = DEFAULT_TOKEN
        var user: User = DEFAULT_USER

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument falls back to the shared default, so build never stores null.
         */
        fun token(token: Token?): Builder = apply {
            this.token = token ?: DEFAULT_TOKEN
        }

        fun user(user: User?): Builder = apply {
            this.user = user ?: DEFAULT_USER
        }

        fun build() = RegisterResponse().also {
            it.token = token
            it.user = user
            it.unknownFields = unknownFields
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }
    }

}
