/*
 * Carries an item price, brand id and category id as an immutable protobuf message with three
 * int32 fields, numbered 1 to 3. Decoding reads varint-tagged values until a zero tag and passes
 * them through a Builder. newBuilder, copy and with also end in that Builder, because build is the
 * only place the properties are assigned. Encoding and sizing skip any field equal to its zero
 * default. As a result, a message whose fields are all zero and whose unknown fields are empty has
 * a protoSize of 0.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetAuthenticItemCriteriaRequest : Message<GetAuthenticItemCriteriaRequest>, Serializable {

  class Builder {
    var itemPrice: Int = DEFAULT_ITEM_PRICE
    var brandId: Int = DEFAULT_BRAND_ID
    var categoryId: Int = DEFAULT_CATEGORY_ID
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun itemPrice(itemPrice: Int?): Builder {
      // A null argument resets the field to the default 0 rather than keeping the earlier value.
      this.itemPrice = itemPrice ?: DEFAULT_ITEM_PRICE
      return this
    }

    fun brandId(brandId: Int?): Builder {
      this.brandId = brandId ?: DEFAULT_BRAND_ID
      return this
    }

    fun categoryId(categoryId: Int?): Builder {
      this.categoryId = categoryId ?: DEFAULT_CATEGORY_ID
      return this
    }

    /** Build a new message instance. */
    fun build(): GetAuthenticItemCriteriaRequest {
      val res = GetAuthenticItemCriteriaRequest()
      res.itemPrice = itemPrice
      res.brandId = brandId
      res.categoryId = categoryId
      res.unknownFields = unknownFields
      return res
    }

    /**
     * Internal. Set the unknown fields for the Message, for our custom Unmarshaller
     * implementation.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }
  }

  companion object : Message.Companion<GetAuthenticItemCriteriaRequest> {
    @JvmField
    val DEFAULT_ITEM_PRICE: Int = 0
    @JvmField
    val DEFAULT_BRAND_ID: Int = 0
    @JvmField
    val DEFAULT_CATEGORY_ID: Int = 0

    @JvmStatic
    fun decode(arr: ByteArray): GetAuthenticItemCriteriaRequest = protoUnmarshal(arr)

    /** Builds a new message by applying the block to a fresh builder. */
    fun with(block: Builder.() -> Unit): GetAuthenticItemCriteriaRequest =
      GetAuthenticItemCriteriaRequest().copy(block)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetAuthenticItemCriteriaRequest {
      // Starting at the defaults means a field absent from the input stays 0, which matches what
      // protoMarshalImpl leaves out.
      var itemPrice = 0
      var brandId = 0
      var categoryId = 0

      while (true) {
        val tag = protoUnmarshal.readTag()
        if (tag == 0) {
          return GetAuthenticItemCriteriaRequest.Builder()
              .itemPrice(itemPrice)
              .brandId(brandId)
              .categoryId(categoryId)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()
        }
        // Tags 8, 16 and 24 are fields 1, 2 and 3 with the varint wire type ((field << 3) | 0). If
        // a tag repeats, the last value read wins because each assignment overwrites the one
        // before.
        when (tag) {
          8 -> itemPrice = protoUnmarshal.readInt32()
          16 -> brandId = protoUnmarshal.readInt32()
          24 -> categoryId = protoUnmarshal.readInt32()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  fun copy(block: Builder.() -> Unit): GetAuthenticItemCriteriaRequest = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  /**
   * Carries all three ints and the unknown fields into a fresh builder, so copy changes only what
   * its block sets.
   */
  fun newBuilder(): Builder =
    Builder().itemPrice(itemPrice).brandId(brandId).categoryId(categoryId).unknownFields(unknownFields)

  override operator fun plus(other: GetAuthenticItemCriteriaRequest?): GetAuthenticItemCriteriaRequest =
    protoMergeImpl(other)

  override val protoSize: Int
    get() = protoSizeImpl()

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetAuthenticItemCriteriaRequest =
    Companion.protoUnmarshal(protoUnmarshal)

  fun GetAuthenticItemCriteriaRequest.protoMarshalImpl(protoMarshal: Marshaller) {
    // Fields equal to 0 are left out of the output, so the reader cannot tell an explicit 0 from
    // an absent field.
    if (itemPrice != DEFAULT_ITEM_PRICE) {
      protoMarshal.writeTag(8).writeInt32(itemPrice)
    }
    if (brandId != DEFAULT_BRAND_ID) {
      protoMarshal.writeTag(16).writeInt32(brandId)
    }
    if (categoryId != DEFAULT_CATEGORY_ID) {
      protoMarshal.writeTag(24).writeInt32(categoryId)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Takes the other message's fields, appending its unknown fields to this one's.
  fun GetAuthenticItemCriteriaRequest.protoMergeImpl(other: GetAuthenticItemCriteriaRequest?): GetAuthenticItemCriteriaRequest =
    other?.copy {
      // Only the unknown fields are combined. The three ints come from other as they are, so
      // merging a price of 500 with an other whose price is 0 yields 0. A null other returns this.
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

  fun GetAuthenticItemCriteriaRequest.protoSizeImpl(): Int {
    var protoSize = 0
    if (itemPrice != DEFAULT_ITEM_PRICE) {
      // tagSize takes the field number, not the wire tag, so 1 here pairs with the tag 8 written
      // above, 2 with 16 and 3 with 24.
      protoSize += Sizer.tagSize(1) + Sizer.int32Size(itemPrice)
    }
    if (brandId != DEFAULT_BRAND_ID) {
      protoSize += Sizer.tagSize(2) + Sizer.int32Size(brandId)
    }
    if (categoryId != DEFAULT_CATEGORY_ID) {
      protoSize += Sizer.tagSize(3) + Sizer.int32Size(categoryId)
    }
    // The unknown fields are added without an emptiness check, because an empty map sums to 0.
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  override fun equals(other: Any?): Boolean = other is GetAuthenticItemCriteriaRequest &&
    this.itemPrice == other.itemPrice &&
    this.brandId == other.brandId && this.categoryId == other.categoryId &&
    this.unknownFields == other.unknownFields

  override fun hashCode(): Int {
    var result = 0
    // Mixes the fields in the same order that equals compares them, multiplying the running result
    // by 31 before each one is added.
    result = 31 * result + this.itemPrice.hashCode()
    result = 31 * result + this.brandId.hashCode()
    result = 31 * result + this.categoryId.hashCode()
    result = 31 * result + this.unknownFields.hashCode()
    return result
  }

  /**
   * The three properties have private setters, so a message changes only by building a new one
   * through newBuilder or copy.
   */
  var itemPrice: Int = DEFAULT_ITEM_PRICE
    private set

  var brandId: Int = DEFAULT_BRAND_ID
    private set

  var categoryId: Int = DEFAULT_CATEGORY_ID
    private set

  /**
   * Internal. Contains the unknown fields of the Message.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set
}
