/*
 * Holds three strings (title, image URL, price range) plus any unrecognized fields, and converts
 * them to and from protobuf wire bytes through the panpanini Marshaller and Unmarshaller. Outside
 * code cannot set fields directly, so every change goes through Builder by way of copy, newBuilder
 * or the companion's with. Encoding writes a string only when it differs from its default, and
 * protoSizeImpl applies the same test so that the size matches the bytes written. Decoding keeps
 * tags it does not recognize as unknown fields, so they are written back out on re-encode.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeSellerWhatToSellItem : Message<HomeSellerWhatToSellItem>, Serializable {

  var title: String = ""
    private set

  var imageUrl: String = ""
    private set

  var priceRange: String = ""
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun encode(): ByteArray = protoMarshal()

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeSellerWhatToSellItem = Companion.protoUnmarshal(protoUnmarshal)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  fun copy(block: Builder.() -> Unit): HomeSellerWhatToSellItem = newBuilder().apply(block).build()

  /**
   * The result is a copy of item, so all three strings come from item even when item's strings are
   * empty. Unknown fields are combined, and item's entries replace this object's entries on equal
   * keys. A null item returns this object unchanged.
   */
  override operator fun plus(item: HomeSellerWhatToSellItem?): HomeSellerWhatToSellItem = protoMergeImpl(item)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun equals(other: Any?): Boolean = other is HomeSellerWhatToSellItem &&
      title == other.title &&
      imageUrl == other.imageUrl &&
      priceRange == other.priceRange &&
      unknownFields == other.unknownFields

  override fun hashCode(): Int {
    var result = title.hashCode()
    result = result * 31 + imageUrl.hashCode()
    result = result * 31 + priceRange.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  fun newBuilder(): Builder = Builder()
      .title(title)
      .imageUrl(imageUrl)
      .priceRange(priceRange)
      .unknownFields(unknownFields)

  fun HomeSellerWhatToSellItem.protoMarshalImpl(protoMarshal: Marshaller) {
    if (title != DEFAULT_TITLE) {
      // Tag 10 is field 1 with wire type 2 (length-delimited): (1 shl 3) or 2 = 10. Tags 18 and 26
      // follow the same rule for fields 2 and 3.
      protoMarshal.writeTag(10).writeString(title)
    }
    if (imageUrl != DEFAULT_IMAGE_URL) {
      protoMarshal.writeTag(18).writeString(imageUrl)
    }
    if (priceRange != DEFAULT_PRICE_RANGE) {
      protoMarshal.writeTag(26).writeString(priceRange)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  fun HomeSellerWhatToSellItem.protoSizeImpl(): Int {
    var protoSize = 0
    if (title != DEFAULT_TITLE) {
      // Sizer.tagSize takes the field number, not the encoded tag. These default checks must match
      // protoMarshalImpl, or protoSize would disagree with what encode writes.
      protoSize += Sizer.tagSize(1) + Sizer.stringSize(title)
    }
    if (imageUrl != DEFAULT_IMAGE_URL) {
      protoSize += Sizer.tagSize(2) + Sizer.stringSize(imageUrl)
    }
    if (priceRange != DEFAULT_PRICE_RANGE) {
      protoSize += Sizer.tagSize(3) + Sizer.stringSize(priceRange)
    }
    var unknownSize = 0
    for ((_, value) in unknownFields) {
      unknownSize += value.size()
    }
    return protoSize + unknownSize
  }

  fun HomeSellerWhatToSellItem.protoMergeImpl(other: HomeSellerWhatToSellItem?): HomeSellerWhatToSellItem = other?.copy {
    this.unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  class Builder {
    var title: String = HomeSellerWhatToSellItem.DEFAULT_TITLE

    var imageUrl: String = HomeSellerWhatToSellItem.DEFAULT_IMAGE_URL

    var priceRange: String = HomeSellerWhatToSellItem.DEFAULT_PRICE_RANGE

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * A null argument falls back to the default, so a built message never holds a null string.
     */
    fun title(title: String?) = apply {
      this.title = title ?: HomeSellerWhatToSellItem.DEFAULT_TITLE
    }

    fun imageUrl(imageUrl: String?) = apply {
      this.imageUrl = imageUrl ?: HomeSellerWhatToSellItem.DEFAULT_IMAGE_URL
    }

    fun priceRange(priceRange: String?) = apply {
      this.priceRange = priceRange ?: HomeSellerWhatToSellItem.DEFAULT_PRICE_RANGE
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
    }

    fun build(): HomeSellerWhatToSellItem = HomeSellerWhatToSellItem().also {
      it.title = title
      it.imageUrl = imageUrl
      it.priceRange = priceRange
      it.unknownFields = unknownFields
    }
  }

  companion object : Message.Companion<HomeSellerWhatToSellItem> {
    @JvmField
    var DEFAULT_TITLE: String = ""

    @JvmField
    var DEFAULT_IMAGE_URL: String = ""

    @JvmField
    var DEFAULT_PRICE_RANGE: String = ""

    @JvmStatic
    fun decode(arr: ByteArray): HomeSellerWhatToSellItem = protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeSellerWhatToSellItem {
      var title = ""
      var imageUrl = ""
      var priceRange = ""
      while (true) {
        // readTag returning 0 means the input has ended, and that case builds the message. A
        // repeated tag overwrites the earlier value, so the last occurrence wins.
        when (protoUnmarshal.readTag()) {
          0 -> return Builder()
              .title(title)
              .imageUrl(imageUrl)
              .priceRange(priceRange)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
          10 -> title = protoUnmarshal.readString()
          18 -> imageUrl = protoUnmarshal.readString()
          26 -> priceRange = protoUnmarshal.readString()
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    /**
     * Starts from an all-default instance, so only the fields set in block differ from their
     * defaults.
     */
    fun with(block: Builder.() -> Unit): HomeSellerWhatToSellItem = HomeSellerWhatToSellItem().copy(block)
  }
}
