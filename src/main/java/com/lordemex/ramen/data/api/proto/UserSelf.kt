/*
 * Holds an id, email, ivCode, birthday, an SMS-confirmation flag, a gender, a phone number and a
 * nested Balance, and converts them to and from protobuf wire bytes. Code outside the class can
 * only read the fields, and copy, with and decoding all set values through Builder. Encoding
 * writes a field only when it differs from its default, and protoSizeImpl applies the same checks
 * to predict the byte count. Decoding starts from those same defaults, so fields left out on the
 * wire come back unchanged. Fields with tags the decoder doesn't know are kept in unknownFields
 * and written back out on encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class UserSelf : Message<UserSelf>, Serializable {
    var id: String = DEFAULT_ID
        private set
    var email: String = DEFAULT_EMAIL
        private set
    var ivCode: String = DEFAULT_IV_CODE
        private set
    var birthday: String = DEFAULT_BIRTHDAY
        private set
    var confirmedSMS: Boolean = DEFAULT_CONFIRMED_S_M_S
        private set
    var gender: Gender = Gender.fromValue(0)
        private set
    var phoneNumber: String = DEFAULT_PHONE_NUMBER
        private set
    var currentBalance: Balance = Balance()
        private set
    /**
     * Keyed by field number as collected by the Unmarshaller. It takes part in equality and
     * hashing, so two messages with identical known fields but different unknown data are not
     * equal.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Starts a builder preloaded with every current value, lets block overwrite some of them, and
     * builds a new instance, leaving this one unchanged.
     */
    fun copy(block: (Builder) -> Unit): UserSelf {
        return newBuilder().apply(block).build()
    }

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        return other is UserSelf && this.id == other.id && this.email == other.email && this.ivCode == other.ivCode &&
            this.birthday == other.birthday && this.confirmedSMS == other.confirmedSMS &&
            this.gender == other.gender && this.phoneNumber == other.phoneNumber &&
            this.currentBalance == other.currentBalance &&
            this.unknownFields == other.unknownFields
    }

    /**
     * Recomputed from the fields on every read, not cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Combines the same fields as equals with the usual multiply-by-31 scheme, so equal messages
     * produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = this.id.hashCode()
        result = result * 31 + this.email.hashCode()
        result = result * 31 + this.ivCode.hashCode()
        result = result * 31 + this.birthday.hashCode()
        result = result * 31 + this.confirmedSMS.hashCode()
        result = result * 31 + this.gender.hashCode()
        result = result * 31 + this.phoneNumber.hashCode()
        result = result * 31 + this.currentBalance.hashCode()
        result = result * 31 + this.unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder =
        Builder()
            .id(this.id)
            .email(this.email)
            .ivCode(this.ivCode)
            .birthday(this.birthday)
            .confirmedSMS(this.confirmedSMS)
            .gender(this.gender)
            .phoneNumber(this.phoneNumber)
            .currentBalance(this.currentBalance)
            .unknownFields(this.unknownFields)

    /**
     * With null this returns this message unchanged; otherwise protoMergeImpl decides the result.
     */
    override operator fun plus(other: UserSelf?): UserSelf = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Ignores this instance and decodes a fresh message through the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserSelf = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Mutable staging area whose public vars can be set directly, as protoMergeImpl does, or
     * through the chaining setters.
     */
    class Builder {
        var id: String = DEFAULT_ID
        var email: String = DEFAULT_EMAIL
        var ivCode: String = DEFAULT_IV_CODE
        var birthday: String = DEFAULT_BIRTHDAY
        var confirmedSMS: Boolean = DEFAULT_CONFIRMED_S_M_S
        var gender: Gender = DEFAULT_GENDER
        var phoneNumber: String = DEFAULT_PHONE_NUMBER
        var currentBalance: Balance = DEFAULT_CURRENT_BALANCE
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Null maps to the default, so id(null) yields an empty string rather than failing; every
        // nullable setter below follows the same rule.
        fun id(id: String?): Builder {
            this.id = id ?: DEFAULT_ID
            return this
        }

        fun email(email: String?): Builder {
            this.email = email ?: DEFAULT_EMAIL
            return this
        }

        fun ivCode(ivCode: String?): Builder {
            this.ivCode = ivCode ?: DEFAULT_IV_CODE
            return this
        }

        fun birthday(birthday: String?): Builder {
            this.birthday = birthday ?: DEFAULT_BIRTHDAY
            return this
        }

        fun confirmedSMS(confirmedSMS: Boolean?): Builder {
            this.confirmedSMS = confirmedSMS ?: DEFAULT_CONFIRMED_S_M_S
            return this
        }

        fun gender(gender: Gender?): Builder {
            this.gender = gender ?: DEFAULT_GENDER
            return this
        }

        fun phoneNumber(phoneNumber: String?): Builder {
            this.phoneNumber = phoneNumber ?: DEFAULT_PHONE_NUMBER
            return this
        }

        fun currentBalance(currentBalance: Balance?): Builder {
            this.currentBalance = currentBalance ?: DEFAULT_CURRENT_BALANCE
            return this
        }

        // Takes a non-null map and stores that same reference.
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): UserSelf {
            // The private setters of UserSelf are reachable here because Builder is nested inside
            // it.
            return UserSelf().also { message ->
                message.id = id
                message.email = email
                message.ivCode = ivCode
                message.birthday = birthday
                message.confirmedSMS = confirmedSMS
                message.gender = gender
                message.phoneNumber = phoneNumber
                message.currentBalance = currentBalance
                message.unknownFields = unknownFields
            }
        }
    }

    companion object: Message.Companion<UserSelf> {
        @JvmField val DEFAULT_ID: String = ""
        @JvmField val DEFAULT_EMAIL: String = ""
        @JvmField val DEFAULT_IV_CODE: String = ""
        @JvmField val DEFAULT_BIRTHDAY: String = ""
        @JvmField val DEFAULT_CONFIRMED_S_M_S: Boolean = false
        @JvmField val DEFAULT_GENDER: Gender = Gender.fromValue(0)
        @JvmField val DEFAULT_PHONE_NUMBER: String = ""
        @JvmField val DEFAULT_CURRENT_BALANCE: Balance = Balance()

        @JvmStatic
        fun decode(arr: ByteArray): UserSelf = UserSelf.protoUnmarshal(arr)

        /**
         * Applies block to a builder of an all-default instance, so any field block leaves unset
         * keeps its default.
         */
        fun with(block: (Builder) -> Unit): UserSelf = UserSelf().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserSelf {
            var id: String = ""
            var email: String = ""
            var ivCode: String = ""
            var birthday: String = ""
            var confirmedSMS: Boolean = false
            var gender: Gender = Gender.fromValue(0)
            var phoneNumber: String = ""
            var currentBalance: Balance = Balance()

            while (true) {
                // Each tag packs the field number and wire type as (field shl 3) or type. For
                // example, 10 is field 1 with type 2 (length-delimited) and 40 is field 5 with
                // type 0 (varint), matching Sizer.tagSize(5) below. A tag seen twice overwrites
                // the earlier value, and readTag returning 0 ends the loop.
                when (protoUnmarshal.readTag()) {
                    10 -> id = protoUnmarshal.readString()
                    18 -> email = protoUnmarshal.readString()
                    26 -> ivCode = protoUnmarshal.readString()
                    34 -> birthday = protoUnmarshal.readString()
                    40 -> confirmedSMS = protoUnmarshal.readBool()
                    48 -> gender = protoUnmarshal.readEnum(Gender)
                    58 -> phoneNumber = protoUnmarshal.readString()
                    66 -> currentBalance = protoUnmarshal.readMessage(Balance.Companion)
                    // Any unmatched tag goes to unknownField(), which records it in the
                    // Unmarshaller so unknownFields() can return it after the loop.
                    0 -> break
                    else -> protoUnmarshal.unknownField()
                }
            }

            // The result is built through Builder, the same way copy and with build theirs.
            return Builder()
                .id(id)
                .email(email)
                .ivCode(ivCode)
                .birthday(birthday)
                .confirmedSMS(confirmedSMS)
                .gender(gender)
                .phoneNumber(phoneNumber)
                .currentBalance(currentBalance)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }
    }

    fun UserSelf.protoMarshalImpl(protoMarshal: Marshaller) {
        // Because defaults are skipped, an all-default message with no unknown fields encodes to
        // zero bytes.
        if (id != DEFAULT_ID) {
            protoMarshal.writeTag(10).writeString(id)
        }
        if (email != DEFAULT_EMAIL) {
            protoMarshal.writeTag(18).writeString(email)
        }
        if (ivCode != DEFAULT_IV_CODE) {
            protoMarshal.writeTag(26).writeString(ivCode)
        }
        if (birthday != DEFAULT_BIRTHDAY) {
            protoMarshal.writeTag(34).writeString(birthday)
        }
        if (confirmedSMS != DEFAULT_CONFIRMED_S_M_S) {
            protoMarshal.writeTag(40).writeBool(confirmedSMS)
        }
        if (gender != DEFAULT_GENDER) {
            protoMarshal.writeTag(48).writeEnum(gender)
        }
        if (phoneNumber != DEFAULT_PHONE_NUMBER) {
            protoMarshal.writeTag(58).writeString(phoneNumber)
        }
        // Compared with == against a fresh Balance(), so whether this field is written depends on
        // Balance's equals.
        if (currentBalance != DEFAULT_CURRENT_BALANCE) {
            protoMarshal.writeTag(66).writeMessage(currentBalance)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // Merges into a copy of other; this message's values are what get combined with other's
    fun UserSelf.protoMergeImpl(other: UserSelf?): UserSelf = other?.copy { builder ->
        builder.currentBalance = this@protoMergeImpl.currentBalance?.plus(other.currentBalance) ?: builder.currentBalance
        // Kotlin's map plus lets other's entry win when both messages hold the same field number.
        builder.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * These checks must match protoMarshalImpl exactly; if one counts a field the other skips, the
     * reported size no longer matches the written bytes.
     */
    fun UserSelf.protoSizeImpl(): Int {
        var protoSize = 0
        if (id != DEFAULT_ID) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(id)
        }
        if (email != DEFAULT_EMAIL) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(email)
        }
        if (ivCode != DEFAULT_IV_CODE) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(ivCode)
        }
        if (birthday != DEFAULT_BIRTHDAY) {
            protoSize += Sizer.tagSize(4) + Sizer.stringSize(birthday)
        }
        if (confirmedSMS != DEFAULT_CONFIRMED_S_M_S) {
            protoSize += Sizer.tagSize(5) + Sizer.boolSize(confirmedSMS)
        }
        if (gender != DEFAULT_GENDER) {
            protoSize += Sizer.tagSize(6) + Sizer.enumSize(gender)
        }
        if (phoneNumber != DEFAULT_PHONE_NUMBER) {
            protoSize += Sizer.tagSize(7) + Sizer.stringSize(phoneNumber)
        }
        if (currentBalance != DEFAULT_CURRENT_BALANCE) {
            protoSize += Sizer.tagSize(8) + Sizer.messageSize(currentBalance)
        }
        // Each unknown field reports its own encoded size. The sum is added without an isNotEmpty
        // check because an empty map contributes 0.
        protoSize += unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }
}
