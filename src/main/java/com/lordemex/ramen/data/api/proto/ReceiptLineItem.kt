/*
 * Holds a receipt line's name, price and image URL as a protobuf message, keeps unrecognised
 * fields alongside them, and converts to and from bytes through the panpanini Marshaller and
 * Unmarshaller. Only Builder sets values, through copy, with or newBuilder, and its setters turn
 * null into the companion defaults. protoMarshalImpl writes only the fields that differ from their
 * defaults, and protoSizeImpl counts the same ones. The companion protoUnmarshal reads tags until
 * it gets 0 and then builds the result. plus keeps other's scalar fields and joins the two
 * unknown-field maps.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ReceiptLineItem : Message<ReceiptLineItem>, Serializable {
  var name: String = DEFAULT_NAME
    private set
  var price: Int = DEFAULT_PRICE
    private set
  var imageUrl: String = DEFAULT_IMAGE_URL
    private set
  /**
   * These are fields read under tags this class does not handle; they are written back on encode
   * and compared in equals.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * It starts a Builder from this instance's values, lets block change some of them and returns a
   * new item, leaving this one unchanged.
   */
  fun copy(block: Builder.() -> Unit): ReceiptLineItem {
      val builder = newBuilder()
      builder.block()
      return builder.build()
  }

  fun encode(): ByteArray = protoMarshal()

  override operator fun plus(other: ReceiptLineItem?): ReceiptLineItem = protoMergeImpl(other)

  override fun equals(other: Any?): Boolean {
    if (other is ReceiptLineItem) {
      return this.name == other.name &&
          this.price == other.price &&
          this.imageUrl == other.imageUrl &&
          this.unknownFields == other.unknownFields
    }
    return false
  }

  /**
   * It folds the four fields that equals compares, using the multiplier 31, so equal items give
   * equal hashes.
   */
  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + price.hashCode()
    result = 31 * result + imageUrl.hashCode()
    result = 31 * result + unknownFields.hashCode()
    return result
  }

  fun newBuilder(): Builder {
    return Builder().
        name(this.name).
        price(this.price).
        imageUrl(this.imageUrl).
        unknownFields(this.unknownFields)
  }

  class Builder {
    var name: String = DEFAULT_NAME
    var price: Int = DEFAULT_PRICE
    var imageUrl: String = DEFAULT_IMAGE_URL
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun name(name: String?) = apply {
      this.name = name ?: DEFAULT_NAME
    }
    /**
     * Null resets price to its default instead of keeping the earlier value.
     */
    fun price(price: Int?) = apply {
      this.price = price ?: DEFAULT_PRICE
    }

    fun imageUrl(imageUrl: String?) = apply {
      this.imageUrl = imageUrl ?: DEFAULT_IMAGE_URL
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
    }

    fun build(): ReceiptLineItem {
      val item = ReceiptLineItem()
      item.name = this.name
      item.price = this.price
      item.imageUrl = this.imageUrl
      item.unknownFields = this.unknownFields
      return item
    }
  }

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ReceiptLineItem = Companion.protoUnmarshal(protoUnmarshal)

  fun ReceiptLineItem.protoMarshalImpl(protoMarshal: Marshaller) {
    // Tag 10 is field 1 with wire type 2 (length-delimited), so 1*8+2 = 10. A name equal to the
    // default is skipped.
    if (name != DEFAULT_NAME) {
      protoMarshal.writeTag(10).writeString(name)
    }
    if (price != DEFAULT_PRICE) {
      // Tag 16 is field 2 with wire type 0 (varint), so 2*8+0 = 16. A price of 0 matches the
      // default and is left out, and the decoder restores 0 when the tag is absent.
      protoMarshal.writeTag(16).writeInt32(price)
    }
    if (imageUrl != DEFAULT_IMAGE_URL) {
      // Tag 26 is field 3 with wire type 2, so 3*8+2 = 26.
      protoMarshal.writeTag(26).writeString(imageUrl)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Builds on a copy of [other]; returns this when other is null.
  fun ReceiptLineItem.protoMergeImpl(other: ReceiptLineItem?): ReceiptLineItem = other?.copy {
    // Only unknownFields is set here, so name, price and imageUrl come from other alone, even
    // where other holds the defaults. For example, merging an item of price 5 with an other of
    // price 0 gives price 0. Where both maps share a key, other's unknown field wins.
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  fun ReceiptLineItem.protoSizeImpl(): Int {
    var protoSize = 0
    if (name != DEFAULT_NAME) {
      protoSize += Sizer.tagSize(1) + Sizer.stringSize(name)
    }
    if (price != DEFAULT_PRICE) {
      // tagSize gets the field number 2, matching the tag 16 that protoMarshalImpl writes for
      // price.
      protoSize += Sizer.tagSize(2) + Sizer.int32Size(price)
    }
    if (imageUrl != DEFAULT_IMAGE_URL) {
      protoSize += Sizer.tagSize(3) + Sizer.stringSize(imageUrl)
    }
    // Each unknown field adds its own size(), and no extra tag size is counted here.
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  companion object : Message.Companion<ReceiptLineItem> {
    @JvmField
    val DEFAULT_NAME: String = ""
    @JvmField
    val DEFAULT_PRICE: Int = 0
    @JvmField
    val DEFAULT_IMAGE_URL: String = ""

    @JvmStatic
    fun decode(arr: ByteArray): ReceiptLineItem = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ReceiptLineItem {
      // The locals start at the defaults, so a field whose tag never appears decodes to its
      // default.
      var name = DEFAULT_NAME
      var price = DEFAULT_PRICE
      var imageUrl = DEFAULT_IMAGE_URL
      // Tag 10 is field 1 (name), tag 16 is field 2 (price), tag 26 is field 3 (imageUrl)
      while (true) {
        when (protoUnmarshal.readTag()) {
          // A tag of 0 stops reading, and the message is built only then, with the unknown fields
          // the unmarshaller collected.
          0 -> return Builder().name(name).price(price).imageUrl(imageUrl).unknownFields(protoUnmarshal.unknownFields()).build()
          10 -> name = protoUnmarshal.readString()
          // A repeated tag overwrites the earlier value, so the last one read wins.
          16 -> price = protoUnmarshal.readInt32()
          26 -> imageUrl = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    /**
     * It applies block to a fresh default item, so any field that block does not set keeps its
     * default.
     */
    fun with(block: Builder.() -> Unit) = ReceiptLineItem().copy(block)
  }
}
