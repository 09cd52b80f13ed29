/*
 * Models a protobuf message with eight fields plus retained unknown fields, and converts it to and
 * from the wire format with the jp.co.panpanini Marshaller, Unmarshaller and Sizer. Encoding walks
 * the fields in field-number order and writes only those that differ from their defaults, and
 * protoSizeImpl repeats the same checks to predict the byte count. Decoding, in the companion,
 * reads tags into local variables until tag 0 and then passes them to Builder. Properties can only
 * be set inside the class, so changes go through newBuilder, copy or with, each of which yields a
 * new instance, and plus merges two responses.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Every property has a private setter, and Builder.build is where the shown code assigns them, so
 * callers change a response by building a new one.
 */
class GetProfileResponse: Message<GetProfileResponse>, Serializable {
    var user: User = User()
        private set
    var userProfile: UserProfile = UserProfile()
        private set
    /**
     * This is a repeated field: each element is encoded as its own entry under tag 26.
     */
    var coupons: List<Coupon> = emptyList()
        private set
    var hasInProgressSales: Boolean = false
        private set
    var todoActionCounts: TodoActionCounts = TodoActionCounts()
        private set
    var badges: List<UserBadge> = emptyList()
        private set
    var currentBalance: Balance = Balance()
        private set
    var helpCenterRequiredActionCount: Int = 0
        private set
    /**
     * Holds fields whose tags the decoder did not recognize, so they are written back out on
     * encode and counted in protoSize.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    /**
     * Skipping default values means a default field costs no bytes and decodes back to that same
     * default. For example, tag 10 is field 1 with wire type 2, and tag 32 is field 4 with wire
     * type 0 (varint).
     */
    fun GetProfileResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (user != DEFAULT_USER) {
            protoMarshal.writeTag(10).writeMessage(user)
        }
        if (userProfile != DEFAULT_USER_PROFILE) {
            protoMarshal.writeTag(18).writeMessage(userProfile)
        }
        if (coupons.isNotEmpty()) {
            // Each coupon gets its own tag, so three coupons produce three tag-26 entries, and an
            // empty list writes nothing.
            coupons.forEach {
                protoMarshal.writeTag(26).writeMessage(it)
            }
        }
        if (hasInProgressSales != DEFAULT_HAS_IN_PROGRESS_SALES) {
            protoMarshal.writeTag(32).writeBool(hasInProgressSales)
        }
        if (todoActionCounts != DEFAULT_TODO_ACTION_COUNTS) {
            protoMarshal.writeTag(42).writeMessage(todoActionCounts)
        }
        if (badges.isNotEmpty()) {
            badges.forEach {
                protoMarshal.writeTag(50).writeMessage(it)
            }
        }
        if (currentBalance != DEFAULT_CURRENT_BALANCE) {
            protoMarshal.writeTag(58).writeMessage(currentBalance)
        }
        if (helpCenterRequiredActionCount != DEFAULT_HELP_CENTER_REQUIRED_ACTION_COUNT) {
            protoMarshal.writeTag(64).writeUInt32(helpCenterRequiredActionCount)
        }
        // Unknown fields are written last, after all known fields.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * This must apply the same default checks as protoMarshalImpl, or the predicted size will not
     * match the bytes written. Sizer.tagSize takes the field number (1 to 8), not the full tag
     * value the marshaller writes.
     */
    fun GetProfileResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (user != DEFAULT_USER) {
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(user)
        }
        if (userProfile != DEFAULT_USER_PROFILE) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(userProfile)
        }
        if (coupons.isNotEmpty()) {
            // There is one tag per element: for 3 coupons this adds 3 × tagSize(3) plus the sum of
            // each coupon's messageSize.
            protoSize += (Sizer.tagSize(3) * coupons.size) + coupons.sumBy { Sizer.messageSize(it) }
        }
        if (hasInProgressSales != DEFAULT_HAS_IN_PROGRESS_SALES) {
            protoSize += Sizer.tagSize(4) + Sizer.boolSize(hasInProgressSales)
        }
        if (todoActionCounts != DEFAULT_TODO_ACTION_COUNTS) {
            protoSize += Sizer.tagSize(5) + Sizer.messageSize(todoActionCounts)
        }
        if (badges.isNotEmpty()) {
            protoSize += (Sizer.tagSize(6) * badges.size) + badges.sumBy { Sizer.messageSize(it) }
        }
        if (currentBalance != DEFAULT_CURRENT_BALANCE) {
            protoSize += Sizer.tagSize(7) + Sizer.messageSize(currentBalance)
        }
        if (helpCenterRequiredActionCount != DEFAULT_HELP_CENTER_REQUIRED_ACTION_COUNT) {
            protoSize += Sizer.tagSize(8) + Sizer.uInt32Size(helpCenterRequiredActionCount)
        }
        // Unknown fields are added with no emptiness check, and an empty map adds 0.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    /**
     * The result starts from a copy of other, so other's hasInProgressSales and
     * helpCenterRequiredActionCount win. Message fields are combined by this side's plus applied
     * to other's value. Lists concatenate with this side first, and in the unknown-field map
     * other's entry wins on a shared key. A null other returns this unchanged.
     */
    fun GetProfileResponse.protoMergeImpl(other: GetProfileResponse?): GetProfileResponse = other?.copy {
        user = this@protoMergeImpl.user?.plus(other.user) ?: user
        userProfile = this@protoMergeImpl.userProfile?.plus(other.userProfile) ?: userProfile
        coupons = this@protoMergeImpl.coupons + other.coupons
        todoActionCounts = this@protoMergeImpl.todoActionCounts?.plus(other.todoActionCounts) ?: todoActionCounts
        badges = this@protoMergeImpl.badges + other.badges
        currentBalance = this@protoMergeImpl.currentBalance?.plus(other.currentBalance) ?: currentBalance
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Delegates to the companion, so the receiver's own values play no part in the result.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetProfileResponse = Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<GetProfileResponse> {
        // These are the values the marshaller and sizer compare against and that Builder starts
        // from; the Builder setters also fall back to them on null.
        @JvmField
        val DEFAULT_USER: User = User()
        @JvmField
        val DEFAULT_USER_PROFILE: UserProfile = UserProfile()
        @JvmField
        val DEFAULT_COUPONS: List<Coupon> = emptyList()
        @JvmField
        val DEFAULT_HAS_IN_PROGRESS_SALES: Boolean = false
        @JvmField
        val DEFAULT_TODO_ACTION_COUNTS: TodoActionCounts = TodoActionCounts()
        @JvmField
        val DEFAULT_BADGES: List<UserBadge> = emptyList()
        @JvmField
        val DEFAULT_CURRENT_BALANCE: Balance = Balance()
        @JvmField
        val DEFAULT_HELP_CENTER_REQUIRED_ACTION_COUNT: Int = 0

        @JvmStatic
        fun decode(arr: ByteArray) = protoUnmarshal(arr)

        // Starts from a fresh default instance, so any field the block leaves alone keeps its
        // default.
        fun with(block: GetProfileResponse.Builder.() -> Unit): GetProfileResponse {
            return GetProfileResponse().copy(block)
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetProfileResponse {
            var user: User = User()
            var userProfile: UserProfile = UserProfile()
            var coupons: List<Coupon> = emptyList()
            var hasInProgressSales: Boolean = false
            var todoActionCounts: TodoActionCounts = TodoActionCounts()
            var badges: List<UserBadge> = emptyList()
            var currentBalance: Balance = Balance()
            var helpCenterRequiredActionCount: Int = 0

            // A singular field seen twice keeps the later value, since each case reassigns its
            // variable.
            while (true) {
                // Each tag is (field number << 3) | wire type; 0 marks the end of the input.
                when (protoUnmarshal.readTag()) {
                    0 -> return Builder().user(user).userProfile(userProfile).coupons(coupons).hasInProgressSales(hasInProgressSales).todoActionCounts(todoActionCounts).badges(badges).currentBalance(currentBalance).helpCenterRequiredActionCount(helpCenterRequiredActionCount).unknownFields(protoUnmarshal.unknownFields()).build()
                    10 -> user = protoUnmarshal.readMessage(User)
                    18 -> userProfile = protoUnmarshal.readMessage(UserProfile)
                    // Passes in the coupons collected so far, so several tag-26 entries feed the
                    // same list.
                    26 -> coupons = protoUnmarshal.readRepeatedMessage(coupons, Coupon, true)
                    32 -> hasInProgressSales = protoUnmarshal.readBool()
                    42 -> todoActionCounts = protoUnmarshal.readMessage(TodoActionCounts)
                    50 -> badges = protoUnmarshal.readRepeatedMessage(badges, UserBadge, true)
                    58 -> currentBalance = protoUnmarshal.readMessage(Balance)
                    64 -> helpCenterRequiredActionCount = protoUnmarshal.readUInt32()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * Mutable staging object: its properties can be set directly or through the chaining setters,
     * each of which returns this same Builder.
     */
    class Builder {
        var user: User = DEFAULT_USER
        var userProfile: UserProfile = DEFAULT_USER_PROFILE
        var coupons: List<Coupon> = DEFAULT_COUPONS
        var hasInProgressSales: Boolean = DEFAULT_HAS_IN_PROGRESS_SALES
        var todoActionCounts: TodoActionCounts = DEFAULT_TODO_ACTION_COUNTS
        var badges: List<UserBadge> = DEFAULT_BADGES
        var currentBalance: Balance = DEFAULT_CURRENT_BALANCE
        var helpCenterRequiredActionCount: Int = DEFAULT_HELP_CENTER_REQUIRED_ACTION_COUNT
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Creates a new instance and assigns it through the private setters, which this nested
         * class can reach.
         */
        fun build(): GetProfileResponse = GetProfileResponse().let {
            it.user = user
            it.userProfile = userProfile
            it.coupons = coupons
            it.hasInProgressSales = hasInProgressSales
            it.todoActionCounts = todoActionCounts
            it.badges = badges
            it.currentBalance = currentBalance
            it.helpCenterRequiredActionCount = helpCenterRequiredActionCount
            it.unknownFields = unknownFields
            it
        }

        /**
         * A null argument resets the field to its default instead of keeping the earlier value.
         */
        fun user(user: User?) = apply {
            this.user = user ?: DEFAULT_USER
        }

        fun userProfile(userProfile: UserProfile?) = apply {
            this.userProfile = userProfile ?: DEFAULT_USER_PROFILE
        }

        fun coupons(coupons: List<Coupon>?) = apply {
            this.coupons = coupons ?: DEFAULT_COUPONS
        }

        fun hasInProgressSales(hasInProgressSales: Boolean?) = apply {
            this.hasInProgressSales = hasInProgressSales ?: DEFAULT_HAS_IN_PROGRESS_SALES
        }

        fun todoActionCounts(todoActionCounts: TodoActionCounts?) = apply {
            this.todoActionCounts = todoActionCounts ?: DEFAULT_TODO_ACTION_COUNTS
        }

        fun badges(badges: List<UserBadge>?) = apply {
            this.badges = badges ?: DEFAULT_BADGES
        }

        fun currentBalance(currentBalance: Balance?) = apply {
            this.currentBalance = currentBalance ?: DEFAULT_CURRENT_BALANCE
        }

        fun helpCenterRequiredActionCount(helpCenterRequiredActionCount: Int?) = apply {
            this.helpCenterRequiredActionCount = helpCenterRequiredActionCount ?: DEFAULT_HELP_CENTER_REQUIRED_ACTION_COUNT
        }

        /**
         * Unlike the other setters, this one takes a non-null map, so it has no default fallback.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    }

    /**
     * newBuilder seeds the Builder with every current value, so block only changes what differs,
     * and the receiver is left as it was.
     */
    fun copy(block: GetProfileResponse.Builder.() -> Unit): GetProfileResponse = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Compares all nine properties, unknownFields included, so two responses that differ only in
     * retained unknown data are not equal.
     */
    override fun equals(other: Any?): Boolean = other is GetProfileResponse && user == other.user && userProfile == other.userProfile && coupons == other.coupons && hasInProgressSales == other.hasInProgressSales && todoActionCounts == other.todoActionCounts && badges == other.badges && currentBalance == other.currentBalance && helpCenterRequiredActionCount == other.helpCenterRequiredActionCount && unknownFields == other.unknownFields

    /**
     * Recomputed through protoSizeImpl on each access and never cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Folds the same nine properties in declaration order with multiplier 31, which keeps it
     * consistent with equals.
     */
    override fun hashCode(): Int = ((((((((user.hashCode() * 31 + userProfile.hashCode()) * 31 + coupons.hashCode()) * 31 + hasInProgressSales.hashCode()) * 31 + todoActionCounts.hashCode()) * 31 + badges.hashCode()) * 31 + currentBalance.hashCode()) * 31 + helpCenterRequiredActionCount.hashCode()) * 31 + unknownFields.hashCode())

    fun newBuilder(): GetProfileResponse.Builder = Builder().user(user).userProfile(userProfile).coupons(coupons).hasInProgressSales(hasInProgressSales).todoActionCounts(todoActionCounts).badges(badges).currentBalance(currentBalance).helpCenterRequiredActionCount(helpCenterRequiredActionCount).unknownFields(unknownFields)

    /**
     * Merge operator: protoMergeImpl decides which side wins for each field.
     */
    override operator fun plus(response: GetProfileResponse?): GetProfileResponse = protoMergeImpl(response)
}
