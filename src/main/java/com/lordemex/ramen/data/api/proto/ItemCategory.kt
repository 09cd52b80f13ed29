/*
 * Holds one item-category record as an immutable protobuf message and converts it to and from the
 * wire format. Instances come out of Builder.build(), which is the only place in this class that
 * writes the privately settable properties; copy, newBuilder, with and the decoder all end there.
 * Encoding goes through protoMarshalImpl and protoSizeImpl, which both skip any field equal to its
 * DEFAULT_ constant. The companion's protoUnmarshal reads tags until it gets a zero tag and feeds
 * the values back through a Builder. Tags it does not match go to the Unmarshaller's
 * unknownField(), and what unknownFields() returns is stored and written back on encode.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * Message that contains information about an item category.
 */
public class ItemCategory : Message<ItemCategory>, Serializable {
  /**
   * Field 1 on the wire (tag 8). It stays 0 when the field is absent, and a 0 is never written on
   * encode.
   */
  public var id: Int = 0
    private set

  public var name: String = ""
    private set

  public var parentId: Int = 0
    private set

  public var brandGroupId: Int = 0
    private set

  public var sizeGroupId: Int = 0
    private set

  /**
   * Field 7, written packed under tag 58. Decoding accepts both tag 56 and tag 58.
   */
  public var childSizeGroupIds: List<Int> = emptyList()
    private set

  public var popularDisplayOrder: Int = 0
    private set

  public var displayOrder: Int = 0
    private set

  public var colorGroupId: Int = 0
    private set

  /**
   * Holds entries read under tags the decoder does not match. They count in equals, hashCode and
   * protoSize, and protoMarshalImpl re-emits them after the known fields.
   */
  public var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  override fun protoMarshal(marshaller: Marshaller) {
    protoMarshalImpl(marshaller)
  }

  /**
   * Ignores the receiver's own values and returns a fresh message decoded by the companion.
   */
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemCategory {
    return Companion.protoUnmarshal(protoUnmarshal)
  }

  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * Merge rules are those of protoMergeImpl. A null right-hand side returns this message
   * unchanged.
   */
  override operator fun plus(other: ItemCategory?): ItemCategory  {
    return protoMergeImpl(other)
  }

  public fun encode(): ByteArray = protoMarshal()

  /**
   * Starts from a Builder preloaded with this message's values, so body only needs to set what
   * changes. The original message is not modified.
   */
  public fun copy(body: Builder.() -> Unit): ItemCategory = newBuilder().apply(body).build()

  /**
   * Assigns the list and map references directly, so the builder and this message share those
   * instances until one of them is replaced.
   */
  public fun newBuilder(): Builder = Builder().apply {
    this.id = this@ItemCategory.id
    this.name = this@ItemCategory.name
    this.parentId = this@ItemCategory.parentId
    this.brandGroupId = this@ItemCategory.brandGroupId
    this.sizeGroupId = this@ItemCategory.sizeGroupId
    this.childSizeGroupIds = this@ItemCategory.childSizeGroupIds
    this.popularDisplayOrder = this@ItemCategory.popularDisplayOrder
    this.displayOrder = this@ItemCategory.displayOrder
    this.colorGroupId = this@ItemCategory.colorGroupId
    this.unknownFields = this@ItemCategory.unknownFields
  }

  override fun equals(other: Any?): Boolean = other is ItemCategory &&
      id == other.id &&
      name == other.name &&
      parentId == other.parentId &&
      brandGroupId == other.brandGroupId &&
      sizeGroupId == other.sizeGroupId &&
      childSizeGroupIds == other.childSizeGroupIds &&
      popularDisplayOrder == other.popularDisplayOrder &&
      displayOrder == other.displayOrder &&
      colorGroupId == other.colorGroupId &&
      unknownFields == other.unknownFields

  /**
   * Folds the same ten properties that equals compares using a 31 multiplier, so equal messages
   * hash equally.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = result * 31 + name.hashCode()
    result = result * 31 + parentId.hashCode()
    result = result * 31 + brandGroupId.hashCode()
    result = result * 31 + sizeGroupId.hashCode()
    result = result * 31 + childSizeGroupIds.hashCode()
    result = result * 31 + popularDisplayOrder.hashCode()
    result = result * 31 + displayOrder.hashCode()
    result = result * 31 + colorGroupId.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  /**
   * Each tag is (field number << 3) | wire type: 8 is field 1 varint, 18 is field 2
   * length-delimited, and 58 is field 7 length-delimited (packed). Fields at their default are
   * omitted, so an all-default message writes nothing beyond its unknown fields.
   */
  public fun ItemCategory.protoMarshalImpl(protoMarshal: Marshaller) {
    if (id != DEFAULT_ID) protoMarshal.writeTag(8).writeInt32(id)
    if (name != DEFAULT_NAME) protoMarshal.writeTag(18).writeString(name)
    if (parentId != DEFAULT_PARENT_ID) protoMarshal.writeTag(24).writeInt32(parentId)
    if (brandGroupId != DEFAULT_BRAND_GROUP_ID) protoMarshal.writeTag(32).writeInt32(brandGroupId)
    if (sizeGroupId != DEFAULT_SIZE_GROUP_ID) protoMarshal.writeTag(40).writeInt32(sizeGroupId)
    if (childSizeGroupIds.isNotEmpty()) protoMarshal.writeTag(58).writePackedRepeated(childSizeGroupIds, Sizer::int32Size, protoMarshal::writeInt32)
    if (popularDisplayOrder != DEFAULT_POPULAR_DISPLAY_ORDER) protoMarshal.writeTag(64).writeInt32(popularDisplayOrder)
    if (displayOrder != DEFAULT_DISPLAY_ORDER) protoMarshal.writeTag(72).writeInt32(displayOrder)
    if (colorGroupId != DEFAULT_COLOR_GROUP_ID) protoMarshal.writeTag(80).writeInt32(colorGroupId)
    if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
  }

