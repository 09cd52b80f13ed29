/*
 * Holds one shipping carrier record (a carrier ID enum, three strings and an int order) as an
 * immutable protobuf message. It can compute its encoded size, write itself to a Marshaller, read
 * itself from an Unmarshaller and merge with another instance. Fields equal to their companion
 * defaults are left out of both the size and the encoding, so protoSizeImpl and protoMarshalImpl
 * must test the same conditions. New values are built only through Builder, which copy, with,
 * newBuilder and protoUnmarshal all use. Tags it does not recognise are kept in unknownFields and
 * written back out, so they survive a decode and re-encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ShippingCarrier : Message<ShippingCarrier>, Serializable {

    /**
     * fromValue(0) gives SHIPPINGCARRIER_UNKNOWN, the same value as DEFAULT_ID. The setters are
     * private, so only Builder.build() fills these fields.
     */
    var id: ShippingCarrierID = ShippingCarrierID.fromValue(0)
        private set
    var name: String = ""
        private set
    var displayName: String = ""
        private set
    var etaForSeller: String = ""
        private set
    var displayOrder: Int = 0
        private set
    /**
     * Holds entries whose tags are not 8, 18, 26, 34 or 40, so they can be re-emitted unchanged.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override
    val protoSize: Int
        get() = protoSizeImpl()

    override
    fun protoMarshal(marshaller: Marshaller)
            = protoMarshalImpl(marshaller)

    override
    fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingCarrier
            = ShippingCarrier.protoUnmarshal(protoUnmarshal)

    override
    /**
     * A null other returns this same instance rather than a copy.
     */
    operator fun plus(other: ShippingCarrier?): ShippingCarrier
            = protoMergeImpl(other)

    fun encode(): ByteArray
            = protoMarshal()

    override
    fun equals(other: Any?): Boolean {
        return when (other) {
            is ShippingCarrier ->
                other.id == this.id
                    && other.name == this.name
                    && other.displayName == this.displayName
                    && other.etaForSeller == this.etaForSeller
                    && other.displayOrder == this.displayOrder
                    && other.unknownFields == this.unknownFields
            else -> false
        }
    }

    override
    fun hashCode(): Int {
      // Folds the fields in declaration order with multiplier 31, covering the same six fields
      // that equals compares.
      var result = 31 * id.hashCode() + name.hashCode()
      result = 31 * result + displayName.hashCode()
      result = 31 * result + etaForSeller.hashCode()
      result = 31 * result + displayOrder.hashCode()
      return 31 * result + unknownFields.hashCode()
    }

    fun newBuilder(): Builder = Builder()
            .id(id)
            .name(name)
            .displayName(displayName)
            .etaForSeller(etaForSeller)
            .displayOrder(displayOrder)
            .unknownFields(unknownFields)

    /**
     * Leaves this instance unchanged. The block only changes a builder seeded with the current
     * values, and build() returns a new object.
     */
    fun copy(block: Builder.() -> Unit): ShippingCarrier = newBuilder().apply(block).build()

    fun ShippingCarrier.protoSizeImpl(): Int {
        var size = 0
        // A field that holds its default adds nothing, matching the skip in protoMarshalImpl. For
        // example, an empty name contributes 0 bytes.
        size += if (id != DEFAULT_ID) {
            Sizer.tagSize(1) + Sizer.enumSize(id)
        } else {
          0
        }

        size += if (name != DEFAULT_NAME) {
            Sizer.tagSize(2) + Sizer.stringSize(name)
        } else {
          0
        }

        size += if (displayName != DEFAULT_DISPLAY_NAME) {
            Sizer.tagSize(3) + Sizer.stringSize(displayName)
        } else {
          0
        }

        size += if (etaForSeller != DEFAULT_ETA_FOR_SELLER) {
            Sizer.tagSize(4) + Sizer.stringSize(etaForSeller)
        } else {
          0
        }

        size += if (displayOrder != DEFAULT_DISPLAY_ORDER) {
            Sizer.tagSize(5) + Sizer.int32Size(displayOrder)
        } else {
          0
        }

        // Unknown fields add their own stored sizes, because protoMarshalImpl writes them back
        // verbatim.
        for ((_, v) in unknownFields) {
            size += v.size()
        }

        return size
    }

    // Known fields are taken from [other]; only the unknown fields are combined.
    fun ShippingCarrier.protoMergeImpl(other: ShippingCarrier?): ShippingCarrier =
            other?.copy {
                unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
            } ?: this

    /**
     * Each tag is the field number shifted left 3, ORed with the wire type. Field 2, a
     * length-delimited string, gives (2 shl 3) or 2 = 18. Fields are written in ascending
     * field-number order.
     */
    fun ShippingCarrier.protoMarshalImpl(protoMarshal: Marshaller) {
        if (id != DEFAULT_ID) {
          // Tag 8 is field 1 with wire type 0 (varint).
          protoMarshal.writeTag(8).writeEnum(id)
        }

        if (name != DEFAULT_NAME) {
          protoMarshal.writeTag(18).writeString(name)
        }

        if (displayName != DEFAULT_DISPLAY_NAME) {
          protoMarshal.writeTag(26).writeString(displayName)
        }

        if (etaForSeller != DEFAULT_ETA_FOR_SELLER) {
          protoMarshal.writeTag(34).writeString(etaForSeller)
        }

        if (displayOrder != DEFAULT_DISPLAY_ORDER) {
          // Tag 40 is field 5 with wire type 0 (varint).
          protoMarshal.writeTag(40).writeInt32(displayOrder)
        }

        // Unknown fields go last, after all known fields.
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Mutable staging area for the fields. Each setter returns the builder itself, so calls can be
     * chained.
     */
    class Builder {

        var id: ShippingCarrierID = DEFAULT_ID
        var name: String = DEFAULT_NAME
        var displayName: String = DEFAULT_DISPLAY_NAME
        var etaForSeller: String = DEFAULT_ETA_FOR_SELLER
        var displayOrder: Int = DEFAULT_DISPLAY_ORDER
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        /**
         * Passing null resets the field to its default instead of storing null.
         */
        fun id(id: ShippingCarrierID?) = apply { this.id = id ?: DEFAULT_ID }

        fun name(name: String?) = apply { this.name = name ?: DEFAULT_NAME }

        fun displayName(displayName: String?) = apply { this.displayName = displayName ?: DEFAULT_DISPLAY_NAME }

        fun etaForSeller(etaForSeller: String?) = apply { this.etaForSeller = etaForSeller ?: DEFAULT_ETA_FOR_SELLER }

        fun displayOrder(displayOrder: Int?) = apply { this.displayOrder = displayOrder ?: DEFAULT_DISPLAY_ORDER }

        /**
         * Stores the given map reference as it is.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): ShippingCarrier {
            val carrier = ShippingCarrier()
            carrier.id = id
            carrier.name = name
            carrier.displayName = displayName
            carrier.etaForSeller = etaForSeller
            carrier.displayOrder = displayOrder
            carrier.unknownFields = unknownFields
            return carrier
        }
    }

    companion object : Message.Companion<ShippingCarrier> {

        @JvmField
        val DEFAULT_ID: ShippingCarrierID = ShippingCarrierID.fromValue(0)
        @JvmField
        var DEFAULT_NAME: String = ""
        @JvmField
        var DEFAULT_DISPLAY_NAME: String = ""
        @JvmField
        var DEFAULT_ETA_FOR_SELLER: String = ""
        @JvmField
        val DEFAULT_DISPLAY_ORDER: Int = 0

        @JvmStatic
        fun decode(arr: ByteArray): ShippingCarrier = protoUnmarshal(arr)

        /**
         * Starts from an all-default instance, so any field the block does not set keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): ShippingCarrier = ShippingCarrier().copy(block)

        override
        fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingCarrier {
            // Fields missing from the input keep these defaults. If a tag repeats, the value read
            // last wins.
            var id: ShippingCarrierID = ShippingCarrierID.fromValue(0)
            var name = ""
            var displayName = ""
            var etaForSeller = ""
            var displayOrder = 0

            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Tag 0 ends the loop. The unknown entries gathered through unknownField() are
                    // attached to the result.
                    0 -> return Builder()
                            .id(id)
                            .name(name)
                            .displayName(displayName)
                            .etaForSeller(etaForSeller)
                            .displayOrder(displayOrder)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()

                    // The tag values match those written in protoMarshalImpl. An unrecognised enum
                    // number becomes SHIPPINGCARRIER_UNKNOWN through fromValue.
                    8 -> id = protoUnmarshal.readEnum(ShippingCarrierID)
                    18 -> name = protoUnmarshal.readString()
                    26 -> displayName = protoUnmarshal.readString()
                    34 -> etaForSeller = protoUnmarshal.readString()
                    40 -> displayOrder = protoUnmarshal.readInt32()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }
}
