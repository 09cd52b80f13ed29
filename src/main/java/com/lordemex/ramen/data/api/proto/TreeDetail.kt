/*
 * Holds a brand id and a category id as a protobuf message and converts it to and from bytes. Code
 * outside the class cannot change the fields: values come from Builder through copy, with or
 * decoding, and copy returns a new object. The size and marshal steps skip the same zero fields,
 * so the reported size matches the bytes written. Unrecognised tags are kept in unknownFields and
 * written back out.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

public class TreeDetail : Message<TreeDetail>, Serializable {
  public var brandId: Int = DEFAULT_BRAND_ID
    private set

  public var categoryId: Int = DEFAULT_CATEGORY_ID
    private set

  public var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  public override val protoSize: Int
    get() = protoSizeImpl(this)

  public override fun equals(other: Any?): Boolean {
    if (other !is TreeDetail) return false
    return brandId == other.brandId && categoryId == other.categoryId && unknownFields == other.unknownFields
  }

  /**
   * Uses the same fields as equals, so equal messages hash alike; with brandId 3 and categoryId 4
   * this is (3 * 31 + 4) * 31 = 3007 plus the hash of unknownFields.
   */
  public override fun hashCode(): Int = (brandId.hashCode() * 31 + categoryId.hashCode()) *
      31 + unknownFields.hashCode()

  public override operator fun plus(other: TreeDetail?): TreeDetail = protoMergeImpl(this, other)

  public override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(this, marshaller)
  }

  public override fun protoUnmarshal(protoUnmarshal: Unmarshaller): TreeDetail =
      Companion.protoUnmarshal(protoUnmarshal)

  public fun encode(): ByteArray = protoMarshal()

  /**
   * A field equal to its default of 0 adds nothing, which matches protoMarshalImpl; with brandId 7
   * and categoryId 0, only field 1's tag and varint are counted.
   */
  public fun protoSizeImpl(target: TreeDetail): Int {
    var protoSize = 0
    if (target.brandId != DEFAULT_BRAND_ID) {
      protoSize += Sizer.tagSize(1) + Sizer.int32Size(target.brandId)
    }
    if (target.categoryId != DEFAULT_CATEGORY_ID) {
      protoSize += Sizer.tagSize(2) + Sizer.int32Size(target.categoryId)
    }
    for ((_, value) in target.unknownFields) {
      protoSize += value.size()
    }
    return protoSize
  }

  /**
   * Tag 8 is field 1 with the varint wire type, (1 shl 3) or 0, and tag 16 is field 2 built the
   * same way; both must match the cases in protoUnmarshal.
   */
  public fun protoMarshalImpl(target: TreeDetail, marshaller: Marshaller) {
    if (target.brandId != DEFAULT_BRAND_ID) {
      marshaller.writeTag(8).writeInt32(target.brandId)
    }
    if (target.categoryId != DEFAULT_CATEGORY_ID) {
      marshaller.writeTag(16).writeInt32(target.categoryId)
    }
    if (target.unknownFields.isNotEmpty()) {
      marshaller.writeUnknownFields(target.unknownFields)
    }
  }

  public fun protoMergeImpl(target: TreeDetail, other: TreeDetail?): TreeDetail {
    if (other == null) return target
    // Ids are taken from other as they stand, even when 0. Unknown fields are the union, and other
    // wins on a shared number.
    return other.copy { unknownFields = target.unknownFields + other.unknownFields }
  }

  /**
   * Starts from a builder that holds this object's current values, so the block only sets what
   * changes, and this object is left as it was.
   */
  public fun copy(block: Builder.() -> Unit): TreeDetail {
    val builder = newBuilder()
    block(builder)
    return builder.build()
  }

  public fun newBuilder(): Builder =
      Builder().brandId(brandId).categoryId(categoryId).unknownFields(unknownFields)

  public class Builder {
    public var brandId: Int = DEFAULT_BRAND_ID

    public var categoryId: Int = DEFAULT_CATEGORY_ID

    public var unknownFields: Map<Int, UnknownField> = emptyMap()

    // A null argument resets the field to 0 instead of keeping the previous value.
    public fun brandId(bindbrandId: Int?): Builder = apply {
      brandId = bindbrandId ?: DEFAULT_BRAND_ID
    }

    public fun categoryId(bindcategoryId: Int?): Builder = apply {
      categoryId = bindcategoryId ?: DEFAULT_CATEGORY_ID
    }

    public fun unknownFields(binding: Map<Int, UnknownField>): Builder = apply {
      unknownFields = binding
    }

    public fun build(): TreeDetail = TreeDetail().also{
      it.brandId = brandId
      it.categoryId = categoryId
      it.unknownFields = unknownFields
    }
  }

  public companion object : Message.Companion<TreeDetail> {
    @JvmField
    public val DEFAULT_BRAND_ID: Int = 0

    @JvmField
    public val DEFAULT_CATEGORY_ID: Int = 0

    @JvmStatic
    public fun decode(arr: ByteArray): TreeDetail = protoUnmarshal(arr)

    public fun with(block: Builder.() -> Unit): TreeDetail = TreeDetail().copy(block)

    public override fun protoUnmarshal(unmarshaller: Unmarshaller): TreeDetail {
      var brandId: Int = DEFAULT_BRAND_ID
      var categoryId: Int = DEFAULT_CATEGORY_ID
      // Reads tags until readTag returns 0, which builds the result. A repeated tag overwrites the
      // earlier value, so the last one wins. Any other tag goes to unknownField, and
      // unknownFields() later supplies those entries.
      while (true) {
        val tag = unmarshaller.readTag()
        when (tag) {
          0 ->
            return Builder().brandId(brandId).categoryId(categoryId).unknownFields(unmarshaller.unknownFields()).build()
          8 -> brandId = unmarshaller.readInt32()
          16 -> categoryId = unmarshaller.readInt32()
          else -> unmarshaller.unknownField()
        }
      }
    }
  }
}
