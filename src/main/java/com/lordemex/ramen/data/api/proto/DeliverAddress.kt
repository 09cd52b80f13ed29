/*
 * Models a delivery address as a protobuf-style message with sixteen fields, and lets it be built,
 * copied, merged, encoded to bytes and decoded back. Outside code can read the properties but not
 * assign them, because their private setters are written only by Builder.build. Every new value
 * therefore passes through a Builder: a fresh one (with), one seeded from an existing instance
 * (newBuilder, copy), or one filled by the companion's protoUnmarshal. Encoding writes a field
 * only when it differs from its companion default, and protoSizeImpl applies the same tests so the
 * reported size matches the bytes written. Tags not recognised while decoding are kept in
 * unknownFields and written back out after the known fields.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Implements the library's Message contract for this type and is also Serializable. Each property
 * starts at its companion default, so a bare DeliverAddress() is the all-default message.
 */
class DeliverAddress : Message<DeliverAddress>, Serializable {
    /**
     * A value of 0 counts as unset: protoMarshalImpl leaves it out, and a decoder that never sees
     * field 1 gives 0 back.
     */
    var id: Long = DEFAULT_ID
        private set
    var isDefault: Boolean = DEFAULT_IS_DEFAULT
        private set
    var isHome: Boolean = DEFAULT_IS_HOME
        private set
    var isTrading: Boolean = DEFAULT_IS_TRADING
        private set
    var zipCode1: String = DEFAULT_ZIP_CODE1
        private set
    var zipCode2: String = DEFAULT_ZIP_CODE2
        private set
    var familyName: String = DEFAULT_FAMILY_NAME
        private set
    var firstName: String = DEFAULT_FIRST_NAME
        private set
    var familyNameKana: String = DEFAULT_FAMILY_NAME_KANA
        private set
    var firstNameKana: String = DEFAULT_FIRST_NAME_KANA
        private set
    var prefecture: String = DEFAULT_PREFECTURE
        private set
    var city: String = DEFAULT_CITY
        private set
    var address1: String = DEFAULT_ADDRESS1
        private set
    var address2: String = DEFAULT_ADDRESS2
        private set
    var telephone: String = DEFAULT_TELEPHONE
        private set
    var stateAbbreviation: String = DEFAULT_STATE_ABBREVIATION
        private set
    /**
     * Holds fields found while decoding whose tags this class does not handle, keyed by Int. They
     * take part in equals and hashCode and are written out again by protoMarshalImpl.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    override fun equals(other: Any?): Boolean {
        if (other is DeliverAddress) {
            // Compares every known field plus unknownFields, so two addresses decoded from inputs
            // that differ only in unrecognised fields are not equal. The order differs from the
            // declarations but covers the same seventeen values that hashCode uses.
            return this.id == other.id              && this.zipCode1 == other.zipCode1              && this.zipCode2 == other.zipCode2              && this.familyName == other.familyName              && this.firstName == other.firstName              && this.familyNameKana == other.familyNameKana              && this.firstNameKana == other.firstNameKana              && this.prefecture == other.prefecture              && this.city == other.city              && this.address1 == other.address1              && this.address2 == other.address2              && this.telephone == other.telephone              && this.isDefault == other.isDefault              && this.isTrading == other.isTrading              && this.stateAbbreviation == other.stateAbbreviation              && this.isHome == other.isHome && this.unknownFields == other.unknownFields   }
        return false
    }

    /**
     * Returns a new instance and leaves this one as it was: newBuilder seeds a builder with every
     * current value, block changes some of them, and build makes a fresh object. For example,
     * a.copy { city = "X" } keeps every other field of a.
     */
    fun copy(block: DeliverAddress.Builder.() -> Unit): DeliverAddress {
        return this.newBuilder().apply(block).build()
    }

    /**
     * The resulting bytes are what the companion's decode reads back.
     */
    fun encode(): ByteArray {
        return protoMarshal()
    }

    /**
     * Folds the same seventeen values as equals with the usual multiply-by-31 step, so equal
     * instances hash alike. A field added to or removed from one of these two methods needs the
     * same change in the other.
     */
    override fun hashCode(): Int {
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
        __result = 31 * __result + isDefault.hashCode()
        __result = 31 * __result + isTrading.hashCode()
        __result = 31 * __result + stateAbbreviation.hashCode()
        __result = 31 * __result + isHome.hashCode()
        __result = 31 * __result + unknownFields.hashCode()
        return __result
    }

