/*
 * Holds one shipping-cost message with eight scalar fields, plus any fields read from the wire
 * that this class does not recognise, and converts it to and from protobuf bytes. Outside this
 * class the fields are read-only, so a new value is made through Builder, either from the
 * companion's with, from copy or from newBuilder. Decoding reads tags until a tag of 0 and passes
 * the results through a Builder. Encoding writes only fields that differ from their defaults, and
 * protoSizeImpl adds up the sizes of those same fields, so the two must be changed together.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

/**
 * Information for shipping costs
 *
 * ### Fields
 *
 * Name | Description | Type | Label
 * ---- | ---- | ---- | ----
 * **shippingClassId** | The shipping class ID | INT32 |
 * **name** | The shipping name | STRING |
 * **description** | The shipping description | STRING |
 * **fee** | The shipping cost | INT32 |
 * **carrier** | The shipping carrier | STRING |
 * **carrierDisplayName** | The shipping carrier display name | STRING |
 * **requestClass** | The shipping request class | STRING |
 * **requestClassDisplayName** | The shipping request class display name | STRING |
 *
 */
class ShippingCost internal constructor() : Message<ShippingCost>, Serializable {
    /**
     * The shipping class ID
     */
    var shippingClassId: Int = DEFAULT_SHIPPING_CLASS_ID
        private set
    /**
     * The shipping name
     */
    var name: String = DEFAULT_NAME
        private set
    /**
     * The shipping description
     */
    var description: String = DEFAULT_DESCRIPTION
        private set
    /**
     * The shipping cost
     */
    var fee: Int = DEFAULT_FEE
        private set
    /**
     * The shipping carrier
     */
    var carrier: String = DEFAULT_CARRIER
        private set
    /**
     * The shipping carrier display name
     */
    var carrierDisplayName: String = DEFAULT_CARRIER_DISPLAY_NAME
        private set
    /**
     * The shipping request class
     */
    var requestClass: String = DEFAULT_REQUEST_CLASS
        private set
    /**
     * The shipping request class display name
     */
    var requestClassDisplayName: String = DEFAULT_REQUEST_CLASS_DISPLAY_NAME
        private set
    /**
     * Raw fields whose tags the decoder did not match, keyed by Int; protoMarshalImpl writes them
     * back out, so they survive a decode and encode round trip.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    companion object : Message.Companion<ShippingCost> {
        /**
         * These defaults are the values that marshalling skips and that Builder setters use for
         * null, so a field set to its default encodes the same as one never set.
         */
        const val DEFAULT_SHIPPING_CLASS_ID: Int = 0

        const val DEFAULT_FEE: Int = 0

        const val DEFAULT_NAME: String = ""

        const val DEFAULT_DESCRIPTION: String = ""

        const val DEFAULT_CARRIER: String = ""

        const val DEFAULT_CARRIER_DISPLAY_NAME: String = ""

        const val DEFAULT_REQUEST_CLASS: String = ""

        const val DEFAULT_REQUEST_CLASS_DISPLAY_NAME: String = ""

        /**
         * Initializer
         */
        fun with(block: Builder.() -> Unit) : ShippingCost = ShippingCost().copy(block)

        /**
         * Decoder
         */
        @JvmStatic
        fun decode(arr: ByteArray): ShippingCost = protoUnmarshal(arr)

