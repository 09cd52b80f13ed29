/*
 * Holds shipping preferences (a zipcode, a list of carriers paid by the buyer and one carrier paid
 * by the seller) as an immutable protobuf message, together with any fields the decoder did not
 * recognise. Instances come only from Builder.build, which newBuilder, copy, with and the decoder
 * all use. Encoding and size calculation both skip scalar fields that equal their defaults and
 * give each list entry its own tag, so the two must be changed together. Decoding reads tags until
 * it gets 0 and then builds the message from what it collected.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class Preferences : Message<Preferences>, Serializable {
    override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(marshaller)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Preferences = Companion.protoUnmarshal(protoUnmarshal)
    override val protoSize: Int
        get() = protoSizeImpl()
    override operator fun plus(rhs: Preferences?): Preferences = protoMergeImpl(rhs)

    /**
     * Setters are private and only Builder.build assigns them, so any change means making a new
     * instance with copy.
     */
    var zipcode: String = ""
        private set
    var carriersPaidByBuyer: List<ShippingCarrierID> = emptyList()
        private set
    var carrierPaidBySeller: ShippingCarrierID = ShippingCarrierID.fromValue(0)
        private set
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    fun newBuilder(): Builder = Builder()
            .zipcode(zipcode)
            .carriersPaidByBuyer(carriersPaidByBuyer)
            .carrierPaidBySeller(carrierPaidBySeller)
            .unknownFields(unknownFields)

    /**
     * Starts from the current values, so fields the block leaves alone keep them; the receiver is
     * not modified.
     */
    fun copy(block: Builder.() -> Unit): Preferences = newBuilder().apply(block).build()

    override fun equals(other: Any?): Boolean = when (other) {
        is Preferences -> zipcode == other.zipcode && carriersPaidByBuyer == other.carriersPaidByBuyer && carrierPaidBySeller == other.carrierPaidBySeller && unknownFields == other.unknownFields
        else -> false
    }
    /**
     * Combines the same four fields that equals compares, so equal messages hash alike.
     */
    override fun hashCode(): Int = (((zipcode.hashCode() * 31 + carriersPaidByBuyer.hashCode()) * 31 + carrierPaidBySeller.hashCode()) * 31 + unknownFields.hashCode())

    fun encode(): ByteArray = protoMarshal()
    companion object : Message.Companion<Preferences> {
        @JvmField
        val DEFAULT_ZIPCODE: String = ""
        @JvmField
        val DEFAULT_CARRIERS_PAID_BY_BUYER: List<ShippingCarrierID> = emptyList()
        @JvmField
        val DEFAULT_CARRIER_PAID_BY_SELLER: ShippingCarrierID = ShippingCarrierID.fromValue(0)

        @JvmStatic
        fun decode(arr: ByteArray): Preferences = protoUnmarshal(arr)

        // Starts from a fresh instance, so every field the block leaves alone holds its default.
        fun with(block: Builder.() -> Unit): Preferences = Preferences().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Preferences {
            var zipcode: String = Preferences.DEFAULT_ZIPCODE
            var carriersPaidByBuyer: List<ShippingCarrierID> = emptyList()
            var carrierPaidBySeller: ShippingCarrierID = Preferences.DEFAULT_CARRIER_PAID_BY_SELLER

            while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    // Tag 10 is field 1 with the length-delimited wire type; if it occurs again,
                    // the later zipcode replaces the earlier one.
                    10 -> zipcode = protoUnmarshal.readString()
                    // field 2 arrives either unpacked (16) or packed (18)
                    16, 18 -> carriersPaidByBuyer = protoUnmarshal.readRepeatedEnum(carriersPaidByBuyer, ShippingCarrierID)
                    // Tag 24 is field 3 read as a varint.
                    24 -> carrierPaidBySeller = protoUnmarshal.readEnum(ShippingCarrierID)
                    // Tag 0 ends the loop: fields never seen keep the defaults set above, and the
                    // unknown fields gathered by the unmarshaller go into the result.
                    0 -> return Preferences.Builder()
                            .zipcode(zipcode)
                            .carriersPaidByBuyer(carriersPaidByBuyer)
                            .carrierPaidBySeller(carrierPaidBySeller)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    class Builder {
        var zipcode: String = Preferences.DEFAULT_ZIPCODE
        var carriersPaidByBuyer: List<ShippingCarrierID> = Preferences.DEFAULT_CARRIERS_PAID_BY_BUYER
        var carrierPaidBySeller: ShippingCarrierID = Preferences.DEFAULT_CARRIER_PAID_BY_SELLER
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun build(): Preferences {
            val message = Preferences()
            message.zipcode = zipcode
            message.carriersPaidByBuyer = carriersPaidByBuyer
            message.carrierPaidBySeller = carrierPaidBySeller
            message.unknownFields = unknownFields
            return message
        }

        /**
         * A null argument falls back to the field's default, so the builder never holds null.
         */
        fun zipcode(zipcode: String?): Builder = apply { this.zipcode = zipcode ?: DEFAULT_ZIPCODE }
        fun carriersPaidByBuyer(carriersPaidByBuyer: List<ShippingCarrierID>?): Builder = apply { this.carriersPaidByBuyer = carriersPaidByBuyer ?: DEFAULT_CARRIERS_PAID_BY_BUYER }
        fun carrierPaidBySeller(carrierPaidBySeller: ShippingCarrierID?): Builder = apply { this.carrierPaidBySeller = carrierPaidBySeller ?: DEFAULT_CARRIER_PAID_BY_SELLER }
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }
    }

    fun Preferences.protoMarshalImpl(protoMarshal: Marshaller) {
        if (zipcode != Preferences.DEFAULT_ZIPCODE) {
            protoMarshal.writeTag(10)
                    .writeString(zipcode)
        }
        // Each entry gets its own tag 16 and varint, never the packed form; two carriers write two
        // tag/value pairs, and an empty list writes nothing.
        carriersPaidByBuyer.forEach { field ->
            protoMarshal.writeTag(16)
                    .writeEnum(field)
        }
        // Like the zipcode, this is omitted when it equals its default, and decoding then restores
        // that same default.
        if (carrierPaidBySeller != Preferences.DEFAULT_CARRIER_PAID_BY_SELLER) {
            protoMarshal.writeTag(24)
                    .writeEnum(carrierPaidBySeller)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Values come from rhs, except that the carrier lists are concatenated with this first, and
     * the unknown-field maps are joined with rhs winning on equal keys; for example [A] plus [B]
     * gives [A, B]. A null rhs returns this unchanged.
     */
    fun Preferences.protoMergeImpl(rhs: Preferences?): Preferences = rhs?.copy {
        carriersPaidByBuyer = this@protoMergeImpl.carriersPaidByBuyer + rhs.carriersPaidByBuyer
        unknownFields = this@protoMergeImpl.unknownFields + rhs.unknownFields
    } ?: this

    fun Preferences.protoSizeImpl(): Int {
        var protoSize = 0
        if (zipcode != Preferences.DEFAULT_ZIPCODE) {
            // Must follow the encoder's skip rules field by field so that the total matches the
            // bytes actually written.
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(zipcode)
        }
        // Adds one tag per entry, matching the unpacked form used when writing.
        carriersPaidByBuyer.forEach { field ->
            protoSize += Sizer.tagSize(2) + Sizer.enumSize(field)
        }
        if (carrierPaidBySeller != Preferences.DEFAULT_CARRIER_PAID_BY_SELLER) {
            protoSize += Sizer.tagSize(3) + Sizer.enumSize(carrierPaidBySeller)
        }
        unknownFields.forEach { (_, value) ->
            protoSize += value.size()
        }
        return protoSize
    }
}
