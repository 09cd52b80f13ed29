/*
 * Holds a delivery address request as a protobuf message with eleven scalar fields, plus any
 * fields the decoder did not recognise, and converts it to and from wire bytes through the
 * panpanini Marshaller, Unmarshaller and Sizer. Outside code cannot set fields directly: values go
 * in through the nested Builder, which copy, with, newBuilder and the decoder all use. Encoding
 * runs encode, then protoMarshal, then protoMarshalImpl; decoding runs decode or protoUnmarshal
 * into the companion's tag loop, which builds one instance when input ends. protoMarshalImpl,
 * protoSizeImpl and the decoder must stay in step on each field's number, wire type and default
 * check.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Serializable lets Java serialization carry the field values, unknownFields included, as they
 * stand.
 */
class DeliverAddressAddRequest : Message<DeliverAddressAddRequest>, Serializable {
    /**
     * Copies every field into a new Builder, applies block to it and builds a new instance, so the
     * receiver keeps its values.
     */
    fun copy(block: Builder.() -> Unit): DeliverAddressAddRequest =
        newBuilder().apply(block).build()

    /**
     * Writes only fields that differ from their defaults, so an instance from with {} encodes to
     * an empty array.
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Compares the eleven declared fields in declaration order, then the unknown fields, and
     * returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is DeliverAddressAddRequest) return false
        if (id != other.id) return false
        if (zipCode1 != other.zipCode1) return false
        if (zipCode2 != other.zipCode2) return false
        if (familyName != other.familyName) return false
        if (firstName != other.firstName) return false
        if (prefecture != other.prefecture) return false
        if (city != other.city) return false
        if (address1 != other.address1) return false
        if (address2 != other.address2) return false
        if (forceToRegister != other.forceToRegister) return false
        if (isHome != other.isHome) return false
        if (unknownFields != other.unknownFields) return false
        return true
    }

    /**
     * Recomputed on every read; it is not cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl(this)

    /**
     * Folds the same twelve values that equals compares, multiplying by 31 at each step, so equal
     * messages give equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + zipCode1.hashCode()
        result = 31 * result + zipCode2.hashCode()
        result = 31 * result + familyName.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + prefecture.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + address1.hashCode()
        result = 31 * result + address2.hashCode()
        result = 31 * result + forceToRegister.hashCode()
        result = 31 * result + isHome.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Carries unknownFields over as the same map reference, so a copied message keeps the fields
     * the decoder could not place.
     */
    fun newBuilder(): Builder = Builder()
        .id(id)
        .zipCode1(zipCode1)
        .zipCode2(zipCode2)
        .familyName(familyName)
        .firstName(firstName)
        .prefecture(prefecture)
        .city(city)
        .address1(address1)
        .address2(address2)
        .forceToRegister(forceToRegister)
        .isHome(isHome)
        .unknownFields(unknownFields)

    /**
     * A null request returns this unchanged.
     */
    override operator fun plus(request: DeliverAddressAddRequest?): DeliverAddressAddRequest =
        protoMergeImpl(this, request)

    /**
     * Each raw tag is the field number shifted left three bits, ORed with the wire type: 0 for
     * varints and 2 for length-delimited strings. For example, id is field 1 as a varint, so (1 <<
     * 3) | 0 = 8, and zipCode1 is field 2 as a string, so (2 << 3) | 2 = 18.
     */
    fun protoMarshalImpl(receiver: DeliverAddressAddRequest, protoMarshal: Marshaller) {
        // A field equal to its default is skipped. An empty string and a missing field therefore
        // look the same on the wire, and both decode back to the default.
        if (receiver.id != DEFAULT_ID) {
            protoMarshal.writeTag(8).writeInt64(receiver.id)
        }
        if (receiver.zipCode1 != DEFAULT_ZIP_CODE1) {
            protoMarshal.writeTag(18).writeString(receiver.zipCode1)
        }
        if (receiver.zipCode2 != DEFAULT_ZIP_CODE2) {
            protoMarshal.writeTag(26).writeString(receiver.zipCode2)
        }
        if (receiver.familyName != DEFAULT_FAMILY_NAME) {
            protoMarshal.writeTag(34).writeString(receiver.familyName)
        }
        if (receiver.firstName != DEFAULT_FIRST_NAME) {
            protoMarshal.writeTag(42).writeString(receiver.firstName)
        }
        if (receiver.prefecture != DEFAULT_PREFECTURE) {
            protoMarshal.writeTag(50).writeString(receiver.prefecture)
        }
        if (receiver.city != DEFAULT_CITY) {
            protoMarshal.writeTag(58).writeString(receiver.city)
        }
        if (receiver.address1 != DEFAULT_ADDRESS1) {
            protoMarshal.writeTag(66).writeString(receiver.address1)
        }
        if (receiver.address2 != DEFAULT_ADDRESS2) {
            protoMarshal.writeTag(74).writeString(receiver.address2)
        }
        if (receiver.forceToRegister != DEFAULT_FORCE_TO_REGISTER) {
            // forceToRegister is field 10 as a varint: (10 << 3) | 0 = 80. It is written only when
            // true, since false is the default.
            protoMarshal.writeTag(80).writeBool(receiver.forceToRegister)
        }
        if (receiver.isHome != DEFAULT_IS_HOME) {
            protoMarshal.writeTag(88).writeBool(receiver.isHome)
        }
        // Unknown fields go last, after every declared field, whatever their numbers.
        if (receiver.unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(receiver.unknownFields)
        }
    }

