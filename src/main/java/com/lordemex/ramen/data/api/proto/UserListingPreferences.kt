/*
 * Holds UserListingPreferences as an immutable protobuf message, with a nested ShippingConfig
 * message, and converts it to and from protobuf wire bytes using the jp.co.panpanini runtime.
 * Decoding runs the companion's protoUnmarshal loop, which reads tagged fields into locals and
 * hands them to a Builder. Encoding writes only the fields that differ from their defaults.
 * protoSize repeats that same set of checks, so the length it reports matches what
 * protoMarshalImpl writes. Properties are read-only from outside, so every new value, including
 * merges through plus and edits through copy or with, is made by a Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Properties have private setters, so only Builder.build, which is nested in this class, assigns
 * them. The defaults are an empty zipcode, no buyer carriers, ShippingCarrierID.fromValue(0) and a
 * default ShippingConfig.
 */
class UserListingPreferences : Message<UserListingPreferences>, Serializable {
    var zipcode: String = ""
        private set
    var carriersPaidByBuyer: List<ShippingCarrierID> = emptyList()
        private set
    var carrierPaidBySeller: ShippingCarrierID = ShippingCarrierID.fromValue(0)
        private set
    var shippingConfig: ShippingConfig = ShippingConfig()
        private set
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * The DEFAULT_ constants are what the encoder compares against to skip fields, and what the
     * Builder falls back to when it is given null.
     */
    companion object : Message.Companion<UserListingPreferences> {
        @JvmField val DEFAULT_ZIPCODE = ""
        @JvmField val DEFAULT_CARRIERS_PAID_BY_BUYER = emptyList<ShippingCarrierID>()
        @JvmField val DEFAULT_CARRIER_PAID_BY_SELLER = ShippingCarrierID.fromValue(0)
        @JvmField val DEFAULT_SHIPPING_CONFIG = ShippingConfig()

        @JvmStatic
        fun decode(arr: ByteArray): UserListingPreferences = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserListingPreferences {
            var _zipcode = ""
            var _carriersPaidByBuyer: List<ShippingCarrierID> = emptyList()
            var _carrierPaidBySeller = ShippingCarrierID.fromValue(0)
            var _shippingConfig = ShippingConfig()

            // Each tag is (field number << 3) | wire type, so 10 is field 1 length-delimited, 24
            // is field 3 varint and 34 is field 4 length-delimited. A field seen twice keeps the
            // last value read, except the buyer carrier list, which is passed back in as the
            // starting list.
            while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    // No valid tag is 0, since field numbers start at 1, so 0 ends the loop.
                    0 -> break
                    10 -> _zipcode = protoUnmarshal.readString()
                    // Repeated enum field, in unpacked (16) or packed (18) encoding
                    16, 18 -> _carriersPaidByBuyer = protoUnmarshal.readRepeatedEnum(_carriersPaidByBuyer, ShippingCarrierID.Companion)
                    24 -> _carrierPaidBySeller = protoUnmarshal.readEnum(ShippingCarrierID.Companion)
                    34 -> _shippingConfig = protoUnmarshal.readMessage(ShippingConfig.Companion)
                    else -> protoUnmarshal.unknownField()
                }
            }