    /**
     * Copies all sixteen known fields into a new Builder and hands over the same unknownFields map
     * object rather than a copy of it.
     */
    fun newBuilder(): DeliverAddress.Builder { 
        return Builder().id(this.id).zipCode1(this.zipCode1).zipCode2(this.zipCode2).familyName(this.familyName).firstName(this.firstName).familyNameKana(this.familyNameKana).firstNameKana(this.firstNameKana).prefecture(this.prefecture).city(this.city).address1(this.address1).address2(this.address2).telephone(this.telephone).isDefault(this.isDefault).isTrading(this.isTrading).stateAbbreviation(this.stateAbbreviation).isHome(this.isHome).unknownFields(this.unknownFields)
    }

    /**
     * Mutable staging area for one address. Its properties are public, so a builder block can
     * assign them directly, as protoMergeImpl does with unknownFields, or set them through the
     * chaining methods.
     */
    class Builder {
        var id: Long = DEFAULT_ID
        var isDefault: Boolean = DEFAULT_IS_DEFAULT
        var isHome: Boolean = DEFAULT_IS_HOME
        var isTrading: Boolean = DEFAULT_IS_TRADING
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
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Unlike the other setters, this one takes a non-null map and has no default fallback.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder { 
            this.unknownFields = unknownFields; return this
        }

        /**
         * Each chaining setter takes a nullable value and stores the companion default for null,
         * so id(null) leaves id at 0. Every setter returns this same builder so that calls can be
         * chained.
         */
        fun id(id: Long?): Builder { 
            this.id = id ?: DEFAULT_ID; return this
        }

        fun zipCode1(zipCode1: String?): Builder { 
            this.zipCode1 = zipCode1 ?: DEFAULT_ZIP_CODE1; return this
        }

        fun zipCode2(zipCode2: String?): Builder { 
            this.zipCode2 = zipCode2 ?: DEFAULT_ZIP_CODE2; return this
        }

        fun familyName(familyName: String?): Builder { 
            this.familyName = familyName ?: DEFAULT_FAMILY_NAME; return this
        }

        fun firstName(firstName: String?): Builder { 
            this.firstName = firstName ?: DEFAULT_FIRST_NAME; return this
        }

        fun familyNameKana(familyNameKana: String?): Builder { 
            this.familyNameKana = familyNameKana ?: DEFAULT_FAMILY_NAME_KANA; return this
        }

        fun firstNameKana(firstNameKana: String?): Builder { 
            this.firstNameKana = firstNameKana ?: DEFAULT_FIRST_NAME_KANA; return this
        }

        fun prefecture(prefecture: String?): Builder { 
            this.prefecture = prefecture ?: DEFAULT_PREFECTURE; return this
        }

        fun city(city: String?): Builder { 
            this.city = city ?: DEFAULT_CITY; return this
        }

        fun address1(address1: String?): Builder { 
            this.address1 = address1 ?: DEFAULT_ADDRESS1; return this
        }

        fun address2(address2: String?): Builder { 
            this.address2 = address2 ?: DEFAULT_ADDRESS2; return this
        }

        fun telephone(telephone: String?): Builder { 
            this.telephone = telephone ?: DEFAULT_TELEPHONE; return this
        }

        fun isDefault(isDefault: Boolean?): Builder { 
            this.isDefault = isDefault ?: DEFAULT_IS_DEFAULT; return this
        }

        fun isTrading(isTrading: Boolean?): Builder { 
            this.isTrading = isTrading ?: DEFAULT_IS_TRADING; return this
        }

        fun stateAbbreviation(stateAbbreviation: String?): Builder { 
            this.stateAbbreviation = stateAbbreviation ?: DEFAULT_STATE_ABBREVIATION; return this
        }

        fun isHome(isHome: Boolean?): Builder { 
            this.isHome = isHome ?: DEFAULT_IS_HOME; return this
        }