    // Takes the other message with both sets of unknown fields; keeps the receiver when there is none
    fun protoMergeImpl(receiver: DeliverAddressAddRequest, other: DeliverAddressAddRequest?): DeliverAddressAddRequest =
        other?.copy {
            // Map plus keeps both key sets, and the entry from other wins when a field number
            // appears in both. Every declared field comes from other, even one left at its
            // default.
            unknownFields = receiver.unknownFields + other.unknownFields
        } ?: receiver

    /**
     * Must match protoMarshalImpl case by case. Sizer.tagSize takes the field number here, not the
     * raw tag that protoMarshalImpl writes.
     */
    fun protoSizeImpl(receiver: DeliverAddressAddRequest): Int {
        var protoSize = 0
        if (receiver.id != DEFAULT_ID) {
            // Field numbers 1 to 11 all give raw tags under 128, so each tag takes one varint
            // byte. For example, a zipCode1 of "123" costs one tag byte, one length byte and three
            // bytes of text, five in total.
            protoSize += Sizer.tagSize(1) + Sizer.int64Size(receiver.id)
        }
        if (receiver.zipCode1 != DEFAULT_ZIP_CODE1) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(receiver.zipCode1)
        }
        if (receiver.zipCode2 != DEFAULT_ZIP_CODE2) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(receiver.zipCode2)
        }
        if (receiver.familyName != DEFAULT_FAMILY_NAME) {
            protoSize += Sizer.tagSize(4) + Sizer.stringSize(receiver.familyName)
        }
        if (receiver.firstName != DEFAULT_FIRST_NAME) {
            protoSize += Sizer.tagSize(5) + Sizer.stringSize(receiver.firstName)
        }
        if (receiver.prefecture != DEFAULT_PREFECTURE) {
            protoSize += Sizer.tagSize(6) + Sizer.stringSize(receiver.prefecture)
        }
        if (receiver.city != DEFAULT_CITY) {
            protoSize += Sizer.tagSize(7) + Sizer.stringSize(receiver.city)
        }
        if (receiver.address1 != DEFAULT_ADDRESS1) {
            protoSize += Sizer.tagSize(8) + Sizer.stringSize(receiver.address1)
        }
        if (receiver.address2 != DEFAULT_ADDRESS2) {
            protoSize += Sizer.tagSize(9) + Sizer.stringSize(receiver.address2)
        }
        if (receiver.forceToRegister != DEFAULT_FORCE_TO_REGISTER) {
            protoSize += Sizer.tagSize(10) + Sizer.boolSize(receiver.forceToRegister)
        }
        if (receiver.isHome != DEFAULT_IS_HOME) {
            protoSize += Sizer.tagSize(11) + Sizer.boolSize(receiver.isHome)
        }
        // Each unknown field reports its own encoded size, and the loop adds these up.
        var unknownSize = 0
        for (entry in receiver.unknownFields.entries) {
            unknownSize += entry.value.size()
        }
        return protoSize + unknownSize
    }

    /**
     * Delegates so the Message interface and direct callers share one encoding path.
     */
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    /**
     * Ignores this and decodes a new instance; the receiver's values are not merged in.
     */
    override fun protoUnmarshal(unmarshaller: Unmarshaller): DeliverAddressAddRequest = Companion.protoUnmarshal(unmarshaller)

    companion object : Message.Companion<DeliverAddressAddRequest> {
        // Calls the byte-array overload of protoUnmarshal that comes from Message.Companion, not
        // the Unmarshaller version below.
        @JvmStatic
        fun decode(arr: ByteArray): DeliverAddressAddRequest = protoUnmarshal(arr)

        // Starts from a default instance, so any field the block does not set keeps its default
        // value.
        fun with(block: Builder.() -> Unit): DeliverAddressAddRequest = DeliverAddressAddRequest().copy(block)

        // Locals start at the defaults, so a field missing from the input decodes to its default.
        override fun protoUnmarshal(unmarshaller: Unmarshaller): DeliverAddressAddRequest {
            var id = DEFAULT_ID
            var zipCode1 = DEFAULT_ZIP_CODE1
            var zipCode2 = DEFAULT_ZIP_CODE2
            var familyName = DEFAULT_FAMILY_NAME
            var firstName = DEFAULT_FIRST_NAME
            var prefecture = DEFAULT_PREFECTURE
            var city = DEFAULT_CITY
            var address1 = DEFAULT_ADDRESS1
            var address2 = DEFAULT_ADDRESS2
            var forceToRegister = DEFAULT_FORCE_TO_REGISTER
            var isHome = DEFAULT_IS_HOME
            // Loops until readTag returns 0, which the first branch treats as end of input and
            // returns the built message.
            while (true) {
                when (unmarshaller.readTag()) {

                    // Unknown fields come from the unmarshaller, which collects them from earlier
                    // else-branch calls.
                    0 -> return Builder().id(id)
                        .zipCode1(zipCode1)
                        .zipCode2(zipCode2)
                        .familyName(familyName)
                        .firstName(firstName)
                        .prefecture(prefecture)
                        .city(city)
                        .address1(address1)
                        .address2(address2)
                        .forceToRegister(forceToRegister)
                        .isHome(isHome)
                        .unknownFields(unmarshaller.unknownFields())
                        .build()

                    // If a tag repeats, each later read overwrites the earlier one, so the last
                    // value in the input wins.
                    8 -> {
                        id = unmarshaller.readInt64()
                    }
                    18 -> {
                        zipCode1 = unmarshaller.readString()
                    }
                    26 -> {
                        zipCode2 = unmarshaller.readString()
                    }
                    34 -> {
                        familyName = unmarshaller.readString()
                    }
                    42 -> {
                        firstName = unmarshaller.readString()
                    }
                    50 -> {
                        prefecture = unmarshaller.readString()
                    }
                    58 -> {
                        city = unmarshaller.readString()
                    }
                    66 -> {
                        address1 = unmarshaller.readString()
                    }
                    74 -> {
                        address2 = unmarshaller.readString()
                    }
                    80 -> {
                        forceToRegister = unmarshaller.readBool()
                    }
                    88 -> {
                        isHome = unmarshaller.readBool()
                    }


                    else -> {
                        // Any tag not listed above, including a known field number sent with
                        // another wire type, goes to the unmarshaller and ends up in
                        // unknownFields.
                        unmarshaller.unknownField()
                    }
                }
            }
        }

        // Every default check in marshal, size and decode compares against these constants, so
        // changing one changes what gets written.
        const val DEFAULT_ID: Long = 0L

        @JvmField
        val DEFAULT_ZIP_CODE1: String = ""

        @JvmField
        val DEFAULT_ZIP_CODE2: String = ""

        @JvmField
        val DEFAULT_FAMILY_NAME: String = ""

        @JvmField
        val DEFAULT_FIRST_NAME: String = ""

        @JvmField
        val DEFAULT_PREFECTURE: String = ""

        @JvmField
        val DEFAULT_CITY: String = ""

        @JvmField
        val DEFAULT_ADDRESS1: String = ""

        @JvmField
        val DEFAULT_ADDRESS2: String = ""

        const val DEFAULT_FORCE_TO_REGISTER: Boolean = false

        const val DEFAULT_IS_HOME: Boolean = false
    }

    /**
     * The private setter leaves Builder.build as the only place that assigns these values.
     */
    var id: Long = 0L
        private set

    var zipCode1: String = ""
        private set

    var zipCode2: String = ""
        private set

    var familyName: String = ""
        private set

    var firstName: String = ""
        private set

    var prefecture: String = ""
        private set

    var city: String = ""
        private set

    var address1: String = ""
        private set

    var address2: String = ""
        private set

    var forceToRegister: Boolean = false
        private set

    var isHome: Boolean = false
        private set

    /**
     * Maps a field number to the raw data the decoder could not match to a declared field.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * A mutable holder whose fields start at the companion defaults; every setter returns the
     * builder, so calls can be chained.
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
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Each call returns a new instance, so one builder can build several messages; the
         * unknownFields map is shared by reference, not copied.
         */
        fun build(): DeliverAddressAddRequest {
            val result = DeliverAddressAddRequest()
            result.id = this.id
            result.zipCode1 = this.zipCode1
            result.zipCode2 = this.zipCode2
            result.familyName = this.familyName
            result.firstName = this.firstName
            result.prefecture = this.prefecture
            result.city = this.city
            result.address1 = this.address1
            result.address2 = this.address2
            result.forceToRegister = this.forceToRegister
            result.isHome = this.isHome
            result.unknownFields = this.unknownFields
            return result
        }

        /**
         * A null argument resets the field to its default, here 0, rather than leaving the earlier
         * value in place.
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

        fun forceToRegister(forceToRegister: Boolean?): Builder {
            this.forceToRegister = forceToRegister ?: DEFAULT_FORCE_TO_REGISTER
            return this
        }

        fun isHome(isHome: Boolean?): Builder {
            this.isHome = isHome ?: DEFAULT_IS_HOME
            return this
        }

        /**
         * Unlike the other setters this takes no null, and it replaces the whole map rather than
         * adding to it.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

    }
}
