/*
 * Carries an identity update, made of an email, a password, the current password and a new-user
 * flag, as an immutable protobuf message converted through the panpanini Marshaller and
 * Unmarshaller. Values reach an instance only through Builder; copy starts it from the current
 * values and the companion's with from defaults. protoMarshalImpl writes each non-default field in
 * field-number order and protoSizeImpl applies the same tests to count bytes, so the two must
 * change together. The companion's decoding loop reads tags in any order until tag 0 and keeps
 * fields it does not recognise for the next encode.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.InputStream
import java.io.Serializable

class UpdateIdentityRequest : Message<UpdateIdentityRequest>, Serializable {

    var isNewUser: Boolean = false
        private set

    var email: String = ""
        private set

    var password: String = ""
        private set

    var currentPassword: String = ""
        private set

    /**
     * Unrecognised fields from decoding, keyed by field number, written back unchanged and
     * included in equality and hashing.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set


    /**
     * The block edits a Builder preloaded with this instance's values, so unset fields keep their
     * current values and the receiver stays unchanged.
     */
    fun copy(block: Builder.() -> Unit): UpdateIdentityRequest = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean =
            other is UpdateIdentityRequest &&
                    email == other.email && password == other.password &&
                    currentPassword == other.currentPassword && isNewUser == other.isNewUser && unknownFields == other.unknownFields


    override val protoSize: Int get() = protoSizeImpl(this)

    /**
     * Mixes the same five properties that equals compares, using multiplier 31.
     */
    override fun hashCode(): Int {
        var result = email.hashCode()
        result = result * 31 + password.hashCode()
        result = result * 31 + currentPassword.hashCode()
        result = result * 31 + isNewUser.hashCode()
        return result * 31 + unknownFields.hashCode()
    }


    fun newBuilder(): Builder = Builder().email(email).password(password).currentPassword(currentPassword).isNewUser(isNewUser).unknownFields(unknownFields)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    fun protoMarshalImpl(message: UpdateIdentityRequest, protoMarshal: Marshaller) {
        // Tags 10, 18 and 26 are fields 1 to 3 with wire type 2 (length-delimited), for example 3
        // << 3 | 2 = 26, and tag 32 is field 4 with wire type 0; empty strings and false are left
        // out, and a decoder restores them as defaults.
        if (message.email != DEFAULT_EMAIL) protoMarshal.writeTag(10).writeString(message.email)
        if (message.password != DEFAULT_PASSWORD) protoMarshal.writeTag(18).writeString(message.password)
        if (message.currentPassword != DEFAULT_CURRENT_PASSWORD) protoMarshal.writeTag(26).writeString(message.currentPassword)
        if (message.isNewUser != DEFAULT_IS_NEW_USER) protoMarshal.writeTag(32).writeBool(message.isNewUser)
        if (message.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(message.unknownFields)
    }

    /**
     * The result holds request's four fields as they are, even empty strings or false, plus both
     * unknown-field maps joined with request's entries winning on a shared key; a null request
     * returns this message.
     */
    fun protoMergeImpl(message: UpdateIdentityRequest, request: UpdateIdentityRequest?): UpdateIdentityRequest { return request?.copy { unknownFields = message.unknownFields + request.unknownFields } ?: message }

    fun protoSizeImpl(message: UpdateIdentityRequest): Int {
        var protoSize = 0
        // Each check mirrors one write in protoMarshalImpl; an email of "a@b" counts tagSize(1)
        // plus stringSize of those three characters, while an empty password adds nothing.
        if (message.email != DEFAULT_EMAIL) protoSize += Sizer.tagSize(1) + Sizer.stringSize(message.email)
        if (message.password != DEFAULT_PASSWORD) protoSize += Sizer.tagSize(2) + Sizer.stringSize(message.password)
        if (message.currentPassword != DEFAULT_CURRENT_PASSWORD) protoSize += Sizer.tagSize(3) + Sizer.stringSize(message.currentPassword)
        if (message.isNewUser != DEFAULT_IS_NEW_USER) protoSize += Sizer.tagSize(4) + Sizer.boolSize(message.isNewUser)
        message.unknownFields.forEach { (_, v) -> protoSize += v.size() }
        return protoSize
    }

    override fun protoUnmarshal(inputStream: InputStream): UpdateIdentityRequest = super.protoUnmarshal(inputStream)

    override operator fun plus(request: UpdateIdentityRequest?): UpdateIdentityRequest = protoMergeImpl(this, request)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(arr: ByteArray): UpdateIdentityRequest = super.protoUnmarshal(arr)

    /**
     * Sends decoding to the companion so every entry point shares one loop.
     */
    override fun protoUnmarshal(unmarshaller: Unmarshaller): UpdateIdentityRequest = Companion.protoUnmarshal(unmarshaller)

    class Builder {
        var email: String = DEFAULT_EMAIL
        var password: String = DEFAULT_PASSWORD
        var currentPassword: String = DEFAULT_CURRENT_PASSWORD
        var isNewUser: Boolean = DEFAULT_IS_NEW_USER
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun email(email: String?): Builder {
            // Null inputs in these setters fall back to the defaults, so a built message never
            // holds null strings or a null flag.
            this.email = email ?: DEFAULT_EMAIL
            return this
        }

        fun password(password: String?): Builder {
            this.password = password ?: DEFAULT_PASSWORD
            return this
        }

        fun currentPassword(currentPassword: String?): Builder {
            this.currentPassword = currentPassword ?: DEFAULT_CURRENT_PASSWORD
            return this
        }

        fun isNewUser(isNewUser: Boolean?): Builder {
            this.isNewUser = isNewUser ?: DEFAULT_IS_NEW_USER
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }


        fun build(): UpdateIdentityRequest {
            // The private setters can be assigned here because Builder is nested inside the
            // message class.
            val result = UpdateIdentityRequest()
            result.email = this.email
            result.password = this.password
            result.currentPassword = this.currentPassword
            result.isNewUser = this.isNewUser
            result.unknownFields = this.unknownFields
            return result
        }
    }

    companion object : Message.Companion<UpdateIdentityRequest> {
        @JvmField
        val DEFAULT_IS_NEW_USER = false
        @JvmField
        val DEFAULT_EMAIL = ""
        @JvmField
        val DEFAULT_PASSWORD = ""
        @JvmField
        val DEFAULT_CURRENT_PASSWORD = ""

        @JvmStatic
        fun decode(arr: ByteArray): UpdateIdentityRequest = protoUnmarshal(arr)

        override fun protoUnmarshal(arr: ByteArray): UpdateIdentityRequest = super.protoUnmarshal(arr)

        override fun protoUnmarshal(unmarshaller: Unmarshaller): UpdateIdentityRequest {
            // These locals start at the same values as the DEFAULT constants, so an absent field
            // decodes to its default.
            var isNewUser = false
            var email: String = ""
            var password: String = ""
            var currentPassword: String = ""
            while (true) {
                // The branch order does not matter since each tag is matched exactly; a tag seen
                // twice keeps its last value, and 0 ends the message and builds the result with
                // the collected unknown fields.
                when (unmarshaller.readTag()) {
                    32 -> isNewUser = unmarshaller.readBool()
                    10 -> email = unmarshaller.readString()
                    18 -> password = unmarshaller.readString()
                    26 -> currentPassword = unmarshaller.readString()
                    0 -> return Builder().email(email).password(password).currentPassword(currentPassword).isNewUser(isNewUser).unknownFields(unmarshaller.unknownFields()).build()
                    else -> unmarshaller.unknownField()
                }
            }
        }

        /**
         * Builds from a fresh default instance, so anything the block leaves unset stays empty or
         * false.
         */
        fun with(block: Builder.() -> Unit): UpdateIdentityRequest = UpdateIdentityRequest().copy(block)
    }
}