        /**
         * Creates a fresh DeliverAddress and writes each builder value through its private
         * setters. The builder keeps its state, so calling build twice gives two equal but
         * separate objects.
         */
        fun build(): DeliverAddress { 
            return DeliverAddress().also { it.id = this.id; it.zipCode1 = this.zipCode1; it.zipCode2 = this.zipCode2; it.familyName = this.familyName; it.firstName = this.firstName; it.familyNameKana = this.familyNameKana; it.firstNameKana = this.firstNameKana; it.prefecture = this.prefecture; it.city = this.city; it.address1 = this.address1; it.address2 = this.address2; it.telephone = this.telephone; it.isDefault = this.isDefault; it.isTrading = this.isTrading; it.stateAbbreviation = this.stateAbbreviation; it.isHome = this.isHome; it.unknownFields = this.unknownFields }
        }

    }

    /**
     * Backs the + operator from Message: a + b returns protoMergeImpl's result, and a + null
     * returns a itself.
     */
    override fun plus(addr: DeliverAddress?): DeliverAddress {
        return protoMergeImpl(addr)
    }

    // Returns other with its unknown fields merged in, or this when other is null.
    fun DeliverAddress.protoMergeImpl(other: DeliverAddress?): DeliverAddress {
        // Map.plus lets the right-hand map win, so when both maps hold the same key, other's
        // UnknownField is kept. Every known field is taken from other unchanged.
        return other?.copy { unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields } ?: this
    }

    override fun protoMarshal(__buffer: Marshaller) {
        protoMarshalImpl(__buffer)
    }

    /**
     * Writes the fields in order of field number, 1 to 16, each as a tag followed by its value.
     * The tag is the field number shifted left three bits plus the wire type, so 8 is field 1 as a
     * varint, 18 is field 2 length-delimited, and 122 is field 15 length-delimited. A field equal
     * to its default is skipped, so an all-default instance with no unknown fields writes nothing.
     */
    fun DeliverAddress.protoMarshalImpl(__buffer: Marshaller) {
         if (this.id != DEFAULT_ID) {
         __buffer.writeTag(8).writeInt64(this.id)
         }
         if (this.zipCode1 != DEFAULT_ZIP_CODE1) {
         __buffer.writeTag(18).writeString(this.zipCode1)
         }
         if (this.zipCode2 != DEFAULT_ZIP_CODE2) {
         __buffer.writeTag(26).writeString(this.zipCode2)
         }
         if (this.familyName != DEFAULT_FAMILY_NAME) {
         __buffer.writeTag(34).writeString(this.familyName)
         }
         if (this.firstName != DEFAULT_FIRST_NAME) {
         __buffer.writeTag(42).writeString(this.firstName)
         }
         if (this.familyNameKana != DEFAULT_FAMILY_NAME_KANA) {
         __buffer.writeTag(50).writeString(this.familyNameKana)
         }
         if (this.firstNameKana != DEFAULT_FIRST_NAME_KANA) {
         __buffer.writeTag(58).writeString(this.firstNameKana)
         }
         if (this.prefecture != DEFAULT_PREFECTURE) {
         __buffer.writeTag(66).writeString(this.prefecture)
         }
         if (this.city != DEFAULT_CITY) {
         __buffer.writeTag(74).writeString(this.city)
         }
         if (this.address1 != DEFAULT_ADDRESS1) {
         __buffer.writeTag(82).writeString(this.address1)
         }
         if (this.address2 != DEFAULT_ADDRESS2) {
         __buffer.writeTag(90).writeString(this.address2)
         }
         if (this.telephone != DEFAULT_TELEPHONE) {
         __buffer.writeTag(98).writeString(this.telephone)
         }
         if (this.isDefault != DEFAULT_IS_DEFAULT) {
         __buffer.writeTag(104).writeBool(this.isDefault)
         }
         if (this.isTrading != DEFAULT_IS_TRADING) {
         __buffer.writeTag(112).writeBool(this.isTrading)
         }
         if (this.stateAbbreviation != DEFAULT_STATE_ABBREVIATION) {
         __buffer.writeTag(122).writeString(this.stateAbbreviation)
         }
         if (this.isHome != DEFAULT_IS_HOME) {
         // The tag 128 is field 16 shifted left by 3 with wire type 0. It is the first tag here
         // that takes two varint bytes.
         __buffer.writeTag(128).writeBool(this.isHome)
         }
         // Unknown fields always go last, after all the known ones, whatever their field numbers.
         if (unknownFields.isNotEmpty()) {
             __buffer.writeUnknownFields(unknownFields)
         }
     }

