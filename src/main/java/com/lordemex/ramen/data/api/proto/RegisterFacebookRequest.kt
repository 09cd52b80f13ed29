/*
 * Holds a registration request made of a name, an email, an access token, the ivCert and ivCode
 * strings, a birthday, a gender, photo bytes and a nested AndroidDeviceSupplements message, and
 * converts it to and from protobuf wire bytes. All properties have private setters, so new values
 * reach an instance only through Builder. Builder is used by copy, with, newBuilder and the
 * companion's protoUnmarshal. Encoding runs from encode into protoMarshalImpl, which writes each
 * field that differs from its default, and protoSizeImpl counts bytes by the same skip rules.
 * Decoding reads tags until tag 0 and then builds the result. The plus operator merges two
 * requests.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.ByteArr
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class RegisterFacebookRequest : Message<RegisterFacebookRequest>, Serializable {
    var name: String = ""
        private set

    var email: String = ""
        private set

    var facebookAccessToken: String = ""
        private set

    var ivCert: String = ""
        private set

    var ivCode: String = ""
        private set

    var birthday: String = ""
        private set

    /**
     * Gender.fromValue(0) is the same value as DEFAULT_GENDER, so a new instance has the default
     * gender and encode does not write it.
     */
    var gender: Gender = Gender.fromValue(0)
        private set

    var photo: ByteArr = ByteArr()
        private set

    var androidSuppliments: AndroidDeviceSupplements = AndroidDeviceSupplements()
        private set

    /**
     * Filled by decoding with the fields whose tags the decoder does not handle. They are written
     * back after the known fields, so re-encoding keeps them.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RegisterFacebookRequest =
        RegisterFacebookRequest.protoUnmarshal(protoUnmarshal)

    /**
     * Seeds a builder with every current value and lets block overwrite some of them. It then
     * builds a new instance, and this one keeps its own values.
     */
    fun copy(block: Builder.() -> Unit): RegisterFacebookRequest {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    override operator fun plus(options: RegisterFacebookRequest?): RegisterFacebookRequest = protoMergeImpl(options)

    /**
     * Every current value is non-null, so the nullable Builder setters keep each value and none
     * falls back to its default.
     */
    fun newBuilder(): Builder = Builder().name(name).email(email).facebookAccessToken(facebookAccessToken).ivCert(ivCert).ivCode(ivCode).birthday(birthday).gender(
            gender
    ).photo(photo).androidSuppliments(androidSuppliments).unknownFields(unknownFields)

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean =
        other is RegisterFacebookRequest &&
            name == other.name &&
            email == other.email &&
            facebookAccessToken == other.facebookAccessToken &&
            ivCert == other.ivCert &&
            ivCode == other.ivCode &&
            birthday == other.birthday &&
            gender == other.gender &&
            photo == other.photo &&
            androidSuppliments == other.androidSuppliments &&
            unknownFields == other.unknownFields

    /**
     * Folds the fields in the same order as equals, multiplying by 31 before each step. Requests
     * that equals treats as the same therefore get the same hash. Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = result * 31 + email.hashCode()
        result = result * 31 + facebookAccessToken.hashCode()
        result = result * 31 + ivCert.hashCode()
        result = result * 31 + ivCode.hashCode()
        result = result * 31 + birthday.hashCode()
        result = result * 31 + gender.hashCode()
        result = result * 31 + photo.hashCode()
        result = result * 31 + androidSuppliments.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Each tag is the field number shifted left three bits, plus the wire type. For name, field 1
     * with length-delimited type 2 gives (1 shl 3) or 2 = 10. For gender, field 7 with varint type
     * 0 gives 56. For androidSuppliments, field 10 with type 2 gives 82. Because defaults are
     * skipped, an all-default request encodes to nothing except its unknown fields.
     */
    fun RegisterFacebookRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (name != DEFAULT_NAME) {
            protoMarshal.writeTag(10).writeString(name)
        }

        if (email != DEFAULT_EMAIL) {
            protoMarshal.writeTag(18).writeString(email)
        }

        if (facebookAccessToken != DEFAULT_FACEBOOK_ACCESS_TOKEN) {
            protoMarshal.writeTag(26).writeString(facebookAccessToken)
        }

        if (ivCert != DEFAULT_IV_CERT) {
            protoMarshal.writeTag(34).writeString(ivCert)
        }

        if (ivCode != DEFAULT_IV_CODE) {
            protoMarshal.writeTag(42).writeString(ivCode)
        }

        if (birthday != DEFAULT_BIRTHDAY) {
            protoMarshal.writeTag(50).writeString(birthday)
        }

        if (gender != DEFAULT_GENDER) {
            protoMarshal.writeTag(56).writeEnum(gender)
        }

        if (photo != DEFAULT_PHOTO) {
            protoMarshal.writeTag(66).writeBytes(photo)
        }

        // The check uses equality with a fresh default instance, so a nested message whose
        // contents are all default is not written.
        if (androidSuppliments != DEFAULT_ANDROID_SUPPLIMENTS) {
            protoMarshal.writeTag(82).writeMessage(androidSuppliments)
        }

        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    /**
     * Skips exactly the same fields as protoMarshalImpl so that the size it reports matches the
     * bytes written. tagSize takes the bare field number, for example 1 for name, while the
     * marshal side writes the full tag, which is 10.
     */
    fun RegisterFacebookRequest.protoSizeImpl(): Int {
        var protoSize: Int = 0

        if (name != DEFAULT_NAME) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(name)
        }

        if (email != DEFAULT_EMAIL) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(email)
        }

        if (facebookAccessToken != DEFAULT_FACEBOOK_ACCESS_TOKEN) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(facebookAccessToken)
        }

        if (ivCert != DEFAULT_IV_CERT) {
            protoSize += Sizer.tagSize(4) + Sizer.stringSize(ivCert)
        }

        if (ivCode != DEFAULT_IV_CODE) {
            protoSize += Sizer.tagSize(5) + Sizer.stringSize(ivCode)
        }

        if (birthday != DEFAULT_BIRTHDAY) {
            protoSize += Sizer.tagSize(6) + Sizer.stringSize(birthday)
        }

        if (gender != DEFAULT_GENDER) {
            protoSize += Sizer.tagSize(7) + Sizer.enumSize(gender)
        }

        if (photo != DEFAULT_PHOTO) {
            protoSize += Sizer.tagSize(8) + Sizer.bytesSize(photo)
        }

        if (androidSuppliments != DEFAULT_ANDROID_SUPPLIMENTS) {
            protoSize += Sizer.tagSize(10) + Sizer.messageSize(androidSuppliments)
        }

        // Adds the size reported by each unknown field. An empty map adds 0.
        protoSize += unknownFields.values.sumBy { it.size() }

        return protoSize
    }

    // Fields of the other message win; the nested message and unknown fields are merged.
    fun RegisterFacebookRequest.protoMergeImpl(options: RegisterFacebookRequest?): RegisterFacebookRequest {
        // Merging with null returns this request unchanged.
        if (options == null) {
            return this
        }

        // The result starts from options, so every scalar field, photo included, takes the value
        // from options even when that value is the default. Inside the block, this@protoMergeImpl
        // is the left-hand request and the bare names are the builder's fields.
        val result = options.copy {
            // The result is left plus right on the nested message, so AndroidDeviceSupplements'
            // own plus decides how the two combine.
            androidSuppliments = this@protoMergeImpl.androidSuppliments?.plus(options.androidSuppliments) ?: androidSuppliments
            // With Map plus, an entry from the right replaces a left entry with the same key. For
            // example, {3: a, 5: b} + {5: c} gives {3: a, 5: c}.
            unknownFields = this@protoMergeImpl.unknownFields + options.unknownFields
        }

        return result
    }

    /**
     * A mutable holder whose chained setters return the builder through apply. A null argument
     * resets that field to its default, so name(null) leaves name as "". The fields of the request
     * are set only by build.
     */
    class Builder {
        var name: String = DEFAULT_NAME

        var email: String = DEFAULT_EMAIL

        var facebookAccessToken: String = DEFAULT_FACEBOOK_ACCESS_TOKEN

        var ivCert: String = DEFAULT_IV_CERT

        var ivCode: String = DEFAULT_IV_CODE

        var birthday: String = DEFAULT_BIRTHDAY

        var gender: Gender = DEFAULT_GENDER

        var photo: ByteArr = DEFAULT_PHOTO

        var androidSuppliments: AndroidDeviceSupplements = DEFAULT_ANDROID_SUPPLIMENTS

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun name(name: String?) = apply { this.name = name ?: DEFAULT_NAME }

        fun email(email: String?) = apply { this.email = email ?: DEFAULT_EMAIL }

        fun facebookAccessToken(facebookAccessToken: String?) =
            apply { this.facebookAccessToken = facebookAccessToken ?: DEFAULT_FACEBOOK_ACCESS_TOKEN }

        fun ivCert(ivCert: String?) = apply { this.ivCert = ivCert ?: DEFAULT_IV_CERT }

        fun ivCode(ivCode: String?) = apply { this.ivCode = ivCode ?: DEFAULT_IV_CODE }

        fun birthday(birthday: String?) = apply { this.birthday = birthday ?: DEFAULT_BIRTHDAY }

        fun gender(gender: Gender?) = apply { this.gender = gender ?: DEFAULT_GENDER }

        fun photo(photo: ByteArr?) = apply { this.photo = photo ?: DEFAULT_PHOTO }

        fun androidSuppliments(androidSuppliments: AndroidDeviceSupplements?) =
            apply { this.androidSuppliments = androidSuppliments ?: DEFAULT_ANDROID_SUPPLIMENTS }

        /**
         * Unlike the other setters, this one takes a non-null map and stores it exactly as given.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): RegisterFacebookRequest = RegisterFacebookRequest().also {
            it.name = name
            it.email = email
            it.facebookAccessToken = facebookAccessToken
            it.ivCert = ivCert
            it.ivCode = ivCode
            it.birthday = birthday
            it.gender = gender
            it.photo = photo
            it.androidSuppliments = androidSuppliments
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<RegisterFacebookRequest> {
        @JvmField
        val DEFAULT_NAME: String = ""

        @JvmField
        val DEFAULT_EMAIL: String = ""

        @JvmField
        val DEFAULT_FACEBOOK_ACCESS_TOKEN: String = ""

        @JvmField
        val DEFAULT_IV_CERT: String = ""

        @JvmField
        val DEFAULT_IV_CODE: String = ""

        @JvmField
        val DEFAULT_BIRTHDAY: String = ""

        @JvmField
        val DEFAULT_GENDER: Gender = Gender.fromValue(0)

        @JvmField
        val DEFAULT_PHOTO: ByteArr = ByteArr()

        @JvmField
        val DEFAULT_ANDROID_SUPPLIMENTS: AndroidDeviceSupplements = AndroidDeviceSupplements()

        /**
         * Entry point for decoding bytes that encode produced. It hands the array to the
         * protoUnmarshal inherited through Message.Companion.
         */
        @JvmStatic
        fun decode(arr: ByteArray): RegisterFacebookRequest = protoUnmarshal(arr)

        /**
         * Builds from an all-default request, so only the fields that block sets differ from their
         * defaults.
         */
        fun with(block: Builder.() -> Unit): RegisterFacebookRequest = RegisterFacebookRequest().copy(block)

        /**
         * The locals start at the defaults, so any field absent from the input keeps its default.
         * A field that appears twice keeps the last value read. This includes androidSuppliments,
         * which is replaced rather than merged.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RegisterFacebookRequest {
            var name: String = DEFAULT_NAME
            var email: String = DEFAULT_EMAIL
            var facebookAccessToken: String = DEFAULT_FACEBOOK_ACCESS_TOKEN
            var ivCert: String = DEFAULT_IV_CERT
            var ivCode: String = DEFAULT_IV_CODE
            var birthday: String = DEFAULT_BIRTHDAY
            var gender: Gender = Gender.fromValue(0)
            var photo: ByteArr = ByteArr()
            var androidSuppliments: AndroidDeviceSupplements = AndroidDeviceSupplements()

            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Tag 0 ends the loop. The collected values go through Builder together with
                    // the unknown fields that the unmarshaller gathered from the else branch.
                    0 -> return Builder().name(name).email(email).facebookAccessToken(facebookAccessToken).ivCert(ivCert)
                        .ivCode(ivCode).birthday(birthday).gender(gender).photo(photo).androidSuppliments(androidSuppliments)
                        .unknownFields(protoUnmarshal.unknownFields()).build()
                    10 -> name = protoUnmarshal.readString()
                    18 -> email = protoUnmarshal.readString()
                    26 -> facebookAccessToken = protoUnmarshal.readString()
                    34 -> ivCert = protoUnmarshal.readString()
                    42 -> ivCode = protoUnmarshal.readString()
                    50 -> birthday = protoUnmarshal.readString()
                    // Reads the varint through the Gender companion, which maps the number to a
                    // Gender value.
                    56 -> gender = protoUnmarshal.readEnum(Gender)
                    66 -> photo = protoUnmarshal.readBytes()
                    82 -> androidSuppliments = protoUnmarshal.readMessage(AndroidDeviceSupplements)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