            // Tags not matched above went to unknownField() inside the loop. The reader's
            // unknownFields() collection is attached here so that encoding can write them back
            // out.
            return Builder().zipcode(_zipcode).carriersPaidByBuyer(_carriersPaidByBuyer).carrierPaidBySeller(_carrierPaidBySeller)
                .shippingConfig(_shippingConfig).unknownFields(protoUnmarshal.unknownFields()).build()
        }

        /**
         * Starts from a default instance and applies block to its Builder. For example, with {
         * zipcode = "x" } yields an instance whose other fields all hold their defaults.
         */
        fun with(block: Builder.() -> Unit): UserListingPreferences = UserListingPreferences().copy(block)
    }

    fun encode(): ByteArray = protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Fields equal to their default are omitted, so a default instance with no unknown fields
     * encodes to zero bytes. The conditions and tag numbers here must stay in step with
     * protoSizeImpl.
     */
    fun UserListingPreferences.protoMarshalImpl(protoMarshal: Marshaller) {
        if (zipcode != DEFAULT_ZIPCODE) {
            protoMarshal.writeTag(10).writeString(zipcode)
        }
        // Buyer carriers are written unpacked, with one tag 16 per element, so a list of three
        // writes three tag/enum pairs. Decoding accepts this form as well as packed tag 18.
        if (carriersPaidByBuyer.isNotEmpty()) {
            carriersPaidByBuyer.forEach {
                protoMarshal.writeTag(16).writeEnum(it)
            }
        }
        if (carrierPaidBySeller != DEFAULT_CARRIER_PAID_BY_SELLER) {
            protoMarshal.writeTag(24).writeEnum(carrierPaidBySeller)
        }
        if (shippingConfig != DEFAULT_SHIPPING_CONFIG) {
            protoMarshal.writeTag(34).writeMessage(shippingConfig)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Returns the byte count that protoMarshalImpl will write. It passes field numbers where the
     * marshaller passes full tags: tagSize(1) covers tag 10 and tagSize(3) covers tag 24.
     */
    fun UserListingPreferences.protoSizeImpl(): Int {
        var size = 0
        if (zipcode != DEFAULT_ZIPCODE) {
            size += Sizer.tagSize(1) + Sizer.stringSize(zipcode)
        }
        if (carriersPaidByBuyer.isNotEmpty()) {
            // Counts one tag per element to match the unpacked writes. For three carriers this
            // adds 3 × tagSize(2) plus each carrier's enumSize.
            size += Sizer.tagSize(2) * carriersPaidByBuyer.size + carriersPaidByBuyer.sumOf { Sizer.enumSize(it) }
        }
        if (carrierPaidBySeller != DEFAULT_CARRIER_PAID_BY_SELLER) {
            size += Sizer.tagSize(3) + Sizer.enumSize(carrierPaidBySeller)
        }
        if (shippingConfig != DEFAULT_SHIPPING_CONFIG) {
            size += Sizer.tagSize(4) + Sizer.messageSize(shippingConfig)
        }
        // Unknown fields are counted unconditionally, which matches the marshaller writing them
        // whenever the map is non-empty. An empty map adds 0.
        size += unknownFields.values.sumOf { it.size() }
        return size
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserListingPreferences = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * A null argument returns this unchanged.
     */
    override operator fun plus(other: UserListingPreferences?): UserListingPreferences = protoMergeImpl(other)

    // Takes the scalar fields of other, appends its repeated and unknown fields to this one's
    fun UserListingPreferences.protoMergeImpl(other: UserListingPreferences?): UserListingPreferences =
        other?.copy {
            // Lists are concatenated with this one's entries first, so [A] + [B, C] gives [A, B,
            // C].
            carriersPaidByBuyer = this@protoMergeImpl.carriersPaidByBuyer + other.carriersPaidByBuyer
            // The nested config is merged through ShippingConfig.plus rather than replaced.
            shippingConfig = this@protoMergeImpl.shippingConfig + other.shippingConfig
            // Where a key appears in both maps, the entry from other wins.
            unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
        } ?: this

    /**
     * Compares every field, including unknownFields, so two values that differ only in
     * unrecognised data are not equal.
     */
    override fun equals(other: Any?): Boolean =
        other is UserListingPreferences && zipcode == other.zipcode && carriersPaidByBuyer == other.carriersPaidByBuyer &&
            carrierPaidBySeller == other.carrierPaidBySeller && shippingConfig == other.shippingConfig && unknownFields == other.unknownFields

    /**
     * Combines the same five fields as equals, using a multiplier of 31, so equal instances get
     * equal hashes.
     */
    override fun hashCode(): Int =
        (((zipcode.hashCode() * 31 + carriersPaidByBuyer.hashCode()) * 31 + carrierPaidBySeller.hashCode()) * 31 +
            shippingConfig.hashCode()) * 31 + unknownFields.hashCode()

    /**
     * Leaves this instance untouched: the block edits a Builder seeded with the current values,
     * and a new instance is built from it.
     */
    fun copy(block: Builder.() -> Unit): UserListingPreferences = newBuilder().also(block).build()

    fun newBuilder() = Builder().zipcode(zipcode).carriersPaidByBuyer(carriersPaidByBuyer).carrierPaidBySeller(carrierPaidBySeller).shippingConfig(shippingConfig).unknownFields(unknownFields)

    class Builder {
        var zipcode: String = UserListingPreferences.DEFAULT_ZIPCODE
        var carriersPaidByBuyer: List<ShippingCarrierID> = UserListingPreferences.DEFAULT_CARRIERS_PAID_BY_BUYER
        var carrierPaidBySeller: ShippingCarrierID = UserListingPreferences.DEFAULT_CARRIER_PAID_BY_SELLER
        var shippingConfig: UserListingPreferences.ShippingConfig = UserListingPreferences.DEFAULT_SHIPPING_CONFIG
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Each of these setters falls back to its DEFAULT_ constant on null, so a built message
        // never holds null fields.
        fun zipcode(zipcode: String?) = apply { this.zipcode = zipcode ?: UserListingPreferences.DEFAULT_ZIPCODE }
        fun carriersPaidByBuyer(carriersPaidByBuyer: List<ShippingCarrierID>?) = apply { this.carriersPaidByBuyer = carriersPaidByBuyer ?: UserListingPreferences.DEFAULT_CARRIERS_PAID_BY_BUYER }
        fun carrierPaidBySeller(carrierPaidBySeller: ShippingCarrierID?) = apply { this.carrierPaidBySeller = carrierPaidBySeller ?: UserListingPreferences.DEFAULT_CARRIER_PAID_BY_SELLER }
        fun shippingConfig(shippingConfig: UserListingPreferences.ShippingConfig?) = apply { this.shippingConfig = shippingConfig ?: UserListingPreferences.DEFAULT_SHIPPING_CONFIG }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
        // This method can use the outer class's private setters because Builder is nested inside
        // that class.
        fun build(): UserListingPreferences {
            val preferences = UserListingPreferences()
            preferences.zipcode = zipcode
            preferences.carriersPaidByBuyer = carriersPaidByBuyer
            preferences.carrierPaidBySeller = carrierPaidBySeller
            preferences.shippingConfig = shippingConfig
            preferences.unknownFields = unknownFields
            return preferences
        }
    }

    /**
     * Holds a single boolean flag plus unknown fields and is encoded as field 4 of the outer
     * message. It follows the same decode, encode, size, merge and builder steps as the outer
     * class.
     */
    class ShippingConfig : Message<UserListingPreferences.ShippingConfig>, Serializable {
        var isFreeShippingOnly: Boolean = false
            private set
        var unknownFields: Map<Int, UnknownField> = emptyMap()
            private set

        companion object : Message.Companion<UserListingPreferences.ShippingConfig> {
            @JvmField val DEFAULT_IS_FREE_SHIPPING_ONLY = false

            @JvmStatic
            fun decode(arr: ByteArray): UserListingPreferences.ShippingConfig = protoUnmarshal(arr)

            override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserListingPreferences.ShippingConfig {
                var _isFreeShippingOnly = false

                // Tag 8 is (1 << 3) | 0, which is field 1 as a varint. Tag 0 ends the loop, and
                // any other tag is kept as unknown.
                while (true) {
                    val tag = protoUnmarshal.readTag()
                    when (tag) {
                        0 -> break
                        8 -> _isFreeShippingOnly = protoUnmarshal.readBool()
                        else -> protoUnmarshal.unknownField()
                    }
                }

                return Builder().isFreeShippingOnly(_isFreeShippingOnly).unknownFields(protoUnmarshal.unknownFields()).build()
            }

            fun with(block: Builder.() -> Unit): UserListingPreferences.ShippingConfig = ShippingConfig().copy(block)
        }

        fun encode(): ByteArray = protoMarshal()

        override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

        fun ShippingConfig.protoMarshalImpl(protoMarshal: Marshaller) {
            // The default, false, is never written. A config holding false with no unknown fields
            // therefore equals DEFAULT_SHIPPING_CONFIG, and the outer encoder skips it entirely.
            if (isFreeShippingOnly != DEFAULT_IS_FREE_SHIPPING_ONLY) {
                protoMarshal.writeTag(8).writeBool(isFreeShippingOnly)
            }
            if (unknownFields.isNotEmpty()) {
                protoMarshal.writeUnknownFields(unknownFields)
            }
        }

        override val protoSize: Int
            get() = protoSizeImpl()

        fun ShippingConfig.protoSizeImpl(): Int {
            var size = 0
            if (isFreeShippingOnly != DEFAULT_IS_FREE_SHIPPING_ONLY) {
                // tagSize(1) accounts for tag 8, which protoMarshalImpl writes.
                size += Sizer.tagSize(1) + Sizer.boolSize(isFreeShippingOnly)
            }
            size += unknownFields.values.sumOf { it.size() }
            return size
        }

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserListingPreferences.ShippingConfig = Companion.protoUnmarshal(protoUnmarshal)

        override operator fun plus(other: UserListingPreferences.ShippingConfig?): UserListingPreferences.ShippingConfig = protoMergeImpl(other)

        // Takes the fields of other, adding its unknown fields to this one's
        fun ShippingConfig.protoMergeImpl(other: ShippingConfig?): ShippingConfig =
            other?.copy {
                // Because copy starts from other, other's isFreeShippingOnly wins even when it is
                // false. Where a key appears in both maps, other's entry wins.
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            } ?: this

        override fun equals(other: Any?): Boolean =
            other is ShippingConfig && isFreeShippingOnly == other.isFreeShippingOnly && unknownFields == other.unknownFields

        /**
         * Mirrors equals: it hashes the same two fields, combined with a multiplier of 31.
         */
        override fun hashCode(): Int = isFreeShippingOnly.hashCode() * 31 + unknownFields.hashCode()

        fun copy(block: Builder.() -> Unit): UserListingPreferences.ShippingConfig = newBuilder().also(block).build()

        fun newBuilder() = Builder().isFreeShippingOnly(isFreeShippingOnly).unknownFields(unknownFields)

        class Builder {
            var isFreeShippingOnly: Boolean = UserListingPreferences.ShippingConfig.DEFAULT_IS_FREE_SHIPPING_ONLY
            var unknownFields: Map<Int, UnknownField> = emptyMap()

            fun isFreeShippingOnly(isFreeShippingOnly: Boolean?) =
                apply { this.isFreeShippingOnly = isFreeShippingOnly ?: UserListingPreferences.ShippingConfig.DEFAULT_IS_FREE_SHIPPING_ONLY }

            fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
            // Like the outer Builder, this sets the private setters of the instance it creates.
            // unknownFields is stored exactly as given.
            fun build(): UserListingPreferences.ShippingConfig {
                val config = ShippingConfig()
                config.isFreeShippingOnly = isFreeShippingOnly
                config.unknownFields = unknownFields
                return config
            }
        }
    }
}