    /**
     * This instance method does not use this; it decodes a brand-new object from the buffer
     * through the companion.
     */
    override fun protoUnmarshal(__buffer: Unmarshaller): DeliverAddress {
        return Companion.protoUnmarshal(__buffer)
    }

    /**
     * Recomputed by protoSizeImpl on every read; nothing is cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

     fun DeliverAddress.protoSizeImpl(): Int {
         var __size = 0
        __size += if (this.id != DEFAULT_ID) {
            // Sizer.tagSize takes the field number (1 here), not the combined tag 8 that the
            // marshaller writes. Each branch repeats the skip test in protoMarshalImpl, so the
            // total matches the encoded length.
            Sizer.tagSize(1) +
                Sizer.int64Size(this.id)
        } else { 0 }
        __size += if (this.zipCode1 != DEFAULT_ZIP_CODE1) {
            Sizer.tagSize(2) +
                Sizer.stringSize(this.zipCode1)
        } else { 0 }
        __size += if (this.zipCode2 != DEFAULT_ZIP_CODE2) {
            Sizer.tagSize(3) +
                Sizer.stringSize(this.zipCode2)
        } else { 0 }
        __size += if (this.familyName != DEFAULT_FAMILY_NAME) {
            Sizer.tagSize(4) +
                Sizer.stringSize(this.familyName)
        } else { 0 }
        __size += if (this.firstName != DEFAULT_FIRST_NAME) {
            Sizer.tagSize(5) +
                Sizer.stringSize(this.firstName)
        } else { 0 }
        __size += if (this.familyNameKana != DEFAULT_FAMILY_NAME_KANA) {
            Sizer.tagSize(6) +
                Sizer.stringSize(this.familyNameKana)
        } else { 0 }
        __size += if (this.firstNameKana != DEFAULT_FIRST_NAME_KANA) {
            Sizer.tagSize(7) +
                Sizer.stringSize(this.firstNameKana)
        } else { 0 }
        __size += if (this.prefecture != DEFAULT_PREFECTURE) {
            Sizer.tagSize(8) +
                Sizer.stringSize(this.prefecture)
        } else { 0 }
        __size += if (this.city != DEFAULT_CITY) {
            Sizer.tagSize(9) +
                Sizer.stringSize(this.city)
        } else { 0 }
        __size += if (this.address1 != DEFAULT_ADDRESS1) {
            Sizer.tagSize(10) +
                Sizer.stringSize(this.address1)
        } else { 0 }
        __size += if (this.address2 != DEFAULT_ADDRESS2) {
            Sizer.tagSize(11) +
                Sizer.stringSize(this.address2)
        } else { 0 }
        __size += if (this.telephone != DEFAULT_TELEPHONE) {
            Sizer.tagSize(12) +
                Sizer.stringSize(this.telephone)
        } else { 0 }
        __size += if (this.isDefault != DEFAULT_IS_DEFAULT) {
            Sizer.tagSize(13) +
                Sizer.boolSize(this.isDefault)
        } else { 0 }
        __size += if (this.isTrading != DEFAULT_IS_TRADING) {
            Sizer.tagSize(14) +
                Sizer.boolSize(this.isTrading)
        } else { 0 }
        __size += if (this.stateAbbreviation != DEFAULT_STATE_ABBREVIATION) {
            Sizer.tagSize(15) +
                Sizer.stringSize(this.stateAbbreviation)
        } else { 0 }
        __size += if (this.isHome != DEFAULT_IS_HOME) {
            Sizer.tagSize(16) +
                Sizer.boolSize(this.isHome)
        } else { 0 }
        // Adds up each unknown field's own reported size; the map key adds nothing separately.
        __size += unknownFields.entries.fold(0, { acc, (_, field) ->
            acc + field.size()
        })
        return __size
    }

    companion object : Message.Companion<DeliverAddress> {
        /**
         * The defaults are zero values: 0L, false, and an empty string for every text field. They
         * decide both what encoding skips and what an absent field decodes to.
         */
        @JvmField val DEFAULT_ID: Long = 0L
        @JvmField val DEFAULT_IS_DEFAULT: Boolean = false
        @JvmField val DEFAULT_IS_HOME: Boolean = false
        @JvmField val DEFAULT_IS_TRADING: Boolean = false
        @JvmField val DEFAULT_ZIP_CODE1: String = ""
        @JvmField val DEFAULT_ZIP_CODE2: String = ""
        @JvmField val DEFAULT_FAMILY_NAME: String = ""
        @JvmField val DEFAULT_FIRST_NAME: String = ""
        @JvmField val DEFAULT_FAMILY_NAME_KANA: String = ""
        @JvmField val DEFAULT_FIRST_NAME_KANA: String = ""
        @JvmField val DEFAULT_PREFECTURE: String = ""
        @JvmField val DEFAULT_CITY: String = ""
        @JvmField val DEFAULT_ADDRESS1: String = ""
        @JvmField val DEFAULT_ADDRESS2: String = ""
        @JvmField val DEFAULT_TELEPHONE: String = ""
        @JvmField val DEFAULT_STATE_ABBREVIATION: String = ""

