/*
 * Wraps one UserInterests message as field 1 of a response, next to retained unrecognized fields,
 * and converts it to and from protobuf wire bytes. Construction follows the same Builder, copy and
 * with path as UserInterests. Decoding hands the nested bytes to the UserInterests companion
 * through readMessage. Size and encoding compare interests with the shared DEFAULT_INTERESTS by
 * equals, so an all-false nested message with no unknown fields of its own is left out entirely.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class UserInterestsResponse : Message<UserInterestsResponse>, Serializable {
    /**
     * Never null; starts as an all-false UserInterests.
     */
    var interests: UserInterests = UserInterests()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserInterestsResponse {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    fun newBuilder(): Builder {
        return Builder()
            .interests(this.interests)
            .unknownFields(this.unknownFields)
    }

    fun copy(block: Builder.() -> Unit): UserInterestsResponse {
        return newBuilder().apply(block).build()
    }

    class Builder {
        /**
         * Defaults to the shared DEFAULT_INTERESTS instance, and interests(null) falls back to it
         * as well.
         */
        var interests: UserInterests = DEFAULT_INTERESTS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun interests(interests: UserInterests?): Builder {
            this.interests = interests ?: DEFAULT_INTERESTS
            return this@Builder
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this@Builder
        }

        fun build(): UserInterestsResponse {
            return UserInterestsResponse().apply {
                this.interests = this@Builder.interests
                this.unknownFields = this@Builder.unknownFields
            }
        }
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    override fun protoMarshal(): ByteArray {
        return super.protoMarshal()
    }

    override fun protoUnmarshal(arr: ByteArray): UserInterestsResponse {
        return super.protoUnmarshal(arr)
    }

    override fun protoUnmarshal(inputStream: InputStream): UserInterestsResponse {
        return super.protoUnmarshal(inputStream)
    }

    /**
     * Goes through UserInterests.equals, so nested flags and nested unknown fields both count.
     */
    override fun equals(other: Any?): Boolean {
        other as? UserInterestsResponse ?: return false
        if (interests != other.interests) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    override fun hashCode(): Int {
        var result = interests.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    companion object : Message.Companion<UserInterestsResponse> {
        /**
         * Single all-false instance that serves as the builder default and as the baseline
         * deciding whether field 1 is sized and written.
         */
        @JvmField
        val DEFAULT_INTERESTS = UserInterests()

        fun with(block: Builder.() -> Unit): UserInterestsResponse {
            return UserInterestsResponse().copy(block)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserInterestsResponse {
            // A fresh all-false value, so input without field 1 decodes to content equal to
            // DEFAULT_INTERESTS.
            var interests: UserInterests = UserInterests()

            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> break
                    // Tag 10 is field 1 with wire type 2 (length-delimited), the form nested
                    // messages take. If field 1 appears twice, the later read overwrites the
                    // earlier one.
                    1 * 10 -> {
                        interests = protoUnmarshal.readMessage(UserInterests)
                        continue
                    }
                    else -> { protoUnmarshal.unknownField()
                        continue }
                }
                break
            }

            return Builder()
                .interests(interests)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }

        @JvmStatic
        fun decode(arr: ByteArray): UserInterestsResponse {
            return protoUnmarshal(arr)
        }
    }

    /**
     * Sizes field 1 only when it differs from the default, matching protoMarshalImpl; messageSize
     * handles the nested message.
     */
    fun protoSizeImpl(value: UserInterestsResponse): Int {
        var protoSize = 0

        if (value.interests != DEFAULT_INTERESTS) {
            protoSize += Sizer.tagSize(1) +
                Sizer.messageSize(value.interests)
        }

        for ((_, v) in value.unknownFields) {
            protoSize += v.size()
        }

        return protoSize
    }

    fun protoMarshalImpl(value: UserInterestsResponse, protoMarshal: Marshaller) {

        // Skipped when interests equals DEFAULT_INTERESTS by value, so a decoded all-false
        // response with no unknown fields re-encodes to zero bytes.
        if (value.interests != DEFAULT_INTERESTS) {
            protoMarshal.writeTag(1 * 10).writeMessage(value.interests)
        }

        if (value.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(value.unknownFields)
        }

    }

    /**
     * A null other returns value; otherwise the result is built from other, with interests combined
     * through UserInterests.plus.
     */
    fun protoMergeImpl(value: UserInterestsResponse, other: UserInterestsResponse?): UserInterestsResponse {
        return other?.copy {
            // Traced: value.interests with kids true and other.interests with kids false merge to
            // kids false, because UserInterests.plus keeps other's flags.
            interests = value.interests?.plus(other.interests) ?: interests
            unknownFields = value.unknownFields + other.unknownFields
        } ?: value
    }

    override operator fun plus(other: UserInterestsResponse?): UserInterestsResponse {
        return protoMergeImpl(this, other)
    }
}
