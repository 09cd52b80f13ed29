/*
 * Holds one request record of eleven fields (an id, two zip-code parts, family and first name,
 * prefecture, city, two address lines and two flags) and converts it to and from the protobuf wire
 * format through the panpanini Marshaller, Unmarshaller and Sizer. Instances are built only
 * through Builder, either directly, through copy/newBuilder/with, or by the companion's
 * protoUnmarshal, which reads tags into locals and then feeds them to Builder.build. Encoding goes
 * through protoMarshalImpl, and protoSizeImpl must count exactly the bytes it writes. Fields the
 * decoder does not recognise are kept in unknownFields so they survive a decode and re-encode.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Callers cannot change an instance: every property has a private setter, so new values come only
 * from Builder.build, which as a nested class may write them, or from deriving a new instance with
 * copy or newBuilder.
 */
class DeliverAddressVerifyRequest : Message<DeliverAddressVerifyRequest>, Serializable {

    /** Field number: 1 */
    var id: Long = 0L
        private set

    /** Field number: 2 */
    var zipCode1: String = DEFAULT_ZIP_CODE1
        private set

    /** Field number: 3 */
    var zipCode2: String = DEFAULT_ZIP_CODE2
        private set

    /** Field number: 4 */
    var familyName: String = DEFAULT_FAMILY_NAME
        private set

    /** Field number: 5 */
    var firstName: String = DEFAULT_FIRST_NAME
        private set

    /** Field number: 6 */
    var prefecture: String = DEFAULT_PREFECTURE
        private set

    /** Field number: 7 */
    var city: String = DEFAULT_CITY
        private set

    /** Field number: 8 */
    var address1: String = DEFAULT_ADDRESS1
        private set

    /** Field number: 9 */
    var address2: String = DEFAULT_ADDRESS2
        private set

    /**
     * 住所登録
     * Field number: 10
     */
    var forceToRegister: Boolean = DEFAULT_FORCE_TO_REGISTER
        private set

    /**
     * 自宅か否か：true
     * Field number: 11
     */
    var isHome: Boolean = DEFAULT_IS_HOME
        private set

    /**
     * Holds fields read from the wire whose tags matched no case in protoUnmarshal;
     * protoMarshalImpl writes them back after the known fields and protoSizeImpl adds their sizes.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * The Builder starts with every current value, including unknownFields, so block only sets
     * what changes; the receiver stays as it was.
     */
    fun copy(block: Builder.() -> Unit): DeliverAddressVerifyRequest = newBuilder().apply(block).build()
    /**
     * Hands off to the library's protoMarshal, which fills the returned bytes through
     * protoMarshal(Marshaller) below.
     */
    fun encode(): ByteArray = protoMarshal()
    /**
     * unknownFields takes part in the comparison, so two messages with equal known fields but
     * different unrecognised wire fields are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is DeliverAddressVerifyRequest) return false
        return this.id == other.id &&
                this.zipCode1 == other.zipCode1 &&
                this.zipCode2 == other.zipCode2 &&
                this.familyName == other.familyName &&
                this.firstName == other.firstName &&
                this.prefecture == other.prefecture &&
                this.city == other.city &&
                this.address1 == other.address1 &&
                this.address2 == other.address2 &&
                this.forceToRegister == other.forceToRegister &&
                this.isHome == other.isHome &&
                this.unknownFields == other.unknownFields
    }

    /**
     * Recomputed by walking all fields on every read; nothing is cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * Combines the same twelve values as equals with the usual multiplier 31, so equal messages
     * hash alike; Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var hash = id.hashCode()
        hash = hash * 31 + zipCode1.hashCode()
        hash = hash * 31 + zipCode2.hashCode()
        hash = hash * 31 + familyName.hashCode()
        hash = hash * 31 + firstName.hashCode()
        hash = hash * 31 + prefecture.hashCode()
        hash = hash * 31 + city.hashCode()
        hash = hash * 31 + address1.hashCode()
        hash = hash * 31 + address2.hashCode()
        hash = hash * 31 + forceToRegister.hashCode()
        hash = hash * 31 + isHome.hashCode()
        hash = hash * 31 + unknownFields.hashCode()
        return hash
    }

    fun newBuilder(): Builder = Builder().id(id).zipCode1(zipCode1).zipCode2(zipCode2).familyName(familyName)
            .firstName(firstName).prefecture(prefecture).city(city).address1(address1).address2(address2)
            .forceToRegister(forceToRegister).isHome(isHome).unknownFields(unknownFields)

    /**
     * Merging keeps other's known fields wholesale, even where they hold defaults: base id 5 plus
     * other id 0 gives id 0. Only unknownFields are combined, and a null other returns this.
     */
    override operator fun plus(other: DeliverAddressVerifyRequest?): DeliverAddressVerifyRequest {
        return protoMergeImpl(this, other);
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(this, marshaller)
    }

