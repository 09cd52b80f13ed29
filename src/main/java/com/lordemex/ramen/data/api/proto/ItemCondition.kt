/*
 * Models a protobuf message with one int and two string fields, covering wire encoding, size
 * calculation, merging and decoding. Instances are filled only through Builder.build, so callers
 * change a message by copying it: newBuilder seeds a Builder with the current values and copy
 * applies a block to that Builder. Encoding goes through protoMarshalImpl and decoding through the
 * companion's protoUnmarshal, and both use the same wire tags. protoSizeImpl skips defaults by the
 * same checks as the marshaller, so the size it reports matches the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class ItemCondition : Message<ItemCondition>, Serializable {

  var id: Int = 0
    private set

  var name: String = ""
    private set

  var description: String = ""
    private set

  var unknownFields: Map<Int, UnknownField> = emptyMap()
    private set

  fun newBuilder(): Builder = Builder().id(id).name(name).description(description).unknownFields(unknownFields)

  /**
   * Returns a new instance and leaves the receiver unchanged, because the block edits a fresh
   * Builder.
   */
  fun copy(block: Builder.() -> Unit): ItemCondition = newBuilder().apply(block).build()

  fun encode(): ByteArray = protoMarshal()

  /**
   * Unknown fields take part in equality, so two messages with equal known fields but different
   * unknown data are not equal.
   */
  override fun equals(other: Any?): Boolean =
    other is ItemCondition && id == other.id && name == other.name && description == other.description && unknownFields == other.unknownFields

  override fun hashCode(): Int =
    ((id.hashCode() * 31 + name.hashCode()) * 31 + description.hashCode()) * 31 + unknownFields.hashCode()

  /**
   * Recomputed on every read, not cached.
   */
  override val protoSize: Int
    get() = protoSizeImpl()

  /**
   * A null right-hand side returns this message unchanged.
   */
  override operator fun plus(other: ItemCondition?): ItemCondition = protoMergeImpl(other)

  override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

  override fun protoUnmarshal(protoUnmarshal: Unmarshaller): ItemCondition = Companion.protoUnmarshal(protoUnmarshal)

  fun ItemCondition.protoMarshalImpl(protoMarshal: Marshaller) {
    // A field equal to its default writes no bytes. Tag 8 is field 1 with varint wire type: 1 shl
    // 3 or 0.
    if (this.id != DEFAULT_ID) {
      protoMarshal.writeTag(8).writeInt32(this.id)
    }

    if (this.name != DEFAULT_NAME) {
      // Tag 18 is field 2, length-delimited: 2 shl 3 or 2. Tag 26 below is field 3 in the same
      // way.
      protoMarshal.writeTag(18).writeString(this.name)
    }

    if (this.description != DEFAULT_DESCRIPTION) {
      protoMarshal.writeTag(26).writeString(this.description)
    }

    if (this.unknownFields.isNotEmpty()) {
      protoMarshal.writeUnknownFields(this.unknownFields)
    }
  }

  fun ItemCondition.protoSizeImpl(): Int {
    var total = 0

    if (this.id != DEFAULT_ID) {
      // Sizer takes the bare field number here, not the combined tag value that the marshaller
      // writes.
      total += Sizer.tagSize(1)
      total += Sizer.int32Size(this.id)
    }


    if (this.name != DEFAULT_NAME) {
      total += Sizer.tagSize(2)
      total += Sizer.stringSize(this.name)
    }


    if (this.description != DEFAULT_DESCRIPTION) {
      total += Sizer.tagSize(3)
      total += Sizer.stringSize(this.description)
    }


    // Each unknown field adds its own size, to match what writeUnknownFields emits.
    total += this.unknownFields.entries.sumBy { it.value.size() }

    return total
  }

  // Takes the fields of [other] and combines the unknown fields of both messages
  fun ItemCondition.protoMergeImpl(other: ItemCondition?): ItemCondition = if (other != null) {
    // Known fields come wholly from other, even where other holds a default. For unknown fields,
    // map plus keeps other's entry when both messages share a key.
    other.copy {
      unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    }
  } else this

  companion object : Message.Companion<ItemCondition> {

    /**
     * Helper which creates a new copy of [ItemCondition] and returns it
     *
     * @param block the Builder code block that performs the creation of the new instance.
     * @return a new ItemCondition or equivalent instance after the [block] setter methods have
     * been applied
     */
    fun with(block: Builder.() -> Unit): ItemCondition = ItemCondition().copy(block)

    /**
     * Convenience method to decode any [ByteArray] encoded in protobuf into a [ItemCondition]
     *
     * @param arr the [ByteArray] encoded in googles protobuf encoding
     * @return the decoded [ItemCondition]
     */
    @JvmStatic
    fun decode(arr: ByteArray): ItemCondition = protoUnmarshal(arr)

    /**
     * Reads tags until readTag yields 0, then builds the result. If a field appears twice, its
     * last value wins. Any other tag is passed to unknownField, and unknownFields() then returns
     * those fields for the built message.
     */
    override fun protoUnmarshal(unmarshaller: Unmarshaller): ItemCondition {
      var id: Int = 0
      var name: String = ""
      var description: String = ""

      var tag: Int
      while (true) {
        tag = unmarshaller.readTag()
        when (tag) {
          0 -> return Builder().id(id).name(name).description(description).unknownFields(unmarshaller.unknownFields()).build()
          8 -> id = unmarshaller.readInt32()
          18 -> name = unmarshaller.readString()
          26 -> description = unmarshaller.readString()
          else -> unmarshaller.unknownField()
        }
      }
    }

    /**
     * The marshaller, the sizer and Builder all compare against these values. The string defaults
     * are var, so reassigning one changes what all three treat as the default.
     */
    @JvmField
    val DEFAULT_ID: Int = 0

    @JvmField
    var DEFAULT_NAME: String = ""

    @JvmField
    var DEFAULT_DESCRIPTION: String = ""
  }

  /**
   * Every field starts at its default, and each setter returns the Builder so calls can be
   * chained.
   */
  class Builder {
    var id: Int = DEFAULT_ID

    var name: String = DEFAULT_NAME

    var description: String = DEFAULT_DESCRIPTION

    var unknownFields: Map<Int, UnknownField> = emptyMap()

    fun id(id: Int?) = apply {
      // A null argument falls back to the default and is not stored.
      this.id = id ?: DEFAULT_ID
    }

    fun name(name: String?) = apply {
      this.name = name ?: DEFAULT_NAME
    }

    fun description(description: String?) = apply {
      this.description = description ?: DEFAULT_DESCRIPTION
    }

    fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
      this.unknownFields = unknownFields
    }

    /**
     * Builder is nested, so it can call the message's private setters; elsewhere the fields are
     * read-only.
     */
    fun build() = ItemCondition().also {
      it.id = id
      it.name = name
      it.description = description
      it.unknownFields = unknownFields
    }

  }
}
