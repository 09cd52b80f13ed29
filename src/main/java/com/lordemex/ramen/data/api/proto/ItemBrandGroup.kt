/*
 * Holds a brand group's id and its list of brand ids as an immutable protobuf message and converts
 * it to and from wire bytes. Encoding writes the brand ids as one packed, length-delimited field.
 * Decoding accepts them either packed or as one varint per tag. Every instance is made through the
 * nested Builder because the properties have private setters. protoSize checks the same conditions
 * as protoMarshalImpl, so the size stays in step with what is written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

public class ItemBrandGroup : Message<ItemBrandGroup>, Serializable{
  public var id: Int = DEFAULT_ID
    private set
  public var brandIds: List<Int> = DEFAULT_BRAND_IDS
    private set
  public var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set
  override fun plus(other: ItemBrandGroup?): ItemBrandGroup = this.protoMergeImpl(other)
  override val protoSize: Int get() = this.protoSizeImpl()
  override fun protoMarshal(marshaller: Marshaller) = this.protoMarshalImpl(marshaller)
  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemBrandGroup = Companion.protoUnmarshal(protoUnmarshal)
  public fun copy(block: Builder.() -> Unit): ItemBrandGroup = newBuilder().apply(block).build()
  public fun encode(): ByteArray = protoMarshal()
  public fun newBuilder(): Builder = Builder().id(id).brandIds(brandIds).unknownFields(unknownFields)

  public fun ItemBrandGroup.protoMarshalImpl(protoMarshal: Marshaller) {
    // Field 1 with varint wire type; id 0 is omitted and decodes back to 0.
    if (id != DEFAULT_ID) {
      protoMarshal.writeTag(8).writeInt32(id)
    }
    // An empty list writes nothing, so a group with no brands decodes back to the default empty
    // list.
    if (brandIds.isNotEmpty()) {
      // Tag 18 marks field 2 as length-delimited. All ids go in one block: [3, 7] gives a tag
      // byte, a length byte and two one-byte values.
      protoMarshal.writeTag(18).writePackedRepeated(brandIds, Sizer::int32Size, protoMarshal::writeInt32)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  // Scalar fields are taken from the other message, repeated and unknown fields of both are joined
  public fun ItemBrandGroup.protoMergeImpl(other: ItemBrandGroup?): ItemBrandGroup = other?.copy {
    // Lists are concatenated without removing repeats: [1, 2] merged with [2, 3] gives [1, 2, 2,
    // 3].
    brandIds = this@protoMergeImpl.brandIds + other.brandIds
    // For a key in both maps, other's unknown field replaces this one's.
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  public fun ItemBrandGroup.protoSizeImpl(): Int {
    var protoSize = 0
    if (id != DEFAULT_ID) {
      protoSize += Sizer.tagSize(1) + Sizer.int32Size(id)
    }
    if (brandIds.isNotEmpty()) {
      // Uses the same isNotEmpty test as protoMarshalImpl; changing one without the other makes
      // protoSize disagree with the bytes written.
      protoSize += Sizer.tagSize(2) + Sizer.packedRepeatedSize(brandIds, Sizer::int32Size)
    }
    protoSize += unknownFields.entries.sumBy { it.value.size() }
    return protoSize
  }

  public companion object : Message.Companion<ItemBrandGroup> {
    public const val DEFAULT_ID: Int = 0
    @JvmField
    public val DEFAULT_BRAND_IDS: List<Int> = emptyList()
    @JvmStatic
    public fun decode(arr: ByteArray): ItemBrandGroup = protoUnmarshal(arr)
    /**
     * Begins from the default group, so brandIds stays empty unless the block sets it.
     */
    public fun with(block: Builder.() -> Unit): ItemBrandGroup = ItemBrandGroup().copy(block)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemBrandGroup {
      var id: Int = DEFAULT_ID
      var brandIds: List<Int> = emptyList()
      while (true) {
        // Tags 16 and 18 both read field 2. The list read so far is passed to readRepeated and its
        // result replaces brandIds, while id keeps the last value seen.
        when (protoUnmarshal.readTag()) {
          // field 2 arrives either unpacked (16) or packed (18)
          16, 18 -> brandIds = protoUnmarshal.readRepeated(brandIds, false, protoUnmarshal::readInt32)
          8 -> id = protoUnmarshal.readInt32()
          // Tag 0 ends the loop and builds the group with the unknown fields the unmarshaller
          // holds.
          0 -> return Builder().id(id).brandIds(brandIds).unknownFields(protoUnmarshal.unknownFields()).build()
          else -> protoUnmarshal.unknownField()
        }
      }
    }
  }

  /**
   * List equality depends on order, so [1, 2] and [2, 1] make different groups; unknown fields are
   * compared too.
   */
  override fun equals(other: Any?): Boolean = other is ItemBrandGroup && id == other.id && brandIds == other.brandIds && unknownFields == other.unknownFields

  override fun hashCode(): Int {
    // Folds id, brandIds and unknownFields with factor 31, the same three values equals compares.
    var result = id.hashCode() * 31 + brandIds.hashCode()
    result = result * 31 + unknownFields.hashCode()
    return result
  }

  public class Builder internal constructor() {
    public var id: Int = DEFAULT_ID
    public var brandIds: List<Int> = DEFAULT_BRAND_IDS
    public var unknownFields: Map<Int, UnknownField> = emptyMap()
    public fun id(id: Int?): Builder {
      this.id = id ?: DEFAULT_ID
      return this
    }
    /**
     * Null falls back to the shared empty DEFAULT_BRAND_IDS; a given list is stored by reference.
     */
    public fun brandIds(brandIds: List<Int>?): Builder {
      this.brandIds = brandIds ?: DEFAULT_BRAND_IDS
      return this
    }
    public fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
      this.unknownFields = unknownFields
      return this
    }
    /**
     * Copies the Builder's current values into a new instance, so reassigning Builder fields after
     * build does not change the group already returned.
     */
    public fun build(): ItemBrandGroup = ItemBrandGroup().also {
      it.id = id
      it.brandIds = brandIds
      it.unknownFields = unknownFields
    }
  }
}