        /**
         * Unmarshalling
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller) : ShippingCost {
          // Each local starts at its default, so a field missing from the input decodes as that
          // default.
          var shippingClassId: Int = ShippingCost.DEFAULT_SHIPPING_CLASS_ID
          var name: String = ShippingCost.DEFAULT_NAME
          var description: String = ShippingCost.DEFAULT_DESCRIPTION
          var fee: Int = ShippingCost.DEFAULT_FEE
          var carrier: String = ShippingCost.DEFAULT_CARRIER
          var carrierDisplayName: String = ShippingCost.DEFAULT_CARRIER_DISPLAY_NAME
          var requestClass: String = ShippingCost.DEFAULT_REQUEST_CLASS
          var requestClassDisplayName: String = ShippingCost.DEFAULT_REQUEST_CLASS_DISPLAY_NAME

          while (true) {
            // A tag is (field number << 3) | wire type, for example 8 = field 1 as a varint and 18
            // = field 2 as a length-delimited string. A repeated tag overwrites the earlier value,
            // and unmatched tags go to unknownField, which the unmarshaller keeps for
            // unknownFields().
            when (protoUnmarshal.readTag()) {
              // No field uses tag 0, so a 0 from readTag ends the loop.
              0 -> break
              8 -> shippingClassId = protoUnmarshal.readInt32()
              18 -> name = protoUnmarshal.readString()
              26 -> description = protoUnmarshal.readString()
              32 -> fee = protoUnmarshal.readInt32()
              42 -> carrier = protoUnmarshal.readString()
              50 -> carrierDisplayName = protoUnmarshal.readString()
              58 -> requestClass = protoUnmarshal.readString()
              66 -> requestClassDisplayName = protoUnmarshal.readString()
              else -> protoUnmarshal.unknownField()
            }
          }
          // The decoded values are gathered into a Builder so that the instance is only filled in
          // through build.
          return ShippingCost.Builder()
            .shippingClassId(shippingClassId)
            .name(name)
            .description(description)
            .fee(fee)
            .carrier(carrier)
            .carrierDisplayName(carrierDisplayName)
            .requestClass(requestClass)
            .requestClassDisplayName(requestClassDisplayName)
            .unknownFields(protoUnmarshal.unknownFields())
            .build()
        }
    }

    /**
     * Builder
     */
    class Builder internal constructor() {
        /**
         * These are public vars so that a block passed to copy or with can assign them directly,
         * for example fee = 500.
         */
        var shippingClassId: Int = DEFAULT_SHIPPING_CLASS_ID
        var name: String = DEFAULT_NAME
        var description: String = DEFAULT_DESCRIPTION
        var fee: Int = DEFAULT_FEE
        var carrier: String = DEFAULT_CARRIER
        var carrierDisplayName: String = DEFAULT_CARRIER_DISPLAY_NAME
        var requestClass: String = DEFAULT_REQUEST_CLASS
        var requestClassDisplayName: String = DEFAULT_REQUEST_CLASS_DISPLAY_NAME
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * Each setter maps null to the field's default, so fee(null) stores 0, and returns this so
         * calls can be chained.
         */
        fun shippingClassId(integer: Int?) = this.also { shippingClassId = integer ?: DEFAULT_SHIPPING_CLASS_ID }
        fun name(s: String?) = this.also { name = s ?: DEFAULT_NAME }
        fun description(s: String?) = this.also { description = s ?: DEFAULT_DESCRIPTION }
        fun fee(integer: Int?) = this.also { fee = integer ?: DEFAULT_FEE }
        fun carrier(s: String?) = this.also { carrier = s ?: DEFAULT_CARRIER }
        fun carrierDisplayName(s: String?) = this.also { carrierDisplayName = s ?: DEFAULT_CARRIER_DISPLAY_NAME }
        fun requestClass(s: String?) = this.also { requestClass = s ?: DEFAULT_REQUEST_CLASS }
        fun requestClassDisplayName(s: String?) = this.also { requestClassDisplayName = s ?: DEFAULT_REQUEST_CLASS_DISPLAY_NAME }
        /**
         * The map is stored as given, with no merging into earlier entries.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = this.also { this.unknownFields = unknownFields }

        /**
         * Build method
         */
        fun build() = ShippingCost().also { shippingCost ->
            shippingCost.shippingClassId = shippingClassId
            // Each build call creates a new ShippingCost, so calling it twice gives two equal but
            // separate instances.
            shippingCost.name = name
            shippingCost.description = description
            shippingCost.fee = fee
            shippingCost.carrier = carrier
            shippingCost.carrierDisplayName = carrierDisplayName
            shippingCost.requestClass = requestClass
            shippingCost.requestClassDisplayName = requestClassDisplayName
            shippingCost.unknownFields = unknownFields
        }
    }

    /**
     * A null argument returns this unchanged. Otherwise the work is done in protoMergeImpl.
     */
    override operator fun plus(cost: ShippingCost?): ShippingCost = protoMergeImpl(cost)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * This getter recomputes the size on every read, because no value is cached.
     */
    override val protoSize get() = protoSizeImpl()

    /**
     * The receiver's own fields are not used; the call goes straight to the companion decoder.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ShippingCost = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Builds a new instance starting from this one's values with the block applied, leaving this
     * one unchanged; for example copy { fee = 500 } changes only fee.
     */
    fun copy(block: Builder.()->Unit) = newBuilder().also(block).build()

    /**
     * Encoding
     */
    fun encode(): ByteArray = protoMarshal()

    /**
     * Equal
     */
    override fun equals(other: Any?): Boolean = other is ShippingCost
        && shippingClassId == other.shippingClassId
        && name == other.name
        && description == other.description
        && fee == other.fee
        && carrier == other.carrier
        && carrierDisplayName == other.carrierDisplayName
        && requestClass == other.requestClass
        && requestClassDisplayName == other.requestClassDisplayName
        && unknownFields == other.unknownFields

