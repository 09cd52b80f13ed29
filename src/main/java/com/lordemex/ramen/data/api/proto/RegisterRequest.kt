/*
 * Defines an immutable protobuf message for a registration request, holding six string fields, a
 * gender enum, a nested device-supplements message and any unrecognized fields. Instances are made
 * through Builder, through copy, or by decoding bytes. Encoding skips every field that equals its
 * companion default, and protoSizeImpl applies the same conditions so the computed size matches
 * what protoMarshalImpl writes. Decoding reads tags until a 0 tag, then builds the message through
 * Builder. Merging with plus takes the other message's fields, merges the nested message, and
 * combines the unknown-field maps.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class RegisterRequest : Message<RegisterRequest>, Serializable {

    var name: String = ""
        /**
         * Setters are private, so values are assigned only by Builder.build; a built instance is
         * not changed afterwards, and copy returns a new one.
         */
        private set

    var email: String = ""
        private set

    var password: String = ""
        private set

    var ivCert: String = ""
        private set

    var ivCode: String = ""
        private set

    var birthday: String = ""
        private set

    var gender: Gender = Gender.fromValue(0)
        private set

    var androidSuppliments: AndroidDeviceSupplements =
        AndroidDeviceSupplements()
        private set

    /**
     * Holds fields whose tags the decoder did not recognize, keyed by field number, so they are
     * written back out on encode.
     */
    var unknownFields = mapOf<Int, UnknownField>()
        private set

    override val protoSize get() = protoSizeImpl(this)

    override fun protoMarshal() = super.protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) =
        protoMarshalImpl(this, marshaller)

    fun encode(): ByteArray {
        return protoMarshal()
    }

    /**
     * A null argument returns this instance unchanged; see protoMergeImpl for how the fields
     * combine.
     */
    override operator fun plus(request: RegisterRequest?): RegisterRequest {
        return protoMergeImpl(this, request)
    }

    override fun protoUnmarshal(arr: ByteArray) = super.protoUnmarshal(arr)

    override fun protoUnmarshal(unmarshaller: Unmarshaller) =
        RegisterRequest.protoUnmarshal(unmarshaller)

    /**
     * Compares every field, including unknownFields, so two messages that differ only in
     * unrecognized data are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is RegisterRequest) return false

        return (
            name == other.name &&
                email == other.email &&
                password == other.password &&
                ivCert == other.ivCert &&
                ivCode == other.ivCode &&
                birthday == other.birthday &&
                gender == other.gender &&
                androidSuppliments == other.androidSuppliments && unknownFields == other.unknownFields
            )
    }

    /**
     * Folds each field's hash in the same order as equals, multiplying by 31 at each step so that
     * field order affects the result.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + password.hashCode()
        result = 31 * result + ivCert.hashCode()
        result = 31 * result + ivCode.hashCode()
        result = 31 * result + birthday.hashCode()
        result = 31 * result + gender.hashCode()
        result = 31 * result + androidSuppliments.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Seeds a builder with this instance's values, lets the block override some of them, and
     * returns a new message.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun newBuilder() = Builder()
        .name(name)
        .email(email)
        .password(password)
        .ivCert(ivCert)
        .ivCode(ivCode)
        .birthday(birthday)
        .gender(gender)
        .androidSuppliments(androidSuppliments)
        .unknownFields(unknownFields)

    /**
     * The counted field numbers and skip conditions must stay in step with protoMarshalImpl; for
     * name "Al", a 1-byte tag plus a 1-byte length and 2 bytes of text gives 4.
     */
    fun protoSizeImpl(message: RegisterRequest): Int {
        var protoSize = 0
        if (message.name != DEFAULT_NAME) {
            protoSize += Sizer.tagSize(1)
            protoSize += Sizer.stringSize(message.name)
        }
        if (message.email != DEFAULT_EMAIL) {
            protoSize += Sizer.tagSize(2)
            protoSize += Sizer.stringSize(message.email)
        }
        if (message.password != DEFAULT_PASSWORD) {
            protoSize += Sizer.tagSize(3)
            protoSize += Sizer.stringSize(message.password)
        }
        if (message.ivCert != DEFAULT_IV_CERT) {
            protoSize += Sizer.tagSize(4)
            protoSize += Sizer.stringSize(message.ivCert)
        }
        if (message.ivCode != DEFAULT_IV_CODE) {
            protoSize += Sizer.tagSize(5)
            protoSize += Sizer.stringSize(message.ivCode)
        }
        if (message.birthday != DEFAULT_BIRTHDAY) {
            protoSize += Sizer.tagSize(6)
            protoSize += Sizer.stringSize(message.birthday)
        }
        if (message.gender != DEFAULT_GENDER) {
            protoSize += Sizer.tagSize(7)
            protoSize += Sizer.enumSize(message.gender)
        }
        if (message.androidSuppliments != DEFAULT_ANDROID_SUPPLIMENTS) {
            protoSize += Sizer.tagSize(10)
            protoSize += Sizer.messageSize(message.androidSuppliments)
        }
        // Each unknown field reports its own encoded size, which is added as is.
        for (entry in message.unknownFields.entries) {
            protoSize += entry.value.size()
        }
        return protoSize
    }

    /**
     * Written tags are protobuf keys, (field number << 3) | wire type: field 1 length-delimited
     * gives 10, field 7 varint gives 56, and field 10 length-delimited gives 82.
     */
    fun protoMarshalImpl(x: RegisterRequest, marshal: Marshaller) {
        // A field equal to its default is not written, so an empty string or a zero-value enum
        // produces no bytes and decodes back to the same default.
        if (x.name != DEFAULT_NAME) {
            marshal.writeTag(10).writeString(x.name)
        }
        if (x.email != DEFAULT_EMAIL) {
            marshal.writeTag(18).writeString(x.email)
        }
        if (x.password != DEFAULT_PASSWORD) {
            marshal.writeTag(26).writeString(x.password)
        }
        if (x.ivCert != DEFAULT_IV_CERT) {
            marshal.writeTag(34).writeString(x.ivCert)
        }
        if (x.ivCode != DEFAULT_IV_CODE) {
            marshal.writeTag(42).writeString(x.ivCode)
        }
        if (x.birthday != DEFAULT_BIRTHDAY) {
            marshal.writeTag(50).writeString(x.birthday)
        }
        if (x.gender != DEFAULT_GENDER) {
            marshal.writeTag(56).writeEnum(x.gender)
        }
        if (x.androidSuppliments != DEFAULT_ANDROID_SUPPLIMENTS) {
            marshal.writeTag(82).writeMessage(x.androidSuppliments)
        }
        if (x.unknownFields.isNotEmpty()) {
            marshal.writeUnknownFields(x.unknownFields)
        }
    }

    /**
     * The result copies other, so other's strings and gender replace this message's values even
     * when other's values are defaults. The nested supplements are merged through their own plus.
     * In the map sum, other's entries win on duplicate keys.
     */
    fun protoMergeImpl(message: RegisterRequest, other: RegisterRequest?) =
        other?.copy {
            androidSuppliments = message.androidSuppliments?.plus(other.androidSuppliments)
                ?: this.androidSuppliments
            unknownFields = message.unknownFields + other.unknownFields
        } ?: message

    /**
     * Each setter returns the builder for chaining and turns null into the field's default, so
     * build never receives a null value.
     */
    class Builder() {

        var name = DEFAULT_NAME

        var email = DEFAULT_EMAIL

        var password = DEFAULT_PASSWORD

        var ivCert = DEFAULT_IV_CERT

        var ivCode = DEFAULT_IV_CODE

        var birthday = DEFAULT_BIRTHDAY

        var gender = DEFAULT_GENDER

        var androidSuppliments = DEFAULT_ANDROID_SUPPLIMENTS

        var unknownFields = mapOf<Int, UnknownField>()

        fun name(name: String?) = apply { this.name = name ?: DEFAULT_NAME }

        fun email(email: String?) = apply { this.email = email ?: DEFAULT_EMAIL }

        fun password(password: String?) = apply { this.password = password ?: DEFAULT_PASSWORD }

        fun ivCert(ivCert: String?) = apply { this.ivCert = ivCert ?: DEFAULT_IV_CERT }

        fun ivCode(ivCode: String?) = apply { this.ivCode = ivCode ?: DEFAULT_IV_CODE }

        fun birthday(birthday: String?) = apply { this.birthday = birthday ?: DEFAULT_BIRTHDAY }

        fun gender(gender: Gender?) = apply { this.gender = gender ?: DEFAULT_GENDER }

        fun androidSuppliments(androidSuppliments: AndroidDeviceSupplements?) =
            apply { this.androidSuppliments = androidSuppliments ?: DEFAULT_ANDROID_SUPPLIMENTS }

        /**
         * Unlike the other setters, this one takes a non-null map and stores it as given.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) =
            apply { this.unknownFields = unknownFields }

        fun build() = RegisterRequest().also { x ->
            x.name = name
            x.email = email
            x.password = password
            x.ivCert = ivCert
            x.ivCode = ivCode
            x.birthday = birthday
            x.gender = gender
            x.androidSuppliments = androidSuppliments
            x.unknownFields = unknownFields
        }
    }

    /**
     * Acts as the decoding factory that the library uses through Message.Companion, for example
     * when this type is read as a nested message.
     */
    companion object : Message.Companion<RegisterRequest> {

        @JvmField
        var DEFAULT_NAME = ""

        @JvmField
        var DEFAULT_EMAIL = ""

        @JvmField
        var DEFAULT_PASSWORD = ""

        @JvmField
        var DEFAULT_IV_CERT = ""

        @JvmField
        var DEFAULT_IV_CODE = ""

        @JvmField
        var DEFAULT_BIRTHDAY = ""

        /**
         * The gender default is the enum entry for wire value 0; the encoder skips a field only
         * when it equals this value.
         */
        @JvmField
        val DEFAULT_GENDER = Gender.fromValue(0)

        @JvmField
        val DEFAULT_ANDROID_SUPPLIMENTS = AndroidDeviceSupplements()

        /**
         * Starts from a fresh instance with every field at its default, then applies the block.
         */
        fun with(block: Builder.() -> Unit) = RegisterRequest().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray) =
            RegisterRequest.protoUnmarshal(arr)

        override fun protoUnmarshal(arr: ByteArray) = super.protoUnmarshal(arr)

        /**
         * Each field starts at its default, so fields absent from the input keep their default
         * values.
         */
        override fun protoUnmarshal(unmarshal: Unmarshaller): RegisterRequest {
            var name: String = ""
            var email: String = ""
            var password: String = ""
            var ivCert: String = ""
            var ivCode: String = ""
            var birthday: String = ""
            var gender: Gender = Gender.fromValue(0)
            var androidSuppliments: AndroidDeviceSupplements = AndroidDeviceSupplements()

            while (true) {
                // If a tag appears more than once, each later value overwrites the earlier one.
                // The nested message is replaced rather than merged.
                when (unmarshal.readTag()) {
                    // A 0 tag ends the loop; the builder receives the collected values together
                    // with the unknown fields the unmarshaller has gathered.
                    0 -> return Builder()
                        .name(name)
                        .email(email)
                        .password(password)
                        .ivCert(ivCert)
                        .ivCode(ivCode)
                        .birthday(birthday)
                        .gender(gender)
                        .androidSuppliments(androidSuppliments)
                        .unknownFields(unmarshal.unknownFields())
                        .build()

                    10 -> name = unmarshal.readString()

                    18 -> email = unmarshal.readString()

                    26 -> password = unmarshal.readString()

                    34 -> ivCert = unmarshal.readString()

                    42 -> ivCode = unmarshal.readString()

                    50 -> birthday = unmarshal.readString()

                    // The Gender companion is passed so the unmarshaller can map the varint to an
                    // enum entry.
                    56 -> gender = unmarshal.readEnum(Gender)

                    82 -> androidSuppliments = unmarshal.readMessage(AndroidDeviceSupplements)

                    else -> unmarshal.unknownField()
                }
            }
        }
    }
}
