/*
 * Holds one billing address as a protobuf message of one 64-bit id and twelve string fields, with
 * encoding, decoding, sizing and merging written out by hand against the jp.co.panpanini runtime.
 * Field values can only be assigned through Builder, because every property's setter is private.
 * Encoding writes each non-default field as a tag followed by its value, and protoSizeImpl mirrors
 * the same conditions so the computed size matches the bytes written. Decoding reads tags until
 * the end of input, collects values in locals and hands them to a Builder at the end, keeping
 * unrecognised fields so that they are written back out on re-encoding.
 */
package com.lordemex.ramen.data.api.proto

import java.io.IOException
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Sizer
import jp.co.panpanini.Unmarshaller

/**
 * Values are fixed once build() returns, because only Builder.build assigns the private setters.
 * Equality and hashing cover every field including unknownFields, so two addresses that differ
 * only in preserved unknown data are not equal.
 */
class BillingAddress: jp.co.panpanini.Message<BillingAddress>, Serializable {
    /**
     * Field number 1, encoded as a varint. The value 0 counts as absent and is not written.
     */
    var id: Long = DEFAULT_ID
        private set

    var zipCode1: String = ""
        private set

    var zipCode2: String = ""
        private set

    var familyName: String = ""
        private set

    var firstName: String = ""
        private set

    var familyNameKana: String = ""
        private set

    var firstNameKana: String = ""
        private set

    var prefecture: String = ""
        private set

    var city: String = ""
        private set

    var address1: String = ""
        private set

    var address2: String = ""
        private set

    var telephone: String = ""
        private set

    var stateAbbreviation: String = ""
        private set
    /**
     * Holds fields read from the wire whose tag this class does not recognise, keyed by field
     * number, so re-encoding does not drop them.
     */
    var unknownFields: Map<Int, jp.co.panpanini.UnknownField> = mapOf()
        private set

    /**
     * Convenience wrapper that returns the bytes produced by the interface's no-argument
     * protoMarshal.
     */
    fun encode(): ByteArray {
        return protoMarshal()
    }

