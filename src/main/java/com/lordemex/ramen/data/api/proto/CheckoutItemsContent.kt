/*
 * Holds a checkout request as a protobuf message: a list of nested RequestItem entries, an address
 * mode enum, a delivery address message, an applied balance and any fields the decoder did not
 * recognise. Instances are created only through Builder, either from newBuilder, copy, with, or
 * the companion's protoUnmarshal and decode, which read tags until the input ends. Encoding goes
 * through protoMarshalImpl, and protoSizeImpl reports the byte count for the same fields. Both
 * skip any field equal to its default, so their conditions must stay identical. RequestItem
 * repeats the same pattern one level down, and plus merges two messages field by field.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Every property has a private setter, so a built instance is never changed; the only way to get
 * different values is to build a new message through Builder.
 */
public class CheckoutItemsContent() : Message<CheckoutItemsContent>, Serializable {
  public var items: List<RequestItem> = DEFAULT_ITEMS
    private set

  public var addressMode: SalesTaxRequest.AddressMode = DEFAULT_ADDRESS_MODE
    private set

  /**
   * The initial value is a fresh DeliverAddress rather than the shared DEFAULT_DELIVER_ADDRESS;
   * the marshal and size checks compare with !=, which calls equals, not identity.
   */
  public var deliverAddress: DeliverAddress = DeliverAddress()
    private set

  public var appliedBalance: Int = DEFAULT_APPLIED_BALANCE
    private set

  /**
   * Filled by the decoder with records whose tags matched no known field, and written back
   * unchanged by protoMarshalImpl.
   */
  public var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  public override fun protoMarshal(marshaller: Marshaller): Unit {
    protoMarshalImpl(marshaller)
  }

  /**
   * The receiver's own values play no part here; the companion decodes a brand new message from
   * the unmarshaller.
   */
  public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutItemsContent =
      Companion.protoUnmarshal(protoUnmarshal)

  public override val protoSize: Int
    get() = protoSizeImpl()

  public fun encode(): ByteArray = protoMarshal()

  /**
   * The builder starts as a snapshot of this message, so any property the block leaves alone keeps
   * its current value, and this instance itself is untouched.
   */
  public fun copy(block: Builder.() -> Unit): CheckoutItemsContent {
    val builder = newBuilder()
    builder.apply(block)
    return builder.build()
  }

  /**
   * A null argument makes protoMergeImpl return this unchanged.
   */
  public override operator fun plus(other: CheckoutItemsContent?): CheckoutItemsContent = protoMergeImpl(other)

  public override fun equals(other: Any?): Boolean {
    return other is CheckoutItemsContent &&
        items == other.items &&
        addressMode == other.addressMode &&
        deliverAddress == other.deliverAddress &&
        appliedBalance == other.appliedBalance &&
        unknownFields == other.unknownFields
  }

