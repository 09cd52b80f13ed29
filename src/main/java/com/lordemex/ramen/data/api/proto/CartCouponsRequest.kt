/*
 * Holds a protobuf message made of a list of cart items, each with an item id string and a seller
 * id int, and converts it to and from wire bytes through the panpanini Marshaller, Unmarshaller
 * and Sizer. Both classes expose only private setters, so every instance comes from a Builder,
 * reached through newBuilder, copy, with, plus or decoding. Encoding skips fields equal to their
 * defaults and then appends any unknown fields kept from decoding, and protoSizeImpl tests the
 * same conditions as protoMarshalImpl. The request writes each CartItem as a nested message under
 * field 1.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class CartCouponsRequest : Message<CartCouponsRequest>, Serializable {

  /**
   * Only Builder.build assigns this list, so an instance cannot change after it is built.
   */
  var cartItems: List<CartCouponsRequest.CartItem> = emptyList()
    private set

  /**
   * Fields that decoding did not recognise are stored here, and encoding writes them back out.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  class CartItem : Message<CartCouponsRequest.CartItem>, Serializable {

    var itemId: String = ""
      private set

    var sellerId: Int = 0
      private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
      private set

    fun newBuilder() = Builder()
      .itemId(itemId)
      .sellerId(sellerId)
      .unknownFields(unknownFields)

    /**
     * The builder starts with the current values, so the block only has to set what changes.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun encode() = protoMarshal()

    override fun equals(other: Any?): Boolean {
      if (other !is CartCouponsRequest.CartItem) return false
      // Unknown fields are compared too, so two items with the same ids but different retained
      // unknown data are not equal.
      return (itemId == other.itemId && sellerId == other.sellerId && unknownFields == other.unknownFields)
    }

    override fun hashCode() =
        (itemId.hashCode() * 31 + sellerId.hashCode()) * 31 + unknownFields.hashCode()

    override val protoSize: Int
      get() = protoSizeImpl()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller) =
        Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(item: CartCouponsRequest.CartItem?) = protoMergeImpl(item)

    fun CartCouponsRequest.CartItem.protoMarshalImpl(protoMarshal: Marshaller) {
      // Tag 10 is field 1 shifted left three bits with wire type 2 (length-delimited): (1 << 3) |
      // 2 = 10. Tag 16 is (2 << 3) | 0, a varint. An item with id "" and seller 0 writes no bytes
      // apart from its unknown fields.
      if (itemId != DEFAULT_ITEM_ID) {
        protoMarshal.writeTag(10).writeString(itemId)
      }
      if (sellerId != DEFAULT_SELLER_ID) {
        protoMarshal.writeTag(16).writeInt32(sellerId)
      }
      if (unknownFields.isNotEmpty()) {
        protoMarshal.writeUnknownFields(unknownFields)
      }
    }

    /**
     * A null argument returns the receiver. Otherwise the argument's id and seller replace the
     * receiver's values, and the unknown-field maps are joined, with the argument's entry winning
     * when both have the same key.
     */
    fun CartCouponsRequest.CartItem.protoMergeImpl(item: CartCouponsRequest.CartItem?): CartCouponsRequest.CartItem =
        item?.copy {
          unknownFields = this@protoMergeImpl.unknownFields + item.unknownFields
        } ?: this

    fun CartCouponsRequest.CartItem.protoSizeImpl(): Int {
      var protoSize = 0
      if (itemId != DEFAULT_ITEM_ID) {
        // The tag is sized here by field number 1, while protoMarshalImpl writes it as the
        // combined value 10.
        protoSize += Sizer.tagSize(1) + Sizer.stringSize(itemId)
      }
      if (sellerId != DEFAULT_SELLER_ID) {
        protoSize += Sizer.tagSize(2) + Sizer.int32Size(sellerId)
      }
      // An empty map sums to 0, so no guard is needed here.
      protoSize += unknownFields.entries.sumOf { it.value.size() }
      return protoSize
    }

    class Builder {
      var itemId: String = DEFAULT_ITEM_ID
      var sellerId: Int = DEFAULT_SELLER_ID
      var unknownFields: Map<Int, UnknownField> = mapOf()

      /**
       * A null argument falls back to the default, so the builder never holds null.
       */
      fun itemId(itemId: String?) = apply { this.itemId = itemId ?: DEFAULT_ITEM_ID }
      fun sellerId(sellerId: Int?) = apply { this.sellerId = sellerId ?: DEFAULT_SELLER_ID }

      fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
        this.unknownFields = unknownFields
      }

      fun build(): CartCouponsRequest.CartItem {
        val item = CartCouponsRequest.CartItem()
        item.itemId = itemId
        item.sellerId = sellerId
        item.unknownFields = unknownFields
        return item
      }
    }

    companion object : Message.Companion<CartCouponsRequest.CartItem> {

      const val DEFAULT_ITEM_ID: String = ""
      const val DEFAULT_SELLER_ID: Int = 0

      @JvmStatic
      fun decode(arr: ByteArray) = protoUnmarshal(arr)

      /**
       * Starts from a blank item, so any field the block does not set keeps its default.
       */
      fun with(block: CartCouponsRequest.CartItem.Builder.() -> Unit) = CartCouponsRequest.CartItem().copy(block)

      override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CartCouponsRequest.CartItem {
        var itemId = DEFAULT_ITEM_ID
        var sellerId = DEFAULT_SELLER_ID
        // Reads tags until readTag returns 0. If a field appears more than once, the last value
        // read replaces the earlier ones. Unrecognised tags go to unknownField, and
        // unknownFields() returns them when the message ends.
        while (true) {
          // Tag 10 is field 1 (item id), tag 16 is field 2 (seller id); 0 ends the message
          when (protoUnmarshal.readTag()) {
            0 -> return Builder()
              .itemId(itemId)
              .sellerId(sellerId)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
            10 -> itemId = protoUnmarshal.readString()
            16 -> sellerId = protoUnmarshal.readInt32()
            else -> protoUnmarshal.unknownField()
          }
        }
      }
    }
  }

  fun newBuilder() = Builder()
    .cartItems(cartItems)
    .unknownFields(unknownFields)

  fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

  fun encode() = protoMarshal()

  override fun equals(other: Any?): kotlin.Boolean {
    if (other !is CartCouponsRequest) return false
    return (cartItems == other.cartItems && unknownFields == other.unknownFields)
  }

  override fun hashCode() =
      cartItems.hashCode() * 31 + unknownFields.hashCode()

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller) = Companion.protoUnmarshal(protoUnmarshal)

  override operator fun plus(request: CartCouponsRequest?) = protoMergeImpl(request)

  fun CartCouponsRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    if (cartItems.isNotEmpty()) {
      // Each item is written under its own tag 10, so three items give three tagged entries.
      for (item in cartItems) {
        protoMarshal.writeTag(10).writeMessage(item)
      }
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  fun CartCouponsRequest.protoMergeImpl(request: CartCouponsRequest?): CartCouponsRequest =
      request?.copy {
        // The lists are concatenated with the receiver's items first: [a] + [b, c] gives [a, b,
        // c].
        cartItems = this@protoMergeImpl.cartItems + request.cartItems
        unknownFields = this@protoMergeImpl.unknownFields + request.unknownFields
      } ?: this

  fun CartCouponsRequest.protoSizeImpl(): Int {
    var protoSize = 0
    if (cartItems.isNotEmpty()) {
      // Adds one tag size per item to the sum of each item's message size. For two items this is 2
      // * tagSize(1) plus both message sizes.
      protoSize += (Sizer.tagSize(1) * cartItems.size) + cartItems.sumOf { Sizer.messageSize(it) }
    }
    protoSize += unknownFields.entries.sumOf { it.value.size() }
    return protoSize
  }

  class Builder {
    var cartItems: List<CartCouponsRequest.CartItem> = DEFAULT_CART_ITEMS
    var unknownFields: Map<Int, UnknownField> = mapOf()

    fun cartItems(cartItems: List<CartCouponsRequest.CartItem>?) = apply {
        this.cartItems = cartItems ?: DEFAULT_CART_ITEMS
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
    }

    fun build(): CartCouponsRequest {
      val request = CartCouponsRequest()
      request.cartItems = cartItems
      request.unknownFields = unknownFields
      return request
    }
  }

  companion object : Message.Companion<CartCouponsRequest> {

    /**
     * A single shared empty list, used as the default by Builder and by decoding.
     */
    @JvmField
    val DEFAULT_CART_ITEMS = emptyList<CartCouponsRequest.CartItem>()

    @JvmStatic
    fun decode(arr: ByteArray) = protoUnmarshal(arr)

    fun with(block: CartCouponsRequest.Builder.() -> Unit) = CartCouponsRequest().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CartCouponsRequest {
      var cartItems = DEFAULT_CART_ITEMS
      while (true) {
        // Tag 10 is the repeated field 1 (cart items); 0 ends the message
        when (protoUnmarshal.readTag()) {
          0 -> return CartCouponsRequest.Builder()
            .cartItems(cartItems)
            .unknownFields(protoUnmarshal.unknownFields())
            .build()
          // The list read so far is passed back in each time, so repeated tag 10 entries add to
          // the result and do not replace it.
          10 -> cartItems = protoUnmarshal.readRepeatedMessage(cartItems, CartCouponsRequest.CartItem.Companion, true)
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }
}