    /**
     * Starts a builder preloaded with every current value, lets block change some of them, and
     * builds a new instance while this one stays as it was. For example, address.copy { city =
     * "Osaka" } keeps the other twelve fields and the unknown fields.
     */
    fun copy(block: Builder.() -> Unit): BillingAddress {
        return newBuilder().apply(block).build()
    }
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is BillingAddress)
            return false

        return id == other.id &&
                zipCode1 == other.zipCode1 &&
                zipCode2 == other.zipCode2 &&
                familyName == other.familyName &&
                firstName == other.firstName &&
                familyNameKana == other.familyNameKana &&
                firstNameKana == other.firstNameKana &&
                prefecture == other.prefecture &&
                city == other.city &&
                address1 == other.address1 &&
                address2 == other.address2 &&
                telephone == other.telephone &&
                stateAbbreviation == other.stateAbbreviation &&
                unknownFields == other.unknownFields
    }

    /**
     * Recomputed on every read by walking all fields; nothing is cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    override fun hashCode(): Int {
        // Uses the standard 31-multiplier fold over the same fields, in the same order, that
        // equals compares, so equal messages always hash alike.
        var __result = id.hashCode()
        __result = 31 * __result + zipCode1.hashCode()
        __result = 31 * __result + zipCode2.hashCode()
        __result = 31 * __result + familyName.hashCode()
        __result = 31 * __result + firstName.hashCode()
        __result = 31 * __result + familyNameKana.hashCode()
        __result = 31 * __result + firstNameKana.hashCode()
        __result = 31 * __result + prefecture.hashCode()
        __result = 31 * __result + city.hashCode()
        __result = 31 * __result + address1.hashCode()
        __result = 31 * __result + address2.hashCode()
        __result = 31 * __result + telephone.hashCode()
        __result = 31 * __result + stateAbbreviation.hashCode()
        __result = 31 * __result + unknownFields.hashCode()
        return __result
    }

    /**
     * Passes the stored values through the null-tolerant setters. None of them is null here, so
     * the builder ends up holding exactly this message's state.
     */
    fun newBuilder(): Builder {
        return Builder()
            .id(id)
            .zipCode1(zipCode1)
            .zipCode2(zipCode2)
            .familyName(familyName)
            .firstName(firstName)
            .familyNameKana(familyNameKana)
            .firstNameKana(firstNameKana)
            .prefecture(prefecture)
            .city(city)
            .address1(address1)
            .address2(address2)
            .telephone(telephone)
            .stateAbbreviation(stateAbbreviation)
            .unknownFields(unknownFields)
    }

    /**
     * Merges other onto this message; a null argument returns this unchanged.
     */
    override operator fun plus(other: BillingAddress?): BillingAddress {
        return protoMergeImpl(other)
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    /**
     * Ignores this instance's field values and returns a new message decoded from the
     * unmarshaller.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): BillingAddress {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    // Writes only fields that differ from their defaults, followed by any unknown fields
    fun BillingAddress.protoMarshalImpl(protoMarshal: Marshaller) {
        // Each tag is the field number shifted left three bits, or'ed with the wire type. So 0x8
        // is field 1 with type 0 (varint), 0x12 is field 2 with type 2 (length-delimited), and so
        // on up to 0x6a for field 13. These tags must match the ones recognised in the companion's
        // protoUnmarshal, or written data will come back as unknown fields.
        if (id != DEFAULT_ID) {
            protoMarshal.writeTag(0x8).writeInt64(id)
        }
        if (zipCode1 != DEFAULT_ZIP_CODE1) {
            protoMarshal.writeTag(0x12).writeString(zipCode1)
        }
        if (zipCode2 != DEFAULT_ZIP_CODE2) {
            protoMarshal.writeTag(0x1a).writeString(zipCode2)
        }
        if (familyName != DEFAULT_FAMILY_NAME) {
            protoMarshal.writeTag(0x22).writeString(familyName)
        }
        if (firstName != DEFAULT_FIRST_NAME) {
            protoMarshal.writeTag(0x2a).writeString(firstName)
        }
        if (familyNameKana != DEFAULT_FAMILY_NAME_KANA) {
            protoMarshal.writeTag(0x32).writeString(familyNameKana)
        }
        if (firstNameKana != DEFAULT_FIRST_NAME_KANA) {
            protoMarshal.writeTag(0x3a).writeString(firstNameKana)
        }
        if (prefecture != DEFAULT_PREFECTURE) {
            protoMarshal.writeTag(0x42).writeString(prefecture)
        }
        if (city != DEFAULT_CITY) {
            protoMarshal.writeTag(0x4a).writeString(city)
        }
        if (address1 != DEFAULT_ADDRESS1) {
            protoMarshal.writeTag(0x52).writeString(address1)
        }
        if (address2 != DEFAULT_ADDRESS2) {
            protoMarshal.writeTag(0x5a).writeString(address2)
        }
        if (telephone != DEFAULT_TELEPHONE) {
            protoMarshal.writeTag(0x62).writeString(telephone)
        }
        if (stateAbbreviation != DEFAULT_STATE_ABBREVIATION) {
            protoMarshal.writeTag(0x6a).writeString(stateAbbreviation)
        }
        // Unknown fields are written last, after all known ones, whatever their field numbers.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    fun BillingAddress.protoMergeImpl(other: BillingAddress?): BillingAddress {
        // Because copy is invoked on other, every known field in the result comes from other,
        // including fields that hold their default there. Only the unknown-field maps are
        // combined.
        return other?.copy {
            // Inside the builder block the left-hand unknownFields is the builder's. Map plus
            // keeps this message's entries and lets other's entries replace any with the same
            // field number.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this
    }

    fun BillingAddress.protoSizeImpl(): Int {
        // Adds the tag size and value size for each field under exactly the same
        // differs-from-default tests as protoMarshalImpl. If one side changes without the other,
        // the reported size no longer matches the bytes written.
        var protoSize = 0
        if (id != DEFAULT_ID) {
            // For field numbers 1 through 13 the tag fits in one byte, since (13 shl 3) or 2 = 106
            // is below 128. Under protobuf varint encoding 300 takes two bytes, so id = 300
            // contributes 1 + 2 = 3.
            protoSize += Sizer.tagSize(1) + Sizer.int64Size(id)
        }
        if (zipCode1 != DEFAULT_ZIP_CODE1) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(zipCode1)
        }
        if (zipCode2 != DEFAULT_ZIP_CODE2) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(zipCode2)
        }
        if (familyName != DEFAULT_FAMILY_NAME) {
            protoSize += Sizer.tagSize(4) + Sizer.stringSize(familyName)
        }
        if (firstName != DEFAULT_FIRST_NAME) {
            protoSize += Sizer.tagSize(5) + Sizer.stringSize(firstName)
        }
        if (familyNameKana != DEFAULT_FAMILY_NAME_KANA) {
            protoSize += Sizer.tagSize(6) + Sizer.stringSize(familyNameKana)
        }
        if (firstNameKana != DEFAULT_FIRST_NAME_KANA) {
            protoSize += Sizer.tagSize(7) + Sizer.stringSize(firstNameKana)
        }
        if (prefecture != DEFAULT_PREFECTURE) {
            protoSize += Sizer.tagSize(8) + Sizer.stringSize(prefecture)
        }
        if (city != DEFAULT_CITY) {
            protoSize += Sizer.tagSize(9) + Sizer.stringSize(city)
        }
        if (address1 != DEFAULT_ADDRESS1) {
            protoSize += Sizer.tagSize(10) + Sizer.stringSize(address1)
        }
        if (address2 != DEFAULT_ADDRESS2) {
            protoSize += Sizer.tagSize(11) + Sizer.stringSize(address2)
        }
        if (telephone != DEFAULT_TELEPHONE) {
            protoSize += Sizer.tagSize(12) + Sizer.stringSize(telephone)
        }
        if (stateAbbreviation != DEFAULT_STATE_ABBREVIATION) {
            protoSize += Sizer.tagSize(13) + Sizer.stringSize(stateAbbreviation)
        }
        // Each unknown field contributes whatever size its entry reports; no separate tag size is
        // added for them here.
        var unknownSize = 0
        for (entry in unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        return protoSize + unknownSize
    }

    /**
     * Mutable staging area whose public properties start at the companion defaults, so a bare
     * Builder().build() yields an all-default address.
     */
    class Builder {
        var id: Long = DEFAULT_ID

        var zipCode1: String = DEFAULT_ZIP_CODE1

        var zipCode2: String = DEFAULT_ZIP_CODE2

        var familyName: String = DEFAULT_FAMILY_NAME

        var firstName: String = DEFAULT_FIRST_NAME

        var familyNameKana: String = DEFAULT_FAMILY_NAME_KANA

        var firstNameKana: String = DEFAULT_FIRST_NAME_KANA

        var prefecture: String = DEFAULT_PREFECTURE

        var city: String = DEFAULT_CITY

        var address1: String = DEFAULT_ADDRESS1

        var address2: String = DEFAULT_ADDRESS2

        var telephone: String = DEFAULT_TELEPHONE

        var stateAbbreviation: String = DEFAULT_STATE_ABBREVIATION
        var unknownFields: Map<Int, jp.co.panpanini.UnknownField> = mapOf()

        /**
         * Copies the staged values into a fresh instance, so later changes to the builder's
         * properties do not reach the built message. The unknownFields map object itself is handed
         * over as is.
         */
        fun build(): BillingAddress {
            val __result = BillingAddress()
            __result.id = id
            __result.zipCode1 = zipCode1
            __result.zipCode2 = zipCode2
            __result.familyName = familyName
            __result.firstName = firstName
            __result.familyNameKana = familyNameKana
            __result.firstNameKana = firstNameKana
            __result.prefecture = prefecture
            __result.city = city
            __result.address1 = address1
            __result.address2 = address2
            __result.telephone = telephone
            __result.stateAbbreviation = stateAbbreviation
            __result.unknownFields = unknownFields
            return __result
        }

        /**
         * Each setter maps null to the field's default, so passing null clears that field. Every
         * setter returns the builder for chaining.
         */
        fun id(id: Long?): Builder {
            this.id = id ?: DEFAULT_ID
            return this
        }

        fun zipCode1(zipCode1: String?): Builder {
            this.zipCode1 = zipCode1 ?: DEFAULT_ZIP_CODE1
            return this
        }

        fun zipCode2(zipCode2: String?): Builder {
            this.zipCode2 = zipCode2 ?: DEFAULT_ZIP_CODE2
            return this
        }

        fun familyName(familyName: String?): Builder {
            this.familyName = familyName ?: DEFAULT_FAMILY_NAME
            return this
        }

        fun firstName(firstName: String?): Builder {
            this.firstName = firstName ?: DEFAULT_FIRST_NAME
            return this
        }

        fun familyNameKana(familyNameKana: String?): Builder {
            this.familyNameKana = familyNameKana ?: DEFAULT_FAMILY_NAME_KANA
            return this
        }

        fun firstNameKana(firstNameKana: String?): Builder {
            this.firstNameKana = firstNameKana ?: DEFAULT_FIRST_NAME_KANA
            return this
        }

        fun prefecture(prefecture: String?): Builder {
            this.prefecture = prefecture ?: DEFAULT_PREFECTURE
            return this
        }

        fun city(city: String?): Builder {
            this.city = city ?: DEFAULT_CITY
            return this
        }

        fun address1(address1: String?): Builder {
            this.address1 = address1 ?: DEFAULT_ADDRESS1
            return this
        }

        fun address2(address2: String?): Builder {
            this.address2 = address2 ?: DEFAULT_ADDRESS2
            return this
        }

        fun telephone(telephone: String?): Builder {
            this.telephone = telephone ?: DEFAULT_TELEPHONE
            return this
        }

        fun stateAbbreviation(stateAbbreviation: String?): Builder {
            this.stateAbbreviation = stateAbbreviation ?: DEFAULT_STATE_ABBREVIATION
            return this
        }

        /**
         * Unlike the scalar setters, this takes a non-null map and stores it as given.
         */
        fun unknownFields(unknownFields: Map<Int, jp.co.panpanini.UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }
    }


    /**
     * Marshalling and sizing compare against the DEFAULT_ values to decide whether a field is
     * present, and Builder starts from them as well.
     */
    companion object: jp.co.panpanini.Message.Companion<BillingAddress> {
        @JvmField
        val DEFAULT_ID: Long = 0L
        @JvmField
        var DEFAULT_ZIP_CODE1: String = ""
        @JvmField
        var DEFAULT_ZIP_CODE2: String = ""
        @JvmField
        var DEFAULT_FAMILY_NAME: String = ""
        @JvmField
        var DEFAULT_FIRST_NAME: String = ""
        @JvmField
        var DEFAULT_FAMILY_NAME_KANA: String = ""
        @JvmField
        var DEFAULT_FIRST_NAME_KANA: String = ""
        @JvmField
        var DEFAULT_PREFECTURE: String = ""
        @JvmField
        var DEFAULT_CITY: String = ""
        @JvmField
        var DEFAULT_ADDRESS1: String = ""
        @JvmField
        var DEFAULT_ADDRESS2: String = ""
        @JvmField
        var DEFAULT_TELEPHONE: String = ""
        @JvmField
        var DEFAULT_STATE_ABBREVIATION: String = ""

        /**
         * Delegates to the default implementation inherited from Message.Companion. The Throws
         * annotation makes the IOException visible to Java callers.
         */
        @kotlin.jvm.Throws(IOException::class)
        override fun protoUnmarshal(arr: ByteArray): BillingAddress {
            return super.protoUnmarshal(arr)
        }

        /**
         * Java-visible static entry point, BillingAddress.decode, for the byte-array decoder.
         */
        @JvmStatic
        @kotlin.jvm.Throws(IOException::class)
        fun decode(arr: ByteArray): BillingAddress {
            return protoUnmarshal(arr)
        }

        /**
         * Builds from a fresh all-default instance, so fields not set in block keep their
         * defaults. For example, with { telephone = "x" } yields an address where only field 12 is
         * non-empty.
         */
        fun with(block: Builder.() -> Unit): BillingAddress {
            return BillingAddress().copy(block)
        }

        @kotlin.jvm.Throws(IOException::class)
        override fun protoUnmarshal(protoUnmarshal: jp.co.panpanini.Unmarshaller): BillingAddress {
            // The locals start at the same empty values as the defaults, so a field missing from
            // the input decodes as an empty string or zero.
            var id: Long = 0L
            var zipCode1: String = ""
            var zipCode2: String = ""
            var familyName: String = ""
            var firstName: String = ""
            var familyNameKana: String = ""
            var firstNameKana: String = ""
            var prefecture: String = ""
            var city: String = ""
            var address1: String = ""
            var address2: String = ""
            var telephone: String = ""
            var stateAbbreviation: String = ""

            // Fields may arrive in any order and may repeat. A repeated tag simply overwrites the
            // local, so the last occurrence wins.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 marks the end of input. This is the only exit from the loop, and
                    // it builds the message from the collected locals.
                    0 /* EOS */ -> {
                        return Builder().apply {
                            this.id = id
                            this.zipCode1 = zipCode1
                            this.zipCode2 = zipCode2
                            this.familyName = familyName
                            this.firstName = firstName
                            this.familyNameKana = familyNameKana
                            this.firstNameKana = firstNameKana
                            this.prefecture = prefecture
                            this.city = city
                            this.address1 = address1
                            this.address2 = address2
                            this.telephone = telephone
                            this.stateAbbreviation = stateAbbreviation
                            // Gathers the fields the unmarshaller stored while handling
                            // unrecognised tags in the else branch.
                            this.unknownFields = protoUnmarshal.unknownFields()
                        }.build()

                    }
                    // Tag 0x8 is field 1 with wire type 0, read as a 64-bit varint.
                    0x8 -> {
                        id = protoUnmarshal.readInt64()
                    }
                    // The remaining string fields use wire type 2, so each tag is the field number
                    // times 8 plus 2. Here 0x12 is field 2, and 0x6a further down is field 13.
                    0x12 -> {
                        zipCode1 = protoUnmarshal.readString()
                    }
                    0x1a -> {
                        zipCode2 = protoUnmarshal.readString()
                    }
                    0x22 -> {
                        familyName = protoUnmarshal.readString()
                    }
                    0x2a -> {
                        firstName = protoUnmarshal.readString()
                    }
                    0x32 -> {
                        familyNameKana = protoUnmarshal.readString()
                    }
                    0x3a -> {
                        firstNameKana = protoUnmarshal.readString()
                    }
                    0x42 -> {
                        prefecture = protoUnmarshal.readString()
                    }
                    0x4a -> {
                        city = protoUnmarshal.readString()
                    }
                    0x52 -> {
                        address1 = protoUnmarshal.readString()
                    }
                    0x5a -> {
                        address2 = protoUnmarshal.readString()
                    }
                    0x62 -> {
                        telephone = protoUnmarshal.readString()
                    }
                    0x6a -> {
                        stateAbbreviation = protoUnmarshal.readString()
                    }
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
