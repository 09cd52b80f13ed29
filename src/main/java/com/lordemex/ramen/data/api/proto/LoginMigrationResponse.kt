/*
 * Holds a login-migration reply made of a uuid string, a Token and a User, and converts it to and
 * from protobuf wire bytes through the panpanini Marshaller, Unmarshaller and Sizer. Decoding runs
 * a tag loop in the companion, gathers field values in locals and hands them to a Builder.
 * Encoding and sizing both skip any field still equal to its companion default, so the two must
 * test the same conditions. Setters are private, so newBuilder, copy and plus each build a fresh
 * object instead of changing one.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class LoginMigrationResponse : Message<LoginMigrationResponse>, Serializable {
    var uuid: String = ""
        private set

    var token: Token = Token()
        private set

    var user: User = User()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Recomputed on every read, not cached, and must match the number of bytes protoMarshalImpl
     * writes.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LoginMigrationResponse =
            Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(other: LoginMigrationResponse?): LoginMigrationResponse = protoMergeImpl(other)

    fun encode(): ByteArray = protoMarshal()

    /**
     * Unknown fields are carried into the builder too, so copy keeps data this class did not
     * recognise when it decoded.
     */
    fun newBuilder(): LoginMigrationResponse.Builder =
            LoginMigrationResponse.Builder().uuid(uuid).token(token).user(user).unknownFields(unknownFields)

    fun copy(block: LoginMigrationResponse.Builder.() -> Unit): LoginMigrationResponse =
            newBuilder().apply(block).build()

    override fun equals(other: Any?): Boolean = other is LoginMigrationResponse &&
            uuid == other.uuid &&
            token == other.token &&
            user == other.user &&
            unknownFields == other.unknownFields

    /**
     * Combines the same four fields that equals compares, using multiplier 31, so equal replies
     * hash equally.
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = result * 31 + token.hashCode()
        result = result * 31 + user.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Each tag is the field number shifted left three bits plus wire type 2 (length-delimited):
     * field 1 gives 10, field 2 gives 18 and field 3 gives 26. A field equal to its default, such
     * as an empty uuid, writes no bytes, and a decoder reads it back as that default.
     */
    fun LoginMigrationResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (uuid != LoginMigrationResponse.DEFAULT_UUID) {
            protoMarshal.writeTag(10).writeString(uuid)
        }
        if (token != LoginMigrationResponse.DEFAULT_TOKEN) {
            protoMarshal.writeTag(18).writeMessage(token)
        }
        if (user != LoginMigrationResponse.DEFAULT_USER) {
            protoMarshal.writeTag(26).writeMessage(user)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * The result starts as a copy of other, so other's uuid wins. Token and user are merged
     * through their own plus with the receiver first. Map addition lets other's unknown field
     * replace ours on the same key, and a null other returns this unchanged.
     */
    fun LoginMigrationResponse.protoMergeImpl(other: LoginMigrationResponse?): LoginMigrationResponse = other?.copy {
        token = this@protoMergeImpl.token?.plus(other.token) ?: token
        user = this@protoMergeImpl.user?.plus(other.user) ?: user
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Sizer.tagSize takes the bare field numbers 1, 2 and 3, while protoMarshalImpl writes the
     * full tag values 10, 18 and 26.
     */
    fun LoginMigrationResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (uuid != LoginMigrationResponse.DEFAULT_UUID) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(uuid)
        }
        if (token != LoginMigrationResponse.DEFAULT_TOKEN) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(token)
        }
        if (user != LoginMigrationResponse.DEFAULT_USER) {
            protoSize += Sizer.tagSize(3) + Sizer.messageSize(user)
        }
        return protoSize + unknownFields.values.sumBy(UnknownField::size)
    }

    class Builder {
        var uuid: String = LoginMigrationResponse.DEFAULT_UUID

        var token: Token = LoginMigrationResponse.DEFAULT_TOKEN

        var user: User = LoginMigrationResponse.DEFAULT_USER

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * A null argument falls back to the default instead of failing, so uuid(null) builds the
         * same reply as uuid("").
         */
        fun uuid(uuid: String?): LoginMigrationResponse.Builder = apply {
            this.uuid = uuid ?: LoginMigrationResponse.DEFAULT_UUID
        }

        fun token(token: Token?): LoginMigrationResponse.Builder = apply {
            this.token = token ?: LoginMigrationResponse.DEFAULT_TOKEN
        }

        fun user(user: User?): LoginMigrationResponse.Builder = apply {
            this.user = user ?: LoginMigrationResponse.DEFAULT_USER
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): LoginMigrationResponse.Builder = apply {
            this.unknownFields = unknownFields
        }

        /**
         * Makes a new instance on every call, so one builder can produce several independent
         * replies.
         */
        fun build(): LoginMigrationResponse = LoginMigrationResponse().also {
            it.uuid = uuid
            it.token = token
            it.user = user
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<LoginMigrationResponse> {
        @JvmField
        var DEFAULT_UUID: String = ""

        @JvmField
        val DEFAULT_TOKEN: Token = Token()

        @JvmField
        val DEFAULT_USER: User = User()

        @JvmStatic
        fun decode(arr: ByteArray): LoginMigrationResponse = protoUnmarshal(arr)

        /**
         * Starts from an empty reply, so any field the block leaves unset keeps its default.
         */
        fun with(block: LoginMigrationResponse.Builder.() -> Unit): LoginMigrationResponse =
                LoginMigrationResponse().copy(block)

        /**
         * The locals start at their defaults, so fields missing from the input decode as defaults.
         * A repeated tag overwrites the earlier value: a second uuid wins, and a second token
         * replaces the first rather than merging with it.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): LoginMigrationResponse {
            var uuid = ""
            var token = Token()
            var user = User()
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 is treated as the end of input and is the only way out of the
                    // loop.
                    0 -> return LoginMigrationResponse.Builder()
                            .uuid(uuid)
                            .token(token)
                            .user(user)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    10 -> uuid = protoUnmarshal.readString()
                    18 -> token = protoUnmarshal.readMessage(Token.Companion)
                    26 -> user = protoUnmarshal.readMessage(User.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
