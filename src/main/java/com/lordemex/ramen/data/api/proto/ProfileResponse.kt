/*
 * An immutable protobuf message that holds a user, their profile and a followable flag, with
 * encode, decode, size and merge. Decoding reads tags until the unmarshaller returns 0. Fields it
 * does not recognize are kept in unknownFields and written back out on encode. Sizing and
 * marshalling both skip any field equal to its default, so protoSize matches the bytes written.
 * The Builder turns null inputs into the defaults, and build() makes a new instance.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Message
import pbandk.Marshaller
import pbandk.Sizer
import pbandk.UnknownField
import pbandk.Unmarshaller

data class ProfileResponse(
        @JvmField val user: User = User(),
        @JvmField val profile: UserProfile = UserProfile(),
        @JvmField val isFollowable: Boolean = DEFAULT_IS_FOLLOWABLE,
        val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message<ProfileResponse>, Serializable {
    /**
     * The three-argument form, with unknownFields left empty.
     */
    constructor(user: User, profile: UserProfile, isFollowable: Boolean) : this(user, profile, isFollowable, emptyMap())

    override operator fun plus(other: ProfileResponse?) = protoMergeImpl(other)
    /**
     * Computed once when the instance is made, which holds because every property is a val.
     */
    override val protoSize: Int = protoSizeImpl()
    override fun protoMarshal(m: Marshaller) = protoMarshalImpl(m)
    fun encode(): ByteArray = protoMarshal()
    override fun protoUnmarshal(u: Unmarshaller) = ProfileResponse.protoUnmarshal(u)
    fun newBuilder() = Builder().user(user).profile(profile).isFollowable(isFollowable).unknownFields(unknownFields)

    companion object : Message.Companion<ProfileResponse> {
        const val DEFAULT_IS_FOLLOWABLE = false
        @JvmField val DEFAULT_PROFILE = UserProfile()
        @JvmField val DEFAULT_USER = User()

        override fun protoUnmarshal(u: Unmarshaller): ProfileResponse {
            var user: User = User()
            var profile: UserProfile = UserProfile()
            var isFollowable: Boolean = DEFAULT_IS_FOLLOWABLE
            // Each tag combines the field number and wire type: 10 is field 1 and 18 is field 2,
            // both length-delimited, and 24 is field 3 as a varint. A repeated tag overwrites the
            // earlier value.
            while (true) when (u.readTag()) {
                0 -> return ProfileResponse(user, profile, isFollowable, u.unknownFields())
                10 -> user = u.readMessage(User)
                18 -> profile = u.readMessage(UserProfile)
                24 -> isFollowable = u.readBool()
                else -> u.unknownField()
            }
        }

        @JvmStatic
        fun decode(bb: ByteArray) = protoUnmarshal(bb)
    }

    class Builder {
        var user: User = DEFAULT_USER
        var profile: UserProfile = DEFAULT_PROFILE
        var isFollowable: Boolean = DEFAULT_IS_FOLLOWABLE
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Null means unset, so each setter falls back to the field's default, and each returns the
         * builder for chaining.
         */
        fun user(user: User?) = apply { this.user = user ?: DEFAULT_USER }
        fun profile(profile: UserProfile?) = apply { this.profile = profile ?: DEFAULT_PROFILE }
        fun isFollowable(isFollowable: Boolean?) = apply { this.isFollowable = isFollowable ?: DEFAULT_IS_FOLLOWABLE }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
        fun build() = ProfileResponse(user = user, profile = profile, isFollowable = isFollowable, unknownFields = unknownFields)
    }

    fun ProfileResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (user != DEFAULT_USER) protoSize += Sizer.tagSize(1) + Sizer.messageSize(user)
        if (profile != DEFAULT_PROFILE) protoSize += Sizer.tagSize(2) + Sizer.messageSize(profile)
        // A false flag adds nothing; true costs one tag byte plus one value byte.
        if (isFollowable != DEFAULT_IS_FOLLOWABLE) protoSize += Sizer.tagSize(3) + Sizer.boolSize(isFollowable)
        for ((_, value) in unknownFields) protoSize += value.size()
        return protoSize
    }

    fun ProfileResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (user != DEFAULT_USER) protoMarshal.writeTag(10).writeMessage(user)
        if (profile != DEFAULT_PROFILE) protoMarshal.writeTag(18).writeMessage(profile)
        if (isFollowable != DEFAULT_IS_FOLLOWABLE) protoMarshal.writeTag(24).writeBool(isFollowable)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    /**
     * Builds on other's values: user and profile merge through their own plus, isFollowable is
     * taken from other, and other's entry wins for unknown field numbers present in both maps. A
     * null other returns this unchanged.
     */
    fun ProfileResponse.protoMergeImpl(plus: ProfileResponse?): ProfileResponse = plus?.copy(
            user = user + plus.user,
            profile = profile + plus.profile,
            unknownFields = unknownFields + plus.unknownFields
    ) ?: this
}