    /**
     * Ignores the receiver's state; the result is built only from what the unmarshaller reads.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DeliverAddressVerifyRequest {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    /**
     * A field equal to its default is not written, so the all-default message encodes to zero
     * bytes. Each tag is the field number shifted left three bits, ORed with the wire type.
     */
    fun protoMarshalImpl(message: DeliverAddressVerifyRequest, protoMarshal: Marshaller) {
        if (message.id != DEFAULT_ID) {
            // 8 is field 1 with wire type 0 (varint): 1 << 3 | 0.
            protoMarshal.writeTag(8).writeInt64(message.id)
        }
        if (message.zipCode1 != DEFAULT_ZIP_CODE1) {
            // 18 is field 2 with wire type 2 (length-delimited): 2 << 3 | 2. The later strings
            // follow the same rule, e.g. 74 = 9 << 3 | 2.
            protoMarshal.writeTag(18).writeString(message.zipCode1)
        }
        if (message.zipCode2 != DEFAULT_ZIP_CODE2) {
            protoMarshal.writeTag(26).writeString(message.zipCode2)
        }
        if (message.familyName != DEFAULT_FAMILY_NAME) {
            protoMarshal.writeTag(34).writeString(message.familyName)
        }
        if (message.firstName != DEFAULT_FIRST_NAME) {
            protoMarshal.writeTag(42).writeString(message.firstName)
        }
        if (message.prefecture != DEFAULT_PREFECTURE) {
            protoMarshal.writeTag(50).writeString(message.prefecture)
        }
        if (message.city != DEFAULT_CITY) {
            protoMarshal.writeTag(58).writeString(message.city)
        }
        if (message.address1 != DEFAULT_ADDRESS1) {
            protoMarshal.writeTag(66).writeString(message.address1)
        }
        if (message.address2 != DEFAULT_ADDRESS2) {
            protoMarshal.writeTag(74).writeString(message.address2)
        }
        if (message.forceToRegister != DEFAULT_FORCE_TO_REGISTER) {
            // 80 is field 10 as a varint: 10 << 3 | 0; a bool is written only when true, because
            // the default is false.
            protoMarshal.writeTag(80).writeBool(message.forceToRegister)
        }
        if (message.isHome != DEFAULT_IS_HOME) {
            protoMarshal.writeTag(88).writeBool(message.isHome)
        }
        // Unknown fields are always written after the known ones, in the map's iteration order.
        if (message.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(message.unknownFields)
        }
    }

    fun protoMergeImpl(base: DeliverAddressVerifyRequest, request: DeliverAddressVerifyRequest?): DeliverAddressVerifyRequest {
        // Map plus lets request's entry win when both maps share a key; the rest of the result is
        // request's copy.
        return request?.copy { this.unknownFields = base.unknownFields + request.unknownFields } ?: base
    }

