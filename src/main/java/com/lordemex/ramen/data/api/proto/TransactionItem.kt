/*
 * Holds one transaction record (id, name, seller and buyer ids, a category number and a price) and
 * converts it to and from protobuf wire bytes. Every property has a private setter, so code
 * outside the class sets values through Builder, which is reached from with, copy, newBuilder or
 * the decoder. Decoding reads tags until tag 0 and hands the values it collected to Builder.
 * Encoding and sizing each skip any field equal to its DEFAULT_ constant, so protoSize and
 * protoMarshal must keep identical field checks to agree. Fields the decoder does not handle are
 * kept in unknownFields and written back on encode.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class TransactionItem : Message<TransactionItem>, Serializable {
  var id: String = ""
    private set

  var name: String = ""
    private set

  var sellerId: String = ""
    private set

  var buyerId: String = ""
    private set

  var categoryId: Int = 0
    private set

  var price: Int = 0
    private set

  /**
   * Holds whatever the decoder read under tags it does not handle, so encode can write those
   * fields back out.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * The DEFAULT_ values double as "not set" markers: encode and size skip a field equal to its
   * default, and decode leaves an absent field at its default.
   */
  companion object : Message.Companion<TransactionItem> {
    @JvmField
    var DEFAULT_ID = ""

    @JvmField
    var DEFAULT_NAME = ""

    @JvmField
    var DEFAULT_SELLER_ID = ""

    @JvmField
    var DEFAULT_BUYER_ID = ""

    @JvmField
    val DEFAULT_CATEGORY_ID = 0

    @JvmField
    val DEFAULT_PRICE = 0

    @JvmStatic
    fun decode(arr: ByteArray): TransactionItem = protoUnmarshal(arr)

    /**
     * Starts from a fresh item, so any field the block does not set stays at its default.
     */
    fun with(block: Builder.() -> Unit): TransactionItem = TransactionItem().copy(block)

    /**
     * Each tag is (field number << 3) | wire type: 10 is field 1 with type 2 (length-delimited
     * string), and 40 is field 5 with type 0 (varint). Locals start at defaults, so a field
     * missing from the bytes decodes as its default, and a field that appears twice keeps its last
     * value.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): TransactionItem {
      var id: String = ""
      var name: String = ""
      var sellerId: String = ""
      var buyerId: String = ""
      var categoryId: Int = 0
      var price: Int = 0
      loop@ while (true) {
        when (protoUnmarshal.readTag()) {
          // Tag 0 is treated as the end of input and stops the loop.
          0 -> {
            break@loop
          }
          10 -> {
            id = protoUnmarshal.readString()
          }
          18 -> {
            name = protoUnmarshal.readString()
          }
          26 -> {
            sellerId = protoUnmarshal.readString()
          }
          34 -> {
            buyerId = protoUnmarshal.readString()
          }
          40 -> {
            categoryId = protoUnmarshal.readInt32()
          }
          48 -> {
            price = protoUnmarshal.readInt32()
          }
          else -> {
            // Any other tag is handed to unknownField, and the results are attached below through
            // unknownFields().
            protoUnmarshal.unknownField()
          }
        }
      }
      return Builder()
        .id(id)
        .name(name)
        .sellerId(sellerId)
        .buyerId(buyerId)
        .categoryId(categoryId)
        .price(price)
        .unknownFields(protoUnmarshal.unknownFields())
        .build()
    }
  }

  infix operator override fun plus(item: TransactionItem?): TransactionItem = protoMergeImpl(item)

  // Takes the other message with this message's unknown fields joined to the other's
  fun TransactionItem.protoMergeImpl(item: TransactionItem?): TransactionItem =
      item?.copy {
        // Kotlin's Map plus lets the right operand win on a shared key, so item's entry replaces
        // this item's entry for the same key.
        unknownFields = this@protoMergeImpl.unknownFields + item.unknownFields
      } ?: this

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): TransactionItem =
      Companion.protoUnmarshal(protoUnmarshal)

  /**
   * Starts from a builder loaded with this item's values, so the block changes only what it sets
   * and this item itself is left as it was.
   */
  fun copy(block: Builder.() -> Unit): TransactionItem {
    val builder = newBuilder()
    builder.block()
    return builder.build()
  }

  fun newBuilder(): Builder = Builder()
    .id(id)
    .name(name)
    .sellerId(sellerId)
    .buyerId(buyerId)
    .categoryId(categoryId)
    .price(price)
    .unknownFields(unknownFields)

  fun encode(): ByteArray = protoMarshal()

  class Builder {
    var id: String = DEFAULT_ID

    var name: String = DEFAULT_NAME

    var sellerId: String = DEFAULT_SELLER_ID

    var buyerId: String = DEFAULT_BUYER_ID

    var categoryId: Int = DEFAULT_CATEGORY_ID

    var price: Int = DEFAULT_PRICE

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    // Each setter maps null to the field's default and returns the builder for chaining.
    fun id(id: String?) = apply {
      this.id = id ?: DEFAULT_ID
    }

    fun name(name: String?) = apply {
      this.name = name ?: DEFAULT_NAME
    }

    fun sellerId(sellerId: String?) = apply {
      this.sellerId = sellerId ?: DEFAULT_SELLER_ID
    }

    fun buyerId(buyerId: String?) = apply {
      this.buyerId = buyerId ?: DEFAULT_BUYER_ID
    }

    fun categoryId(categoryId: Int?) = apply {
      this.categoryId = categoryId ?: DEFAULT_CATEGORY_ID
    }

    fun price(price: Int?) = apply {
      this.price = price ?: DEFAULT_PRICE
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
    }

    // The nested class can use the item's private setters. Each call creates a new item.
    fun build(): TransactionItem {
      val item = TransactionItem()
      item.id = id
      item.name = name
      item.sellerId = sellerId
      item.buyerId = buyerId
      item.categoryId = categoryId
      item.price = price
      item.unknownFields = unknownFields
      return item
    }
  }

  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Must test the same conditions as protoMarshalImpl, or the declared size and the written bytes
   * differ. Sizer.tagSize takes the field number (1), while writeTag takes the full tag (10).
   */
  fun TransactionItem.protoSizeImpl(): Int {
    var size = 0
    if (id != DEFAULT_ID) {
      size += Sizer.tagSize(1)
      size += Sizer.stringSize(id)
    }
    if (name != DEFAULT_NAME) {
      size += Sizer.tagSize(2)
      size += Sizer.stringSize(name)
    }
    if (sellerId != DEFAULT_SELLER_ID) {
      size += Sizer.tagSize(3)
      size += Sizer.stringSize(sellerId)
    }
    if (buyerId != DEFAULT_BUYER_ID) {
      size += Sizer.tagSize(4)
      size += Sizer.stringSize(buyerId)
    }
    if (categoryId != DEFAULT_CATEGORY_ID) {
      size += Sizer.tagSize(5)
      size += Sizer.int32Size(categoryId)
    }
    if (price != DEFAULT_PRICE) {
      size += Sizer.tagSize(6)
      size += Sizer.int32Size(price)
    }
    unknownFields.forEach { (_, value) -> size += value.size() }
    return size
  }

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  /**
   * Writes known fields in field-number order 1 to 6 and puts unknown fields last.
   */
  fun TransactionItem.protoMarshalImpl(protoMarshal: Marshaller) {
    if (id != DEFAULT_ID) {
      protoMarshal.writeTag(10).writeString(id)
    }
    if (name != DEFAULT_NAME) {
      protoMarshal.writeTag(18).writeString(name)
    }
    if (sellerId != DEFAULT_SELLER_ID) {
      protoMarshal.writeTag(26).writeString(sellerId)
    }
    if (buyerId != DEFAULT_BUYER_ID) {
      protoMarshal.writeTag(34).writeString(buyerId)
    }
    if (categoryId != DEFAULT_CATEGORY_ID) {
      protoMarshal.writeTag(40).writeInt32(categoryId)
    }
    if (price != DEFAULT_PRICE) {
      protoMarshal.writeTag(48).writeInt32(price)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (other !is TransactionItem) return false
    if (id != other.id) return false
    if (name != other.name) return false
    if (sellerId != other.sellerId) return false
    if (buyerId != other.buyerId) return false
    if (categoryId != other.categoryId) return false
    if (price != other.price) return false
    // Unknown fields count toward equality, so two items with the same six values but different
    // unknown fields are not equal.
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Folds in the same seven values that equals compares, so equal items get equal hashes.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + sellerId.hashCode()
    result = 31 * result + buyerId.hashCode()
    result = 31 * result + categoryId.hashCode()
    result = 31 * result + price.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }
}
