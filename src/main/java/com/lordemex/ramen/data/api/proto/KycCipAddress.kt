/*
 * Holds a postal address with first and last name as nine string fields in protobuf wire format,
 * plus any fields the decoder did not recognize. Values can be set only through the nested
 * Builder, which is reached via newBuilder, copy or the companion's with. The companion reads tags
 * in a loop into locals and then builds the message. protoMarshalImpl writes each field that
 * differs from its companion default, and protoSizeImpl counts the same fields under the same
 * conditions so that the size matches the bytes. Merging with plus keeps the other message's
 * fields and joins both unknown-field maps.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class KycCipAddress : Message<KycCipAddress>, Serializable {
    var address1: String = ""
        private set

    var address2: String = ""
        private set

    var city: String = ""
        private set

    var lastName: String = ""
        private set

    var firstName: String = ""
        private set

    var state: String = ""
        private set

    var stateAbbreviation: String = ""
        private set

    var zipCode1: String = ""
        private set

    var zipCode2: String = ""
        private set

    /**
     * Fields whose tags the decoder does not handle, as returned by the reader; protoMarshalImpl
     * writes them back after the known fields whenever the map is non-empty.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Two messages are equal when all nine strings and the unknown-field maps match; the test is
     * written as "no field differs", so a single mismatch makes the result false.
     */
    override fun equals(other: Any?) = (other === this || ((other is KycCipAddress) && (address1 != other.address1 || address2 != other.address2 || city != other.city || lastName != other.lastName || firstName != other.firstName || state != other.state || stateAbbreviation != other.stateAbbreviation || zipCode1 != other.zipCode1 || zipCode2 != other.zipCode2 || unknownFields != other.unknownFields) == false))

    /**
     * Folds the same ten values that equals compares, using multiplier 31, so equal messages
     * always hash equally.
     */
    override fun hashCode() = ((((((((address1.hashCode() * 31 + address2.hashCode()) * 31 + city.hashCode()) * 31 + lastName.hashCode()) * 31 + firstName.hashCode()) * 31 + state.hashCode()) * 31 + stateAbbreviation.hashCode()) * 31 + zipCode1.hashCode()) * 31 + zipCode2.hashCode()) * 31 + unknownFields.hashCode()

    /**
     * Seeds a Builder with every current value, including unknown fields, so building it unchanged
     * gives a message equal to this one.
     */
    fun newBuilder() = Builder().address1(address1).address2(address2).city(city).lastName(lastName).firstName(firstName).state(state).stateAbbreviation(stateAbbreviation).zipCode1(zipCode1).zipCode2(zipCode2).unknownFields(unknownFields)

    /**
     * Runs the block against a fresh builder and returns a new message; this instance is left
     * unchanged because its setters are private.
     */
    fun copy(block: Builder.() -> Unit) = with(newBuilder()) {
        block()
        build()
    }

    fun encode(): ByteArray = protoMarshal()

    class Builder {
        var address1: String = DEFAULT_ADDRESS1

        // A null argument resets the field to its default instead of storing null; each string
        // setter below follows the same rule.
        fun address1(address1: String?): Builder {
            this.address1 = address1 ?: DEFAULT_ADDRESS1
            return this
        }

        var address2: String = DEFAULT_ADDRESS2

        fun address2(address2: String?): Builder {
            this.address2 = address2 ?: DEFAULT_ADDRESS2
            return this
        }

        var city: String = DEFAULT_CITY

        fun city(city: String?): Builder {
            this.city = city ?: DEFAULT_CITY
            return this
        }

        var lastName: String = DEFAULT_LAST_NAME

        fun lastName(lastName: String?): Builder {
            this.lastName = lastName ?: DEFAULT_LAST_NAME
            return this
        }

        var firstName: String = DEFAULT_FIRST_NAME

        fun firstName(firstName: String?): Builder {
            this.firstName = firstName ?: DEFAULT_FIRST_NAME
            return this
        }

        var state: String = DEFAULT_STATE

        fun state(state: String?): Builder {
            this.state = state ?: DEFAULT_STATE
            return this
        }

        var stateAbbreviation: String = DEFAULT_STATE_ABBREVIATION

        fun stateAbbreviation(stateAbbreviation: String?): Builder {
            this.stateAbbreviation = stateAbbreviation ?: DEFAULT_STATE_ABBREVIATION
            return this
        }

        var zipCode1: String = DEFAULT_ZIP_CODE1

        fun zipCode1(zipCode1: String?): Builder {
            this.zipCode1 = zipCode1 ?: DEFAULT_ZIP_CODE1
            return this
        }

        var zipCode2: String = DEFAULT_ZIP_CODE2

        fun zipCode2(zipCode2: String?): Builder {
            this.zipCode2 = zipCode2 ?: DEFAULT_ZIP_CODE2
            return this
        }

        // Unlike the string setters, this one takes no null and assigns the given map reference
        // directly.
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        // Starts from an empty message and assigns every builder value through the private
        // setters, which only code inside KycCipAddress can reach.
        fun build(): KycCipAddress {
            val address = KycCipAddress()
            address.address1 = address1
            address.address2 = address2
            address.city = city
            address.lastName = lastName
            address.firstName = firstName
            address.state = state
            address.stateAbbreviation = stateAbbreviation
            address.zipCode1 = zipCode1
            address.zipCode2 = zipCode2
            address.unknownFields = unknownFields
            return address
        }
    }

    companion object : Message.Companion<KycCipAddress> {
        /**
         * These defaults are mutable. protoMarshalImpl and protoSizeImpl skip any field equal to
         * its current default, so changing a default changes which fields are written. The builder
         * setters also fall back to these defaults on null.
         */
        @JvmField var DEFAULT_ADDRESS1: String = ""

        @JvmField var DEFAULT_ADDRESS2: String = ""

        @JvmField var DEFAULT_CITY: String = ""

        @JvmField var DEFAULT_LAST_NAME: String = ""

        @JvmField var DEFAULT_FIRST_NAME: String = ""

        @JvmField var DEFAULT_STATE: String = ""

        @JvmField var DEFAULT_STATE_ABBREVIATION: String = ""

        @JvmField var DEFAULT_ZIP_CODE1: String = ""

        @JvmField var DEFAULT_ZIP_CODE2: String = ""

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): KycCipAddress {
            var address1: String = ""
            var address2: String = ""
            var city: String = ""
            var lastName: String = ""
            var firstName: String = ""
            var state: String = ""
            var stateAbbreviation: String = ""
            var zipCode1: String = ""
            var zipCode2: String = ""
            // Loops until the reader returns tag 0, which builds and returns the message from the
            // collected values; a field that never appears keeps its initial value.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    0 -> return KycCipAddress.Builder().address1(address1).address2(address2).city(city).lastName(lastName).firstName(firstName).state(state).stateAbbreviation(stateAbbreviation).zipCode1(zipCode1).zipCode2(zipCode2).unknownFields(protoUnmarshal.unknownFields()).build()

                    // Each tag is (field number << 3) | 2, the length-delimited wire type: field 1
                    // gives 8 + 2 = 10 and field 9 gives 72 + 2 = 74. A repeated tag overwrites
                    // the earlier value. Tags not listed go to unknownField, and the result is
                    // collected by unknownFields() at tag 0.
                    10 -> address1 = protoUnmarshal.readString()

                    18 -> address2 = protoUnmarshal.readString()

                    26 -> city = protoUnmarshal.readString()

                    34 -> lastName = protoUnmarshal.readString()

                    42 -> firstName = protoUnmarshal.readString()

                    50 -> state = protoUnmarshal.readString()

                    58 -> stateAbbreviation = protoUnmarshal.readString()

                    66 -> zipCode1 = protoUnmarshal.readString()

                    74 -> zipCode2 = protoUnmarshal.readString()

                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        @JvmStatic
        fun decode(arr: ByteArray) = KycCipAddress.protoUnmarshal(arr)

        /**
         * Builds from a new empty message, so any field the block does not set keeps the empty
         * value a new instance holds.
         */
        fun with(block: Builder.() -> Unit) = KycCipAddress().copy(block)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun KycCipAddress.protoMarshalImpl(protoMarshal: Marshaller) {
        // Writes only fields that differ from their default, in field-number order; an all-default
        // message with no unknown fields encodes to zero bytes.
        if (address1 != DEFAULT_ADDRESS1) protoMarshal.writeTag(10).writeString(address1)
        if (address2 != DEFAULT_ADDRESS2) protoMarshal.writeTag(18).writeString(address2)
        if (city != DEFAULT_CITY) protoMarshal.writeTag(26).writeString(city)
        if (lastName != DEFAULT_LAST_NAME) protoMarshal.writeTag(34).writeString(lastName)
        if (firstName != DEFAULT_FIRST_NAME) protoMarshal.writeTag(42).writeString(firstName)
        if (state != DEFAULT_STATE) protoMarshal.writeTag(50).writeString(state)
        if (stateAbbreviation != DEFAULT_STATE_ABBREVIATION) protoMarshal.writeTag(58).writeString(stateAbbreviation)
        if (zipCode1 != DEFAULT_ZIP_CODE1) protoMarshal.writeTag(66).writeString(zipCode1)
        if (zipCode2 != DEFAULT_ZIP_CODE2) protoMarshal.writeTag(74).writeString(zipCode2)
        if (!unknownFields.isEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    /**
     * Delegates to protoMergeImpl; a null rhs returns this same message.
     */
    override fun plus(rhs: KycCipAddress?): KycCipAddress = protoMergeImpl(rhs)

    // The merged message is a copy of the other one, with this message's unknown fields extended by the other's.
    fun KycCipAddress.protoMergeImpl(rhs: KycCipAddress?): KycCipAddress {
        if (rhs == null) {
            return this
        }
        return rhs.copy {
            // If both maps hold the same key, the entry from rhs wins, because Map plus keeps the
            // right-hand value.
            unknownFields = this@protoMergeImpl.unknownFields + rhs.unknownFields
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun KycCipAddress.protoSizeImpl(): Int {
        var size: Int = 0
        // Sizer takes field numbers 1 to 9 where the marshaller writes full tags 10 to 74. The
        // conditions mirror protoMarshalImpl one for one, so the total equals the encoded length.
        if (address1 != DEFAULT_ADDRESS1) size += Sizer.tagSize(1) + Sizer.stringSize(address1)
        if (address2 != DEFAULT_ADDRESS2) size += Sizer.tagSize(2) + Sizer.stringSize(address2)
        if (city != DEFAULT_CITY) size += Sizer.tagSize(3) + Sizer.stringSize(city)
        if (lastName != DEFAULT_LAST_NAME) size += Sizer.tagSize(4) + Sizer.stringSize(lastName)
        if (firstName != DEFAULT_FIRST_NAME) size += Sizer.tagSize(5) + Sizer.stringSize(firstName)
        if (state != DEFAULT_STATE) size += Sizer.tagSize(6) + Sizer.stringSize(state)
        if (stateAbbreviation != DEFAULT_STATE_ABBREVIATION) size += Sizer.tagSize(7) + Sizer.stringSize(stateAbbreviation)
        if (zipCode1 != DEFAULT_ZIP_CODE1) size += Sizer.tagSize(8) + Sizer.stringSize(zipCode1)
        if (zipCode2 != DEFAULT_ZIP_CODE2) size += Sizer.tagSize(9) + Sizer.stringSize(zipCode2)
        // Adds the size reported by each unknown field; an empty map adds 0.
        return size + unknownFields.map { it.value.size() }.sum()
    }
}