  /**
   * Must match protoMarshalImpl field for field, but here tagSize takes the field number rather
   * than the encoded tag. Example: id = 150 adds one tag byte plus a two-byte varint, 3 bytes in
   * total.
   */
  public fun ItemCategory.protoSizeImpl(): Int {
    var protoSize = 0
    if (id != DEFAULT_ID) protoSize += (Sizer.tagSize(1)
        + Sizer.int32Size(id))
    if (name != DEFAULT_NAME) protoSize += (Sizer.tagSize(2)
        + Sizer.stringSize(name))
    if (parentId != DEFAULT_PARENT_ID) protoSize += (Sizer.tagSize(3)
        + Sizer.int32Size(parentId))
    if (brandGroupId != DEFAULT_BRAND_GROUP_ID) protoSize += (Sizer.tagSize(4)
        + Sizer.int32Size(brandGroupId))
    if (sizeGroupId != DEFAULT_SIZE_GROUP_ID) protoSize += (Sizer.tagSize(5)
        + Sizer.int32Size(sizeGroupId))
    if (childSizeGroupIds.isNotEmpty()) protoSize += (Sizer.tagSize(7)
        + Sizer.packedRepeatedSize(childSizeGroupIds, Sizer::int32Size))
    if (popularDisplayOrder != DEFAULT_POPULAR_DISPLAY_ORDER) protoSize += (Sizer.tagSize(8)
        + Sizer.int32Size(popularDisplayOrder))
    if (displayOrder != DEFAULT_DISPLAY_ORDER) protoSize += (Sizer.tagSize(9)
        + Sizer.int32Size(displayOrder))
    if (colorGroupId != DEFAULT_COLOR_GROUP_ID) protoSize += (Sizer.tagSize(10)
        + Sizer.int32Size(colorGroupId))
    protoSize += unknownFields.values.sumBy { field ->
      field.size()
    }
    return protoSize
  }

