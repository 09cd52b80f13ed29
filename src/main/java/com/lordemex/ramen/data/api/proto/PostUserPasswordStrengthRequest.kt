/*
 * Holds a protobuf message with four string fields (password, password confirmation, email,
 * username) and a map of fields it does not recognise, encoded and decoded through the imported
 * Marshaller, Unmarshaller and Sizer. Outside code cannot set the properties, so every populated
 * instance comes from Builder.build(), which copy, newBuilder, the merge operator and the
 * companion's with and protoUnmarshal all reach. Encoding writes each non-default string under its
 * tag and then the unknown fields, and protoSizeImpl applies the same skip rules so the reported
 * size matches the bytes written. Decoding reads tags until it gets 0, then builds the message.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PostUserPasswordStrengthRequest : Message<PostUserPasswordStrengthRequest>, Serializable {
    /**
     * The private setters leave Builder.build() as the only place that assigns these values once
     * an instance exists.
     */
    var password: String = ""
        private set
    var passwordConfirmation: String = ""
        private set
    var email: String = ""
        private set
    var username: String = ""
        private set
    /**
     * Unknown fields in raw payload format.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Seeds a builder with this instance's values, lets the block change it, and returns a new
     * instance, so this one stays as it was.
     */
    fun copy(block: Builder.() -> Unit): PostUserPasswordStrengthRequest {
        val builder = newBuilder()
        block(builder)
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        if (other !is PostUserPasswordStrengthRequest) return false

        // Compares the same five properties that hashCode combines, so equal messages also hash
        // equally.
        return password == other.password &&
                passwordConfirmation == other.passwordConfirmation &&
                email == other.email &&
                username == other.username &&
                unknownFields == other.unknownFields
    }

    override val protoSize: Int get() = protoSizeImpl(this)

    override fun hashCode(): Int {
        var result = password.hashCode()
        result = result * 31 + passwordConfirmation.hashCode()
        result = result * 31 + email.hashCode()
        result = result * 31 + username.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder = Builder().password(password).passwordConfirmation(passwordConfirmation).email(email)
            .username(username).unknownFields(unknownFields)

    /**
     * Delegates to protoMergeImpl. A null argument returns this instance.
     */
    override operator fun plus(request: PostUserPasswordStrengthRequest?):
            PostUserPasswordStrengthRequest = protoMergeImpl(this, request)

    override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(this,
            marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostUserPasswordStrengthRequest =
            Companion.protoUnmarshal(protoUnmarshal)

    /**
     * The result takes every known field from request, including ones left empty, and keeps only
     * the unknown fields from message, joined by Map plus, so request's entry wins when both hold
     * the same key.
     */
    fun protoMergeImpl(message: PostUserPasswordStrengthRequest,
            request: PostUserPasswordStrengthRequest?): PostUserPasswordStrengthRequest = request?.copy {
        unknownFields = message.unknownFields + request.unknownFields
    } ?: message

    fun protoMarshalImpl(message: PostUserPasswordStrengthRequest, marshaller: Marshaller):
            Unit = with(marshaller) {
        // Fields still at their default are not written, and decoding an absent field gives back
        // that default, so an empty string survives a round trip. Tag 10 is field 1 shifted left
        // by three, OR the length-delimited wire type 2; 18, 26 and 34 follow the same rule for
        // fields 2 to 4.
        if (message.password != PostUserPasswordStrengthRequest.DEFAULT_PASSWORD) {
            writeTag(10).writeString(message.password)
        }
        if (message.passwordConfirmation != PostUserPasswordStrengthRequest.DEFAULT_PASSWORD_CONFIRMATION) {
            writeTag(18).writeString(message.passwordConfirmation)
        }
        if (message.email != PostUserPasswordStrengthRequest.DEFAULT_EMAIL) {
            writeTag(26).writeString(message.email)
        }
        if (message.username != PostUserPasswordStrengthRequest.DEFAULT_USERNAME) {
            writeTag(34).writeString(message.username)
        }
        if (!message.unknownFields.isNullOrEmpty()) {
            writeUnknownFields(message.unknownFields)
        }
    }

    fun protoSizeImpl(message: PostUserPasswordStrengthRequest): Int {
        var size = 0
        // Each check repeats the condition used in protoMarshalImpl, so a field left out of the
        // bytes is also left out of the size.
        if (message.password != PostUserPasswordStrengthRequest.DEFAULT_PASSWORD) {
            size += Sizer.tagSize(1) + Sizer.stringSize(message.password)
        }
        if (message.passwordConfirmation != PostUserPasswordStrengthRequest.DEFAULT_PASSWORD_CONFIRMATION) {
            size += Sizer.tagSize(2) + Sizer.stringSize(message.passwordConfirmation)
        }
        if (message.email != PostUserPasswordStrengthRequest.DEFAULT_EMAIL) {
            size += Sizer.tagSize(3) + Sizer.stringSize(message.email)
        }
        if (message.username != PostUserPasswordStrengthRequest.DEFAULT_USERNAME) {
            size += Sizer.tagSize(4) + Sizer.stringSize(message.username)
        }
        if (!message.unknownFields.isNullOrEmpty()) {
            // Adds the size that each stored unknown field reports.
            size += message.unknownFields.values.sumBy { it.size() }
        }
        return size
    }

    /**
     * Mutable staging area. Each setter returns the builder for chaining and turns a null argument
     * into that field's default.
     */
    class Builder {
        var password: String = DEFAULT_PASSWORD

        var passwordConfirmation: String = DEFAULT_PASSWORD_CONFIRMATION

        var email: String = DEFAULT_EMAIL

        var username: String = DEFAULT_USERNAME

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun password(password: String?) = apply {
            this.password = password ?: DEFAULT_PASSWORD
        }

        fun passwordConfirmation(passwordConfirmation: String?) = apply {
            this.passwordConfirmation = passwordConfirmation ?: DEFAULT_PASSWORD_CONFIRMATION
        }

        fun email(email: String?) = apply {
            this.email = email ?: DEFAULT_EMAIL
        }

        fun username(username: String?) = apply {
            this.username = username ?: DEFAULT_USERNAME
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        fun build(): PostUserPasswordStrengthRequest {
            // The nested class can reach the outer class's private setters, which is how the built
            // instance gets its values.
            val request = PostUserPasswordStrengthRequest()
            request.password = password
            request.passwordConfirmation = passwordConfirmation
            request.email = email
            request.username = username
            request.unknownFields = unknownFields
            return request
        }
    }

    companion object : Message.Companion<PostUserPasswordStrengthRequest> {
        @JvmField
        val DEFAULT_PASSWORD: String = ""

        @JvmField
        val DEFAULT_PASSWORD_CONFIRMATION: String = ""

        @JvmField
        val DEFAULT_EMAIL: String = ""

        @JvmField
        val DEFAULT_USERNAME: String = ""

        /**
         * Hands the byte array to the companion's byte-array protoUnmarshal.
         */
        @JvmStatic
        fun decode(arr: ByteArray): PostUserPasswordStrengthRequest = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostUserPasswordStrengthRequest {
            var password: String = ""

            var passwordConfirmation: String = ""

            var email: String = ""

            var username: String = ""

            // A tag that appears more than once keeps its last value, because each read overwrites
            // the local variable.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Tag 0 ends the loop and builds the message, along with any unknown fields
                    // the unmarshaller collected.
                    0 -> return PostUserPasswordStrengthRequest.Builder()
                            .password(password)
                            .passwordConfirmation(passwordConfirmation)
                            .email(email)
                            .username(username)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    10 -> password = protoUnmarshal.readString()
                    18 -> passwordConfirmation = protoUnmarshal.readString()
                    26 -> email = protoUnmarshal.readString()
                    34 -> username = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Starts from an instance holding only defaults, so any field the block does not set stays
         * an empty string.
         */
        fun with(block: PostUserPasswordStrengthRequest.Builder.() -> Unit): PostUserPasswordStrengthRequest =
                PostUserPasswordStrengthRequest().copy(block)
    }
}
