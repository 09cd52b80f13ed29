/*
 * Holds a login reply made of three nested messages (token, user and profile) and converts it to
 * and from protobuf wire format. Callers can't assign the properties, so instances come from
 * Builder: copy and newBuilder seed a Builder from the current values, and with starts from an
 * empty instance. Decoding runs the companion's tag loop and finishes through Builder. Encoding
 * and protoSize both skip any field equal to its shared default, so their conditions must stay in
 * step.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class LoginResponse : Message<LoginResponse>, Serializable {

    /**
     * The setters are private, so only Builder.build assigns these properties after construction.
     */
    var token: Token = DEFAULT_TOKEN
        private set
    var user: User = DEFAULT_USER
        private set
    var profile: UserProfile = DEFAULT_PROFILE
        private set
    /**
     * Holds fields whose tags this class does not recognise, so that re-encoding writes them back
     * out.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    fun encode(): ByteArray = protoMarshal()
    fun copy(block: Builder.() -> Unit): LoginResponse = newBuilder().apply(block).build()

    companion object : Message.Companion<LoginResponse> {
        // These shared empty instances are what marshalling compares against to decide whether to
        // omit a field, so swapping one changes what gets written.
        @JvmField
        val DEFAULT_TOKEN: Token = Token()

        @JvmField
        val DEFAULT_USER: User = User()

        @JvmField
        val DEFAULT_PROFILE: UserProfile = UserProfile()

        fun with(block: Builder.() -> Unit): LoginResponse = LoginResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): LoginResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LoginResponse {
            let {
                var token_ = Token()
                var user_ = User()
                var profile_ = UserProfile()
                while (true) {
                    val tag = protoUnmarshal.readTag()
                    // Any tag not matched below goes to the reader's unknownField, and whatever
                    // the reader has collected is attached when the loop ends.
                    when (tag) {
                        // A tag of 0 ends the loop and builds the result; a field never seen keeps
                        // its empty default.
                        0 -> return Builder().token(token_).user(user_).profile(profile_)
                            .unknownFields(protoUnmarshal.unknownFields()).build()
                        // Tag 10 is field 1 with wire type 2 ((1 shl 3) or 2), a length-delimited
                        // nested message; 18 and 26 are fields 2 and 3 in the same way. A repeated
                        // tag overwrites the earlier value.
                        10 -> token_ = protoUnmarshal.readMessage(Token)
                        18 -> user_ = protoUnmarshal.readMessage(User)
                        26 -> profile_ = protoUnmarshal.readMessage(UserProfile)
                        else -> protoUnmarshal.unknownField()
                    }
                }
            } }
    }

    class Builder {
        var token: Token = DEFAULT_TOKEN
        var user: User = DEFAULT_USER
        var profile: UserProfile = DEFAULT_PROFILE
        var unknownFields: Map<Int, UnknownField> = emptyMap()
        /**
         * Null falls back to the shared default, so a built message never holds null.
         */
        fun token(token: Token?): Builder = apply { this.token = token ?: DEFAULT_TOKEN }
        fun user(user: User?): Builder = apply { this.user = user ?: DEFAULT_USER }
        fun profile(profile: UserProfile?): Builder =
            apply { this.profile = profile ?: DEFAULT_PROFILE }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) =
            apply { this.unknownFields = unknownFields }

        fun build(): LoginResponse =
            LoginResponse().also {
                it.token = token
                it.user = user
                it.profile = profile
                it.unknownFields = unknownFields
            }
    }

    /**
     * All four properties are compared, unknown fields included, so two messages that differ only
     * in unrecognised data are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is LoginResponse) return false
        return token == other.token && user == other.user && profile == other.profile && unknownFields == other.unknownFields
    }

    override fun hashCode(): Int {
        var result = token.hashCode()
        result = 31 * result + user.hashCode()
        result = 31 * result + profile.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder =
        Builder().token(token).user(user).profile(profile).unknownFields(unknownFields)

    /**
     * Merges response into this message; a null response returns this unchanged.
     */
    override operator fun plus(response: LoginResponse?): LoginResponse = protoMergeImpl(this, response)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override val protoSize: Int get() = protoSizeImpl(this)

    /**
     * Starts from a copy of response, then combines each nested message from this message with
     * response's through that type's plus, so the nested merge decides precedence. Unknown maps
     * are joined with Kotlin's Map plus, where response's entry wins on a duplicate key.
     */
    fun protoMergeImpl(message: LoginResponse, response: LoginResponse?): LoginResponse =
        response?.run {
            copy {
                token = message.token.plus(this@run.token) ?: token
                user = message.user.plus(this@run.user) ?: user
                profile = message.profile.plus(this@run.profile) ?: profile
                unknownFields = message.unknownFields + this@run.unknownFields
            }
        } ?: message

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LoginResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Writes fields in number order, each only when it differs from its default; an all-default
     * message with no unknown fields encodes to zero bytes.
     */
    fun protoMarshalImpl(message: LoginResponse, protoMarshal: Marshaller) {
        if (message.token != DEFAULT_TOKEN)
            protoMarshal.writeTag(10).writeMessage(message.token)
        if (message.user != DEFAULT_USER)
            protoMarshal.writeTag(18).writeMessage(message.user)
        if (message.profile != DEFAULT_PROFILE)
            protoMarshal.writeTag(26).writeMessage(message.profile)
        if (message.unknownFields.isNotEmpty())
            protoMarshal.writeUnknownFields(message.unknownFields)
    }

    fun protoSizeImpl(message: LoginResponse): Int {
        var size = 0
        if (message.token != DEFAULT_TOKEN)
            // Field 1 here matches tag 10 in protoMarshalImpl, and each condition mirrors the one
            // there, so the computed size equals the encoded length.
            size += Sizer.tagSize(1) + Sizer.messageSize(message.token)
        if (message.user != DEFAULT_USER)
            size += Sizer.tagSize(2) + Sizer.messageSize(message.user)
        if (message.profile != DEFAULT_PROFILE)
            size += Sizer.tagSize(3) + Sizer.messageSize(message.profile)
        // Each unknown field reports its own size, which has to cover the bytes writeUnknownFields
        // emits.
        size += message.unknownFields.entries.sumOf { it.value.size() }
        return size
    }
}
