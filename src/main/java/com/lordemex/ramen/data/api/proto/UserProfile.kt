/*
 * Models a user profile as an immutable protobuf message and converts it to and from wire bytes.
 * Every instance gets its values from Builder.build, reached through newBuilder, copy, with or the
 * companion decoder, so the public properties keep private setters. Writing happens in
 * protoMarshalImpl and the byte count in protoSizeImpl. Both skip any field still equal to its
 * companion default, so they must stay in step: a field written but not counted, or counted but
 * not written, gives a size that does not match the bytes. Reading loops over tags in the
 * companion protoUnmarshal until tag 0, and keeps unrecognised fields so a later encode writes
 * them back.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Equality, hashing, both wire paths, Builder and newBuilder each cover all eighteen declared
 * fields plus unknownFields. A new field has to be added to every one of them and to the companion
 * decoder.
 */
class UserProfile : Message<UserProfile>, Serializable {
    var id: String = DEFAULT_ID
        private set
    var introduction: String = DEFAULT_INTRODUCTION
        private set
    var numSellItems: Int = DEFAULT_NUM_SELL_ITEMS
        private set
    /**
     * Starts as a fresh UserRatings rather than DEFAULT_RATINGS. The default tests in
     * protoSizeImpl and protoMarshalImpl use !=, which compares by equals, not identity.
     */
    var ratings: UserRatings = UserRatings()
        private set
    var created: Long = DEFAULT_CREATED
        private set
    var emailVerified: Boolean = DEFAULT_EMAIL_VERIFIED
        private set
    var facebookVerified: Boolean = DEFAULT_FACEBOOK_VERIFIED
        private set
    var phoneVerified: Boolean = DEFAULT_PHONE_VERIFIED
        private set
    var numSellerItemsCompleted: Int = DEFAULT_NUM_SELLER_ITEMS_COMPLETED
        private set
    /**
     * Uses the same fromValue(0) lookup as DEFAULT_KYC_VERIFICATION_STATUS, so an untouched
     * profile writes no tag for this field.
     */
    var kycVerificationStatus: KycVerificationStatus = KycVerificationStatus.fromValue(0)
        private set
    var authenticatedSeller: Boolean = DEFAULT_AUTHENTICATED_SELLER
        private set
    var hasCompletedVerifications: Boolean = DEFAULT_HAS_COMPLETED_VERIFICATIONS
        private set
    var cancelStats: SellerCancelStats = SellerCancelStats()
        private set
    var isFollowing: Boolean = DEFAULT_IS_FOLLOWING
        private set
    var isFollowable: Boolean = DEFAULT_IS_FOLLOWABLE
        private set
    var followingCount: Int = DEFAULT_FOLLOWING_COUNT
        private set
    var followerCount: Int = DEFAULT_FOLLOWER_COUNT
        private set
    var hasCustomProfileImage: Boolean = DEFAULT_HAS_CUSTOM_PROFILE_IMAGE
        private set

