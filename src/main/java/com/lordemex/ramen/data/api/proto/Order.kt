/*
 * Order is a protobuf message with seven fields and a map of unknown fields, written with the
 * jp.co.panpanini Marshaller and read back with its Unmarshaller. Its properties have private
 * setters, so every instance gets its values through Builder.build, which newBuilder, copy, with
 * and decoding all go through. Encoding and sizing skip any field equal to its companion DEFAULT_
 * value, and protoSizeImpl must keep the same skip rules as protoMarshalImpl so the size matches
 * the bytes written. Decoding reads tags until it gets 0, keeps each value in a local and then
 * builds the Order.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Being Serializable lets instances also travel through Java serialization, apart from the
 * protobuf encoding.
 */
class Order : Message<Order>, Serializable {
  /**
   * The starting values equal the DEFAULT_ constants, so a new Order() with no unknown fields
   * writes no bytes and has a protoSize of 0.
   */
  var deliverAddressId: Long = 0L
    private set

  var shippingPayerId: Int = 0
    private set

  var shippingCost: ShippingCost = ShippingCost()
    private set

  var coupons: List<Coupon> = emptyList()
    private set

  var shippingClass: ShippingClass = ShippingClass()
    private set

  var isShippingSoyo: Boolean = false
    private set

  var shippingCarrierOptions: List<ShippingCarrierOption> = emptyList()
    private set

  /**
   * Decoding puts tags that match no declared field here, and protoMarshalImpl writes them back
   * out, so they survive a decode and re-encode.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  /**
   * A null other returns this unchanged. Otherwise protoMergeImpl builds a new Order.
   */
  override fun plus(other: Order?): Order = protoMergeImpl(other)

  override val protoSize: Int get() = protoSizeImpl()

  /**
   * The receiver is ignored. A new Order is decoded through the companion.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): Order = Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Relies on the no-argument protoMarshal that Message supplies, which is built on
   * protoMarshal(Marshaller) below.
   */
  fun encode(): ByteArray = protoMarshal()

  /**
   * DSL constructor
   */
  fun copy(block: Builder.() -> Unit): Order = newBuilder().apply(block).build()

  /**
   * Returns a [Builder] with all values pre-populated.
   */
  inline fun newBuilder(): Builder = Builder()
    .deliverAddressId(deliverAddressId)
    .shippingPayerId(shippingPayerId)
    .shippingCost(shippingCost)
    .coupons(coupons)
    .shippingClass(shippingClass)
    .isShippingSoyo(isShippingSoyo)
    .shippingCarrierOptions(shippingCarrierOptions).unknownFields(unknownFields)

  /**
   * A builder for [Order]
   */
  class Builder {
    // These defaults mean a Builder that is never configured builds an Order equal to Order().
    var deliverAddressId: Long = DEFAULT_DELIVER_ADDRESS_ID

    var shippingPayerId: Int = DEFAULT_SHIPPING_PAYER_ID

    var shippingCost: ShippingCost = DEFAULT_SHIPPING_COST

    var coupons: List<Coupon> = DEFAULT_COUPONS

    var shippingClass: ShippingClass = DEFAULT_SHIPPING_CLASS

    var isShippingSoyo: Boolean = DEFAULT_IS_SHIPPING_SOYO

    var shippingCarrierOptions: List<ShippingCarrierOption> = DEFAULT_SHIPPING_CARRIER_OPTIONS

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Sets the [deliverAddressId] field to the given value.
     */
    inline fun deliverAddressId(deliverAddressId: Long?): Builder = apply { this.deliverAddressId =
        deliverAddressId ?: DEFAULT_DELIVER_ADDRESS_ID }

    /**
     * Sets the [shippingPayerId] field to the given value.
     */
    inline fun shippingPayerId(shippingPayerId: Int?): Builder = apply { this.shippingPayerId =
        shippingPayerId ?: DEFAULT_SHIPPING_PAYER_ID }

    /**
     * Sets the [shippingCost] field to the given value.
     */
    inline fun shippingCost(shippingCost: ShippingCost?): Builder = apply { this.shippingCost =
        shippingCost ?: DEFAULT_SHIPPING_COST }

    /**
     * Sets the [coupons] field to the given value.
     */
    inline fun coupons(coupons: List<Coupon>?): Builder = apply { this.coupons = coupons ?: DEFAULT_COUPONS
        }

    /**
     * Sets the [shippingClass] field to the given value.
     */
    inline fun shippingClass(shippingClass: ShippingClass?): Builder = apply { this.shippingClass =
        shippingClass ?: DEFAULT_SHIPPING_CLASS }

    /**
     * Sets the [isShippingSoyo] field to the given value.
     */
    inline fun isShippingSoyo(isShippingSoyo: Boolean?): Builder = apply { this.isShippingSoyo =
        isShippingSoyo ?: DEFAULT_IS_SHIPPING_SOYO }

