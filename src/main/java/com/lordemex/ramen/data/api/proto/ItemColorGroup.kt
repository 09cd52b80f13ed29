/*
 * Holds a protobuf message with an int32 id (field 1), a string name (field 2) and a repeated
 * int32 colorIds list (field 3), and converts it to and from wire bytes. Instances cannot be
 * changed from outside, so every new value goes through Builder, either from scratch via with or
 * from an existing message via copy and newBuilder. The companion's decoder loops over tags and
 * hands the collected values to Builder. Encoding and size calculation both skip fields that hold
 * default values, so the two must stay in step.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class ItemColorGroup: Message<ItemColorGroup>, Serializable {

  var id: Int = 0
    private set

  var name: String = ""
    private set

  var colorIds: List<Int> = emptyList()
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  /**
   * Starts from this message's current values, so block only needs to set the fields that change.
   */
  fun copy(block: ItemColorGroup.Builder.()->Unit): ItemColorGroup {
    val builder = newBuilder()
    block.invoke(builder)
    return builder.build()
  }

  fun encode(): ByteArray = protoMarshal()

  companion object : Message.Companion<ItemColorGroup> {
    fun with(block: ItemColorGroup.Builder.()->Unit): ItemColorGroup {
      val builder = ItemColorGroup().newBuilder()
      block.invoke(builder)
      return builder.build()
    }

    @JvmStatic
    fun decode(arr: ByteArray): ItemColorGroup {
      return protoUnmarshal(arr)
    }

    // Each tag is the field number shifted left by three, combined with the wire type. For
    // example, field 3 packed is 3<<3|2 = 26. A repeated id or name overwrites the earlier value,
    // so the last one read wins.
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemColorGroup {
      var id = 0
      var name = ""
      var colorIds: List<Int> = emptyList()
      while (true) {
        when (protoUnmarshal.readTag()) {
          // end of input
          0 -> return Builder().id(id)
              .name(name)
              .colorIds(colorIds)
              .unknownFields(protoUnmarshal.unknownFields())
              .build()

          // field 1, varint
          8 -> id = protoUnmarshal.readInt32()

          // field 2, length-delimited
          18 -> name = protoUnmarshal.readString()

          // field 3, either unpacked (varint) or packed
          24, 26 -> colorIds = protoUnmarshal.readRepeated(colorIds, false, protoUnmarshal::readInt32)

          else -> protoUnmarshal.unknownField()
        }
      }
    }

    const val DEFAULT_ID: Int = 0
    @JvmField
    var DEFAULT_NAME: String = ""
    @JvmField
    val DEFAULT_COLOR_IDS: List<Int> = emptyList()
  }

  class Builder {
    var id: Int = DEFAULT_ID

    var name: String = DEFAULT_NAME

    var colorIds: List<Int> = DEFAULT_COLOR_IDS

    var unknownFields: Map<Int, UnknownField> = mapOf()

    /**
     * A null argument resets the field to its default instead of storing null; the other field
     * setters do the same.
     */
    fun id(value: Int?): ItemColorGroup.Builder {
      id = value ?: DEFAULT_ID
        return this
    }

    fun name(value: String?): ItemColorGroup.Builder {
      name = value ?: DEFAULT_NAME
        return this
    }

    fun colorIds(value: List<Int>?): ItemColorGroup.Builder {
      colorIds = value ?: DEFAULT_COLOR_IDS
        return this
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>):
        ItemColorGroup.Builder {
      this.unknownFields = unknownFields
      return this
    }

    fun build(): ItemColorGroup {
      val group = ItemColorGroup()
      group.id = id
      group.name = name
      group.colorIds = colorIds
      group.unknownFields = unknownFields
      return group
    }
  }

  /**
   * Unknown fields take part in equality, so two messages with the same known fields but different
   * extra wire data are not equal.
   */
  override fun equals(other: Any?) =
      (other is ItemColorGroup &&this.id == other.id 
      &&this.name == other.name 
      &&this.colorIds == other.colorIds
      && this.unknownFields == other.unknownFields)

  override fun hashCode(): Int {
    var hashCode = this.id.hashCode()
    hashCode = hashCode * 31 + this.name.hashCode()
    hashCode = hashCode * 31 + this.colorIds.hashCode()
    return hashCode * 31 + this.unknownFields.hashCode()
  }

  /**
   * Any null merge operand returns this unchanged.
   */
  override fun plus(other: ItemColorGroup?): ItemColorGroup = protoMergeImpl(other)

  fun newBuilder(): ItemColorGroup.Builder = Builder().id(id)
      .name(name)
      .colorIds(colorIds)
      .unknownFields(unknownFields)

  override fun protoMarshal(marshaller: Marshaller) {
    this.protoMarshalImpl(marshaller)
  }

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemColorGroup {
    return ItemColorGroup.protoUnmarshal(protoUnmarshal)
  }

  override val protoSize: Int
    get() = this.protoSizeImpl()

  /**
   * Default values are not written, so a message with id 0, an empty name and no colors encodes to
   * only its unknown fields.
   */
  fun ItemColorGroup.protoMarshalImpl(protoMarshal: Marshaller) {
    if (id != DEFAULT_ID) {
      protoMarshal.writeTag(8).writeInt32(id)
    }
    if (name != DEFAULT_NAME) {
      protoMarshal.writeTag(18).writeString(name)
    }
    if (colorIds.isNotEmpty()) {
      // Always written in packed form under tag 26, even when the input was decoded from unpacked
      // tags.
      protoMarshal.writeTag(26).writePackedRepeated(colorIds, Sizer::int32Size, protoMarshal::writeInt32)
    }
    if (unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(unknownFields)
    }
  }

  /**
   * The result keeps other's id and name, appends other's colorIds after this message's, and
   * merges the unknown fields, with other's entry winning when both hold the same field number.
   */
  fun ItemColorGroup.protoMergeImpl(other: ItemColorGroup?): ItemColorGroup = other?.copy {
    colorIds = this@protoMergeImpl.colorIds + other.colorIds
    unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
  } ?: this

  /**
   * Adds the same fields, under the same default checks, that protoMarshalImpl writes, so the size
   * matches the encoded output.
   */
  fun ItemColorGroup.protoSizeImpl(): Int {
    var protoSize = 0
    if (id != DEFAULT_ID) {
      protoSize += Sizer.tagSize(1) + Sizer.int32Size(id)
    }
    if (name != DEFAULT_NAME) {
      protoSize += Sizer.tagSize(2) + Sizer.stringSize(name)
    }
    if (colorIds.isNotEmpty()) {
      protoSize += Sizer.tagSize(3) + Sizer.packedRepeatedSize(colorIds, Sizer::int32Size)
    }
    var unknownSize = 0
    for (entry in unknownFields.entries) {
      unknownSize += entry.value.size()
    }
    return protoSize + unknownSize
  }
}