        @JvmStatic
        fun decode(arr: ByteArray): DeliverAddress {
            return protoUnmarshal(arr)
        }

        /**
         * Starts from all defaults rather than from an existing instance, so any field the block
         * does not set keeps its default.
         */
        fun with(block: DeliverAddress.Builder.() -> Unit): DeliverAddress {
            return Builder().apply(block).build()
        }

        /**
         * Every local starts at its default, so a field absent from the input stays at the default
         * in the result.
         */
        override fun protoUnmarshal(__buffer: Unmarshaller): DeliverAddress {
            var id: Long = this.DEFAULT_ID
            var isDefault: Boolean = this.DEFAULT_IS_DEFAULT
            var isHome: Boolean = this.DEFAULT_IS_HOME
            var isTrading: Boolean = this.DEFAULT_IS_TRADING
            var zipCode1: String = this.DEFAULT_ZIP_CODE1
            var zipCode2: String = this.DEFAULT_ZIP_CODE2
            var familyName: String = this.DEFAULT_FAMILY_NAME
            var firstName: String = this.DEFAULT_FIRST_NAME
            var familyNameKana: String = this.DEFAULT_FAMILY_NAME_KANA
            var firstNameKana: String = this.DEFAULT_FIRST_NAME_KANA
            var prefecture: String = this.DEFAULT_PREFECTURE
            var city: String = this.DEFAULT_CITY
            var address1: String = this.DEFAULT_ADDRESS1
            var address2: String = this.DEFAULT_ADDRESS2
            var telephone: String = this.DEFAULT_TELEPHONE
            var stateAbbreviation: String = this.DEFAULT_STATE_ABBREVIATION
            // Reads one tag per pass. A readTag result of 0 ends the loop, and 0 is never a real
            // tag because field numbers start at 1.
            while (true) {
                when (__buffer.readTag()) {
                    0 -> break
                    // If a tag appears more than once, each read overwrites the last, so the final
                    // occurrence wins.
                    8 -> id = __buffer.readInt64()
                    18 -> zipCode1 = __buffer.readString()
                    26 -> zipCode2 = __buffer.readString()
                    34 -> familyName = __buffer.readString()
                    42 -> firstName = __buffer.readString()
                    50 -> familyNameKana = __buffer.readString()
                    58 -> firstNameKana = __buffer.readString()
                    66 -> prefecture = __buffer.readString()
                    74 -> city = __buffer.readString()
                    82 -> address1 = __buffer.readString()
                    90 -> address2 = __buffer.readString()
                    98 -> telephone = __buffer.readString()
                    104 -> isDefault = __buffer.readBool()
                    112 -> isTrading = __buffer.readBool()
                    122 -> stateAbbreviation = __buffer.readString()
                    128 -> isHome = __buffer.readBool()
                    else -> __buffer.unknownField()
                }
            }
            // Passes the decoded values through the Builder setters and attaches whatever the
            // buffer collected through its unknownField calls in the else branch.
            return Builder().id(id).zipCode1(zipCode1).zipCode2(zipCode2).familyName(familyName).firstName(firstName).familyNameKana(familyNameKana).firstNameKana(firstNameKana).prefecture(prefecture).city(city).address1(address1).address2(address2).telephone(telephone).isDefault(isDefault).isTrading(isTrading).stateAbbreviation(stateAbbreviation).isHome(isHome).unknownFields(__buffer.unknownFields()).build()
        }

    }

}
