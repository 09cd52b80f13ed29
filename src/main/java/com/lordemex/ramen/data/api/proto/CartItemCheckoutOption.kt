/*
 * Holds a protobuf message for one cart item's checkout choices: a shipping payer enum, repeated
 * shipping carrier options, a boolean flag, repeated coupons and a sales tax sub-message, plus any
 * unknown fields met while decoding. The properties have private setters, so values are set only
 * through Builder, and newBuilder, copy, with and the decoder all end in its build.
 * protoMarshalImpl writes a field only when it differs from its companion default, and
 * protoSizeImpl applies the same tests so the reported size matches the written bytes. The
 * companion's protoUnmarshal reads tags until 0 and builds the result, and plus merges two
 * messages.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class CartItemCheckoutOption : Message<CartItemCheckoutOption>, Serializable {
  var shippingPayerId: ShippingPayer.Id = ShippingPayer.Id.fromValue(0)
    private set

  var shippingCarrierOptions: List<ShippingCarrierOption> = emptyList()
    private set

  var isShippingSoyo: Boolean = false
    private set

  var coupons: List<Coupon> = emptyList()
    private set

  var salesTax: SalesTax = SalesTax()
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * Recomputed by protoSizeImpl on every read with nothing cached, so each access walks every
   * field and list element.
   */
  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  /**
   * Ignores this instance's values and returns a new message decoded by the companion.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

  /**
   * The builder gets the same list, message and map references as this instance, and reassigning
   * builder fields later does not change this object.
   */
  fun newBuilder() = Builder().apply {
    shippingPayerId = this@CartItemCheckoutOption.shippingPayerId
    shippingCarrierOptions = this@CartItemCheckoutOption.shippingCarrierOptions
    isShippingSoyo = this@CartItemCheckoutOption.isShippingSoyo
    coupons = this@CartItemCheckoutOption.coupons
    salesTax = this@CartItemCheckoutOption.salesTax
    unknownFields = this@CartItemCheckoutOption.unknownFields
  }

  /**
   * Leaves this instance as it is and returns a new one in which fields not set in block keep this
   * message's values.
   */
  fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

  fun encode() = protoMarshal()

  override fun plus(other: CartItemCheckoutOption?) = protoMergeImpl(other)

  // Scalar fields are taken from [other]; repeated fields are concatenated and the sales tax is merged.
  fun CartItemCheckoutOption.protoMergeImpl(other: CartItemCheckoutOption?): CartItemCheckoutOption =
    other?.copy {
      // This message's elements come first, so merging coupons [a] with [b] gives [a, b]; a null
      // other skips the copy and returns this unchanged.
      shippingCarrierOptions = this@protoMergeImpl.shippingCarrierOptions + other.shippingCarrierOptions
      coupons = this@protoMergeImpl.coupons + other.coupons
      salesTax = this@protoMergeImpl.salesTax?.plus(other.salesTax) ?: salesTax
      // Map plus keeps other's entry when both messages hold the same field number.
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

  fun CartItemCheckoutOption.protoMarshalImpl(protoMarshal: Marshaller) {
    // Tags are the field number shifted left by 3, or'd with the wire type: 8 is field 1 as a
    // varint, 18 is field 2 length-delimited, 24 is field 3 varint, and 34 and 42 are fields 4 and
    // 5 length-delimited. A value equal to its default is not written, so a decoder falls back to
    // that same default.
    if (shippingPayerId != DEFAULT_SHIPPING_PAYER_ID) {
      protoMarshal.writeTag(8).writeEnum(shippingPayerId)
    }
    if (shippingCarrierOptions.isNotEmpty()) {
      // Each element gets its own tag and its own length-prefixed body, and an empty list writes
      // nothing.
      shippingCarrierOptions.forEach { protoMarshal.writeTag(18).writeMessage(it) }
    }
    if (isShippingSoyo != DEFAULT_IS_SHIPPING_SOYO) {
      protoMarshal.writeTag(24).writeBool(isShippingSoyo)
    }
    if (coupons.isNotEmpty()) {
      coupons.forEach { protoMarshal.writeTag(34).writeMessage(it) }
    }
    // Uses SalesTax's equals against the companion's SalesTax(), so a value equal to it is left
    // out.
    if (salesTax != DEFAULT_SALES_TAX) {
      protoMarshal.writeTag(42).writeMessage(salesTax)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  fun CartItemCheckoutOption.protoSizeImpl(): Int {
    var protoSize = 0
    if (shippingPayerId != DEFAULT_SHIPPING_PAYER_ID) {
      // Each branch mirrors a write in protoMarshalImpl, and changing a condition in only one of
      // them makes protoSize disagree with the encoded length. Sizer.tagSize receives field
      // numbers 1 to 5 here, while protoMarshalImpl writes the full tag values.
      protoSize += Sizer.tagSize(1) + Sizer.enumSize(shippingPayerId)
    }
    if (shippingCarrierOptions.isNotEmpty()) {
      // Repeated fields pay one tag per element: three carrier options add three tag sizes plus
      // the three message sizes.
      protoSize += Sizer.tagSize(2) * shippingCarrierOptions.size +
          shippingCarrierOptions.sumBy { Sizer.messageSize(it) }
    }
    if (isShippingSoyo != DEFAULT_IS_SHIPPING_SOYO) {
      protoSize += Sizer.tagSize(3) + Sizer.boolSize(isShippingSoyo)
    }
    if (coupons.isNotEmpty()) {
      protoSize += Sizer.tagSize(4) * coupons.size + coupons.sumBy { Sizer.messageSize(it) }
    }
    if (salesTax != DEFAULT_SALES_TAX) {
      protoSize += Sizer.tagSize(5) + Sizer.messageSize(salesTax)
    }
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  override fun equals(other: Any?) =
    if (other is CartItemCheckoutOption) {
      // All six fields must match, unknown fields included, and hashCode folds the same six with
      // multiplier 31, so equal messages hash alike.
      shippingPayerId == other.shippingPayerId &&
          shippingCarrierOptions == other.shippingCarrierOptions &&
          isShippingSoyo == other.isShippingSoyo &&
          coupons == other.coupons &&
          salesTax == other.salesTax &&
          unknownFields == other.unknownFields
    } else {
      false
    }

  override fun hashCode() =
    ((((shippingPayerId.hashCode() * 31 +
        shippingCarrierOptions.hashCode()) * 31 +
        isShippingSoyo.hashCode()) * 31 +
        coupons.hashCode()) * 31 +
        salesTax.hashCode()) * 31 +
        unknownFields.hashCode()

  /**
   * These defaults are what Builder starts from, what the decoder falls back to and what the
   * encoder compares against to skip fields.
   */
  companion object : Message.Companion<CartItemCheckoutOption> {
    @JvmField
    val DEFAULT_SHIPPING_PAYER_ID = ShippingPayer.Id.fromValue(0)

    @JvmField
    val DEFAULT_SHIPPING_CARRIER_OPTIONS = emptyList<ShippingCarrierOption>()

    @JvmField
    val DEFAULT_IS_SHIPPING_SOYO = false

    @JvmField
    val DEFAULT_COUPONS = emptyList<Coupon>()

    @JvmField
    val DEFAULT_SALES_TAX = SalesTax()

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CartItemCheckoutOption {
      // The locals start at the defaults, so a field absent from the input keeps its default, and
      // a scalar seen twice keeps the last value read.
      var shippingPayerId = DEFAULT_SHIPPING_PAYER_ID
      var shippingCarrierOptions = DEFAULT_SHIPPING_CARRIER_OPTIONS
      var isShippingSoyo = DEFAULT_IS_SHIPPING_SOYO
      var coupons = DEFAULT_COUPONS
      var salesTax = SalesTax()
      while (true) when (protoUnmarshal.readTag()) {
        // A tag of 0 ends the loop, and only then is the message built, with the unknown fields
        // gathered by the earlier unknownField calls.
        0 -> return Builder().apply {
          this.shippingPayerId = shippingPayerId
          this.shippingCarrierOptions = shippingCarrierOptions
          this.isShippingSoyo = isShippingSoyo
          this.coupons = coupons
          this.salesTax = salesTax
          unknownFields = protoUnmarshal.unknownFields()
        }.build()
        0x8 -> shippingPayerId = protoUnmarshal.readEnum(ShippingPayer.Id.Companion)
        // Handed the list gathered so far together with the companion that decodes each element.
        0x12 -> shippingCarrierOptions = protoUnmarshal.readRepeatedMessage(
            shippingCarrierOptions,
            ShippingCarrierOption.Companion,
            true
        )
        0x18 -> isShippingSoyo = protoUnmarshal.readBool()
        0x22 -> coupons = protoUnmarshal.readRepeatedMessage(coupons, Coupon.Companion, true)
        // A later field 5 replaces any earlier sales tax instead of merging with it.
        0x2a -> salesTax = protoUnmarshal.readMessage(SalesTax.Companion)
        else -> protoUnmarshal.unknownField()
      }
    }

    // Starts from an all-default message, so with { coupons = list } gives a message in which only
    // coupons differ from the defaults.
    fun with(block: Builder.() -> Unit) = CartItemCheckoutOption().copy(block)

    @JvmStatic
    fun decode(arr: ByteArray) = protoUnmarshal(arr)
  }

  /**
   * Mutable staging for a message, with every field starting at its companion default.
   */
  class Builder {
    var shippingPayerId = DEFAULT_SHIPPING_PAYER_ID

    var shippingCarrierOptions = DEFAULT_SHIPPING_CARRIER_OPTIONS

    var isShippingSoyo = DEFAULT_IS_SHIPPING_SOYO

    var coupons = DEFAULT_COUPONS

    var salesTax = DEFAULT_SALES_TAX

    var unknownFields = emptyMap<Int, UnknownField>()

    /**
     * The nullable setters turn null into the field's default and return the builder for chaining.
     */
    fun shippingPayerId(shippingPayerId: ShippingPayer.Id?) = apply {
      this.shippingPayerId = shippingPayerId ?: DEFAULT_SHIPPING_PAYER_ID
    }

    fun shippingCarrierOptions(shippingCarrierOptions: List<ShippingCarrierOption>?) = apply {
      this.shippingCarrierOptions = shippingCarrierOptions ?: DEFAULT_SHIPPING_CARRIER_OPTIONS
    }

    fun isShippingSoyo(isShippingSoyo: Boolean?) = apply {
      this.isShippingSoyo = isShippingSoyo ?: DEFAULT_IS_SHIPPING_SOYO
    }

    fun coupons(coupons: List<Coupon>?) = apply {
      this.coupons = coupons ?: DEFAULT_COUPONS
    }

    fun salesTax(salesTax: SalesTax?) = apply {
      this.salesTax = salesTax ?: DEFAULT_SALES_TAX
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
    }

    /**
     * Each call makes a new message, and the private setters can be reached here because Builder
     * is nested in the class.
     */
    fun build() = CartItemCheckoutOption().also {
      it.shippingPayerId = shippingPayerId
      it.shippingCarrierOptions = shippingCarrierOptions
      it.isShippingSoyo = isShippingSoyo
      it.coupons = coupons
      it.salesTax = salesTax
      it.unknownFields = unknownFields
    }
  }
}