    /**
     * Holds the tags the decoder did not recognise. They are written back by protoMarshalImpl and
     * counted in protoSizeImpl, equals and hashCode.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Seeds a Builder with every current value, unknownFields included. The setters only replace
     * null with defaults, so the builder reproduces this instance exactly until something is
     * changed.
     */
    fun newBuilder() = Builder().id(id).introduction(introduction).numSellItems(numSellItems).ratings(ratings).created(created).emailVerified(emailVerified).facebookVerified(facebookVerified).phoneVerified(phoneVerified).numSellerItemsCompleted(numSellerItemsCompleted).kycVerificationStatus(kycVerificationStatus).authenticatedSeller(authenticatedSeller).hasCompletedVerifications(hasCompletedVerifications).cancelStats(cancelStats).isFollowing(isFollowing).isFollowable(isFollowable).followingCount(followingCount).followerCount(followerCount).hasCustomProfileImage(hasCustomProfileImage).unknownFields(unknownFields)
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)
    override operator fun plus(other: UserProfile?) = protoMergeImpl(other)
    /**
     * Recomputed on every read, not cached, so each access walks all fields again.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Compares field by field, unknownFields included. Two profiles with the same known values but
     * different unknown tags are therefore not equal.
     */
    override fun equals(other: Any?) = other is UserProfile && id == other.id && introduction == other.introduction && numSellItems == other.numSellItems && ratings == other.ratings && created == other.created && emailVerified == other.emailVerified && facebookVerified == other.facebookVerified && phoneVerified == other.phoneVerified && numSellerItemsCompleted == other.numSellerItemsCompleted && kycVerificationStatus == other.kycVerificationStatus && authenticatedSeller == other.authenticatedSeller && hasCompletedVerifications == other.hasCompletedVerifications && cancelStats == other.cancelStats && isFollowing == other.isFollowing && isFollowable == other.isFollowable && followingCount == other.followingCount && followerCount == other.followerCount && hasCustomProfileImage == other.hasCustomProfileImage && unknownFields == other.unknownFields

    /**
     * Folds the same fields that equals compares, with multiplier 31, so equal profiles hash
     * alike; Int overflow simply wraps. For example, after the first two steps result is 31 *
     * id.hashCode() + introduction.hashCode().
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + introduction.hashCode()
        result = 31 * result + numSellItems.hashCode()
        result = 31 * result + ratings.hashCode()
        result = 31 * result + created.hashCode()
        result = 31 * result + emailVerified.hashCode()
        result = 31 * result + facebookVerified.hashCode()
        result = 31 * result + phoneVerified.hashCode()
        result = 31 * result + numSellerItemsCompleted.hashCode()
        result = 31 * result + kycVerificationStatus.hashCode()
        result = 31 * result + authenticatedSeller.hashCode()
        result = 31 * result + hasCompletedVerifications.hashCode()
        result = 31 * result + cancelStats.hashCode()
        result = 31 * result + isFollowing.hashCode()
        result = 31 * result + isFollowable.hashCode()
        result = 31 * result + followingCount.hashCode()
        result = 31 * result + followerCount.hashCode()
        result = 31 * result + hasCustomProfileImage.hashCode()
        result = 31 * result + unknownFields.hashCode()

        return result
    }

    /**
     * Ignores the receiver's contents; decoding always builds a new instance through the
     * companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * The block edits a Builder pre-filled from this profile, and a new profile is returned while
     * this one stays unchanged. For example, profile.copy { followerCount = 5 } keeps every other
     * field and sets followerCount to 5.
     */
    fun copy(block: UserProfile.Builder.() -> Unit) = newBuilder().apply(block).build()

    /**
     * Mutable staging area. Its properties can be set directly or through the chainable setters,
     * and nothing is checked before build.
     */
    class Builder {
        var id: String = DEFAULT_ID
        var introduction: String = DEFAULT_INTRODUCTION
        var numSellItems: Int = DEFAULT_NUM_SELL_ITEMS
        var ratings: UserRatings = DEFAULT_RATINGS
        var created: Long = DEFAULT_CREATED
        var emailVerified: Boolean = DEFAULT_EMAIL_VERIFIED
        var facebookVerified: Boolean = DEFAULT_FACEBOOK_VERIFIED
        var phoneVerified: Boolean = DEFAULT_PHONE_VERIFIED
        var numSellerItemsCompleted: Int = DEFAULT_NUM_SELLER_ITEMS_COMPLETED
        var kycVerificationStatus: KycVerificationStatus = DEFAULT_KYC_VERIFICATION_STATUS
        var authenticatedSeller: Boolean = DEFAULT_AUTHENTICATED_SELLER
        var hasCompletedVerifications: Boolean = DEFAULT_HAS_COMPLETED_VERIFICATIONS
        var cancelStats: SellerCancelStats = DEFAULT_CANCEL_STATS
        var isFollowing: Boolean = DEFAULT_IS_FOLLOWING
        var isFollowable: Boolean = DEFAULT_IS_FOLLOWABLE
        var followingCount: Int = DEFAULT_FOLLOWING_COUNT
        var followerCount: Int = DEFAULT_FOLLOWER_COUNT
        var hasCustomProfileImage: Boolean = DEFAULT_HAS_CUSTOM_PROFILE_IMAGE

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Each setter returns the Builder for chaining and turns a null argument into the field's
        // default, so id(null) stores DEFAULT_ID.
        fun id(id: String?) = apply { this.id = id ?: DEFAULT_ID }
        fun introduction(introduction: String?) = apply { this.introduction = introduction ?: DEFAULT_INTRODUCTION }
        fun numSellItems(numSellItems: Int?) = apply { this.numSellItems = numSellItems ?: DEFAULT_NUM_SELL_ITEMS }
        fun ratings(ratings: UserRatings?) = apply { this.ratings = ratings ?: DEFAULT_RATINGS }
        fun created(created: Long?) = apply { this.created = created ?: DEFAULT_CREATED }
        fun emailVerified(emailVerified: Boolean?) = apply { this.emailVerified = emailVerified ?: DEFAULT_EMAIL_VERIFIED }
        fun facebookVerified(facebookVerified: Boolean?) = apply { this.facebookVerified = facebookVerified ?: DEFAULT_FACEBOOK_VERIFIED }
        fun phoneVerified(phoneVerified: Boolean?) = apply { this.phoneVerified = phoneVerified ?: DEFAULT_PHONE_VERIFIED }
        fun numSellerItemsCompleted(numSellerItemsCompleted: Int?) = apply { this.numSellerItemsCompleted = numSellerItemsCompleted ?: DEFAULT_NUM_SELLER_ITEMS_COMPLETED }
        fun kycVerificationStatus(kycVerificationStatus: KycVerificationStatus?) = apply { this.kycVerificationStatus = kycVerificationStatus ?: DEFAULT_KYC_VERIFICATION_STATUS }
        fun authenticatedSeller(authenticatedSeller: Boolean?) = apply { this.authenticatedSeller = authenticatedSeller ?: DEFAULT_AUTHENTICATED_SELLER }
        fun hasCompletedVerifications(hasCompletedVerifications: Boolean?) = apply { this.hasCompletedVerifications = hasCompletedVerifications ?: DEFAULT_HAS_COMPLETED_VERIFICATIONS }
        fun cancelStats(cancelStats: SellerCancelStats?) = apply { this.cancelStats = cancelStats ?: DEFAULT_CANCEL_STATS }
        fun isFollowing(isFollowing: Boolean?) = apply { this.isFollowing = isFollowing ?: DEFAULT_IS_FOLLOWING }
        fun isFollowable(isFollowable: Boolean?) = apply { this.isFollowable = isFollowable ?: DEFAULT_IS_FOLLOWABLE }
        fun followingCount(followingCount: Int?) = apply { this.followingCount = followingCount ?: DEFAULT_FOLLOWING_COUNT }
        fun followerCount(followerCount: Int?) = apply { this.followerCount = followerCount ?: DEFAULT_FOLLOWER_COUNT }
        fun hasCustomProfileImage(hasCustomProfileImage: Boolean?) = apply { this.hasCustomProfileImage = hasCustomProfileImage ?: DEFAULT_HAS_CUSTOM_PROFILE_IMAGE }

        // Unlike the other setters, this one takes a non-null map, and it replaces the stored map
        // rather than adding to it.
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        // Assigns through the profile's private setters, which the nested Builder can reach. The
        // Builder is not reset, so calling build again yields another profile with the same
        // values.
        fun build(): UserProfile {
            val profile = UserProfile()
            profile.id = id
            profile.introduction = introduction
            profile.numSellItems = numSellItems
            profile.ratings = ratings
            profile.created = created
            profile.emailVerified = emailVerified
            profile.facebookVerified = facebookVerified
            profile.phoneVerified = phoneVerified
            profile.numSellerItemsCompleted = numSellerItemsCompleted
            profile.kycVerificationStatus = kycVerificationStatus
            profile.authenticatedSeller = authenticatedSeller
            profile.hasCompletedVerifications = hasCompletedVerifications
            profile.cancelStats = cancelStats
            profile.isFollowing = isFollowing
            profile.isFollowable = isFollowable
            profile.followingCount = followingCount
            profile.followerCount = followerCount
            profile.hasCustomProfileImage = hasCustomProfileImage
            profile.unknownFields = unknownFields
            return profile
        }
    }

    /**
     * Acts as the decoder factory through Message.Companion and holds the defaults that decide
     * whether a field is written.
     */
    companion object : Message.Companion<UserProfile> {
        /**
         * A field equal to its DEFAULT_ value is left out of both the size and the bytes, so a
         * reader of those bytes gets this value back for that field.
         */
        const val DEFAULT_ID: String = ""
        const val DEFAULT_INTRODUCTION: String = ""
        const val DEFAULT_NUM_SELL_ITEMS: Int = 0
        /**
         * Message and enum defaults can't be const, so they are JvmField instances instead.
         */
        @JvmField val DEFAULT_RATINGS: UserRatings = UserRatings()
        const val DEFAULT_CREATED: Long = 0L
        const val DEFAULT_EMAIL_VERIFIED: Boolean = false
        const val DEFAULT_FACEBOOK_VERIFIED: Boolean = false
        const val DEFAULT_PHONE_VERIFIED: Boolean = false
        const val DEFAULT_NUM_SELLER_ITEMS_COMPLETED: Int = 0
        @JvmField val DEFAULT_KYC_VERIFICATION_STATUS: KycVerificationStatus = KycVerificationStatus.fromValue(0)
        const val DEFAULT_AUTHENTICATED_SELLER: Boolean = false
        const val DEFAULT_HAS_COMPLETED_VERIFICATIONS: Boolean = false
        @JvmField val DEFAULT_CANCEL_STATS: SellerCancelStats = SellerCancelStats()
        const val DEFAULT_IS_FOLLOWING: Boolean = false
        const val DEFAULT_IS_FOLLOWABLE: Boolean = false
        const val DEFAULT_FOLLOWING_COUNT: Int = 0
        const val DEFAULT_FOLLOWER_COUNT: Int = 0
        const val DEFAULT_HAS_CUSTOM_PROFILE_IMAGE: Boolean = false

        /**
         * Applies block to a Builder seeded from an all-default profile. For example,
         * UserProfile.with { followingCount = 3 } gives a profile whose only non-default field is
         * followingCount.
         */
        fun with(block: UserProfile.Builder.() -> Unit) = UserProfile().copy(block)

        /**
         * JvmStatic exposes this to Java callers as a static method taking raw bytes, such as the
         * output of encode.
         */
        @JvmStatic
        fun decode(arr: ByteArray): UserProfile = protoUnmarshal(arr)

        /**
         * Collects values in locals that start at the defaults, so any field absent from the input
         * keeps its default. A tag seen twice keeps the last value read, even for the nested
         * messages, because each read replaces the local.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserProfile {
            var id: String = ""
            var introduction: String = ""
            var numSellItems: Int = 0
            var ratings: UserRatings = UserRatings()
            var created: Long = 0L
            var emailVerified: Boolean = false
            var facebookVerified: Boolean = false
            var phoneVerified: Boolean = false
            var numSellerItemsCompleted: Int = 0
            var kycVerificationStatus: KycVerificationStatus = KycVerificationStatus.fromValue(0)
            var authenticatedSeller: Boolean = false
            var hasCompletedVerifications: Boolean = false
            var cancelStats: SellerCancelStats = SellerCancelStats()
            var isFollowing: Boolean = false
            var isFollowable: Boolean = false
            var followingCount: Int = 0
            var followerCount: Int = 0
            var hasCustomProfileImage: Boolean = false

            // The loop leaves only through the return at tag 0; an exception from a read call
            // propagates to the caller.
            while (true) {
                // Each case is a protobuf wire tag, the field number times 8 plus the wire type.
                // 10 is field 1 with type 2 (length-delimited), 24 is field 3 with type 0
                // (varint), and 106 is 13 * 8 + 2 for the nested cancelStats message.
                when (protoUnmarshal.readTag()) {
                    // Tag 0 marks the end of the input
                    0 -> return UserProfile.Builder().id(id).introduction(introduction).numSellItems(numSellItems).ratings(ratings).created(created).emailVerified(emailVerified).facebookVerified(facebookVerified).phoneVerified(phoneVerified).numSellerItemsCompleted(numSellerItemsCompleted).kycVerificationStatus(kycVerificationStatus).authenticatedSeller(authenticatedSeller).hasCompletedVerifications(hasCompletedVerifications).cancelStats(cancelStats).isFollowing(isFollowing).isFollowable(isFollowable).followingCount(followingCount).followerCount(followerCount).hasCustomProfileImage(hasCustomProfileImage).unknownFields(protoUnmarshal.unknownFields()).build()
                    10 -> id = protoUnmarshal.readString()
                    18 -> introduction = protoUnmarshal.readString()
                    24 -> numSellItems = protoUnmarshal.readInt32()
                    34 -> ratings = protoUnmarshal.readMessage(UserRatings)
                    40 -> created = protoUnmarshal.readInt64()
                    48 -> emailVerified = protoUnmarshal.readBool()
                    56 -> facebookVerified = protoUnmarshal.readBool()
                    64 -> phoneVerified = protoUnmarshal.readBool()
                    // Read as an unsigned 32-bit varint but stored in an Int, matching the
                    // writeUInt32 and uInt32Size calls for the same field.
                    72 -> numSellerItemsCompleted = protoUnmarshal.readUInt32()
                    80 -> kycVerificationStatus = protoUnmarshal.readEnum(KycVerificationStatus)
                    88 -> authenticatedSeller = protoUnmarshal.readBool()
                    96 -> hasCompletedVerifications = protoUnmarshal.readBool()
                    106 -> cancelStats = protoUnmarshal.readMessage(SellerCancelStats)
                    112 -> isFollowing = protoUnmarshal.readBool()
                    120 -> isFollowable = protoUnmarshal.readBool()
                    // From field 16 up, the tag itself is a two-byte varint, since 128 = 16 * 8 +
                    // 0 no longer fits in seven bits.
                    128 -> followingCount = protoUnmarshal.readUInt32()
                    136 -> followerCount = protoUnmarshal.readUInt32()
                    144 -> hasCustomProfileImage = protoUnmarshal.readBool()

                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * A null plus returns this. Otherwise the result starts as a copy of plus, so every scalar
     * field takes plus's value. ratings and cancelStats are combined with this profile's message
     * on the left and plus's on the right, and the two unknown-field maps are joined.
     */
    fun UserProfile.protoMergeImpl(plus: UserProfile?): UserProfile = plus?.copy {
        ratings = this@protoMergeImpl.ratings?.plus(plus.ratings) ?: ratings
        cancelStats = this@protoMergeImpl.cancelStats?.plus(plus.cancelStats) ?: cancelStats
        // Map + keeps the keys from both sides; where both hold the same key, plus's entry wins.
        unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this

    /**
     * Counts the bytes under the same default tests that protoMarshalImpl applies. tagSize takes
     * the field number, so tagSize(1) here pairs with writeTag(10) there (field 1, wire type 2).
     */
    fun UserProfile.protoSizeImpl(): Int {
        var protoSize = 0

        if (id != DEFAULT_ID) {
            // run makes Sizer the receiver, so its helper functions can be called unqualified
            // inside the block.
            jp.co.panpanini.Sizer.run { protoSize += tagSize(1) + stringSize(id) }
        }

        if (introduction != DEFAULT_INTRODUCTION) {
            jp.co.panpanini.Sizer.run { protoSize += tagSize(2) + stringSize(introduction) }
        }

        if (numSellItems != DEFAULT_NUM_SELL_ITEMS) {
            jp.co.panpanini.Sizer.run { protoSize += tagSize(3) + int32Size(numSellItems) }
        }

        // Compared with !=, so a nested message equal to the default is skipped even when it is a
        // different instance.
        if (ratings != DEFAULT_RATINGS) {
            jp.co.panpanini.Sizer.run { protoSize += tagSize(4) + messageSize(ratings) }
        }

        if (created != DEFAULT_CREATED) {
            jp.co.panpanini.Sizer.run { protoSize += tagSize(5) + int64Size(created) }
        }

        if (emailVerified != DEFAULT_EMAIL_VERIFIED) {
            jp.co.panpanini.Sizer.run { protoSize += tagSize(6) + boolSize(emailVerified) }
        }

        if (facebookVerified != DEFAULT_FACEBOOK_VERIFIED) {
            jp.co.panpanini.Sizer.run { protoSize += tagSize(7) + boolSize(facebookVerified) }
        }

        if (phoneVerified != DEFAULT_PHONE_VERIFIED) {
            jp.co.panpanini.Sizer.run { protoSize += tagSize(8) + boolSize(phoneVerified) }
        }

        if (numSellerItemsCompleted != DEFAULT_NUM_SELLER_ITEMS_COMPLETED) {
            jp.co.panpanini.Sizer.run { protoSize += tagSize(9) + uInt32Size(numSellerItemsCompleted) }
        }

        if (kycVerificationStatus != DEFAULT_KYC_VERIFICATION_STATUS) {
            jp.co.panpanini.Sizer.run { protoSize += tagSize(10) + enumSize(kycVerificationStatus) }
        }

        if (authenticatedSeller != DEFAULT_AUTHENTICATED_SELLER) {
            jp.co.panpanini.Sizer.run { protoSize += tagSize(11) + boolSize(authenticatedSeller) }
        }

        if (hasCompletedVerifications != DEFAULT_HAS_COMPLETED_VERIFICATIONS) {
            jp.co.panpanini.Sizer.run { protoSize += tagSize(12) + boolSize(hasCompletedVerifications) }
        }

        if (cancelStats != DEFAULT_CANCEL_STATS) {
            jp.co.panpanini.Sizer.run { protoSize += tagSize(13) + messageSize(cancelStats) }
        }

        if (isFollowing != DEFAULT_IS_FOLLOWING) {
            jp.co.panpanini.Sizer.run { protoSize += tagSize(14) + boolSize(isFollowing) }
        }

        if (isFollowable != DEFAULT_IS_FOLLOWABLE) {
            jp.co.panpanini.Sizer.run { protoSize += tagSize(15) + boolSize(isFollowable) }
        }

        if (followingCount != DEFAULT_FOLLOWING_COUNT) {
            jp.co.panpanini.Sizer.run { protoSize += tagSize(16) + uInt32Size(followingCount) }
        }

        if (followerCount != DEFAULT_FOLLOWER_COUNT) {
            jp.co.panpanini.Sizer.run { protoSize += tagSize(17) + uInt32Size(followerCount) }
        }

        if (hasCustomProfileImage != DEFAULT_HAS_CUSTOM_PROFILE_IMAGE) {
            jp.co.panpanini.Sizer.run { protoSize += tagSize(18) + boolSize(hasCustomProfileImage) }
        }

        for ((_, field) in unknownFields) {
            protoSize += field.size()
        }

        return protoSize
    }

    /**
     * Writes fields in ascending field number, each as its full wire tag followed by the value,
     * and only when the value differs from its default. A profile built entirely from defaults,
     * with no unknown fields, writes zero bytes.
     */
    fun UserProfile.protoMarshalImpl(protoMarshal: Marshaller) {
        if (id != DEFAULT_ID) {
            protoMarshal.writeTag(10).writeString(id)
        }

        if (introduction != DEFAULT_INTRODUCTION) {
            protoMarshal.writeTag(18).writeString(introduction)
        }

        if (numSellItems != DEFAULT_NUM_SELL_ITEMS) {
            protoMarshal.writeTag(24).writeInt32(numSellItems)
        }

        if (ratings != DEFAULT_RATINGS) {
            protoMarshal.writeTag(34).writeMessage(ratings)
        }

        if (created != DEFAULT_CREATED) {
            protoMarshal.writeTag(40).writeInt64(created)
        }

        if (emailVerified != DEFAULT_EMAIL_VERIFIED) {
            protoMarshal.writeTag(48).writeBool(emailVerified)
        }

        if (facebookVerified != DEFAULT_FACEBOOK_VERIFIED) {
            protoMarshal.writeTag(56).writeBool(facebookVerified)
        }

        if (phoneVerified != DEFAULT_PHONE_VERIFIED) {
            protoMarshal.writeTag(64).writeBool(phoneVerified)
        }

        if (numSellerItemsCompleted != DEFAULT_NUM_SELLER_ITEMS_COMPLETED) {
            protoMarshal.writeTag(72).writeUInt32(numSellerItemsCompleted)
        }

        if (kycVerificationStatus != DEFAULT_KYC_VERIFICATION_STATUS) {
            protoMarshal.writeTag(80).writeEnum(kycVerificationStatus)
        }

        if (authenticatedSeller != DEFAULT_AUTHENTICATED_SELLER) {
            protoMarshal.writeTag(88).writeBool(authenticatedSeller)
        }

        if (hasCompletedVerifications != DEFAULT_HAS_COMPLETED_VERIFICATIONS) {
            protoMarshal.writeTag(96).writeBool(hasCompletedVerifications)
        }

        if (cancelStats != DEFAULT_CANCEL_STATS) {
            protoMarshal.writeTag(106).writeMessage(cancelStats)
        }

        if (isFollowing != DEFAULT_IS_FOLLOWING) {
            protoMarshal.writeTag(112).writeBool(isFollowing)
        }

        if (isFollowable != DEFAULT_IS_FOLLOWABLE) {
            protoMarshal.writeTag(120).writeBool(isFollowable)
        }

        if (followingCount != DEFAULT_FOLLOWING_COUNT) {
            protoMarshal.writeTag(128).writeUInt32(followingCount)
        }

        if (followerCount != DEFAULT_FOLLOWER_COUNT) {
            protoMarshal.writeTag(136).writeUInt32(followerCount)
        }

        if (hasCustomProfileImage != DEFAULT_HAS_CUSTOM_PROFILE_IMAGE) {
            protoMarshal.writeTag(144).writeBool(hasCustomProfileImage)
        }

        // Unknown fields are written after all the known ones, whatever their position in the
        // bytes they were read from.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }
}
