/*
 * Models a protobuf response that pairs an embedded User message (field 1) with a UserProfile
 * message (field 2) and keeps any unrecognised fields. The companion decodes bytes by reading tags
 * into local defaults and then handing them to a Builder. Encoding writes field 1, then field 2,
 * then the unknown fields, omitting each message that equals its shared default. protoSizeImpl
 * mirrors that same skipping rule. Copying, building and merging all pass through the Builder,
 * because the public properties can only be set inside the class.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class UserProfileResponse : Message<UserProfileResponse>, Serializable {
    /**
     * Defaults to a new User, so reading this never yields null even when field 1 was missing from
     * the input.
     */
    var user: User = User()
        private set

    var profile: UserProfile = UserProfile()
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    companion object : Message.Companion<UserProfileResponse> {

        /**
         * Reference values for the two messages: the Builder starts from them, null setters fall
         * back to them, and marshal and size skip any field equal to them.
         */
        @JvmField
        val DEFAULT_PROFILE: UserProfile = UserProfile()

        @JvmField
        val DEFAULT_USER: User = User()

        fun with(block: Builder.() -> Unit): UserProfileResponse = UserProfileResponse().copy(block)

        override fun protoUnmarshal(arr: ByteArray): UserProfileResponse = super.protoUnmarshal(arr)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserProfileResponse {
            return Builder().apply {
                var user: User = User()
                var profile: UserProfile = UserProfile()

                while (true) {
                    val tag = protoUnmarshal.readTag()
                    // The read loop ends on tag 0, the end-of-input marker, because protobuf never
                    // assigns field number 0.
                    if (tag == 0) break
                    when (tag) {
                        // Tag 10 decodes field 1 as a length-delimited User; if it repeats, the
                        // last copy wins.
                        10 -> user = protoUnmarshal.readMessage(User.Companion)
                        // Tag 18 is (2 shl 3) or 2, which is field 2 with wire type 2, read as a
                        // UserProfile message.
                        18 -> profile = protoUnmarshal.readMessage(UserProfile.Companion)
                        else -> protoUnmarshal.unknownField()
                    }
                }

                // Assigned only after the loop, so a tag missing from the input leaves the fresh
                // default set before the loop.
                this.user = user
                this.profile = profile
                // Read once every tag has been consumed, so it covers everything the else branch
                // skipped.
                this.unknownFields = protoUnmarshal.unknownFields()
            }.build()
        }

        @JvmStatic
        fun decode(arr: ByteArray): UserProfileResponse = protoUnmarshal(arr)
    }

    fun copy(block: Builder.() -> Unit): UserProfileResponse {
        return newBuilder().apply(block).build()
    }

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean = other is UserProfileResponse &&
        user == other.user &&
        profile == other.profile &&
        unknownFields == other.unknownFields

    /**
     * Folds the fields in the same order equals checks them: (user * 31 + profile) * 31 +
     * unknownFields.
     */
    override fun hashCode(): Int = (user.hashCode() * 31 +
        profile.hashCode()) * 31 +
        unknownFields.hashCode()

    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * Hands the same User and UserProfile references to the builder rather than copying the nested
     * messages.
     */
    fun newBuilder(): Builder = Builder().let {
        it.user = user
        it.profile = profile
        it.unknownFields = unknownFields
        it
    }

    override operator fun plus(response: UserProfileResponse?): UserProfileResponse = protoMergeImpl(this, response)


    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)
    override fun protoMarshal(): ByteArray = super.protoMarshal()
    override fun protoUnmarshal(inputStream: InputStream): UserProfileResponse = super.protoUnmarshal(inputStream)
    override fun protoUnmarshal(arr: ByteArray): UserProfileResponse = super.protoUnmarshal(arr)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserProfileResponse = Companion.protoUnmarshal(protoUnmarshal)

    class Builder {
        var user: User = DEFAULT_USER
        var profile: UserProfile = DEFAULT_PROFILE
        var unknownFields: Map<Int, UnknownField> = mapOf()

        // Passing null resets the field to DEFAULT_USER rather than storing null.
        fun user(user: User?): Builder {
            this.user = user ?: DEFAULT_USER
            return this
        }

        fun profile(profile: UserProfile?): Builder {
            this.profile = profile ?: DEFAULT_PROFILE
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): UserProfileResponse = UserProfileResponse().apply {
            this.user = this@Builder.user
            this.profile = this@Builder.profile
            this.unknownFields = this@Builder.unknownFields
        }
    }

    /**
     * Sizes field 1 and field 2 only when they differ from the defaults, matching
     * protoMarshalImpl, and adds each unknown field's own size.
     */
    fun protoSizeImpl(receiver: UserProfileResponse): Int {
        var protoSize = 0
        if (receiver.user != UserProfileResponse.DEFAULT_USER)
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(receiver.user)

        if (receiver.profile != UserProfileResponse.DEFAULT_PROFILE)
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(receiver.profile)

        receiver.unknownFields.forEach { protoSize += it.value.size() }
        return protoSize
    }

    /**
     * Writes field 1 before field 2 and the unknown fields last; a field equal to its default
     * emits nothing.
     */
    fun protoMarshalImpl(receiver: UserProfileResponse, protoMarshal: Marshaller) {
        if (receiver.user != UserProfileResponse.DEFAULT_USER)
            protoMarshal.writeTag(10).writeMessage(receiver.user)

        if (receiver.profile != UserProfileResponse.DEFAULT_PROFILE)
            protoMarshal.writeTag(18).writeMessage(receiver.profile)

        if (receiver.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(receiver.unknownFields)
    }

    /**
     * A null argument returns the receiver unchanged. Otherwise each nested message is merged with
     * receiver on the left, keeping response's value if plus returns null. Unknown maps combine
     * with response's entry winning on a shared key: {5:x} + {5:y, 6:z} gives {5:y, 6:z}.
     */
    fun protoMergeImpl(receiver: UserProfileResponse, response: UserProfileResponse?): UserProfileResponse = when (response) {
        null -> receiver
        else -> response.copy {
            user = receiver.user.plus(response.user) ?: user
            profile = receiver.profile.plus(response.profile) ?: profile
            unknownFields = receiver.unknownFields + response.unknownFields
        }
    }
}
