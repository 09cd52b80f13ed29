/*
 * Represents a protobuf message with five fields: a transaction item, item detail, shipping class
 * id, coupon and sales tax, plus any unknown fields read from the wire. Outside code cannot change
 * an instance, because every value arrives through the nested Builder, whether from with, copy,
 * newBuilder or protoUnmarshal. protoUnmarshal reads tags until it gets 0. Encoding and size both
 * skip any field equal to its shared default, so protoMarshalImpl and protoSizeImpl must stay in
 * step. The unknown-field map is carried through decode, copy and merge.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class CartItemTransactionContent : Message<CartItemTransactionContent>, Serializable {
  var shippingClassId: Int = 0
    private set

  var item: TransactionItem = TransactionItem()
    private set

  var itemDetail: ItemDetail = ItemDetail()
    private set

  var coupon: Coupon = Coupon()
    private set

  var salesTax: SalesTax = SalesTax()
    private set

  /**
   * Keyed by field number, filled by protoUnmarshal or an explicit builder call, and written back
   * on encode only when non-empty.
   */
  var unknownFields: Map<Int, UnknownField> = mapOf()
    private set

  companion object : Message.Companion<CartItemTransactionContent> {
    /**
     * Each default is one shared instance; marshal and size compare against it with equals, so a
     * field holding an equal value is left out of the output.
     */
    @JvmField
    val DEFAULT_SHIPPING_CLASS_ID: Int = 0

    @JvmField
    val DEFAULT_ITEM: TransactionItem = TransactionItem()

    @JvmField
    val DEFAULT_ITEM_DETAIL: ItemDetail = ItemDetail()

    @JvmField
    val DEFAULT_COUPON: Coupon = Coupon()

    @JvmField
    val DEFAULT_SALES_TAX: SalesTax = SalesTax()

    fun with(block: Builder.() -> Unit): CartItemTransactionContent = CartItemTransactionContent().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CartItemTransactionContent {
      // Locals start at the defaults, so a field absent from the input decodes to the same value a
      // fresh Builder holds.
      var item = TransactionItem()
      var itemDetail = ItemDetail()
      var coupon = Coupon()
      var salesTax = SalesTax()
      var shippingClassId = 0
      while (true) {
        // A tag is the field number shifted left by three plus the wire type: 10 is field 1
        // length-delimited (1<<3|2), and 24 is field 3 varint (3<<3|0). A zero tag ends the loop
        // and builds the result. If a tag appears twice, the later read replaces the earlier
        // value.
        when (protoUnmarshal.readTag()) {
          0 -> return Builder()
              .item(item)
              .itemDetail(itemDetail)
              .shippingClassId(shippingClassId)
              .coupon(coupon)
              .salesTax(salesTax)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          10 -> item = protoUnmarshal.readMessage(TransactionItem)
          18 -> itemDetail = protoUnmarshal.readMessage(ItemDetail)
          24 -> shippingClassId = protoUnmarshal.readInt32()
          34 -> coupon = protoUnmarshal.readMessage(Coupon)
          42 -> salesTax = protoUnmarshal.readMessage(SalesTax)
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    @JvmStatic
    fun decode(arr: ByteArray): CartItemTransactionContent = protoUnmarshal(arr)
  }

  /**
   * The builder starts with every current value, so the block changes only the properties it
   * assigns and the receiver stays untouched.
   */
  fun copy(block: Builder.() -> Unit): CartItemTransactionContent = newBuilder().apply(block).build()

  fun newBuilder(): Builder = Builder()
      .item(item)
      .itemDetail(itemDetail)
      .shippingClassId(shippingClassId)
      .coupon(coupon)
      .salesTax(salesTax)
      .unknownFields(unknownFields)

  fun encode(): ByteArray = protoMarshal()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CartItemTransactionContent =
      Companion.protoUnmarshal(protoUnmarshal)

  override val protoSize: Int
    get() = protoSizeImpl()

  override infix operator fun plus(other: CartItemTransactionContent?): CartItemTransactionContent = protoMergeImpl(other)

  override fun equals(other: Any?): Boolean = other is CartItemTransactionContent &&
      item == other.item &&
      itemDetail == other.itemDetail &&
      shippingClassId == other.shippingClassId &&
      coupon == other.coupon &&
      salesTax == other.salesTax &&
      unknownFields == other.unknownFields

  /**
   * Combines the same six properties that equals compares, using multiplier 31, so equal messages
   * get equal hashes.
   */
  override fun hashCode(): Int {
    var result = item.hashCode()
    result = result * 31 + itemDetail.hashCode()
    result = result * 31 + shippingClassId.hashCode()
    result = result * 31 + coupon.hashCode()
    result = result * 31 + salesTax.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  /**
   * Writes fields in field-number order, 1 to 5, then unknown fields. A message whose fields all
   * equal their defaults writes only its unknown fields.
   */
  fun CartItemTransactionContent.protoMarshalImpl(protoMarshal: Marshaller) {
    if(item != DEFAULT_ITEM) {
      protoMarshal.writeTag(10).writeMessage(item)
    }
    if(itemDetail != DEFAULT_ITEM_DETAIL) {
      protoMarshal.writeTag(18).writeMessage(itemDetail)
    }
    if(shippingClassId != DEFAULT_SHIPPING_CLASS_ID) {
      protoMarshal.writeTag(24).writeInt32(shippingClassId)
    }
    if(coupon != DEFAULT_COUPON) {
      protoMarshal.writeTag(34).writeMessage(coupon)
    }
    if(salesTax != DEFAULT_SALES_TAX) {
      protoMarshal.writeTag(42).writeMessage(salesTax)
    }
    if(unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // The block runs on a builder made from the other message, so its properties are the other's.
  fun CartItemTransactionContent.protoMergeImpl(other: CartItemTransactionContent?): CartItemTransactionContent = other
      ?.copy {
        // Each nested message is merged as receiver plus other. shippingClassId is never assigned
        // in this block, so the result keeps the value from other. A null other skips the block
        // and returns the receiver.
        item = this@protoMergeImpl.item?.plus(other.item) ?: item
        itemDetail = this@protoMergeImpl.itemDetail?.plus(other.itemDetail) ?: itemDetail
        coupon = this@protoMergeImpl.coupon?.plus(other.coupon) ?: coupon
        salesTax = this@protoMergeImpl.salesTax?.plus(other.salesTax) ?: salesTax
        // When both maps hold the same field number, the entry from other wins, because Map plus
        // keeps the right-hand value.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
      } ?: this

  /**
   * Must mirror protoMarshalImpl exactly: each tagSize takes the field number behind the tag
   * written there, for example tagSize(3) for tag 24.
   */
  fun CartItemTransactionContent.protoSizeImpl(): Int {
    var result = 0
    if(item != DEFAULT_ITEM) {
      result += Sizer.tagSize(1) + Sizer.messageSize(item)}
    if(itemDetail != DEFAULT_ITEM_DETAIL) {
      result += Sizer.tagSize(2) + Sizer.messageSize(itemDetail)}
    if(shippingClassId != DEFAULT_SHIPPING_CLASS_ID) {
      result += Sizer.tagSize(3) + Sizer.int32Size(shippingClassId)}
    if(coupon != DEFAULT_COUPON) {
      result += Sizer.tagSize(4) + Sizer.messageSize(coupon)}
    if(salesTax != DEFAULT_SALES_TAX) {
      result += Sizer.tagSize(5) + Sizer.messageSize(salesTax)}
    // Unknown fields are always counted, and an empty map adds 0, matching marshal, which skips
    // them when empty.
    result += unknownFields.entries.fold(0) { acc, (_, field) -> acc + field.size() }
    return result
  }

  class Builder {
    var item: TransactionItem = DEFAULT_ITEM
    var itemDetail: ItemDetail = DEFAULT_ITEM_DETAIL
    var shippingClassId: Int = DEFAULT_SHIPPING_CLASS_ID
    var coupon: Coupon = DEFAULT_COUPON
    var salesTax: SalesTax = DEFAULT_SALES_TAX
    var unknownFields: Map<Int, UnknownField> = mapOf()

    /**
     * Each setter maps null to the field's default, so passing null resets a field to a value that
     * encode omits.
     */
    fun item(item: TransactionItem?): Builder {
      this.item = item ?: DEFAULT_ITEM
      return this
    }

    fun itemDetail(itemDetail: ItemDetail?): Builder {
      this.itemDetail = itemDetail ?: DEFAULT_ITEM_DETAIL
      return this
    }

    fun shippingClassId(shippingClassId: Int?): Builder {
      this.shippingClassId = shippingClassId ?: DEFAULT_SHIPPING_CLASS_ID
      return this
    }

    fun coupon(coupon: Coupon?): Builder {
      this.coupon = coupon ?: DEFAULT_COUPON
      return this
    }

    fun salesTax(salesTax: SalesTax?): Builder {
      this.salesTax = salesTax ?: DEFAULT_SALES_TAX
      return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }

    /**
     * Sets the outer class's private setters, which a nested class may reach. Each call yields a
     * new instance, but the nested objects are shared by reference with the builder.
     */
    fun build(): CartItemTransactionContent = CartItemTransactionContent().also {
      it.item = item
      it.itemDetail = itemDetail
      it.shippingClassId = shippingClassId
      it.coupon = coupon
      it.salesTax = salesTax
      it.unknownFields = unknownFields
    }
  }
}