  /**
   * Starts from a copy of other, so other's scalars and name replace this one's even when other
   * holds a default. Only childSizeGroupIds is concatenated, with this message's entries first:
   * [1,2] merged with [3] gives [1,2,3]. The unknownFields maps are combined, and other's entry
   * wins on a shared key.
   */
  public fun ItemCategory.protoMergeImpl(other: ItemCategory?): ItemCategory = other?.copy {
    childSizeGroupIds = this@protoMergeImpl.childSizeGroupIds + other.childSizeGroupIds
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  /**
   * Mutable counterpart of ItemCategory, with every property starting at its DEFAULT_ constant.
   */
  public class Builder() {
    public var id: Int = DEFAULT_ID

    public var name: String = DEFAULT_NAME

    public var parentId: Int = DEFAULT_PARENT_ID

    public var brandGroupId: Int = DEFAULT_BRAND_GROUP_ID

    public var sizeGroupId: Int = DEFAULT_SIZE_GROUP_ID

    public var childSizeGroupIds: List<Int> = DEFAULT_CHILD_SIZE_GROUP_IDS

    public var popularDisplayOrder: Int = DEFAULT_POPULAR_DISPLAY_ORDER

    public var displayOrder: Int = DEFAULT_DISPLAY_ORDER

    public var colorGroupId: Int = DEFAULT_COLOR_GROUP_ID

    public var unknownFields: Map<Int, UnknownField> = emptyMap()

    /**
     * Each fluent setter maps null to the field's default and returns this builder for chaining.
     */
    public fun id(`value`: Int?): Builder = apply {
      this.id = `value` ?: DEFAULT_ID
    }

    public fun name(`value`: String?): Builder = apply {
      this.name = `value` ?: DEFAULT_NAME
    }

    public fun parentId(`value`: Int?): Builder = apply {
      this.parentId = `value` ?: DEFAULT_PARENT_ID
    }

    public fun brandGroupId(`value`: Int?): Builder = apply {
      this.brandGroupId = `value` ?: DEFAULT_BRAND_GROUP_ID
    }

    public fun sizeGroupId(`value`: Int?): Builder = apply {
      this.sizeGroupId = `value` ?: DEFAULT_SIZE_GROUP_ID
    }

    public fun childSizeGroupIds(`value`: List<Int>?): Builder = apply {
      this.childSizeGroupIds = `value` ?: DEFAULT_CHILD_SIZE_GROUP_IDS
    }

    public fun popularDisplayOrder(`value`: Int?): Builder = apply {
      this.popularDisplayOrder = `value` ?: DEFAULT_POPULAR_DISPLAY_ORDER
    }

    public fun displayOrder(`value`: Int?): Builder = apply {
      this.displayOrder = `value` ?: DEFAULT_DISPLAY_ORDER
    }

    public fun colorGroupId(`value`: Int?): Builder = apply {
      this.colorGroupId = `value` ?: DEFAULT_COLOR_GROUP_ID
    }

    public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply {
      this.unknownFields = unknownFields
    }

    /**
     * Creates a new ItemCategory on each call, so later builder changes do not alter an already
     * built message, although list and map instances are shared.
     */
    public fun build(): ItemCategory = ItemCategory().apply {
      id = this@Builder.id
      name = this@Builder.name
      parentId = this@Builder.parentId
      brandGroupId = this@Builder.brandGroupId
      sizeGroupId = this@Builder.sizeGroupId
      childSizeGroupIds = this@Builder.childSizeGroupIds
      popularDisplayOrder = this@Builder.popularDisplayOrder
      displayOrder = this@Builder.displayOrder
      colorGroupId = this@Builder.colorGroupId
      unknownFields = this@Builder.unknownFields
    }
  }

  /**
   * Acts as the Message.Companion used for decoding and holds the defaults that encoding compares
   * against.
   */
  public companion object : Message.Companion<ItemCategory> {
    public const val DEFAULT_ID: Int = 0

    /**
     * Unlike the other defaults this one is a var. protoMarshalImpl and protoSizeImpl read it at
     * call time when deciding whether to write name.
     */
    @JvmField
    public var DEFAULT_NAME: String = ""

    public const val DEFAULT_PARENT_ID: Int = 0

    public const val DEFAULT_BRAND_GROUP_ID: Int = 0

    public const val DEFAULT_SIZE_GROUP_ID: Int = 0

    @JvmField
    public val DEFAULT_CHILD_SIZE_GROUP_IDS: List<Int> = emptyList()

    public const val DEFAULT_POPULAR_DISPLAY_ORDER: Int = 0

    public const val DEFAULT_DISPLAY_ORDER: Int = 0

    public const val DEFAULT_COLOR_GROUP_ID: Int = 0

    /**
     * Locals start at the defaults, and each matched tag overwrites its value, so a scalar that
     * appears twice keeps the last value read. childSizeGroupIds is the exception: it is passed
     * back into readRepeated with the list read so far.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemCategory {
      var id = 0

      var name = ""

      var parentId = 0

      var brandGroupId = 0

      var sizeGroupId = 0

      var childSizeGroupIds: List<Int> = emptyList()

      var popularDisplayOrder = 0

      var displayOrder = 0

      var colorGroupId = 0

      while (true) {
        // A tag of 0 ends the loop, and only then is the message built, with unknown fields taken
        // from the Unmarshaller.
        when (protoUnmarshal.readTag()) {
          0 -> return Builder().id(id).name(name).parentId(parentId).brandGroupId(brandGroupId)
              .sizeGroupId(sizeGroupId).childSizeGroupIds(childSizeGroupIds)
              .popularDisplayOrder(popularDisplayOrder).displayOrder(displayOrder)
              .colorGroupId(colorGroupId).unknownFields(protoUnmarshal.unknownFields()).build()
          8 -> id = protoUnmarshal.readInt32()
          18 -> name = protoUnmarshal.readString()
          24 -> parentId = protoUnmarshal.readInt32()
          32 -> brandGroupId = protoUnmarshal.readInt32()
          40 -> sizeGroupId = protoUnmarshal.readInt32()
          // Both encodings of field 7 share one branch: 56 is the varint wire type and 58 is the
          // packed block.
          56,
          58 -> childSizeGroupIds = protoUnmarshal.readRepeated(childSizeGroupIds, false, protoUnmarshal::readInt32)
          64 -> popularDisplayOrder = protoUnmarshal.readInt32()
          72 -> displayOrder = protoUnmarshal.readInt32()
          80 -> colorGroupId = protoUnmarshal.readInt32()
          else -> protoUnmarshal.unknownField()
        }
      }
    }

    /**
     * Entry point for raw bytes. It delegates to the ByteArray overload of protoUnmarshal that
     * Message.Companion provides.
     */
    @JvmStatic
    public fun decode(arr: ByteArray): ItemCategory = protoUnmarshal(arr)

    /**
     * Builds from an all-default message, so any property that body leaves unset stays at its
     * default.
     */
    public fun with(body: Builder.() -> Unit): ItemCategory = ItemCategory().copy(body)
  }
}