    /**
     * Combines, with the usual multiplier of 31, the same fields that equals compares, so equal
     * instances give equal hash codes. Overflow simply wraps in Int arithmetic.
     */
    override fun hashCode(): Int {
        var result = shippingClassId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + fee.hashCode()
        result = 31 * result + carrier.hashCode()
        result = 31 * result + carrierDisplayName.hashCode()
        result = 31 * result + requestClass.hashCode()
        result = 31 * result + requestClassDisplayName.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * builder
     */
    fun newBuilder() = Builder().shippingClassId(shippingClassId)
        .name(name)
        .description(description)
        .fee(fee)
        .carrier(carrier)
        .carrierDisplayName(carrierDisplayName)
        .requestClass(requestClass)
        .requestClassDisplayName(requestClassDisplayName)
        .unknownFields(unknownFields)

    /**
     * Marshalling
     */
    fun ShippingCost.protoMarshalImpl(protoMarshal: Marshaller) {
        // Fields are written in field-number order, and a field is written only when it differs
        // from its default. The tag values here must match the ones matched in protoUnmarshal.
        if (shippingClassId != ShippingCost.DEFAULT_SHIPPING_CLASS_ID) {
            protoMarshal.writeTag(8).writeInt32(shippingClassId)
        }
        if (name != ShippingCost.DEFAULT_NAME) {
            protoMarshal.writeTag(18).writeString(name)
        }
        if (description != ShippingCost.DEFAULT_DESCRIPTION) {
            protoMarshal.writeTag(26).writeString(description)
        }
        if (fee != ShippingCost.DEFAULT_FEE) {
            protoMarshal.writeTag(32).writeInt32(fee)
        }
        if (carrier != ShippingCost.DEFAULT_CARRIER) {
            protoMarshal.writeTag(42).writeString(carrier)
        }
        if (carrierDisplayName != ShippingCost.DEFAULT_CARRIER_DISPLAY_NAME) {
            protoMarshal.writeTag(50).writeString(carrierDisplayName)
        }
        if (requestClass != ShippingCost.DEFAULT_REQUEST_CLASS) {
            protoMarshal.writeTag(58).writeString(requestClass)
        }
        if (requestClassDisplayName != ShippingCost.DEFAULT_REQUEST_CLASS_DISPLAY_NAME) {
            protoMarshal.writeTag(66).writeString(requestClassDisplayName)
        }
        // Unknown fields are written after all known fields.
        if(unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Merging
     */
    fun ShippingCost.protoMergeImpl(plus: ShippingCost?) = plus?.copy {
        // Map plus keeps the entries of both maps, and for a key present in both, the entry from
        // plus wins.
        unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this

    /**
     * Size
     */
    fun ShippingCost.protoSizeImpl() = run {
      // Mirrors protoMarshalImpl field by field. Here tagSize receives the field number (1 to 8),
      // while writeTag receives the combined tag (8, 18 and so on).
      var protoSize = 0
      if (shippingClassId != ShippingCost.DEFAULT_SHIPPING_CLASS_ID) {
          protoSize += Sizer.tagSize(1) + Sizer.int32Size(shippingClassId)
      }
      if (name != ShippingCost.DEFAULT_NAME) {
          protoSize += Sizer.tagSize(2) + Sizer.stringSize(name)
      }
      if (description != ShippingCost.DEFAULT_DESCRIPTION) {
          protoSize += Sizer.tagSize(3) + Sizer.stringSize(description)
      }
      if (fee != ShippingCost.DEFAULT_FEE) {
          protoSize += Sizer.tagSize(4) + Sizer.int32Size(fee)
      }
      if (carrier != ShippingCost.DEFAULT_CARRIER) {
          protoSize += Sizer.tagSize(5) + Sizer.stringSize(carrier)
      }
      if (carrierDisplayName != ShippingCost.DEFAULT_CARRIER_DISPLAY_NAME) {
          protoSize += Sizer.tagSize(6) + Sizer.stringSize(carrierDisplayName)
      }
      if (requestClass != ShippingCost.DEFAULT_REQUEST_CLASS) {
          protoSize += Sizer.tagSize(7) + Sizer.stringSize(requestClass)
      }
      if (requestClassDisplayName != ShippingCost.DEFAULT_REQUEST_CLASS_DISPLAY_NAME) {
          protoSize += Sizer.tagSize(8) + Sizer.stringSize(requestClassDisplayName)
      }
      // Each unknown field adds its own size() to the total.
      unknownFields.map {
          it.value.size()
      } .forEach {
          protoSize += it
      }
        // The last expression of run is the value protoSizeImpl returns.
        protoSize
    }
}
