/*
 * Holds ten string fields (names, two zip codes, two address lines, city, state, ssnLast4,
 * birthday) as an immutable protobuf message and converts it to and from wire bytes with the
 * panpanini Marshaller, Unmarshaller and Sizer. Every property setter is private, so new instances
 * come only from the nested Builder: from scratch through with, from an existing message through
 * copy and newBuilder, or from the companion's decoding loop. Encoding writes a field only when it
 * differs from its DEFAULT_ constant, and protoSizeImpl must count exactly those same fields for
 * the computed size to match the bytes written. Tags the decoder does not recognise are kept in
 * unknownFields and written back out on encode.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class PostKycVerifyCipRequest: Message<PostKycVerifyCipRequest>, Serializable {

    /**
     * Only Builder.build can assign these properties, which a nested class may do through the
     * private setters, so callers see read-only values.
     */
    var firstName: String = ""
        private set
    var lastName: String = ""
        private set
    var zipCode1: String = ""
        private set
    var zipCode2: String = ""
        private set
    var address1: String = ""
        private set
    var address2: String = ""
        private set
    var city: String = ""
        private set
    var state: String = ""
        private set
    var ssnLast4: String = ""
        private set
    var birthday: String = ""
        private set
    /**
     * Holds whatever the decoder could not match to the ten known tags. It is re-emitted on encode
     * and counted in equals, hashCode and protoSize.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    companion object : Message.Companion<PostKycVerifyCipRequest> {
        /**
         * Starts from a fresh instance whose fields are all defaults, then applies block through
         * copy.
         */
        fun with(block: Builder.() -> Unit): PostKycVerifyCipRequest = PostKycVerifyCipRequest().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): PostKycVerifyCipRequest = protoUnmarshal(arr)

        /**
         * These defaults are mutable and read at call time. Builder uses them as initial values
         * and as null replacements, and marshal and size compare against them to decide what to
         * skip. Changing one changes all three, while the decoder's locals start from literal
         * empty strings instead.
         */
        @JvmField
        var DEFAULT_FIRST_NAME: String = ""
        @JvmField
        var DEFAULT_LAST_NAME: String = ""
        @JvmField
        var DEFAULT_ZIP_CODE1: String = ""
        @JvmField
        var DEFAULT_ZIP_CODE2: String = ""
        @JvmField
        var DEFAULT_ADDRESS1: String = ""
        @JvmField
        var DEFAULT_ADDRESS2: String = ""
        @JvmField
        var DEFAULT_CITY: String = ""
        @JvmField
        var DEFAULT_STATE: String = ""
        @JvmField
        var DEFAULT_SSN_LAST4: String = ""
        @JvmField
        var DEFAULT_BIRTHDAY: String = ""

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostKycVerifyCipRequest {
            var firstName: String = ""
            var lastName: String = ""
            var zipCode1: String = ""
            var zipCode2: String = ""
            var address1: String = ""
            var address2: String = ""
            var city: String = ""
            var state: String = ""
            var ssnLast4: String = ""
            var birthday: String = ""

            // The only exit is a tag of 0. Every other tag either fills a local or is handed to
            // unknownField, which the Unmarshaller collects for unknownFields().
            loop@ while (true) {
                when (protoUnmarshal.readTag()) {
                    // Fields absent from the input keep their initial local values, so the result
                    // always has all ten properties set.
                    0 -> return Builder()
                                    .firstName(firstName)
                                    .lastName(lastName)
                                    .zipCode1(zipCode1)
                                    .zipCode2(zipCode2)
                                    .address1(address1)
                                    .address2(address2)
                                    .city(city)
                                    .state(state)
                                    .ssnLast4(ssnLast4)
                                    .birthday(birthday)
                                    .unknownFields(protoUnmarshal.unknownFields())
                                    .build()
                    // Each tag is field number times 8 plus wire type 2 (length-delimited): 10 =
                    // 1*8+2 for firstName, through 82 = 10*8+2 for birthday. If a tag repeats, the
                    // later string overwrites the earlier one.
                    10 -> firstName = protoUnmarshal.readString()
                    18 -> lastName = protoUnmarshal.readString()
                    26 -> zipCode1 = protoUnmarshal.readString()
                    34 -> zipCode2 = protoUnmarshal.readString()
                    42 -> address1 = protoUnmarshal.readString()
                    50 -> address2 = protoUnmarshal.readString()
                    58 -> city = protoUnmarshal.readString()
                    66 -> state = protoUnmarshal.readString()
                    74 -> ssnLast4 = protoUnmarshal.readString()
                    82 -> birthday = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * newBuilder seeds the builder with this message's values, so block changes only what it sets,
     * and this instance is left untouched.
     */
    fun copy(block: Builder.() -> Unit): PostKycVerifyCipRequest {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    fun encode(): ByteArray = protoMarshal()

    /**
     * Unknown fields take part in the comparison, so two messages with identical known fields but
     * different leftover tags are not equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is PostKycVerifyCipRequest &&
                firstName == other.firstName &&
                lastName == other.lastName &&
                zipCode1 == other.zipCode1 &&
                zipCode2 == other.zipCode2 &&
                address1 == other.address1 &&
                address2 == other.address2 &&
                city == other.city &&
                state == other.state &&
                ssnLast4 == other.ssnLast4 &&
                birthday == other.birthday &&
                unknownFields == other.unknownFields
    }

    /**
     * Standard 31-multiplier chaining; Int overflow wraps silently. An all-default message hashes
     * to 0, because an empty String and an empty Map both hash to 0, and 0*31+0 stays 0.
     */
    override fun hashCode(): Int {
        var result = firstName.hashCode()
        result = result * 31 + lastName.hashCode()
        result = result * 31 + zipCode1.hashCode()
        result = result * 31 + zipCode2.hashCode()
        result = result * 31 + address1.hashCode()
        result = result * 31 + address2.hashCode()
        result = result * 31 + city.hashCode()
        result = result * 31 + state.hashCode()
        result = result * 31 + ssnLast4.hashCode()
        result = result * 31 + birthday.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Used by copy; passes the unknownFields map reference itself to the builder.
     */
    fun newBuilder(): Builder {
        return Builder()
                .firstName(firstName)
                .lastName(lastName)
                .zipCode1(zipCode1)
                .zipCode2(zipCode2)
                .address1(address1)
                .address2(address2)
                .city(city)
                .state(state)
                .ssnLast4(ssnLast4)
                .birthday(birthday)
                .unknownFields(unknownFields)
    }

    /**
     * A null argument returns this unchanged.
     */
    override fun plus(message: PostKycVerifyCipRequest?): PostKycVerifyCipRequest = protoMergeImpl(message)

    // Takes a copy of [other] whose unknown fields are this message's combined with those of [other]
    fun PostKycVerifyCipRequest.protoMergeImpl(other: PostKycVerifyCipRequest?): PostKycVerifyCipRequest =
            other?.copy {
                // Map plus gives the right side priority: if both messages hold an entry under key
                // 11, the merged map keeps other's entry. The ten known fields come from other as
                // they stand.
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            } ?: this

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Fields are written in ascending field-number order, each as a tag followed by a string. A
     * field equal to its default produces no bytes at all.
     */
    fun PostKycVerifyCipRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (this.firstName != DEFAULT_FIRST_NAME) {
            protoMarshal.writeTag(10).writeString(this.firstName)
        }
        if (this.lastName != DEFAULT_LAST_NAME) {
            protoMarshal.writeTag(18).writeString(this.lastName)
        }
        if (this.zipCode1 != DEFAULT_ZIP_CODE1) {
            protoMarshal.writeTag(26).writeString(this.zipCode1)
        }
        if (this.zipCode2 != DEFAULT_ZIP_CODE2) {
            protoMarshal.writeTag(34).writeString(this.zipCode2)
        }
        if (this.address1 != DEFAULT_ADDRESS1) {
            protoMarshal.writeTag(42).writeString(this.address1)
        }
        if (this.address2 != DEFAULT_ADDRESS2) {
            protoMarshal.writeTag(50).writeString(this.address2)
        }
        if (this.city != DEFAULT_CITY) {
            protoMarshal.writeTag(58).writeString(this.city)
        }
        if (this.state != DEFAULT_STATE) {
            protoMarshal.writeTag(66).writeString(this.state)
        }
        if (this.ssnLast4 != DEFAULT_SSN_LAST4) {
            protoMarshal.writeTag(74).writeString(this.ssnLast4)
        }
        if (this.birthday != DEFAULT_BIRTHDAY) {
            protoMarshal.writeTag(82).writeString(this.birthday)
        }
        // Unknown fields are appended after all known fields.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Must mirror protoMarshalImpl: the same default checks per field, plus the unknown fields, or
     * the reported size will disagree with the encoded length.
     */
    fun PostKycVerifyCipRequest.protoSizeImpl(): Int {
        var sum = 0

        if (this.firstName != DEFAULT_FIRST_NAME) {
            // Sizer.tagSize takes the field number (1) while writeTag took the full tag (10); both
            // describe the same firstName field.
            sum += Sizer.tagSize(1) + Sizer.stringSize(this.firstName)
        }
        if (this.lastName != DEFAULT_LAST_NAME) {
            sum += Sizer.tagSize(2) + Sizer.stringSize(this.lastName)
        }
        if (this.zipCode1 != DEFAULT_ZIP_CODE1) {
            sum += Sizer.tagSize(3) + Sizer.stringSize(this.zipCode1)
        }
        if (this.zipCode2 != DEFAULT_ZIP_CODE2) {
            sum += Sizer.tagSize(4) + Sizer.stringSize(this.zipCode2)
        }
        if (this.address1 != DEFAULT_ADDRESS1) {
            sum += Sizer.tagSize(5) + Sizer.stringSize(this.address1)
        }
        if (this.address2 != DEFAULT_ADDRESS2) {
            sum += Sizer.tagSize(6) + Sizer.stringSize(this.address2)
        }
        if (this.city != DEFAULT_CITY) {
            sum += Sizer.tagSize(7) + Sizer.stringSize(this.city)
        }
        if (this.state != DEFAULT_STATE) {
            sum += Sizer.tagSize(8) + Sizer.stringSize(this.state)
        }
        if (this.ssnLast4 != DEFAULT_SSN_LAST4) {
            sum += Sizer.tagSize(9) + Sizer.stringSize(this.ssnLast4)
        }
        if (this.birthday != DEFAULT_BIRTHDAY) {
            sum += Sizer.tagSize(10) + Sizer.stringSize(this.birthday)
        }
        // Sums each unknown field's own size; an empty map adds 0.
        sum += unknownFields.values.fold(0, { sizeSum, field -> sizeSum + field.size()})
        return sum
    }

    /**
     * The instance form ignores this message's contents and decodes a new message through the
     * companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PostKycVerifyCipRequest =
            Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Mutable staging area: every field starts at its DEFAULT_ constant, and build copies all
     * eleven values into a new message.
     */
    class Builder {
        var firstName = DEFAULT_FIRST_NAME
        var lastName = DEFAULT_LAST_NAME
        var zipCode1 = DEFAULT_ZIP_CODE1
        var zipCode2 = DEFAULT_ZIP_CODE2
        var address1 = DEFAULT_ADDRESS1
        var address2 = DEFAULT_ADDRESS2
        var city = DEFAULT_CITY
        var state = DEFAULT_STATE
        var ssnLast4 = DEFAULT_SSN_LAST4
        var birthday = DEFAULT_BIRTHDAY
        var unknownFields: Map<Int, UnknownField> = mapOf()

        // Each setter returns the builder for chaining, and a null argument resets that field to
        // its default rather than storing null.
        fun firstName(firstName: String?) = apply { this.firstName = firstName ?: DEFAULT_FIRST_NAME }
        fun lastName(lastName: String?) = apply { this.lastName = lastName ?: DEFAULT_LAST_NAME }
        fun zipCode1(zipCode1: String?) = apply { this.zipCode1 = zipCode1 ?: DEFAULT_ZIP_CODE1 }
        fun zipCode2(zipCode2: String?) = apply { this.zipCode2 = zipCode2 ?: DEFAULT_ZIP_CODE2 }
        fun address1(address1: String?) = apply { this.address1 = address1 ?: DEFAULT_ADDRESS1 }
        fun address2(address2: String?) = apply { this.address2 = address2 ?: DEFAULT_ADDRESS2 }
        fun city(city: String?) = apply { this.city = city ?: DEFAULT_CITY }
        fun state(state: String?) = apply { this.state = state ?: DEFAULT_STATE }
        fun ssnLast4(ssnLast4: String?) = apply { this.ssnLast4 = ssnLast4 ?: DEFAULT_SSN_LAST4 }
        fun birthday(birthday: String?) = apply { this.birthday = birthday ?: DEFAULT_BIRTHDAY }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        // Each call creates a new message, so later setter calls on the same builder do not affect
        // messages already built.
        fun build(): PostKycVerifyCipRequest = PostKycVerifyCipRequest().also {
            it.firstName = this.firstName
            it.lastName = this.lastName
            it.zipCode1 = this.zipCode1
            it.zipCode2 = this.zipCode2
            it.address1 = this.address1
            it.address2 = this.address2
            it.city = this.city
            it.state = this.state
            it.ssnLast4 = this.ssnLast4
            it.birthday = this.birthday
            it.unknownFields = this.unknownFields
        }
    }

}