    /**
     * Must apply the same default checks as protoMarshalImpl, or the size will not match the bytes
     * written. Sizer.tagSize takes the field number (1, 2, ...), not the shifted tag.
     */
    fun protoSizeImpl(message: DeliverAddressVerifyRequest): Int {
        var size = 0
        if (message.id != DEFAULT_ID) {
            size += Sizer.tagSize(1) + Sizer.int64Size(message.id)
        }
        if (message.zipCode1 != DEFAULT_ZIP_CODE1) {
            size += Sizer.tagSize(2) + Sizer.stringSize(message.zipCode1)
        }
        if (message.zipCode2 != DEFAULT_ZIP_CODE2) {
            size += Sizer.tagSize(3) + Sizer.stringSize(message.zipCode2)
        }
        if (message.familyName != DEFAULT_FAMILY_NAME) {
            size += Sizer.tagSize(4) + Sizer.stringSize(message.familyName)
        }
        if (message.firstName != DEFAULT_FIRST_NAME) {
            size += Sizer.tagSize(5) + Sizer.stringSize(message.firstName)
        }
        if (message.prefecture != DEFAULT_PREFECTURE) {
            size += Sizer.tagSize(6) + Sizer.stringSize(message.prefecture)
        }
        if (message.city != DEFAULT_CITY) {
            size += Sizer.tagSize(7) + Sizer.stringSize(message.city)
        }
        if (message.address1 != DEFAULT_ADDRESS1) {
            size += Sizer.tagSize(8) + Sizer.stringSize(message.address1)
        }
        if (message.address2 != DEFAULT_ADDRESS2) {
            size += Sizer.tagSize(9) + Sizer.stringSize(message.address2)
        }
        if (message.forceToRegister != DEFAULT_FORCE_TO_REGISTER) {
            size += Sizer.tagSize(10) + Sizer.boolSize(message.forceToRegister)
        }
        if (message.isHome != DEFAULT_IS_HOME) {
            size += Sizer.tagSize(11) + Sizer.boolSize(message.isHome)
        }
        // Each unknown field reports its own size, which is added unchanged.
        for (entry in message.unknownFields) {
            size += entry.value.size()
        }
        return size
    }

    /**
     * Mutable staging area with public properties plus fluent setters; nothing is checked until
     * build copies the values into a new message.
     */
    class Builder {
        var id: Long = DEFAULT_ID

        var zipCode1: String = DEFAULT_ZIP_CODE1

        var zipCode2: String = DEFAULT_ZIP_CODE2

        var familyName: String = DEFAULT_FAMILY_NAME

        var firstName: String = DEFAULT_FIRST_NAME

        var prefecture: String = DEFAULT_PREFECTURE

        var city: String = DEFAULT_CITY

        var address1: String = DEFAULT_ADDRESS1

        var address2: String = DEFAULT_ADDRESS2

        var forceToRegister: Boolean = DEFAULT_FORCE_TO_REGISTER

        var isHome: Boolean = DEFAULT_IS_HOME

        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Every call returns a new instance, so one Builder can produce several messages; the
         * unknownFields map is assigned by reference.
         */
        fun build(): DeliverAddressVerifyRequest {
            val result = DeliverAddressVerifyRequest()
            result.id = id
            result.zipCode1 = zipCode1
            result.zipCode2 = zipCode2
            result.familyName = familyName
            result.firstName = firstName
            result.prefecture = prefecture
            result.city = city
            result.address1 = address1
            result.address2 = address2
            result.forceToRegister = forceToRegister
            result.isHome = isHome
            result.unknownFields = unknownFields
            return result
        }

