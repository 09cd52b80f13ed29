/*
 * Holds a protobuf message with one embedded User at field 1 plus any unknown fields, and converts
 * it to and from wire bytes. The companion decoder reads tags into a Builder, which is the only
 * way to set the privately settable properties. encode, protoSize and plus delegate to the
 * extension functions at the end, where marshal and size must skip the same fields so the size
 * matches the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

@Suppress("CanBeParameter", "DEPRECATION", "MemberVisibilityCanBePrivate")
class UpdateUserProfileResponse : Message<UpdateUserProfileResponse>, Serializable {
    companion object : Message.Companion<UpdateUserProfileResponse> {
        @JvmField
        val DEFAULT_USER: User = User()

        /**
         * Tag 10 is field 1 with the length-delimited wire type, and a later occurrence replaces
         * an earlier user instead of merging it. Other nonzero tags go to unknownField, and what
         * the unmarshaller collects is attached through unknownFields() when tag 0 ends the loop.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UpdateUserProfileResponse {
            var user: User = User()

            while (true) {
                when (protoUnmarshal.readTag()) {
                    10 -> user = protoUnmarshal.readMessage(User.Companion)
                    0 -> return UpdateUserProfileResponse.Builder()
                    .user(user)
                    .unknownFields(protoUnmarshal.unknownFields())
                    .build()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray): UpdateUserProfileResponse = protoUnmarshal(arr)

        fun with(block: UpdateUserProfileResponse.Builder.() -> Unit): UpdateUserProfileResponse = UpdateUserProfileResponse().copy(block)
    }

    var user: User = User()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * The builder is seeded with this instance's values, so the block changes only what it assigns
     * and this instance stays as it is.
     */
    fun copy(block: UpdateUserProfileResponse.Builder.() -> Unit): UpdateUserProfileResponse = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean = other is UpdateUserProfileResponse &&
            user == other.user &&
            unknownFields == other.unknownFields

    override fun hashCode(): Int {
        var result = user.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): UpdateUserProfileResponse.Builder = Builder().user(user).unknownFields(unknownFields)

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UpdateUserProfileResponse = Companion.protoUnmarshal(protoUnmarshal)

    override val protoSize: Int
        get() = protoSizeImpl()

    override operator fun plus(other: UpdateUserProfileResponse?): UpdateUserProfileResponse = protoMergeImpl(other)

    class Builder {
        var user: User = DEFAULT_USER

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun user(user: User?): Builder {
            // Null maps to DEFAULT_USER, which marshalling then omits.
            this.user = user ?: DEFAULT_USER
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): UpdateUserProfileResponse {
            val result = UpdateUserProfileResponse()
            result.user = user
            result.unknownFields = unknownFields
            return result
        }
    }

    fun UpdateUserProfileResponse.protoMarshalImpl(protoMarshal: Marshaller): Unit {
        // A user equal to DEFAULT_USER is left out, so an instance holding only defaults and no
        // unknown fields encodes to zero bytes.
        if (user != UpdateUserProfileResponse.DEFAULT_USER) {
            protoMarshal.writeTag(10).writeMessage(user)
        }

        if (!unknownFields.isEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    @Suppress("UNUSED_PARAMETER")
    fun UpdateUserProfileResponse.protoSizeImpl(): Int {
        var protoSize = 0

        if (user != UpdateUserProfileResponse.DEFAULT_USER) {
            // Mirrors the check in protoMarshalImpl: one tag for field number 1 plus
            // Sizer.messageSize of the user.
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.messageSize(user)
        }

        for ((_, value) in unknownFields) {
            protoSize += value.size()
        }

        return protoSize
    }

    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun UpdateUserProfileResponse.protoMergeImpl(plus: UpdateUserProfileResponse?): UpdateUserProfileResponse = plus?.copy {
        user = this@protoMergeImpl.user.plus(plus.user)
        unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this
}