  /**
   * Mixes the same five properties that equals compares, so two equal messages always give the
   * same hash.
   */
  public override fun hashCode(): Int {
    var result = items.hashCode()
    result = result * 31 + addressMode.hashCode()
    result = result * 31 + deliverAddress.hashCode()
    result = result * 31 + appliedBalance.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  /**
   * The same list and map references are handed over, so the builder and this message share them
   * until one is reassigned.
   */
  public fun newBuilder(): Builder {
    val builder = Builder()
    builder.items = items
    builder.addressMode = addressMode
    builder.deliverAddress = deliverAddress
    builder.appliedBalance = appliedBalance
    builder.unknownFields = unknownFields
    return builder
  }

  /**
   * Each tag is (field number << 3) | wire type. For example 10 is field 1, length-delimited; 16
   * is field 2, varint; 26 is field 3, length-delimited; and 32 is field 4, varint.
   */
  public fun CheckoutItemsContent.protoMarshalImpl(protoMarshal: Marshaller): Unit {
    // Each item becomes its own tag-10 record, so three items write the tag three times; an empty
    // list writes nothing.
    if (items.isNotEmpty()) {
      for (item in items) {
        protoMarshal.writeTag(10).writeMessage(item)
      }
    }
    // A default value is omitted from the output. The decoder restores it because its locals start
    // from the same defaults.
    if (addressMode != DEFAULT_ADDRESS_MODE) {
      protoMarshal.writeTag(16).writeEnum(addressMode)
    }
    if (deliverAddress != DEFAULT_DELIVER_ADDRESS) {
      protoMarshal.writeTag(26).writeMessage(deliverAddress)
    }
    if (appliedBalance != DEFAULT_APPLIED_BALANCE) {
      protoMarshal.writeTag(32).writeInt32(appliedBalance)
    }
    // Unknown fields always come last, after every known field.
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Repeated fields are concatenated and nested messages merged; scalar fields come from other.
  public fun CheckoutItemsContent.protoMergeImpl(other: CheckoutItemsContent?): CheckoutItemsContent = other?.copy {
    // Lists are concatenated with this message's entries first, so [a, b] merged with [c] gives
    // [a, b, c].
    items = this@protoMergeImpl.items + other.items
    // The two addresses are combined through DeliverAddress.plus with this message's address as
    // the receiver.
    deliverAddress = this@protoMergeImpl.deliverAddress?.plus(other.deliverAddress) ?: deliverAddress
    // Map addition lets other's entry replace this message's entry when both hold the same key.
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  /**
   * Each condition mirrors protoMarshalImpl; if one check changes without the other, protoSize no
   * longer matches the encoded bytes.
   */
  public fun CheckoutItemsContent.protoSizeImpl(): Int {
    var protoSize = 0
    if (items.isNotEmpty()) {
      var messagesSize = 0
      for (item in items) {
        messagesSize += Sizer.messageSize(item)
      }
      // Every item repeats its tag. With three items, the tag size for field 1 is counted three
      // times, plus the message size of each item.
      protoSize += Sizer.tagSize(1) * items.size + messagesSize
    }
    if (addressMode != DEFAULT_ADDRESS_MODE) {
      protoSize += Sizer.tagSize(2) + Sizer.enumSize(addressMode)
    }
    if (deliverAddress != DEFAULT_DELIVER_ADDRESS) {
      protoSize += Sizer.tagSize(3) + Sizer.messageSize(deliverAddress)
    }
    if (appliedBalance != DEFAULT_APPLIED_BALANCE) {
      protoSize += Sizer.tagSize(4) + Sizer.int32Size(appliedBalance)
    }
    // Unknown fields are summed from each entry's own size(), whether or not the map is empty.
    var unknownSize = 0
    for (entry in unknownFields.entries) {
      unknownSize += entry.value.size()
    }
    return protoSize + unknownSize
  }

  /**
   * A mutable staging area whose public properties or fluent setters are filled in before build;
   * each fluent setter returns the builder for chaining.
   */
  public class Builder() {
    public var items: List<RequestItem> = DEFAULT_ITEMS

    public var addressMode: SalesTaxRequest.AddressMode = DEFAULT_ADDRESS_MODE

    /**
     * Unlike the message's own initial value, the builder defaults to the shared
     * DEFAULT_DELIVER_ADDRESS instance.
     */
    public var deliverAddress: DeliverAddress = DEFAULT_DELIVER_ADDRESS

    public var appliedBalance: Int = DEFAULT_APPLIED_BALANCE

    public var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Passing null resets the list to DEFAULT_ITEMS. A non-null list is stored by reference, not
     * copied.
     */
    public fun items(items: List<RequestItem>?): Builder {
      this.items = items ?: DEFAULT_ITEMS
      return this
    }

    public fun addressMode(addressMode: SalesTaxRequest.AddressMode?): Builder {
      this.addressMode = addressMode ?: DEFAULT_ADDRESS_MODE
      return this
    }

    public fun deliverAddress(deliverAddress: DeliverAddress?): Builder {
      this.deliverAddress = deliverAddress ?: DEFAULT_DELIVER_ADDRESS
      return this
    }

    public fun appliedBalance(appliedBalance: Int?): Builder {
      this.appliedBalance = appliedBalance ?: DEFAULT_APPLIED_BALANCE
      return this
    }

    /**
     * Unlike the other setters, this one takes a non-null map and has no default fallback.
     */
    public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }

    /**
     * Each call creates a new message from the builder's current values, so the builder can be
     * reused afterwards.
     */
    public fun build(): CheckoutItemsContent {
      val message = CheckoutItemsContent()
      message.items = items
      message.addressMode = addressMode
      message.deliverAddress = deliverAddress
      message.appliedBalance = appliedBalance
      message.unknownFields = unknownFields
      return message
    }
  }

  /**
   * A single checkout entry with an id, a checksum, a shipping class, an optional coupon and a
   * no-coupon flag. It uses the same builder, merge and default-skipping rules as the outer
   * message.
   */
  public class RequestItem() : Message<RequestItem>, Serializable {
    public var id: String = DEFAULT_ID
      private set

    public var checksum: String = DEFAULT_CHECKSUM
      private set

    public var shippingClassId: Int = DEFAULT_SHIPPING_CLASS_ID
      private set

    public var appliedCoupon: Coupon = Coupon()
      private set

    public var noCouponApplied: Boolean = DEFAULT_NO_COUPON_APPLIED
      private set

    public var unknownFields: Map<Int, UnknownField> = emptyMap()
      private set

    public override fun protoMarshal(marshaller: Marshaller): Unit {
      protoMarshalImpl(marshaller)
    }

    public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RequestItem =
        Companion.protoUnmarshal(protoUnmarshal)

    public override val protoSize: Int
      get() = protoSizeImpl()

    public fun encode(): ByteArray = protoMarshal()

    public fun copy(block: Builder.() -> Unit): RequestItem {
      val builder = newBuilder()
      builder.apply(block)
      return builder.build()
    }

    public override operator fun plus(other: RequestItem?): RequestItem = protoMergeImpl(other)

    public override fun equals(other: Any?): Boolean {
      return other is RequestItem &&
          id == other.id &&
          checksum == other.checksum &&
          shippingClassId == other.shippingClassId &&
          appliedCoupon == other.appliedCoupon &&
          noCouponApplied == other.noCouponApplied &&
          unknownFields == other.unknownFields
    }

    public override fun hashCode(): Int {
      var result = id.hashCode()
      result = result * 31 + checksum.hashCode()
      result = result * 31 + shippingClassId.hashCode()
      result = result * 31 + appliedCoupon.hashCode()
      result = result * 31 + noCouponApplied.hashCode()
      result = result * 31 + unknownFields.hashCode()
      return result
    }

    public fun newBuilder(): Builder {
      val builder = Builder()
      builder.id = id
      builder.checksum = checksum
      builder.shippingClassId = shippingClassId
      builder.appliedCoupon = appliedCoupon
      builder.noCouponApplied = noCouponApplied
      builder.unknownFields = unknownFields
      return builder
    }

    /**
     * The tags are 10 and 18 for the length-delimited strings in fields 1 and 2, 24 for the varint
     * in field 3, 34 for the coupon message in field 4, and 40 for the bool in field 5.
     */
    public fun RequestItem.protoMarshalImpl(protoMarshal: Marshaller): Unit {
      if (id != DEFAULT_ID) {
        protoMarshal.writeTag(10).writeString(id)
      }
      if (checksum != DEFAULT_CHECKSUM) {
        protoMarshal.writeTag(18).writeString(checksum)
      }
      if (shippingClassId != DEFAULT_SHIPPING_CLASS_ID) {
        protoMarshal.writeTag(24).writeInt32(shippingClassId)
      }
      if (appliedCoupon != DEFAULT_APPLIED_COUPON) {
        protoMarshal.writeTag(34).writeMessage(appliedCoupon)
      }
      // Since the default is false, the flag appears in the output only when it is true.
      if (noCouponApplied != DEFAULT_NO_COUPON_APPLIED) {
        protoMarshal.writeTag(40).writeBool(noCouponApplied)
      }
      if (unknownFields.isNotEmpty()) {
        protoMarshal.writeUnknownFields(unknownFields)
      }
    }

    // Nested messages are merged; scalar fields come from other.
    public fun RequestItem.protoMergeImpl(other: RequestItem?): RequestItem = other?.copy {
      // The coupons are merged with this item's coupon as the receiver. id, checksum,
      // shippingClassId and noCouponApplied stay as other's values, because the copy starts from
      // other.
      appliedCoupon = this@protoMergeImpl.appliedCoupon?.plus(other.appliedCoupon) ?: appliedCoupon
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * The field checks must match RequestItem.protoMarshalImpl one for one, for the same reason as
     * in the outer size method.
     */
    public fun RequestItem.protoSizeImpl(): Int {
      var protoSize = 0
      if (id != DEFAULT_ID) {
        protoSize += Sizer.tagSize(1) + Sizer.stringSize(id)
      }
      if (checksum != DEFAULT_CHECKSUM) {
        protoSize += Sizer.tagSize(2) + Sizer.stringSize(checksum)
      }
      if (shippingClassId != DEFAULT_SHIPPING_CLASS_ID) {
        protoSize += Sizer.tagSize(3) + Sizer.int32Size(shippingClassId)
      }
      if (appliedCoupon != DEFAULT_APPLIED_COUPON) {
        protoSize += Sizer.tagSize(4) + Sizer.messageSize(appliedCoupon)
      }
      if (noCouponApplied != DEFAULT_NO_COUPON_APPLIED) {
        protoSize += Sizer.tagSize(5) + Sizer.boolSize(noCouponApplied)
      }
      var unknownSize = 0
      for (entry in unknownFields.entries) {
        unknownSize += entry.value.size()
      }
      return protoSize + unknownSize
    }

    /**
     * Works like the outer Builder: null arguments to the fluent setters fall back to the
     * companion defaults.
     */
    public class Builder() {
      public var id: String = DEFAULT_ID

      public var checksum: String = DEFAULT_CHECKSUM

      public var shippingClassId: Int = DEFAULT_SHIPPING_CLASS_ID

      public var appliedCoupon: Coupon = DEFAULT_APPLIED_COUPON

      public var noCouponApplied: Boolean = DEFAULT_NO_COUPON_APPLIED

      public var unknownFields: Map<Int, UnknownField> = emptyMap()

      public fun id(id: String?): Builder {
        this.id = id ?: DEFAULT_ID
        return this
      }

      public fun checksum(checksum: String?): Builder {
        this.checksum = checksum ?: DEFAULT_CHECKSUM
        return this
      }

      public fun shippingClassId(shippingClassId: Int?): Builder {
        this.shippingClassId = shippingClassId ?: DEFAULT_SHIPPING_CLASS_ID
        return this
      }

      public fun appliedCoupon(appliedCoupon: Coupon?): Builder {
        this.appliedCoupon = appliedCoupon ?: DEFAULT_APPLIED_COUPON
        return this
      }

      public fun noCouponApplied(noCouponApplied: Boolean?): Builder {
        this.noCouponApplied = noCouponApplied ?: DEFAULT_NO_COUPON_APPLIED
        return this
      }

      public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
        this.unknownFields = unknownFields
        return this
      }

      public fun build(): RequestItem {
        val message = RequestItem()
        message.id = id
        message.checksum = checksum
        message.shippingClassId = shippingClassId
        message.appliedCoupon = appliedCoupon
        message.noCouponApplied = noCouponApplied
        message.unknownFields = unknownFields
        return message
      }
    }

    public companion object : Message.Companion<RequestItem> {
      @JvmField
      public val DEFAULT_ID: String = ""

      @JvmField
      public val DEFAULT_CHECKSUM: String = ""

      @JvmField
      public val DEFAULT_SHIPPING_CLASS_ID: Int = 0

      @JvmField
      public val DEFAULT_APPLIED_COUPON: Coupon = Coupon()

      @JvmField
      public val DEFAULT_NO_COUPON_APPLIED: Boolean = false

      /**
       * A scalar that appears more than once keeps its last value, because each matching branch
       * simply overwrites the local variable.
       */
      public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): RequestItem {
        var id = DEFAULT_ID
        var checksum = DEFAULT_CHECKSUM
        var shippingClassId = DEFAULT_SHIPPING_CLASS_ID
        var appliedCoupon = Coupon()
        var noCouponApplied = DEFAULT_NO_COUPON_APPLIED
        // Tags are (field number << 3) | wire type; 0 marks the end of the input.
        while (true) when (protoUnmarshal.readTag()) {
          0 -> return Builder()
              .id(id)
              .checksum(checksum)
              .shippingClassId(shippingClassId)
              .appliedCoupon(appliedCoupon)
              .noCouponApplied(noCouponApplied)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          10 -> id = protoUnmarshal.readString()
          18 -> checksum = protoUnmarshal.readString()
          24 -> shippingClassId = protoUnmarshal.readInt32()
          // A second coupon record replaces the first one instead of merging with it.
          34 -> appliedCoupon = protoUnmarshal.readMessage(Coupon)
          40 -> noCouponApplied = protoUnmarshal.readBool()
          else -> protoUnmarshal.unknownField()
        }
      }

      /**
       * Delegates to the ByteArray overload of protoUnmarshal supplied by Message.Companion.
       */
      @JvmStatic
      public fun decode(arr: ByteArray): RequestItem = protoUnmarshal(arr)

      /**
       * The block runs against a builder seeded from an all-default RequestItem.
       */
      public fun with(block: Builder.() -> Unit): RequestItem = RequestItem().copy(block)
    }
  }

  public companion object : Message.Companion<CheckoutItemsContent> {
    @JvmField
    public val DEFAULT_ITEMS: List<RequestItem> = emptyList()

    /**
     * The default is the enum entry for wire value 0, the same value protoMarshalImpl leaves out.
     */
    @JvmField
    public val DEFAULT_ADDRESS_MODE: SalesTaxRequest.AddressMode =
        SalesTaxRequest.AddressMode.fromValue(0)

    @JvmField
    public val DEFAULT_DELIVER_ADDRESS: DeliverAddress = DeliverAddress()

    @JvmField
    public val DEFAULT_APPLIED_BALANCE: Int = 0

    /**
     * Starts every field at its default, so a field missing from the input, such as an omitted
     * balance, comes back as 0.
     */
    public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutItemsContent {
      var items = DEFAULT_ITEMS
      var addressMode = DEFAULT_ADDRESS_MODE
      var deliverAddress = DeliverAddress()
      var appliedBalance = DEFAULT_APPLIED_BALANCE
      // Tags are (field number << 3) | wire type; 0 marks the end of the input.
      while (true) when (protoUnmarshal.readTag()) {
        0 -> return Builder()
            .items(items)
            .addressMode(addressMode)
            .deliverAddress(deliverAddress)
            .appliedBalance(appliedBalance)
            .unknownFields(protoUnmarshal.unknownFields())
            .build()
        // Each tag-10 record passes the list read so far to readRepeatedMessage, together with the
        // RequestItem companion that decodes the entry.
        10 -> items = protoUnmarshal.readRepeatedMessage(items, RequestItem, true)
        // The AddressMode companion is passed so readEnum can turn the wire value into an enum
        // entry.
        16 -> addressMode = protoUnmarshal.readEnum(SalesTaxRequest.AddressMode)
        26 -> deliverAddress = protoUnmarshal.readMessage(DeliverAddress)
        32 -> appliedBalance = protoUnmarshal.readInt32()
        else -> protoUnmarshal.unknownField()
      }
    }

    @JvmStatic
    public fun decode(arr: ByteArray): CheckoutItemsContent = protoUnmarshal(arr)

    /**
     * Builds from an all-default message, so only the properties the block sets differ from their
     * defaults.
     */
    public fun with(block: Builder.() -> Unit): CheckoutItemsContent = CheckoutItemsContent().copy(block)
  }
}