        /**
         * Every fluent setter maps null to the field's default, e.g. id(null) stores 0L, so nulls
         * never reach the message.
         */
        fun id(id: Long?) = apply { this.id = id ?: DEFAULT_ID }
        fun zipCode1(zipCode1: String?) = apply { this.zipCode1 = zipCode1 ?: DEFAULT_ZIP_CODE1 }
        fun zipCode2(zipCode2: String?) = apply { this.zipCode2 = zipCode2 ?: DEFAULT_ZIP_CODE2 }
        fun familyName(familyName: String?) = apply { this.familyName = familyName ?: DEFAULT_FAMILY_NAME }
        fun firstName(firstName: String?) = apply { this.firstName = firstName ?: DEFAULT_FIRST_NAME }
        fun prefecture(prefecture: String?) = apply { this.prefecture = prefecture ?: DEFAULT_PREFECTURE }
        fun city(city: String?) = apply { this.city = city ?: DEFAULT_CITY }
        fun address1(address1: String?) = apply { this.address1 = address1 ?: DEFAULT_ADDRESS1 }
        fun address2(address2: String?) = apply { this.address2 = address2 ?: DEFAULT_ADDRESS2 }
        fun forceToRegister(forceToRegister: Boolean?) = apply { this.forceToRegister = forceToRegister ?: DEFAULT_FORCE_TO_REGISTER }
        fun isHome(isHome: Boolean?) = apply { this.isHome = isHome ?: DEFAULT_IS_HOME }
        /**
         * Unlike the other setters, this one takes a non-null map and has no default fallback.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    }

    companion object : Message.Companion<DeliverAddressVerifyRequest> {
        const val DEFAULT_ID: Long = 0L

        const val DEFAULT_ZIP_CODE1 = ""

        const val DEFAULT_ZIP_CODE2 = ""

        const val DEFAULT_FAMILY_NAME = ""

        const val DEFAULT_FIRST_NAME = ""

        const val DEFAULT_PREFECTURE = ""

        const val DEFAULT_CITY = ""

        const val DEFAULT_ADDRESS1 = ""

        const val DEFAULT_ADDRESS2 = ""

        const val DEFAULT_FORCE_TO_REGISTER: Boolean = false
        const val DEFAULT_IS_HOME: Boolean = false

        @JvmStatic
        fun decode(arr: ByteArray): DeliverAddressVerifyRequest = protoUnmarshal(arr)
        /**
         * Starts from an all-default instance, so any field block leaves unset stays at its
         * default.
         */
        fun with(block: Builder.() -> Unit): DeliverAddressVerifyRequest {
            return DeliverAddressVerifyRequest().copy(block)
        }

        /**
         * Values are collected in locals and turned into a message only at the end. When a tag
         * repeats, the later value overwrites the earlier one, so the last occurrence wins.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): DeliverAddressVerifyRequest {
            var id: Long = DEFAULT_ID
            var zipCode1: String = DEFAULT_ZIP_CODE1
            var zipCode2: String = DEFAULT_ZIP_CODE2
            var familyName: String = DEFAULT_FAMILY_NAME
            var firstName: String = DEFAULT_FIRST_NAME
            var prefecture: String = DEFAULT_PREFECTURE
            var city: String = DEFAULT_CITY
            var address1: String = DEFAULT_ADDRESS1
            var address2: String = DEFAULT_ADDRESS2
            var forceToRegister: Boolean = DEFAULT_FORCE_TO_REGISTER
            var isHome: Boolean = DEFAULT_IS_HOME
            var tag: Int
            while (true) {
                tag = protoUnmarshal.readTag()
                when (tag) {
                    // A tag of 0 ends the loop; here the collected values and the unmarshaller's
                    // recorded unknown fields go through Builder into the result.
                    0 -> return Builder().id(id).zipCode1(zipCode1).zipCode2(zipCode2)
                            .familyName(familyName).firstName(firstName).prefecture(prefecture).city(city)
                            .address1(address1).address2(address2).forceToRegister(forceToRegister).isHome(isHome).unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    8 -> id = protoUnmarshal.readInt64()
                    18 -> zipCode1 = protoUnmarshal.readString()
                    26 -> zipCode2 = protoUnmarshal.readString()
                    34 -> familyName = protoUnmarshal.readString()
                    42 -> firstName = protoUnmarshal.readString()
                    50 -> prefecture = protoUnmarshal.readString()
                    58 -> city = protoUnmarshal.readString()
                    66 -> address1 = protoUnmarshal.readString()
                    74 -> address2 = protoUnmarshal.readString()
                    80 -> forceToRegister = protoUnmarshal.readBool()
                    // 88 is field 11 as a varint: 11 << 3 | 0.
                    88 -> isHome = protoUnmarshal.readBool()
                    else -> {
                        // Any tag not listed lands here, including a known field number sent with
                        // another wire type (e.g. 16, field 2 as a varint); the unmarshaller
                        // records it so unknownFields() can return it at tag 0.
                        protoUnmarshal.unknownField()
                    }
                }
            }
        }
    }
}
