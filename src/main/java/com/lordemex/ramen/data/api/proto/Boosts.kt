/*
 * Holds a protobuf message of four repeated fields: brand, category and color ids as int32 lists,
 * and seller genders as an enum list, along with any unknown fields kept from decoding. Callers
 * can't set fields directly; they change values only through Builder, reached via newBuilder, copy
 * or Companion.with, which replaces null lists with empty defaults. protoMarshalImpl writes the
 * int lists packed and each gender under its own tag, and protoSizeImpl must match that layout
 * byte for byte. The companion decoder reads tags until 0 and then builds the message.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class Boosts : Message<Boosts>, Serializable {

  var brandId: List<Int> = emptyList()
    private set

  var categoryId: List<Int> = emptyList()
    private set

  var sellerGender: List<SellerGender> = emptyList()
    private set

  var colorId: List<Int> = emptyList()
    private set

  /**
   * Fields whose tags the decoder did not match; protoMarshalImpl writes them back, so re-encoding
   * keeps them.
   */
  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * The builder starts preloaded with this message's values, so the block changes only what it
   * assigns and this instance stays unchanged.
   */
  fun copy(block: Builder.() -> Unit): Boosts {
    return newBuilder().apply(block).build()
  }

  fun newBuilder(): Builder {
    return Builder()
      .brandId(brandId)
      .categoryId(categoryId)
      .sellerGender(sellerGender)
      .colorId(colorId)
      .unknownFields(unknownFields)
  }

  fun encode(): ByteArray {
    return protoMarshal()
  }

  class Builder {
    var brandId: List<Int> = DEFAULT_BRAND_ID
    var categoryId: List<Int> = DEFAULT_CATEGORY_ID
    var sellerGender: List<SellerGender> = DEFAULT_SELLER_GENDER
    var colorId: List<Int> = DEFAULT_COLOR_ID
    var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Passing null resets the field to its empty default rather than storing null.
     */
    fun brandId(brandId: List<Int>?) = apply { this.brandId = (brandId ?: DEFAULT_BRAND_ID) }
    fun categoryId(categoryId: List<Int>?) = apply { this.categoryId = (categoryId ?: DEFAULT_CATEGORY_ID) }
    fun sellerGender(sellerGender: List<SellerGender>?) = apply { this.sellerGender = (sellerGender ?: DEFAULT_SELLER_GENDER) }
    fun colorId(colorId: List<Int>?) = apply { this.colorId = (colorId ?: DEFAULT_COLOR_ID) }
    /**
     * Unlike the list setters, this one has no null fallback.
     */
    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

    fun build(): Boosts {
      val boosts = Boosts()
      boosts.brandId = brandId
      boosts.categoryId = categoryId
      boosts.sellerGender = sellerGender
      boosts.colorId = colorId
      boosts.unknownFields = unknownFields
      return boosts
    }
  }

  /**
   * Merging appends the other message's list elements after this one's (see protoMergeImpl); null
   * returns this unchanged.
   */
  override fun plus(other: Boosts?): Boosts = protoMergeImpl(this, other)

  override fun equals(other: Any?): Boolean = other is Boosts &&
    brandId == other.brandId &&
    categoryId == other.categoryId &&
    sellerGender == other.sellerGender &&
    colorId == other.colorId &&
    unknownFields == other.unknownFields

  override fun hashCode(): Int {
    // Combines the same five fields that equals compares, so equal messages give equal hashes.
    return (((brandId.hashCode() * 31 + categoryId.hashCode()) * 31 + sellerGender.hashCode()) * 31 +
      colorId.hashCode()) * 31 + unknownFields.hashCode()
  }

  override val protoSize: Int get() = protoSizeImpl(this)

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(this, marshaller)
  }

  override fun protoUnmarshal(unmarshaller: Unmarshaller): Boosts = Companion.protoUnmarshal(unmarshaller)

  fun protoMarshalImpl(msg: Boosts, marshaller: Marshaller) {
    // Tag 10 is field 1 shifted left three bits plus wire type 2 (length-delimited, packed). An
    // empty list writes nothing, so a default message encodes to zero bytes.
    if (msg.brandId.isNotEmpty()) {
      marshaller.writeTag(10).writePackedRepeated(msg.brandId, Sizer::int32Size, marshaller::writeInt32)
    }
    if (msg.categoryId.isNotEmpty()) {
      marshaller.writeTag(18).writePackedRepeated(msg.categoryId, Sizer::int32Size, marshaller::writeInt32)
    }
    if (msg.sellerGender.isNotEmpty()) {
      msg.sellerGender.forEach {
        // Tag 24 is field 3 with wire type 0, so genders are written unpacked with one tag per
        // element.
        marshaller.writeTag(24).writeEnum(it)
      }
    }
    if (msg.colorId.isNotEmpty()) {
      marshaller.writeTag(34).writePackedRepeated(msg.colorId, Sizer::int32Size, marshaller::writeInt32)
    }
    if (msg.unknownFields.isNotEmpty()) marshaller.writeUnknownFields(msg.unknownFields)
  }

  /**
   * For example, lhs brandId [1, 2] and rhs brandId [3] give [1, 2, 3]. In the unknown-field map,
   * rhs entries win on a duplicate key.
   */
  fun protoMergeImpl(lhs: Boosts, rhs: Boosts?): Boosts {
    if (rhs == null) return lhs
    return rhs.copy {
      brandId = lhs.brandId + rhs.brandId
      categoryId = lhs.categoryId + rhs.categoryId
      sellerGender = lhs.sellerGender + rhs.sellerGender
      colorId = lhs.colorId + rhs.colorId
      unknownFields = lhs.unknownFields + rhs.unknownFields
    }
  }

  fun protoSizeImpl(value: Boosts): Int {
    var protoSize = 0
    if (value.brandId.isNotEmpty()) {
      // The tag is counted once, because the whole packed list sits under a single tag.
      protoSize += Sizer.tagSize(1) + Sizer.packedRepeatedSize(value.brandId, Sizer::int32Size)
    }
    if (value.categoryId.isNotEmpty()) {
      protoSize += Sizer.tagSize(2) + Sizer.packedRepeatedSize(value.categoryId, Sizer::int32Size)
    }
    if (value.sellerGender.isNotEmpty()) {
      // The tag size is multiplied by the element count to mirror the one-tag-per-gender encoding
      // in protoMarshalImpl.
      protoSize += Sizer.tagSize(3) * value.sellerGender.size + value.sellerGender.map(Sizer::enumSize).sum()
    }
    if (value.colorId.isNotEmpty()) {
      protoSize += Sizer.tagSize(4) + Sizer.packedRepeatedSize(value.colorId, Sizer::int32Size)
    }
    // Adds the stored size of each unknown field.
    if (value.unknownFields.isNotEmpty()) protoSize += value.unknownFields.map(Map.Entry<Int, UnknownField>::value).map(UnknownField::size).sum()
    return protoSize
  }

  companion object : Message.Companion<Boosts> {
    @JvmField val DEFAULT_BRAND_ID = emptyList<Int>()
    @JvmField val DEFAULT_CATEGORY_ID = emptyList<Int>()
    @JvmField val DEFAULT_SELLER_GENDER = emptyList<SellerGender>()
    @JvmField val DEFAULT_COLOR_ID = emptyList<Int>()

    @JvmStatic
    fun decode(arr: ByteArray): Boosts = protoUnmarshal(arr)

    /**
     * Builds from an all-default message, so unset fields stay empty.
     */
    fun with(block: Builder.() -> Unit): Boosts = Boosts().copy(block)

    override fun protoUnmarshal(unmarshaller: Unmarshaller): Boosts {
      var brandId: List<Int> = DEFAULT_BRAND_ID
      var categoryId: List<Int> = DEFAULT_CATEGORY_ID
      var sellerGender: List<SellerGender> = DEFAULT_SELLER_GENDER
      var colorId: List<Int> = DEFAULT_COLOR_ID
      // Loops until readTag returns 0, which ends decoding and builds the message.
      while (true) {
        // each repeated field is accepted in both its unpacked and packed wire form
        when (unmarshaller.readTag()) {
          0 -> return Builder()
            .brandId(brandId)
            .categoryId(categoryId)
            .sellerGender(sellerGender)
            .colorId(colorId)
            .unknownFields(unmarshaller.unknownFields())
            .build()
          // Tag 8 is field 1 with wire type 0 (single varint), and 10 is the same field packed.
          // The list read so far is passed back in on each call.
          8, 10 -> brandId = unmarshaller.readRepeated(brandId, false, unmarshaller::readInt32)
          16, 18 -> categoryId = unmarshaller.readRepeated(categoryId, false, unmarshaller::readInt32)
          // Genders are read through the SellerGender companion rather than as raw int32 values.
          24, 26 -> sellerGender = unmarshaller.readRepeatedEnum(sellerGender, SellerGender)
          32, 34 -> colorId = unmarshaller.readRepeated(colorId, false, unmarshaller::readInt32)
          else -> unmarshaller.unknownField()
        }
      }
    }
  }
}