    /**
     * Sets the [shippingCarrierOptions] field to the given value.
     */
    inline fun shippingCarrierOptions(shippingCarrierOptions: List<ShippingCarrierOption>?): Builder =
        apply { this.shippingCarrierOptions =
        shippingCarrierOptions ?: DEFAULT_SHIPPING_CARRIER_OPTIONS }

    /**
     * Sets unknown fields.
     */
    inline fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields =
        unknownFields }

    /**
     * Builds a [Order].
     */
    fun build(): Order = Order().also {
      // Builder is nested in Order, so it can use the private setters. This is the only place the
      // fields are assigned.
      it.deliverAddressId = deliverAddressId
      it.shippingPayerId = shippingPayerId
      it.shippingCost = shippingCost
      it.coupons = coupons
      it.shippingClass = shippingClass
      it.isShippingSoyo = isShippingSoyo
      it.shippingCarrierOptions = shippingCarrierOptions
      it.unknownFields = unknownFields
    }
  }

  fun Order.protoMarshalImpl(protoMarshal: Marshaller) {
    // Tag 8 is field 1 shifted left by three, with varint wire type 0. A zero id is left out of
    // the output.
    if (deliverAddressId != DEFAULT_DELIVER_ADDRESS_ID) {
      protoMarshal.writeTag(8).writeInt64(deliverAddressId)
    }
    if (shippingPayerId != DEFAULT_SHIPPING_PAYER_ID) {
      protoMarshal.writeTag(16).writeInt32(shippingPayerId)
    }
    if (shippingCost != DEFAULT_SHIPPING_COST) {
      // Tag 26 is field 3 with length-delimited wire type 2. A ShippingCost that equals the empty
      // default is omitted.
      protoMarshal.writeTag(26).writeMessage(shippingCost)
    }
    if (coupons.isNotEmpty()) {
      // Each coupon is written as its own tag 34 record, so three coupons give three tagged
      // messages.
      coupons.forEach { protoMarshal.writeTag(34).writeMessage(it) }
    }
    if (shippingClass != DEFAULT_SHIPPING_CLASS) {
      protoMarshal.writeTag(42).writeMessage(shippingClass)
    }
    if (isShippingSoyo != DEFAULT_IS_SHIPPING_SOYO) {
      // Tag 48 is field 6 as a varint. Only true is ever written, because false is the default.
      protoMarshal.writeTag(48).writeBool(isShippingSoyo)
    }
    if (shippingCarrierOptions.isNotEmpty()) {
      shippingCarrierOptions.forEach { protoMarshal.writeTag(58).writeMessage(it) }
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /**
   * Merges [other] into this message: scalar fields come from [other],
   * message fields are merged and lists are concatenated.
   */
  fun Order.protoMergeImpl(other: Order?): Order = other?.copy {
    // copy starts from other's values, so the scalar fields come from other. The message fields
    // are combined with plus, and the lists keep this object's items first: coupons [a] merged
    // with [b] gives [a, b]. For unknown fields, a key present in both maps takes other's entry.
    shippingCost = this@protoMergeImpl.shippingCost?.plus(other.shippingCost) ?: shippingCost
    coupons = this@protoMergeImpl.coupons + other.coupons
    shippingClass = this@protoMergeImpl.shippingClass?.plus(other.shippingClass) ?: shippingClass
    shippingCarrierOptions = this@protoMergeImpl.shippingCarrierOptions + other.shippingCarrierOptions
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  /**
   * tagSize takes the field number, not the full tag value that protoMarshalImpl writes. Each
   * condition here must match the one used when writing.
   */
  fun Order.protoSizeImpl(): Int {
    var protoSize = 0
    if (deliverAddressId != DEFAULT_DELIVER_ADDRESS_ID) {
      protoSize += Sizer.tagSize(1)
      protoSize += Sizer.int64Size(deliverAddressId)
    }
    if (shippingPayerId != DEFAULT_SHIPPING_PAYER_ID) {
      protoSize += Sizer.tagSize(2)
      protoSize += Sizer.int32Size(shippingPayerId)
    }
    if (shippingCost != DEFAULT_SHIPPING_COST) {
      protoSize += Sizer.tagSize(3)
      protoSize += Sizer.messageSize(shippingCost)
    }
    if (coupons.isNotEmpty()) {
      // A repeated field pays one tag per element. For example, three coupons add three times
      // tagSize(4), plus each coupon's messageSize.
      protoSize += Sizer.tagSize(4) * coupons.size
      coupons.forEach { protoSize += Sizer.messageSize(it) }
    }
    if (shippingClass != DEFAULT_SHIPPING_CLASS) {
      protoSize += Sizer.tagSize(5)
      protoSize += Sizer.messageSize(shippingClass)
    }
    if (isShippingSoyo != DEFAULT_IS_SHIPPING_SOYO) {
      protoSize += Sizer.tagSize(6)
      protoSize += Sizer.boolSize(isShippingSoyo)
    }
    if (shippingCarrierOptions.isNotEmpty()) {
      protoSize += Sizer.tagSize(7) * shippingCarrierOptions.size
      shippingCarrierOptions.forEach { protoSize += Sizer.messageSize(it) }
    }
    // Unknown fields are counted with no emptiness check. An empty map adds 0.
    for (field in unknownFields.values) {
      protoSize += field.size()
    }
    return protoSize
  }

  /**
   * Compares all declared fields and the unknown fields.
   */
  override fun equals(other: Any?): Boolean {
    // List fields compare by order and content, so the same coupons in a different order are not
    // equal.
    if (other !is Order) return false
    return deliverAddressId == other.deliverAddressId && shippingPayerId == other.shippingPayerId &&
        shippingCost == other.shippingCost && coupons == other.coupons && shippingClass ==
        other.shippingClass && isShippingSoyo == other.isShippingSoyo && shippingCarrierOptions ==
        other.shippingCarrierOptions && unknownFields == other.unknownFields
  }

  override fun hashCode(): Int {
      // Hashes the same fields that equals compares, mixing each one in with the multiplier 31, so
      // equal orders give equal hashes.
      var hash = deliverAddressId.hashCode()
      hash *= 31
      hash += shippingPayerId.hashCode()
      hash *= 31
      hash += shippingCost.hashCode()
      hash *= 31
      hash += coupons.hashCode()
      hash *= 31
      hash += shippingClass.hashCode()
      hash *= 31
      hash += isShippingSoyo.hashCode()
      hash *= 31
      hash += shippingCarrierOptions.hashCode()
      hash *= 31
      hash += unknownFields.hashCode()
      return hash
  }

  companion object : Message.Companion<Order> {
    @JvmStatic
    fun decode(arr: ByteArray): Order = protoUnmarshal(arr)

    /**
     * Starts from a blank Order, so any field the block does not set keeps its default.
     */
    fun with(block: Builder.() -> Unit): Order = Order().copy(block)

    /**
     * Each local starts at its default, so a field missing from the input decodes to the default.
     */
    override fun protoUnmarshal(unmarshal: Unmarshaller): Order {
        var deliverAddressId = 0L
        var shippingPayerId = 0
        var shippingCost = ShippingCost()
        var coupons: List<Coupon> = emptyList()
        var shippingClass = ShippingClass()
        var isShippingSoyo = false
        var shippingCarrierOptions: List<ShippingCarrierOption> = emptyList()
        while (true) {
            when (unmarshal.readTag()) {
                // A tag of 0 ends the loop. The unknown fields gathered by the unmarshaller are
                // attached before build.
                0 -> return Builder()
                    .deliverAddressId(deliverAddressId)
                    .shippingPayerId(shippingPayerId)
                    .shippingCost(shippingCost)
                    .coupons(coupons)
                    .shippingClass(shippingClass)
                    .isShippingSoyo(isShippingSoyo)
                    .shippingCarrierOptions(shippingCarrierOptions).unknownFields(unmarshal
                        .unknownFields()).build()
                // If a scalar tag appears more than once, the last value wins.
                8 -> deliverAddressId = unmarshal.readInt64()
                16 -> shippingPayerId = unmarshal.readInt32()
                // A second tag 26 replaces the earlier ShippingCost instead of merging with it.
                26 -> shippingCost = unmarshal.readMessage(ShippingCost)
                // Passes the list decoded so far, so every tag 34 record adds coupons to those
                // already read.
                34 -> coupons = unmarshal.readRepeatedMessage(coupons, Coupon, true)
                42 -> shippingClass = unmarshal.readMessage(ShippingClass)
                48 -> isShippingSoyo = unmarshal.readBool()
                58 -> shippingCarrierOptions = unmarshal.readRepeatedMessage(shippingCarrierOptions,
                        ShippingCarrierOption, true)
                else -> unmarshal.unknownField()
            }
        }
    }

    @JvmField
    val DEFAULT_DELIVER_ADDRESS_ID: Long = 0L

    @JvmField
    val DEFAULT_SHIPPING_PAYER_ID: Int = 0

    /**
     * One shared instance is used for the default. Fields are checked against it with equals, not
     * by identity.
     */
    @JvmField
    val DEFAULT_SHIPPING_COST: ShippingCost = ShippingCost()

    @JvmField
    val DEFAULT_COUPONS: List<Coupon> = emptyList()

    @JvmField
    val DEFAULT_SHIPPING_CLASS: ShippingClass = ShippingClass()

    @JvmField
    val DEFAULT_IS_SHIPPING_SOYO: Boolean = false

    @JvmField
    val DEFAULT_SHIPPING_CARRIER_OPTIONS: List<ShippingCarrierOption> = emptyList()
  }
}
